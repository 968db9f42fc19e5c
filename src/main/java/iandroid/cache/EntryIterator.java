/*
 * Walks the weak entries of a WeakValueMap, skipping any whose value has been collected. hasNext
 * advances and stores the next live entry, and next hands back that stored entry.
 */
package iandroid.cache;

import java.util.Iterator;
import java.util.Map.Entry;

class EntryIterator implements Iterator{

	final EntrySet entrySet;
	
	final Iterator iterator;
	
	private Entry entry;
	
	EntryIterator(EntrySet entrySet, Iterator iterator){
		this.entrySet = entrySet;
		this.iterator = iterator;
	}

	@Override
	public boolean hasNext() {
		for(;iterator.hasNext();){
			WeakEntry weakRef = (WeakEntry)iterator.next();
			if(weakRef.get() != null){
				entry = weakRef;
				return true;
			}
		}
		return false;
	}

	@Override
	public Object next() {
		// Does not advance: without a hasNext call before it, this returns the previous entry
		// again, or null before the first hasNext.
		return getEntry();
	}

	public Entry getEntry() {
		return entry;
	}
	
	@Override
	public void remove() {
		iterator.remove();
	}

}
