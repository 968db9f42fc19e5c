/*
 * Carries one notification removal, with its package name, id and tag fixed when the runnable is
 * built, so the service can handle it later on whichever thread runs it.
 */
package io.ilauncher.noty;

class NotificationRemovedRunnable implements Runnable {
    final NotyBinder owner;
    final String packageName;
    final int id;
    final String tag;

    NotificationRemovedRunnable(NotyBinder notyBinder, String packageName, int id, String tag) {
        this.owner = notyBinder;
        this.packageName = packageName;
        this.id = id;
        this.tag = tag;
    }

    @Override
    public void run() {
        // Posted from a binder call; forwards the name, id and tag, with the last flag always
        // false.
        this.owner.service.onNotificationRemoved(this.packageName, this.id, this.tag, false);
    }
}
