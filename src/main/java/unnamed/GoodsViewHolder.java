/*
 * Caches a product row's root layout, title, description, image and tag views so
 * RechargeGoodsAdapter rebinds them without new lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class GoodsViewHolder {
	final RechargeGoodsAdapter adapter;
	
	GoodsViewHolder(RechargeGoodsAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Carries the row position tag and the click listener.
	 */
	RelativeLayout rootLayout;
	// 商品的名称短语
	TextView titleView;
	// 商品描述
	TextView descView;
	// 商品图片
	ImageView image;
	// 标签
	TextView tagsView;
}
