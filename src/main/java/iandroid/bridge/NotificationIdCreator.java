/*
 * Parcelable creator used as NotificationId.CREATOR: it rebuilds instances through the Parcel
 * constructor and allocates typed arrays.
 */
package iandroid.bridge;

import android.os.Parcel;
import android.os.Parcelable;

final class NotificationIdCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return this.readNotificationId(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newNotificationIdArray(size);
    }

    public NotificationId readNotificationId(Parcel source) {
        return new NotificationId(source);
    }

    /**
     * Returns a real NotificationId array, so callers can cast the result of newArray to that
     * element type.
     */
    public NotificationId[] newNotificationIdArray(int size) {
        return new NotificationId[size];
    }
}
