/*
 * Stand-in for RapidDecoder's ResourcePool (rapid.decoder.cache.ResourcePool): a small pool of
 * reusable objects, POINT for Points.
 */
package rapid.decoder.cache;

import android.graphics.Point;

import java.util.ArrayList;

public abstract class ResourcePool<T> {
	public static final ResourcePool<Point> POINT = new ResourcePool<Point>() {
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

	public synchronized T obtain() {
		int n = pool.size();
		return n > 0 ? pool.remove(n - 1) : newInstance();
	}

	public synchronized void recycle(T obj) {
		if (obj != null && pool.size() < MAX_POOLED) {
			reset(obj);
			pool.add(obj);
		}
	}
}
