package io.ilauncher.noty;

class ShowBannerRunnable implements Runnable {
    final NotyBinder owner;
    final String packageName;
    final int index;
    final String label;

    ShowBannerRunnable(NotyBinder notyBinder, String name, int id, String label) {
        this.owner = notyBinder;
        this.packageName = name;
        this.index = id;
        this.label = label;
    }

    @Override
    public void run() {
        // Posted from a binder call; forwards the name, id and label, with the last flag always
        // false.
        this.owner.service.onNotificationRemoved(this.packageName, this.index, this.label, false);
    }
}
