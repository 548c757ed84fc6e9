/*
 * Finishes the activity that hosts the owning view when clicked.
 */
package unnamed;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final CallTariffQueryView owner;
    CloseClickListener(CallTariffQueryView owner) { this.owner = owner; }

    public final void onClick(View view) {
        owner.getEntityActivity().finish();
    }
}
