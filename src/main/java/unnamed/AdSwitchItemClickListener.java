/*
 * Forwards gallery item clicks to the owner's listener as action 1, turning the endless adapter
 * position into an index into ads; for example, position 8 with 3 ads gives 2.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evsafen.voip.widget.mygallery.AdSwitchGallery;

public final class AdSwitchItemClickListener implements AdapterView.OnItemClickListener {
	final AdSwitchGallery owner;

	public AdSwitchItemClickListener(AdSwitchGallery owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> p, View view, int i, long id) {
		if(owner.listener != null) {
			owner.listener.onAction(1, i % owner.ads.size());
		}
	}
}
