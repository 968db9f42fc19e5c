/*
 * Shows a pull-up list of text rows under an optional title, with a separate cancel view, in a
 * translucent, dimmed window. The title, items, listener, anchor and destructive index are read
 * when the dialog is created, so callers set them before it is first shown, and setItems is
 * required because populateItems reads the list unconditionally. After the container's first
 * layout, LayoutReadyListener calls applyBlurredBackground, which paints a shrunken, blurred copy
 * of the anchor view behind the rows. Row clicks go through ItemClickListener, which reads
 * itemClickListener directly.
 */
package iandroid.stack;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StyleRes;
import iandroid.graphics.GraphicUtils;
import iandroid.graphics.drawable.RoundedCornerBitmapDrawable;
import iandroid.res.compat.ResourceColors;
import iandroid.util.ViewUtils;

import java.util.Arrays;
import java.util.List;

public class PullUpDialog extends Dialog {
	
	private CharSequence title;
	private View anchorView;
	private List<?> items;
	DialogInterface.OnClickListener itemClickListener;
	/**
	 * The value -1 means no row gets the destructive text color.
	 */
	private int destructiveIndex = -1;
	
	ViewGroup itemContainer;
	
	public PullUpDialog( Context context ) {
		super( context, android.R.style.Theme_Translucent_NoTitleBar );
	}

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		
		// A fresh LayoutParams replaces the window's attributes, dimming what lies behind to 0.388
		// and using the pull-up animation style.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0.388F;
		params.windowAnimations = StyleRes.Animation_I_Dialog_PullUp;
		getWindow().setAttributes( params );

		setContentView( LayoutRes.dialog_pull_up_layout );
		
		View cancelView = findViewById( IdRes.cancel );
		itemContainer= (ViewGroup)findViewById( IdRes.items_container );
		
		cancelView.setOnClickListener( new DismissClickListener( this ) );
		// The background waits for layout because the container has no width or height until it is
		// measured.
		itemContainer.getViewTreeObserver().addOnGlobalLayoutListener( new LayoutReadyListener( this ) );		
		// Rows are built only here, once per creation, so later setters do not change rows that
		// already exist.
		populateItems();
	}
	
	// Draws a blurred, downscaled copy of the anchor view behind the item container
	final void applyBlurredBackground() {
		Resources resources = getContext().getResources();
	
		if (anchorView != null) {
			try {
				int[] windowLocation = new int[2];
				anchorView.getLocationInWindow( windowLocation );
				int screenshotLeft = windowLocation[0];
				int screenshotTop = windowLocation[1];
				itemContainer.getLocationInWindow( windowLocation );
				// These offsets are the container's window position relative to the anchor's; for
				// example, an anchor at (0, 0) and a container at (0, 1500) give offsetTop 1500.
				int offsetLeft = windowLocation[0] - screenshotLeft;
				int offsetTop = windowLocation[1] - screenshotTop;
				int width = itemContainer.getWidth();
				int height = itemContainer.getHeight();
				float scaleF = 0.1F;
				// The bitmap is one tenth of the container's size, so a 1080x600 container gives a
				// 108x60 bitmap. RGB_565 uses two bytes per pixel and carries no alpha.
				Bitmap bitmap = Bitmap.createBitmap( Math.round( scaleF * width ), Math.round( scaleF * height ), Bitmap.Config.RGB_565 );
				Canvas canvas = new Canvas( bitmap );
				canvas.translate( -offsetLeft, -offsetTop );
				canvas.scale( scaleF, scaleF, 0.0F, 0.0F );
				// Drawing the anchor through the translated, scaled canvas renders its content
				// into the small bitmap.
				anchorView.draw( canvas );
				
				// The blur radius is 10 dp in pixels for this display, for example 30 at density
				// 3.
				GraphicUtils.blurBitmap( bitmap, Math.round( TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 10.0F, resources.getDisplayMetrics() ) ) );
				
				int overlayColor = ResourceColors.getColor( resources, ColorRes.dialog_item_container_overlay, null );
				// The overlay color fills the whole bitmap over the blurred image, tinting it.
				canvas.drawColor( overlayColor );
				RoundedCornerBitmapDrawable dialogBackDrawable = new RoundedCornerBitmapDrawable( bitmap );
				int cornerRadiusPx = resources.getDimensionPixelSize( DimenRes.pull_up_dialog_item_corner_radius );
				dialogBackDrawable.setCornerRadius( cornerRadiusPx );
				ViewUtils.setBackground( itemContainer, dialogBackDrawable );
				// Returning here skips the plain-background fallback below.
				return;	
			} catch( OutOfMemoryError | IllegalStateException e) {
				// Fall back to the plain background below
			}
		}
		// Used when there is no anchor or the bitmap could not be allocated or blurred.
		itemContainer.setBackgroundResource( DrawableRes.i_dialog_pull_up_item_container_background );
	}
	
	/**
	 * The anchor is read only when the first layout finishes; null selects the plain background.
	 */
	public void setAnchorView( View anchorView ) {
		this.anchorView = anchorView;
	}
	
	private void populateItems() {
		Context context = getContext();
		Resources resources = context.getResources();
		LayoutInflater inflater = LayoutInflater.from( context );
		
		// When present, the title row is added first and becomes child 0.
		if (title != null) {
			TextView titleView = (TextView)inflater.inflate( LayoutRes.dialog_pull_up_title, itemContainer, false );
			titleView.setText( title );
			itemContainer.addView( titleView );
		}
		
		int itemCount = items.size();
		for (int i = 0; i < itemCount; ++i) {
			int previousViewCount = itemContainer.getChildCount();
			Object item = items.get( i );
			TextView itemView = (TextView)inflater.inflate( LayoutRes.dialog_pull_up_item, itemContainer, false );
			itemView.setText( item.toString() );
			if (i == destructiveIndex) {
				itemView.setTextColor( ResourceColors.getColor( resources, ColorRes.dialog_item_text_delete, null ) );
			}
			// previousViewCount is zero only for the first item with no title. With a title and 3
			// items, the counts are 1, 2 and 3, so items 0 and 1 get the middle background and
			// item 2 the last. A single untitled item gets the first background only.
			if (previousViewCount == 0) {
				itemView.setBackgroundResource( DrawableRes.i_dialog_pull_up_item_background_first );
			}
			else if (i == itemCount - 1) {
				itemView.setBackgroundResource( DrawableRes.i_dialog_pull_up_item_background_last );
			}
			else {
				itemView.setBackgroundResource( DrawableRes.i_dialog_pull_up_item_background );
			}
			// Click handlers are attached only if a listener was set before creation.
			if (itemClickListener != null) {
				// i is the position in the items list and is unaffected by the title row.
				itemView.setOnClickListener( new ItemClickListener ( this, i ) );
			}
			itemContainer.addView( itemView );
		}
	}
	
	public <T> void setItems( List<T> items, DialogInterface.OnClickListener onClickListener ) {
		this.items = items;
		this.itemClickListener = onClickListener;
	}
	
	public <T> void setItems( T[] items, DialogInterface.OnClickListener onClickListener ) {
		// Arrays.asList wraps the array, so later writes to the array show up in the list.
		setItems( Arrays.asList( items ), onClickListener );
	}
	
	@Override
	public void setTitle( CharSequence title ) {
		this.title = title;
	}
	
	public void setDestructiveIndex( int index ) {
		this.destructiveIndex   = index;
	}
}
