/*
 * Unregisters a receiver, skipping a null context and swallowing any Throwable, such as one for an
 * unregistered receiver.
 */
package iandroid.support;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * 广播接收器的辅助类
 *
 */
public class ReceiverUtils {

	public static void unregisterSafely(Context context,BroadcastReceiver receiver){
		if(context != null){
			try {
				context.unregisterReceiver(receiver);
			} catch (Throwable e) {
				//什么都不做
			}
		}
	}
	
}
