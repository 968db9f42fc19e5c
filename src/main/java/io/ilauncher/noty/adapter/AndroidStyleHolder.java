/*
 * Holds a row that shows a notification's own expanded view inside a swipe-to-reveal layout with a
 * delete button. Each bind first makes the adapter recycle the previous content. It then attaches
 * the notification's cached or newly inflated view and tags the delete button for the adapter's
 * shared delete listener. releaseItem hands the bound notification to the adapter's recycleHolder,
 * which clears its cached view.
 */
package io.ilauncher.noty.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import iandroid.bridge.NotificationId;
import iandroid.widget.SwipeLeftLayout;

import io.ilauncher.noty.R;
import io.ilauncher.noty.preferences.AppPreferences;

class AndroidStyleHolder extends DividerHolder {
    public SwipeLeftLayout swipeLayout;
    public ViewGroup contentContainer;
    public ImageView deleteButton;
    final ItemCallback callback;
    private ExpandedViewNotification item;

    public AndroidStyleHolder(View itemView, ItemCallback callback) {
        super(itemView);
        swipeLayout = (SwipeLeftLayout) itemView.findViewById(R.id.swipe_left_layout);
        deleteButton = (ImageView) itemView.findViewById(R.id.delete_button);
        contentContainer = (ViewGroup) itemView.findViewById(R.id.content);
        this.callback = callback;

        // Padding follows the layout style preference as read at creation; holders made earlier
        // keep the old value.
        AppPreferences prefs = AppPreferences.getInstance();
        int marginRight = prefs.isAndroidLayout() ?
                R.dimen.notification_item_margin_right_a :
                R.dimen.notification_item_margin_right_i;
        deleteButton.setPadding(deleteButton.getPaddingLeft(), deleteButton.getPaddingTop(),
                itemView.getResources().getDimensionPixelSize(marginRight),
                deleteButton.getPaddingBottom());
    }

    @Override
    public void bindItem(NotificationAdapter adapter, int position) {
        super.bindItem(adapter, position);

        // Detaching the previous notification's view first keeps one content view per container.
        adapter.recycleHolder(this);

        ExpandedViewNotification n = (ExpandedViewNotification) adapter.getItem(position);
        item = n;

        View view = n.getCachedView();
        if (view == null) {
            view = n.inflateExpandedView(contentContainer, true);
        }
        if (view != null) {
            // An Android view may have only one parent, so it is removed from its old parent
            // before addView, which would otherwise throw.
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }

            contentContainer.addView(view);
            contentContainer.setOnClickListener(new AndroidContentClickListener(this, n));
        }

        swipeLayout.setOnSwipeListener(adapter.swipeStateListener);
        swipeLayout.reset();

        NotificationId tag = n.getTag();
        // With a NotificationId the delete listener gets package and id; without one, it gets the
        // notification itself. The unused key is nulled so a reused row keeps no stale target.
        if (tag != null) {
            deleteButton.setTag(R.id.package_name, n.getPackageName());
            deleteButton.setTag(R.id.notification_id, tag);
            deleteButton.setTag(R.id.item, null);
        } else {
            deleteButton.setTag(R.id.notification_id, null);
            deleteButton.setTag(R.id.item, n);
        }
        deleteButton.setTag(R.id.swipe_left_layout, swipeLayout);
        deleteButton.setOnClickListener(adapter.deleteListener);
    }

    @Override
    public void setInteractive(boolean state) {
        swipeLayout.setSwipeEnabled(state);
        contentContainer.setClickable(state);
        deleteButton.setClickable(state);

        // The platform's actions id is looked up by name; a 0 id or a missing group leaves the
        // notification's action buttons as they are.
        int id = swipeLayout.getResources().getIdentifier("actions", "id", "android");
        if (id != 0) {
            ViewGroup group = (ViewGroup) contentContainer.findViewById(id);
            if (group != null) {
                int child = group.getChildCount();
                for (int i = 0; i < child; ++i) {
                    View v = group.getChildAt(i);
                    v.setClickable(state);
                }
            }
        }
    }

    public ExpandedViewNotification releaseItem() {
        ExpandedViewNotification n = item;
        item = null;
        return n;
    }
}
