/*
 * Reveals a panel from the top, boundFromTop pixels at a time. On Jelly Bean or later it moves the
 * whole view up with setY(boundFromTop - height) and shifts the background bounds so the
 * background stays on the visible strip. Before Jelly Bean it instead clips drawing to the top
 * boundFromTop pixels and translates the children up. Either way, the background drawable, or a
 * fixed color when there is none, is drawn beneath the children.
 */
package io.ilauncher.noty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class NotificationCenterView extends RelativeLayout {

    private Drawable background;
    private int boundFromTop = 0;

    public NotificationCenterView(Context context) {
        super(context);
    }

    public NotificationCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationCenterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Older path: with height 800 and bound 200 the canvas shifts by -600, so the bottom 200
        // pixels of the content show in the clipped top band.
        if (!App.isJellyBeanOrLater() && boundFromTop != getHeight()) {
            canvas.clipRect(0, 0, getWidth(), boundFromTop);
            drawBackground(canvas);
            canvas.translate(0.0f, boundFromTop - getHeight());
            super.dispatchDraw(canvas);
        } else {
            canvas.clipRect(0, 0, getWidth(), getHeight());
            drawBackground(canvas);
            super.dispatchDraw(canvas);
        }
    }

    private void drawBackground(Canvas canvas) {
        if (background == null) {
            canvas.drawColor(0xf43c3c3c);
        } else {
            background.draw(canvas);
        }
    }

    @SuppressLint("NewApi")
    public void setBoundFromTop(int bound) {
        // The bound is capped at the view height. A change re-runs the offset logic.
        int boundHeight = getHeight();
        bound = Math.min(bound, boundHeight);
        if (boundFromTop != bound) {
            boundFromTop = bound;
            setDeltaY(boundHeight);
        }
    }

    @SuppressLint("NewApi")
    private void setDeltaY(int height) {
        if (App.isJellyBeanOrLater()) {
            int deltaY = boundFromTop - height;
            if (background != null) {
                background.setBounds(0, -deltaY, getWidth(), height);
                invalidate();
            }
            setY(deltaY);
        } else {
            if (background != null) {
                background.setBounds(0, 0, getWidth(), height);
            }
            invalidate();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputes the offset for the new height. Because boundFromTop starts at 0, the first
        // layout on newer versions leaves the view fully above its position.
        setDeltaY(h);
    }

    public int getBoundFromTop() {
        return boundFromTop;
    }

    public void setBackgroundImage(Drawable background) {
        if (this.background != background) {
            this.background = background;
            setDeltaY(getHeight());
        }
    }
}
