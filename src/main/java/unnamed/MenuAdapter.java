/*
 * List adapter that shows a SystemMenuDialog's MenuItem entries, one row per item, each with its
 * title, icon and enabled state. A null items list reads as empty: count 0, getEntry null and item
 * id 0.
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

import java.util.List;

final class MenuAdapter extends BaseAdapter {
	final SystemMenuDialog owner;
	List items = null;
	protected LayoutInflater inflater = null;
	
	public MenuAdapter(SystemMenuDialog owner, Context context){
		super();
		this.owner = owner;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public final MenuItem getEntry(int position) {
		MenuItem item = null;
		if (items != null) {
			item = (MenuItem) items.get(position);
		}
		return item;
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}
	
	@Override
	public long getItemId(int position) {
		MenuItem gi = getEntry(position);
		return gi != null ? gi.id : 0;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused; a new one is inflated without attaching it to the parent,
		// since the list view adds it itself.
		View convertView = view;
		if (convertView == null)
			convertView = inflater.inflate(R.layout.widgetview_system_menu_item, parent, false);
		MenuItem menu = getEntry(position);
		TextView name = (TextView)convertView.findViewById(R.id.widgetview_system_menu_item_name);
		name.setText(menu.title);
		ImageView icon = (ImageView) convertView.findViewById(R.id.widgetview_system_menu_item_ico);
		// An icon id of 0 or less shows the transparent drawable, which also clears an icon left
		// on a recycled row.
		if (menu.iconRes > 0)
			icon.setImageResource(menu.iconRes);
		else
			icon.setImageResource(R.drawable.transparent);
		convertView.setEnabled(menu.enabled);
		return convertView;
	}	
}
