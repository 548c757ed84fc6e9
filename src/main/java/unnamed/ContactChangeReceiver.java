/*
 * Refreshes the host ContactSelectView's list and search hint when a contact broadcast carries
 * code 5007 in its "nofince" extra and an "index" extra of 0 or none (-1).
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

final class ContactChangeReceiver extends BRExt {
	final ContactSelectView host;

	ContactChangeReceiver(ContactSelectView view) {
		this.host = view;
	}

	@Override
	public final void onReceive(Context context,
			Intent intent) {
		if (intent.getAction().equals(BRExt.contactAction)) {
			switch (intent.getIntExtra("nofince", -1)) {
			case 5007:
				ContactSelectView view = this.host;
				int index = intent.getIntExtra("index", -1);
				if ((view.contactAdapter != null)
						&& ((index == -1) || (index == 0))) {
					view.contactAdapter
							.notifyDataSetChanged();
					view.updateHint();
				}
				break;
			}
		}
	}
}
