/*
 * Lays out a vertical preference category on white, with lines drawn across its top and bottom
 * edges and inset dividers between children. The edge lines use the pref_divider color and the
 * minimum stroke width, and the padding override reserves that width at top and bottom so children
 * stay clear of them.
 */
package iandroid.widget.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.StyleableRes;

import iandroid.res.compat.ResourceColors;
import iandroid.graphics.drawable.DividerDrawable;

/**
 * 属性配置，分类显示一组属性
 */
public class CategoryGroup extends LinearLayoutCompat {
    private Paint paint;
    private int strokeWidth;
    
    @SuppressLint("InlinedApi")
    public CategoryGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        Resources res = getResources();
        // One color serves both the edge paint and the middle dividers.
        int strokeColor = ResourceColors.getColor(res, ColorRes.pref_divider, null);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(strokeColor);
        strokeWidth = res.getDimensionPixelSize(DimenRes.minimum_stroke_width);
        // After strokeWidth is read, so the padding reserves room for the edge lines.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        // Goes to super because this class's setOrientation ignores every call, which keeps the
        // layout vertical whatever XML or callers ask.
        super.setOrientation(LinearLayout.VERTICAL);
        
        setBackgroundColor(Color.WHITE);
        
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.CategoryGroup);
        boolean containsIcon = typedArray.getBoolean(StyleableRes.CategoryGroup_containsIcon, false);
        typedArray.recycle();
        
        // Dividers start at the same left inset as item text, a wider inset when the category has
        // header icons.
        int paddingLeft = context.getResources().getDimensionPixelOffset(
        				containsIcon
        					? DimenRes.pref_text_with_header_icon_padding_left
        					: DimenRes.pref_text_padding_left);
        
        DividerDrawable divider = new DividerDrawable(strokeColor,  strokeWidth);
        divider.setInsetLeft(paddingLeft);
        setDividerDrawable(divider);
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }
    
    @Override
    public void setOrientation(int orientation) {
    }
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Every call adds the stroke width to the values given: setPadding(0, 8, 0, 8) with a 1
        // pixel stroke yields 0, 9, 0, 9.
        super.setPadding(left, top + strokeWidth, right, bottom + strokeWidth);
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The lines are drawn after the children, so they sit on top of them.
        super.dispatchDraw(canvas);

        final int width = getWidth();
        final int height = getHeight();
        canvas.drawRect(0, 0, width, strokeWidth, paint);
        canvas.drawRect(0, (height - strokeWidth), width, height, paint);
    }
}
