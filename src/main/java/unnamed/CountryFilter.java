package unnamed;

import android.widget.Filter;

import java.util.List;

public final class CountryFilter extends Filter {

	private AppInfoList source;

    private AppInfoList filteredCache;

    private String lastQuery;

    AppInfoList cache = null;
	

	ActionCallback listener = null;

	public CountryFilter(AppInfoList source, ActionCallback listener) {
		this.source = source;
		this.listener = listener;
	}

	private void resetCache(boolean readonly, boolean keep) {
		if (cache != null) {
			cache.clear();
			if (readonly) {
				cache = null;
			}
		}

		if (keep && cache == null) {
			cache = new AppInfoList(5);
		}
	}

	@Override
	protected FilterResults performFiltering(CharSequence cs) {
		FilterResults fr = new FilterResults();

		// An empty query returns the full source and forgets the previous query, so the next
		// search starts again from source.
		if (cs == null || cs.length() == 0) {
            lastQuery = null;
			fr.values = source;
			fr.count = source.map.size();
            resetCache(true, false);
		} else {
			resetCache(false, true);
			String q = cs.toString();
            // A leading "+" or "00" is stripped so that dialling prefixes match country codes;
            // only one of the two is removed.
            if (q.startsWith("+")) {
                q = q.substring(1);
            } else {
                if (q.startsWith("00")) {
                    q = q.substring(2);
                }
            }
            AppInfoList sourceitems;
            // 新关键字以上次关键字为前缀时，可在上次结果中继续过滤
            if (filteredCache != null && lastQuery != null
                && lastQuery.length() + 1 <= q.length() && q.substring(0, lastQuery.length()).equals(lastQuery)
                ) {
                sourceitems = filteredCache;
            } else {
                sourceitems = source;
            }
			AppInfoList tmpresults = new AppInfoList(5);
			for (String key : (List<String>) sourceitems.keys) {
				CountryEntry ce = (CountryEntry) sourceitems.get(key);
				// An entry matches if its name contains the query or its code starts with it; keys
				// keep the order of sourceitems.
				if (StringUtil.indexOf(ce.name, q) >= 0) {
					tmpresults.put(key, ce);
				} else if (ce.code.startsWith(q)) {
					tmpresults.put(key, ce);
				}
			}
            // Remembers the stripped query and its results for the next incremental narrowing.
            lastQuery = q;
            filteredCache = tmpresults;
			fr.values = tmpresults;
			fr.count = tmpresults.map.size();
		}

		return fr;
	}

	@Override
	protected void publishResults(CharSequence cs, FilterResults fr) {
		if (listener != null) {
			listener.onAction(fr.count, fr.values);
		}
		
	}
}
