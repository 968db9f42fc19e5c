/*
 * Builds a horizontal row with two children per tab, so child i belongs to tab i / 2. addTab
 * appends a title and divider pair, rebuilds every title background so that only the outer titles
 * get rounded corners, and reapplies the selection. Selection is shown only through the children's
 * selected state, which drives both the text colour and the fill. The outline is painted over all
 * children after they draw.
 */
package iandroid.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.ColorRes;

/**
 * Segmented tabs inside a rounded outline. Each tab takes two children: its title, and the
 * divider line after it (hidden after the last tab). The selected title is filled with the
 * outline colour; rounded_tab_text_color gives the text colour per selected state.
 */
public class RoundedTabView extends LinearLayout {
	/**
	 * Kept across addTab calls, so an index set before its tab exists selects that tab once it is
	 * added; an index with no tab selects nothing.
	 */
	int selectedIndex = 0;
	OnTabSelectListener onTabSelectListener;

	private final ColorStateList textColors;
	private final int lineColor;
	private final float lineWidth, cornerRadius;
	private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF outline = new RectF();

	public RoundedTabView(Context context) {
		this(context, null);
	}

	public RoundedTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		textColors = getResources().getColorStateList(ColorRes.rounded_tab_text_color);
		// The default colour of the text list is used for the outline, the dividers and the
		// selected fill alike.
		lineColor = textColors.getDefaultColor();
		// 1dp and 4dp converted to pixels: at density 2, lineWidth is 2 px and cornerRadius 8 px.
		lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(lineWidth);
		outlinePaint.setColor(lineColor);
	}

	public void setOnTabSelectListener(OnTabSelectListener listener) {
		this.onTabSelectListener = listener;
	}

	/**
	 * Marks tab index selected without calling the listener.
	 */
	public void setSelectedIndex(int index) {
		selectedIndex = index;
		for(int i=0; i<getChildCount(); i++) {
			// Dividers are matched too: with index 1, children 2 and 3 (the second tab's title and
			// divider) are selected.
			getChildAt(i).setSelected(i / 2 == index);
		}
	}

	public void addTab(CharSequence title) {
		int count = getChildCount();
		if(count > 0) {
			// The previous last divider is shown now that a tab follows it; the new divider stays
			// GONE until another tab is added.
			getChildAt(count - 1).setVisibility(View.VISIBLE);
		}
		TextView titleView = new TextView(getContext());
		titleView.setText(title);
		titleView.setGravity(Gravity.CENTER);
		titleView.setSingleLine(true);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		titleView.setTextColor(textColors);
		titleView.setOnClickListener(new TabClickListener(this));
		// Zero width with weight 1 makes all titles share the width left over after the dividers
		// equally.
		addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

		View divider = new View(getContext());
		divider.setBackgroundColor(lineColor);
		divider.setOnClickListener(new TabClickListener(this));
		divider.setVisibility(View.GONE);
		// Rounded up so a fractional line width still gets whole pixels, e.g. 1.5 px becomes 2.
		addView(divider, new LayoutParams((int)Math.ceil(lineWidth), LayoutParams.MATCH_PARENT));

		updateTitleBackgrounds();
		// Reapplies the current index so the new children get the right selected state.
		setSelectedIndex(selectedIndex);
	}

	/**
	 * The first and last titles round their outer corners so the fill follows the outline.
	 */
	@SuppressWarnings("deprecation")
	private void updateTitleBackgrounds() {
		// Counts pairs; with only addTab adding children, the count is even.
		int tabs = getChildCount() / 2;
		for(int i=0; i<tabs; i++) {
			float left = i == 0 ? cornerRadius : 0;
			float right = i == tabs - 1 ? cornerRadius : 0;
			GradientDrawable fill = new GradientDrawable();
			fill.setColor(lineColor);
			// Radii go in x,y pairs clockwise from top-left: top-left, top-right, bottom-right,
			// bottom-left. A lone tab is both first and last, so all four corners are rounded.
			fill.setCornerRadii(new float[] {left, left, right, right, right, right, left, left});
			StateListDrawable background = new StateListDrawable();
			// Only the selected state has a drawable, so unselected titles have no background.
			background.addState(new int[] {android.R.attr.state_selected}, fill);
			getChildAt(i * 2).setBackgroundDrawable(background);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn after the children so the outline lies over the title fills.
		super.dispatchDraw(canvas);
		// A stroke is centred on its path, so insetting by half the width keeps the outer half
		// from being clipped at the view's edges.
		float half = lineWidth / 2;
		outline.set(half, half, getWidth() - half, getHeight() - half);
		canvas.drawRoundRect(outline, cornerRadius, cornerRadius, outlinePaint);
	}
}
