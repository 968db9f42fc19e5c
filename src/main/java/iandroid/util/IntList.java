/*
 * Stores ints in a backing array whose first size slots are live; the array starts at 16 slots and
 * only grows.
 */
package iandroid.util;

import java.util.Arrays;

/**
 * A growable array of ints.
 */
public class IntList {

	private int[] values = new int[16];
	private int size;

	public int size() {
		return size;
	}

	public int get(int index) {
		if (index < 0 || index >= size) {
			throw new IndexOutOfBoundsException("index " + index + ", size " + size);
		}
		return values[index];
	}

	public void set(int index, int value) {
		if (index < 0 || index >= size) {
			throw new IndexOutOfBoundsException("index " + index + ", size " + size);
		}
		values[index] = value;
	}

	/**
	 * Inserts all of toInsert before index (index == size appends).
	 */
	public void insertAll(int index, int[] toInsert) {
		if (index < 0 || index > size) {
			throw new IndexOutOfBoundsException("index " + index + ", size " + size);
		}
		int n = toInsert.length;
		if (size + n > values.length) {
			// Grows to at least double: with capacity 16 and size 16, inserting 3 values gives 32
			// slots and inserting 40 gives 56.
			values = Arrays.copyOf(values, Math.max(values.length * 2, size + n));
		}
		// The tail is shifted right before the new values are copied in, because copying first
		// would overwrite it.
		System.arraycopy(values, index, values, index + n, size - index);
		System.arraycopy(toInsert, 0, values, index, n);
		size += n;
	}

	/**
	 * Removes the values from from (inclusive) to to (exclusive).
	 */
	public void removeRange(int from, int to) {
		if (from < 0 || to > size || from > to) {
			throw new IndexOutOfBoundsException("range " + from + ".." + to + ", size " + size);
		}
		// Example: with size 10, removeRange(2, 5) moves the 5 values from index 5 to index 2 and
		// leaves size 7, while from == to removes nothing. Slots past size keep old values, and
		// the array never shrinks.
		System.arraycopy(values, to, values, from, size - to);
		size -= to - from;
	}
}
