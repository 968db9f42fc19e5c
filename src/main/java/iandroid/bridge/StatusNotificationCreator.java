/*
 * Rebuilds StatusNotification objects from a Parcel for the Parcelable machinery by handing the
 * whole parcel to a StatusNotification constructor, and sizes arrays on request.
 */
package iandroid.bridge;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for StatusNotification, reading the fields in the order writeToParcel writes them.
 */
final class StatusNotificationCreator implements Parcelable.Creator<StatusNotification> {

    @Override
    public StatusNotification createFromParcel(Parcel source) {
        return new StatusNotification(source);
    }

    @Override
    public StatusNotification[] newArray(int size) {
        return new StatusNotification[size];
    }
}
