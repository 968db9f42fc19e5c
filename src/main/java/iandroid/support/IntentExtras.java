/*
 * Puts a Boolean, String or Integer extra and reports the type name used.
 */
package iandroid.support;

import android.content.Intent;

public class IntentExtras {

	/**
	 * 返回intent类型名
	 */
	public static String putTypedExtra(Intent intent,String key,Object value){
		// Stays null for any other type, including null values, and then nothing is put.
		String type = null;
		if(value instanceof Boolean){
			intent.putExtra(key, (Boolean)value);
			type = "boolean";
		}else if(value instanceof String){
			intent.putExtra(key, (String)value);
			type = "string";
		}else if(value instanceof Integer){
			intent.putExtra(key, (Integer)value);
			type = "int";
		}
		return type;
	}
}
