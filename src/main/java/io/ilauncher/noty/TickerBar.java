/*
 * Gives a LinearLayout vertical translation and a background on every API level. From API 11 it
 * uses the View's own translation and background. Below API 11 it stores the offset and drawable
 * itself, and dispatchDraw translates the canvas, clips and paints the background before the
 * children.
 */
package io.ilauncher.noty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TickerBar extends LinearLayout {
    private float translationY;
    private Drawable background;

    public TickerBar(Context context) {
        super(context);
        translationY = 0.0f;
    }

    public TickerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        translationY = 0.0f;
    }

    @SuppressLint("NewApi")
    public void setTranslationYCompat(float y) {
        // Below API 11 only a changed value triggers a redraw.
        if (Build.VERSION.SDK_INT >= 11) {
            super.setTranslationY(y);
        } else if (translationY != y) {
            translationY = y;
            invalidate();
        }

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT < 11) {
            if (translationY != 0.0f) {
                canvas.translate(0.0f, translationY);
                // The clip is applied after the translation, so it covers the shifted rectangle
                // the content now occupies.
                canvas.clipRect(0, 0, getWidth(), getHeight());
            }
            if (background != null) {
                // The bounds are reset on every draw so the background always fills the current
                // size.
                background.setBounds(0, 0, getWidth(), getHeight());
                background.draw(canvas);
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Any requested color is replaced by fully transparent.
        super.setBackgroundColor(0x00000000);
    }

    @Deprecated
    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        // Below API 11 the drawable is kept for manual painting in dispatchDraw and is never
        // handed to the superclass.
        if (Build.VERSION.SDK_INT >= 11) {
            super.setBackgroundDrawable(drawable);
        } else {
            background = drawable;
            invalidate();
        }
    }
}
