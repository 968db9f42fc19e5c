/*
 * Exposes one shared Feature; isEnabled returns true, so it reads enabled.
 */
package iandroid.feature;

import stream.core.feature.Feature;

public class Features {
	
	public static final Feature feature = EnabledFeature.getInstance(); 
	
	static boolean isEnabled(){
		return true;
	}
	
}
