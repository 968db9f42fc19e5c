package iandroid.graphics;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Box blur in Java. The routines that were native (library "g") keep their signatures: lockPixels
 * copies the bitmap's pixels into an int[] registered under a handle, the kernels blur slices of
 * that array, and unlockPixels writes it back into the bitmap (which must be mutable).
 */
public class GraphicUtils {
	
	
	static final int cpuCount = Runtime.getRuntime().availableProcessors();
	
	/**
	 * The calling thread handles one slice, so the pool needs one thread fewer than the CPU count.
	 * With one CPU there is no pool.
	 */
	static final ExecutorService executor = cpuCount == 1 ? null : Executors.newFixedThreadPool(cpuCount - 1);
	
	/**
	 * 模糊指定区域，clip 为 null 时处理整张图，区域会被限制在图像范围内。
	 */
	public static void blurRect(Bitmap origin,Rect clip,int radius,int quality){
		// A clip is clamped to the bitmap. On 100x50, a clip of (90,40)-(120,60) becomes x=90,
		// y=40, w=10, h=10.
		int x,y,w,h;
		if(clip != null){
			x = Math.max(0, Math.min(clip.left, origin.getWidth()));
			y = Math.max(0, Math.min(clip.top, origin.getHeight()));
			w = Math.max(0, Math.min(clip.right, origin.getWidth()) - x);
			h = Math.max(0, Math.min(clip.bottom, origin.getHeight()) - y);
		}else{
			x = y = 0;
			w = origin.getWidth();
			h = origin.getHeight();
		}
		
		// An empty region skips the blur.
		if(w != 0 && h != 0){
			blur(origin, x, y, x + w, y + h, null, 0, 0, radius, quality);
		}
	
	}
	

	/**
	 * Blurs the clip rectangle of bitmap with radius r (clamped to 2..254, as in blurBitmap),
	 * repeating the box blur pass times (at least once, at most three: three box passes are close to
	 * a Gaussian). The result goes to out at (outX, outY), or back into bitmap when out is null.
	 */
	public static void blur(Bitmap bitmap
			,int clipX
			,int clipY
			,int clipRight
			,int clipBottom
			,Bitmap out
			,int outX
			,int outY
			,int r
			,int pass
	){
		int width = clipRight - clipX;
		int height = clipBottom - clipY;
		if (width <= 0 || height <= 0) {
			return;
		}
		r = Math.min(Math.max(2, r), 254);
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, clipX, clipY, width, height);
		int passes = Math.min(Math.max(1, pass), 3);
		for (int i = 0; i < passes; i++) {
			boxBlur(pixels, width, height, r, 1, 0, 1);
			boxBlur(pixels, width, height, r, 1, 0, 2);
		}
		if (out == null) {
			bitmap.setPixels(pixels, 0, width, clipX, clipY, width, height);
		} else {
			out.setPixels(pixels, 0, width, outX, outY, width, height);
		}
	}

	
	
	
	public static void blurBitmap(Bitmap bitmap, int radius) {
		// Clamped to 2..254, so 1 becomes 2 and 300 becomes 254.
		radius = Math.min(Math.max(2, radius), 254);
		long pixels = lockPixels(bitmap);
		// A zero address means the lock failed. Nothing is blurred and nothing is unlocked.
		if(pixels != 0){
			try{
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				Bitmap.Config config = bitmap.getConfig();
				// This branch never touches the executor, which is null here.
				if (GraphicUtils.cpuCount == 1) {
					if (config == Bitmap.Config.ARGB_8888) {
						GraphicUtils.kernelBlur8888(pixels, width, height, radius, 1, 0, 1);
						GraphicUtils.kernelBlur8888(pixels, width, height, radius, 1, 0, 2);
					} else if (config == Bitmap.Config.RGB_565) {
						GraphicUtils.kernelBlur565(pixels, width, height, radius, 1, 0, 1);
						GraphicUtils.kernelBlur565(pixels, width, height, radius, 1, 0, 2);
					} else {
						throw new UnsupportedOperationException();
					}
				} else {
					//多线程
					final BlurTask[] tasks = new BlurTask[GraphicUtils.cpuCount];
					Future[] futures = new Future[GraphicUtils.cpuCount-1];//第一个用主线程处理
					try{
						//启动所有的子线程
						for(int i=0;i<GraphicUtils.cpuCount;++i){
							// With 4 CPUs, slices 1 to 3 go to the pool and slice 0 runs here.
							BlurTask task = tasks[i] = BlurTask.create(config, pixels, width, height,
									radius, GraphicUtils.cpuCount, i, 1);
							
							if(i != 0){
								futures[i-1] = GraphicUtils.executor.submit(task);
							}								
						}
						tasks[0].call();
						
						// Every slice must finish pass 1 before any slice starts pass 2.
						for(Future future : futures)
							if(!future.isDone())
								future.get();
						
						//第二个Pass
						for(int i=0;i<GraphicUtils.cpuCount;++i){
							BlurTask task = tasks[i];
							// The same tasks are reused, so only the pass number changes.
							task.pass = 2;
							if(i != 0){
								futures[i-1] = GraphicUtils.executor.submit(task);
							}
						}
						tasks[0].call();
						
						for(Future future : futures)
							if(!future.isDone())
								future.get();		
						
					}catch(Exception e){
						// Slices still running finish before the pixels are unlocked; the failure
						// then reaches the caller.
						for(Future future : futures)
							try{ if(future != null) future.get(); }catch(Exception ignored){}
						throw new IllegalStateException("blur failed", e);
					}
				}				
			}finally{
				// Runs after both passes or any failure, so the pixels never stay locked.
				unlockPixels(bitmap);
			}
		}
	}


	
	/**
	 * Pixels copied out by lockPixels, by handle, until unlockPixels writes them back.
	 */
	private static final Map<Long, int[]> lockedPixels = new HashMap<>();
	private static final Map<Bitmap, Long> lockedHandles = new IdentityHashMap<>();
	private static long nextHandle = 1;

	/**
	 * A handle (never 0) to a copy of the bitmap's pixels, for the kernels; 0 if the config is not
	 * ARGB_8888 or RGB_565.
	 */
	private static synchronized long lockPixels(Bitmap bitmap) {
		Bitmap.Config config = bitmap.getConfig();
		if (config != Bitmap.Config.ARGB_8888 && config != Bitmap.Config.RGB_565) {
			return 0;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		long handle = nextHandle++;
		lockedPixels.put(handle, pixels);
		lockedHandles.put(bitmap, handle);
		return handle;
	}
	
	/**
	 * Writes the blurred pixels back into the bitmap and forgets the handle.
	 */
	public static void unlockPixels(Bitmap bitmap) {
		int[] pixels;
		synchronized (GraphicUtils.class) {
			Long handle = lockedHandles.remove(bitmap);
			pixels = handle == null ? null : lockedPixels.remove(handle);
		}
		if (pixels != null) {
			int width = bitmap.getWidth();
			bitmap.setPixels(pixels, 0, width, 0, 0, width, bitmap.getHeight());
		}
	}

	private static synchronized int[] lockedPixels(long pixels) {
		return lockedPixels.get(pixels);
	}

	static void kernelBlur8888(long pixels, int width, int height, int radius,int threadCount, int threadIndex, int pass) {
		boxBlur(lockedPixels(pixels), width, height, radius, threadCount, threadIndex, pass);
	}

	/**
	 * The locked copy is ARGB whatever the config, so this is the same kernel as kernelBlur8888;
	 * RGB_565 pixels are opaque, so their alpha stays 255.
	 */
	static void kernelBlur565(long pixels, int width, int height, int radius,int threadCount, int threadIndex, int pass) {
		boxBlur(lockedPixels(pixels), width, height, radius, threadCount, threadIndex, pass);
	}

	/**
	 * One pass of a box blur over one slice: pass 1 blurs rows along x, pass 2 blurs columns along
	 * y. Slice threadIndex of threadCount gets an equal share of the rows (pass 1) or columns (pass
	 * 2), so the slices of a pass never touch the same pixels. Each pixel becomes the average of the
	 * 2 * radius + 1 pixels around it in the pass direction, the edge pixels repeated beyond the
	 * border.
	 */
	static void boxBlur(int[] pixels, int width, int height, int radius, int threadCount, int threadIndex, int pass) {
		if (pixels == null) {
			return;
		}
		boolean horizontal = pass == 1;
		int lines = horizontal ? height : width;
		int length = horizontal ? width : height;
		int step = horizontal ? 1 : width;
		int from = (int) ((long) lines * threadIndex / threadCount);
		int to = (int) ((long) lines * (threadIndex + 1) / threadCount);
		int div = 2 * radius + 1;
		int[] a = new int[length];
		int[] r = new int[length];
		int[] g = new int[length];
		int[] b = new int[length];
		for (int line = from; line < to; line++) {
			int start = horizontal ? line * width : line;
			for (int i = 0, p = start; i < length; i++, p += step) {
				int c = pixels[p];
				a[i] = c >>> 24;
				r[i] = (c >> 16) & 0xff;
				g[i] = (c >> 8) & 0xff;
				b[i] = c & 0xff;
			}
			int sa = 0, sr = 0, sg = 0, sb = 0;
			for (int k = -radius; k <= radius; k++) {
				int i = Math.min(Math.max(k, 0), length - 1);
				sa += a[i];
				sr += r[i];
				sg += g[i];
				sb += b[i];
			}
			for (int i = 0, p = start; i < length; i++, p += step) {
				pixels[p] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
				int out = Math.max(i - radius, 0);
				int in = Math.min(i + radius + 1, length - 1);
				sa += a[in] - a[out];
				sr += r[in] - r[out];
				sg += g[in] - g[out];
				sb += b[in] - b[out];
			}
		}
	}
	
}
