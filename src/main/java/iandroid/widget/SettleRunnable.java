/*
 * Steps the drag helper's settle, reposting the layout's settleRunnable while it continues and
 * clearing settling once it stops.
 */
package iandroid.widget;

class SettleRunnable implements Runnable {
	final SwipeLeftLayout layout;
	SettleRunnable(SwipeLeftLayout layout) {
		this.layout = layout;
	}

	@Override
	public void run() {
		if (layout.dragHelper.continueSettling(false)) {
			layout.post(layout.settleRunnable);
		} else {
			layout.settling = false;
		}
	}
}
