/*
 * Presents a WeakValueMap as a set of Map.Entry objects, with no state of its own. Adds and
 * removes go to the map. Lookups compare against the live value the map holds now. Iteration and
 * toArray read the map's inner HashMap directly, so they see the WeakEntry objects it stores.
 */
package iandroid.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

class EntrySet implements Set{
	
	final WeakValueMap map;
	
	EntrySet(WeakValueMap map) {
		super();
		this.map = map;
	}

	@Override
	public boolean add(Object obj) {
		return putEntry((Entry)obj);
	}

	public boolean putEntry(Entry entry) {
		// The pair is stored as a new weak entry; putEntry reports true whatever the map held, so
		// addAll returns true as well.
		map.put(entry.getKey(),entry.getValue());
		return true;
	}	
	
	@Override
	public boolean addAll(Collection coll) {
		boolean success = true;
		for(Iterator it = coll.iterator(); it.hasNext();)
			success = putEntry((Entry)it.next());
		return success;
	}

	@Override
	public void clear() {
		map.clear();
	}

	@Override
	public boolean contains(Object obj) {
		Entry entry = (Entry)obj;
		Object value = map.get(entry.getKey());
		// A key whose value is missing or collected reads as null here, so such an entry never
		// counts as contained, even if its own value is null.
		return value == null ? false : value.equals(entry.getValue());
	}

	@Override
	public boolean containsAll(Collection coll) {
		for(Iterator it = coll.iterator(); it.hasNext();)
			if(!contains(it.next()))
				return false;
		return true;
	}

	@Override
	public boolean isEmpty() {
		return map.isEmpty();
	}

	@Override
	public Iterator iterator() {
		// The underlying iterator runs over WeakEntry values; EntryIterator filters out the
		// cleared ones.
		return new EntryIterator(this, map.map.values().iterator());
	}

	@Override
	public boolean remove(Object obj) {
		// Removes the mapping only while the map still holds this entry's key and value.
		return contains(obj) && map.remove(((Entry)obj).getKey()) != null;
	}

	@Override
	public boolean removeAll(Collection coll) {
		boolean changed = false;
		for(Iterator it = coll.iterator(); it.hasNext();)
			changed |= remove(it.next());
		return changed;
	}

	@Override
	public boolean retainAll(Collection coll) {
		return false;
	}

	@Override
	public int size() {
		return map.size();
	}

	@Override
	public Object[] toArray() {
		// The array holds the map's WeakEntry objects, cleared ones included.
		return map.map.values().toArray();
	}

	@Override
	public Object[] toArray(Object[] array) {
		return map.map.values().toArray(array);
	}
	

}
