/*
 * Draws a one-day agenda. With no events it shows a placeholder text child and three fixed
 * dividers. Otherwise it draws a labelled divider for each hour from beginHour to endHour, a
 * timeline at currentTime, and one StickerTextView child per schedule item. scheduleItems is kept
 * sorted by start minute and in step with the child views, so item i belongs to child i. Removals
 * first null out entries, then removeNullItems drops each entry together with its child.
 * addSchedule widens the hour range when needed, and setTimeRange clips items outside it and lays
 * out the rest again.
 */
package io.ilauncher.noty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import iandroid.calendar.CalendarSchedule;
import iandroid.util.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CalendarList extends FrameLayout {

    // should be initialized in constructor
    private int noEventsHeight;
    private int paddingTop;
    private int withEventsPaddingBottom;
    private int sectionHeight;
    private int sectionVerticalMargin;
    /**
     * The shown hour range, one section per hour. clearAll sets them to Integer.MAX_VALUE and
     * Integer.MIN_VALUE, so the next addSchedule adopts its item's own hours through min and max.
     */
    private int endHour, beginHour;
    private SimpleDateFormat hourFormat;
    private int strokeWidth;
    private int noEventsTextMarginLeft;
    private int dividerMarginLeft;
    private int dividerMarginRight;
    private int withEventsDividerMarginLeft;
    private int dividerColor;
    private int hourMarginFromDivider;
    private int timelineHeight;
    private int scheduleMarginRight;
    private SimpleDateFormat timelineFormat;
    private int timelineMarginFromDivider;
    private int timelinePointSize;
    private Drawable timelinePoint;
    private int depthIndent;
    private int scheduleBandWidth;
    private Paint hourPaint;
    private Paint timelinePaint;
    private String timelineText;
    private Rect timelineTextBounds = new Rect();
    private Rect hourTextBounds = new Rect();
    /**
     * Placement of the timeline label for the current draw. Its top holds the drawText baseline,
     * the same convention the hour label rect uses, so the overlap test compares like with like.
     */
    private Rect timelineLabelBounds = new Rect();
    private Paint dividerPaint;
    private boolean noEvents;
    private Calendar currentTime;
    /**
     * Scratch calendar reused to format each hour label in dispatchDraw.
     */
    private Calendar calendar;
    private String noonText;
    /**
     * Sorted by startMinutes and index-aligned with the child views. Entries are null only between
     * removeItemAt and the next removeNullItems.
     */
    private ArrayList<ScheduleItem> scheduleItems;

    private Typeface typeface;
    ScheduleEventListener listener;

    public CalendarList(Context context) {
        super(context);
        initialize();
    }

    public CalendarList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public CalendarList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Loads every dimension, color and format, then forces placeholder mode. The paints must exist
     * before setCurrentTime, which measures the timeline text with timelinePaint.
     */
    private void initialize() {
        Resources res = getResources();

        noEventsHeight = res.getDimensionPixelSize(R.dimen.calendar_no_events_total_height);
        paddingTop = res.getDimensionPixelSize(R.dimen.calendar_padding_top);
        withEventsPaddingBottom = res.getDimensionPixelSize(R.dimen.calendar_with_events_padding_bottom);
        sectionHeight = res.getDimensionPixelSize(R.dimen.calendar_section_height);
        sectionVerticalMargin = res.getDimensionPixelOffset(R.dimen.calendar_section_vertical_margin);
        noEventsTextMarginLeft = res.getDimensionPixelOffset(R.dimen.calendar_no_events_text_margin_left);
        dividerMarginLeft = res.getDimensionPixelOffset(R.dimen.calendar_no_events_divider_margin_left);
        dividerMarginRight = res.getDimensionPixelOffset(R.dimen.calendar_no_events_divider_margin_right);
        strokeWidth = res.getDimensionPixelSize(R.dimen.minimum_stroke_width);
        dividerColor = res.getColor(R.color.calendar_list_divider_color);
        withEventsDividerMarginLeft = res.getDimensionPixelOffset(R.dimen.calendar_with_events_divider_margin_left);
        depthIndent = res.getDimensionPixelSize(R.dimen.calendar_schedule_horizontal_margin_per_depth);
        scheduleMarginRight = res.getDimensionPixelSize(R.dimen.calendar_schedule_margin_right);
        timelineMarginFromDivider = res.getDimensionPixelSize(R.dimen.calendar_timeline_margin_from_divider);
        timelineFormat = new SimpleDateFormat(res.getString(R.string.calendar_list_timeline_text_format), Locale.US);
        timelineHeight = res.getDimensionPixelSize(R.dimen.calendar_timeline_height);
        timelinePointSize = res.getDimensionPixelSize(R.dimen.calendar_timeline_point_size);
        timelinePoint = res.getDrawable(R.drawable.calendar_list_timeline_point);
        hourMarginFromDivider = res.getDimensionPixelSize(R.dimen.calendar_hour_margin_from_divider);
        scheduleBandWidth = res.getDimensionPixelSize(R.dimen.calendar_schedule_band_width);
        hourFormat = new SimpleDateFormat(res.getString(R.string.calendar_list_hour_format), Locale.getDefault());

        dividerPaint = new Paint();
        dividerPaint.setStyle(Paint.Style.FILL);
        hourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hourPaint.setColor(0xffffffff);
        hourPaint.setTextSize(res.getDimensionPixelSize(R.dimen.calendar_hour_text_size));
        timelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timelinePaint.setColor(res.getColor(R.color.calendar_list_time_line));
        timelinePaint.setTextSize(res.getDimensionPixelSize(R.dimen.calendar_timeline_text_size));
        scheduleItems = new ArrayList<ScheduleItem>();
        ViewUtils.setupView(this, true);
        calendar = GregorianCalendar.getInstance();
        // Set to false first so that setNoEvents(true) does not return early, and actually adds
        // the placeholder and resets the hour range.
        noEvents = false;
        setNoEvents(true);
        setCurrentTime(GregorianCalendar.getInstance());
    }

    /**
     * Stores the typeface for placeholders created later. It applies it now only when the
     * placeholder is the sole child, and schedule views are not touched.
     */
    public void setTypeface(Typeface tf) {
        typeface = tf;
        if (noEvents && getChildCount() == 1) {
            TextView tv = (TextView) getChildAt(0);
            if (tv != null) {
                ViewUtils.setTypeface(tv, tf);
            }
        }
    }

    // Whether the ranges [start1, end1) and [start2, end2) intersect
    private static boolean overlaps(int start1, int end1, int start2, int end2) {
        // For example, [540, 600) and [600, 660) do not overlap, because each range must start
        // before the other one ends.
        return start1 < end2 && start2 < end1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            int height;
            if (noEvents) {
                height = noEventsHeight;
            } else {
                // One top stroke, then a section plus a stroke per hour. For beginHour 9 and
                // endHour 12 that gives three sections, matching the four dividers dispatchDraw
                // paints for hours 9 to 12.
                height = paddingTop + strokeWidth + withEventsPaddingBottom;
                height += (endHour - beginHour) * (sectionHeight + strokeWidth);
            }
            if (heightMode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(height, heightSize);
            } else {
                heightSize = height;
            }
        }
        setMeasuredDimension(getMeasuredWidth(), heightSize);
    }

    /**
     * Does nothing when the new time equals the current one. Otherwise it formats and measures the
     * timeline label once here, so dispatchDraw can reuse the bounds.
     */
    public void setCurrentTime(Calendar calendar) {
        if (currentTime == null || !currentTime.equals(calendar)) {
            currentTime = calendar;
            timelineText = timelineFormat.format(calendar.getTime());
            timelinePaint.getTextBounds(timelineText, 0, timelineText.length(), timelineTextBounds);
            invalidate();
        }
    }

    /**
     * Drops items whose event ended before currentTime and shrinks the hour range to the hours of
     * the items that remain. If none remain, the view switches to the placeholder.
     */
    public void removePastItems() {
        boolean modified = false;
        int newBeginHour = Integer.MAX_VALUE;
        int newEndHour = Integer.MIN_VALUE;
        int size = scheduleItems.size();
        for (int i = 0; i < size; i++) {
            ScheduleItem item = scheduleItems.get(i);
            if (item.event.getEnd().before(currentTime)) {
                // Nulling instead of removing keeps indices stable during the loop. Nulls only sit
                // before i, so the shift scan from i + 1 inside removeItemAt never meets one.
                removeItemAt(i);
                modified = true;
            } else {
                newBeginHour = Math.min(newBeginHour, item.startHour);
                newEndHour = Math.max(newEndHour, item.getEndHourRounded());
            }
        }
        removeNullItems();
        if (modified) {
            // Items existed before this call, so setNoEvents(false) changes nothing; only the
            // empty case switches mode.
            boolean hasEvents = !scheduleItems.isEmpty();
            setNoEvents(!hasEvents);
            if (hasEvents) {
                setTimeRange(newBeginHour, newEndHour);
                invalidate();
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (noEvents) {
            // The placeholder text child is drawn first, then three dividers spaced one section
            // apart starting at paddingTop.
            super.dispatchDraw(canvas);
            int top = paddingTop;
            int left = dividerMarginLeft;
            int right = getWidth() - dividerMarginRight;
            int thickness = strokeWidth;
            int step = sectionHeight;
            Paint paint = dividerPaint;
            paint.setColor(dividerColor);
            for (int i = 0; i < 3; i++) {
                canvas.drawRect(left, top, right, top + thickness, paint);
                top += thickness + step;
            }
        } else {
            // The timeline y is the current hour's divider plus the minute's share of a full
            // section and stroke.
            int hour = currentTime.get(Calendar.HOUR_OF_DAY);
            int minute = currentTime.get(Calendar.MINUTE);
            int top = paddingTop;
            int entireHeight = strokeWidth + sectionHeight;
            // For example, with strokeWidth 1, sectionHeight 59 and minute 30, this adds 60 * 30 /
            // 60 = 30 pixels below the hour's divider.
            final int timelineY = hourToY(hour) + entireHeight * minute / 60;
            // Right-aligns the label so it ends at withEventsDividerMarginLeft +
            // hourMarginFromDivider, like the hour labels. Subtracting the bounds' left removes
            // the text's own side bearing.
            timelineLabelBounds.left = -timelineTextBounds.left + withEventsDividerMarginLeft + hourMarginFromDivider - timelineTextBounds.width();
            // Gives the baseline that centres the text vertically on timelineY, since bounds.top
            // is the negative distance from the baseline to the top of the text.
            timelineLabelBounds.top = timelineY - timelineTextBounds.top - timelineTextBounds.height() / 2;
            timelineLabelBounds.right = timelineLabelBounds.left + timelineTextBounds.width();
            timelineLabelBounds.bottom = timelineLabelBounds.top + timelineTextBounds.height();
            int width = getWidth();
            dividerPaint.setColor(dividerColor);
            // The loop is inclusive: one divider and label per hour boundary, so endHour -
            // beginHour + 1 dividers enclose endHour - beginHour sections.
            for (int i = beginHour; i <= endHour; i++) {
                String hourString;
                if (i == 12) {
                    hourString = getNoonText();
                } else {
                    // Clearing first leaves every other field at its default, so the formatted
                    // string depends only on the hour.
                    calendar.clear();
                    calendar.set(Calendar.HOUR_OF_DAY, i);
                    hourString = hourFormat.format(calendar.getTime());
                }
                hourPaint.getTextBounds(hourString, 0, hourString.length(), hourTextBounds);
                int hourLeft = -hourTextBounds.left + (withEventsDividerMarginLeft + hourMarginFromDivider - hourTextBounds.width());
                int hourTop = top - hourTextBounds.top - hourTextBounds.height() / 2;
                hourTextBounds.offsetTo(hourLeft, hourTop);
                // An hour label that would collide with the timeline label is skipped instead of
                // being drawn beneath it.
                if (!Rect.intersects(hourTextBounds, timelineLabelBounds)) {
                    canvas.drawText(hourString, hourLeft, hourTop, hourPaint);
                }
                canvas.drawRect(withEventsDividerMarginLeft, top, width, top + strokeWidth, dividerPaint);

                top += entireHeight;
            }
            canvas.drawRect(withEventsDividerMarginLeft + timelineMarginFromDivider, timelineY, width, timelineY + timelineHeight, timelinePaint);
            canvas.drawText(timelineText, timelineLabelBounds.left, timelineLabelBounds.top, timelinePaint);
            // Children are drawn after the timeline bar and before the point, so the point appears
            // on top of the schedule views.
            super.dispatchDraw(canvas);
            // The point is centred in the band of a row-0 item, whose left margin is
            // withEventsDividerMarginLeft + depthIndent.
            int pointCenterX = withEventsDividerMarginLeft + depthIndent + scheduleBandWidth / 2;
            int pointCenterY = timelineY + timelineHeight / 2;
            int pointRadius = timelinePointSize / 2;
            int pointLeft = pointCenterX - pointRadius;
            int pointTop = pointCenterY - pointRadius;
            timelinePoint.setBounds(pointLeft, pointTop, pointLeft + timelinePointSize, pointTop + timelinePointSize);
            timelinePoint.draw(canvas);
        }
    }

    /**
     * Out-of-range indices are ignored. Later items that overlap move one row back, and the entry
     * becomes null so list and child indices stay aligned until removeNullItems runs.
     */
    private void removeItemAt(int index) {
        if (index < 0 || index >= scheduleItems.size()) {
            return;
        }
        ScheduleItem item = scheduleItems.get(index);
        shiftItemsFrom(index + 1, item.startMinutes, item.endMinutes, -1);
        scheduleItems.set(index, null);
    }

    /**
     * For each item from index onward that overlaps [st, et), changes rowIndex by delta and
     * recomputes its view's left margin. It relies on item i and child i being the same item, and
     * on there being no null entry at or after index.
     */
    private void shiftItemsFrom(int index, int st, int et, int delta) {
        int size = scheduleItems.size();
        for (int i = index; i < size; i++) {
            ScheduleItem overlapping = scheduleItems.get(i);
            if (overlaps(overlapping.startMinutes, overlapping.endMinutes, st, et)) {
                View child = getChildAt(i);
                FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) child.getLayoutParams();
                fp.leftMargin = withEventsDividerMarginLeft + ((overlapping.rowIndex += delta) + 1) * depthIndent;
                child.requestLayout();
            }
        }
    }

    /**
     * Removes items whose minutes miss [beginHour * 60, endHour * 60). For hours 9 to 12 that is
     * [540, 720), so an item from 720 to 780 is removed.
     */
    private void clipItemsToRange() {
        if (beginHour <= endHour) {
            int start = beginHour * 60;
            int end = endHour * 60;
            int size = scheduleItems.size();
            for (int i = 0; i < size; i++) {
                ScheduleItem item = scheduleItems.get(i);
                if (!overlaps(item.startMinutes, item.endMinutes, start, end)) {
                    // The schedule is totally out of range.
                    removeItemAt(i);
                }
            }
            removeNullItems();
        } else {
            scheduleItems.clear();
            removeAllViews();
        }
    }

    /**
     * Repeats indexOf until no null remains, removing the child at the same index each time so the
     * two stay aligned.
     */
    private void removeNullItems() {
        for (; ; ) {
            int index = scheduleItems.indexOf(null);
            if (index < 0) {
                break;
            }
            scheduleItems.remove(index);
            removeViewAt(index);
        }
    }

    public void addSchedule(CalendarSchedule event) {
        // Leaving placeholder mode removes the placeholder child first, so child indices match
        // scheduleItems before the new view is inserted.
        setNoEvents(false);
        int color = event.getCalendar().getColor();
        String title = event.getTitle();
        ScheduleItem item = new ScheduleItem(event);
        item.setDate(currentTime);
        int st = item.startMinutes, et = item.endMinutes;
        int startHour = item.startHour;
        int endHour = item.getEndHourRounded();
        // After clearAll the range runs from MAX_VALUE to MIN_VALUE, so min and max simply adopt
        // this item's hours.
        if (startHour < beginHour || endHour > this.endHour) {
            setTimeRange(Math.min(startHour, beginHour), Math.max(endHour, this.endHour));
        }

        // Simple overlapping detection algorithm and assign a depth for the schedule item
        int depth = 0;
        int at = scheduleItems.size();
        int i = 0;
        // Scans items in start order up to the first one that starts strictly later, which becomes
        // the insert position, and counts overlaps among the rest. For example, with A at [540,
        // 600) and B at [570, 630), a new item at [580, 620) gets depth 2 and index 2. With no
        // later start it is appended.
        for (int size = scheduleItems.size(); i < size; i++) {
            ScheduleItem overlapping = scheduleItems.get(i);
            if (item.startMinutes < overlapping.startMinutes) {
                at = i;
                break;
            }
            if (overlaps(st, et, overlapping.startMinutes, overlapping.endMinutes)) {
                depth++;
            }
        }
        // Later-starting items that overlap are pushed one row deeper next. That shift runs before
        // the insert, while list and child indices still match.
        item.rowIndex = depth;

        // Shift the overlapping schedule items
        shiftItemsFrom(at, st, et, 1);

        // Insert the schedule into the list
        scheduleItems.add(at, item);

        // Create the schedule view
        StickerTextView button = new StickerTextView(getContext());
        button.setStickerColor(color);
        button.setText(title);
        button.setTag(R.id.schedule_item, item);
        // The item travels on the view as a tag under R.id.schedule_item, and layoutItem reads it
        // back from there.
        button.setOnClickListener(new ScheduleClickListener(this));
        layoutItem(button);
        addView(button, at);
    }

    /**
     * Turns the item's start and end into a top margin and a height. Example with paddingTop 10,
     * stroke 1, sectionHeight 60, margin 4 and beginHour 9: an item from 9:30 to 10:00 gets top 10
     * + 1 + 4 + 28 = 43 and bottom 71 - 4 = 67, so height 25.
     */
    private void layoutItem(StickerTextView button) {
        ScheduleItem item = (ScheduleItem) button.getTag(R.id.schedule_item);
        item.setDate(currentTime);
        int startHour = item.startHour;
        int startMinute = item.startMinute;
        int endHour = item.endHour;
        int endMinute = item.endMinute;
        int top = hourToY(startHour) + strokeWidth + sectionVerticalMargin + durationToHeight(startMinute);
        // An end exactly on the hour stops one margin above that hour's divider. Any other end
        // reaches into the end hour's section.
        int bottom = endMinute == 0 ? hourToY(endHour) - sectionVerticalMargin : hourToY(endHour) + strokeWidth + durationToHeight(endMinute);
        // Clamping keeps items that start before beginHour or end after endHour inside the drawn
        // rows.
        top = Math.max(top, hourToY(beginHour) + strokeWidth + sectionVerticalMargin);
        bottom = Math.min(bottom, hourToY(this.endHour) - sectionVerticalMargin - 1);
        FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) button.getLayoutParams();
        if (fp == null) {
            fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
            button.setLayoutParams(fp);
        }
        // The +1 counts bottom as an included pixel row.
        fp.height = bottom - top + 1;
        // Same margin formula as shiftItemsFrom; both must change together.
        fp.leftMargin = withEventsDividerMarginLeft + (item.rowIndex + 1) * depthIndent;
        fp.topMargin = top;
        fp.rightMargin = scheduleMarginRight;
    }

    /**
     * Clamps the range to 0..24. If the range is empty or inverted, it logs to Crashlytics and
     * falls back to at most six hours from beginHour, so 22 and 22 become 22 and 24. A beginHour
     * of 24 still yields no valid range, and nothing changes.
     */
    private void setTimeRange(int beginHour, int endHour) {
        beginHour = Math.max(0, beginHour);
        endHour = Math.min(endHour, 24);
        if (endHour <= beginHour) {
            com.crashlytics.android.Crashlytics.log("beginHour = " + beginHour + ", endHour = " + endHour + ", mBeginHour = " + this.beginHour + ", mEndHour = " + this.endHour);
            com.crashlytics.android.Crashlytics.logException(new Exception());
            endHour = Math.min(beginHour + 6, 24);
        }
        if (endHour > beginHour) {
            // Only a real change clips items, lays out every StickerTextView again and requests
            // layout. The type check skips the placeholder TextView.
            if (beginHour != this.beginHour || endHour != this.endHour) {
                this.beginHour = beginHour;
                this.endHour = endHour;

                // Clip items
                clipItemsToRange();

                // Relayout items
                if (!noEvents) {
                    int count = getChildCount();
                    for (int i = 0; i < count; i++) {
                        View view = getChildAt(i);
                        if (view instanceof StickerTextView) {
                            layoutItem((StickerTextView) view);
                        }
                    }
                }
                requestLayout();
            }
        }
    }

    private int hourToY(int hour) {
        // Top y of the given hour's divider. Hours before beginHour give values above paddingTop.
        return paddingTop + (hour - beginHour) * (sectionHeight + strokeWidth);
    }

    private int durationToHeight(int duration) {
        // Maps minutes to pixels within the section height less one vertical margin. With
        // sectionHeight 60 and margin 4, 30 minutes gives 28.
        return duration * (sectionHeight - sectionVerticalMargin) / 60;
    }

    /**
     * Leaves noEvents as it is and requests no redraw. The sentinel range lets the next
     * addSchedule pick its own hours.
     */
    public void clearAll() {
        scheduleItems.clear();
        removeAllViews();
        beginHour = Integer.MAX_VALUE;
        endHour = Integer.MIN_VALUE;
    }

    private String getNoonText() {
        if (noonText == null) {
            noonText = getResources().getString(R.string.noon);
        }
        return noonText;
    }

    @SuppressLint("RtlHardcoded")
    public void setNoEvents(boolean noEvents) {
        if (noEvents == this.noEvents) {
            return;
        }
        this.noEvents = noEvents;
        if (noEvents) {
            clearAll();
            TextView noEventsText = new TextView(getContext());
            noEventsText.setText(R.string.no_events);
            noEventsText.setTextColor(0x5dfefefe);
            noEventsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            noEventsText.setGravity(Gravity.CENTER);
            if (typeface != null) {
                ViewUtils.setTypeface(noEventsText, typeface);
            }
            FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, sectionHeight);
            fp.gravity = Gravity.LEFT | Gravity.TOP;
            // Places the placeholder in the first section, just below the top divider that
            // dispatchDraw paints at paddingTop.
            fp.topMargin = Math.round(paddingTop + strokeWidth);
            fp.leftMargin = noEventsTextMarginLeft;
            addView(noEventsText, fp);
        } else {
            // The placeholder is the only child while there are no events.
            removeAllViews();
        }
        requestLayout();
        invalidate();
    }

    public void setListener(ScheduleEventListener listener) {
        this.listener = listener;
    }
}
