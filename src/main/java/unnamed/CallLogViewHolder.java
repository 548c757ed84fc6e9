package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通话记录视图缓存
 */
final class CallLogViewHolder {
    /**
     * item 布局
     */
    public LinearLayout layout;
    /**
     * Name TextView
     */
    public TextView nameView;
    /**
     * Number TextView
     */
    public TextView phoneView;
    /**
     * 区域显示
     */
    public TextView areaView;
    /**
     * MISSED RING TIME TEXTVIEW
     */
    public TextView missRingView;
    /**
     * 时间显示
     */
    public TextView timerView;
    /**
     * 通话图标
     */
    public ImageView iconView;
    /**
     * 加入Layout
     */
    public LinearLayout rightLayout;
    /**
     * 呼叫次数
     */
    public TextView countView;
}
