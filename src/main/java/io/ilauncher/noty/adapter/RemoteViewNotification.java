/*
 * Turns a posted notification into a text-only entry. extractText inflates the notification's
 * RemoteViews without a parent and reads the framework's title, big_text and text views by id to
 * build one title string. It also copies the content intent, ticker text, number and time. Any
 * failure during extraction is logged to Crashlytics and yields null, as does a notification with
 * no remote views.
 */
package io.ilauncher.noty.adapter;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import iandroid.bridge.StatusNotification;

public class RemoteViewNotification extends BaseNotification {

    private PendingIntent contentIntent;

    private String title;
    private String tickerText;
    private long when;
    private int number;

    /**
     * Returns null instead of throwing, so callers must handle a missing entry.
     */
    public static RemoteViewNotification extractText(Context context, StatusNotification sn) {
        try {
            RemoteViewNotification n = new RemoteViewNotification(sn);
            if (n.extract(context, sn.notification)) {
                return n;
            }
        } catch (Throwable e) {
            Crashlytics.logException(e);
        }
        return null;
    }

    private RemoteViewNotification(StatusNotification sn) {
        super(sn.packageName);
        setTag(sn.id);
    }

    private boolean extract(Context context, Notification notification) {
        View view = inflateView(context, notification);
        if (view == null) return false;
        contentIntent = notification.contentIntent;
        Resources resources = Resources.getSystem();
        // findText returns an empty string, not null, for an empty view, so an empty title still
        // counts as present. For example, title "A" with big_text "B" gives "A\nB".
        title = findText(resources, view, "title");
        // big_text takes priority, and text is used only when big_text is absent; either one goes
        // on a new line after the title, or stands alone when there is no title.
        String bigText = findText(resources, view, "big_text");
        if (bigText != null) {
            title = title == null ? bigText : TextUtils.concat(title, "\n", bigText).toString();
        } else {
            String text = findText(resources, view, "text");
            if (text != null) {
                title = title == null ? text : TextUtils.concat(title, "\n", text).toString();
            }
        }
        // When neither title nor body text was found, the ticker text stands in as the title.
        if (title == null && notification.tickerText != null) {
            title = notification.tickerText.toString();
        }
        tickerText = notification.tickerText == null ? null : notification.tickerText.toString();
        setNumber(notification.number);
        when = notification.when;
        return true;
    }

    /**
     * Returns null when the platform has no id with this name or the layout lacks that view. The
     * cast throws ClassCastException if the view is not a TextView, and extractText catches that.
     */
    private static String findText(Resources resources, View view, String name) {
        int id = resources.getIdentifier(name, "id", "android");
        if (id != 0) {
            TextView text = (TextView) view.findViewById(id);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return null;
    }

    /**
     * Uses bigContentView on Jelly Bean and later when it is present, and contentView otherwise;
     * returns null when neither exists. Inflating with a null parent gives a detached view that is
     * used only for reading text.
     */
    private View inflateView(Context context, Notification notification) {
        RemoteViews views;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && notification.bigContentView != null) {
            views = notification.bigContentView;
        } else if(notification.contentView != null) {
            views = notification.contentView;
        } else {
            return null;
        }
        return views.apply(context, null);
    }

    @Override
    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    public CharSequence getTitle() {
        return title;
    }

    @Override
    public CharSequence getTickerText() {
        return tickerText;
    }

    @Override
    public long getWhen() {
        return when;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public int getNumber() {
        return number;
    }

}
