package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.HashMap;

public final class ListPanel extends LinearLayout {

    /**
     * 当前视图的上下文
     */
    public Context context;
    
    /**
     * 布局参数
     */
    private LayoutParams layoutParams;
    
    public BannerAdapter adapter;
    
	public HashMap cache = new HashMap(2);

    public AppInfoList headers;

    public AppInfoList items;
    
    public SelectCallback listener = null;

	public static int getDefaultHeight() {
		// Panel height of 80 units scaled for the screen density.
		return DisplayUtil.scaleSize(80);
	}

    public ListPanel(Context context) {
        super(context);
        this.context = context;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        this.layoutParams = new LayoutParams(-1, -2);
        // 1 is LinearLayout.VERTICAL.
        setOrientation(1);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // 262144 is FOCUS_BLOCK_DESCENDANTS: the panel keeps focus instead of its children.
        setDescendantFocusability(262144);
    }

    public final void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
