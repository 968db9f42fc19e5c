/*
 * The single shared Feature whose isEnabled defers to Features.isEnabled.
 */
package iandroid.feature;

import stream.core.feature.Feature;

class EnabledFeature implements Feature {

	private static final EnabledFeature INSTANCE = new EnabledFeature();
	
	private EnabledFeature(){}
	
	public static Feature getInstance() {
		return INSTANCE;
	}

	@Override
	public boolean isEnabled() {
		return Features.isEnabled();
	}

}
