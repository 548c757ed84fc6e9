package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Adapter of an app's screenshots (items holds AppThumb): a thumbnail already saved locally is
 * decoded to sizeSpec and rounded by roundRadius; one not saved yet shows defaultImage.
 */
public final class ImageLoader extends BaseAdapter {
    public AppInfoList items;
    public int defaultImage;
    public int loadMode;
    public int roundRadius;
    public ImageSize sizeSpec = new ImageSize(0, 0);
    final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public int getCount() {
        // The count is the size of items.map; getItem reads that map by position.
        return items == null ? 0 : items.map.size();
    }

    public Object getItem(int position) {
        return items.getValueAt(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView != null ? (ImageView) convertView : new ImageView(context);
        // Set on every call, so a sizeSpec change also reaches recycled views; the default 0x0
        // gives cells no size.
        view.setLayoutParams(new AbsListView.LayoutParams(sizeSpec.width, sizeSpec.height));
        AppThumb thumb = (AppThumb) getItem(position);
        // Decoded anew on each call on the calling thread; no bitmap is kept.
        Bitmap bitmap = thumb.localPath == null ? null : ImageUtils.decodeSampled(sizeSpec, thumb.localPath);
        if (bitmap != null) {
            view.setImageBitmap(roundRadius > 0 ? ImageUtils.toRoundedBitmap(bitmap, roundRadius, true) : bitmap);
        } else {
            view.setImageResource(defaultImage);
        }
        return view;
    }
}
