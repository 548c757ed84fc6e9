/*
 * Filters a list of ContactItem records by a typed query, matching names through pinyin and
 * falling back to phone numbers, and ranks the hits. Each matched item carries its own highlight
 * data: a start/end list for a name hit, or an Integer start in highlights plus highlightEnd for a
 * number hit. The source is reloaded from the CallRecordStore cache when it is missing or when
 * resetFlag is 1. performFiltering and publishResults lock on the filter because Android runs them
 * on different threads, and publishResults sends the list to the listener only while its
 * constraint is still the latest query.
 */
package unnamed;

import android.widget.Filter;

import java.util.ArrayList;

public final class ListSearchFilter extends Filter {
	ActionCallback listener = null;
	private ArrayList source;
	ArrayList lastResults;
	public int[] highlights = null;
	public CharSequence lastQuery;
	
	ArrayList matches;
	int matchCount = 0;
	int prefixCount = 0;
	int wordCount = 0;
	int exactCount = 0;
	int partialCount = 0;
	
	/**
	 * Set to 1 to make the next filtering pass reload the source; that pass sets it back to 0.
	 */
	public int resetFlag=0;
	
	public ListSearchFilter(ArrayList source, ActionCallback listener) {
		super();
		this.listener = listener;
		this.source = source;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		synchronized (this) {
			if (highlights != null) {
				highlights = null;
			}
			FilterResults retval = new FilterResults();
				
			if(source == null || resetFlag==1) {
					source = CallRecordStore.getInstance().cachedRecords;
					
					if(resetFlag==1)
						resetFlag=0;
			}
			
			// An empty or null query returns the full source and forgets earlier matches.
			if (constraint == null || constraint.length() == 0) {
				retval.values = this.source;
				retval.count = this.source.size();
				this.lastQuery = constraint;
				this.lastResults = null;
				matches = null;
			} else {
				this.lastQuery = constraint;
				String query = constraint.toString();
				ArrayList orig = this.lastResults == null
					|| this.lastQuery == null || query.length() <= this.lastQuery.length()
					|| false == lastQuery.equals(query.substring(0, lastQuery.length())) ? this.source : this.lastResults;
				
				int count = orig.size();
				prefixCount = 0;
				matchCount = 0;
				wordCount = 0;
				exactCount = 0;
				partialCount = 0;
				ArrayList newValues = new ArrayList(count / 2);
				StringBuffer pinyin = new StringBuffer();
				for (int i = 0; i < count; i++) {
					ContactItem item = (ContactItem) orig.get(i);
					if (item == null) continue;
					// Clears highlight data from an earlier pass, so an item that no longer
					// matches carries none.
					item.highlights = null;
					item.highlightEnd = null;
					pinyin.setLength(0);
					if (true == PinyinMatcher.matchPinyin(item.getPinyinList(),
						item.name, constraint.toString(), pinyin)) {
						ArrayList range = new ArrayList();
						// The highlight range is [start, start+matched length).
						int start = item.name.indexOf(pinyin.toString());
						range.add(Integer.valueOf(start));
						range.add(Integer.valueOf(start + pinyin.length()));
						
						item.highlights = range;
						// whole-name matches first, then matches at the start, then the rest
						if (pinyin.length() == item.name.length()) {
							// For hits in order partial A, start-of-name B, whole-name C, partial
							// D the list grows [A], [B, A], [C, B, A], [C, B, D, A]: whole-name
							// hits keep their order, while later start and partial hits land ahead
							// of earlier ones in their group.
							newValues.add(prefixCount, item);
							prefixCount++;
							exactCount++;
							wordCount++;
							matchCount++;
						} else if (start == 0) {
							newValues.add(exactCount, item);
							wordCount++;
							matchCount++;
						} else {
							newValues.add(wordCount, item);
							matchCount++;
						}
					} else {
						// Fallback matches find the typed digits in the number and are appended
						// after all pinyin matches.
						if (item.number.indexOf(constraint.toString()) >= 0) {
							item.highlights = item.number.indexOf(constraint.toString());
							item.highlightEnd = (Integer) item.highlights + constraint.toString().length();	
							newValues.add(item);
						}
					}
				}
				
				retval.values = newValues;
				retval.count = newValues.size();
				
				matches = newValues;
			}
			return retval;
		}
	}
	
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		synchronized (this) {
			if (results.values != null && (lastQuery == null || lastQuery.equals(constraint))) {
				// Stored as lastResults only when the result belongs to the current query.
				lastResults = (ArrayList) results.values;
				results.values = lastResults;
				results.count = lastResults.size();
				listener.onAction(results.count, results.values);
			}
		}
	}
}
