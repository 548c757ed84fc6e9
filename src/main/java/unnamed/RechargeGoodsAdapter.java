/*
 * Binds purchasable products to reusable list rows with a coloured title, a description, an image
 * from local storage and an optional tag label. Each row's root layout carries the row position in
 * its tag, and a GoodsClickListener reports that position to clickListener. Optional per-product
 * colour strings drive the description's text colours and the row's background. A missing or
 * unparsable hot colour leaves the default background.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvibex.call.R;

import java.util.ArrayList;

public final class RechargeGoodsAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	public RechargeGoodsAdapter(Context context, ListView listView) {
		inflater = LayoutInflater.from(context);
		this.listView = listView;
	}
	
	/**
	 * Raw list expected to contain Product objects; null counts as empty.
	 */
	public ArrayList items;

	/**
	 * Receives the clicked row position as its action argument.
	 */
	public ActionCallback clickListener;

	public ListView listView = null;

	public final Product getGoods(int position) {
		return (items!=null && position>=0 && position<items.size()) ?
			(Product) items.get(position) : null;
	}

	@Override
	public final int getCount() {
		return (items!=null ? items.size() : 0);
	}

	@Override
	public final Object getItem(int position) {
		return getGoods(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder;
		Product item = getGoods(position);
		if(item==null) {
			// Out-of-range positions yield a null view.
			return null;
		}
		
		if(convertView == null) {
			holder = new GoodsViewHolder(this);
			convertView = inflater.inflate(R.layout.widgetview_adapter_rechargegoods_item, null);
			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.widgetview_adapter_rechargegoods_item_layout);
			holder.image = (ImageView) convertView.findViewById(R.id.widgetview_adapter_rechargegoods_item_image);
			holder.titleView = (TextView) convertView.findViewById(R.id.widgetview_adapter_rechargegoods_item_texttitle);
			holder.descView = (TextView) convertView.findViewById(R.id.widgetview_adapter_rechargegoods_item_text);
			holder.tagsView = (TextView) convertView.findViewById(R.id.widgetview_adapter_rechargegoods_item_tags);
			
			// One listener per inflated row; it reads the position tag set below, so a recycled
			// row still reports its current position.
			holder.rootLayout.setOnClickListener(new GoodsClickListener(this));

			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}

		// Updated on every bind, since recycled rows move to new positions.
		holder.rootLayout.setTag(position);
		holder.titleView.setText(UriActionRouter.buildColoredText(item.titles, item.colors));
		holder.descView.setText(item.intro);
		
		// The image is read from the file named after the icon URL's base name in user image
		// storage. A missing file or an undecodable bitmap shows the default image.
		String filename = StoragePaths.getFileNameWithoutExtension(item.icon);
		String filepath = StoragePaths.getStoragePath(StorageLocation.USER
				, FileCategory.Image, filename, true);
		if(filepath!=null) {
			Bitmap bitmap = ImageUtils.decodeFile(filepath, null);
			if(bitmap!=null) {
				holder.image.setImageBitmap(bitmap);
			} else {
				holder.image.setImageResource(R.drawable.user_money_default_image);
			}
		} else {
			holder.image.setImageResource(R.drawable.user_money_default_image);
		}
		
		// Hidden first so a recycled row does not keep an earlier product's label.
		holder.tagsView.setVisibility(View.GONE);
		if(!StringUtil.isEmpty(item.tags)) {
			holder.tagsView.setText(item.tags);
			holder.tagsView.setVisibility(View.VISIBLE);
		}
		
		if(!StringUtil.isEmpty(item.infoColor)) {
			// -1 is the fallback value, so an opaque white string, which also parses to -1
			// (0xFFFFFFFF), takes the gray branch too.
			int color = ColorParser.parseColorOr(item.infoColor, -1);
			if(color==-1) {
				holder.descView.setTextColor(ResourceUtils.getColorStateList(R.color.gray_while));
			} else {
				int textColor = ResourceUtils.getColor(R.color.white);
				// Pressed and focused rows get white text; the last entry covers all other states
				// with the product colour.
				int[][] states = new int[][]{
						new int[]{android.R.attr.state_pressed},
						new int[]{android.R.attr.state_focused},
						new int[]{0}
				};
				int[] colors = new int[]{textColor, textColor, color};
				ColorStateList colorList = new ColorStateList(states, colors);
				holder.descView.setTextColor(colorList);
			}
		}
		
		if(!StringUtil.isEmpty(item.hotColor)) {
			int color = ColorParser.parseColorOr(item.hotColor, -1);
			if(color!=-1) {
				int normalColor = ResourceUtils.getColor(R.color.app_default_text_color);

				int[][] states = new int[][]{
						new int[]{android.R.attr.state_pressed},
						new int[]{android.R.attr.state_focused},
						new int[]{0}
				};
				
				Drawable focusedDrawable = new ColorDrawable(normalColor);
				Drawable pressedDrawable = new ColorDrawable(normalColor);
				Drawable unableDrawable = new ColorDrawable(color);
		
				// States match in the order added, so pressed and focused get the default text
				// colour and every other state gets the product's hot colour.
				StateListDrawable drawable = new StateListDrawable();
				drawable.addState(states[0], pressedDrawable);
				drawable.addState(states[1], focusedDrawable);
				drawable.addState(states[2], unableDrawable);
				holder.rootLayout.setBackgroundDrawable(drawable);
				// Returns early so the default background below does not replace this drawable.
				return convertView;
			}
		}
		
		// Reached when hotColor is empty or unparsable; this also resets the background of
		// recycled rows.
		holder.rootLayout.setBackgroundResource(R.drawable.listitem_default_bg);
		return convertView;
	}
	
}
