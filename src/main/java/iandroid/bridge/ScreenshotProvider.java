/*
 * Binder contract for capturing a screen region; the image is delivered through the receiver
 * rather than returned.
 */
package iandroid.bridge;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder that draws the given area, scaled, and streams it to the receiver (null when there is no image).
 */
public interface ScreenshotProvider extends IInterface {
    void capture(int left, int top, int width, int height, float scale, BitmapReceiver receiver) throws RemoteException;
}
