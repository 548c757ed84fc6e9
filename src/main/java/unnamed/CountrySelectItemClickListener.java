/*
 * Handles a tap on a country row. Tapping the "?" entry in input mode opens a confirm dialog with
 * a numeric field for typing a code, and CountryCodeDialogListener handles its buttons. Any other
 * tap finishes the screen with result code 10 and name and num extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.util.CounrySelect;

public final class CountrySelectItemClickListener implements
		AdapterView.OnItemClickListener {

	final CounrySelect owner;

	public CountrySelectItemClickListener(CounrySelect v) {
		this.owner = v;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		CountryEntry country = CounrySelect.getAdapter(owner)
				.getCountryAt(position);
		if (country != null) {
			if (country.code.equals("?") && owner.inputMode) {
				
				View inputView = LayoutInflater.from(owner).inflate(
						R.layout.widgetview_input_view, null);
				// Replaces owner.searchEdit, the field the dialog listener reads when OK is
				// pressed.
				owner.searchEdit = (EditText) inputView
						.findViewById(R.id.widgetview_public_input);

				// filter
				InputFilter[] filters = new InputFilter[1];
				// Input is capped at 5 characters and uses a number keyboard.
				filters[0] = new InputFilter.LengthFilter(5);
				owner.searchEdit.setFilters(filters);
				owner.searchEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

				ConfirmDialog dialog = new ConfirmDialog(owner);
				dialog.setTitle(R.string.setting_counry_code_error_tip);
				dialog.setContentView(inputView);
				// Keeps the dialog open after a button press, so a rejected code can be typed
				// again; the listener cancels the dialog once a code is accepted.
				dialog.dismissOnClick = false;
				dialog.setButtons(DialogButton.OK_CANCEL, new CountryCodeDialogListener(owner));
				dialog.show();

				ResourceUtils.showKeyboardDelayed((Context) owner, (View) owner.searchEdit);
			} else {
				Intent intent = new Intent();
				// For the "?" entry outside input mode, the name extra is "?" rather than the
				// entry's name.
				String name = "?".equals(country.code) ? country.code : country.name;
				intent.putExtra("name", name);
				intent.putExtra("num", country.code);
				owner.setResult(10, intent);
				owner.finish();
			}
		}
	}

}
