/*
 * Shows contacts held in an AppInfoList, using its map size as the row count and getValueAt to
 * fetch the entry for a position. Each row shows the contact name and a picture, which is a
 * drawable id taken from extra or else a default. The letter and phone views are hidden and the
 * right view is shown. Rows are recycled through a ContactListViewHolder kept in the view's tag,
 * and no click handling is attached here.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvibex.call.R;

public final class ContactListAdapter extends BaseAdapter {
    /**
     * 上下文对象
     */
    private Context context;

    /**
     * 加载的数据
     */
    private AppInfoList contacts;

    /**
     * 布局资源Id
     */
    private int layoutId;

    /**
     * 获取拆入View的视图对象
     */
    private LayoutInflater inflater;

    /**
     * Item视图缓存
     */
    private ContactListViewHolder holder;

    /**
     * ContactListAdapter Constructor
     * @param context the Context Object
     * @param appInfoList the Contacts list
     */
    public ContactListAdapter(Context context, AppInfoList appInfoList) {
        this.context = context;
        this.contacts = appInfoList;
        this.layoutId = R.layout.widgetview_adapter_contact_item;
    }

    /**
     * Get the ContactItem
     * @param position
     * @return ContactItem
     */
    private final ContactItem getContact(int position) {
        // Bounds-checks against the map size, so with 5 entries position 5 or -1 yields null; in
        // range, the value is cast to ContactItem.
        return (getCount() > 0 && position >= 0 && position < this.contacts.map.size()) ?
        (ContactItem)this.contacts.getValueAt(position) : null;
    }

    /**
     * Get the Contact list count
     * @return the list entry count
     */
    @Override
    public final int getCount() {
        // A null list counts as empty.
        return (this.contacts != null) ? this.contacts.map.size() : 0;
    }

    /**
     * Get Contact list Item
     * @param position position of list
     * @return Object of Item
     */
    @Override
    public final Object getItem(int position) {
        return (Object)getContact(position);
    }

    /**
     * Get the Contact list Item Id
     * @param position position of list
     * @return Item Id
     */
    @Override
    public final long getItemId(int position) {
        // Ids equal positions and shift when entries change.
        return (long)position;
    }

    /**
     * Retrieve the Contact Item to List
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ContactItem contact = getContact(position);
        if (contact != null) {
            if (convertView == null) {
                // The inflater is fetched once and reused for later rows.
                if (this.inflater == null) {
                    this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                }
                // Inflated without a parent; the list attaches it.
                convertView = inflater.inflate(this.layoutId, null, false);
                holder = new ContactListViewHolder();
                holder.nameView = (TextView)convertView.findViewById(R.id.widgetview_adapter_contact_item_name);
                holder.phoneView = (TextView)convertView.findViewById(R.id.widgetview_adapter_contact_item_phone);
                holder.pictureView = (ImageView)convertView.findViewById(R.id.widgetview_adapter_contact_item_picture);
                holder.letterView = (TextView)convertView.findViewById(R.id.widgetview_adapter_contact_item_letter_textview);
                holder.rightView = (ImageView)convertView.findViewById(R.id.widgetview_adapter_contact_item_right);
                convertView.setTag(holder);
            } else {
                holder = (ContactListViewHolder)convertView.getTag();
            }
            // Reset on every bind, since a recycled row may carry another row's visibility.
            holder.letterView.setVisibility(View.GONE);
            holder.phoneView.setVisibility(View.GONE);
            holder.rightView.setVisibility(View.VISIBLE);
            // extra must hold a drawable resource id as an Integer; any other type makes the cast
            // throw.
            if (contact.extra != null) {
                holder.pictureView.setImageResource((Integer)contact.extra);
            } else {
                holder.pictureView.setImageResource(R.drawable.user_header_default);
            }
            holder.nameView.setText(contact.name);
        }
        // A null contact returns convertView as given, unbound.
        return (View)convertView;
    }
}
