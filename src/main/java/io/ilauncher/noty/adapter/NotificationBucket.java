/*
 * Groups notifications under one day, using the date normalized by CalendarUtils.startOfDay. It
 * gives index-based access to an ArrayList so callers can find, insert, replace and remove
 * entries; an out-of-range index throws as ArrayList does.
 */
package io.ilauncher.noty.adapter;

import android.text.TextUtils;

import iandroid.bridge.NotificationId;
import iandroid.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class NotificationBucket extends ListEntry {

    private ArrayList<BaseNotification> notifications;

    private Calendar date;

    public NotificationBucket(Calendar date) {
        notifications = new ArrayList<>();
        this.date = CalendarUtils.startOfDay(date);
    }

    public Calendar getDate() {
        return date;
    }

    public BaseNotification removeAt(int index) {
        return notifications.remove(index);
    }

    /**
     * Linear search for the first entry from package pkg whose tag has both the given id and the
     * given tag string. TextUtils.equals lets two null tag strings match, entries without a
     * NotificationId never match, and -1 means no entry was found. pkg must be non-null.
     */
    public int indexOf(String pkg, int id, String tag) {
        final int count = notifications.size();
        for (int i = 0; i < count; i++) {
            BaseNotification n = notifications.get(i);
            NotificationId what = n.getTag();
            if (pkg.equals(n.getPackageName()) && what != null
                    && what.id == id && TextUtils.equals(what.tag, tag)) {
                return i;
            }
        }
        return -1;
    }

    public long getTimeInMillis() {
        return date.getTimeInMillis();
    }

    public int count() {
        return notifications.size();
    }

    public BaseNotification setAt(int index, BaseNotification newNotification) {
        return notifications.set(index, newNotification);
    }

    public BaseNotification getAt(int index) {
        return notifications.get(index);
    }

    public void insertAt(int index, BaseNotification notification) {
        notifications.add(index, notification);
    }

}
