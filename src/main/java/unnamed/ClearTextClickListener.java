/*
 * Empties the search field of the owning view when clicked.
 */
package unnamed;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {
    final CallTariffQueryView owner;
    ClearTextClickListener(CallTariffQueryView owner) { this.owner = owner; }

    public final void onClick(View view) {
        owner.searchInput.setText("");
    }
}
