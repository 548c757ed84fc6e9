package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.evsafen.voip.widget.layout.NumberLayout;

/**
 * 数字信息条目可视化类
 */
public final class NumberItemView extends LinearLayout {

    final NumberLayout owner;

    /**
     * 当前激活状态
     */
    public boolean selected = false;

    /**
     * 标记是否被选中
     */
    public boolean checked = false;

    /**
     * 列表项扩展状态
     */
    public boolean expanded = false;

    /**
     * 当前号码列表项数据
     */
    public String label = null;

    public LinearLayout contentLayout = null;
    public RelativeLayout rootLayout = null;
    public View divider = null;
    public TableRow row = null;

    /**
     * 回调监听
     */
    public ActionCallback listener = null;

    /**
     * 显示图标
     */
    public ImageView iconView;

    /**
     * 显示标签
     */
    public TextView labelView;

    /**
     * 显示详情
     */
    public TextView detailView;

    /**
     * 显示标签图标
     */
    public ImageView badgeView;

    /**
     * 显示名称
     */
    public TextView nameView;

    /**
     * 是否可见
     */
    public boolean visible = true;

    /**
     * 视图长按监听器
     */
    public OnLongClickListener longClickListener = new RowLongClickListener(this);

    /**
     * 视图点击监听器
     */
    public OnClickListener clickListener = new RowClickListener(this);

    /**
     * 视图的上下文
     */
    public Context context;

    /**
     * 设置显示详情
     * @param name
     */
    public final void setDetail(String name) {
        // Shows the name inside round brackets; detailView must be assigned before this is called.
        detailView.setText("(" + name + ")");
    }

    /**
     * Only stores owner and context; the views and layouts stay null until assigned from outside.
     */
    public NumberItemView(NumberLayout owner, Context context) {
        super(context);
        this.owner = owner;
        this.context = context;
    }

}
