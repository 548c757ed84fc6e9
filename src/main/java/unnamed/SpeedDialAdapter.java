package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvibex.call.R;

/**
 * 闪拨列表数据适配器
 */
public final class SpeedDialAdapter extends BaseAdapter {
    private Context context;
    /**
     * Slot index 0 holds speed-dial key 1, so key n lives at slots[n - 1].
     */
    private CallerInfo[] slots;
    private LayoutInflater inflater;
    private SpeedDialViewHolder holder;

    /**
     * SpeedDialAdapter Constructor
     * @param context the Context Object
     * @param callerInfos the Item result data
     */
    public SpeedDialAdapter(Context context, CallerInfo[] callerInfos) {
        this.context = context;
        this.slots = callerInfos;
    }

    /**
     * Get the CallerInfo by list position
     * @param position the list position
     * @return the CallerInfo at that position, or null
     */
    private CallerInfo getSlot(int position) {
        // Returns null both for an empty slot and for an out-of-range position.
        return (getCount() > 0 && position >= 0 && position < slots.length ?
                slots[position] : null);
    }

    /**
     * Add or Delete the SpeedItem
     * @param position the list position
     * @param state the action type of slot
     */
    public final void setSlot(int position, CallerInfo callerInfo, int state) {
        // Only keys 1 to 9 are accepted; 0, negative values and anything above 9 are ignored
        // without a refresh.
        if (position > 0 && position <= 9) {
            if (slots != null && slots.length > 0) {
                // The loop only reaches key n when n is at most the array length, so a short array
                // silently ignores higher keys, though the list is still refreshed.
                for (int index = 1; index <= slots.length; index ++) {
                    if (index == position) {
                        // state 1 stores the caller, anything else clears the slot
                        if (state == 1) {
                            slots[index - 1] = callerInfo;
                            break;
                        } else {
                            slots[index - 1] = null;
                            break;
                        }
                    }
                }
                // Refreshes even when no slot changed, as long as the array is non-empty.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Get the total count of list item
     * @return the item count
     */
    @Override
    public final int getCount() {
        return (slots != null) ? slots.length : 0;
    }

    /**
     * Get the CallerInfo object
     * @param position the list position
     * @return Item Object
     */
    @Override
    public final Object getItem(int position) {
        return getSlot(position);
    }

    /**
     * Get the Item Id by list position
     * @param position the list position
     * @return the item Id
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Loading the lits Item with number data
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CallerInfo callerInfo = getSlot(position);
        if (convertView == null) {
            // The inflater is fetched lazily and cached across rows.
            if (inflater == null) {
                inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
            convertView = inflater.inflate(R.layout.widgetview_adapter_fashcall_item, null, false);
            holder = new SpeedDialViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.widgetview_fash_call_name);
            holder.numberView = (TextView)convertView.findViewById(R.id.widgetview_fash_call_number);
            holder.addButton = (ImageView)convertView.findViewById(R.id.widgetview_fash_call_add_btn);
            holder.headerImage = (ImageView)convertView.findViewById(R.id.widgetview_fash_call_image_num);
            holder.itemLayout = (LinearLayout)convertView.findViewById(R.id.widgetview_fash_call_layout);
            convertView.setTag(holder);
        } else {
            holder = (SpeedDialViewHolder)convertView.getTag();
        }
        //Show speed call item
        if (callerInfo == null) {
            // An empty slot hides the caller details and shows the add button.
            holder.itemLayout.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);
        } else {
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.GONE);
            // A missing display name hides the name row, leaving only the number.
            if (StringUtil.isEmpty(callerInfo.m_showName)) {
                holder.nameView.setVisibility(View.GONE);

            } else {
                holder.nameView.setVisibility(View.VISIBLE);
                holder.nameView.setText(callerInfo.m_showName);
            }
            //set phone number
            holder.numberView.setText(callerInfo.m_phoneNumber);
        }
        //set icon
        switch (callerInfo == null ? position + 1 : callerInfo.m_number) {
        case 1:
            holder.headerImage.setImageResource(R.drawable.widgetview_fash_call_item_header_1);
            break;
        case 2:
            holder.headerImage.setImageResource(R.drawable.widgetview_fash_call_item_header_2);
            break;
        case 3:
            holder.headerImage.setImageResource(R.drawable.widgetview_fash_call_item_header_3);
            break;
        case 4:
            holder.headerImage.setImageResource(R.drawable.widgetview_fash_call_item_header_4);
            break;
        case 5:
            holder.headerImage.setImageResource(R.drawable.widgetview_fash_call_item_header_5);
            break;
        case 6:
            holder.headerImage.setImageResource(R.drawable.widgetview_fash_call_item_header_6);
            break;
        case 7:
            holder.headerImage.setImageResource(R.drawable.widgetview_fash_call_item_header_7);
            break;
        case 8:
            holder.headerImage.setImageResource(R.drawable.widgetview_fash_call_item_header_8);
            break;
        case 9:
            holder.headerImage.setImageResource(R.drawable.widgetview_fash_call_item_header_9);
            break;
        }

        return convertView;
    }
}
