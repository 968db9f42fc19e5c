/*
 * End action of the outgoing title's animation in transitionTitle; resetTitle then hides nextTitle
 * and shows the title.
 */
package iandroid.stack;

final class ResetTitleRunnable implements Runnable {

    private final FragmentStackActivity activity;

    private ResetTitleRunnable(FragmentStackActivity activity){
        this.activity = activity;
    }

    public static Runnable create(FragmentStackActivity activity){
        return new ResetTitleRunnable(activity);
    }

    @Override
    public void run() {
        activity.resetTitle();
    }
}
