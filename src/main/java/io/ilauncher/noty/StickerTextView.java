/*
 * Text view with a colored vertical stripe along its left edge, drawn over a faint translucent
 * background with white text. setStickerColor must be called before the view draws, because onDraw
 * paints the stripe with stickerPaint.
 */
package io.ilauncher.noty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

public class StickerTextView extends TextView {

    private Paint stickerPaint;
    private int stripeWidth;

    public StickerTextView(Context context) {
        super(context);
        setup();
    }

    private void setup() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The 4dp left padding keeps the text clear of the 1.5dp stripe.
        int paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm);
        setPadding(paddingLeft, 0, 0, 0);
        stripeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, dm);
        setBackgroundColor(0x19fefefe);
        setTextColor(0xffffffff);
    }

    public void setStickerColor(final int color) {
        stickerPaint = new Paint();
        stickerPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save(Canvas.CLIP_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.restore();
        // Drawn after the text and restore, so the stripe covers the full height on top of the
        // text.
        canvas.drawRect(0, 0, stripeWidth, getHeight(), stickerPaint);
    }
}
