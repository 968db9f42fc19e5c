/*
 * Serves a bitmap as compressed bytes over the byte stream interface, and turns such a stream back
 * into a bitmap. The constructor compresses once. readBytes then hands out consecutive chunks
 * until the data is used up, and readAll pulls chunks until a read returns zero.
 */
package iandroid.bridge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;

public class BitmapStreamer extends ByteStreamStub {
    private int readOffset = 0;
    private byte[] data;

    public BitmapStreamer(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // Bitmaps with alpha are written as lossless PNG so that transparency survives. Opaque
            // ones use JPEG at quality 70, which gives smaller output.
            if (bitmap.hasAlpha())
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            else
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
            this.data = baos.toByteArray();
        } finally {
            try {
                baos.close();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public int readBytes(byte[] buffer, int offset, int length) {
        int bytesRead = 0;
        if (this.data != null && this.readOffset < this.data.length) {
            // Example: 100000 bytes read with length 65536 yields 65536, then 34464, then 0 once
            // the data is released.
            bytesRead = Math.min(length, this.data.length - this.readOffset);
            System.arraycopy(this.data, this.readOffset, buffer, offset, bytesRead);
            this.readOffset += bytesRead;
            // Dropping the array after the last chunk frees it. Later calls then return 0, which
            // readAll treats as the end of the stream.
            if (this.readOffset >= this.data.length)
                this.data = null;
        }
        return bytesRead;
    }

    /**
     * Returns null if a remote read fails; otherwise returns everything up to the first read of
     * zero or less.
     */
    public static byte[] readAll(ByteStreamSource source) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[65536];
            while (true) {
                int bytesRead = source.readBytes(buffer, 0, buffer.length);
                if (bytesRead > 0)
                    baos.write(buffer, 0, bytesRead);
                else
                    return baos.toByteArray();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public static Bitmap decodeBitmap(ByteStreamSource source) {
        byte[] bytes = readAll(source);
        if (bytes == null)
            return null;
        // BitmapFactory returns null for bytes it cannot decode, so callers see null for both a
        // failed read and bad data.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
