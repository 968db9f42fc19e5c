/*
 * One-shot layout listener that, once the title bar is laid out, sizes the back-button text from
 * the space beside the title's first line and applies that width to the back text, the temporary
 * back text, or both.
 */
package iandroid.stack;

import android.content.res.Resources;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import iandroid.R;

@SuppressWarnings("deprecation")
class MaxWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    final FragmentStackActivity activity;
    final TextView titleView;
    final boolean limitBackText;
    final boolean limitNextText;

    MaxWidthLayoutListener(FragmentStackActivity activity, TextView titleView, boolean fixBack, boolean fixNext){
        this.activity = activity;
        this.titleView = titleView;
        this.limitBackText = fixBack;
        this.limitNextText = fixNext;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {

        // Removing itself first means each addMaxWidthListener call measures only once.
        titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        Resources resources = activity.getResources();
        int dimen = resources.getDimensionPixelSize(R.dimen.previous_title_max_width_adjustment);
        int max = resources.getDimensionPixelOffset(R.dimen.previous_title_max_max_width);

        // Example: a 400 px view with a 160 px first line gives (400 - 160) / 2 = 120, minus the
        // adjustment, capped at the max.
        activity.backTextMaxWidth = Math.min((titleView.getWidth() - (int) titleView.getLayout().getLineWidth(0)) / 2 - dimen, max);

        if (limitBackText)
            activity.backText.setMaxWidth(activity.backTextMaxWidth);

        if (limitNextText)
            activity.backNextText.setMaxWidth(activity.backTextMaxWidth);
    }
}
