/*
 * Backs an alphabetized contact list whose rows show an optional letter header and a name that
 * search matches can highlight. Rows come from an AppInfoList whose values are ContactGroup items.
 * getView reads each row through getContact and compares its sortLetter with the previous row's to
 * decide whether to show a header. Filtering goes through one lazily built GroupSearchFilter,
 * whose callback swaps index for the result list and notifies the view. While the filter reports a
 * query, headers are hidden and getHighlight supplies match data keyed by the contact's hashCode.
 * indexOfLetter, positionOfPrefix and getSections serve letter-based navigation over the same
 * positions.
 */
package unnamed;

import android.content.Context;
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
import android.widget.TextView;

import com.pelvibex.call.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class ContactAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private GroupSearchFilter contactFilter;
    /**
     * Current rows, replaced wholesale by ContactFilterCallback when filtering finishes; positions
     * run from 0 to map.size() - 1 and are read with getValueAt.
     */
    AppInfoList index;
    /**
     * Fetched on first inflation and reused afterwards.
     */
    private LayoutInflater inflater;
    private int layoutId;
    /**
     * Overwritten on every getView call with the holder of the row being bound, so it only refers
     * to that row until the next call.
     */
    private ContactViewHolder2 holder;
    /**
     * Last array match read in getView; it is kept between calls, unlike matchText and matchList,
     * which are cleared when no query is active.
     */
    int[] matchPositions = null;
    String matchText = null;
    ArrayList matchList = null;

    public ContactAdapter(Context context, AppInfoList list) {
        this.context = context;
        this.index = list;
        this.layoutId = R.layout.widgetview_adapter_contact_item;
    }

    private boolean isFiltering() {
        // False until getFilter or getContactFilter has created the filter.
        return (this.contactFilter != null) && (this.contactFilter.hasQuery());
    }

    /**
     * Returns the first position whose sortLetter equals letter exactly, with no case folding,
     * scanning from the top; -1 when none matches or when anything throws, such as with a null
     * index.
     */
    public final int indexOfLetter(char letter) {
        try {
            int count = this.index.map.size();
            for (int position = 0; position < count; ++position) {
                SortedItem item = getContact(position);
                if ((item != null)
                && (item.sortLetter == letter))
                return position;
            }
        }
        catch (Exception e) {
        }
        return -1;
    }

    /**
     * Scans forward from start within the run of items that share the letter at start.
     * Returns the first name starting with prefix, or -1 once the letter changes or the list
     * ends.
     */
    public final int positionOfPrefix(int start, String prefix) {
        try {
            SortedItem first = getContact(start);

            // A start outside the list gives a null first item and so -1.
            if (first != null) {
                int count = this.index.map.size();

                for (int position = start; position < count; ++position) {
                    ContactGroup contact = getContact(position);

                    if (contact != null) {
                        // Example: Adam and Alice under 'A' followed by Bob under 'B', start 0:
                        // prefix "Al" gives 1, while "Bo" reaches Bob, sees the letter change and
                        // gives -1; startsWith is case-sensitive.
                        if (contact.sortLetter != first.sortLetter) {
                            return -1;
                        }
                        if (!(contact.name.startsWith(prefix)))
                            continue;
                        return position;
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
     * Created on first request over the list index holds at that moment; later replacements of
     * index by the callback do not rebuild it.
     */
    public final GroupSearchFilter getContactFilter() {
        if (this.contactFilter == null)
            this.contactFilter = new GroupSearchFilter(this.index, new ContactFilterCallback(this));

        return this.contactFilter;
    }

    /**
     * Returns null for any position outside 0..size-1, which lets callers probe position - 1 at
     * the top of the list; the cast expects every value to be a ContactGroup.
     */
    public final ContactGroup getContact(int position) {
        if (( getCount() > 0) && (position >= 0) && (position < this.index.map.size()))
            return ((ContactGroup)this.index.getValueAt(position));

        return null;
    }

    /**
     * Collects at most 15 distinct upper-cased first characters from the run of items whose letter
     * is letter around position. Each is keyed by the position where it first appears.
     */
    public final AppInfoList getSections(int position, char letter) {
        int count = getCount();
        AppInfoList sections = new AppInfoList(8);
        int start = position;
        char sectionLetter = letter;

        // Lower-case input is shifted down by 32 before comparing with item letters, so 'a'
        // becomes 'A', for example.
        if ((sectionLetter >= 'a') && (sectionLetter <= 'z'))
            sectionLetter -= 32;

        // Walks back to the first item of the same letter run, so collection starts at the top of
        // the section even when position falls mid-run.
        if (((start - 1) >= 0)) {
            // Example: letters A, B, B, B at positions 0 to 3, with position 3 and letter 'b',
            // give sectionLetter 'B' and walk back to start 1.
            for (int k = start - 1; k >= 0; --k) {
                SortedItem item = getContact(k);
                if ((item == null) || (item.sortLetter != sectionLetter))
                    break;
                --start;

            }
            if (start < 0)
                start = 0;
        }
        for (int k = start; k < count; ++k) {
            ContactGroup contact = getContact(k);
            if ((contact == null) || (contact.sortLetter != sectionLetter))
                break;
            // Requires each name in the run to have at least one character for substring(0, 1).
            String first = contact.name.substring(0, 1).toUpperCase();

            // Duplicates are dropped by value, so a later name with the same first character keeps
            // the earlier position as its key.
            if (sections.containsValue(first))
                continue;
            // Example: run names "#1", "Bob", "bill" at positions 4 to 6 under 'B': "#" is put
            // with key 4, "B" is inserted at index 0 with key 5, and "bill" is skipped, giving
            // B(5), #(4).
            if (first.charAt(0) == sectionLetter)
                sections.insert(0, Integer.valueOf(k), first);
            else {
                sections.put(Integer.valueOf(k), first);
            }

            // The cap counts distinct characters collected, not items scanned.
            if (sections.map.size() >= 15) {
                break;
            }
        }

        return sections;
    }

    @Override
    public final int getCount() {
        // A null index counts as empty, which also makes getContact return null for every
        // position.
        if (this.index != null) {
            return this.index.map.size();
        }
        return 0;
    }

    @Override
    public final Filter getFilter() {
        return getContactFilter();
    }

    @Override
    public final Object getItem(int position) {
        return getContact(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they change whenever filtering replaces index.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A position without a contact returns convertView untouched, which is null when nothing
        // was recycled.
        ContactGroup contact = getContact(position);

        if (contact != null) {
            if (convertView == null) {
                if (this.inflater == null) {
                    this.inflater = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                }
                convertView = this.inflater.inflate(this.layoutId, null, false);
                this.holder = new ContactViewHolder2(this, (byte)0);
                this.holder.nameView = ((TextView)convertView.findViewById(R.id.widgetview_adapter_contact_item_name));
                this.holder.phoneView = ((TextView)convertView.findViewById(R.id.widgetview_adapter_contact_item_phone));
                this.holder.pictureView = ((ImageView)convertView.findViewById(R.id.widgetview_adapter_contact_item_picture));
                this.holder.letterView = ((TextView)convertView.findViewById(R.id.widgetview_adapter_contact_item_letter_textview));
                // The holder travels with the recycled view through its tag, so the else branch
                // can skip the findViewById calls.
                convertView.setTag(this.holder);
            } else {
                this.holder = ((ContactViewHolder2)convertView.getTag());
            }

            this.holder.letterView.setVisibility(View.GONE);
            if (!(isFiltering())) {
                SortedItem previous = getContact(position - 1);
                // Outside filtering, a header shows on the first row and wherever the letter
                // differs from the previous row's, except that '@' rows after the first never get
                // one. Example: letters @, A, A, B show headers at rows 0, 1 and 3.
                if ((previous != null) && ((previous.sortLetter == contact.sortLetter) || (contact.sortLetter == '@')))
                    this.holder.letterView.setVisibility(View.GONE);
                else {
                    this.holder.letterView.setText(String.valueOf(contact.sortLetter));
                    this.holder.letterView.setVisibility(View.VISIBLE);
                }
            } else {
                this.holder.letterView.setVisibility(View.GONE);
            }

            // The phone line starts hidden, and only the number-match branch shows it again.
            this.holder.phoneView.setVisibility(View.GONE);

            // A selected row uses white for the highlight instead of the search colour.
            boolean selected = convertView.isSelected();

            // Highlight the parts matched by the active filter, else show the plain texts
            highlight: {
                if (!(isFiltering())) {
                    this.matchText = null;
                    this.matchList = null;
                } else {

                    // Match data is looked up by the contact's hashCode, and its shape decides the
                    // rendering below.
                    Object match = contactFilter.getHighlight(contact.hashCode());

                    if (match != null) {

                        try {
                            if (match instanceof int[]) {

                                this.matchPositions = ((int[]) match);

                                // Two entries are [start, end) within the name; for example {2, 5}
                                // on "Alexander" colours "exa".
                                if (this.matchPositions.length == 2) {
                                    SpannableStringBuilder text = new SpannableStringBuilder(contact.name);

                                    ForegroundColorSpan span = new ForegroundColorSpan
                                    		(ResourceUtils.getColor(selected ? R.color.white : R.color.search_result_text));

                                    text.setSpan
                                    (span, this.matchPositions[0], this.matchPositions[1], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                    this.holder.nameView.setText(text);
                                    break highlight;
                                }

                                // Any other length is read as [number selector, start, end]:
                                // getNumber picks the matched number, and the span covers start to
                                // end within it. An empty number falls through to the plain texts.
                                this.matchText = contact.getNumber(this.matchPositions[0]);
                                if (!(StringUtil.isEmpty(this.matchText))) {
                                    this.holder.nameView.setText(contact.name);

                                    SpannableStringBuilder text = new
                                    SpannableStringBuilder(this.matchText);
                                    ForegroundColorSpan span = new ForegroundColorSpan
                                    		(ResourceUtils.getColor(selected ? R.color.white : R.color.search_result_text));
                                    text.setSpan
                                    (span, this.matchPositions[1], this.matchPositions[2], Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                                    this.holder.phoneView.setText(text);
                                    this.holder.phoneView.setVisibility(View.VISIBLE);
                                    break highlight;
                                }
                            }
                            else if (match instanceof ArrayList) {

                                // A list holds single character indices in the name, each coloured
                                // on its own; {0, 5} on "John Smith" colours "J" and "S".
                                ArrayList positions = ((ArrayList) match);
                                SpannableStringBuilder text = new SpannableStringBuilder(contact.name);
                                if (positions != null) {
                                    Iterator iterator = positions.iterator();
                                    while (iterator.hasNext()) {
                                        Integer charIndex = (Integer)iterator.next();
                                        ForegroundColorSpan span = new ForegroundColorSpan
                                        		(ResourceUtils.getColor(selected ? R.color.white : R.color.search_result_text));

                                        text.setSpan
                                        (span, charIndex, charIndex + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                                    }

                                    this.holder.nameView.setText(text);
                                    break highlight;
                                }
                            }
                        }
                        catch (Exception e) {
                            // A bad index or shape is logged, and the row falls back to the plain
                            // texts below.
                            Logger.logException(e);
                        }

                    }

                }
                // Reached when not filtering, when no usable match exists, or after an exception;
                // every successful highlight breaks out before this point.
                this.holder.nameView.setText(contact.name);
                // The joined numbers go into phoneView, which stays hidden from the earlier GONE.
                this.holder.phoneView.setText(contact.joinPhones("|"));
            }

            // The picture is hidden on every row.
            this.holder.pictureView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
