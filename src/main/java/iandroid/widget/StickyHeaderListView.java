/*
 * Draws a floating copy of a section header over a RecyclerView. On every draw, updateHeader walks
 * back through HeaderLookup to the header at or above the first attached row, binds it into a
 * private ViewHolder created from the adapter, measures and lays it out, and works out how far the
 * next header pushes it up; dispatchDraw then paints it over the list. Draw errors and the data
 * observer reset the cached positions. Touches that start on the drawn copy are routed into it,
 * shifted into its coordinates.
 */
package iandroid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import common.stream.function.Consumer;

import iandroid.widget.header.HeaderLookup;

/**
 * RecyclerView that pins the header of the first visible section at the top. The adapter tells
 * headers apart through HeaderLookup; the pinned copy is bound from the adapter and is pushed up
 * by the next header as it arrives. Touches on the pinned header go to that copy.
 */
public class StickyHeaderListView extends RecyclerView {
	/**
	 * Adapter position of the pinned header, its view type, and the position of the header after
	 * it; -1 when unknown. StickyHeaderListener keeps them in step with data changes.
	 */
	int headerPosition = -1;
	int headerSection = -1;
	int nextHeaderPosition = -1;

	/**
	 * Registered only on observedAdapter, so swapping adapters leaves the old one unobserved.
	 */
	private final StickyHeaderListener dataObserver = new StickyHeaderListener(this);
	private RecyclerView.Adapter observedAdapter;
	/**
	 * Reused while the header view type stays the same; cleared on adapter change because it came
	 * from the old adapter.
	 */
	private RecyclerView.ViewHolder headerHolder;
	/**
	 * Y at which the copy is drawn: 0, or negative while the next header pushes it up.
	 */
	private int headerTop;
	/**
	 * Result of the latest draw; touch routing relies on it to match what is on screen.
	 */
	private boolean headerShown;
	private boolean headerTouched;
	private Consumer<Throwable> errorHandler;

	public StickyHeaderListView(Context context) {
		this(context, null);
	}

	public StickyHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A layout manager already set from attributes is kept; otherwise a default
		// LinearLayoutManager is used.
		if(getLayoutManager() == null) {
			setLayoutManager(new LinearLayoutManager(context));
		}
	}

	/**
	 * Receives what goes wrong while the pinned header is bound or drawn; that frame then shows
	 * no pinned header.
	 */
	public void setErrorHandler(Consumer<Throwable> handler) {
		this.errorHandler = handler;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void setAdapter(RecyclerView.Adapter adapter) {
		if(observedAdapter != null) {
			// Unregistering first stops the old adapter from calling back into this view.
			observedAdapter.unregisterAdapterDataObserver(dataObserver);
		}
		observedAdapter = adapter;
		headerHolder = null;
		// Calls the observer directly so the cached positions follow the new adapter, since the
		// swap itself sends no change notification.
		dataObserver.onChanged();
		if(adapter != null) {
			adapter.registerAdapterDataObserver(dataObserver);
		}
		super.setAdapter(adapter);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Cleared before the update, so an exception leaves the header hidden rather than stale.
		headerShown = false;
		try {
			headerShown = updateHeader();
		} catch(RuntimeException ex) {
			// Forgets the cached section so the next frame searches from scratch.
			headerPosition = -1;
			headerSection = -1;
			nextHeaderPosition = -1;
			if(errorHandler != null) {
				errorHandler.accept(ex);
			}
		}
		if(headerShown) {
			// The copy is not a child, so it is drawn by hand, shifted to headerTop;
			// restoreToCount undoes the translation.
			int save = canvas.save();
			canvas.translate(0, headerTop);
			headerHolder.itemView.draw(canvas);
			canvas.restoreToCount(save);
		}
	}

	/**
	 * Finds and binds the header of the first visible row's section and its top. False when no
	 * pinned header is to be drawn.
	 */
	@SuppressWarnings("unchecked")
	private boolean updateHeader() {
		RecyclerView.Adapter adapter = getAdapter();
		// Needs a HeaderLookup adapter and at least one attached row.
		if(!(adapter instanceof HeaderLookup) || getChildCount() == 0) {
			return false;
		}
		HeaderLookup lookup = (HeaderLookup)adapter;
		View first = getChildAt(0);
		int firstPosition = getChildAdapterPosition(first);
		// A child whose adapter position is not known yields NO_POSITION, and that frame draws no
		// header.
		if(firstPosition == NO_POSITION) {
			return false;
		}
		// Searches again only when the first row has left the cached section. For example, with
		// cached header 3 and next header 10, first rows 3 to 9 reuse the bound copy, while first
		// row 10 or 2 starts a new search; a next position of -1 is open-ended.
		if(headerSection == -1 || headerPosition == -1 || firstPosition < headerPosition
				|| (nextHeaderPosition != -1 && firstPosition >= nextHeaderPosition)) {
			int header = firstPosition;
			// Rows above the first header have no header, which ends here with a negative
			// position.
			while(header >= 0 && !lookup.isHeader(header)) {
				header--;
			}
			if(header < 0) {
				headerPosition = -1;
				headerSection = -1;
				nextHeaderPosition = -1;
				return false;
			}
			int count = adapter.getItemCount();
			int next = header + 1;
			// With no later header, next ends at count, a position no attached row has, so nothing
			// pushes the copy.
			while(next < count && !lookup.isHeader(next)) {
				next++;
			}
			int viewType = adapter.getItemViewType(header);
			// A new holder is made only on a view type change; otherwise the same holder is
			// rebound.
			if(headerHolder == null || headerHolder.getItemViewType() != viewType) {
				headerHolder = adapter.createViewHolder(this, viewType);
			}
			adapter.bindViewHolder(headerHolder, header);
			headerPosition = header;
			// headerSection stores the view type, not a section index.
			headerSection = viewType;
			nextHeaderPosition = next;
		}
		// The real header row at or below the top shows itself.
		if(firstPosition == headerPosition && first.getTop() >= 0) {
			return false;
		}
		View headerView = headerHolder.itemView;
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// Exact list width minus padding and unbounded height, so the copy takes its natural
		// height; it is laid out at y 0 and moved by the canvas.
		headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerView.layout(getPaddingLeft(), 0, getPaddingLeft() + width, headerView.getMeasuredHeight());
		headerTop = 0;
		RecyclerView.ViewHolder next = findViewHolderForAdapterPosition(nextHeaderPosition);
		// Example: with a copy 48 px tall and the next header's top at 30, headerTop is -18, so
		// the copy's bottom meets the next header.
		if(next != null && next.itemView.getTop() < headerView.getHeight()) {
			headerTop = next.itemView.getTop() - headerView.getHeight();
		}
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if(action == MotionEvent.ACTION_DOWN) {
			// Decided only on ACTION_DOWN: a gesture that starts inside the drawn copy belongs to
			// it for its whole length.
			headerTouched = headerShown && ev.getY() >= headerTop
					&& ev.getY() < headerTop + headerHolder.itemView.getHeight();
		}
		if(headerTouched) {
			if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				headerTouched = false;
			}
			MotionEvent event = MotionEvent.obtain(ev);
			// The copy is laid out at y 0 but drawn at headerTop, so the event is moved into its
			// coordinates.
			event.offsetLocation(0, -headerTop);
			headerHolder.itemView.dispatchTouchEvent(event);
			// The shifted event is a separate copy, recycled after dispatch, and the original
			// event is left unchanged.
			event.recycle();
			// The pinned copy is not attached, so its changes show only when this list redraws.
			invalidate();
			// The list itself never sees this gesture.
			return true;
		}
		if(headerShown && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			// A gesture elsewhere may have changed the pinned copy too, e.g. reset its clear button.
			invalidate();
		}
		return super.dispatchTouchEvent(ev);
	}
}
