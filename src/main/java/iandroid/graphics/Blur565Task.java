/*
 * Runs one RGB_565 blur slice: call passes the task's fields to GraphicUtils.kernelBlur565 and
 * returns null.
 */
package iandroid.graphics;

class Blur565Task extends BlurTask {

	@Override
	public Void call() {
		return runKernel();
	}

	public Blur565Task(long pixels, int width, int height, int radius,
			int threadCount, int threadIndex, int pass) {
		super(pixels, width, height, radius, threadCount, threadIndex, pass);
	}

	public Void runKernel() {
		GraphicUtils.kernelBlur565(pixels, width, height, radius, threadCount, threadIndex, pass);
		return null;
	}

}
