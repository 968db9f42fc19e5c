/*
 * Stand-in for the launcher app (io.ilauncher.launcher/.SpringBoardService) that AppIconLoader binds
 * through iandroid.bridge.LauncherConnector for app icons. The launcher isn't part of this project;
 * this service answers LauncherService requests with the requested app's icon from the
 * PackageManager, streamed as the real launcher would. The start and the tests register it.
 */
package host;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.RemoteException;

import iandroid.bridge.BitmapReceiver;
import iandroid.bridge.BitmapStreamer;
import iandroid.bridge.LauncherServiceStub;

public class LauncherService extends Service {
	public static final ComponentName COMPONENT = new ComponentName("io.ilauncher.launcher",
			"io.ilauncher.launcher.SpringBoardService");

	private final LauncherServiceStub binder = new LauncherServiceStub() {
		@Override
		public void requestBitmap(String packageName, String activityName, BitmapReceiver receiver)
				throws RemoteException {
			Bitmap icon = loadIcon(packageName, activityName);
			receiver.receive(icon == null ? null : new BitmapStreamer(icon));
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	private Bitmap loadIcon(String packageName, String activityName) {
		PackageManager pm = getPackageManager();
		Drawable drawable;
		try {
			drawable = activityName != null ? pm.getActivityIcon(new ComponentName(packageName, activityName))
					: pm.getApplicationIcon(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		int width = Math.max(1, drawable.getIntrinsicWidth());
		int height = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}
}
