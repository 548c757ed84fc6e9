/*
 * Caches a banner row's text and image views so getView skips repeated lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class BannerViewHolder {
	final BannerAdapter adapter;
	
	BannerViewHolder(BannerAdapter adapter) {
		this.adapter = adapter;
	}

	// 选项的名称
	public TextView textView;
	// 选项的图片
	public ImageView imageView;
}
