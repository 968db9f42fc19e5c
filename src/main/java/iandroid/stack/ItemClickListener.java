/*
 * Handles a click on one item row. It dismisses the dialog first, then reports the row's item
 * index, not its child position, to the dialog's listener if one is set.
 */
package iandroid.stack;

import android.view.View;

class ItemClickListener
	implements View.OnClickListener
{
	final PullUpDialog dialog;
	final int index;
	
	ItemClickListener( PullUpDialog dialog, int index ) {
		this.dialog = dialog;
		this.index = index;
	}

	@Override
	public void onClick( View v ) {
		dialog.dismiss();
		if (dialog.itemClickListener != null) {
			dialog.itemClickListener.onClick( dialog, index );
		}
	}
}
