/*
 * End action of the back text's slide-out in transitionTitle; through resetNextTitle it clears and
 * hides the temporary back text.
 */
package iandroid.stack;

final class ResetNextTitleRunnable implements Runnable {

    private final FragmentStackActivity activity;

    private ResetNextTitleRunnable(FragmentStackActivity activity){
        this.activity = activity;
    }

    public static Runnable create(FragmentStackActivity activity){
        return new ResetNextTitleRunnable(activity);
    }

    @Override
    public void run() {
        activity.resetNextTitle();
    }
}
