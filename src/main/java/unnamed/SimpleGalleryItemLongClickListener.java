package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evsafen.voip.widget.mygallery.MySimpleGallery;

/**
 * Hands a long press on a gallery item to the gallery's itemLongClickListener, when one is set.
 */
public final class SimpleGalleryItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final MySimpleGallery gallery;

	public SimpleGalleryItemLongClickListener(MySimpleGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returns false when no listener is set, so the long press counts as unhandled.
		return gallery.itemLongClickListener != null
				&& gallery.itemLongClickListener.onItemLongClick(parent, view, position, id);
	}
}
