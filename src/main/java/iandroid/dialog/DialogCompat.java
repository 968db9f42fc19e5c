/*
 * Builds dialogs styled for the running API level. Newer levels get the device-default light
 * themes, older ones fall back to Holo light or the plain constructors.
 */
package iandroid.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;

public final class DialogCompat {
	
	/**
	 * Chosen once at class load: API 23+ uses the device-default light alert style, 14–22
	 * THEME_DEVICE_DEFAULT_LIGHT, lower levels THEME_HOLO_LIGHT.
	 */
	@SuppressLint("InlinedApi")
	public static int dialogTheme = Build.VERSION.SDK_INT >= 23 ? 
			android.R.style.Theme_DeviceDefault_Light_Dialog_Alert 
			: (Build.VERSION.SDK_INT >= 14 ? AlertDialog.THEME_DEVICE_DEFAULT_LIGHT : AlertDialog.THEME_HOLO_LIGHT);
	
	
	/**
	 * 根据当前的SDK版本，创建适当的构造器
	 */
	@SuppressLint("NewApi")
	public static AlertDialog.Builder createAlertBuilder(Context context, int theme){
		// Below API 11 the theme argument is ignored.
		return Build.VERSION.SDK_INT >= 11 ? 
				new AlertDialog.Builder(context, theme)
				: new AlertDialog.Builder(context);
	}
	
	
	public static ProgressDialog createProgressDialog(Context context){
		// API 14+ uses the device-default light dialog, 11–13 Holo light, older the default style.
		return Build.VERSION.SDK_INT >= 14 ? 
				new ProgressDialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog) 
				: (
						Build.VERSION.SDK_INT >= 11 ? new ProgressDialog(context,android.R.style.Theme_Holo_Light_Dialog)
								: new ProgressDialog(context)
				);
	}
	
}
