package unnamed;

import android.database.DataSetObserver;

import com.evsafen.voip.widget.mygallery.MySimpleGallery;

/**
 * Resizes the gallery strip whenever its adapter's items change.
 */
public final class SimpleGalleryDataSetObserver extends DataSetObserver {

	final MySimpleGallery gallery;

	public SimpleGalleryDataSetObserver(MySimpleGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void onChanged() {
		gallery.updateWidth();
	}

	@Override
	public void onInvalidated() {
		// Invalidation resizes too, so a reset adapter still updates the strip's width.
		gallery.updateWidth();
	}
}
