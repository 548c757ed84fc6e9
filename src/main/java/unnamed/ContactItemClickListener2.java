/*
 * Opens the edit page for a tapped contact in ContactSelectView, then finishes the current
 * activity. Type 0 entries go to VContactEdit through an indexed intent carrying the contact id
 * and the host's search text. Other types go to VSimContactEdit with id, type, name and search
 * text. A null contact at the position is ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ContactItemClickListener2 implements
		AdapterView.OnItemClickListener {
	final ContactSelectView host;

	ContactItemClickListener2(ContactSelectView view) {
		this.host = view;
	}

	@Override
	public final void onItemClick(AdapterView parent,
			View view, int position, long id) {
		ContactGroup contact = this.host.contactAdapter
				.getContactAt(position);
		if (contact != null) {
			if (contact.type == 0) {
				Long cid = Long.valueOf(contact.id);
				Intent intent = IntentBuilder
						.buildContactIntentIndexed(1, cid,
								this.host.searchText, 1, 5);
				ActivityLauncher.launch(PageType.VContactEdit,
						this.host.getEntityActivity(), intent);
			} else {
				Intent intent = IntentBuilder.buildSimContactIntent(
						contact.id, contact.type,
						contact.name,
						this.host.searchText);
				ActivityLauncher.launch(PageType.VSimContactEdit,
						this.host.getEntityActivity(), intent);
			}
			this.host.getEntityActivity().finish();
		}
	}
}
