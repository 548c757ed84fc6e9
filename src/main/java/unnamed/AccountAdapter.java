/*
 * Backs a list of account rows, each drawn from a ContactEntry in the list passed in. getView
 * inflates a row or reuses one, caches its child views in an AccountViewHolder stored as the row's
 * tag, styles the row by its position and fills it according to the entry's count field. Clicks on
 * a row's action button go through AccountClickListener2, which reads the row position from the
 * button tag and calls the public listener. getView checks that listener while binding, so it must
 * be set before rows are built for their buttons to be wired.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvibex.call.R;

import java.util.ArrayList;

public final class AccountAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    /**
     * Raw list whose elements must be ContactEntry objects, since getItemAt casts each one. The
     * adapter keeps the caller's list reference itself, so later changes to that list show up once
     * the list view refreshes.
     */
    private ArrayList items;
    /**
     * Receives button actions from AccountClickListener2; while it is null, getView clears the
     * button's click handler instead of setting one.
     */
    public ActionCallback listener;

    public AccountAdapter(Context context, ArrayList list)
    {
        inflater = LayoutInflater.from(context);
        // A null list is replaced by an empty one, so getCount returns 0 rather than failing.
        if(list != null)
        {
            items = list;
        } else
        {
            items = new ArrayList();
        }
    }

    public final ContactEntry getItemAt(int position)
    {
        ContactEntry entry = null;
        // Out-of-range positions, including negative ones, yield null instead of throwing; for
        // example, position 3 in a three-item list returns null.
        if(items != null && position >= 0 && position < items.size())
            entry = (ContactEntry)items.get(position);
        return entry;
    }

    @Override
    public final int getCount()
    {
        int count = 0;
        if(items != null)
            count = items.size();
        return count;
    }

    @Override
    public final Object getItem(int position)
    {
        return getItemAt(position);
    }

    @Override
    public final long getItemId(int position)
    {
        // The position doubles as the id, so an id stays stable only while the list order does not
        // change.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // If there is no entry at this position, nothing is inflated and the method returns null.
        ContactEntry entry = getItemAt(position);
        View rowView = null;
        if(entry != null)
        {
            AccountViewHolder holder;
            View newView;
            int titleColor;
            int textColor;
            int statusRes;
            // A fresh row looks up every child view once and keeps them in the holder tag.
            // Recycled rows read that tag back, which relies on each convertView having been built
            // by this branch.
            if(convertView == null)
            {
                holder = new AccountViewHolder(this, (byte)0);
                newView = inflater.inflate(R.layout.widgetview_adapter_user_accoutinfo_item, null);
                holder.dateLayout = (LinearLayout)newView.findViewById(R.id.widgetview_adapter_accoutinfo_item_date_layout);
                holder.tagView = (TextView)newView.findViewById(R.id.widgetview_adapter_accoutinfo_item_tag);
                holder.titleView = (TextView)newView.findViewById(R.id.widgetview_adapter_accoutinfo_item_title);
                holder.statusView = (TextView)newView.findViewById(R.id.widgetview_adapter_accoutinfo_item_status);
                holder.statusLabView = (TextView)newView.findViewById(R.id.widgetview_adapter_accoutinfo_item_status_lab);
                holder.dateView = (TextView)newView.findViewById(R.id.widgetview_adapter_accoutinfo_item_date);
                holder.dateLabView = (TextView)newView.findViewById(R.id.widgetview_adapter_accoutinfo_item_date_lab);
                holder.gotoButton = (Button)newView.findViewById(R.id.widgetview_adapter_accoutinfo_item_goto);
                newView.setTag(holder);
                rowView = newView;
            } else
            {
                holder = (AccountViewHolder)convertView.getTag();
                rowView = convertView;
            }
            // The first row's text is white.
            if(position == 0)
                titleColor = Color.WHITE;
            else
                titleColor = ResourceUtils.getColor(R.color.view_default_app_color);
            // Row 0 also gets white secondary text and the wallet_item_color0 background, while
            // every other row gets gray text on white. Colors are set on every bind because a
            // recycled row may come from either case.
            if(position == 0)
                textColor = Color.WHITE;
            else
                textColor = ResourceUtils.getColor(R.color.gray);
            holder.titleView.setTextColor(titleColor);
            holder.tagView.setTextColor(textColor);
            holder.statusView.setTextColor(textColor);
            holder.statusLabView.setTextColor(textColor);
            holder.dateView.setTextColor(textColor);
            holder.dateLabView.setTextColor(textColor);
            holder.gotoButton.setTextColor(titleColor);
            if(position == 0)
                rowView.setBackgroundColor(ResourceUtils.getColor(R.color.wallet_item_color0));
            else
                rowView.setBackgroundColor(Color.WHITE);
            holder.tagView.setText(entry.summary);
            // The count field picks the strings. Counts 1 and 2 use the yes/error pair, counts 3
            // to 5 use the yes/timeout pair, and in each case a priority of 0 selects the yes
            // text. The summary fills the tag for every count.
            switch(entry.count)
            {
            default:
                break;

            case 1:
                holder.titleView.setText(entry.label);
                holder.dateView.setText(entry.iconUrl);
                if(entry.priority == 0)
                    statusRes = R.string.setting_user_query_accout_item_state_yes;
                else
                    statusRes = R.string.setting_user_query_accout_item_state_no_error;
                holder.statusView.setText(statusRes);
                break;

            case 2:
                holder.dateView.setText(entry.iconUrl);
                holder.titleView.setText(entry.label);
                if(entry.priority == 0)
                    statusRes = R.string.setting_user_query_accout_item_state_yes;
                else
                    statusRes = R.string.setting_user_query_accout_item_state_no_error;
                holder.statusView.setText(statusRes);
                break;

            case 3:
            case 4:
                holder.titleView.setText(entry.label);
                holder.dateView.setText(entry.iconUrl);
                if(entry.priority == 0)
                    statusRes = R.string.setting_user_query_accout_item_state_yes;
                else
                    statusRes = R.string.setting_user_query_accout_item_state_timerout;
                holder.statusView.setText(statusRes);
                break;

            case 5:
                holder.titleView.setText(entry.label);
                holder.dateView.setText(entry.iconUrl);
                if(entry.priority == 0)
                    statusRes = R.string.setting_user_query_accout_item_state_yes;
                else
                    statusRes = R.string.setting_user_query_accout_item_state_timerout;
                holder.statusView.setText(statusRes);
                break;
            }
            // An enabled entry always shows the button. A disabled entry hides it unless its count
            // is 2; in that case ConfigResponseParser.refreshUserInfo is called during binding and
            // the button still shows.
            int showButton;
            if(!entry.enabled)
                if(entry.count != 2)
                {
                    holder.gotoButton.setVisibility(View.GONE);
                    showButton = 0;
                } else
                {
                    ConfigResponseParser.refreshUserInfo();
                    showButton = 1;
                }
            else
            {
                showButton = 1;
            }
            if(showButton != 0)
            {
                holder.gotoButton.setVisibility(View.VISIBLE);
                // The label depends on count: 1 gives the recharge text, 2 gives the get-money
                // text, and any other count gives the money text.
                if(entry.count == 1)
                    holder.gotoButton.setText(R.string.setting_user_query_accout_item_go_recharge);
                else
                if(entry.count == 2)
                    holder.gotoButton.setText(R.string.setting_user_query_accout_item_go_getmoney);
                else
                    holder.gotoButton.setText(R.string.setting_user_query_accout_item_go_money);
                if(listener != null)
                {
                    // The position is stored on the button so the listener can look up the entry
                    // when the button is clicked; a new listener object is created on every bind.
                    holder.gotoButton.setTag(Integer.valueOf(position));
                    holder.gotoButton.setOnClickListener(new AccountClickListener2(this));
                } else
                {
                    // Without a listener, any click handler left over from a recycled row is
                    // removed.
                    holder.gotoButton.setOnClickListener(null);
                }
            }
        }
        return rowView;
    }


}
