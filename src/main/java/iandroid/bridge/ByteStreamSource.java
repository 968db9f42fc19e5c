/*
 * Reads up to length bytes into buffer at offset and returns how many were read.
 */
package iandroid.bridge;

import android.os.IInterface;
import android.os.RemoteException;

public interface ByteStreamSource extends IInterface {
    int readBytes(byte[] buffer, int offset, int length) throws RemoteException;
}
