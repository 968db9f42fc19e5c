/*
 * Main-thread task from NotyBinder.postCardText that removes the notifications of the package
 * named by the text, unless the service is destroyed.
 */
package io.ilauncher.noty;

class StringCallbackRunnable implements Runnable {
    final NotyBinder owner;
    final String name;

    StringCallbackRunnable(NotyBinder notyBinder, String text) {
        this.owner = notyBinder;
        this.name = text;
    }

    @Override
    public void run() {
        if (!this.owner.service.destroyed) {
            this.owner.service.removePackageNotifications(this.name);
        }
    }
}
