/*
 * Feeds an expandable list of PublicNumber groups, each listing its children as name-and-number
 * rows. Groups come from the list passed in. getGroupItem and getChildItem bound-check positions
 * and return null for a missing group or a child index past the end. Group and child rows inflate
 * the same layout and differ in what each bind sets: groups hide the number and show the name with
 * a child count, while children show the number and an indented 15sp name. The holder field is
 * reassigned on each bind, so it only refers to the row currently being bound.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pelvibex.call.R;

import java.util.ArrayList;

public final class PublicContactAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    public ActionCallback listener = null;
    private int layoutId;
    private ArrayList groups;
    private PublicContactViewHolder holder;

    public PublicContactAdapter(Context context, ArrayList groups) {
        this.context = context;
        this.groups = groups;
        layoutId = R.layout.widgetview_adapter_public_contact_item;
    }

    private PublicNumber getGroupItem(int groupPosition) {
        return getGroupCount() > 0 && groupPosition >= 0 && groupPosition < groups.size() ? (PublicNumber) groups.get(groupPosition) : null;
    }

    public final PublicNumber getChildItem(int groupPosition, int childPosition) {
        PublicNumber groupItem = getGroupItem(groupPosition);
        // Yields null when the group is missing, has no children, or childPosition is at or past
        // the size of the children list.
        return groupItem != null && groupItem.getChildCount() > 0 && childPosition < groupItem.children.size() ? (PublicNumber) groupItem.children.get(childPosition) : null;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PublicNumber contact = getChildItem(groupPosition, childPosition);
        if (contact != null) {
            if (convertView == null) {
                // The string is the value of Context.LAYOUT_INFLATER_SERVICE; the inflater is
                // fetched again for every new view.
                inflater = (LayoutInflater) context.getSystemService("layout_inflater");
                convertView = inflater.inflate(layoutId, null, false);
                holder = new PublicContactViewHolder(this, (byte) 0);
                holder.nameView = (TextView) convertView.findViewById(R.id.adapter_public_contact_item_name);
                holder.phoneView = (TextView) convertView.findViewById(R.id.adapter_public_contact_item_phone);
                // Number visibility is set only when a child row is inflated, not on each rebind.
                holder.phoneView.setVisibility(View.VISIBLE);
                convertView.setTag(holder);
            } else {
                holder = (PublicContactViewHolder) convertView.getTag();
            }

            // Padding is in pixels and indents child names; setTextSize with a float takes scaled
            // pixels.
            holder.nameView.setPadding(20, 0, 0, 0);
            holder.nameView.setTextSize(15f);
            holder.nameView.setText(contact.name);
            holder.phoneView.setText(contact.number);
        }
        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        PublicNumber contact = getGroupItem(groupPosition);
        return contact != null ? contact.getChildCount() : 0;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public final long getGroupId(int groupPosition) {
        PublicNumber contact = getGroupItem(groupPosition);
        // Ids come from the item's id field, or 0 for a missing group; hasStableIds reports false
        // regardless.
        return contact != null ? contact.id : 0l;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PublicNumber contact = getGroupItem(groupPosition);
        if (contact != null) {
            if (convertView == null) {
                inflater = (LayoutInflater) context.getSystemService("layout_inflater");
                convertView = inflater.inflate(layoutId, null, false);
                holder = new PublicContactViewHolder(this, (byte) 0);
                holder.nameView = (TextView) convertView.findViewById(R.id.adapter_public_contact_item_name);
                holder.phoneView = (TextView) convertView.findViewById(R.id.adapter_public_contact_item_phone);
                holder.phoneView.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (PublicContactViewHolder) convertView.getTag();
            }
            holder.nameView.setPadding(0, 0, 0, 0);
            // A group called Banks with three children shows "Banks(3)".
            holder.nameView.setText(contact.name + "(" + contact.getChildCount() + ")");
        }
        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
