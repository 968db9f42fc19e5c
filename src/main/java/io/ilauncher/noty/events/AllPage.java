/*
 * Shows the notification list and tracks which row control, a ClearButton or a SwipeLeftLayout, is
 * open as the selection. The constructor gives the adapter one listener per event. The clear,
 * delete, swipe and touch listeners in this package report back through setSelectedView, which
 * posts a BooleanHolder on RxEventBus and switches every visible ItemHolder. setSelectedView reads
 * listView, so it needs createView to have run, and reset drops the view references but keeps the
 * adapter.
 */
package io.ilauncher.noty.events;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import iandroid.util.CalendarUtils;
import iandroid.util.ViewUtils;
import iandroid.stack.DeferredViewHolder;
import iandroid.stack.RxEventBus;
import iandroid.widget.ClearButton;
import iandroid.widget.StickyHeaderListView;
import iandroid.widget.SwipeLeftLayout;

import io.ilauncher.noty.BooleanHolder;
import io.ilauncher.noty.NotyService;
import io.ilauncher.noty.R;
import io.ilauncher.noty.adapter.ItemHolder;
import io.ilauncher.noty.adapter.NotificationAdapter;

import java.util.Calendar;

public class AllPage extends DeferredViewHolder {
    final NotyService service;
    NotificationAdapter adapter;
    StickyHeaderListView listView;
    /**
     * Row control currently open as the selection, or null; the listener classes compare it with
     * the view they handle before releasing it.
     */
    View selectedView;
    /**
     * Set when a touch closed a selection, so SelectionTouchListener swallows the rest of that
     * gesture until ACTION_UP or ACTION_CANCEL.
     */
    boolean touchActive;
    private TextView emptyView;
    private Calendar selectedDate;
    private ViewGroup container;

    public AllPage(Context context, NotyService service) {
        super(context);
        this.service = service;

        adapter = new NotificationAdapter(context, service.getNotificationHelper());
        adapter.setClearListener(new ClearListener(this, service));
        adapter.setSwipeListener(ClearButtonCallback.create(this));
        adapter.setSwipeStateListener(SwipeLeftCallback.create(this));
        adapter.setDeleteListener(new ButtonClickListener(this, service));
    }

    /**
     * Passing the view that is already selected does nothing, so the event is posted only on a
     * real change. A null view makes every attached ItemHolder interactive again; a non-null view
     * makes them all non-interactive, including the row that holds the selected control.
     */
    void setSelectedView(View view) {
        if (selectedView != view) {
            selectedView = view;

            boolean fullyExpanded = view == null;
            RxEventBus.post(new BooleanHolder(fullyExpanded));

            int count = listView.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = listView.getChildAt(i);
                RecyclerView.ViewHolder holder = listView.getChildViewHolder(child);
                if (holder instanceof ItemHolder) {
                    ((ItemHolder) holder).setInteractive(fullyExpanded);
                }
            }

            // The selected control itself is then enabled again, the ClearButton directly or the
            // delete button inside a swiped SwipeLeftLayout, so it can still be tapped while its
            // row is non-interactive.
            if (view instanceof ClearButton) {
                view.setEnabled(true);
            } else if (view instanceof SwipeLeftLayout) {
                view.findViewById(R.id.delete_button).setClickable(true);
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        container = (ViewGroup) inflater.inflate(R.layout.page_all, parent, false);

        bindViews(container);
        setupList();
        initExtras();
        initEmptyState();
        return container;
    }

    private void initEmptyState() {
    }

    @Override
    public void reset() {
        listView = null;
        emptyView = null;
        container = null;
        super.reset();
    }

    private void bindViews(View view) {
        listView = (StickyHeaderListView) view.findViewById(R.id.list);
        emptyView = (TextView) view.findViewById(R.id.empty);
    }

    /**
     * Needs bindViews to have run, since it uses emptyView and listView. Change animations are
     * switched off on the list's item animator, and errors the list reports go to the shared
     * ErrorLogger.
     */
    private void setupList() {
        ViewUtils.setTypeface(emptyView, adapter.getHeaderTypeface());
        adapter.setEmptyView(emptyView);

        adapter.setItemCallback(new ItemIntentListener(this));

        listView.setAdapter(adapter);
        ((SimpleItemAnimator) listView.getItemAnimator()).setSupportsChangeAnimations(false);
        listView.setOnTouchListener(new SelectionTouchListener(this));

        listView.setErrorHandler(ErrorLogger.getInstance());
    }

    /**
     * Only closes the control on screen; selectedView stays set, so callers follow with
     * setSelectedView(null) to release the other rows.
     */
    final void clearSelection() {
        if (selectedView instanceof ClearButton) {
            ((ClearButton) selectedView).reset();
        } else if (selectedView instanceof SwipeLeftLayout) {
            ((SwipeLeftLayout) selectedView).close();
        }
    }

    private void initExtras() {
    }

    public NotificationAdapter getAdapter() {
        return adapter;
    }

    public void setTypeface(Typeface typeface) {
        adapter.setHeaderTypeface(typeface);
    }

    public void setTypefaceBold(Typeface typefaceBold) {
        adapter.setBodyTypeface(typefaceBold);
    }

    public void setTypefaceLight(Typeface typefaceLight) {
        adapter.setTitleTypeface(typefaceLight);
    }

    /**
     * Year, month and day are compared, so 09:00 and 17:30 on the same date keep the stored start
     * of day and skip adapter.setDate; notifyDataSetChanged still runs on every call.
     */
    public void setDate(Calendar date) {
        if (selectedDate == null || (selectedDate.get(Calendar.YEAR) != date.get(Calendar.YEAR) || selectedDate.get(Calendar.MONTH) != date.get(Calendar.MONTH) ||
                selectedDate.get(Calendar.DAY_OF_MONTH) != date.get(Calendar.DAY_OF_MONTH))) {
            selectedDate = CalendarUtils.startOfDay(date, false);
            adapter.setDate(selectedDate);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing when no row is selected. Otherwise it closes the control, clears the selection,
     * which posts a true BooleanHolder, and then posts true again.
     */
    public void dismissSelection() {
        if (selectedView != null) {
            clearSelection();
            setSelectedView(null);
            RxEventBus.post(new BooleanHolder(true));
        }
    }
}
