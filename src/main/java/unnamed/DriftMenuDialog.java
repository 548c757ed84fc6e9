/*
 * Drop-down menu dialog that lists ContactOption items in a MenuListAdapter;
 * DriftItemClickListener and DriftCancelListener read its items and selectListener to report
 * choices. Callers fill items and then call show() or showAt(anchor), and both first sync the
 * adapter with items. showAt measures the menu, places the window next to the anchor view, keeps
 * it on screen, and moves an arrow image so it points at the anchor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelvibex.call.R;

import java.util.ArrayList;

public final class DriftMenuDialog extends BaseDialog
{
    LinearLayout rootLayout = null;
    public ListView listView = null;
    MenuListAdapter adapter = null;
    ImageView arrowView = null;
    LinearLayout switchLayout;
    public ArrayList items = null;
    /**
     * Cached by the first showAt and reused afterwards, so later changes to items do not change
     * the window width.
     */
    private int measuredMenuWidth = 0;
    
    /**
     * Width of the switch layout in dp, converted by DisplayUtil.scaleSize on each adapter
     * refresh.
     */
    public int widthDp = 160;
    public Context hostContext = null;    
    public MenuSelectListener selectListener = null;
    public int requestCode;

    public DriftMenuDialog(Context context)
    {
        super(context);
        this.hostContext = context;
        
        if(rootLayout == null && context != null)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            rootLayout = (LinearLayout) inflater.inflate(R.layout.widgetview_dialog_drift, null);
                
            listView = (ListView)rootLayout.findViewById(R.id.widgetwview_dialog_drift_list_menu);
            listView.setCacheColorHint(0);
            
            arrowView =  (ImageView) rootLayout.findViewById(R.id.widgetwview_dialog_drift_trianle_view);
            switchLayout = (LinearLayout) rootLayout.findViewById(R.id.widgetwview_dialog_drift_switch_layout);
        }
        
        setCanceledOnTouchOutside(true);
    }
    
    /**
     * Creates the adapter on first use with the drift item background; later calls only hand it
     * the current items list.
     */
    private void refreshAdapter()
    {
        if(adapter == null) 
        {
            adapter = new MenuListAdapter(this.hostContext, items);
            adapter.backgroundRes = R.drawable.widgetwview_dialog_drift_item_bg;
            listView.setAdapter(adapter);
        }
        else
        {
            adapter.setItems(items);
        }
        
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams)switchLayout.getLayoutParams();
        layout.width = DisplayUtil.scaleSize(widthDp);
    }

    @Override 
    public final void show()
    {
        refreshAdapter();
        
        super.show();
    }

    public final void showAt(View view)
    {
        refreshAdapter();
        
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        
        Rect viewRect = new Rect(locations[0], locations[1], locations[0] + view.getWidth(), locations[1] + view.getHeight());
        
        rootLayout.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int height = rootLayout.getMeasuredHeight();
        
        if(measuredMenuWidth == 0)
            measuredMenuWidth = rootLayout.getMeasuredWidth();

        int dialogX = 0;
        
        // If the menu would run past the right screen edge, its right side is aligned with that
        // edge (never left of 0); otherwise it is centred under an anchor wider than the menu, or
        // the left edges are aligned. Example: screen 1080, menu 400, anchor left 800 gives 1200 >
        // 1080, so dialogX = 680.
        if(viewRect.left + measuredMenuWidth > DisplayUtil.screenWidth)
        {
            dialogX = DisplayUtil.screenWidth - measuredMenuWidth;
            if(dialogX < 0)
                dialogX = 0;
        }
        else
        {
            if(view.getWidth() > measuredMenuWidth)
                dialogX = viewRect.centerX() - measuredMenuWidth / 2;
            else
                dialogX = viewRect.left;
        }
        
        Drawable drawable = AppContext.context.getResources().getDrawable(android.R.drawable.stat_sys_phone_call);
        // The window top sits above the anchor's bottom by the intrinsic height of the platform
        // phone-call status icon.
        int dialogY = viewRect.bottom - drawable.getIntrinsicHeight();
        
        int spaceH = DisplayUtil.screenHeight - viewRect.bottom;
        // If the menu is taller than the space below the anchor, the list height is cut to that
        // space.
        if(height > spaceH)
            listView.getLayoutParams().height = spaceH;

        // Arrow offset inside the menu: the anchor's left edge relative to the menu, moved right
        // by half of the anchor's extra width over the arrow. Example: anchor left 800, dialogX
        // 680, anchor 200 wide, arrow 40 wide gives 120 + 80 = 200; a result of 0 or less centres
        // the arrow on the menu.
        int pointX = viewRect.left - dialogX;

        arrowView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int wWidth = arrowView.getMeasuredWidth();
        if(wWidth < viewRect.width())
        {
            int diff = (viewRect.width() - wWidth) / 2;
            pointX += diff;
        }
        if(pointX <= 0)
            pointX = measuredMenuWidth / 2;
        
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)arrowView.getLayoutParams();
        lp.leftMargin = pointX;
        arrowView.setLayoutParams(lp);
        
        WindowManager.LayoutParams windowp = window.getAttributes();
        windowp.alpha = 1.0f;
        windowp.gravity = Gravity.TOP | Gravity.LEFT;
        windowp.x = dialogX;
        windowp.y = dialogY;
        windowp.width = measuredMenuWidth;
        windowp.height = height;
        
        setWindowParams(windowp);
        
        super.show();
    }
    
    @Override 
    public final void cancel()
    {        
        super.cancel();
    }

    @Override 
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.setContentView(rootLayout);
    }
}
