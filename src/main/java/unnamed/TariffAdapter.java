/*
 * Shows call rates as rows with local and English country names, zone code and price, reusing row
 * views through a holder stored in each view's tag. Items come from a raw list of RateItem, and
 * positions outside it get no binding.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvibex.call.R;

import java.util.ArrayList;

public final class TariffAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	
	/**
	 * Shared across calls and reassigned for each row being bound.
	 */
	private TariffViewHolder holder;
	private Context context;

	public TariffAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
		this.itemLayoutRes = R.layout.widgetview_adapter_tariff_item;
	}
	
	public ArrayList items;
	
	private int itemLayoutRes;

	/**
	 * Null for a null list or an out-of-range position.
	 */
	private RateItem getTariff(int position) {
		return (items!=null && position>=0 && position<items.size())
				? (RateItem) items.get(position) : null;
	}

	@Override
	public final int getCount() {
		return (items!=null ? items.size() : 0);
	}

	@Override
	public final Object getItem(int position) {
		return getTariff(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RateItem item = getTariff(position);
		
		if(item!=null) {
			if(convertView == null) {
				// The inflater is fetched from the context only when a new row is needed.
				inflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(this.itemLayoutRes, null, false);
				holder = new TariffViewHolder(this);
				holder.nameView = (TextView) convertView.
					findViewById(R.id.widgetview_adapter_tariff_item_name);
				holder.nameEnView = (TextView) convertView.
					findViewById(R.id.widgetview_adapter_tariff_item_name_en);
				holder.codeView = (TextView) convertView.
					findViewById(R.id.widgetview_adapter_tariff_item_code);
				holder.moneyView = (TextView) convertView.
					findViewById(R.id.widgetview_adapter_tariff_item_money);

				convertView.setTag(holder);
			} else {
				holder = (TariffViewHolder) convertView.getTag();
			}
			
			holder.nameView.setText(item.country);
			holder.nameEnView.setText(item.enCountry);
			// Keeps the position in the name view's tag for code that reads it back from the row.
			holder.nameView.setTag(position);
			holder.codeView.setText(item.zone);
			holder.moneyView.setText(item.price);
		}

		// With no item, the given convertView comes back unchanged, possibly null.
		return convertView;
	}

}
