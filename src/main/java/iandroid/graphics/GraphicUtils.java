package iandroid.graphics;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The native blur routines live in library "g", which is loaded before any method runs.
 */
public class GraphicUtils {
	
	static{
		System.loadLibrary("g");
	}
	
	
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
			w = Math.max(0, Math.min(clip.width(), origin.getWidth() - x));
			h = Math.max(0, Math.min(clip.height(), origin.getHeight() - y));
		}else{
			x = y = 0;
			w = origin.getWidth();
			h = origin.getHeight();
		}
		
		// An empty region skips the native call.
		if(w != 0 && h != 0){
			blur(origin, x, y, x + w, y + h, null, 0, 0, radius, quality);
		}
	
	}
	

	public static native void blur(Bitmap bitmap
			,int clipX
			,int clipY
			,int clipRight
			,int clipBottom
			,Bitmap out
			,int outX
			,int outY
			,int r
			,int pass
	);

	
	
	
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
						
					}
				}				
			}finally{
				// Runs after both passes or any failure, so the pixels never stay locked.
				unlockPixels(bitmap);
			}
		}
	}


	
	private static native long lockPixels(Bitmap bitmap);
	
	public static native void unlockPixels(Bitmap bitmap);
	

	static native void kernelBlur8888(long pixels, int width, int height, int radius,int threadCount, int threadIndex, int pass);

	static native void kernelBlur565(long pixels, int width, int height, int radius,int threadCount, int threadIndex, int pass);
	
}
