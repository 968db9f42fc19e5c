/*
 * Fetches bitmaps for activities from the launcher's service. requestBitmap binds on demand and
 * runs the request at once when the service is connected. Otherwise it queues the request for
 * LauncherConnection to run on connect, and it answers null at once when binding cannot start.
 */
package iandroid.bridge;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import java.util.ArrayList;

public class LauncherConnector {
    private Context context;
    Handler handler;
    private ServiceConnection connection = new LauncherConnection(this);
    LauncherService service;
    ArrayList<Runnable> pendingTasks;

    public LauncherConnector(Context context) {
        this.context = context;
        // The handler uses the looper of the constructing thread, and decoded bitmaps are
        // delivered there.
        this.handler = new Handler();
        this.pendingTasks = new ArrayList<>();
    }

    public void requestBitmap(String packageName, String className, BitmapCallback callback) {
        // Each call made while unconnected calls bindLauncher again. A false result or an
        // exception means the service cannot be reached, so the callback gets null immediately.
        if (this.service == null && !this.bindLauncher()) {
            callback.onBitmap(null);
        } else {
            this.runOrQueue(new LauncherRequest(this, packageName, className, callback));
        }
    }

    private void runOrQueue(Runnable runnable) {
        if (this.service != null) {
            runnable.run();
        } else {
            // Queued tasks wait for LauncherConnection.onServiceConnected, which runs them in
            // order.
            this.pendingTasks.add(runnable);
        }
    }

    private boolean bindLauncher() {
        try {
            Intent intent = new Intent();
            intent.setClassName("io.ilauncher.launcher", "io.ilauncher.launcher.SpringBoardService");
            return this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            return false;
        }
    }

    public void unbind() {
        try {
            // Any exception from unbinding, such as when nothing is bound, is swallowed.
            this.context.unbindService(this.connection);
        } catch (Exception ignored) {
        }
    }
}
