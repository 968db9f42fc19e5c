/*
 * End action of the title's out animation in showTitleTransition; setCurrentTitle then puts the
 * new text on the title view and hides nextTitle.
 */
package iandroid.stack;

final class SetTitleRunnable implements Runnable {

    private final FragmentStackActivity activity;
    private final CharSequence text;

    private SetTitleRunnable(FragmentStackActivity activity, CharSequence text){
        this.activity = activity;
        this.text = text;
    }

    public static Runnable create(FragmentStackActivity activity, CharSequence text){
        return new SetTitleRunnable(activity, text);
    }

    @Override
    public void run() {
        activity.setCurrentTitle(text);
    }
}
