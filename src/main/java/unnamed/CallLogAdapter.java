/*
 * Binds a list of call records, each cast to Message2, to rows showing a name or number, a
 * direction icon, missed-ring seconds, a relative time and a repeat count. Rows are recycled
 * through a CallLogViewHolder kept in each view's tag. Both clickable layouts of a row carry the
 * row position as their tag and share one click and one long-click listener. Those listeners call
 * onItemAction to pass an action code and the record to the public listener.
 */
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

import java.util.ArrayList;
import java.util.Date;

/**
 * 通话记录数据适配器
 */
public final class CallLogAdapter extends BaseAdapter {
    /**
     * Receives (action code, record) from onItemAction; the click listeners skip dispatch while
     * this is null.
     */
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
     * 获取拆入View的视图对象
     */
    private LayoutInflater inflater;

    /**
     * Item视图缓存
     */
    private CallLogViewHolder holder;

    /**
     * CallLogAdapter Constructor
     * @param context the Context Object
     * @param callRecords the callRecords
     */
    public CallLogAdapter(Context context, ArrayList callRecords) {
        this.context = context;
        // The list is kept by reference, not copied; its elements must be Message2 or the cast in
        // getCallRecord throws.
        this.items = callRecords;
        this.layoutId = R.layout.widgetview_adapter_call_item;
    }

    /**
     * Get CallRecord object by position on List
     * @param position the position to list
     * @return the CallRecord
     */
    private Message2 getCallRecord(int position) {
        Object record = getItem(position);
        // Null only when getItem rejected the position, so a tap on an out-of-range position
        // yields a null record rather than an exception.
        return (record != null) ? (Message2)record : null;
    }

    /**
     * Set the Phone contact number and area information
     * @param number the phone contact number
     * @param textView the textView of area information
     */
    private static final void setNumberText(String number, TextView textView) {
        String area = StringUtil.isEmpty(number) ? ResourceUtils.getString(R.string.numberlist_phone_no) : number;
        textView.setText(area);
    }

    /**
     * True when extraText is a non-empty prefix other than +86 or 0086 that number does not
     * already start with; e.g. extraText +44 with number 2071234567 gives true, so +442071234567
     * is shown, while number +442071234567 gives false.
     */
    private static final boolean hasCountryPrefix(Message2 callRecord) {
        //号码中包含号码国家前缀标志
        return (callRecord.extraText != null && !callRecord.extraText.equals("")
                && ! callRecord.extraText.equals("+86") && ! callRecord.extraText.equals("0086")
                && ! callRecord.number.startsWith(callRecord.extraText));
    }

    /**
     * Handle the Item action of list
     * @param position the position of list
     * @param state the action type
     */
    final void onItemAction(int position, int state) {
        // The position comes from a row view's tag and the record may be null; listener is not
        // checked here, so callers test it first.
        Message2 callRecord = getCallRecord(position);
        listener.onAction(state, callRecord);
    }

    /**
     * Get the total count of call list Item
     * @return the list Item count
     */
    @Override
    public final int getCount() {
        return (items != null) ? items.size() : 0;
    }

    /**
     * Get the Item object by list position
     * @param position the list position
     * @return the Object of list
     */
    @Override
    public final Object getItem(int position) {
        // Rejects negative and too-large positions: with 3 items, position 3 or -1 returns null.
        return (getCount() > 0 && position >= 0 && position < items.size()) ? items.get(position) : null;
    }

    /**
     * Get the Item Id by list position
     * @param position the list position
     * @return the Item Id
     */
    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    /**
     * Handle the Item Long Click Action
     */
    View.OnLongClickListener longClickListener = new CallLogLongClickListener(this);

    /**
     * Handle the Item Click Action
     */
    View.OnClickListener clickListener = new CallLogClickListener(this);

    /**
     * Retrieve the Call Log Item to List
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Message2 callRecord = getCallRecord(position);
        if (callRecord != null) {
            if (convertView == null) {
                inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without attaching to a parent; the ListView adds the row itself.
                convertView = inflater.inflate(layoutId, null, false);
                holder = new CallLogViewHolder();
                holder.layout = (LinearLayout)convertView.findViewById(R.id.widgetview_adpater_calllist_layout);
                holder.nameView = (TextView)convertView.findViewById(R.id.widgetview_adpater_calllist_name);
                holder.phoneView = (TextView)convertView.findViewById(R.id.widgetview_adpater_calllist_phone);
                holder.areaView = (TextView)convertView.findViewById(R.id.widgetview_adpater_calllist_area);
                holder.timerView = (TextView)convertView.findViewById(R.id.widgetview_adpater_calllist_timer);
                holder.missRingView = (TextView)convertView.findViewById(R.id.widgetview_adpater_calllist_miss_ring);
                holder.iconView = (ImageView)convertView.findViewById(R.id.widgetview_adpater_calllist_ico);
                holder.rightLayout = (LinearLayout)convertView.findViewById(R.id.widgetview_adpater_listitem_right_layout);
                holder.countView = (TextView)convertView.findViewById(R.id.widgetview_adpater_calllist_phone_count);

                // Storing the holder in the tag lets recycled views skip the findViewById lookups.
                convertView.setTag(holder);
            } else {
                holder = (CallLogViewHolder)convertView.getTag();
            }
            // Every visibility is set on each bind because a recycled row keeps the state of the
            // row it showed before; e.g. countItems 3 shows (3), while 1 hides the count.
            if (callRecord.countItems() > 1) {
                holder.countView.setText("(" + callRecord.countItems() + ")");
                holder.countView.setVisibility(View.VISIBLE);
            } else {
                holder.countView.setVisibility(View.GONE);
            }

            //set Icon view: 0 outgoing, 1 incoming, otherwise missed
            if (callRecord.channel == 0) {
                holder.iconView.setImageResource(R.drawable.call_state_out);
            } else if (callRecord.channel == 1) {
                holder.iconView.setImageResource(R.drawable.call_state_in);
            } else {
                holder.iconView.setImageResource(R.drawable.call_state_miss);
            }

            // Only missed calls with a positive ring span show it; the millisecond difference is
            // divided down to whole seconds, e.g. 4500 ms becomes 4.
            if (callRecord.channel == 2 && (callRecord.endTime - callRecord.startTime) > 0L) {
                holder.missRingView.setVisibility(View.VISIBLE);
                holder.missRingView.setText(String.format(ResourceUtils.getString(R.string.dial_log_miss_tip), ((callRecord.endTime - callRecord.startTime) / 1000L)));
            } else {
                holder.missRingView.setVisibility(View.GONE);
            }

            //set time
            holder.timerView.setText(DateUtil.formatRelativeDate(callRecord.timestamp, new Date()));
            // Boxed position, read back by the click listeners to find the record.
            holder.rightLayout.setTag((Integer)position);
            holder.rightLayout.setOnClickListener(clickListener);
            holder.rightLayout.setOnLongClickListener(longClickListener);

            holder.layout.setTag((Integer)position);
            holder.layout.setOnClickListener(clickListener);
            holder.layout.setOnLongClickListener(longClickListener);

            // Three naming cases: a special number shows the server user name; a stored contact
            // name that differs from the number shows the name above the number; otherwise the
            // number itself becomes the name and the phone line is hidden.
            if (callRecord.isSpecialNumber) {
                holder.nameView.setText(CallSession2.serverUserName);
                holder.phoneView.setVisibility(View.VISIBLE);
                holder.areaView.setText(R.string.call_server_user_num);
                holder.phoneView.setText(callRecord.number);
            } else if (!(StringUtil.isEmpty(callRecord.contactName) || callRecord.number.equals(callRecord.contactName))) {
                holder.nameView.setText(callRecord.contactName);
                holder.phoneView.setVisibility(View.VISIBLE);
                holder.phoneView.setText(hasCountryPrefix(callRecord)  ? callRecord.extraText + callRecord.number : callRecord.number);

                // The area line shows the record's note, or a placeholder string when it is empty.
                setNumberText(callRecord.note, holder.areaView);
            } else {
                holder.phoneView.setVisibility(View.GONE);
                holder.nameView.setText(hasCountryPrefix(callRecord) ? callRecord.extraText + callRecord.number : callRecord.number);
                setNumberText(callRecord.note, holder.areaView);
            }

            // Missed calls get the red text colour, all others black.
            if (callRecord.channel == 2) {
                holder.nameView.setTextColor(ResourceUtils.getColorStateList(R.color.red_while));
            } else {
                holder.nameView.setTextColor(ResourceUtils.getColorStateList(R.color.black_while));
            }
        }
        // A null record leaves convertView returned as given, without binding.
        return convertView;
    }
}
