/*
 * Adapter for the country picker, backed by an ordered AppInfoList whose values are CountryEntry
 * items. Rows show name and code, plus a letter header on the first entry of each initial. The
 * search helpers and buildSections rely on entries with the same initial sitting next to each
 * other. getFilter returns a CountryFilter whose results replace sections through
 * CountryFilterCallback.
 */
package unnamed;

import java.util.HashSet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.util.CounrySelect;

public final class CountrySelectAdapter extends BaseAdapter implements Filterable {

	final CounrySelect owner;

	public CountrySelectAdapter(CounrySelect v, Context context,
			AppInfoList clist, int[] columnIds) {
		this.owner = v;
		this.context = context;
		this.sections = clist;
		this.layoutResId = R.layout.widgetiew_adapter_counry_select_item;
		this.columnIds = columnIds;
	}

	private Context context;
	AppInfoList sections;
	private int layoutResId;
	private int[] columnIds;

	private LayoutInflater inflater;
	private CountrySelectViewHolder holder;
	private CountryFilter filter;

	/**
	 * Linear scan for the first entry whose initial equals c. For example, 'B' over initials A, A,
	 * B gives 2. It returns -1 when nothing matches or when any exception is thrown.
	 */
	public final int indexOfLetter(char c) {
		try {
			int len = this.sections.map.size();
			CountryEntry countryEntry;
			for (int i = 0; i < len; i++) {

				countryEntry = getCountryAt(i);
				if (countryEntry != null) {
					if (countryEntry.initial == c) {
						return i;
					}
				}
			}
		} catch (Exception e) {
		}
		return -1;
	}

	/**
	 * Searches only the run of entries that share the initial of the entry at offset, and stops at
	 * the first entry with a different initial. Name matching is a case-sensitive startsWith. An
	 * offset out of range gives -1.
	 */
	public final int indexOfPrefix(int offset, String prefix) {
		try {
			CountryEntry first = getCountryAt(offset);
			if (first != null) {
				int len = this.sections.map.size();
				CountryEntry countryEntry;
				for (int i = offset; i < len; i++) {
					countryEntry = getCountryAt(i);
					if (countryEntry != null) {
						if (countryEntry.initial != first.initial) {
							break;
						} else if (countryEntry.name.startsWith(prefix)) {
							return i;
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return -1;
	}

	public final CountryEntry getCountryAt(int position) {
		if (position >= 0 && position < this.sections.map.size()) {
			return ((CountryEntry) (sections.getValueAt(position)));
		} else {
			return null;
		}
	}

	/**
	 * Builds the letter index for the group with initial c that holds position from. It first
	 * walks back to the group's first entry, then keeps the first position seen for each
	 * upper-cased first letter of a name. It stops at the group's end, at a null entry or at 15
	 * letters.
	 */
	public final AppInfoList buildSections(int from, char c) {

		CountryEntry countryEntry = null;
		int len = this.getCount();
		AppInfoList list = new AppInfoList(8);
		HashSet<String> letters = new HashSet<String>();

		// step back to the first entry of the group
		int offset = from - 1;
		if (offset >= 0) {

			while (offset >= 0) {
				countryEntry = getCountryAt(offset);
				if (countryEntry != null) {
					if (countryEntry.initial != c) {
						break;
					} else {
						// Each earlier entry with the same initial moves from back by one. For
						// example, from 5, where positions 3 and 4 have initial c and 2 does not,
						// ends with from at 3.
						--from;
					}
				} else {
					break;
				}
				--offset;
			}

			if (from < 0) {
				from = 0;
			}
		}

		for (int i = from; i < len; i++) {

			countryEntry = getCountryAt(i);
			if (countryEntry != null) {
				if (countryEntry.initial != c) {
					break;
				}
				String s = countryEntry.name.substring(0, 1).toUpperCase();
				if (letters.add(s)) {
					// A letter equal to c is moved to the front; other letters keep their scan
					// order.
					if (s.charAt(0) == c) {
						list.insert(0, Integer.valueOf(i), s);
					} else {
						list.put(Integer.valueOf(i), s);
					}

					if (list.map.size() >= 15) {
						return list;
					}
				}
			} else {
				break;
			}
		}

		return list;
	}

	@Override
	public final int getCount() {
		return sections.map.size();
	}

	@Override
	public final Filter getFilter() {

		// Built once, over the sections list in place at the first call, and reused after that.
		if (filter == null) {
			filter = new CountryFilter(sections, new CountryFilterCallback(this));
		}

		return filter;
	}

	@Override
	public final Object getItem(int position) {
		return getCountryAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewGroup) {

		if (view == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(this.layoutResId, null);
			holder = new CountrySelectViewHolder(owner, (byte) 0);
			holder.nameView = (TextView) view
					.findViewById(this.columnIds[0]);
			holder.codeView = (TextView) view
					.findViewById(this.columnIds[1]);
			holder.letterView = (TextView) view
					.findViewById(this.columnIds[2]);
			holder.flagView = (ImageView)view
					.findViewById(this.columnIds[3]);
			view.setTag(holder);
		} else {
			holder = (CountrySelectViewHolder) view.getTag();
		}

		CountryEntry country = getCountryAt(position);
		if (country != null) {

			holder.nameView.setText(country.name);

			holder.codeView.setText(country.code);

			// the letter header shows only on the first entry of each group
			CountryEntry prev = getCountryAt(position - 1);
			// A header appears on the first row and on any row whose initial differs from the row
			// above, but never for the '@' entry.
			if (prev == null && country.initial != '@'
					|| (prev != null && prev.initial != country.initial && country.initial != '@')) {
				holder.letterView.setText(String
						.valueOf(country.initial));
				holder.letterView.setVisibility(View.VISIBLE);
			} else {
				holder.letterView.setVisibility(View.GONE);
			}
		}

		return view;
	}

}
