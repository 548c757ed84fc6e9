/*
 * Lists contacts from an index-ordered AppInfoList. Each row shows a letter header at the start of
 * each sort-letter group, an avatar or SIM icon, and the name, with matched characters coloured
 * while a search filter holds a query. getFilter lazily builds a GroupSearchFilter whose callback
 * swaps sectionIndex for the result set and refreshes the list, so every position lookup goes
 * through the current sectionIndex. The find and buildLetterIndex helpers scan that same list by
 * position to support jumping by letter or by name prefix.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvibex.call.R;

import java.util.ArrayList;

public final class ContactSelectionAdapter extends BaseAdapter implements Filterable {
	private LayoutInflater inflater;
	
	private ContactViewHolder3 holder;
	private Context context;

	public ContactSelectionAdapter(Context context, AppInfoList sectionIndex) {
		this.context = context;
		this.sectionIndex = sectionIndex;
	}
	
	/**
	 * Current contact list; SearchResultCallbackImpl replaces it with search results, so positions
	 * refer to the filtered list while a query is active.
	 */
	AppInfoList sectionIndex;
	
	/**
	 * Scratch state written by the highlight branch of getView; values from one row carry over
	 * into the next call.
	 */
	int[] matchRanges = null;
	String highlightedText = null;
	ArrayList highlightPositions = null;
	
	public final int findPositionByLetter(char idxC) {
		// Linear scan that returns the first index whose sort letter matches. It returns -1 when
		// none matches or when sectionIndex is null, since the exception is swallowed.
		int pos = -1;
		try {
			int itemSize = this.sectionIndex.map.size();
			for(int i=0; i<itemSize; i++) {
				SortedItem sortedItem = getContactAt(i);
				if(sortedItem!=null) {
					if(sortedItem.sortLetter == idxC) {
						return i;
					}
				}
			}
		} catch(Exception e) {
		}
		return pos;
	}

	/**
	 * 在与 pos 同一首字母的分组内, 从 pos 起查找名称以 query 开头的第一个位置的索引.
	 */
	public final int findPositionByPrefix(final int pos, final String query) {
		// Returns -1 if pos is out of range, if no name in the group starts with query, or on any
		// exception. The scan stops at the first entry whose sort letter differs from the one at
		// pos.
		int posf = -1;
		try {
			SortedItem sortedItem = getContactAt(pos);
			if(sortedItem!=null) {
				int itemSize = this.sectionIndex.map.size();
				for(int i=pos; i<itemSize; i++) {
					ContactGroup item = getContactAt(i);
					if(item!=null) {
						if(item.sortLetter != sortedItem.sortLetter) {
							break;
						}
						if(item.name.startsWith(query)) {
							return i;
						}
					}
				}
			}
		} catch(Exception e) {
		}
		return posf;
	}
	
	public final ContactGroup getContactAt(int pos) {
		// Returns null for negative or too-large positions, which getView relies on when it asks
		// for position - 1 on the first row.
		if(getCount() > 0) {
			if(pos>=0 && pos<this.sectionIndex.map.size()) {
				return (ContactGroup) this.sectionIndex.getValueAt(pos);
			}
		}
		return null;
	}
	
	/**
	 * For the letter group containing position, collects up to 15 distinct upper-cased first
	 * characters keyed by their list position. A first character equal to the letter goes through
	 * insert at index 0; other characters are added with put.
	 */
	public final AppInfoList buildLetterIndex(int position, char letterIcon) {
		// Lower-case input is shifted down by 32 before it is compared with the stored letters.
		if(letterIcon>='a' && letterIcon<='z') {
			letterIcon -= 32;
		}
		int itemSize = getCount();
		AppInfoList sectionIndex = new AppInfoList(8);
		// Example: if positions 4 to 6 share letter 'B' and position is 6, the loop below moves
		// pos back to 4 and stops at 3.
		int pos = position;
		// 向前找到同一字母分组的起始位置
		if(pos - 1>=0) {
			for(int i=pos - 1; i>=0; i--) {
				SortedItem sortedItem = getContactAt(i);
				if(sortedItem!=null && sortedItem.sortLetter == letterIcon) {
					pos--;
				} else {
					break;
				}
			}
			if(pos < 0) {
				pos = 0;
			}
		}
		// The forward walk ends at the first entry of another letter, since a group is contiguous
		// in the sorted list.
		for(int i=pos; i<itemSize; i++) {
			ContactGroup item = getContactAt(i);
			if(item!=null && item.sortLetter == letterIcon) {
				String name = item.name.substring(0, 1).toUpperCase();
				// Duplicate first characters are skipped: "Bob" and "ben" both give "B", and only
				// the first is kept.
				if(sectionIndex.containsValue(name)) {
					continue;
				}
				if(name.charAt(0) == letterIcon) {
					sectionIndex.insert(0, Integer.valueOf(i), name);
				} else {
					sectionIndex.put(Integer.valueOf(i), name);
				}
				// Returns as soon as 15 entries have been collected.
				if(sectionIndex.map.size() >= 15) {
					return sectionIndex;
				}
			} else {
				return sectionIndex;
			}
		}
		return sectionIndex;
	}
	
	@Override
	public final int getCount() {
		return (this.sectionIndex!=null ? this.sectionIndex.map.size(): 0);
	}
	
	@Override
	public final Object getItem(int position) {
		return getContactAt(position);
	}
	
	@Override
	public final long getItemId(int position) {
		// Every row reports id 0.
		return 0L;
	}
	
	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		final ContactGroup contact = getContactAt(position);
		
		if(convertView == null) {
			holder = new ContactViewHolder3(this);
			inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.widgetview_adapter_contact_getone_item, null, false);
			holder.nameView = (TextView) convertView.findViewById(R.id.control_contact_selection_name);
			holder.headerView = (ImageView) convertView.findViewById(R.id.control_contact_selection_header);
			holder.letterView = (TextView) convertView.findViewById(R.id.control_contact_selection_letter);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder3) convertView.getTag();
		}

		holder.nameView.setText(contact.name);

		// Hidden first so a recycled view does not keep a previous row's header.
		holder.letterView.setVisibility(View.GONE);
		if(!isFiltering()) {
			SortedItem lastContact = getContactAt(position - 1);
			// The header shows on the first row (previous is null) or where the letter changes,
			// except for the '@' group; filtered results never show headers.
			if (lastContact == null ||
					(lastContact.sortLetter != contact.sortLetter && contact.sortLetter != '@')) {
				holder.letterView.setText(String.valueOf(contact.sortLetter));
				holder.letterView.setVisibility(View.VISIBLE);
			} else {
				holder.letterView.setVisibility(View.GONE);
			}
		} else {
			holder.letterView.setVisibility(View.GONE);
		}
		
		// Selected rows colour the highlight white so it stays readable.
		boolean isSelect = convertView.isSelected();
		boolean isHighlighted = false;
		if(isFiltering()) {
			// The filter keys highlight data by the contact's hashCode and returns either an int[]
			// or a list of character indexes.
			Object objs = filter.getHighlight(contact.hashCode());
			if(objs!=null) {
				try {
					if(objs instanceof int[]) {
						matchRanges = (int[]) objs;
						// A two-element array is a [start, end] span over the name; a longer one
						// holds a number index followed by a span over that number's text.
						if(matchRanges.length == 2) {
							SpannableStringBuilder text = new SpannableStringBuilder(contact.name);
							text.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(isSelect ? R.color.white : R.color.search_result_text)),
									matchRanges[0], matchRanges[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							holder.nameView.setText(text);
							isHighlighted = true;
						} else {
							highlightedText = contact.getNumber(matchRanges[0]);
							if(!StringUtil.isEmpty(highlightedText)) {
								holder.nameView.setText(contact.name);
								SpannableStringBuilder text = new SpannableStringBuilder(highlightedText);
								text.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(isSelect ? R.color.white : R.color.search_result_text)),
										matchRanges[1], matchRanges[2], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
								isHighlighted = true;
							}
						}
					} else if(objs instanceof ArrayList) {
						ArrayList positions = (ArrayList) objs;
						SpannableStringBuilder text = new SpannableStringBuilder(contact.name);;
						if(positions!=null) {
							// Each listed index colours a single character, idx to idx + 1.
							for(Integer idx : (ArrayList<Integer>) positions) {
								text.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(isSelect ? R.color.white : R.color.search_result_text)),
										idx, idx.intValue()+1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							}
							holder.nameView.setText(text);
							isHighlighted = true;
						}
					}
				} catch(Exception e) {
					Logger.logException(e);
				}
			}
		} else {
			highlightedText = null;
			highlightPositions = null;
		}
		// Any row without a highlight, including one whose highlight threw, shows the plain name.
		if(!isHighlighted) {
			holder.nameView.setText(contact.name);
		}
		
		// Types 1 and 2 use the two SIM-card header drawables. Every other contact uses its cached
		// avatar by id, or the default header when the avatar is missing or recycled.
		if(contact.type==1 ||
				contact.type==2) {
			holder.headerView.setImageResource(contact.type == 2 ?
					R.drawable.user_simcard_header_default2 : R.drawable.user_simcard_header_default);
		} else {
			Bitmap bitmap = AvatarCache.getInstance().
				getAvatar(contact.id);
			if(!ImageUtils.isNullOrRecycled(bitmap)) {
				holder.headerView.setImageBitmap(bitmap);
			} else {
				holder.headerView.setImageResource(R.drawable.user_header_default);
			}
		}

		return convertView;
	}
	
	private boolean isFiltering() {
		return filter!=null && filter.hasQuery();
	}

	private GroupSearchFilter filter;

	@Override
	public final Filter getFilter() {
		// Created once with the list present at that time; its callback later replaces
		// sectionIndex with result sets.
		if(filter == null) {
			filter = new GroupSearchFilter(sectionIndex,
				new SearchResultCallbackImpl(this));
		}
		return filter;
	}

}
