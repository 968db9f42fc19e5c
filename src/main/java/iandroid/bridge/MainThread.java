/*
 * Lazily creates one Handler bound to the main looper and hands the same instance to every caller.
 */
package iandroid.bridge;

import android.os.Handler;
import android.os.Looper;

/**
 * One shared handler for the main looper, created on first use.
 */
public final class MainThread {
    private static Handler handler;

    private MainThread() {
    }

    /**
     * synchronized keeps two first callers on different threads from each creating a handler.
     */
    public static synchronized Handler getHandler() {
        if (handler == null)
            handler = new Handler(Looper.getMainLooper());
        return handler;
    }
}
