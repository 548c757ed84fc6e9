/*
 * Filters an AppInfoList of groups by a typed query on the filter's worker thread and hands the
 * matching list to resultListener on the UI thread. A numeric query is looked up in each group's
 * phone numbers and any other text in its name, and the character range of each hit is kept in
 * highlights, keyed by the item's hash code, for getHighlight. When the new query extends the
 * previous one of the same kind, only the previous result is searched again. The last query and
 * result are shared between performFiltering and publishResults, which both lock on the filter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class GroupSearchFilter extends BaseSearchFilter {
	/**
	 * Item hash code to highlight range: int[]{start, end} for a name hit, int[]{number index,
	 * start, end} for a phone-number hit; null after an empty query.
	 */
	HashMap highlights = null;
	public ArrayList results = null;
	public int[] positions = null;
	ActionCallback resultListener = null;
	ContactGroup group;
	
	private java.lang.String lastQuery;
	private AppInfoList lastResult;
	private AppInfoList source;
	
	public GroupSearchFilter(AppInfoList source, ActionCallback listener) {
		super();
		this.source = source;
		this.resultListener = listener;
	}
	
	/**
	 * drop discards the map after clearing it, and create allocates an empty one if none exists;
	 * an empty query drops it, a non-empty query clears or creates it.
	 */
	private void resetHighlights(boolean drop, boolean create) {
		if (this.highlights != null) {
			this.highlights.clear();
			if (drop) this.highlights = null;
		}
		if (create && this.highlights == null)
			this.highlights = new HashMap(5);
	}
	
	public final Object getHighlight(int key) {
		return this.highlights != null ? this.highlights.get(key) : null;
	}
	
	/**
	 * True only after a pass with a non-empty query, since an empty one sets lastQuery to null.
	 */
	public final boolean hasQuery() {
		return this.lastQuery != null && this.lastQuery.length() > 0;
	}
	
	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		synchronized (this) {
			Logger.logWarning("uhuacall", "search key in:" + constraint);
			if (this.results != null) {
				this.results.clear();
				this.results = null;
			}
			if (this.positions != null)
			this.positions = null;
			FilterResults retval = new FilterResults();
			// An empty or null query returns the whole source and clears lastQuery, so the next
			// query searches the full source again.
			if (constraint == null || constraint.length() == 0) {
				this.lastQuery = null;
				retval.values = this.source;
				retval.count = this.source.map.size();
				resetHighlights(true, false);
			} else {
				String query = constraint.toString();
				// 3 marks a numeric query searched in phone numbers; 1 marks a text query searched
				// in names.
				int queryType = ResourceUtils.isNumeric(query, false) ? 3 : 1;
				resetHighlights(false, true);
				// The previous result is reused only if the new query is longer, starts with the
				// previous query and is numeric exactly when that one was: after "12", "123" scans
				// the old hits, while "1" or "12a" scans the whole source.
				AppInfoList orig =
					this.lastResult == null || this.lastQuery == null || query.length() <= this.lastQuery.length()
					|| ResourceUtils.isNumeric(this.lastQuery, false) != (queryType == 3)
					|| lastQuery.equals(query.substring(0, lastQuery.length())) == false ? this.source : this.lastResult;
				int wordCount = 0;
				int partialCount = 0;
				AppInfoList newValues = new AppInfoList();
				StringBuffer pinyin = new StringBuffer();
				for (Object k : orig.keys) {
					SortedItem item = (SortedItem) orig.get(k);
					
					if (queryType == 1) {
						int index = item.name.indexOf(query);
						if (index >= 0) {
							newValues.put(k, item);
							this.highlights.put(item.hashCode(), new int[]{index, index + query.length()});
							continue;
						}
					}
					
					if (queryType == 2) {
						pinyin.setLength(0);
						if (true == PinyinMatcher.matchPinyin(item.getPinyinList(),
							item.name, query, pinyin)) {
							ArrayList range = new ArrayList();
							int start = item.name.indexOf(pinyin.toString());
							range.add(start);
							range.add(start + pinyin.length());
							
							this.highlights.put(item.hashCode(), range);
							
							// Whole-name pinyin hits go to the front, hits at the start of the
							// name after them and the rest after those, with the counters marking
							// where each group ends.
							if (pinyin.length() == item.name.length()) {
								newValues.insert(0, k, item);
								wordCount++;
								partialCount++;
								continue;
							} else if (start == 0) {
								newValues.insert(wordCount, k, item);
								partialCount++;
								continue;
							} else {
								newValues.insert(partialCount, k, item);
								continue;
							}
						}
					}
					
					if (queryType == 3) {
						this.group = (ContactGroup) orig.get(k);
						// Groups without numbers are skipped; only the first number containing the
						// query is recorded, together with its index in the list.
						if (group.numbers == null || group.numbers.size() <= 0) continue;
						for (int nbr = 0; nbr < group.numbers.size(); nbr++) {
							int index = ((PhoneNumber) group.numbers.get(nbr)).number.indexOf(query);
							if (index >= 0) {
								newValues.put(k, group);
								this.highlights.put(item.hashCode(), new int[]{nbr, index, index + query.length()});
								break;
							}
						}
					}
				}
				
				// Kept so that a following, longer query of the same kind can search only these
				// hits.
				this.lastQuery = query;
				this.lastResult = newValues;
				retval.values = newValues;
				retval.count = newValues.map.size();
			}
			Logger.logWarning("uhuacall", "search key out:" + constraint);
			return retval;
		}
	}
	
	@Override
	protected final void publishResults(CharSequence constraint, FilterResults results) {
		// Base notifies listener first with count only; resultListener gets the values only for the
		// latest query.
		super.publishResults(constraint, results);
		synchronized (this) {
			if (results.values != null && (lastQuery == null || lastQuery.contentEquals(constraint))) {
				Logger.logWarning("uhuacall", "search key send:" + constraint);
				resultListener.onAction(results.count, results.values);
			}
		}
	}
}
