/*
 * Receives a fetched bitmap, or null when none could be obtained.
 */
package iandroid.bridge;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmap(Bitmap bitmap);
}
