/*
 * Edits the stored city area code and the country code. The inputs are filled from
 * AppContext.areaCode and the stored country. The country label, name and flag open a country
 * picker, and the host activity gets a callback so a chosen country can be applied. applyCountry
 * is the one method that writes the country fields and sets unknownCode and inputState.
 */
package unnamed;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.UiProperty;

public final class AreaCodePage extends BaseView {
    UiProperty hostActivity;
    EditText cityCodeInput;
    EditText countryCodeInput;
    TextView countryNameText;
    ImageView countryFlag;
    private View decorView;
    private Button okButton;
    boolean unknownCode = false;
    int inputState = 0;
    public View.OnClickListener okClickListener = new AreaCodeSaveClickListener(this);

    public AreaCodePage(UiProperty activity) {
        super(activity, activity);
        this.hostActivity = activity;
        this.inflateView(R.layout.ui_view_areacode);
        // The save button is looked up in the window's decor view, not in the inflated page, so it
        // belongs to the host activity's layout.
        this.decorView = this.hostActivity.getWindow().getDecorView();
        this.okButton = (Button) decorView.findViewById(R.id.setting_child_ok);
        this.cityCodeInput = (EditText) getView().findViewById(R.id.setting_citycode_input);
        this.countryCodeInput = (EditText) getView().findViewById(R.id.setting_counrycode_input);
        this.countryNameText = (TextView) getView().findViewById(R.id.setting_counrycode_name);
        this.countryFlag = (ImageView) getView().findViewById(R.id.setting_counrycode_ico);
        this.countryFlag.setVisibility(View.GONE);
        this.okButton.setVisibility(View.VISIBLE);
        this.okButton.setText(R.string.title_save);
        
        // The city code is capped at four characters and uses a numeric keyboard.
        // AreaCodeSaveClickListener still checks its content.
        InputFilter[] filters = {new InputFilter.LengthFilter(4)};
        
        this.cityCodeInput.setFilters(filters);
        this.cityCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.cityCodeInput.setText(AppContext.areaCode == null ? "" : AppContext.areaCode);
        
        CountryClickListener countryListener = new CountryClickListener(this);
        
        this.getView().findViewById(R.id.setting_counrycode_lab).setOnClickListener(countryListener);
        this.countryNameText.setOnClickListener(countryListener);
        this.countryFlag.setOnClickListener(countryListener);
        this.countryCodeInput.addTextChangedListener(new AreaCodeTextWatcher(this));
        // Called with defaultCountry true, so the arguments are ignored and the stored country is
        // shown without opening the keyboard.
        this.applyCountry(null, null, true);

        hostActivity.activityCallback = new CountrySelectCallback(this);
    }
    
    /**
     * The raw code is kept in the input's tag, while the text shows a cleaned form. "?" or "0"
     * marks an unknown code: the field is blanked, unknownCode is set, and the keyboard opens only
     * for a user's choice. For example, "44" shows "44" with the cursor at 2, while "0" leaves the
     * tag "0", the text empty and the cursor unmoved.
     */
    final void applyCountry(String code, String name, boolean defaultCountry) {
    	if(defaultCountry) {
    		name = DataManager.getUsCountryName();
        	code = DataManager.getUsCountryNum();
    	}
    	this.inputState = 1;
    	this.countryCodeInput.setTag(code);
    	String shownCode = code;
    	if("?".equals(code) || "0".equals(code)) {
    		unknownCode = true;
    		shownCode = "";
    		if(!defaultCountry) {
    			ResourceUtils.showKeyboardDelayed(hostActivity, this.getView());
    		}
    	} else {
    		unknownCode = false;
    	}
    	if(shownCode == null) {
    		shownCode = "";
    	}
    	this.countryCodeInput.setText(shownCode);
    	if(name == null) {
    		name = "";
    	}
    	this.countryNameText.setText(name);
    	this.countryFlag.setImageResource(DataManager.getFlagResId(shownCode));
        if(shownCode.length() > 0) {
        	this.countryCodeInput.setSelection(shownCode.length());
        }
    }
}
