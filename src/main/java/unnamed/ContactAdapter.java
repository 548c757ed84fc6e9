package unnamed;

import android.content.Context;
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
import java.util.Iterator;

/**
 * List adapter over an AppInfoList of ContactGroup entries; it swaps its list for filter results
 * through ContactFilterCallback.
 */
public final class ContactAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private GroupSearchFilter contactFilter;
    AppInfoList index;
    private LayoutInflater inflater;
    private int layoutId;
    private ContactViewHolder2 holder;
    /**
     * The match fields hold the last highlight data read in getView; only matchText and matchList
     * are reset when no query is active.
     */
    int[] matchPositions = null;
    String matchText = null;
    ArrayList matchList = null;

    public ContactAdapter(Context paramContext, AppInfoList paramAppInfoList) {
        this.context = paramContext;
        this.index = paramAppInfoList;
        this.layoutId = R.layout.widgetview_adapter_contact_item;
    }

    private boolean isFiltering() {
        return (this.contactFilter != null) && (this.contactFilter.hasQuery());
    }

    /**
     * Returns the first position whose letter equals the given char, or -1 when none match or the
     * list cannot be read.
     */
    public final int indexOfLetter(char paramChar) {
        try {
            int i = this.index.map.size();
            for (int j = 0; j < i; ++j) {
                SortedItem localSortedItem = getContact(j);
                if ((localSortedItem != null)
                && (localSortedItem.sortLetter == paramChar))
                return j;
            }
        }
        catch (Exception localException) {
        }
        return -1;
    }

    /**
     * Scans forward from paramInt within the run of items that share the letter at paramInt.
     * Returns the first name starting with paramString, or -1 once the letter changes or the list
     * ends.
     */
    public final int positionOfPrefix(int paramInt, String paramString) {
        try {
            SortedItem localSortedItem1 = getContact(paramInt);

            if (localSortedItem1 != null) {
                int i = this.index.map.size();

                for (int j = paramInt; j < i; ++j) {
                    ContactGroup localContact2 = getContact(j);

                    if (localContact2 != null) {
                        if (localContact2.sortLetter != localSortedItem1.sortLetter) {
                            return -1;
                        }
                        if (!(localContact2.name.startsWith(paramString)))
                            continue;
                        return j;
                    }

                }

            }

        }
        catch (Exception localException) {
            return -1;
        }

        return -1;
    }

    /**
     * Created lazily and then reused, so the query and highlight data outlive single filter calls.
     */
    public final GroupSearchFilter getContactFilter() {
        if (this.contactFilter == null)
            this.contactFilter = new GroupSearchFilter(this.index, new ContactFilterCallback(this));

        return this.contactFilter;
    }

    /**
     * Returns null for an empty list or an out-of-range position, so callers can probe index - 1
     * or index + 1 without a bounds check.
     */
    public final ContactGroup getContact(int paramInt) {
        if (( getCount() > 0) && (paramInt >= 0) && (paramInt < this.index.map.size()))
            return ((ContactGroup)this.index.getValueAt(paramInt));

        return null;
    }

    /**
     * Collects at most 15 distinct upper-cased first characters from the run of items whose letter
     * is paramChar1 around paramInt1. Each is keyed by the position where it first appears.
     */
    public final AppInfoList getSections(int paramInt1, char paramChar1) {
        int i = getCount();
        AppInfoList localAppInfoList = new AppInfoList(8);
        int j = paramInt1;
        char c = paramChar1;

        // Lower-case input is shifted down by 32 before comparing with item letters, so 'a'
        // becomes 'A', for example.
        if ((c >= 'a') && (c <= 'z'))
            c -= 32;

        // Walks back to the first item of the same letter run, so collection starts at the top of
        // the section even when paramInt1 falls mid-run.
        if (((j - 1) >= 0)) {
            for (int k = j - 1; k >= 0; --k) {
                SortedItem localSortedItem = getContact(k);
                if ((localSortedItem == null) || (localSortedItem.sortLetter != c))
                    break;
                --j;

            }
            if (j < 0)
                j = 0;
        }
        for (int k = j; k < i; ++k) {
            ContactGroup localContact = getContact(k);
            if ((localContact == null) || (localContact.sortLetter != c))
                break;
            String str = localContact.name.substring(0, 1).toUpperCase();

            if (localAppInfoList.containsValue(str))
                continue;
            // A first character equal to the section letter is inserted at the front, so it always
            // comes before the other characters.
            if (str.charAt(0) == c)
                localAppInfoList.insert(0, Integer.valueOf(k), str);
            else {
                localAppInfoList.put(Integer.valueOf(k), str);
            }

            // Caps the result at 15 entries.
            if (localAppInfoList.map.size() >= 15) {
                break;
            }
        }

        return localAppInfoList;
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
        return getContactFilter();
    }

    @Override
    public final Object getItem(int paramInt) {
        return getContact(paramInt);
    }

    @Override
    public final long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        ContactGroup localContact = getContact(paramInt);

        if (localContact != null) {
            // Views are inflated only when no recycled view is passed in. A recycled view carries
            // its holder in its tag.
            if (paramView == null) {
                if (this.inflater == null) {
                    this.inflater = ((LayoutInflater)this.context.getSystemService("layout_inflater"));
                }
                paramView = this.inflater.inflate(this.layoutId, null, false);
                this.holder = new ContactViewHolder2(this, (byte)0);
                this.holder.nameView = ((TextView)paramView.findViewById(R.id.widgetview_adapter_contact_item_name));
                this.holder.phoneView = ((TextView)paramView.findViewById(R.id.widgetview_adapter_contact_item_phone));
                this.holder.pictureView = ((ImageView)paramView.findViewById(R.id.widgetview_adapter_contact_item_picture));
                this.holder.letterView = ((TextView)paramView.findViewById(R.id.widgetview_adapter_contact_item_letter_textview));
                paramView.setTag(this.holder);
            } else {
                this.holder = ((ContactViewHolder2)paramView.getTag());
            }

            // The letter header shows only when not filtering, and only on the first item of a
            // letter run. Items whose letter is '@' never show it; neither does position 0,
            // because getContact(-1) is null.
            this.holder.letterView.setVisibility(8);
            if (!(isFiltering())) {
                SortedItem localSortedItem = getContact(paramInt - 1);
                if ((localSortedItem != null) && ((localSortedItem.sortLetter == localContact.sortLetter) || (localContact.sortLetter == '@')))
                    this.holder.letterView.setVisibility(8);
                else {
                    this.holder.letterView.setText(String.valueOf(localContact.sortLetter));
                    this.holder.letterView.setVisibility(0);
                }
            } else {
                this.holder.letterView.setVisibility(8);
            }

            // The phone line is hidden by default and shown only when a phone number match is
            // highlighted.
            this.holder.phoneView.setVisibility(8);

            boolean bool = paramView.isSelected();

            // Highlight the parts matched by the active filter, else show the plain texts
            highlight: {
                if (!(isFiltering())) {
                    this.matchText = null;
                    this.matchList = null;
                } else {

                    // Highlight data is looked up by the contact's hashCode. An int[2] is a name
                    // span [start, end). A longer int[] is {phone index, start, end} within that
                    // phone. An ArrayList lists single name character positions.
                    Object localObject = contactFilter.getHighlight(localContact.hashCode());

                    if (localObject != null) {

                        try {
                            if (localObject instanceof int[]) {

                                this.matchPositions = ((int[]) localObject);

                                if (this.matchPositions.length == 2) {
                                    SpannableStringBuilder localBuilder = new SpannableStringBuilder(localContact.name);

                                    ForegroundColorSpan localForegroundColorSpan = new ForegroundColorSpan
                                    		(ResourceUtils.getColor2(bool ? R.color.white : R.color.search_result_text));

                                    // Flag 34 is SPAN_EXCLUSIVE_INCLUSIVE.
                                    localBuilder.setSpan
                                    (localForegroundColorSpan, this.matchPositions[0], this.matchPositions[1], 34);
                                    this.holder.nameView.setText(localBuilder);
                                    break highlight;
                                }

                                // If that phone is empty, the code falls through to the plain
                                // texts below.
                                this.matchText = localContact.getNumber(this.matchPositions[0]);
                                if (!(StringUtil.isEmpty(this.matchText))) {
                                    this.holder.nameView.setText(localContact.name);

                                    SpannableStringBuilder localBuilder = new
                                    SpannableStringBuilder(this.matchText);
                                    ForegroundColorSpan localForegroundColorSpan = new ForegroundColorSpan
                                    		(ResourceUtils.getColor2(bool ? R.color.white : R.color.search_result_text));
                                    localBuilder.setSpan
                                    (localForegroundColorSpan, this.matchPositions[1], this.matchPositions[2], 34);

                                    this.holder.phoneView.setText(localBuilder);
                                    this.holder.phoneView.setVisibility(0);
                                    break highlight;
                                }
                            }
                            else if (localObject instanceof ArrayList) {

                                ArrayList localList = ((ArrayList) localObject);
                                SpannableStringBuilder localBuilder = new SpannableStringBuilder(localContact.name);
                                if (localList != null) {
                                    Iterator localIterator = localList.iterator();
                                    while (localIterator.hasNext()) {
                                        Integer localInteger = (Integer)localIterator.next();
                                        ForegroundColorSpan localForegroundColorSpan = new ForegroundColorSpan
                                        		(ResourceUtils.getColor2(bool ? R.color.white : R.color.search_result_text));

                                        localBuilder.setSpan
                                        (localForegroundColorSpan, localInteger, localInteger + 1, 34);

                                    }

                                    this.holder.nameView.setText(localBuilder);
                                    break highlight;
                                }
                            }
                        }
                        catch (Exception localException5) {
                            Logger.logException(localException5);
                        }

                    }

                }
                // Reached when not filtering, when there is no usable match, or after an
                // exception. The phones are joined with "|" into the hidden phone view.
                this.holder.nameView.setText(localContact.name);
                this.holder.phoneView.setText(localContact.joinPhones("|"));
            }

            this.holder.pictureView.setVisibility(8);
        }
        return paramView;
    }
}
