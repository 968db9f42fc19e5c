/*
 * Click handler for an app row that opens the tint options dialog for the bound AppInfo through
 * the holder's fragment.
 */
package io.ilauncher.noty.preferences;

import android.view.View;

class AppItemClickListener implements View.OnClickListener {
    final AppViewHolder holder;
    final AppInfo app;

    AppItemClickListener(AppViewHolder holder, AppInfo app) {
        this.holder = holder;
        this.app = app;
    }

    @Override
    public void onClick(View view) {
        holder.fragment.showTintOptions(app);
    }
}
