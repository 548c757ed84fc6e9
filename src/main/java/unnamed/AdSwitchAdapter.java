/*
 * Supplies an endlessly repeating list of banner images to the gallery of AdSwitchGallery. While
 * the owner's ads list is non-empty the reported count is Integer.MAX_VALUE, and each position is
 * folded back onto that list with a modulo, so the gallery can keep scrolling forward. getView
 * reuses a recycled ImageView or builds a new one. It fills the view from a resource id, or from a
 * bitmap decoded from imageUrl and kept in the owner's bitmapCache while that cache is not
 * released.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.evsafen.voip.widget.mygallery.AdSwitchGallery;

public final class AdSwitchAdapter extends BaseAdapter {

	final AdSwitchGallery owner;

	public AdSwitchAdapter(AdSwitchGallery owner) {
		this.owner = owner;
	}

	@Override
	public final int getCount() {
		// An empty list gives zero, so the gallery shows nothing; otherwise the huge count lets
		// positions run far past the real list.
		return (owner.ads.size() <= 0) ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public final Object getItem(int position) {
		// Example: with 3 ads, position 7 maps to 7 % 3 = 1, the second banner.
		return (owner.ads.size() <= 0) ? null : owner.ads.get(position % owner.ads.size());
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewgroup) {
		AdBanner ad = (AdBanner) owner.ads.get(position % owner.ads.size());
		if (ad != null) {
			ImageView imageView;
			if (view == null) {
				imageView = new ImageView(owner.context);
				imageView.setBackgroundColor(0xFFFFFFFF);
				imageView.setAdjustViewBounds(true);
				imageView.setLayoutParams(new Gallery.LayoutParams(
						Gallery.LayoutParams.FILL_PARENT,
						Gallery.LayoutParams.FILL_PARENT
				));
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			} else {
				imageView = (ImageView) view;
			}

			// A positive resource id takes priority over imageUrl, and this branch does no
			// caching.
			if(ad.resId > 0) {
				imageView.setImageResource(ad.resId);
			} else {
				// cached bitmaps are keyed by the hash of the image path
				int key = ad.imageUrl.hashCode();
				Bitmap bitmap;
				if(!owner.cacheReleased && owner.bitmapCache != null) {
					bitmap = (Bitmap) owner.bitmapCache.get(key);
				} else {
					bitmap = null;
				}
				if(bitmap == null) {
					try {
						bitmap = ImageUtils.decodeSampled(owner.size, ad.imageUrl);
					} catch (OutOfMemoryError e) {
						AdSwitchGallery.recycle(owner);
						System.gc();
						try {
							bitmap = ImageUtils.decodeSampled(owner.size, ad.imageUrl);
						} catch (Exception e2) {
							bitmap = null;
						}
					} catch (Exception e) {
						bitmap = null;
					}
					if(bitmap != null) {
						int newKey = ad.imageUrl.hashCode();
						// The bitmap is stored only while the cache is live, so a released cache
						// is not refilled.
						if(!owner.cacheReleased && owner.bitmapCache != null) {
							ImageUtils.isNullOrRecycled((Bitmap) owner.bitmapCache.get(newKey));
							owner.bitmapCache.put(newKey, bitmap);
						}
					}
				}
				// A missing or recycled bitmap leaves whatever image the reused view already held.
				if(!ImageUtils.isNullOrRecycled(bitmap)) {
					imageView.setImageBitmap(bitmap);
				}
			}

			view = imageView;
		}
		return view;
	}
}
