package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

final class ContactChangeReceiver extends BRExt {
	final ContactSelectView host;

	ContactChangeReceiver(ContactSelectView paramContactSelectView) {
		this.host = paramContactSelectView;
	}

	@Override
	public final void onReceive(Context paramContext,
			Intent paramIntent) {
		if (paramIntent.getAction().equals(BRExt.contactAction)) {
			// Only notice 5007 is handled, and only with index missing (-1) or 0; it refreshes the
			// list and hint.
			switch (paramIntent.getIntExtra("nofince", -1)) {
			case 5007:
				ContactSelectView localContactSelectView = this.host;
				int i = paramIntent.getIntExtra("index", -1);
				if ((localContactSelectView.contactAdapter != null)
						&& ((i == -1) || (i == 0))) {
					localContactSelectView.contactAdapter
							.notifyDataSetChanged();
					localContactSelectView.updateHint();
				}
				break;
			}
		}
	}
}
