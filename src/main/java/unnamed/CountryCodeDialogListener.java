/*
 * OK handler for the manual country-code dialog. It validates the typed code, looks it up in the
 * owner's country list, and finishes the screen with result code 10 carrying name and num extras.
 */
package unnamed;

import android.content.Intent;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.util.CounrySelect;

public final class CountryCodeDialogListener implements ConfirmCallback {

	final CounrySelect owner;

	CountryCodeDialogListener(CounrySelect v) {
		this.owner = v;
	}

	@Override
	public final void onConfirm(ResultCode result, ConfirmDialog dialog,
			Object sender, Object e) {
		if (result.equals(ResultCode.ok)) {
			String code = owner.searchEdit.getText().toString();
			// An empty code or "0" only shows a toast; the dialog stays open because cancel is not
			// reached.
			if (StringUtil.isEmpty(code) || "0".equals(code)) {
				AppUtils2.showToast(
						owner,
						ResourceUtils.getString(R.string.setting_counry_code_error_tip));
			} else {
				String name = null;
				Intent i = new Intent();

				AppInfoList cl = CounrySelect.getCountryList(owner);
				// The lookup key is the typed code after stripCountryPrefix. A match swaps the
				// typed code for the code stored in the entry, so num holds that stored form.
				CountryEntry cet = (CountryEntry) cl.get(
						PhoneNumbers.stripCountryPrefix(code));
				if (cet != null) {
					name = cet.name;
					code = cet.code;
					i.putExtra("name", name);
					i.putExtra("num", code);
				} else {
					// unknown country
					i.putExtra("name",
							ResourceUtils.getString(R.string.counry_default_name));
					i.putExtra("num", code);
				}
				owner.setResult(10, i);
				dialog.cancel();
				owner.finish();
			}
		}
	}

}
