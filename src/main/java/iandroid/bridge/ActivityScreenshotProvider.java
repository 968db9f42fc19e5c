/*
 * Serves screenshot requests for one activity, which it holds only weakly so that the provider
 * does not keep the activity alive.
 */
package iandroid.bridge;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ActivityScreenshotProvider extends ScreenshotProviderBase {
    FrameListener listener;
    WeakReference<Activity> activityRef;

    public ActivityScreenshotProvider(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void capture(int left, int top, int width, int height, float scale, BitmapReceiver receiver) {
        if (this.listener != null)
            this.listener.onReady();
        // Posting at the front of the main-thread queue runs the capture ahead of other pending
        // main-thread messages. ScreenshotTask does the drawing.
        MainThread.getHandler().postAtFrontOfQueue(new ScreenshotTask(this, receiver, width, scale, height, left, top));
    }
}
