/*
 * Backs the download list. Each row shows an AdwallApp's name, cached icon, size or progress text,
 * a progress bar, a status-labelled action button and a menu icon. Both controls carry their row
 * position as a tag and share one AdwallDownClickListener, which changes the status and reports to
 * pageItemListener or menuListener. formatSize and formatSizeAtPercent turn byte counts into "kb"
 * or two-decimal "M" strings. A null list passed to the constructor is replaced by an empty
 * AppInfoList.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvibex.call.R;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 下载列表页的Adapter
 */
public final class AdwallDownAdapter extends BaseAdapter {

    private AppInfoList appList = null;
    public ArrayList imageViews = null;
    public ArrayList bitmaps = null;
    public Context              context = null;
    private LayoutInflater inflater = null;

    public AdwallDownAdapter(Context ctx, AppInfoList infoList) {
        if (infoList != null) {
            appList = infoList;
        } else {
            appList = new AppInfoList();
        }
        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
        imageViews = new ArrayList();
        bitmaps = new ArrayList();
    }

    public final AdwallApp getItemAt(int position) {
        if (getCount() > 0 && position >= 0
                && position < appList.map.size()) {
            return (AdwallApp)(appList.getValueAt(position));
        }
        return null;
    }

    public int getCount() {
        return (appList != null ? appList.map.size() : 0);
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Receives (new status, position) from action-button clicks. It may be null, in which case a
     * click only updates the button label.
     */
    public ActionCallback pageItemListener;
    
    /**
     * Receives (0, position tag) when a row's menu icon is clicked. It may be null.
     */
    public ActionCallback menuListener;

    /**
     * Status 0 and 6 share status_down, and 4 and 5 share status_open. Any status not listed
     * leaves the text as it was.
     */
    public static void setStatusText(TextView tv, int status) {
        switch(status) {
        case 0:
        case 6:
            tv.setText(R.string.adwall_app_manager_status_down);
            break;
        case 1:
            tv.setText(R.string.adwall_app_manager_status_parus);
            break;
        case 2:
            tv.setText(R.string.adwall_app_manager_status_play);
            break;
        case 3:
            tv.setText(R.string.adwall_app_manager_status_inst);
            break;
        case 4:
        case 5:
            tv.setText(R.string.adwall_app_manager_status_open);
            break;
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AdwallApp Item = getItemAt(position);
        if(Item == null)
        {
            return null;
        }
        AdwallDownViewHolder holder = null;
        View resultView = null;
        if (convertView == null) {
            holder = new AdwallDownViewHolder(this);
            convertView = inflater.inflate(R.layout.widgetview_adapter_adwall_down_item, null);
            if (position/2 == 0) {
                convertView.setBackgroundResource(R.drawable.listitem_default_bg);
            } else {
                convertView.setBackgroundResource(R.drawable.listitem_gray_bg);
            }
            holder.icon =
                    (ImageView) convertView.findViewById(R.id.widgetview_adapter_adwall_item_image);

            holder.nameText =
                    (TextView) convertView.findViewById(R.id.widgetview_adapter_adwall_item_name);

            holder.infoText = (TextView)
                    convertView.findViewById(R.id.widgetview_adapter_adwall_item_process_info);

            holder.menuIcon = (ImageView)
                    convertView.findViewById(R.id.view_make_goods_software_down_text_menu);

            holder.actionButton = (Button)
                    convertView.findViewById(R.id.view_make_goods_software_down_text_submit);

            holder.progressBar = (ProgressBar)
                    convertView.findViewById(R.id.ui_view_adwall_app_down_process);

            convertView.setTag(holder);
            resultView = convertView;
        } else {
            resultView = convertView;
            holder = (AdwallDownViewHolder)convertView.getTag();
        }
        // Tags the row with the item id under the layout's resource id as key. This is separate
        // from the plain tag that holds the view holder.
        resultView.setTag(R.layout.widgetview_adapter_adwall_down_item, Item.id);

        // The background is reapplied on every bind so that recycled rows keep the even/odd
        // alternation.
        if (position%2 == 0) {
            resultView.setBackgroundResource(R.drawable.listitem_default_bg);
        } else {
            resultView.setBackgroundResource(R.drawable.listitem_gray_bg);
        }

        holder.nameText.setText(Item.name);
        
        String picName = StoragePaths.getFileNameWithoutExtension(Item.iconUrl);
        String picPath = StoragePaths.getStoragePath(StorageLocation.USER, FileCategory.AppImg, picName, true);
        if(picPath != null)
        {
        	Bitmap icon = ImageUtils.decodeFile(picPath, null);
        	if(icon != null){
        		holder.icon.setImageBitmap(icon);
        	}else {
        		holder.icon.setImageResource(R.drawable.image_default_ico);
			}
        }else {
        	holder.icon.setImageResource(R.drawable.image_default_ico);
		}

        // Status 3, 4 or 5, or progress of 100 or more, hides the bar and shows only the total
        // size. Otherwise the text shows downloaded/total. For example, a totalSize of 2097152 at
        // 25% gives "512kb/2.00M", and the bar is set to 25.
        if (Item.status == 3
                || Item.status == 4
                || Item.status == 5
                || Item.progress >= 100) {
            holder.progressBar.setVisibility(View.GONE);
            holder.infoText.setText(formatSize(Item.totalSize));
        } else {
            holder.infoText.setText(
                    formatSizeAtPercent(Item.totalSize, Item.progress) + "/"
                            + formatSize(Item.totalSize));
            holder.progressBar.setProgress(Item.progress);
            holder.progressBar.setVisibility(View.VISIBLE);
        }

        // Position tags let the shared listener find the item. The button also holds its holder
        // under its own view id, so the listener can relabel it.
        holder.menuIcon.setTag(position);
        holder.actionButton.setTag(position);
        holder.actionButton.setTag(R.id.view_make_goods_software_down_text_submit, holder);

        setStatusText(holder.actionButton, Item.status);

        holder.actionButton.setOnClickListener(clickListener);
        holder.menuIcon.setOnClickListener(clickListener);

        return resultView;
    }

    /**
     * One listener instance serves every row's button and menu icon. As a field initialiser it
     * already exists when getView first runs.
     */
    View.OnClickListener clickListener = new AdwallDownClickListener(this);

    /**
     * 格式化输出文件大小
     */
    public static String formatSize(long size) {
        // Sizes of one MB (1048576 bytes) or more are shown in M, rounded half-up to two decimals:
        // 1572864 becomes "1.50M". Smaller sizes are truncated to whole kb: 1536 becomes "1kb" and
        // 500 becomes "0kb".
        long K = 1024;
        long M = K * K;
        if ((int)(size / M) > 0) {
            BigDecimal v = new BigDecimal((size * 1.0 / (M)));
            v = v.setScale(2, BigDecimal.ROUND_HALF_UP);
            return v + "M";
        }
        return ((int)(size / K)) + "kb";
    }

    /**
     * 格式化输出百分比文件大小 （指定大小乘以百分比）
     */
    public static String formatSizeAtPercent(long size, int percent) {
        long K = 1024;
        long M = K * K;
        // Scales the size by percent/100 and rounds to whole bytes, then formats it like
        // formatSize. For example, 2097152 at 50 gives 1048576, shown as "1.00M".
        size = Math.round(size * (percent / 100.0));
        if ((int)(size / (M)) > 0) {
            BigDecimal v = new BigDecimal((size * 1.0 / (M)));
            v = v.setScale(2, BigDecimal.ROUND_HALF_UP);
            return v + "M";
        }
        return ((int)(size / K)) + "kb";
    }
}
