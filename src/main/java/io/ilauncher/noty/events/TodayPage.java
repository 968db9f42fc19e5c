/*
 * Builds the today page: a date header, a CalendarList of events, tomorrow and next-schedule
 * texts, and status-bar notifications grouped under per-app headers in contentContainer. Headers
 * carry view_type tag 0 and notification rows tag 1, plus package and id tags. findInsertPosition
 * scans those tags and leaves four index fields that its callers read straight after, so the
 * container must not change in between. A notification whose app has no header waits in
 * notificationsByPackage until the icon load calls addAppHeader, and calendar reloads wait in
 * refreshPending until the panel state allows them.
 */
package io.ilauncher.noty.events;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import iandroid.TagUtils;
import iandroid.bridge.NotificationId;
import iandroid.bridge.StatusNotification;
import iandroid.calendar.CalendarFactory;
import iandroid.calendar.ChangeListener;
import iandroid.calendar.ObservableCalendarSource;
import iandroid.util.AppUtils;
import iandroid.util.CalendarUtils;
import iandroid.util.OrdinalUtils;
import iandroid.util.ViewUtils;
import iandroid.stack.DeferredViewHolder;

import io.ilauncher.noty.CalendarList;
import io.ilauncher.noty.NotyService;
import io.ilauncher.noty.R;
import io.ilauncher.noty.ScheduleEventListener;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

public class TodayPage extends DeferredViewHolder {
    /**
     * Languages that formatDate formats in with the device locale; for any other language, say
     * Japanese, the month and day names come from Locale.US while the patterns still come from
     * resources.
     */
    private static final String[] supportedLanguages = {"en", "de", "es", "fr", "it", "ko", "pl", "pt", "ro", "zh"};

    Calendar lastRefreshTime;
    /**
     * Notifications waiting for their app header, keyed by package. A key is present from the
     * start of that package's icon load until addAppHeader takes its list, so further
     * notifications join the list instead of starting another load.
     */
    private HashMap<String, ArrayList<StatusNotification>> notificationsByPackage = new HashMap<>();
    Typeface typeface;
    private Typeface boldTypeface, lightTypeface;
    NotyService notyService;
    private ScheduleEventListener scheduleListener = new EventOpenListener(this);
    private ChangeListener changeListener = new CalendarChangeListener(this);
    private Calendar displayedDate;
    SimpleDateFormat dateFormat;
    /**
     * Held weakly, so a task that has already gone is skipped when reset or loadEvents cancels the
     * previous load.
     */
    WeakReference<AsyncTask<?, ?, ?>> loadTask;
    private Calendar pendingDate;
    private boolean refreshPending;

    LinearLayout contentContainer;
    private TextView dateText;
    private TextView calendarLabel;
    CalendarList calendarList;
    private TextView tomorrowLabel;
    TextView tomorrowText;
    TextView nextScheduleText;

    /**
     * Set by findInsertPosition, with -1 meaning not found. headerIndex is the matching app
     * header, firstIndex an existing view for the same notification, nextIndex the tomorrow label,
     * and lastIndex the next header after the matching one.
     */
    int headerIndex;
    int nextIndex;
    int firstIndex;
    int lastIndex;

    public TodayPage(Context context, NotyService notyService) {
        super(context);
        this.notyService = notyService;
    }

    /**
     * Order matters: bindViews fills the fields that initViews styles and registerCalendarListener
     * uses, and applyPendingDate calls updateDate, which needs dateText and calendarList.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.page_today, parent, false);

        bindViews(view);
        initViews();
        registerCalendarListener();

        applyPendingDate();

        return view;
    }

    private void applyPendingDate() {
        if (pendingDate != null) {
            updateDate(pendingDate);
            pendingDate = null;
        }
    }

    /**
     * The running summary load is cancelled without interrupting its thread. Clearing dateText
     * makes later setDate calls queue their date until the next createView.
     */
    @Override
    public void reset() {
        if (loadTask != null) {
            AsyncTask task = loadTask.get();
            if (task != null) {
                task.cancel(false);
            }
        }
        dateText = null;
        // The next view's date text starts empty, so the next date is shown even on the same day.
        displayedDate = null;
        calendarLabel = null;
        calendarList = null;
        tomorrowText = null;
        nextScheduleText = null;
        tomorrowLabel = null;
        super.reset();
    }

    private void bindViews(View view) {
        contentContainer = (LinearLayout) view.findViewById(R.id.content_container);
        dateText = (TextView) view.findViewById(R.id.date);
        calendarLabel = (TextView) view.findViewById(R.id.calendar_label);
        calendarList = (CalendarList) view.findViewById(R.id.calendar_list);
        tomorrowText = (TextView) view.findViewById(R.id.tomorrow_schedule_text);
        nextScheduleText = (TextView) view.findViewById(R.id.next_schedule_text);
        tomorrowLabel = (TextView) view.findViewById(R.id.tomorrow_label);
    }

    /**
     * Reads the three typefaces, so their setters must run before createView; a typeface set later
     * reaches these views only after the next createView. Hardware layers are requested for the
     * static texts and the calendar list.
     */
    private void initViews() {
        ViewUtils.setTypeface(dateText, lightTypeface);
        ViewUtils.setTypeface(calendarLabel, typeface);
        ViewUtils.setTypeface(tomorrowLabel, typeface);
        ViewUtils.setTypeface(nextScheduleText, typeface);
        ViewUtils.setTypeface(tomorrowText, typeface);
        calendarList.setTypeface(boldTypeface);

        ViewUtils.setHardwareLayer(dateText, true);
        ViewUtils.setHardwareLayer(calendarList, true);
        ViewUtils.setHardwareLayer(calendarLabel, true);
        ViewUtils.setHardwareLayer(tomorrowLabel, true);
        ViewUtils.setHardwareLayer(tomorrowText, true);
    }

    private void registerCalendarListener() {
        calendarList.setListener(scheduleListener);
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setBoldTypeface(Typeface typeface) {
        this.boldTypeface = typeface;
    }

    public void setLightTypeface(Typeface typeface) {
        this.lightTypeface = typeface;
    }

    /**
     * dateText serves as the marker of a bound view: it is null before createView and after reset,
     * and only the latest date given in that time is kept.
     */
    public void setDate(Calendar date) {
        if (dateText == null) {
            pendingDate = date;
        } else {
            updateDate(date);
        }
    }

    /**
     * The calendar list gets the exact time on each call. A new calendar day, or the first call
     * after reset, rewrites the header text and requests a reload; on the same day the outcome
     * depends on lastRefreshTime.
     */
    private void updateDate(Calendar date) {
        calendarList.setCurrentTime(date);
        Calendar startOfDay = CalendarUtils.startOfDay(date);
        boolean changedDate = displayedDate == null || !displayedDate.equals(startOfDay);
        if (changedDate) {
            displayedDate = startOfDay;
            dateText.setText(formatDate(startOfDay));
            reloadIfNeeded();
        } else {
            // With lastRefreshTime null, or lastRefreshTime minus date at least one hour, only
            // past items are dropped from the list. E.g. lastRefreshTime 10:00 and date 10:20 give
            // minus twenty minutes, so reloadIfNeeded runs instead.
            if (lastRefreshTime == null || lastRefreshTime.getTimeInMillis() - date.getTimeInMillis() >= DateUtils.HOUR_IN_MILLIS) {
                calendarList.removePastItems();
            } else {
                reloadIfNeeded();
            }
        }
    }

    /**
     * Formats one instant with three pattern resources and fills the HTML template
     * R.string.today_date_format with those three strings and the ordinal of the day of month, in
     * that order; on the 3rd, OrdinalUtils.ordinal receives 3. New SimpleDateFormat objects are
     * made on each call.
     */
    private CharSequence formatDate(Calendar date) {
        Locale locale1 = Locale.getDefault();
        boolean supported = isSupportedLanguage(locale1.getLanguage());
        if (!supported) {
            locale1 = Locale.US;
        }
        Context c = getContext();
        SimpleDateFormat format1 = new SimpleDateFormat(c.getString(R.string.today_date_format_month), locale1);
        SimpleDateFormat format2 = new SimpleDateFormat(c.getString(R.string.today_date_format_date), locale1);
        SimpleDateFormat format3 = new SimpleDateFormat(c.getString(R.string.today_date_format_day), locale1);
        Date time = date.getTime();
        return Html.fromHtml(c.getString(R.string.today_date_format,
                format1.format(time),
                format2.format(time),
                format3.format(time),
                OrdinalUtils.ordinal(c, date.get(Calendar.DATE))));
    }

    /**
     * Compares with equals on each entry, so a null language gives false rather than an exception.
     */
    private static boolean isSupportedLanguage(String language) {
        boolean result = false;
        for (String lang : supportedLanguages) {
            if (lang.equals(language)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Does nothing when CalendarFactory has no source. A previous task is cancelled without
     * interrupting it before a SummaryLoadTask for the current time, not displayedDate, starts on
     * the shared thread pool, so loadTask tracks at most one load.
     */
    private void loadEvents() {
        ObservableCalendarSource source = CalendarFactory.getSource(getContext());
        if (source != null) {
            Calendar date = GregorianCalendar.getInstance();

            AsyncTask task = loadTask == null ? null : loadTask.get();
            if (task != null) {
                task.cancel(false);
                loadTask = null;
            }

            task = new SummaryLoadTask(this, date, source);
            loadTask = new WeakReference<>(task);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void setDateFormat(SimpleDateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    /**
     * Adds the CalendarChangeListener made with the page; unregisterListener removes that same
     * instance, and both do nothing without a source.
     */
    public void registerListener() {
        ObservableCalendarSource source = CalendarFactory.getSource(getContext());
        if (source != null) {
            source.addListener(changeListener);
        }
    }

    public void unregisterListener() {
        ObservableCalendarSource source = CalendarFactory.getSource(getContext());
        if (source != null) {
            source.removeListener(changeListener);
        }
    }

    /**
     * Loads at once only when notyService.getPanelState() returns 2; in any other state the
     * request is remembered for refreshIfPending.
     */
    final void reloadIfNeeded() {
        if (notyService.getPanelState() == 2) {
            loadEvents();
        } else {
            refreshPending = true;
        }
    }

    public void refreshIfPending() {
        if (refreshPending) {
            loadEvents();
            refreshPending = false;
        }
    }

    /**
     * Returns false when updateOnly is set and no existing row matches, or when
     * AppUtils.findResolveInfo finds nothing for a package that has no header. A queued
     * notification returns true although its view appears only when addAppHeader runs.
     */
    public boolean addNotification(StatusNotification notification, boolean updateOnly) {
        boolean result = true;

        findInsertPosition(notification);
        // With updateOnly, only notifications whose row findInsertPosition found are handled; new
        // ones are rejected.
        if (!updateOnly || firstIndex != -1) {
            // No header yet: the notification is queued, and only the first entry for a package
            // starts the icon load, whose BitmapLoadCallback later builds one header for the whole
            // queue.
            if (headerIndex == -1) {
                String packageName = notification.packageName;
                ArrayList<StatusNotification> appNotifications = notificationsByPackage.get(packageName);
                boolean existed = appNotifications != null;
                if (!existed) {
                    appNotifications = new ArrayList<>();
                    notificationsByPackage.put(packageName, appNotifications);
                }
                appNotifications.add(notification);
                if (!existed) {
                    PackageManager packageManager = getContext().getPackageManager();
                    ResolveInfo resolveInfo = AppUtils.findResolveInfo(packageManager, packageName);
                    if (resolveInfo != null) {
                        String activity = resolveInfo.activityInfo.name;
                        rx.functions.Action1 subscriber = BitmapLoadCallback.create(this, resolveInfo, packageManager, packageName);
                        notyService.getNotificationHelper().loadByComponent(packageName, activity).subscribe(subscriber);
                    } else {
                        // No header can come for this app, so its queue goes.
                        notificationsByPackage.remove(packageName);
                        result = false;
                    }
                }
            } else {
                addNotificationView(notification);
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Uses the icon layout when a bitmap arrived and the text-only layout otherwise, then tags the
     * header as type 0 with its package. The header is added only while queued entries exist, just
     * before the first of them; without a queue the built header is not added.
     */
    final void addAppHeader(ResolveInfo resolveInfo, PackageManager packageManager, String packageName, Bitmap bitmap) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        String label = resolveInfo.loadLabel(packageManager).toString();
        TextView headerView = (TextView) inflater.inflate(bitmap == null ?
                        R.layout.header_text_layout_no_icon :
                        R.layout.header_text_layout,
                contentContainer, false);
        headerView.setText(label);
        if (bitmap != null) {
            headerView.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getContext().getResources(), bitmap), null, null, null);
        }

        ViewUtils.setTypeface(headerView, typeface);
        headerView.setTag(R.id.view_type, 0);
        headerView.setTag(R.id.package_name, packageName);

        boolean headerAdded = false;

        ArrayList<StatusNotification> appNotifications = notificationsByPackage.remove(packageName);
        if (appNotifications != null) {
            for (StatusNotification entry : appNotifications) {
                findInsertPosition(entry);

                if (!headerAdded) {
                    headerAdded = true;
                    // The header takes the tomorrow label's index, pushing the label down one, and
                    // nextIndex follows the label. E.g. label at 5: header at 5, label and
                    // nextIndex at 6, and the first row goes to 6, just under the header.
                    headerIndex = nextIndex++;

                    contentContainer.addView(headerView, headerIndex, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                // findInsertPosition runs again for each entry, and each entry goes directly under
                // the header, so a queue of A then B ends up as header, B, A.
                addNotificationView(entry);
            }
        }
    }

    /**
     * Fills the inflated row with the notification's own RemoteViews: the expanded bigContentView
     * from Jelly Bean on when present, else contentView; with neither, nothing is added. An
     * existing row at firstIndex is removed and replaced in place; otherwise the row goes directly
     * below headerIndex.
     */
    @SuppressLint("NewApi")
    void addNotificationView(StatusNotification notification) {
        FrameLayout container = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.sticky_notification_container, contentContainer, false);
        Notification notif = notification.notification;

        View view = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && notif.bigContentView != null) {
            view = notif.bigContentView.apply(getContext(), container);
        } else if (notif.contentView != null) {
            view = notif.contentView.apply(getContext(), container);
        }

        if (view != null) {
            int insertIndex;
            if (firstIndex == -1) {
                insertIndex = headerIndex + 1;
            } else {
                contentContainer.removeViewAt(firstIndex);
                insertIndex = firstIndex;
            }

            float[] hsv = new float[3];
            tintTextViews(view, hsv);

            // stopIndex is where the app's group ends: the next header, else the tomorrow label,
            // else the container's end. The divider shows unless the row will be last in its
            // group, with one subtracted when replacing because the old row is already gone. E.g.
            // header 2, old row 3, next header 4: 4 minus 1 equals insertIndex 3, so no divider.
            int stopIndex = lastIndex;
            if (stopIndex == -1) {
                stopIndex = nextIndex;
            }
            if (stopIndex == -1) {
                stopIndex = contentContainer.getChildCount();
            }

            if (stopIndex - (firstIndex == -1 ? 0 : 1) != insertIndex) {
                container.findViewById(R.id.notification_divider).setVisibility(View.VISIBLE);
            }
            container.addView(view, 0);

            // Now set the click listener
            PendingIntent pendingIntent = notif.contentIntent;
            // Rows without a content intent get neither the selector background nor a click
            // listener.
            if (pendingIntent != null) {
                container.setBackgroundResource(R.drawable.notification_item_selector);
                container.setOnClickListener(new PendingIntentClickListener(this, pendingIntent));
            }

            container.setTag(R.id.view_type, 1);
            container.setTag(R.id.package_name, notification.packageName);
            container.setTag(R.id.notification_id, notification.id);

            contentContainer.addView(container, insertIndex);
        }
    }

    /**
     * One pass over all children; those without an Integer view_type tag are skipped. A matching
     * row counts anywhere, and the last match wins. nextIndex stays -1 when the tomorrow label is
     * not a child. E.g. children header A, row A1, header B, row B1, tomorrow label give, for a
     * new A notification, headerIndex 0, lastIndex 2, nextIndex 4, firstIndex -1.
     */
    private void findInsertPosition(StatusNotification notification) {
        String appKey = notification.packageName;

        // Find header
        this.headerIndex = -1;
        this.lastIndex = -1;
        this.nextIndex = -1;
        this.firstIndex = -1;

        for (int i = 0, count = contentContainer.getChildCount(); i < count; ++i) {
            View child = contentContainer.getChildAt(i);
            if (child == tomorrowLabel) {
                nextIndex = i;
            } else {
                Object tag = child.getTag(R.id.view_type);
                if (tag instanceof Integer) {
                    switch ((Integer) tag) {
                        case 0:
                            // lastIndex keeps the first header after the matching one.
                            if (headerIndex == -1) {
                                if (appKey.equals(child.getTag(R.id.package_name))) {
                                    headerIndex = i;
                                }
                            } else if (lastIndex == -1) {
                                lastIndex = i;
                            }
                            break;
                        case 1:
                            // The casts rely on each type-1 child carrying the String and
                            // NotificationId tags that addNotificationView sets.
                            boolean matches = notification.matches(
                                    (String) child.getTag(R.id.package_name),
                                    (NotificationId) child.getTag(R.id.notification_id));
                            if (matches) {
                                firstIndex = i;
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Removes each child carrying any view_type tag, headers and rows alike; i and count step back
     * after each removal so the child that shifts into place is checked too. Does nothing while
     * contentContainer is null.
     */
    public void removeNotificationViews() {
        if (contentContainer != null) {
            int count = contentContainer.getChildCount();
            for (int i = 0; i < count; ++i) {
                View child = contentContainer.getChildAt(i);
                Object tag = child.getTag(R.id.view_type);
                if (tag != null) {
                    contentContainer.removeViewAt(i);
                    i--;
                    count--;
                }
            }
        }
    }

    /**
     * Walks the tree depth-first. Dark text keeps its hue and saturation and gets value 1 minus
     * its value at full alpha, so value 0.2 becomes 0.8; text at value 0.5 or above keeps its
     * colour. Bold text gets boldTypeface, all other text the regular typeface.
     */
    private void tintTextViews(View view, float[] hsv) {
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0, count = parent.getChildCount(); i < count; ++i) {
                tintTextViews(parent.getChildAt(i), hsv);
            }
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            int color = textView.getTextColors().getDefaultColor();
            Color.colorToHSV(color, hsv);
            if (hsv[2] < 0.5f) {
                // Invert the brightness of dark text
                hsv[2] = 1f - hsv[2];
                color = Color.HSVToColor(255, hsv);
                textView.setTextColor(color);
            }

            if (textView.getTypeface() != null && textView.getTypeface().isBold()) {
                ViewUtils.setTypeface(textView, boldTypeface);
            } else {
                ViewUtils.setTypeface(textView, typeface);
            }
        }
    }

    /**
     * Removes the first type-1 row whose package tag equals packageName, with two nulls counting
     * as equal, and whose NotificationId matches id and tag. It returns a new StatusNotification
     * built from that row's tags, or null when nothing matches.
     */
    public StatusNotification removeNotification(String packageName, int id, String tag) {
        int count = contentContainer.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = contentContainer.getChildAt(i);
            if (TagUtils.isTagEqual(child.getTag(R.id.view_type), 1)) {
                String itemPackage = (String) child.getTag(R.id.package_name);
                NotificationId notificationId = (NotificationId) child.getTag(R.id.notification_id);
                if (TextUtils.equals(packageName, itemPackage) &&
                        notificationId.matches(id, tag)) {

                    contentContainer.removeViewAt(i);
                    // After the decrement, i points at the child just above the removed row, which
                    // removeHeaderIfEmpty inspects.
                    i--;
                    removeHeaderIfEmpty(i);
                    return new StatusNotification(itemPackage, notificationId);
                }
            }
        }
        return null;
    }

    /**
     * Removes the view at the index only if it is an app header left with no rows: either it is
     * the last child, or the next child is the tomorrow label or another header. A row there means
     * the group still has entries. E.g. a header at 4 whose only row at 5 was removed now has the
     * tomorrow label at 5, so the header goes.
     */
    private void removeHeaderIfEmpty(int notificationIndex) {
        boolean noMore = true;
        int count = contentContainer.getChildCount();
        View child = contentContainer.getChildAt(notificationIndex);
        if (TagUtils.isTagEqual(child.getTag(R.id.view_type), 0)) {
            boolean atEnd = notificationIndex == count - 1;
            if (!atEnd) {
                noMore = false;
                child = contentContainer.getChildAt(notificationIndex + 1);
                Object tag = child.getTag(R.id.view_type);
                if (child == tomorrowLabel || TagUtils.isTagEqual(tag, 0)) {
                    noMore = true;
                }
            }

            if (noMore) {
                contentContainer.removeViewAt(notificationIndex);
            }
        }
    }
}
