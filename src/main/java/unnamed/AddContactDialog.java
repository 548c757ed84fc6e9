/*
 * Bottom-anchored list dialog that shows ContactOption entries through a MenuListAdapter and
 * passes clicks to an OnItemSelectListener through ItemClickListener and OperateClickListener. The
 * constructor inflates the views only when it gets a context, so methods that touch views expect a
 * non-null context. setItems or setItemsWithCancel hands a list to the adapter and resets every
 * entry's checked flag, and setSelectListener wires the click handlers. show() can reveal an extra
 * operate row for selectedItem, and cancel and dismiss both run refreshItems before closing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvibex.call.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class AddContactDialog extends BaseDialog
{
    private LinearLayout rootLayout;
    private ListView listView;
    private TextView titleView;
    private TextView infoView;
    ImageView operateIcon;
    private LinearLayout operateLayout;
    
    /**
     * Copied onto every item's checked flag each time setItemsWithCancel runs.
     */
    boolean checkedState = false;
    
    MenuListAdapter adapter = null;
    /**
     * The same list object the adapter shows; findItemById casts every element to ContactOption.
     */
    ArrayList items = null;

    /**
     * When showOperate is true, show() uses this to decide whether the operate row appears and
     * which icon it carries.
     */
    ContactOption selectedItem = null;
    public boolean dismissOnTouch = true;
    boolean showOperate = false;
    
    View.OnClickListener operateClickListener = new OperateClickListener(this);
    
    OnItemSelectListener listener = null;
    public boolean dirty = false;

    public AddContactDialog(Context context)
    {
        super(context, (byte) 0);
        
        this.context = context;
        
        if (this.context != null)
        {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            rootLayout = (LinearLayout) inflater.inflate(R.layout.widgetview_dialogs_list_menu, null);
            listView = (ListView) rootLayout.findViewById(R.id.widgetview_dialoglistmenu_list);
            listView.setCacheColorHint(0);
            
            titleView = (TextView) rootLayout.findViewById(R.id.widgetiew_dialogs_dialogs_title);
            operateIcon = (ImageView) rootLayout.findViewById(R.id.widgetview_dialoglistmenu_operate_ico);
            operateLayout = (LinearLayout) rootLayout.findViewById(R.id.widgetview_dialoglistmenu_operate);
            // The operate row starts hidden and only show() with showOperate and a selectedItem
            // makes it visible.
            operateLayout.setVisibility(View.GONE);
            
            titleView.setText(R.string.dial_menu_list_title);
            infoView = (TextView) rootLayout.findViewById(R.id.widgetview_dialoglistmenu_showinfo);
        }
        
        window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        setWindowParams(params);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(rootLayout, new ViewGroup.LayoutParams(DisplayUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    
    private void refreshItems()
    {
        if(dirty)
        {
            try
            {
                for (Object item : items)
                {
                    
                }
            }
            catch (Exception e)
            {
                Logger.logException(e);
            }
            dirty = false;
        }
    }
    
    /**
     * Linear scan that returns the first option with a matching id, or null when no list was set
     * or nothing matches. Example: for items with ids 3, 7, 7, id 7 returns the first of the two.
     */
    public final ContactOption findItemById(int id)
    {
        if (items != null)
        {
            for(Object item : items)
            {
                ContactOption o = (ContactOption)item;
                if(o.id == id)
                    return o;
            }
        }
        return null;
    }
    
    @Override
    public final Context getDialogContext()
    {
        return context;
    }
    
    @Override
    public final void cancel()
    {
        // cancel and dismiss both go through refreshItems, so the dirty flag is reset whichever
        // way the dialog closes.
        refreshItems();
        super.cancel();
    }
    
    @Override
    public final void dismiss()
    {
        refreshItems();
        super.dismiss();
    }
    
    /**
     * Handlers are attached only when the views exist (non-null context) and the listener is
     * non-null; passing null later leaves handlers attached earlier in place.
     */
    public final void setSelectListener(OnItemSelectListener listener)
    {
        this.listener = listener;
        
        if(context != null)
        {            
            if(this.listener != null)
            {
                operateLayout.setOnClickListener(operateClickListener);
                listView.setOnItemClickListener(new ItemClickListener(this));
            }
        }
    }
    
    public final void setItems(ArrayList items)
    {
        setItemsWithCancel(items, false);
    }
    
    /**
     * The dialog takes the given list as its own. The previous list is cleared, unless the same
     * list is passed again. With showCancel, a cancel option is appended to the caller's list.
     */
    public final void setItemsWithCancel(ArrayList items, boolean showCancel)
    {
        if(this.items != null && this.items != items)
            this.items.clear();
        this.items = null;
        this.items = items;
        
        if(showCancel)
        {
            // Each call with showCancel true adds another entry with id -5007, so passing the same
            // list twice gives two cancel rows; items must be non-null here.
            this.items.add(new ContactOption(-5007, ResourceUtils.getString(R.string.dialog_cancel)));
            setCanceledOnTouchOutside(true);
        }
        
        // The adapter is built on the first call and reused afterwards, which only swaps in the
        // new list.
        if(adapter == null)
        {            
            adapter = new MenuListAdapter(context, this.items);
            listView.setAdapter(adapter);
        }
        else
            adapter.setItems(this.items);
        
        // A null or empty list skips both the checked reset and the redraw.
        if(adapter.items != null && adapter.items.size() > 0)
        {
            Iterator iterator = adapter.items.iterator();
            while(iterator.hasNext())
            {
                ((ContactOption) iterator.next()).checked = checkedState;
            }
            adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public final void setTitle(int titleRes)
    {
        // rootLayout is null when no context was given, so both title setters do nothing in that
        // case.
        if (rootLayout != null)
        {
            titleView.setText(ResourceUtils.getString(titleRes));
        }
    }
    
    @Override
    public final void setTitle(CharSequence title)
    {
        if (rootLayout != null)
        {
            if (title != null)
            {
                titleView.setText(title.toString());
            }
            else
            {
                titleView.setText("");
            }
        }
    }
    
    @Override
    public final void show()
    {
        if(showOperate && rootLayout != null)
        {
            if(this.selectedItem == null)
            {
                // A null selectedItem hides the row again even if an earlier show made it visible.
                operateLayout.setVisibility(View.GONE);
            }
            else
            {
                operateLayout.setVisibility(View.VISIBLE);
                operateIcon.setImageResource(this.selectedItem.iconRes);
            }
        }
        
        // Any exception from the underlying show is logged and not rethrown, so callers get no
        // signal that the dialog did not appear.
        try
        {
            super.show();
        }
        catch(Exception e)
        {
            Logger.logException(e);
        }
    }
}
