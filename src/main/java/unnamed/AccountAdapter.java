package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvibex.call.R;

import java.util.ArrayList;

/**
 * Binds ContactEntry rows to account item views; the first row gets white text on a distinct
 * background, the rest use app and gray colors.
 */
public final class AccountAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    private ArrayList items;
    public ActionCallback listener;

    public AccountAdapter(Context context, ArrayList arraylist)
    {
        inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount and getItemAt never see a null list.
        if(arraylist != null)
        {
            items = arraylist;
        } else
        {
            items = new ArrayList();
        }
    }

    /**
     * Returns null for any index outside 0..size-1 instead of throwing.
     */
    public final ContactEntry getItemAt(int i)
    {
        ContactEntry contactentry = null;
        if(items != null && i >= 0 && i < items.size())
            contactentry = (ContactEntry)items.get(i);
        return contactentry;
    }

    @Override
    public final int getCount()
    {
        int i = 0;
        if(items != null)
            i = items.size();
        return i;
    }

    @Override
    public final Object getItem(int i)
    {
        return getItemAt(i);
    }

    /**
     * The row id is simply the position, so ids are not stable across list changes.
     */
    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ContactEntry contactentry = getItemAt(i);
        View view1 = null;
        // A null entry yields a null view; callers get nothing to show for that position.
        if(contactentry != null)
        {
            AccountViewHolder accountviewholder;
            View view2;
            int j;
            int k;
            // Inflates and caches child views once per row; recycled rows reuse the holder stored
            // in the tag.
            if(view == null)
            {
                accountviewholder = new AccountViewHolder(this, (byte)0);
                view2 = inflater.inflate(R.layout.widgetview_adapter_user_accoutinfo_item, null);
                accountviewholder.dateLayout = (LinearLayout)view2.findViewById(R.id.widgetview_adapter_accoutinfo_item_date_layout);
                accountviewholder.tagView = (TextView)view2.findViewById(R.id.widgetview_adapter_accoutinfo_item_tag);
                accountviewholder.titleView = (TextView)view2.findViewById(R.id.widgetview_adapter_accoutinfo_item_title);
                accountviewholder.statusView = (TextView)view2.findViewById(R.id.widgetview_adapter_accoutinfo_item_status);
                accountviewholder.statusLabView = (TextView)view2.findViewById(R.id.widgetview_adapter_accoutinfo_item_status_lab);
                accountviewholder.dateView = (TextView)view2.findViewById(R.id.widgetview_adapter_accoutinfo_item_date);
                accountviewholder.dateLabView = (TextView)view2.findViewById(R.id.widgetview_adapter_accoutinfo_item_date_lab);
                accountviewholder.gotoButton = (Button)view2.findViewById(R.id.widgetview_adapter_accoutinfo_item_goto);
                view2.setTag(accountviewholder);
                view1 = view2;
            } else
            {
                accountviewholder = (AccountViewHolder)view.getTag();
                view1 = view;
            }
            // -1 is opaque white as an ARGB int, used for the first row's text.
            if(i == 0)
                j = -1;
            else
                j = ResourceUtils.getColor2(R.color.view_default_app_color);
            if(i == 0)
                k = -1;
            else
                k = ResourceUtils.getColor2(R.color.gray);
            accountviewholder.titleView.setTextColor(j);
            accountviewholder.tagView.setTextColor(k);
            accountviewholder.statusView.setTextColor(k);
            accountviewholder.statusLabView.setTextColor(k);
            accountviewholder.dateView.setTextColor(k);
            accountviewholder.dateLabView.setTextColor(k);
            accountviewholder.gotoButton.setTextColor(j);
            // Background is set on every bind so a recycled row never keeps the first-row color.
            if(i == 0)
                view1.setBackgroundColor(ResourceUtils.getColor2(R.color.wallet_item_color0));
            else
                view1.setBackgroundColor(-1);
            accountviewholder.tagView.setText(contactentry.summary);
            // Counts outside 1..5 leave title, date and status with whatever a recycled row held.
            switch(contactentry.count)
            {
            default:
                break;

            case 1:
                accountviewholder.titleView.setText(contactentry.label);
                accountviewholder.dateView.setText(contactentry.iconUrl);
                int l;
                if(contactentry.priority == 0)
                    l = R.string.setting_user_query_accout_item_state_yes;
                else
                    l = R.string.setting_user_query_accout_item_state_no_error;
                accountviewholder.statusView.setText(l);
                break;

            case 2:
                accountviewholder.dateView.setText(contactentry.iconUrl);
                accountviewholder.titleView.setText(contactentry.label);
                int k1;
                if(contactentry.priority == 0)
                    k1 = R.string.setting_user_query_accout_item_state_yes;
                else
                    k1 = R.string.setting_user_query_accout_item_state_no_error;
                accountviewholder.statusView.setText(k1);
                break;

            // Counts 3 to 5 report a non-zero priority with the timeout string, unlike 1 and 2.
            case 3:
            case 4:
                accountviewholder.titleView.setText(contactentry.label);
                accountviewholder.dateView.setText(contactentry.iconUrl);
                int k2;
                if(contactentry.priority == 0)
                    k2 = R.string.setting_user_query_accout_item_state_yes;
                else
                    k2 = R.string.setting_user_query_accout_item_state_timerout;
                accountviewholder.statusView.setText(k2);
                break;

            case 5:
                accountviewholder.titleView.setText(contactentry.label);
                accountviewholder.dateView.setText(contactentry.iconUrl);
                int k3;
                if(contactentry.priority == 0)
                    k3 = R.string.setting_user_query_accout_item_state_yes;
                else
                    k3 = R.string.setting_user_query_accout_item_state_timerout;
                accountviewholder.statusView.setText(k3);
                break;
            }
            int l1;
            // A disabled entry hides the button, except count 2, which refreshes settings and
            // keeps it shown.
            if(!contactentry.enabled)
                if(contactentry.count != 2)
                {
                    accountviewholder.gotoButton.setVisibility(8);
                    l1 = 0;
                } else
                {
                    ConfigResponseParser.refreshUserInfo();
                    l1 = 1;
                }
            else
            {
                l1 = 1;
            }
            // The button is made visible again here because a recycled row may have hidden it.
            if(l1 != 0)
            {
                accountviewholder.gotoButton.setVisibility(0);
                if(contactentry.count == 1)
                    accountviewholder.gotoButton.setText(R.string.setting_user_query_accout_item_go_recharge);
                else
                if(contactentry.count == 2)
                    accountviewholder.gotoButton.setText(R.string.setting_user_query_accout_item_go_getmoney);
                else
                    accountviewholder.gotoButton.setText(R.string.setting_user_query_accout_item_go_money);
                // The position is stored as the button tag so the shared click handler can find
                // the entry.
                if(listener != null)
                {
                    accountviewholder.gotoButton.setTag(Integer.valueOf(i));
                    accountviewholder.gotoButton.setOnClickListener(new AccountClickListener2(this));
                } else
                {
                    accountviewholder.gotoButton.setOnClickListener(null);
                }
            }
        }
        return view1;
    }


}
