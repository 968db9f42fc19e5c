/*
 * Base type for a single notification entry in the list. It holds the posting package, its
 * NotificationId tag and a group key, and subclasses supply the ticker text, time and count.
 * Equality is decided by class, package and tag.
 */
package io.ilauncher.noty.adapter;

import android.app.PendingIntent;
import android.text.TextUtils;

import iandroid.bridge.NotificationId;

public abstract class BaseNotification extends ListEntry {

    private String packageName;

    private NotificationId tag;

    private String groupKey;

    public BaseNotification(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public NotificationId getTag() {
        return tag;
    }

    public void setTag(NotificationId tag) {
        this.tag = tag;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public String getGroupKey() {
        return groupKey;
    }

    /**
     * The default has no content intent; subclasses that keep one override this.
     */
    public PendingIntent getContentIntent() {
        return null;
    }

    public abstract CharSequence getTickerText();

    public abstract long getWhen();

    public abstract int getNumber();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseNotification that = (BaseNotification) o;

        if (!TextUtils.equals(getPackageName(), that.getPackageName())) return false;

        NotificationId a = getTag();
        NotificationId b = that.getTag();
        return (a == null || b == null) || a.equals(b);
    }

}
