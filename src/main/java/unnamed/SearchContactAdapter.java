/*
 * Drives a searchable contact picker whose rows of ContactItem values show a letter header, name,
 * number, optional attribution, a SIM or avatar picture and, in selection mode, a checkbox.
 * setContacts or the SearchFilter callback replaces index and notifies the list. While the filter
 * holds a non-empty query, headers are hidden and getView colours matched characters using the
 * filter's matchCache, keyed by each contact's hashCode. Selection state lives in selectedItems,
 * also keyed by hashCode. SearchItemClickRelay, installed by setSelectMode, forwards row clicks to
 * checkClickListener, which updates the selection and reports to listener using the position
 * getView stored on each row's name view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvibex.call.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class SearchContactAdapter extends BaseAdapter implements Filterable {
    Context context;

    private SearchFilter contactFilter;
    /**
     * Null until setContacts or the filter callback supplies a list; getCount reports 0 until
     * then.
     */
    public AppInfoList index;

    private LayoutInflater inflater;

    private int layoutId;

    /**
     * Told of each row click, with the position and whether the contact ended up newly selected.
     */
    public ActionCallback listener;

    /**
     * 0 means no selection; the click listener treats 1 as single choice and 2 as multiple choice
     * capped by maxSelectCount.
     */
    public int selectMode = 0;

    /**
     * Maps the Integer hashCode of a contact to the contact; setSelectMode leaves it null for mode
     * 0.
     */
    public HashMap selectedItems = null;

    /**
     * A value of 0 or less disables the cap in mode 2.
     */
    public int maxSelectCount = 0;

    /**
     * Reassigned on every getView call.
     */
    private SearchContactViewHolder holder;

    private boolean hasFilterText() {
        return (this.contactFilter != null) && (this.contactFilter.query != null) && (this.contactFilter.query.length() > 0);
    }

    /**
     * One listener shared by all rows; it finds its row through the holder in the clicked view's
     * tag.
     */
    View.OnClickListener checkClickListener = new SearchItemClickListener
            (this);

    public final int getSelectedCount() {
        return (this.selectedItems != null) && (this.selectedItems.size() > 0) ? this.selectedItems.size() : 0;
    }

    /**
     * The same exact-character scan as in ContactAdapter: the first match from the top, or -1 when
     * none matches or on any exception, such as with a null index.
     */
    public final int indexOfLetter(char letter) {
        try {
            int i = this.index.map.size();
            for (int j = 0; j < i; ++j) {
                SortedItem item = getContact(j);
                if ((item != null)
                && (item.sortLetter == letter))
                return j;
            }
        }
        catch (Exception e) {
        }
        return -1;
    }

    /**
     * Returns the first position at or after start, within the same letter run, whose name
     * starts with the prefix; otherwise -1.
     */
    public final int positionOfPrefix(int start, String prefix) {
        try {
            SortedItem first = getContact(start);

            // An out-of-range start gives null and so -1; null items are skipped, and startsWith
            // is case-sensitive.
            if (first != null) {
                int i = this.index.map.size();

                for (int j = start; j < i; ++j) {
                    ContactItem contact = getContact(j);

                    if (contact != null) {
                        if (contact.sortLetter != first.sortLetter) {
                            return -1;
                        }
                        if (!(contact.name.startsWith(prefix)))
                            continue;
                        return j;
                    }

                }

            }

        }
        catch (Exception e) {
            return -1;
        }

        return -1;
    }

    /**
     * Null outside 0..size-1 or when index is null; the cast expects ContactItem values.
     */
    public final ContactItem getContact(int position) {
        if (( getCount() > 0) && (position >= 0) && (position < this.index.map.size()))
            return ((ContactItem)this.index.getValueAt(position));

        return null;
    }

    /**
     * Builds up to 15 distinct first characters of the letter run around position, each keyed by
     * its first position. Lower-case input is upper-cased, and a character equal to the section
     * letter goes first.
     */
    public final AppInfoList getSections(int position, char letter) {
        int i = getCount();
        AppInfoList sections = new AppInfoList(8);
        int j = position;
        char c = letter;

        if ((c >= 'a') && (c <= 'z'))
            c -= 'a' - 'A';

        if (((j - 1) >= 0)) {
            // Walks back over earlier rows of the same letter so collection starts at the top of
            // the run; for example, letters A, C, C at positions 0 to 2 with position 2 move the
            // start to 1.
            for (int k = j - 1; k >= 0; --k) {
                SortedItem item = getContact(k);
                if ((item == null) || (item.sortLetter != c))
                    break;
                --j;

            }
            if (j < 0)
                j = 0;
        }
        for (int k = j; k < i; ++k) {
            ContactItem contact = getContact(k);
            if ((contact == null) || (contact.sortLetter != c))
                break;
            // Each name in the run must have at least one character for substring(0, 1).
            String str = contact.name.substring(0, 1).toUpperCase();

            // A repeated first character keeps the position where it first appeared.
            if (sections.containsValue(str))
                continue;
            if (str.charAt(0) == c)
                sections.insert(0, Integer.valueOf(k), str);
            else {
                sections.put(Integer.valueOf(k), str);
            }

            if (sections.map.size() >= 15) {
                break;
            }
        }

        return sections;
    }

    /**
     * Any earlier selection is discarded; a nonzero mode starts an empty map and, given a list
     * view, routes its item clicks through SearchItemClickRelay to the checkbox logic.
     */
    public final void setSelectMode(int mode, ListView listView) {
        this.selectMode = mode;
        if (this.selectedItems != null) {
            this.selectedItems.clear();
            this.selectedItems = null;
        }
        if (this.selectMode != 0) {
            this.selectedItems = new HashMap();
            if ((listView != null)
            && (this.selectMode != 0))
                listView.setOnItemClickListener(new SearchItemClickRelay(this));
        }
    }

    /**
     * Replaces the rows and refreshes the view; a filter created earlier is not rebuilt over the
     * new list.
     */
    public final void setContacts(AppInfoList contacts) {
        this.index = contacts;
        notifyDataSetChanged();
    }

    public SearchContactAdapter(Context context) {
        this.context = context;
        this.index = null;
        this.layoutId = R.layout.widgetview_adpater_search_contact_item;
    }

    @Override
    public final int getCount() {
        if (this.index != null) {
            return this.index.map.size();
        }
        return 0;
    }

    @Override
    public final Filter getFilter() {
        // Created on first call over whatever index holds then, which is null before any
        // setContacts.
        if (this.contactFilter == null)
            this.contactFilter = new SearchFilter(this.index, new
            SearchContactFilterCallback(this));

        return this.contactFilter;
    }

    @Override
    public final Object getItem(int position) {
        return getContact(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they shift when the list is replaced.
        return position;
    }

    String matchText = null;

    ArrayList matchList = null;

    int[] matchPositions = null;

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ContactItem contact = getContact(position);

        if (contact != null) {
            if (convertView == null) {
                // Each new view fetches the inflater again.
                this.inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                convertView = this.inflater.inflate(this.layoutId, null, false);
                this.holder = new SearchContactViewHolder(this, (byte)0);
                this.holder.nameView = ((TextView)convertView.findViewById(R.id.widgetview_adpater_contactselectlist_item_showname));
                this.holder.headerView = ((ImageView)convertView.findViewById(R.id.widgetview_adpater_contactselectlist_item_header));
                this.holder.phoneView = ((TextView)convertView.findViewById(R.id.widgetview_adpater_contactselectlist_item_phone));
                this.holder.letterView = ((TextView)convertView.findViewById(R.id.widgetview_adpater_contactselectlist_item_letter_textview));

                // The checkbox is always looked up, and shown whenever a selection mode is set.
                this.holder.checkBox = ((ImageView)convertView.findViewById(R.id.widgetview_adpater_contactselectlist_item_checkbox));
                if (this.selectMode != 0) {
                    this.holder.checkBox.setVisibility(View.VISIBLE);
                }

                this.holder.attributionView = ((TextView)convertView.findViewById(R.id.widgetview_adpater_contactselectlist_item_attribution));

                convertView.setTag(this.holder);
            } else {
                this.holder = ((SearchContactViewHolder)convertView.getTag());
            }

            this.holder.letterView.setVisibility(View.GONE);
            // The row's position rides on the name view's tag; SearchItemClickListener reads it
            // back to find the contact.
            this.holder.nameView.setTag(Integer.valueOf(position));

            if (!(hasFilterText())) {
                SortedItem previous = getContact(position - 1);
                // A header shows for non-'@' rows that are first or whose letter differs from the
                // previous row's; letters @, A, A, B show headers at rows 1 and 3 only.
                if (((previous == null) && (contact.sortLetter != '@')) || ((previous != null) && (previous.sortLetter != contact.sortLetter) && (contact.sortLetter != '@'))) {
                    this.holder.letterView.setText(String.valueOf(contact.sortLetter));
                    this.holder.letterView.setVisibility(View.VISIBLE);
                }

            }

            // The checked image depends on whether the contact's hashCode is a key in
            // selectedItems.
            if ((this.selectedItems != null) && (this.selectMode != 0)) {
                this.holder.checkBox.setVisibility(View.VISIBLE);
                this.holder.checkBox.setImageResource(this.selectedItems.containsKey(Integer.valueOf(contact.hashCode())) ? R.drawable.ui_check_box_sel : R.drawable.ui_check_box);
            }

            // Highlight the parts matched by the active filter, else show the plain texts
            highlight: {
                if (!(this.hasFilterText())) {
                    this.matchText = null;
                    this.matchList = null;
                } else {
                    SearchFilter filter = this.contactFilter;
                    int j = contact.hashCode();
                    Object match = null;
                    // With no matchCache, match stays null and the row shows the plain texts.
                    if (filter.matchCache != null) {
                        match = filter.matchCache.get
                                (j);
                    }

                    if (match != null)
                        try {
                            if (match instanceof int[]) {

                                this.matchPositions = ((int[]) match);
                                // Two entries give [start, end) within the name, with the number
                                // shown plain; for example, {0, 3} on "Alexander" colours "Ale".
                                if (this.matchPositions.length == 2) {
                                    SpannableStringBuilder builder = new SpannableStringBuilder(contact.name);
                                    ForegroundColorSpan span = new ForegroundColorSpan(ResourceUtils.getColor(R.color.search_result_text));
                                    builder.setSpan(span, this.matchPositions[0], this.matchPositions[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                                    this.holder.nameView.setText(builder);
                                    this.holder.phoneView.setText(contact.number);
                                    break highlight;
                                }

                                // Three entries: the last two bound the match within the number,
                                // so 3 and 6 on "5551234" colour "123". A contact with an empty
                                // name also shows the highlighted number as its name, and arrays
                                // of other lengths fall through to the plain texts.
                                if (this.matchPositions.length == 3) {
                                    SpannableStringBuilder builder = new SpannableStringBuilder(contact.number);
                                    ForegroundColorSpan span = new ForegroundColorSpan(ResourceUtils.getColor(R.color.search_result_text));
                                    builder.setSpan(span, this.matchPositions[1], this.matchPositions[2], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                                    this.holder.phoneView.setText(builder);

                                    if ("".equals(contact.name)) {
                                        this.holder.nameView.setText(builder);
                                    }
                                    else {
                                        this.holder.nameView.setText(contact.name);
                                    }

                                    break highlight;
                                }

                            }
                            else if (match instanceof ArrayList) {

                                // The list holds single character indices in the name; {0, 5} on
                                // "John Smith" colours "J" and "S".
                                ArrayList positions = ((ArrayList) match);
                                SpannableStringBuilder builder = new SpannableStringBuilder(contact.name);
                                if (positions != null) {
                                    Iterator iterator = positions.iterator();
                                    while (iterator.hasNext()) {
                                        Integer charIndex = (Integer)iterator.next();
                                        ForegroundColorSpan span = new ForegroundColorSpan(ResourceUtils.getColor(R.color.search_result_text));
                                        builder.setSpan(span, charIndex, charIndex + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                                    }

                                    this.holder.nameView.setText(builder);
                                    this.holder.phoneView.setText(contact.number);

                                    break highlight;
                                }
                            }
                        }
                        catch (Exception e) {
                            // Errors such as an index past the end of the text are logged, and the
                            // row falls back to the plain texts.
                            Logger.logException(e);
                        }

                }

                // The name falls back to the number when empty, so number-only entries still show
                // a label.
                if ("".equals(contact.name)) {
                    this.holder.nameView.setText(contact.number);
                } else {
                    this.holder.nameView.setText(contact.name);
                }

                this.holder.phoneView.setText(contact.number);

                // Attribution is set only on this plain path and is hidden when null or empty.
                if ((contact.attribution != null) && (!("".equals(contact.attribution)))) {
                    this.holder.attributionView.setText(contact.attribution);
                    this.holder.attributionView.setVisibility(View.VISIBLE);
                } else {
                    this.holder.attributionView.setVisibility(View.GONE);
                }
            }

            // SIM types 1 and 2 get fixed SIM pictures; any other type uses the cached avatar for
            // the contact id, or a default when that is null or recycled.
            if ((contact.simType == 1) || (contact.simType == 2)) {
                this.holder.headerView.setImageResource(contact.simType == 2 ? R.drawable.user_simcard_header_default2 : R.drawable.user_simcard_header_default);
            }
            else {
                Bitmap avatar = AvatarCache.getInstance().getAvatar(contact.id);
                if (!(ImageUtils.isNullOrRecycled(avatar)))
                    this.holder.headerView.setImageBitmap(avatar);
                else
                    this.holder.headerView.setImageResource(R.drawable.user_header_default);
            }
        }
        return convertView;
    }
}
