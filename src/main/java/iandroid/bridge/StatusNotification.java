/*
 * Parcelable record of a notification: the posting package, an optional NotificationId and the
 * notification itself. Equality and hashing use only the package and the id, so two records for
 * the same notification match even when the contents differ. It can be built from a
 * StatusBarNotification, with the key read only from API 20 on.
 */
package iandroid.bridge;

import android.annotation.TargetApi;
import android.app.Notification;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

public class StatusNotification implements Parcelable {

    public static final Creator<StatusNotification> CREATOR = new StatusNotificationCreator();

    public String packageName;
    public NotificationId id;
    public Notification notification;

    public StatusNotification(String packageName, Notification notification) {
        this.packageName = packageName;
        this.notification = notification;
    }

    public StatusNotification(String packageName, NotificationId id) {
        this.packageName = packageName;
        this.id = id;
    }

    @TargetApi(18)
    public StatusNotification(StatusBarNotification sbn) {
        this.packageName = sbn.getPackageName();
        // getKey exists only from API 20, so older devices get a null key, and NotificationId then
        // falls back to id and tag.
        String key = Build.VERSION.SDK_INT >= 20 ? sbn.getKey() : null;
        this.id = new NotificationId(sbn.getId(), sbn.getTag(), key);
        this.notification = sbn.getNotification();
    }

    StatusNotification(Parcel in) {
        this.packageName = in.readString();
        // Both values are written with writeParcelable, which stores the class name, so reading
        // needs a class loader that can load that class.
        this.id = in.readParcelable(NotificationId.class.getClassLoader());
        this.notification = in.readParcelable(Notification.class.getClassLoader());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof StatusNotification))
            return false;

        StatusNotification other = (StatusNotification) o;

        // packageName must be non-null here and in hashCode. A null id equals only another null
        // id.
        return
            ((this.id == null) ? other.id == null : this.id.equals(other.id)) &&
            this.packageName.equals(other.packageName);
    }

    @Override
    public int hashCode() {
        return this.packageName.hashCode() * 31 +
               (this.id != null ? this.id.hashCode() : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.packageName);
        out.writeParcelable(this.id, 0);
        out.writeParcelable(this.notification, 0);
    }

    /**
     * Unlike equals, this tolerates a null packageName on either side through TextUtils.equals.
     */
    public boolean matches(String packageName, NotificationId id) {
        return TextUtils.equals(this.packageName, packageName) &&
               (this.id == null ? id == null : this.id.equals(id));
    }
}
