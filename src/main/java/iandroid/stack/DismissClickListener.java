/*
 * Dismisses the owning pull-up dialog when its cancel view is clicked.
 */
package iandroid.stack;

import android.view.View;

class DismissClickListener
	implements View.OnClickListener
{

	final PullUpDialog dialog;
	
	DismissClickListener( PullUpDialog dialog ) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick( View v ) {
		dialog.dismiss();
	}
}
