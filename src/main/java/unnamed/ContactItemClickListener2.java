package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ContactItemClickListener2 implements
		AdapterView.OnItemClickListener {
	final ContactSelectView host;

	ContactItemClickListener2(ContactSelectView paramContactSelectView) {
		this.host = paramContactSelectView;
	}

	@Override
	public final void onItemClick(AdapterView paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		ContactGroup localContactGroup = this.host.contactAdapter
				.getContactAt(paramInt);
		// Positions without a contact are ignored.
		if (localContactGroup != null) {
			// Storage 0 opens the phone contact editor by id; otherwise the SIM editor gets the
			// storage and simIndex.
			if (localContactGroup.type == 0) {
				Long cid = Long.valueOf(localContactGroup.id);
				Intent intent = IntentBuilder
						.buildContactIntentIndexed(1, cid,
								this.host.searchText, 1, 5);
				ActivityLauncher.launch(PageType.VContactEdit,
						(Context) this.host.getEntityActivity(), intent);
			} else {
				Intent intent = IntentBuilder.buildSimContactIntent(
						localContactGroup.id, localContactGroup.type,
						localContactGroup.name,
						this.host.searchText);
				ActivityLauncher.launch(PageType.VSimContactEdit,
						(Context) this.host.getEntityActivity(), intent);
			}
			// The picker closes once an editor is launched.
			this.host.getEntityActivity().finish();
		}
	}
}
