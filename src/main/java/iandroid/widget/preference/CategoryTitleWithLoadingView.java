/*
 * Shows a category title with a loading image, inflated from pref_category_title_with_loading into
 * this frame. init, shared by all three constructors, fixes a minimum height and bottom padding in
 * dp and sets the title from android:title. setLoadingVisible then toggles only the loading image.
 */
package iandroid.widget.preference;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StyleableRes;

public class CategoryTitleWithLoadingView extends FrameLayout {
	private View loadingView;
	
	public CategoryTitleWithLoadingView(Context context) {
		super(context);
		init(context, null);
	}

	public CategoryTitleWithLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CategoryTitleWithLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		// Converted with display density: at density 2, 55dp is 110 pixels and the 4dp bottom
		// padding below is 8.
		float heightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, dm);
		setMinimumHeight(Math.round(heightPx));
		float dividerHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm);
        setPadding(0, 0, 0, Math.round(dividerHeight));
        
        // Inflation must come before the findViewById calls; attaching to this makes the layout's
        // views children of the frame.
        LayoutInflater.from(context).inflate(LayoutRes.pref_category_title_with_loading, this, true);
        TextView titleView = (TextView)findViewById(IdRes.title);
        loadingView = findViewById(IdRes.loading_image);
        
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.CategoryTitleWithLoadingView);
        String title = typedArray.getString(StyleableRes.CategoryTitleWithLoadingView_android_title);
        typedArray.recycle();
        titleView.setText(title);
	}
	
	public void setLoadingVisible(boolean show) {
		// INVISIBLE rather than GONE keeps the image's space, so hiding it does not change the
		// layout.
		loadingView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}
}
