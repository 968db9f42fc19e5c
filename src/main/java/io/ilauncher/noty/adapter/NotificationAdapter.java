/*
 * Lists notifications grouped into day buckets, newest day first, each bucket shown as a header
 * row followed by its notifications. groups holds the buckets, and index holds two ints per row,
 * group and child, which getItem, getItemViewType and the holders read to resolve a position. Each
 * mutation changes a bucket first, then patches index through insertChildren, removeChildren,
 * insertGroup or removeGroup, which send the matching RecyclerView range notifications. The public
 * add and remove methods also post a PackageVersion event with the net change in the package's
 * notification numbers and drop buckets left empty.
 */
package io.ilauncher.noty.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import iandroid.stack.RxEventBus;
import iandroid.util.CalendarUtils;
import iandroid.util.IntList;
import iandroid.widget.ClearButtonListener;
import iandroid.widget.OnSwipeListener;
import iandroid.widget.header.HeaderLookup;

import io.ilauncher.noty.AppIconLoader;
import io.ilauncher.noty.PackageVersion;
import io.ilauncher.noty.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class NotificationAdapter extends RecyclerView.Adapter implements HeaderLookup {
    /**
     * Row kinds; any entry that is neither a bucket nor an expanded-view notification is a
     * remote-view row.
     */
    static final int VIEW_TYPE_HEADER = 0;
    static final int VIEW_TYPE_REMOTE_VIEW = 1;
    static final int VIEW_TYPE_EXPANDED_VIEW = 2;

    /**
     * Buckets in list order. Example: buckets of 2 and 1 notifications give index 0,0, 0,1, 0,2,
     * 1,0, 1,1, which is five rows.
     */
    ArrayList<NotificationBucket> groups = new ArrayList<>();
    // (group, child) pair per list position; child 0 stands for the group header
    IntList index = new IntList();

    AppIconLoader iconLoader;

    /**
     * Holders read the delete and swipe listeners at bind and the clear callback at click, whereas
     * itemCallback and the typefaces are copied into holders at creation.
     */
    View.OnClickListener deleteListener;
    OnSwipeListener swipeStateListener;
    ClearCallback clearListener;
    /**
     * Weak, so the adapter does not keep the view alive.
     */
    private WeakReference<View> emptyViewRef;
    private ItemCallback itemCallback;

    private Context context;
    /**
     * Set by setDate, which must run before any header binds, since formatDateHeader reads it.
     */
    private Calendar today;
    private SimpleDateFormat dayFormat;

    private Typeface headerTypeface;
    private Typeface titleTypeface;
    private Typeface bodyTypeface;
    ClearButtonListener swipeListener;

    public NotificationAdapter(Context context, AppIconLoader iconLoader) {
        this.context = context.getApplicationContext();
        this.iconLoader = iconLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleHolder((ItemHolder) holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemHolder) holder, position);
    }

    /**
     * A changed date rebinds every row so labels such as today and yesterday are recomputed.
     */
    public void setDate(Calendar now) {
        if (!now.equals(today)) {
            today = CalendarUtils.normalize(now);
            notifyDataSetChanged();
        }
    }

    /**
     * The view is shown while there are no buckets and hidden otherwise; this is rechecked after
     * each bucket insert or removal.
     */
    public void setEmptyView(View view) {
        emptyViewRef = new WeakReference<>(view);

        updateEmptyView();
    }

    public void setHeaderTypeface(Typeface headerTypeface) {
        this.headerTypeface = headerTypeface;
    }

    public void setTitleTypeface(Typeface titleTypeface) {
        this.titleTypeface = titleTypeface;
    }

    public void setBodyTypeface(Typeface bodyTypeface) {
        this.bodyTypeface = bodyTypeface;
    }

    public ItemHolder newViewHolder(ViewGroup parent, int viewType) {
        View view;
        ItemHolder holder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                view = inflater.inflate(R.layout.list_header, parent, false);
                holder = new HeaderHolder(view, headerTypeface, bodyTypeface);
                break;
            case VIEW_TYPE_EXPANDED_VIEW:
                view = inflater.inflate(R.layout.list_item_android_style_notification, parent, false);
                holder = new AndroidStyleHolder(view, itemCallback);
                break;
            default:
                view = inflater.inflate(R.layout.list_item_i_style_notification, parent, false);
                holder = new IStyleHolder(view, titleTypeface, bodyTypeface, headerTypeface, itemCallback);
                break;
        }
        return holder;
    }

    public void bindItem(ItemHolder holder, int position) {
        holder.bindItem(this, position);
    }

    @Override
    public int getItemViewType(int position) {
        ListEntry listEntry = getItem(position);
        return (listEntry instanceof NotificationBucket)
                ?         VIEW_TYPE_HEADER
                : (listEntry instanceof ExpandedViewNotification)
                ?         VIEW_TYPE_EXPANDED_VIEW
                :         VIEW_TYPE_REMOTE_VIEW;
    }

    public void setClearListener(ClearCallback clearListener) {
        this.clearListener = clearListener;
    }

    public void setSwipeListener(ClearButtonListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public int getItemCount() {
        // Two index slots per row, so the row count is half the index size.
        return index.size() >>> 1;
    }

    public ListEntry getItem(int position) {
        // Example: with the index shown at groups, position 2 reads (0,2) and returns bucket 0's
        // second notification; position 3 reads (1,0) and returns bucket 1 itself.
        final int i = position * 2;
        final int group = index.get(i);
        final int child = index.get(i + 1);

        NotificationBucket bucket = groups.get(group);
        return (child == 0) ? bucket : bucket.getAt(child - 1);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Writes the header pair and one pair per child at the group's flat position, raises every
     * later group number by one, then adds the bucket. flatPositionOf must run before groups.add
     * because it sums the buckets ahead. Example: with buckets of 2 and 1, inserting a 1-child
     * bucket at 1 puts (1,0),(1,1) at rows 3 and 4, and the old (1,0),(1,1) become (2,0),(2,1).
     */
    private void insertGroup(int insertHere, NotificationBucket bucket) {
        int position = flatPositionOf(insertHere);
        int offset = position * 2;
        int numChildren = bucket.count();

        int[] entries = new int[(numChildren + 1) * 2];
        int i = 0;
        entries[i++] = insertHere;
        entries[i++] = 0;
        for (int n = 0; n < numChildren; ++n) {
            entries[i++] = insertHere;
            entries[i++] = n + 1;
        }

        index.insertAll(offset, entries);

        /* update offset for the rest */

        for (i = entries.length + offset, offset = index.size(); i < offset; i += 2) {
            // Only the even slots after the inserted ones, which hold group numbers, are raised;
            // offset now holds the end of the index.
            int val = index.get(i);
            index.set(i, val + 1);
        }

        /* alter dataset */

        groups.add(insertHere, bucket);

        /* notify change */

        notifyItemRangeInserted(position, numChildren + 1);
        updateEmptyView();
    }

    /**
     * A child's row is its group's header row plus one plus the child index.
     */
    public void notifyChildChanged(int group, int child) {
        notifyItemChanged(flatPositionOf(group) + 1 + child);
    }

    /**
     * Expects the bucket already shortened, with numChildren as its new count. Cuts removeCount
     * pairs at startChild and renumbers the later children, which slid left. Example: for a group
     * at row 0 with four children, removing child 1 leaves count 3 and deletes row 2; rows 2 and 3
     * are then renumbered 2 and 3.
     */
    public void removeChildren(int group, int numChildren, int startChild, int removeCount) {
        int positionOffset = flatPositionOf(group);
        int startIndex = (positionOffset + 1 + startChild) * 2;
        index.removeRange(startIndex, startIndex + removeCount * 2);
        for (int n = startChild; n < numChildren; ++n) {
            index.set((positionOffset + 1 + n) * 2 + 1, n + 1);
        }

        notifyItemRangeRemoved(positionOffset + 1 + startChild, removeCount);
    }

    /**
     * Header row of group: the sum of count plus one over all earlier buckets, as groups holds
     * them now.
     */
    private int flatPositionOf(int group) {
        int position = 0;
        for (int i = 0; i < group; ++i) {
            position += groups.get(i).count() + 1;
        }
        return position;
    }

    /**
     * Like removeChildren, this expects the bucket already grown, with numChildren as its new
     * count; new pairs get child numbers from startChild + 1, and the children behind them are
     * renumbered.
     */
    public void insertChildren(int group, int numChildren, int startChild, int insertCount) {
        int positionOffset = flatPositionOf(group);
        int startIndex = (positionOffset + 1 + startChild) * 2;

        int[] toIndex = new int[insertCount * 2];
        for (int n = 0; n < insertCount; ++n) {
            toIndex[n * 2] = group;
            toIndex[n * 2 + 1] = startChild + 1 + n;
        }
        index.insertAll(startIndex, toIndex);

        // update child references
        for (int n = startChild + insertCount; n < numChildren; ++n) {
            index.set((positionOffset + 1 + n) * 2 + 1, n + 1);
        }

        notifyItemRangeInserted(positionOffset + 1 + startChild, insertCount);
    }

    /**
     * A 0 child slot marks a header row.
     */
    @Override
    public boolean isHeader(int position) {
        return (index.get((position * 2) + 1) == 0);
    }

    /**
     * Every caller here empties the bucket first, so numChildren is 0 and only the header pair is
     * cut. Each later pair's group number then drops by one, from startIndex on.
     */
    public void removeGroup(int group) {
        int position = flatPositionOf(group);
        int startIndex = position * 2;
        NotificationBucket bucket = groups.remove(group);
        int numChildren = bucket.count();

        int endIndex = (position + 1 + numChildren) * 2;

        index.removeRange(startIndex, endIndex);

        /* update offset for rest */

        for (int end = index.size(); startIndex < end; startIndex += 2) {
            int val = index.get(startIndex);
            index.set(startIndex, val - 1);
        }

        notifyItemRangeRemoved(position, numChildren + 1);
        updateEmptyView();
    }

    /**
     * Does nothing before setEmptyView or once the view has been collected.
     */
    private void updateEmptyView() {
        View view = (emptyViewRef == null) ? null : emptyViewRef.get();
        if (view != null) {
            view.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * @return true if an existing notification is being replaced
     */
    public boolean addNotification(BaseNotification n) {
        // Files n under its day, with children newest first. One pass over the buckets finds an
        // equal existing notification (groupNum, i) and the bucket for that day with the slot n
        // belongs in (targetGroup, targetChild). The pass stops once both are known.
        Calendar calendar = GregorianCalendar.getInstance();
        long millis = n.getWhen();
        calendar.setTimeInMillis(millis);
        Calendar date = CalendarUtils.toDate(calendar, true);
        long dateInMillis = date.getTimeInMillis();
        // Starts as n's number; the replaced notification's number is subtracted later, so the
        // event carries the net change.
        int addOver = n.getNumber();

        int groupNum = -1;
        int i = -1;
        int targetGroup = -1;
        int targetChild = -1;

        int numGroups = groups.size();
        for (int group = 0; group < numGroups; ++group) {
            NotificationBucket bucket = groups.get(group);

            int numChildren = bucket.count();
            if (groupNum == -1) {
                for (int n0 = 0; n0 < numChildren; ++n0) {
                    BaseNotification v = bucket.getAt(n0);
                    if (v.equals(n)) {
                        // replace an existing notification
                        groupNum = group;
                        i = n0;
                        break;
                    }
                }
            }

            if (targetGroup == -1 && bucket.getTimeInMillis() == dateInMillis) {
                targetGroup = group;
                for (int n1 = 0; n1 < numChildren; ++n1) {
                    BaseNotification v = bucket.getAt(n1);
                    // n goes before the first child it is not older than; if there is none, it
                    // goes at the end.
                    if (millis >= v.getWhen()) {
                        targetChild = n1;
                        break;
                    }
                }

                if (targetChild == -1) targetChild = numChildren;
            }

            if (groupNum != -1 && targetGroup != -1) {
                break;
            }
        }

        if (groupNum != -1) {
            NotificationBucket bucket = groups.get(groupNum);

            BaseNotification existing;

            // Example: bucket times 30, 20, 10 and a new copy of the 20 entry with when 25 give
            // targetChild 1, equal to i, so the entry is replaced in place and no rows move.
            if (groupNum == targetGroup && i == targetChild) {
                // same position. replace it.
                existing = bucket.setAt(i, n);
                notifyChildChanged(groupNum, i);
                targetGroup = -2; // to stop further insertion
            } else {
                // Because the old entry is removed first, a target slot after it in the same
                // bucket moves back one.
                existing = bucket.removeAt(i);
                int numChildren = bucket.count();
                removeChildren(groupNum, numChildren, i, 1);

                if (groupNum == targetGroup) {
                    // takes effect next
                    if (targetChild > i) {
                        targetChild--;
                    }
                } else if (numChildren == 0) {
                    // Only another day's emptied bucket is dropped, since the same-day bucket
                    // receives n next; a target bucket after it moves down one.
                    removeGroup(groupNum);
                    if (targetGroup != -1 && targetGroup > groupNum) {
                        targetGroup--;
                    }
                }
            }

            addOver -= existing.getNumber();
        }

        // After an in-place replace targetGroup is -2, so neither branch runs.
        if (targetGroup >= 0) {
            // there exists group of such a date
            NotificationBucket bucket = groups.get(targetGroup);

            bucket.insertAt(targetChild, n);

            int numChildren = bucket.count();
            insertChildren(targetGroup, numChildren, targetChild, 1);

            // n was appended after an existing child. DividerHolder picks that child's divider
            // from the next row, which is now n, so its row also goes through notifyChildChanged.
            if (numChildren >= 2 && targetChild == --numChildren) {
                // Example: in a bucket of 2 with n appended, numChildren is 3 and targetChild 2
                // equals the decremented 2, so child 1 is rebound.
                notifyChildChanged(targetGroup, targetChild - 1);
            }
        } else if (targetGroup == -1) {
            // insert new group
            NotificationBucket bucket = new NotificationBucket(date);
            bucket.insertAt(0, n);
            numGroups = groups.size();
            int insertPos = numGroups;
            for (int pos = 0; pos < numGroups; ++pos) {
                if (dateInMillis >= groups.get(pos).getTimeInMillis()) {
                    insertPos = pos;
                    break;
                }
            }

            insertGroup(insertPos, bucket);
        }

        // A net change of 0, such as a replacement with the same number, posts nothing.
        if (addOver != 0) {
            RxEventBus.post(new PackageVersion(n.getPackageName(), addOver));
        }

        // True only when an equal notification was already listed.
        return groupNum != -1;
    }

    /**
     * Removes and returns the first match by package, id and tag, or returns null. The bucket is
     * shortened before removeChildren, which expects the new count, and an emptied bucket is
     * dropped after its child row.
     */
    public BaseNotification takeNotification(String packageName, int id, String tag) {
        int numGroups = groups.size();
        for (int group = 0; group < numGroups; ++group) {
            final NotificationBucket bucket = groups.get(group);

            final int i = bucket.indexOf(packageName, id, tag);
            if (i == -1) continue;

            BaseNotification taken = bucket.removeAt(i);
            removeChildren(group, bucket.count(), i, 1);
            int number = taken.getNumber();
            if (number != 0) {
                RxEventBus.post(new PackageVersion(taken.getPackageName(), -number));
            }
            if (bucket.count() == 0) {
                removeGroup(group);
            }

            return taken;
        }

        return null;
    }

    /**
     * removeNum sums the negated numbers, so one event posts the total decrease. After each
     * removal, child steps back and numChildren shrinks, so the entry that slid into the slot is
     * checked next.
     */
    public void removeAllOfPackage(String packageName) {
        int removeNum = 0;
        int numGroups = groups.size();
        for (int group = 0; group < numGroups; ++group) {
            NotificationBucket group0 = groups.get(group);
            int numChildren = group0.count();
            for (int child = 0; child < numChildren; ++child) {
                BaseNotification n = group0.getAt(child);
                if (packageName.equals(n.getPackageName())) {
                    group0.removeAt(child);
                    removeNum -= n.getNumber();
                    removeChildren(group, --numChildren, child, 1);
                    child--;
                }
            }
            // An emptied day group is dropped, as takeNotification and removeNotification do.
            if (numChildren == 0) {
                removeGroup(group);
                // Stepping back visits the bucket that moved into this slot.
                group--;
                numGroups--;
            }
        }

        if (removeNum != 0) {
            RxEventBus.post(new PackageVersion(packageName, removeNum));
        }
    }

    /**
     * Only the first equal notification is removed; its negated number is posted and an emptied
     * bucket is dropped.
     */
    public void removeNotification(BaseNotification n) {
        int numGroups = groups.size();
        for (int group = 0; group < numGroups; ++group) {
            NotificationBucket group0 = groups.get(group);
            int numChildren = group0.count();
            for (int child = 0; child < numChildren; ++child) {
                BaseNotification v = group0.getAt(child);
                if (v.equals(n)) {
                    group0.removeAt(child);
                    removeChildren(group, --numChildren, child, 1);
                    int number = v.getNumber();
                    if (number != 0) {
                        RxEventBus.post(new PackageVersion(v.getPackageName(), -number));
                    }
                    if (numChildren == 0) {
                        removeGroup(group);
                    }
                    return;
                }
            }
        }
    }

    public Typeface getHeaderTypeface() {
        return headerTypeface;
    }

    public void setItemCallback(ItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    public void setSwipeStateListener(OnSwipeListener swipeStateListener) {
        this.swipeStateListener = swipeStateListener;
    }

    public void setDeleteListener(View.OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Counts whole days from the bucket's day to today by integer division: 0 gives the today
     * string, 1 gives yesterday, and anything else the weekday name in the default locale.
     */
    public String formatDateHeader(Calendar day) {
        long time = today.getTimeInMillis();
        long diff = time - day.getTimeInMillis();
        diff /= DateUtils.DAY_IN_MILLIS;
        return (diff == 0) ?
                context.getString(R.string.list_header_date_today) :
                (diff == 1) ?
                        context.getString(R.string.list_header_date_yesterday) :
                        getDayFormat().format(day.getTime());
    }

    /**
     * Created on first use and then reused.
     */
    private SimpleDateFormat getDayFormat() {
        if (dayFormat == null) {
            dayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
        }
        return dayFormat;
    }

    /**
     * Only expanded-view holders release anything: the notification's cached view is cleared and
     * the container emptied before the next bind.
     */
    public void recycleHolder(ItemHolder holder) {
        if (holder instanceof AndroidStyleHolder) {
            AndroidStyleHolder holder0 = (AndroidStyleHolder) holder;
            ExpandedViewNotification item = holder0.releaseItem();
            if (item != null) {
                item.clearCachedView();
            }
            holder0.contentContainer.removeAllViews();
        }
    }
}
