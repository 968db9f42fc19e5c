/*
 * Runs a scheduled NotyBridge update. The flag is cleared first so that pushUpdate does not try to
 * remove this already-running post.
 */
package iandroid.bridge;

class PendingUpdate implements Runnable {
    final NotyBridge owner;

    PendingUpdate(NotyBridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.updatePending = false;
        this.owner.pushUpdate();
    }
}
