/*
 * Stand-in for RapidDecoder (rapid.decoder.cache.ResourcePool) under the obfuscated name the app uses:
 * a small pool of reusable objects. d = the Point pool; d() = obtain(), c(obj) = recycle(obj).
 */
package rapid.decoder.a;

import android.graphics.Point;

import java.util.ArrayList;

public abstract class k<T> {
	public static final k<Point> d = new k<Point>() {
		@Override
		protected Point newInstance() {
			return new Point();
		}

		@Override
		protected void reset(Point p) {
			p.set(0, 0);
		}
	};

	private static final int MAX_POOLED = 4;
	private final ArrayList<T> pool = new ArrayList<T>();

	protected abstract T newInstance();

	protected abstract void reset(T obj);

	/** obtain() */
	public synchronized T d() {
		int n = pool.size();
		return n > 0 ? pool.remove(n - 1) : newInstance();
	}

	/** recycle(obj) */
	public synchronized void c(T obj) {
		if (obj != null && pool.size() < MAX_POOLED) {
			reset(obj);
			pool.add(obj);
		}
	}
}
