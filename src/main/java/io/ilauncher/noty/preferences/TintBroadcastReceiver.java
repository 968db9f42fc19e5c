/*
 * Receives tint broadcasts and builds an AppInfo from the package name, title and color extras.
 * Once loading has finished it inserts the app into the fragment's list or replaces an entry with
 * the same package. While an adapter exists, it is told exactly which rows changed.
 */
package io.ilauncher.noty.preferences;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

class TintBroadcastReceiver extends BroadcastReceiver {
    TintBroadcastReceiver(TintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing color extra falls back to black.
        final AppInfo app = new AppInfo(intent.getStringExtra("packageName"),
                intent.getStringExtra("title"),
                intent.getIntExtra("backgroundColor", Color.BLACK));

        // Applies the received app once, as soon as loading has finished
        fragment.loadingSubject
                .filter(NegateFunc.getInstance())
                .take(1)
                .subscribe(ReceivedAppAction.create(this, app));
    }

    static Boolean negate(Boolean b) {  return !b; }

    void upsertApp(AppInfo app, Boolean loaded) {
        // Linear search by package name; -1 means the package is not in the list yet.
        int index = stream.Stream.range(0, fragment.apps.size()).findIntOr(SameAppPredicate.create(this, app), -1);
        if (index == -1) {
            fragment.apps.add(app);
            if (fragment.adapter != null) {
                // The first app also makes shouldShowEmpty false, which removes the empty footer,
                // so the whole list is refreshed.
                if (fragment.apps.size() == 1) {
                    fragment.adapter.notifyDataSetChanged();
                } else {
                    // This is the position of the new last app. The row before it is redrawn
                    // because that row was the last one, and its bottom divider padding depends on
                    // that.
                    int position = fragment.adapter.sections
                            .countVisibleFromLeading(fragment.apps.size() - 1);
                    fragment.adapter.notifyItemChanged(position - 1);
                    fragment.adapter.notifyItemInserted(position);
                }
            }
        } else {
            // A replacement keeps the same index, so only that row needs redrawing.
            fragment.apps.set(index, app);
            if (fragment.adapter != null) {
                int position = fragment.adapter.sections
                        .countVisibleFromLeading(index);
                fragment.adapter.notifyItemChanged(position);
            }
        }
    }

    boolean isSamePackage(AppInfo app, int index) {
        return app.packageName.equals(fragment.apps.get(index).packageName);
    }

    private final TintFragment fragment;
}
