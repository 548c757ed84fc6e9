/*
 * Runs the gallery's message loop on the handler's thread. Message 10 advances the gallery one
 * item with a simulated right key press and re-posts itself after switchInterval unless the owner
 * is scrolling. Message 2 refreshes visibility, 0 refreshes the adapter, and 1 appends the
 * AdBanner carried in msg.obj.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.evsafen.voip.widget.mygallery.AdSwitchGallery;

public final class AdSwitchHandler extends Handler {

	final AdSwitchGallery owner;

	public AdSwitchHandler(AdSwitchGallery owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 10: {
				try {
					owner.adGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
				} catch (Exception e) {
				}
				if (!owner.scrolling) {
					owner.switchHandler.sendEmptyMessageDelayed(10, owner.switchInterval);
				}
				break;
			}
			case 2: {
				owner.updateVisibility(true);
				break;
			}
			case 0: {
				owner.adapter.notifyDataSetChanged();
				break;
			}
			case 1: {
				AdBanner ad = (AdBanner) msg.obj;
				synchronized (owner) {
					// Both locks are held so the list, the gallery's itemCount and the queued
					// refresh stay in step.
					synchronized (owner.ads) {
						owner.ads.add(ad);
						owner.adGallery.itemCount = owner.ads.size();
						owner.switchHandler.sendEmptyMessage(0);
						owner.updateVisibility(true);
					}
				}
				break;
			}
		}
	}
}
