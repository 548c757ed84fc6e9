/*
 * Pairs a HashMap of values with an ArrayList of keys, so entries can be read by position as well
 * as by key. The methods that add or remove a single key update both collections, and the list
 * keeps keys in the order they first arrived. Lookups by key go straight to the map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Map that keeps its keys in insertion order
public final class AppInfoList {
	/**
	 * Key order. put appends a key only when the map does not already hold it.
	 */
	public List keys = new ArrayList();
	public HashMap map = null;

	public AppInfoList() {
		this(5);
	}

	public AppInfoList(int initialCapacity) {
		this.map = new HashMap(initialCapacity, 0.85F);
	}

	public final Object removeAt(int index) {
		// A null key from getKeyAt means the index was out of range, so nothing is removed.
		Object key = this.getKeyAt(index);
		return key != null ? this.remove(key) : null;
	}

	public final Object remove(Object key) {
		Object obj;
		if (this.map.containsKey(key)) {
			this.keys.remove(key);
			obj = this.map.remove(key);
		} else {
			obj = null;
		}

		return obj;
	}

	public final void clear() {
		this.keys.clear();
		this.map.clear();
	}

	public final void insert(int index, Object key, Object value) {
		// An existing key first leaves its old position, so after the add it appears once, at
		// index.
		if (this.map.containsKey(key)) {
			this.keys.remove(key);
		}

		this.map.put(key, value);
		this.keys.add(index, key);
	}

	public final void putAll(AppInfoList appInfoList) {
		this.map.putAll(appInfoList.map);
		this.keys.addAll(appInfoList.keys);
	}

	/**
	 * True only when key already held a non-null value.
	 */
	public final boolean replace(Object key, Object value) {
		return this.put(key, value) != null;
	}

	public final Object getValueAt(int index) {
		return index >= 0 && this.keys.size() > 0 && index < this.keys.size() ? this.map.get(this.keys.get(index)) : null;
	}

	public final Object put(Object key, Object value) {
		Object prev;
		if (!this.map.containsKey(key)) {
			this.keys.add(key);
			prev = this.map.put(key, value);
		} else {
			prev = this.map.put(key, value);
		}

		return prev;
	}

	public final boolean containsKey(Object key) {
		return this.map.containsKey(key);
	}

	public final Object getKeyAt(int index) {
		return index >= 0 && this.keys.size() > 0 && index < this.keys.size() ? this.keys.get(index) : null;
	}

	public final boolean containsValue(Object value) {
		return this.map.containsValue(value);
	}

	@Override
	public final Object clone() {
		return this.map.clone();
	}

	public final Object get(Object key) {
		return this.map.get(key);
	}
}
