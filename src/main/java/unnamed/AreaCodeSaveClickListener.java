/*
 * Validates and saves the area and country codes when save is pressed. It then broadcasts the
 * country code and closes the host activity. Each failure shows a toast and keeps the page open.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelvibex.call.R;
import com.evsafen.voip.platform.BRExt;

final class AreaCodeSaveClickListener implements View.OnClickListener {//area code save

    final AreaCodePage page;

	AreaCodeSaveClickListener(AreaCodePage page) {
        this.page = page;
	}

	@Override
	public final void onClick(View v) {
        Intent intent;

        ToastHelper toast = new ToastHelper(this.page.hostActivity, false);
        String areaCode    = this.page.cityCodeInput.getText().toString().trim();

        String countryCode;
        // An empty area code skips these checks and is saved as empty. Otherwise it must be all
        // digits, at least three long, and start with a single 0 but not 00: "010" passes, while
        // "10" and "0010" fail.
        if(!areaCode.equals("")) {
            if(!areaCode.matches("\\d*")) {
            	toast.setTextRes(R.string.setting_area_code_error_tip).showSeconds(2);
            	return;
            }
            
            if(areaCode.length() < 3 ||
                    !areaCode.startsWith("0") || areaCode.startsWith("00")) {
            	toast.setTextRes(R.string.setting_area_code_error_tip).showSeconds(2);
            	return;
            }
        }

        AppContext.areaCode = page.cityCodeInput.getText().toString().trim();
        // AppContext.areaCode is assigned before updateText runs, so it holds the new value even
        // when updateText returns false.
        if(DialStyleManager.updateText(AppContext.areaCode)) {
        	countryCode = PhoneNumbers.stripCountryPrefix(page.countryCodeInput.getText().toString().trim());
        	if(countryCode.equals("")) {
        		toast.setTextRes(R.string.setting_counry_code_error_tip).showSeconds(2);
        		return;
        	}
        	
            DataManager.saveUsCountry(countryCode, page.countryNameText.getText().toString());
            intent = new Intent(BRExt.mainDialAction);
            intent.putExtra("nofince", 5017);
            intent.putExtra("num", countryCode);
            BRExt.sendAttested(page.hostActivity, intent);
            this.page.hostActivity.finish();
        } else {
        	toast.setTextRes(R.string.setting_update_error).show(2000L);
        }
	}
}
