/*
 * Binds one app row of the tint list: its label, a swatch of the app's tint color and the app's
 * icon, which loads asynchronously. The row's index into the fragment's shared apps list comes
 * from the adapter's section index. The icon load is kept as a subscription so that a recycled row
 * can cancel a load still running. lastPackageName records which package's icon has fully loaded
 * into this view.
 */
package io.ilauncher.noty.preferences;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import iandroid.util.ViewUtils;
import io.ilauncher.noty.R;

class AppViewHolder extends BaseViewHolder {

    public TextView label;
    public View topDivider;
    public View bottomDivider;

    /**
     * @param itemView the layout view for this adapter row.
     */
    public AppViewHolder(TintFragment fragment, View itemView) {
        super(fragment, itemView);
        this.label = (TextView) itemView.findViewById(R.id.text);
        topDivider = itemView.findViewById(R.id.top_divider);
        bottomDivider = itemView.findViewById(R.id.bottom_divider);
    }

    @Override
    public void bind(TintAdapter adapter, int position) {
        // The result is used as an index into fragment.apps, so the section rows before the apps
        // must not be counted in it.
        int appPosition = adapter.sections.subtractVisible(position);
        Resources r = itemView.getResources();
        // Only the first app shows a top divider, and only the last app's bottom divider has no
        // left padding. Both depend on position, so a row must be redrawn when it becomes first or
        // last.
        topDivider.setVisibility(appPosition == 0 ? View.VISIBLE : View.GONE);
        ViewUtils.setLeftPadding(bottomDivider, appPosition == fragment.apps.size() - 1 ? 0 :
                r.getDimensionPixelSize(R.dimen.pref_text_with_header_icon_padding_left));
        final AppInfo app = fragment.apps.get(appPosition);
        // The swatch is null when the fragment has no activity, and that null then goes into the
        // compound drawables.
        Drawable colorDrawable = fragment.getSwatch(app.backgroundColor);

        // The icon is reloaded only when this view last finished loading a different package.
        // Otherwise the icon already in place is kept and only the right-hand swatch is replaced.
        if (!app.packageName.equals(lastPackageName)) {
            PackageManager packageManager = itemView.getContext().getPackageManager();
            // Cancels a load still running for the package this recycled view showed before, so
            // that its late icon cannot land on this row.
            if (iconLoadSubscription != null && !iconLoadSubscription.isUnsubscribed()) {
                iconLoadSubscription.unsubscribe();
            }
            // showIcon runs for the emitted icon and clears lastPackageName, and the completion
            // action then records the package. A bind of the same package can therefore skip
            // reloading only after a load has fully finished.
            iconLoadSubscription = IconLoader.loadIconsAsync(packageManager, app.packageName, fragment.iconSize)
                    .doOnCompleted(SetPackageAction.create(this, app))
                    .subscribe(IconLoadedAction.create(this, colorDrawable), IconErrorAction.getInstance());
        } else {
            // Compound drawables are ordered left, top, right, bottom, so index 2 gets the new
            // swatch while the icon stays at index 0.
            Drawable[] compounds = label.getCompoundDrawables();
            label.setCompoundDrawables(compounds[0], compounds[1], colorDrawable, compounds[3]);
        }

        label.setText(app.label);

        itemView.setOnClickListener(new AppItemClickListener(this, app));
    }

    private rx.Subscription iconLoadSubscription;
    String lastPackageName;

    void setPackageName(AppInfo app) {
        lastPackageName = app.packageName;
    }

    static void logError(Throwable e) {}

    void showIcon(Drawable colorDrawable, Drawable iconDrawable) {
        lastPackageName = null;
        label.setCompoundDrawables(iconDrawable, null, colorDrawable, null);
    }
}
