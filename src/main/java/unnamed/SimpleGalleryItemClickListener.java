package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evsafen.voip.widget.mygallery.MySimpleGallery;

/**
 * Hands a tap on a gallery item to the gallery's itemClickListener, when one is set.
 */
public final class SimpleGalleryItemClickListener implements AdapterView.OnItemClickListener {

	final MySimpleGallery gallery;

	public SimpleGalleryItemClickListener(MySimpleGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The listener is read on every tap, so one set after construction still gets clicks;
		// without one, taps are dropped.
		if (gallery.itemClickListener != null) {
			gallery.itemClickListener.onItemClick(parent, view, position, id);
		}
	}
}
