/*
 * Runs one ARGB_8888 blur slice: call passes the task's fields to GraphicUtils.kernelBlur8888 and
 * returns null.
 */
package iandroid.graphics;

class Blur8888Task extends BlurTask {

	@Override
	public Void call() {
		 return runKernel();
	}

	public Blur8888Task(long pixels, int width, int height, int radius,
			int threadCount, int threadIndex, int pass) {
		super(pixels, width, height, radius, threadCount, threadIndex, pass);
	}

	public Void runKernel() {
		GraphicUtils.kernelBlur8888(pixels, width, height, radius, threadCount, threadIndex, pass);
		return null;
	}
	

}
