/*
 * Shares one String instance per distinct character run, read either from part of a String or from
 * the start of a char buffer. Strings sit in a 128-slot table chosen by hash & mask, where each
 * slot has a quick cached string plus a chain of SharedString entries. A lookup checks the quick
 * string first, then walks the chain, and adds a new entry only while the table holds fewer than
 * 1024 entries and the walk met fewer than 8 equal-hash mismatches; otherwise it returns a fresh
 * uncached copy. Equal text must be given the same hash, as hashString and hashChars compute it,
 * or it is stored twice.
 */
package unnamed;

public class StringInterner {
	private final SharedString[] entries;
	private final String[] strings;
	private final char[][] chars;
	private int count;
	private final int mask = 127; // 2^k-1
	
	public StringInterner() {
		super();
		this.count = 0;
		this.entries = new SharedString[mask + 1];
		this.strings = new String[mask + 1];
		this.chars = new char[mask + 1][];
	}
	
	/**
	 * Uses the same 31 * h + c formula as String.hashCode, so hashString(s, 0, s.length()) equals
	 * s.hashCode().
	 */
	public static final int hashString(final String text, int start, int length) {
		int hash = 0;
		int x = 0;
		while (x < length)
			hash = 31 * hash + text.charAt(start + x++);
		return hash;
	}
	
	public static final int hashChars(final char[] buffer, int length) {
		int hash = 0;
		int x = 0;
		while (x < length)
			hash = 31 * hash + buffer[x++];
		return hash;
	}
	
	public final String intern(final String source, final int start, final int length, final int hash) {
		String result = null;
		boolean cacheSlot;
		boolean same;
		int collisions;
		// The arrays hold mask + 1 entries, so any hash gives a valid slot: 300 gives 300 & 127 =
		// 44, and -1 gives 127.
		int slot = hash & mask;
		result = this.strings[slot];
		if (result != null) {
			// the quick slot is taken, so a new entry only goes into the chain
			cacheSlot = false;
			if (result.length() == length) {
				char[] cached = this.chars[slot];
				same = true;
				for (int x = 0; x < length; ++x) {
					if (source.charAt(start + x) != cached[x]) {
						same = false;
						break;
					}
				}
				if (same)
					return result;
			}
		} else {
			cacheSlot = true;
		}
		collisions = 0;
		// The loop ends only by break: a match yields the stored text, and the chain's end either
		// adds an entry or gives up.
		for (SharedString entry = this.entries[slot]; ; entry = entry.next) {
			if (null == entry) {
				// collisions counts chain entries with the same length and hash but different
				// characters.
				if (collisions >= 8) {
					result = source.substring(start, start + length);
					break;
				} else {
					if (this.count >= 1024) {
						result = source.substring(start, start + length);
						break;
					} else {
						// New entries go to the head of the chain; the quick slot is filled only
						// if it was empty when the lookup started.
						entry = new SharedString(source, start, length, hash, this.entries[slot]);
						this.entries[slot] = entry;
						if (cacheSlot) {
							this.strings[slot] = entry.text;
							this.chars[slot] = entry.chars;
						}
						result = entry.text;
						++count;
						break;
					}
				}
			} else if (length == entry.chars.length && hash == entry.count) {
				same = false;
				for (int x = 0; ; ++x) {
					if (x >= length) {
						same = true;
						break;
					}
					if (source.charAt(start + x) != entry.chars[x]) {
						break;
					}
				}
				if (same) {
					result = entry.text;
					break;
				}
				++collisions;
			}
		}
		return result;
	}
	
	/**
	 * Same as intern, but reads the first length chars of buffer instead of a slice of a String.
	 */
	public final String internChars(final char[] buffer, final int length, final int hash) {
		char[] entryChars;
		String result = null;
		boolean cacheSlot;
		boolean same;
		int collisions;
		int slot = hash & mask;
		result = this.strings[slot];
		if (result != null) {
			// the quick slot is taken, so a new entry only goes into the chain
			cacheSlot = false;
			if (result.length() == length) {
				char[] cached = this.chars[slot];
				same = true;
				for (int x = 0; x < length; ++x) {
					if (buffer[0 + x] != cached[x]) {
						same = false;
						break;
					}
				}
				if (same)
					return result;
			}
		} else {
			cacheSlot = true;
		}
		collisions = 0;
		for (SharedString entry = this.entries[slot]; ; entry = entry.next) {
			if (null == entry) {
				if (collisions >= 8) {
					result = new String(buffer, 0, length);
					break;
				} else {
					if (this.count >= 1024) {
						result = new String(buffer, 0, length);
						break;
					} else {
						entry = new SharedString(buffer, length, hash, this.entries[slot]);
						this.entries[slot] = entry;
						if (cacheSlot) {
							this.strings[slot] = entry.text;
							this.chars[slot] = entry.chars;
						}
						result = entry.text;
						++count;
						break;
					}
				}
			} else {
				entryChars = entry.chars;
				if (length == entryChars.length && hash == entry.count) {
					same = false;
					for (int x = 0; ; ++x) {
						if (x >= length) {
							same = true;
							break;
						}
						if (buffer[0 + x] != entryChars[x]) {
							break;
						}
					}
					if (same) {
						result = entry.text;
						break;
					}
					++collisions;
				}
			}
		}
		return result;
	}
}
