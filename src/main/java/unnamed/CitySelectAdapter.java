/*
 * List adapter that shows one city name per row for the CitySelect screen, reading entries from
 * the public cities list by position. A row is inflated only when no recycled view is passed in.
 * Its label is cached in a view holder kept in the row's tag, and each bound label also carries
 * the city id as its own tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.util.CitySelect;

import java.util.List;

public final class CitySelectAdapter extends BaseAdapter {

	final CitySelect owner;

	public CitySelectAdapter(CitySelect v, Context context, List<CityEntry> l,
			int[] columnIds) {
		this.owner = v;
		this.context = context;
		this.cities = l;
		this.layoutResId = R.layout.widgetiew_adapter_city_select_item;
		this.columnIds = columnIds;
	}

	private Context context;
	public List<CityEntry> cities;
	private int layoutResId;
	private int[] columnIds;

	private LayoutInflater inflater;
	private CitySelectViewHolder holder;

	/**
	 * Returns null for any position outside the list, because getItem checks the range before the
	 * cast.
	 */
	public final CityEntry getCityAt(int position) {
		CityEntry res = null;
		Object obj = this.getItem(position);
		if (obj != null) {
			res = (CityEntry) obj;
		}
		return res;
	}

	@Override
	public final int getCount() {
		return cities.size();
	}

	@Override
	public final Object getItem(int position) {
		if (position >= 0 && position < cities.size()) {
			return cities.get(position);
		} else {
			return null;
		}
	}

	@Override
	public final long getItemId(int position) {
		// Positions double as ids, so an id names a different city once the list changes.
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewGroup) {
		if (view == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(this.layoutResId, null);
			holder = new CitySelectViewHolder(owner, (byte) 0);
			// columnIds[0] must be the id of the label TextView inside the item layout.
			holder.label = (TextView) view.findViewById(this.columnIds[0]);
			view.setTag(holder);
		} else {
			holder = (CitySelectViewHolder) view.getTag();
		}

		CityEntry city = getCityAt(position);
		// A null entry leaves a recycled row showing whatever it last displayed.
		if (city != null) {
			holder.label.setText(city.name);
			holder.label.setTag(city.id);
		}

		return view;
	}

}
