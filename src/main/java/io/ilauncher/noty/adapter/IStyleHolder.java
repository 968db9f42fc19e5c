/*
 * Holds a row drawn from a notification's own fields (app icon, group key, time and title) inside
 * a swipe-to-reveal layout with a delete button. Binding cancels the row's pending icon load and
 * starts a new one through the adapter's icon loader. It then fills the texts, the delete tags and
 * the click listener. The bitmap comes back through BitmapLoadAction into showIcon, which applies
 * it only while the row still sits at the position the load was started for.
 */
package io.ilauncher.noty.adapter;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import iandroid.bridge.NotificationId;
import iandroid.util.CalendarUtils;
import iandroid.util.ViewUtils;
import iandroid.widget.SwipeLeftLayout;

import io.ilauncher.noty.R;
import io.ilauncher.noty.preferences.AppPreferences;

import rx.Subscription;

class IStyleHolder extends DividerHolder {
    public ViewGroup container;
    public ImageView iconView;
    public TextView timeText;
    public TextView descText;
    public ImageView deleteButton;
    public SwipeLeftLayout swipeLayout;
    public TextView titleText;
    final ItemCallback callback;
    /**
     * Icon load started by the latest bind.
     */
    private Subscription loadSubscription;

    public IStyleHolder(View view, Typeface titleTypeface, Typeface bodyTypeface,
                        Typeface headerTypeface, ItemCallback callback) {
        super(view);

        swipeLayout = (SwipeLeftLayout) view.findViewById(R.id.swipe_left_layout);
        titleText = ((TextView) view.findViewById(R.id.app_title_text));
        timeText = ((TextView) view.findViewById(R.id.noti_time_text));
        descText = ((TextView) view.findViewById(R.id.desc_text));
        container = ((ViewGroup) view.findViewById(R.id.notification_item_container));
        deleteButton = ((ImageView) view.findViewById(R.id.delete_button));
        iconView = ((ImageView) view.findViewById(R.id.icon));

        this.callback = callback;

        ViewUtils.applyTypeface(titleText, titleTypeface);
        titleText.setTypeface(titleTypeface);

        ViewUtils.applyTypeface(timeText, bodyTypeface);
        ViewUtils.applyTypeface(descText, headerTypeface);

        AppPreferences prefs = AppPreferences.getInstance();
        int marginRight = prefs.isAndroidLayout() ?
                R.dimen.notification_item_margin_right_a :
                R.dimen.notification_item_margin_right_i;
        deleteButton.setPadding(deleteButton.getPaddingLeft(), deleteButton.getPaddingTop(),
                view.getResources().getDimensionPixelSize(marginRight),
                deleteButton.getPaddingBottom());
    }

    @Override
    public void setInteractive(boolean state) {
        swipeLayout.setSwipeEnabled(state);
        container.setClickable(state);
        deleteButton.setClickable(state);
    }

    @Override
    public void bindItem(NotificationAdapter adapter, int position) {
        super.bindItem(adapter, position);

        RemoteViewNotification notification = ((RemoteViewNotification) adapter.getItem(position));

        // An older load is unsubscribed so it cannot deliver into this row after the rebind.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        // The bound position travels with the callback for the check in showIcon.
        loadSubscription = adapter.iconLoader.loadByPackage(notification.getPackageName())
                .subscribe(BitmapLoadAction.create(this, position));

        titleText.setText(notification.getGroupKey());

        final long when = notification.getWhen();
        // A when of 0 or less is treated as no time, and the time view is removed from layout
        // rather than left blank.
        if (when > 0) {
            timeText.setText(CalendarUtils.formatTime(itemView.getContext(), when, 0));
            timeText.setVisibility(View.VISIBLE);
        } else {
            timeText.setVisibility(View.GONE);
        }

        descText.setText(notification.getTitle());

        swipeLayout.setOnSwipeListener(adapter.swipeStateListener);
        // Rows are reused, so swipe state left from the previous item is reset.
        swipeLayout.reset();

        // Delete tags follow the same rule as the expanded-view holder: package and id when a
        // NotificationId exists, else the notification object.
        NotificationId tag = notification.getTag();
        if (tag != null) {
            deleteButton.setTag(R.id.package_name, notification.getPackageName());
            deleteButton.setTag(R.id.notification_id, tag);
            deleteButton.setTag(R.id.item, null);
        } else {
            deleteButton.setTag(R.id.notification_id, null);
            deleteButton.setTag(R.id.item, notification);
        }
        deleteButton.setTag(R.id.swipe_left_layout, swipeLayout);
        deleteButton.setOnClickListener(adapter.deleteListener);

        // A new listener per bind ties the click to this notification.
        container.setOnClickListener(new IStyleContentClickListener(this, notification));
    }

    /**
     * Runs when the icon loader emits, with the position captured at bind.
     */
    void showIcon(int position, Bitmap result) {
        // only apply if this holder still shows the same position
        if (getAdapterPosition() == position) {
            // A null bitmap clears the icon so the previous app's image does not remain on a
            // reused row.
            if (result == null) {
                iconView.setImageDrawable(null);
            } else {
                iconView.setImageBitmap(result);
            }
        }
    }
}
