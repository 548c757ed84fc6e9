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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvibex.call.R;

import java.util.ArrayList;

/**
 * Contact搜索结果的封装
 */
public final class ContactSearchAdapter extends BaseAdapter implements Filterable{//如果要实现可筛选ListView，那么 继承Filterable 接口。
    public ActionCallback listener = null;

    /**
     * 上下文对象
     */
    private Context context;

    /**
     * 加载的数据
     */
    private ArrayList items;

    /**
     * 布局资源Id
     */
    private int layoutId;

    /**
     * 搜索结果列表ListView
     */
    public ListView listView;

    /**
     * 过滤器对象
     */
    public ListSearchFilter filter;

    /**
     * 获取拆入View的视图对象
     */
    private LayoutInflater inflater;

    /**
     * Item视图缓存
     */
    private ContactViewHolder holder;

    /**
     * ContactSearchAdapter Constructor
     * @param context the Context Object
     * @param items the matched result collection
     */
    public ContactSearchAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        this.layoutId = R.layout.widgetview_adapter_dial_contact_item;
    }

    /**
     * Get ContactItem by the position on list
     * @param position
     * @return ContactItem
     */
    private ContactItem getContact(int position) {
        // Returns null for an empty list or any out-of-range position, so callers must handle a
        // null ContactItem instead of expecting an exception.
        return (getCount() > 0 && position >= 0 && position < items.size()) ? (ContactItem)items.get(position) : null;
    }

    /**
     * Handle the Item action on list
     * @param position the position to list
     * @param state the action type
     */
    final void onItemAction(int position, int state) {
        // A stale position tag from a recycled row after the list shrank yields a null contact,
        // which is passed on to the listener unchanged.
        ContactItem contact = getContact(position);
        // The listener is not null-checked here; the click listeners only call this after checking
        // adapter.listener themselves.
        listener.onAction(state, contact);
    }

    /**
     * Update Contact Result
     * @param matched the matched Contact
     */
    final void updateItems(ArrayList matched) {
        // Every lock here is taken on the calling thread, and notifyDataSetChanged expects that to
        // be the UI thread.
        synchronized (this) {
            synchronized (listView) {
                // The list is hidden while the data reference is swapped and shown again after the
                // relayout, so rows from the old list are not drawn against the new one.
                listView.setVisibility(View.GONE);
                synchronized(this) {
                    synchronized(this.items) {
                        // The adapter now holds the filter's result list itself, not a copy; a
                        // null result makes getCount return 0.
                        this.items = matched;
                        notifyDataSetChanged();
                    }
                }
                listView.requestLayout();
                listView.setVisibility(View.VISIBLE);
            }

            /* Update the current matched number */
            if (listener != null) {
                // Type 0 reports the new match count to the listener once the views have been
                // refreshed.
                listener.onAction(0, getCount());
            }
        }
    }

    /**
     * Get the matched result count
     * @return the result count
     */
    @Override
    public final int getCount() {
        // A null item list counts as empty, so the adapter works before any data is set.
        return (items != null) ? items.size() : 0;
    }

    /**
     * Get The Contact Filter
     * @return Filter interface
     */
    @Override
    public final Filter getFilter() {
        if (filter == null) {
            // The filter is created once and keeps the item list given at that moment; its results
            // return through ContactResultListener into updateItems.
            filter = new ListSearchFilter(items, new ContactResultListener(this));
        }
        return filter;
    }

    /**
     * Get the ContactEntry by position
     * @param position the position
     * @return ContactEntry
     */
    @Override
    public final Object getItem(int position) {
        return getContact(position);
    }

    /**
     * Get the ContactEntry Id
     * @param position the position to list
     * @return the id
     */
    @Override
    public final long getItemId(int position) {
        // The row position serves as the id, so ids are not stable across filter updates.
        return position;
    }

    /**
     * Handle the Item Long Click Action
     */
    View.OnLongClickListener longClickListener = new ContactLongClickListener(this);

    /**
     * Handle the Item Click Action
     */
    View.OnClickListener clickListener = new ContactClickListener(this);

    /**
     * Retrieve the Contact Item to List
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ContactItem  contact = getContact(position);
        // A null contact returns convertView unchanged, which may be null when no recycled view
        // exists.
        if (contact != null) {
            if (convertView == null) {
                inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(layoutId, null, false);
                holder = new ContactViewHolder();
                holder.contactLayout = (LinearLayout)convertView.findViewById(R.id.widgetview_adapter_call_contact_layout);
                holder.nameView = (TextView)convertView.findViewById(R.id.widgetview_adapter_call_contact_Name);
                holder.rightLayout = (LinearLayout)convertView.findViewById(R.id.widgetview_adpater_listitem_right_layout);
                holder.phoneView = (TextView)convertView.findViewById(R.id.widgetview_adapter_call_contact_Phone);
                convertView.setTag(holder);
            } else {
                holder = (ContactViewHolder)convertView.getTag();
            }

            //设置返回值
            holder.nameView.setText(StringUtil.isEmpty(contact.name) ? contact.number : contact.name);
            holder.nameView.setFocusable(false);

            // The position is stored as a tag so the shared click listeners can find the row; it
            // is rewritten on every bind because rows are recycled.
            holder.rightLayout.setTag((Integer)position);
            holder.rightLayout.setOnClickListener(clickListener);
            holder.rightLayout.setOnLongClickListener(longClickListener);
            holder.contactLayout.setTag((Integer)position);
            holder.contactLayout.setOnClickListener(clickListener);
            holder.contactLayout.setOnLongClickListener(longClickListener);

            //根据文本的匹配结果进行着色显示
            if (contact.highlights != null) {
                try {
                    // An Integer in highlights means the number matched, with highlights and
                    // highlightEnd marking the span; otherwise highlights is a two-element list of
                    // start and end offsets in the name.
                    if (contact.highlights.getClass().equals(Integer.class)) {
                        SpannableStringBuilder ssb = new SpannableStringBuilder(contact.number);
                        ForegroundColorSpan fcs = new ForegroundColorSpan(ResourceUtils.getColor(R.color.search_result_text));
                        // Offsets outside the text throw, and the catch below then falls back to
                        // the plain number.
                        ssb.setSpan(fcs, (Integer)contact.highlights, (Integer)contact.highlightEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        holder.phoneView.setText(ssb);
                    } else {
                        ArrayList list = (ArrayList)contact.highlights;
                        SpannableStringBuilder ssb = new SpannableStringBuilder(contact.name);
                        // When the list is null, the phone view keeps text from the previously
                        // recycled row.
                        if (list != null) {
                            ForegroundColorSpan fcs = new ForegroundColorSpan(ResourceUtils.getColor(R.color.search_result_text));
                            ssb.setSpan(fcs, (Integer)list.get(0), (Integer)list.get(1), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            holder.nameView.setText(ssb);
                            holder.phoneView.setText(contact.number);
                        }
                    }
                } catch (Exception ex) {
                    // A cast or span failure still shows the number without highlighting rather
                    // than breaking the row.
                    holder.phoneView.setText(contact.number);
                    Logger.logException(ex);
                }
            } else {
                holder.phoneView.setText(contact.number);
            }
        }
        return convertView;
    }
}
