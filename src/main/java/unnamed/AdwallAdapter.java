/*
 * Feeds the app wall list. Each row shows one AdwallApp, read by position from the shared appList
 * that the owning child page assigns. getView inflates a row only once and keeps its views in an
 * AdwallViewHolder stored as the row's tag. On every call it then rebinds the name, intro, reward,
 * label colour, cached icon and hot tag. A missing or out-of-range item makes both getItemAt and
 * getView return null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.widget.TextViewOblique;

/**
 * 应用墙主界面 TabPage ListView 的数据适配器，
 * 底层采用 AppInfoList 保存应用任务数据
 */
public final class AdwallAdapter extends BaseAdapter {

    /**
     * Public so that the owner can swap the list. AdwallChildPage replaces it inside
     * synchronized(adapter) and then calls notifyDataSetChanged. A null list counts as empty.
     */
    public AppInfoList appList;
    private LayoutInflater inflater;

    public AdwallAdapter(Context ctx) {
        this.inflater = LayoutInflater.from(ctx);
    }

    /**
     * Returns null instead of throwing when the list is empty or the position is outside
     * 0..size-1. For example, position 5 in a list of 5 items gives null.
     */
    public final AdwallApp getItemAt(int position) {
        if (getCount() > 0 && position >= 0
                && position < appList.map.size()) {
            return (AdwallApp) appList.getValueAt(position);
        }
        return null;
    }

    public final int getCount() {
        return (appList != null ? appList.map.size() : 0);
    }

    public final Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Row ids are just positions, so an item's id changes when earlier items are added or removed.
     */
    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        AdwallApp Item = getItemAt(position);
        if (Item == null) {
            return null;
        }
        AdwallViewHolder holder;
        View resultView;
        // Only a fresh row inflates the layout and looks up its views. A recycled row reuses the
        // holder saved in its tag.
        if (convertView == null) {
            holder = new AdwallViewHolder(this);
            convertView = inflater.inflate(R.layout.widgetview_adapter_adwall_item, null);
            holder.haveLayout = (LinearLayout)
                    convertView.findViewById(R.id.widgetview_adapter_adwall_item_have_layout);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.widgetview_adapter_adwall_item_image);
            holder.hotImage = (TextViewOblique) convertView
                    .findViewById(R.id.widgetview_adapter_adwall_item_hot_image);

            holder.nameText =
                    (TextView) convertView.findViewById(R.id.widgetview_adapter_adwall_item_name);

            holder.bodyText =
                    (TextView) convertView.findViewById(R.id.widgetview_adapter_adwall_item_body);

            holder.haveText = (TextView)
                    convertView.findViewById(R.id.widgetview_adapter_adwall_item_have_text);

            holder.moneyText = (TextView)
                    convertView.findViewById(R.id.widgetview_adapter_adwall_item_money);

            convertView.setTag(holder);
            resultView = convertView;
        } else {
            holder = (AdwallViewHolder) convertView.getTag();
            resultView = convertView;
        }

        // The background is set on every bind, not only on inflate, so recycled rows still
        // alternate: position 0 gets the default background, 1 gray, 2 default again.
        if (position % 2 == 0) {
            resultView.setBackgroundResource(R.drawable.listitem_default_bg);
        } else {
            resultView.setBackgroundResource(R.drawable.listitem_gray_bg);
        }

        holder.nameText.setText(Item.name);

        holder.bodyText.setText(Item.intro);

        // Rows of type -100 hide the whole reward block, including the amount and the label.
        if (Item.type == -100) {
            holder.haveLayout.setVisibility(View.GONE);
        } else {
            holder.haveLayout.setVisibility(View.VISIBLE);
            // Zero or negative credits clear the amount text. Positive credits are shown with a
            // plus sign, so 30 becomes "+30".
            if (Item.credits <= 0) {
                holder.moneyText.setText("");
            } else {
                holder.moneyText
                        .setText("+" + Item.credits);
                holder.haveText.setText(Item.labelName);
                // Label value 1 is green, 2 is yellow, and any other value is red.
                switch (Item.labelValue) {
                    case 1:
                        holder.haveText.setBackgroundResource(
                                R.drawable.widgetview_adapter_adwall_type_green);
                        break;
                    case 2:
                        holder.haveText.setBackgroundResource(
                                R.drawable.widgetview_adapter_adwall_type_yellow);
                        break;
                    default:
                        holder.haveText.setBackgroundResource(
                                R.drawable.widgetview_adapter_adwall_type_red);
                        break;
                }
            }
        }
        // The icon is looked up as a local file named after the icon URL without its extension. A
        // missing path and a failed decode both fall back to the default icon, so a recycled row
        // never keeps the previous app's picture.
        String picName = StoragePaths.getFileNameWithoutExtension(Item.iconUrl);
        String picPath = StoragePaths.getStoragePath(StorageLocation.USER, FileCategory.AppImg, picName, true);
        if (picPath != null) {
            Bitmap icon = ImageUtils.decodeFile(picPath, null);
            if (icon != null) {
                holder.icon.setImageBitmap(icon);
            } else {
                holder.icon.setImageResource(R.drawable.image_default_ico);
            }
        } else {
            holder.icon.setImageResource(R.drawable.image_default_ico);
        }

        // The hot badge shows the tag text only when the tag is non-empty; otherwise the badge is
        // hidden.
        if (!StringUtil.isEmpty(Item.hotTag)) {
            holder.hotImage.setText(Item.hotTag);
            holder.hotImage.setVisibility(View.VISIBLE);
        } else {
            holder.hotImage.setVisibility(View.GONE);
        }
        return resultView;
    }
}
