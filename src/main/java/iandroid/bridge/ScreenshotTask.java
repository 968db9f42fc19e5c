/*
 * Draws an activity's decor view into a scaled RGB_565 bitmap on the main thread and streams it to
 * the receiver. A width or height of -1 takes the view's own size, and left and top offset the
 * region in unscaled view pixels.
 */
package iandroid.bridge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.RemoteException;
import android.view.View;

class ScreenshotTask implements Runnable {
    final ActivityScreenshotProvider owner;
    final BitmapReceiver callback;
    final int width;
    final float scale;
    final int height;
    final int left;
    final int top;

    ScreenshotTask(ActivityScreenshotProvider owner, BitmapReceiver callback, int width, float scale, int height, int left, int top) {
        this.owner = owner;
        this.callback = callback;
        this.width = width;
        this.scale = scale;
        this.height = height;
        this.left = left;
        this.top = top;
    }

    @Override
    public void run() {
        // If the activity has been collected, the receiver is answered with receive(null) and
        // nothing is drawn.
        Activity activity = this.owner.activityRef.get();
        if (activity == null) {
            try {
                this.callback.receive(null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        }

        View view = activity.getWindow().getDecorView();
        // Example: view width 1080, width -1 and scale 0.5 give destW 540; truncation drops any
        // fraction.
        int destW = (int) ((this.width == -1 ? view.getWidth() : this.width) * this.scale);
        int destH = (int) ((this.height == -1 ? view.getHeight() : this.height) * this.scale);

        // RGB_565 has no alpha, so BitmapStreamer compresses it as JPEG.
        Bitmap bitmap = Bitmap.createBitmap(destW, destH, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // The offset is scaled before the scale transform is added, so the translation is in
        // bitmap pixels: left 200 at scale 0.5 shifts by 100, placing view x 200 at bitmap x 0.
        if (this.left != 0 || this.top != 0) {
            int l = (int) (this.left * this.scale);
            int t = (int) (this.top * this.scale);
            canvas.translate(-l, -t);
        }
        canvas.scale(this.scale, this.scale, 0, 0);
        view.draw(canvas);
        try {
            // BitmapStreamer compresses in its constructor, so recycling the bitmap afterwards
            // leaves the streamed data intact.
            this.callback.receive(new BitmapStreamer(bitmap));
        } catch (RemoteException e) {
        }
        bitmap.recycle();
    }

}
