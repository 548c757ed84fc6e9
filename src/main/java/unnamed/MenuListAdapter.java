/*
 * Renders dialog menu entries as rows with main text, an optional hint, an icon and a new-tip
 * badge. When selectMode is nonzero, a radio-style mark driven by selectedIds is also shown. Each
 * getView inflates a fresh row unless the entry supplies its own view, and binds it through the
 * shared view fields. MenuItemClickListener updates selectedIds according to selectMode, then asks
 * this adapter to redraw.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvibex.call.R;

import java.util.ArrayList;

public final class MenuListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	
	/**
	 * Background applied to every inflated row; callers may change it before rows are built.
	 */
	public int backgroundRes = R.drawable.listitem_default_bg;

	private Context context;

	public MenuListAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		this.itemLayoutRes = R.layout.widgetview_dialogs_list_menu_item;
	}
	
	public ArrayList items;
	
	private int itemLayoutRes;
	
	/**
	 * 0 means no selection marks; 1 means single selection, where a new pick clears earlier ones;
	 * other nonzero values keep several ids.
	 */
	int selectMode = 0;
	
	/**
	 * Ids of selected entries, created on the first click; null means nothing is selected.
	 */
	ArrayList selectedIds = null;
	
	public ActionCallback selectionListener;
	
	public final void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	/**
	 * Shared across calls and overwritten by each inflated row.
	 */
	TextView textOne, textTwo;
	ImageView iconView, newTipView;
	ImageView selectView;
	
	public final ContactOption getMenuItem(int position) {
		Object item = getItem(position);
		return item!=null ? (ContactOption) item : null;
	}

	@Override
	public final int getCount() {
		return (items==null ? 0 : items.size());
	}

	@Override
	public final Object getItem(int position) {
		return (items!=null && position>=0 && position<items.size()) ?
			items.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ContactOption item = getMenuItem(position);
		
		if(item!=null) {
			// An entry with its own view is returned as-is, skipping all binding below.
			if(item.hasCustomView && item.view!=null) {
				convertView = item.view;
			} else {
				inflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
				// convertView is not reused: every standard row is inflated anew, so state set
				// below never carries over from an earlier row.
				convertView = inflater.inflate(this.itemLayoutRes, null, false);
				textOne = (TextView) convertView.findViewById(R.id.widgetview_dialoglistmenu_item_one_text);
				textTwo = (TextView) convertView.findViewById(R.id.widgetview_dialoglistmenu_item_two_text);
				iconView = (ImageView) convertView.findViewById(R.id.widgetview_dialoglistmenu_item_ico);
				newTipView = (ImageView) convertView.findViewById(R.id.widgetview_dialoglistmenu_item_newtip);
				if(selectMode != 0) {
					selectView = (ImageView) convertView.findViewById(R.id.widgetview_dialoglistmenu_item_select);
					selectView.setVisibility(View.VISIBLE);
				}
				convertView.setBackgroundResource(backgroundRes);
				
				textOne.setText(item.text==null ? "" : item.text);
				// MenuItemClickListener reads this position tag back to find the entry.
				textOne.setTag(position);
				
				// Marks show only when selection mode is on and a click has created the id list.
				if(selectedIds!=null && selectMode != 0) {
					selectView.setImageResource(selectedIds.contains(item.id)?
						R.drawable.ui_button_radio_sel: R.drawable.ui_button_radio);
				}
				
				// A positive textColor is a colour resource id; otherwise enabled entries use the
				// normal state list and disabled ones plain gray.
				if(item.textColor > 0) {
        			textOne.setTextColor(ResourceUtils.getColorStateList(item.textColor));
        		} else if(item.enabled) {
        			textOne.setTextColor(ResourceUtils.getColorStateList(R.color.black_while));
        		} else {
        			textOne.setTextColor(ResourceUtils.getColor(R.color.gray));
        		}
        		
        		// The hint line shows only when a hint exists and showSubText is set.
        		if(item.hint!=null && item.showSubText) {
    				textTwo.setText(item.hint);
    				textTwo.setVisibility(View.VISIBLE);
    				if(item.subTextColorRes > 0) {
    					textTwo.setTextColor(ResourceUtils.getColorStateList(item.subTextColorRes));
            		} else {
            			textTwo.setTextColor(ResourceUtils.getColorStateList(R.color.gray_while));
            		}
        		} else {
        			textTwo.setVisibility(View.GONE);
        		}
        		
        		if(item.iconRes > 0) {
        			iconView.setImageResource(item.iconRes);
        			iconView.setVisibility(View.VISIBLE);
        		} else {
        			iconView.setVisibility(View.GONE);
        		}
        		
        		// The badge shows only for a real tip key whose stored flag is still true.
        		if(item.tipKey != NewTipKey.NONE && NewTipStore.getTip(item.tipKey)) {
        			newTipView.setVisibility(View.VISIBLE);
        		} else {
        			newTipView.setVisibility(View.GONE);
        		}
			}
		}

		return convertView;
	}
	
	// 各项的点击事件.
	View.OnClickListener itemClickListener = new MenuItemClickListener(this);

}
