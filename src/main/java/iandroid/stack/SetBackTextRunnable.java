/*
 * End action of the back text's slide-in in showTitleTransition; setBackText shows the old title
 * on the real back text and hides the temporary one.
 */
package iandroid.stack;

final class SetBackTextRunnable implements Runnable {

    private final FragmentStackActivity activity;
    private final CharSequence text;

    private SetBackTextRunnable(FragmentStackActivity activity, CharSequence text){
        this.activity = activity;
        this.text = text;
    }

    public static Runnable create(FragmentStackActivity activity, CharSequence text){
        return new SetBackTextRunnable(activity, text);
    }

    @Override
    public void run() {
        activity.setBackText(text);
    }
}
