package iandroid.bridge;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Identifies a posted notification by id and tag, plus the system key when one is known.
 */
public class NotificationId implements Parcelable {

    public static final Creator<NotificationId> CREATOR = new NotificationIdCreator();

    public final int id;
    public final String tag;
    public final String key;

    /**
     * Zero means not yet computed, so a hash that really is zero gets recomputed on every call.
     */
    private int cachedHash;

    NotificationId(int id, String tag, String key) {
        this.id = id;
        this.tag = tag;
        this.key = key;
    }

    NotificationId(Parcel in) {
        this.id = in.readInt();
        this.tag = in.readString();
        this.key = in.readString();
    }

    @Override
    public int hashCode() {
        if (this.cachedHash != 0)
            return this.cachedHash;

        // The key is left out: an id without a key can equal one with a key, and equal keys
        // always come with equal ids and tags.
        this.cachedHash = id * 31 +
            ((this.tag != null) ? tag.hashCode() : 0);

        return this.cachedHash;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.id);
        out.writeString(this.tag);
        out.writeString(this.key);
    }

    /**
     * When both ids have a key, only the keys are compared; otherwise id and tag decide.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null || !(obj instanceof NotificationId))
            return false;

        NotificationId other = (NotificationId) obj;
        if (this.key != null && other.key != null)
            return this.key.equals(other.key);

        return this.id == other.id && TextUtils.equals(this.tag, other.tag);
    }

    /**
     * Ignores the key and compares only id and tag.
     */
    public boolean matches(int id, String tag) {
        return this.id == id && TextUtils.equals(this.tag, tag);
    }

    @Override
    public String toString() {
        return "NotificationId{" +
            "id=" + id +
            ", tag='" + tag + '\'' +
            ", key='" + key + '\'' +
            '}';
    }
}
