/*
 * Back-button click listener: each click runs the activity's onBackPressed, which pops the top
 * fragment or finishes.
 */
package iandroid.stack;

import android.view.View;

class BackClickListener implements View.OnClickListener{
    
    final FragmentStackActivity activity;

    BackClickListener(FragmentStackActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
