/*
 * Checks runtime permissions, treating every permission as granted before Android M, when
 * permissions are granted at install.
 */
package iandroid.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * 权限辅助类
 *
 */
public class PermissionCompat extends ContextCompat {

	public static int hasPermission(Context context,String permission){
		// Below M this returns PERMISSION_GRANTED without asking the system.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? PackageManager.PERMISSION_GRANTED : ContextCompat.checkSelfPermission(context, permission);
	}
	
	public static boolean hasAllPermissions(Context context,String[] permissions){
		// Before M, or for an empty array, the result is true.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			for(String permission : permissions){
				if(hasPermission(context, permission) != PackageManager.PERMISSION_GRANTED )
					return false;
			}
		}
		return true;
	}
	
}
