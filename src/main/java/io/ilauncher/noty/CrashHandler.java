/*
 * Uncaught-exception handler that first removes the service's windows, then hands the throwable to
 * the service's defaultExceptionHandler if it is set.
 */
package io.ilauncher.noty;

class CrashHandler implements Thread.UncaughtExceptionHandler {

	final NotyService service;

	CrashHandler(NotyService service) {
		this.service = service;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Thread.UncaughtExceptionHandler defaultHandler = service.defaultExceptionHandler;
		service.removeWindows();
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, throwable);
		}
	}
}
