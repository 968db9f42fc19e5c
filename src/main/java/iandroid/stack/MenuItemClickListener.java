/*
 * Click listener for one icon built by populateMenu; a click sends its menu item to
 * onOptionsItemSelected, so the top fragment sees the item first.
 */
package iandroid.stack;

import android.view.MenuItem;
import android.view.View;

class MenuItemClickListener implements View.OnClickListener {

    final FragmentStackActivity activity;
    final MenuItem item;

    MenuItemClickListener(FragmentStackActivity activity, MenuItem item){
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        activity.onOptionsItemSelected(item);
    }
}
