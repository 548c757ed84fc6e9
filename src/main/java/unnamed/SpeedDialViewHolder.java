package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 快拨桌面布局缓存窗口
 */
final class SpeedDialViewHolder {
    /**
     * Item View Layout
     */
    public LinearLayout itemLayout;
    /**
     * Item Number ImageView
     */
    public ImageView headerImage;
    /**
     * Item name
     */
    public TextView nameView;
    /**
     * Phone number
     */
    public TextView numberView;
    /**
     * Add button
     */
    public ImageView addButton;
}
