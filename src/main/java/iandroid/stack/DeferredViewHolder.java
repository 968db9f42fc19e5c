/*
 * Queues actions until the holder is marked ready, then runs them in the order they were added;
 * once it is ready, actions run immediately. reset turns queuing back on. Subclasses supply their
 * view through createView, and the holder keeps only the application context.
 */
package iandroid.stack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class DeferredViewHolder {
	
	private boolean ready = false;
	private ArrayList<Runnable> pendingActions;
	private Context appContext;
	
	protected DeferredViewHolder(Context appContext) {
		// Storing the application context means the holder never keeps an activity context.
		this.appContext = appContext.getApplicationContext();
	}
	
	public abstract View createView(LayoutInflater inflater, ViewGroup container);
	
	public void reset() {
		ready = false;
	}
	
	public Context getContext() {
		return appContext;
	}

	public void runWhenReady(Runnable action) {
		if (!ready) {
			if (pendingActions == null)
				pendingActions = new ArrayList<Runnable>();
			pendingActions.add(action);
		}
		else {
			// When the holder is ready, the action runs synchronously on the caller's thread.
			action.run();
		}
	}
	
	public void markReady() {
		ready = true;
		if (pendingActions != null) {
			for (Runnable action : pendingActions)
				action.run();
			// The queue is cleared after it runs, so a later reset starts with an empty queue.
			pendingActions = null;
		}
	}
}
