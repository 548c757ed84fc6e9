/*
 * Caches a tariff row's four text views, with a back-reference to its adapter.
 */
package unnamed;

import android.widget.TextView;

final class TariffViewHolder {
	final TariffAdapter adapter;
	
	TariffViewHolder(TariffAdapter adapter) {
		this.adapter = adapter;
	}

	TextView nameView;
	TextView nameEnView;
	TextView codeView;
	TextView moneyView;
}
