/*
 * A map whose values are weakly held: the inner HashMap maps each key to a WeakEntry. When a value
 * is collected its entry lands on the queue, and reads purge those keys first. get also drops an
 * entry it finds cleared, so callers see null rather than an empty slot.
 */
package iandroid.cache;

import java.lang.ref.ReferenceQueue;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WeakValueMap<K,V> extends AbstractMap<K,V> implements Map<K,V>{

	/**
	 * Receives each WeakEntry once its value is collected.
	 */
	private ReferenceQueue<V> queue = new ReferenceQueue<V>();
	
	/**
	 * Package-private so EntrySet can iterate the raw entries.
	 */
	HashMap map = new HashMap();
	

	@Override
	public void clear() {
		map.clear();
		// Queued references now belong to entries already gone, so they are discarded.
		drainQueue();
	}

	@Override
	public int size() {
		removeStaleEntries();
		return map.size();
	}
	

	@Override
	public V get(Object key) {
		removeStaleEntries();
		WeakEntry weakRef = (WeakEntry)map.get(key);
		if(weakRef == null){
			return null;
		}else{
			V value = (V) weakRef.get();
			// Cleared but not yet queued; the dead mapping is removed at once.
			if(value == null) 
				map.remove(key);
			return value;
		}
	}
	
	
	@Override
	public V put(K key, V value) {
		final HashMap map = this.map;
		WeakEntry old = (WeakEntry)map.get(key);
		// Null both when the key is absent and when its value was already collected.
		V oldValue = old == null ? null : (V) old.get();
		// put does not purge; stale entries wait for the next read.
		map.put(key, new WeakEntry(this,key,value,queue));
		return oldValue;
	}

	@Override
	public boolean containsKey(Object key) {
		removeStaleEntries();
		return map.containsKey(key);
	}

	@Override
	public boolean containsValue(Object value) {
		removeStaleEntries();
		// Cleared entries yield null and are skipped.
		for(Object obj : map.values()){
			Object current = ((WeakEntry)obj).get();
			if(current != null && current.equals(value))
				return true;
		}
		return false;
	}

	@Override
	public Set<Entry<K, V>> entrySet() {
		// A new view each call, backed by this map.
		return new EntrySet(this);
	}
	
	
	final void drainQueue() {
		final ReferenceQueue queue = this.queue;
		while(queue.poll() !=null);
	}
	
	/**
	 * Each queued reference carries its key, so purging costs one removal per collected value. A
	 * key put again since then holds a newer entry, which stays.
	 */
	private void removeStaleEntries(){
		final ReferenceQueue queue = this.queue;
		final HashMap map = this.map;
		WeakEntry entry = null;
		while((entry=(WeakEntry)queue.poll())!=null){
			Object key = entry.key;
			if(key != null && map.get(key) == entry)
				map.remove(key);
		}
	}

}
