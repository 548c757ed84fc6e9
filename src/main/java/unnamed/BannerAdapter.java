/*
 * Adapts a list of banner entries to rows showing a title and a picture loaded from local storage.
 * getView wraps the position modulo the item count, so positions past the list size map back onto
 * it. Row views are reused through a holder kept in each view's tag. The picture comes from a file
 * named after the entry's image URL, with a default icon when no file or bitmap is found.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvibex.call.R;

import java.util.ArrayList;

public final class BannerAdapter extends BaseAdapter {
	/**
	 * Created lazily on the first inflation and kept for later rows.
	 */
	private LayoutInflater inflater;

	public BannerAdapter(Context context) {
		this.context = context;
	}
	
	private Context context;
	
	/**
	 * Raw list expected to hold BannerItem objects; null counts as empty.
	 */
	public ArrayList items;

	public final BannerItem getBannerItem(int pos) {
		// Returns null for out-of-range positions (e.g. pos 3 with two items), so callers must
		// check the result.
		return (getCount()>0 && pos>=0 && pos<items.size()) ? (BannerItem) items.get(pos) : null;
	}

	@Override
	public final int getCount() {
		return (items==null ? 0 : items.size());
	}

	@Override
	public final Object getItem(int position) {
		return getBannerItem(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	/**
	 * Shared across calls and reassigned for each row being bound, so it only refers to the
	 * current row.
	 */
	private BannerViewHolder holder;

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Wraps the position: with 3 items, position 7 becomes 7 % 3 = 1.
		BannerItem item = getBannerItem((items==null ? 0 : (position % items.size())));
		if(item!=null) {
			if(convertView == null) {
				if(inflater == null) {
					inflater = (LayoutInflater) context.getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);
				}
				convertView = inflater.inflate(
						R.layout.widgetview_adapter_nettracert_item, null);
				holder = new BannerViewHolder(this);
				holder.imageView = (ImageView) convertView.findViewById(
						R.id.widgetview_adapter_nettracert_item_img);
				holder.textView = (TextView) convertView.findViewById(
						R.id.widgetview_adapter_nettracert_item_text);
				
				convertView.setTag(holder);
			} else {
				holder = (BannerViewHolder) convertView.getTag();
			}
			
			holder.textView.setText(item.title);
			// The cached file is looked up by the URL's base name without extension in the user
			// image area.
			String filename = StoragePaths.getFileNameWithoutExtension(item.imageUrl);
			String filepath = StoragePaths.getStoragePath(StorageLocation.USER
					, FileCategory.Image, filename, true);
			if(filepath!=null) {
				Bitmap bitmap = ImageUtils.decodeFile(filepath, null);
				if(bitmap!=null) {
					holder.imageView.setImageBitmap(bitmap);
				} else {
					holder.imageView.setImageResource(R.drawable.image_default_ico);
				}
			} else {
				holder.imageView.setImageResource(R.drawable.image_default_ico);
			}
		}
		
		return convertView;
	}

}
