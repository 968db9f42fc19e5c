package io.ilauncher.noty;

class DelayedClearRunnable implements Runnable {
    final NotyBinder owner;
    final String packageName;
    final String className;

    DelayedClearRunnable(NotyBinder notyBinder, String name, String componentName) {
        this.owner = notyBinder;
        this.packageName = name;
        this.className = componentName;
    }

    @Override
    public void run() {
        // The handle is cleared first, under the lock, so updateActivity cannot cancel a run that
        // is already in progress.
        synchronized (this.owner.service.lock) {
            this.owner.service.deferredAction = null;
        }
        // Resets the state only if the same package and component are still current.
        if (this.owner.service.foregroundPackage != null && this.owner.service.foregroundClass != null && this.owner.service.foregroundPackage.equals(this.packageName) && this.owner.service.foregroundClass.equals(this.className)) {
            this.owner.service.resetState();
        }
    }
}
