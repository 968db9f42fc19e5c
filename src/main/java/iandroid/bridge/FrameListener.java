/*
 * Notified by ActivityScreenshotProvider just before each capture is queued.
 */
package iandroid.bridge;

public interface FrameListener {
    void onReady();
}
