/*
 * Notification settings screen that shows the Android layout group only while the notification
 * center flag is on. On view creation it binds that group's visibility to the current flag,
 * followed by each later change that AppPreferences publishes for that key. The binding ends as
 * soon as the observable from bindUntilEvent(8) emits. When the fragment is popped, its preference
 * container gets a layout transition so that later child changes animate.
 */
package io.ilauncher.noty.preferences;

import android.animation.LayoutTransition;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import iandroid.stack.ScrollRestoreFragment;

import io.ilauncher.noty.R;

public class NotificationSettingsFragment extends ScrollRestoreFragment {

    private ViewGroup container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_notification, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View androidLayoutGroup = view.findViewById(R.id.android_layout_group);

        container = (ViewGroup) view.findViewById(R.id.preference_container);

        final AppPreferences preferences = AppPreferences.getInstance();
        // The flag is read here, when the view is created, not when the stream is subscribed.
        final rx.Observable<Boolean> initial = rx.Observable.just(preferences.isNotificationCenterEnabled());

        // current value first, then every later change of the notification center switch
        rx.Observable.concat(
                initial,
                preferences.getChanges()
                        .filter(StringMatcher.create("notification_center_enabled"))
                        .map(NotificationEnabledMapper.create(preferences))
        ).takeUntil(bindUntilEvent(8)).subscribe(ViewVisibilitySetter.create(androidLayoutGroup));
    }

    /**
     * True shows the group; false uses GONE, so the group also gives up its space in the layout.
     */
    static void applyVisibility(View androidLayoutGroup, Boolean visible) {
        androidLayoutGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The key is ignored; only the notification center key gets here, through the filter before
     * this step.
     */
    static Boolean isNotificationCenterEnabled(AppPreferences preferences, String key) {
        return preferences.isNotificationCenterEnabled();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity()
                .setTitle(R.string.pref_notification);
    }

    @Override
    protected void onPopped() {
        super.onPopped();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            container.setLayoutTransition(new LayoutTransition());
        }
    }

    @Override
    public void onDestroyView() {

        // Cleared so the fragment keeps no reference into a destroyed view.
        container = null;
        super.onDestroyView();
    }
}
