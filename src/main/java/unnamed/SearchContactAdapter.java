package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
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

/**
 * Searchable contact list with optional selection. selectMode 0 means no selection, 1 means a
 * single pick, 2 means multiple picks capped by maxSelectCount when it is above 0.
 */
public final class SearchContactAdapter extends BaseAdapter implements Filterable {
    Context context;

    private SearchFilter contactFilter;
    public AppInfoList index;

    private LayoutInflater inflater;

    private int layoutId;

    public ActionCallback listener;

    public int selectMode = 0;

    /**
     * Selected contacts keyed by their hashCode. It is null whenever selectMode is 0.
     */
    public HashMap selectedItems = null;

    public int maxSelectCount = 0;

    private SearchContactViewHolder holder;

    private boolean hasFilterText() {
        return (this.contactFilter != null) && (this.contactFilter.query != null) && (this.contactFilter.query.length() > 0);
    }

    /**
     * Toggles selection for the row whose holder is in the clicked view's tag. Rows are clicked
     * through SearchItemClickRelay.
     */
    View.OnClickListener checkClickListener = new SearchItemClickListener
            (this);

    public final int getSelectedCount() {
        return (this.selectedItems != null) && (this.selectedItems.size() > 0) ? this.selectedItems.size() : 0;
    }

    /**
     * Returns the first position with the given letter, or -1.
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
     * Returns the first position at or after paramInt, within the same letter run, whose name
     * starts with the prefix; otherwise -1.
     */
    public final int positionOfPrefix(int paramInt, String paramString) {
        try {
            SortedItem localSortedItem1 = getContact(paramInt);

            if (localSortedItem1 != null) {
                int i = this.index.map.size();

                for (int j = paramInt; j < i; ++j) {
                    ContactItem localContact2 = (ContactItem)getContact(j);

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
     * Returns null for an empty list or an out-of-range position.
     */
    public final ContactItem getContact(int paramInt) {
        if (( getCount() > 0) && (paramInt >= 0) && (paramInt < this.index.map.size()))
            return ((ContactItem)this.index.getValueAt(paramInt));

        return null;
    }

    /**
     * Builds up to 15 distinct first characters of the letter run around paramInt1, each keyed by
     * its first position. Lower-case input is upper-cased, and a character equal to the section
     * letter goes first.
     */
    public final AppInfoList getSections(int paramInt1, char paramChar1) {
        int i = getCount();
        AppInfoList localAppInfoList = new AppInfoList(8);
        int j = paramInt1;
        char c = paramChar1;

        if ((c >= 'a') && (c <= 'z'))
            c -= 'a' - 'A';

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
            ContactItem localContact = getContact(k);
            if ((localContact == null) || (localContact.sortLetter != c))
                break;
            String str = localContact.name.substring(0, 1).toUpperCase();

            if (localAppInfoList.containsValue(str))
                continue;
            if (str.charAt(0) == c)
                localAppInfoList.insert(0, Integer.valueOf(k), str);
            else {
                localAppInfoList.put(Integer.valueOf(k), str);
            }

            if (localAppInfoList.map.size() >= 15) {
                break;
            }
        }

        return localAppInfoList;
    }

    /**
     * Changing the mode always drops the current selection. A non-zero mode starts an empty map
     * and routes list item clicks to the check toggle.
     */
    public final void setSelectMode(int paramInt, ListView paramListView) {
        this.selectMode = paramInt;
        if (this.selectedItems != null) {
            this.selectedItems.clear();
            this.selectedItems = null;
        }
        if (this.selectMode != 0) {
            this.selectedItems = new HashMap();
            if ((paramListView != null)
            && (this.selectMode != 0))
                paramListView.setOnItemClickListener(new SearchItemClickRelay(this));
        }
    }

    /**
     * Replaces the list outright; it is also the path by which filter results arrive.
     */
    public final void setContacts(AppInfoList paramAppInfoList) {
        this.index = paramAppInfoList;
        notifyDataSetChanged();
    }

    public SearchContactAdapter(Context paramContext) {
        this.context = paramContext;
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
        // The filter is built over the index present at its first request, and later index changes
        // do not reach it.
        if (this.contactFilter == null)
            this.contactFilter = new SearchFilter(this.index, new
            SearchContactFilterCallback(this));

        return this.contactFilter;
    }

    @Override
    public final Object getItem(int paramInt) {
        return getContact(paramInt);
    }

    @Override
    public final long getItemId(int paramInt) {
        return paramInt;
    }

    String matchText = null;

    ArrayList matchList = null;

    int[] matchPositions = null;

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        ContactItem localContact = (ContactItem)getContact(paramInt);

        if (localContact != null) {
            if (paramView == null) {
                this.inflater = ((LayoutInflater)this.context.getSystemService("layout_inflater"));
                paramView = this.inflater.inflate(this.layoutId, null, false);
                this.holder = new SearchContactViewHolder(this, (byte)0);
                this.holder.nameView = ((TextView)paramView.findViewById(R.id.widgetview_adpater_contactselectlist_item_showname));
                this.holder.headerView = ((ImageView)paramView.findViewById(R.id.widgetview_adpater_contactselectlist_item_header));
                this.holder.phoneView = ((TextView)paramView.findViewById(R.id.widgetview_adpater_contactselectlist_item_phone));
                this.holder.letterView = ((TextView)paramView.findViewById(R.id.widgetview_adpater_contactselectlist_item_letter_textview));

                // The checkbox is always looked up, and shown whenever a selection mode is set.
                this.holder.checkBox = ((ImageView)paramView.findViewById(R.id.widgetview_adpater_contactselectlist_item_checkbox));
                if (this.selectMode != 0) {
                    this.holder.checkBox.setVisibility(0);
                }

                this.holder.attributionView = ((TextView)paramView.findViewById(R.id.widgetview_adpater_contactselectlist_item_attribution));

                paramView.setTag(this.holder);
            } else {
                this.holder = ((SearchContactViewHolder)paramView.getTag());
            }

            this.holder.letterView.setVisibility(8);
            // The position is stored on the name view so the click listener can map a row back to
            // its contact.
            this.holder.nameView.setTag(Integer.valueOf(paramInt));

            if (!(hasFilterText())) {
                SortedItem localSortedItem3 = getContact(paramInt - 1);
                // The letter header shows for the first item of each letter run, including
                // position 0, but never for letter '@'.
                if (((localSortedItem3 == null) && (localContact.sortLetter != '@')) || ((localSortedItem3 != null) && (localSortedItem3.sortLetter != localContact.sortLetter) && (localContact.sortLetter != '@'))) {
                    this.holder.letterView.setText(String.valueOf(localContact.sortLetter));
                    this.holder.letterView.setVisibility(0);
                }

            }

            if ((this.selectedItems != null) && (this.selectMode != 0)) {
                this.holder.checkBox.setVisibility(0);
                this.holder.checkBox.setImageResource(this.selectedItems.containsKey(Integer.valueOf(localContact.hashCode())) ? R.drawable.ui_check_box_sel : R.drawable.ui_check_box);
            }

            // Highlight the parts matched by the active filter, else show the plain texts
            highlight: {
                if (!(this.hasFilterText())) {
                    this.matchText = null;
                    this.matchList = null;
                } else {
                    SearchFilter localContactSearchFilter2 = this.contactFilter;
                    int j = localContact.hashCode();
                    Object localObject2 = null;
                    // Match data is keyed by the contact's hashCode. A 2-length int[] highlights
                    // the name, and a 3-length int[] highlights [1, 2) within the phone. An
                    // ArrayList holds name character positions.
                    if (localContactSearchFilter2.matchCache != null) {
                        localObject2 = localContactSearchFilter2.matchCache.get
                                (j);
                    }

                    if (localObject2 != null)
                        try {
                            if (localObject2 instanceof int[]) {

                                this.matchPositions = ((int[]) localObject2);
                                if (this.matchPositions.length == 2) {
                                    SpannableStringBuilder localBuilder = new SpannableStringBuilder(localContact.name);
                                    ForegroundColorSpan localForegroundColorSpan = new ForegroundColorSpan(ResourceUtils.getColor2(R.color.search_result_text));
                                    localBuilder.setSpan(localForegroundColorSpan, this.matchPositions[0], this.matchPositions[1], 34);

                                    this.holder.nameView.setText(localBuilder);
                                    this.holder.phoneView.setText(localContact.number);
                                    break highlight;
                                }

                                if (this.matchPositions.length == 3) {
                                    SpannableStringBuilder localBuilder = new SpannableStringBuilder(localContact.number);
                                    ForegroundColorSpan localForegroundColorSpan = new ForegroundColorSpan(ResourceUtils.getColor2(R.color.search_result_text));
                                    localBuilder.setSpan(localForegroundColorSpan, this.matchPositions[1], this.matchPositions[2], 34);

                                    this.holder.phoneView.setText(localBuilder);

                                    // A contact with no name shows the highlighted phone as its
                                    // name as well.
                                    if ("".equals(localContact.name)) {
                                        this.holder.nameView.setText(localBuilder);
                                    }
                                    else {
                                        this.holder.nameView.setText(localContact.name);
                                    }

                                    break highlight;
                                }

                            }
                            else if (localObject2 instanceof ArrayList) {

                                ArrayList localList = ((ArrayList) localObject2);
                                SpannableStringBuilder localBuilder = new SpannableStringBuilder(localContact.name);
                                if (localList != null) {
                                    Iterator localIterator = localList.iterator();
                                    while (localIterator.hasNext()) {
                                        Integer localInteger = (Integer)localIterator.next();
                                        ForegroundColorSpan localForegroundColorSpan = new ForegroundColorSpan(ResourceUtils.getColor2(R.color.search_result_text));
                                        localBuilder.setSpan(localForegroundColorSpan, localInteger, localInteger + 1, 34);

                                    }

                                    this.holder.nameView.setText(localBuilder);
                                    this.holder.phoneView.setText(localContact.number);

                                    break highlight;
                                }
                            }
                        }
                        catch (Exception localException3) {
                            Logger.logException(localException3);
                        }

                }

                // Nameless contacts show their phone number as the name.
                if ("".equals(localContact.name)) {
                    this.holder.nameView.setText(localContact.number);
                } else {
                    this.holder.nameView.setText(localContact.name);
                }

                this.holder.phoneView.setText(localContact.number);

                // The attribution is set only on this fallthrough path. A highlighted row keeps
                // whatever attribution visibility the recycled view had.
                if ((localContact.attribution != null) && (!("".equals(localContact.attribution)))) {
                    this.holder.attributionView.setText(localContact.attribution);
                    this.holder.attributionView.setVisibility(0);
                } else {
                    this.holder.attributionView.setVisibility(8);
                }
            }

            // Contacts with simType 1 or 2 show a SIM icon; all others use a cached avatar or the
            // default image.
            if ((localContact.simType == 1) || (localContact.simType == 2)) {
                this.holder.headerView.setImageResource(localContact.simType == 2 ? R.drawable.user_simcard_header_default2 : R.drawable.user_simcard_header_default);
            }
            else {
                Bitmap localObject1 = AvatarCache.getInstance().getAvatar(localContact.id);
                if (!(ImageUtils.isNullOrRecycled(localObject1)))
                    this.holder.headerView.setImageBitmap(localObject1);
                else
                    this.holder.headerView.setImageResource(R.drawable.user_header_default);
            }
        }
        return paramView;
    }
}
