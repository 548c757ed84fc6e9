/*
 * Builds the call settings screen of seven checkboxes. Initial states come from DialSettings.mode,
 * the callback choice in DialUtils, and its display and call-audio flags. One SettingClickListener
 * then goes on the rows and buttons, and one SettingsCheckListener on every checkbox. Row clicks
 * change a checkbox, and the change listener reacts to that change.
 */
package unnamed;

import android.widget.CheckBox;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.UiProperty;

public final class SettingConfigPage extends BaseView {
	CheckBox selectCheck;
	CheckBox zheboCheck;
	CheckBox huaboCheck;
	CheckBox displayCheck;
	CheckBox callbackAutoCheck;
	CheckBox callbackMotelCheck;
	CheckBox callAudioCheck;
	int dialMode = -1;
	UiProperty hostActivity;
	
	public SettingConfigPage(UiProperty managed) {
		super(managed, managed);
		
		this.hostActivity = managed;
		this.inflateView(R.layout.ui_view_setting_config);
        this.selectCheck = (CheckBox) getView().findViewById(R.id.dialsetting_select_check);
        this.zheboCheck = (CheckBox) getView().findViewById(R.id.dialsetting_zhebo_check);
        this.huaboCheck = (CheckBox) getView().findViewById(R.id.dialsetting_huabo_check);
        this.displayCheck = (CheckBox) getView().findViewById(R.id.ui_view_call_setting_open_display_check);
        this.callbackAutoCheck = (CheckBox) getView().findViewById(R.id.dialsetting_callback_auto_check);
        this.callbackMotelCheck = (CheckBox) getView().findViewById(R.id.dialsetting_callback_motel_check);
        this.callAudioCheck = (CheckBox) getView().findViewById(R.id.ui_view_call_setting_open_call_audio_check);
        
        // Modes 0, 1 and 2 check the select, zhebo and huabo boxes; any other value leaves all
        // three unchecked.
        switch(DialSettings.mode) {
        case 0:
        	this.selectCheck.setChecked(true);
        	break;
        case 1:
        	this.zheboCheck.setChecked(true);
        	break;
        case 2:
        	this.huaboCheck.setChecked(true);
        	break;
        }
        
        // Exactly one of the two callback boxes starts checked: auto when isCallbackPhoneAuto is
        // true, motel otherwise.
        if(DialUtils.isCallbackPhoneAuto()) {
        	this.callbackAutoCheck.setChecked(true);
        } else {
        	this.callbackMotelCheck.setChecked(true);
        }
        
        this.displayCheck.setChecked(DialUtils.isShowNumberStatus());
        this.callAudioCheck.setChecked(DialUtils.isCallSuper());
        
        SettingClickListener clickListener = new SettingClickListener(this);
        
        // The password, exit and reset rows share the same click listener, which tells them apart
        // by view id.
        this.getView().findViewById(R.id.dialsetting_go_updatepwd).setOnClickListener(clickListener);
        this.getView().findViewById(R.id.ui_tab_more_exit_app).setOnClickListener(clickListener);
        this.getView().findViewById(R.id.ui_tab_more_reset_app).setOnClickListener(clickListener);
        
        this.getView().findViewById(R.id.ui_view_call_setting_open_display_layout).setOnClickListener(clickListener);
        this.getView().findViewById(R.id.dialsetting_select).setOnClickListener(clickListener);
        this.getView().findViewById(R.id.dialsetting_zhebo).setOnClickListener(clickListener);
        this.getView().findViewById(R.id.dialsetting_huabo).setOnClickListener(clickListener);
        this.getView().findViewById(R.id.dialsetting_callback_auto).setOnClickListener(clickListener);
        this.getView().findViewById(R.id.dialsetting_callback_motel).setOnClickListener(clickListener);
        this.getView().findViewById(R.id.ui_view_call_setting_open_call_audio_layout).setOnClickListener(clickListener);
        
        // Change listeners are attached only after every initial setChecked, so loading the saved
        // state does not fire them. Moving these lines above the switch would run them during
        // construction.
        SettingsCheckListener checkListener = new SettingsCheckListener(this);

        this.selectCheck.setOnCheckedChangeListener(checkListener);
        this.zheboCheck.setOnCheckedChangeListener(checkListener);
        this.huaboCheck.setOnCheckedChangeListener(checkListener);
        this.displayCheck.setOnCheckedChangeListener(checkListener);
        this.callbackAutoCheck.setOnCheckedChangeListener(checkListener);
        this.callbackMotelCheck.setOnCheckedChangeListener(checkListener);
        this.callAudioCheck.setOnCheckedChangeListener(checkListener);
	}
}
