/*
 * Keeps the area-code page's country name, tag and flag in step with the typed number by stripping
 * its country prefix and looking the rest up in DataManager. An unmatched number shows "?" with
 * the custom-input image, and while inputState is 1 one change is skipped.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelvibex.call.R;

final class AreaCodeTextWatcher implements TextWatcher {

    final AreaCodePage page;

	AreaCodeTextWatcher(AreaCodePage page) {
        this.page = page;
	}

    @Override
    public final void afterTextChanged(Editable ed) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        AreaCodePage areaCodePage = this.page;
        // At state 1 this change is absorbed and the state moves to 2, so only later edits trigger
        // a lookup.
        if(areaCodePage.inputState == 1) {
            areaCodePage.inputState++;
            return;
        }
        String tempnum = PhoneNumbers.stripCountryPrefix(s.toString());
        CountryEntry temp = DataManager.getCountry(tempnum);
        if(temp == null) {
        	this.page.countryNameText.setText("?");
        	// A tag of "0" stands for no matched country.
        	this.page.countryCodeInput.setTag("0");
        	this.page.countryFlag.setImageResource(R.drawable.cust_input);
        } else {
        	this.page.countryNameText.setText(temp.name);
        	this.page.countryCodeInput.setTag(temp.code);
        	this.page.countryFlag.setImageResource(DataManager.getFlagResId(temp.code));
        }
    }
}
