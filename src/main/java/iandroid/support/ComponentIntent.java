/*
 * An Intent subclass whose constructors pass straight to the matching Intent constructors, adding
 * no state.
 */
package iandroid.support;

import android.content.Context;
import android.content.Intent;

public class ComponentIntent extends Intent {

	public ComponentIntent(){
		super();
	}
	
	public ComponentIntent(Context context, Class<?> cls) {
		super(context, cls);
	}
	
	public ComponentIntent(String action){
		super(action);
	}
	
}
