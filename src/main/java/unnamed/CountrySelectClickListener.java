/*
 * Opens the country picker for a result with request code 10; PhoneNumberResultListener accepts
 * only results carrying that request code.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evsafen.voip.appUi.activity.util.CounrySelect;

final class CountrySelectClickListener implements View.OnClickListener {
    final CallTariffQueryView owner;
    CountrySelectClickListener(CallTariffQueryView owner) { this.owner = owner; }

    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(owner.getEntityActivity(), CounrySelect.class);
        owner.getEntityActivity().startActivityForResult(intent, 10);
    }
}
