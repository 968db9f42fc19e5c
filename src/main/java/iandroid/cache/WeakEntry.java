/*
 * A map entry that holds its key strongly and its value weakly, registered with the owner's queue
 * so a collected value can be traced back to its key.
 */
package iandroid.cache;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Map;

class WeakEntry extends WeakReference implements Map.Entry{

	final WeakValueMap owner;
	Object key;
	
	public WeakEntry(WeakValueMap owner,Object key,Object value, ReferenceQueue queue){
		super(value,queue);
		this.owner = owner;
		this.key = key;
	}
	
	@Override
	public Object getKey() {
		return key;
	}

	@Override
	public Object getValue() {
		return this.get();
	}
	

	@Override
	public Object setValue(Object value) {
		// Writes through the owner, which replaces this entry with a fresh one and returns the old
		// live value.
		return owner.put(key, value);
	}

}
