/*
 * Relays accessibility events from other apps. On creation it registers a receiver for a
 * permission-guarded status bar broadcast, binds to NotyService and announces its launch; on
 * destruction it announces termination and releases the receiver and the binding. Notification
 * events are subscribed to only below API 18; each is wrapped in a StatusNotification and passed
 * to the listener field. Window changes are rebroadcast with their package and class names to
 * holders of STATUS_BAR_SERVICE.
 */
package io.ilauncher.noty;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.RemoteException;
import android.view.accessibility.AccessibilityEvent;

import iandroid.bridge.NotificationListener;
import iandroid.bridge.StatusNotification;
import iandroid.support.ComponentIntent;
import iandroid.support.ReceiverUtils;

public class AccessibilityService extends android.accessibilityservice.AccessibilityService {

	/**
	 * The same connection object is passed to bindService and later to unbindService.
	 */
	private ServiceConnection connection = new NotyServiceConnection(this);
	
    /**
     * Registered in onCreate for STATUS_BAR_LAUNCHED and unregistered in onDestroy; it is
     * constructed with this service as its argument.
     */
    private final BroadcastReceiver statusReceiver = new ServiceReconnectReceiver(this);

    
	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter intentFilter = new IntentFilter("iandroid.intent.action.STATUS_BAR_LAUNCHED");
		// Only broadcasters holding the STATUS_BAR_SERVICE permission can deliver to this
		// receiver.
		registerReceiver(statusReceiver, intentFilter, "iandroid.permission.STATUS_BAR_SERVICE", null);
		bindNotyService();
        ComponentIntent intent=new ComponentIntent("iandroid.intent.action.ACCESSIBILITY_SERVICE_LAUNCHED");
        sendBroadcast(intent,"iandroid.permission.STATUS_BAR_SERVICE");

	}
	
	@Override
	public void onDestroy() {
        ComponentIntent intent=new ComponentIntent("iandroid.intent.action.ACCESSIBILITY_SERVICE_TERMINATED");
        sendBroadcast(intent,"iandroid.permission.STATUS_BAR_SERVICE");
		ReceiverUtils.unregisterSafely(this, statusReceiver);
		// unbindService throws IllegalArgumentException when the connection is not bound; the
		// exception is swallowed so that super.onDestroy still runs.
		try {
			unbindService(connection);
		} catch (Exception e) {
		}
		super.onDestroy();
	}
	
	/**
	 * Never assigned in this class; while it stays null, notification events are read and then
	 * dropped.
	 */
	NotificationListener listener;
    
	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		CharSequence packageName = event.getPackageName();
		// Events without a source package are ignored for both event types.
		if (packageName == null) {
			return;
		}
		String packageNameStr = packageName.toString();
		switch (event.getEventType()) {
		case AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED: {
			Notification notification = (Notification) event.getParcelableData();
			if (notification == null) {
				return;
			}
			if (listener != null) {
				StatusNotification sn = new StatusNotification(packageNameStr,
					notification);
				try {
					// A RemoteException from this call is only printed, and the notification is
					// not retried.
					listener.onNotificationPosted(sn);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
			break;
		case AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED: {
			CharSequence className = event.getClassName();
			if (className == null) {
				return;
			}
			String classNameStr = className.toString();
			// Because && binds tighter than ||, this drops only android.widget windows from
			// packages that isSystemUiPackage rejects. For example, package com.example with class
			// android.widget.FrameLayout returns here, but the same class from a package that
			// isSystemUiPackage accepts is broadcast.
			if (packageNameStr == null
				|| classNameStr == null
				|| !NotyService.isSystemUiPackage(packageNameStr)
				&& classNameStr.startsWith("android.widget.")) {
				return;
			}
			// Windows from the package installer are never rebroadcast.
			if ("com.android.packageinstaller".equals(packageNameStr)) {
				return;
			}
            ComponentIntent intent=new ComponentIntent("iandroid.noty.action.WINDOW_STATE_CHANGED");
            intent.putExtra("packageName", packageNameStr);
            intent.putExtra("className", classNameStr);
            sendBroadcast(intent,"iandroid.permission.STATUS_BAR_SERVICE");
		}
			break;
		default:
			break;
		}
	}


	@Override
	public void onInterrupt() {
	}

	final void bindNotyService() {
        ComponentIntent intent=new ComponentIntent(this,NotyService.class);
		// Flag 0 omits BIND_AUTO_CREATE, so the binding does not start NotyService; it connects
		// only while that service is running.
		bindService(intent, connection, 0);
	}
	
	@Override
	protected void onServiceConnected() {
		super.onServiceConnected();
		// setServiceInfo replaces the configured event types, so onAccessibilityEvent receives
		// only window-state changes, plus notifications on older releases.
		AccessibilityServiceInfo serviceInfo = new AccessibilityServiceInfo();
		serviceInfo.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
		// Below API 18 notifications are also taken from accessibility events
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			serviceInfo.eventTypes |= AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
		}
		serviceInfo.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
	    setServiceInfo(serviceInfo);
	}
}
