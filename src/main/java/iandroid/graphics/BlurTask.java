/*
 * Holds the parameters for blurring one slice of a locked pixel handle in one pass. create picks
 * the subclass matching the bitmap's config. blurBitmap builds one task per CPU, runs them for
 * pass 1, then reruns the same tasks with pass set to 2.
 */
package iandroid.graphics;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

/**
 * One slice of one blur pass. threadCount and threadIndex choose the slice for the kernel.
 */
abstract class BlurTask implements Callable<Void> {

	public final int radius;
	public final int threadCount;
	public final int threadIndex;
	/**
	 * Not final so a task can be reused for the second pass.
	 */
	public int pass;
	/**
	 * Handle from lockPixels. It is only usable until unlockPixels.
	 */
	public final long pixels;
	public final int width;
	public final int height;
	
	public BlurTask(long pixels, int width, int height, int radius,
			int threadCount, int threadIndex, int pass) {
		super();
		this.radius = radius;
		this.threadCount = threadCount;
		this.threadIndex = threadIndex;
		this.pass = pass;
		this.pixels = pixels;
		this.width = width;
		this.height = height;
	}

	public static BlurTask create(Bitmap.Config config,long pixels, int width, int height, int radius,
			int threadCount, int threadIndex, int pass) {
		BlurTask task;
		// Only ARGB_8888 and RGB_565 have kernels; any other config throws.
		if (config == Bitmap.Config.ARGB_8888) {
			task = new Blur8888Task(pixels, width, height, radius, threadCount, threadIndex, pass);
		} else if (config == Bitmap.Config.RGB_565) {
			task = new Blur565Task(pixels, width, height, radius, threadCount, threadIndex, pass);
		} else {
			throw new UnsupportedOperationException();
		}
		return task;
	}

}
