/*
 * Runs the page that binds a phone number with a verification code. onInit wires the views to
 * listener objects that read and write this page's package fields. It prefills the number from the
 * intent, the stored state or the device, and picks voice or SMS codes from preferences. Get-code
 * and save taps start tasks through codeCallback and saveCallback, whose results come back through
 * handler to close dialogs, show messages and drive the countdown that gates resends.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.EntityActivity;

public final class BindPhonePage extends EntityPage
{

    public ProgressDialog2 dialog = null;
    /**
     * Resend timer shared with the listeners: 61 is idle, and values from 1 to 60 make
     * BindClickListener refuse a new code request.
     */
    int countdown = 61;
    int model = 0;
    ImageView phoneClearButton;
    private ImageView codeClearButton;
    Button saveButton;
    Button getCodeButton;
    EditText phoneInput;
    EditText codeInput;
    TextView tipText;
    /**
     * Number used by the code request; a valid get-code tap sets it, the clear button empties it,
     * and save fills it from the field when it is empty.
     */
    String phone = "";
    /**
     * True for voice codes and false for SMS; it is loaded from the varCodeType preference in
     * onInit and replaced when the server reports its method.
     */
    boolean useVoice = false;
    Handler handler;
    PayCallback codeCallback;
    PayCallback saveCallback;

    public BindPhonePage(Context context, EntityActivity activity)
    {
        super(context, activity);
        handler = new BindHandler(this);
        codeCallback = new CodeResultListener(this);
        saveCallback = new ExpiryCheckListener(this);
        inflateView(R.layout.ui_view_user_bind_phone);
    }

    @Override
    public final void onInit()
    {
        if(CallSession2.exitIfNotReady(getEntityActivity(), false))
        {
            String s2;
            saveButton = (Button)findChildView(R.id.user_update_phone_save);
            getCodeButton = (Button)findChildView(R.id.user_bind_phone_get);
            phoneInput = (EditText)findChildView(R.id.ui_view_user_phone_num);
            codeInput = (EditText)findChildView(R.id.ui_view_user_phone_val);
            tipText = (TextView)findChildView(R.id.ui_view_user_phone_get_tip);
            phoneClearButton = (ImageView)findChildView(R.id.ui_view_user_phone_num_del);
            phoneClearButton.setVisibility(View.GONE);
            codeClearButton = (ImageView)findChildView(R.id.ui_view_user_phone_val_del);
            codeClearButton.setVisibility(View.GONE);
            phoneClearButton.setOnClickListener(new PhoneClearListener(this));
            phoneInput.setOnFocusChangeListener(new PhoneFocusListener(this));
            phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
            BindClickListener clickListener = new BindClickListener(this);
            findChildView(R.id.view_title_back_button).setOnClickListener(clickListener);
            saveButton.setOnClickListener(clickListener);
            getCodeButton.setOnClickListener(clickListener);
            model = getLaunchIntent().getIntExtra("model", 0);
            s2 = getLaunchIntent().getStringExtra("name");
            // With the check flag, an empty name falls back to the stored value; if that is still
            // empty, model 0 becomes 1. A supplied name turns model 1 into 0.
            if(getLaunchIntent().getBooleanExtra("check", false))
                if(StringUtil.isEmpty(s2))
                {
                    s2 = StateDao.loadValue();
                    if(StringUtil.isEmpty(s2) && model == 0)
                    {
                        model = 1;
                    }
                } else
                if(model == 1)
                    model = 0;
            if(!StringUtil.isEmpty(s2))
            {
                phoneInput.setText(s2);
                phoneInput.setSelection(s2.length());
            } else
            {
                // postAtTime takes an uptime in milliseconds, so 100 is already past and the
                // prefill runs on a later pass of the looper, not inside onInit.
                handler.postAtTime(new PrefillPhoneTask(this), 100L);
            }
            // Any stored value except "sms", including the default "voice", selects voice codes.
            String codeType = Prefs.getString("app_info", "varCodeType", "voice");
            if(codeType.equals("sms"))
                useVoice = false;
            else
                useVoice = true;
            updateTip();
        }
    }

    public final void showMessage(String message)
    {
        ConfirmDialog dialog = getEntityActivity().getConfirmDialog();
        dialog.setIconType(DialogStyle.ALERT);
        dialog.setTitle(R.string.diao_title_string);
        dialog.setMessage(message);
        dialog.setButtons(DialogButton.OK, null);
        dialog.show();
    }

    @Override
    public final void onRelease()
    {
    }

    final void updateTip()
    {
        // Voice mode appends a voice line and then an SMS line, passing 5 and 6 when model is 1
        // and 4 and 5 otherwise; SMS mode appends one SMS line with 5 or 4.
        StringBuilder tip = new StringBuilder(ResourceUtils.getString(R.string.setting_user_manager_bind_phone_user_tip));
        if(useVoice)
        {
            tip.append(ResourceUtils.formatString(R.string.setting_user_manager_bind_phone_user_tip_val_voice, new Object[] {
                    Integer.valueOf(model == 1 ? 5 : 4)
            }));
            tip.append(ResourceUtils.formatString(R.string.setting_user_manager_bind_phone_user_tip_val_sms, new Object[] {
                    Integer.valueOf(model == 1 ? 6 : 5)
            }));
        } else
        {
            tip.append(ResourceUtils.formatString(R.string.setting_user_manager_bind_phone_user_tip_val_sms, new Object[] {
                Integer.valueOf(model != 1 ? 4 : 5)
            }));
        }
        if(useVoice)
            getCodeButton.setText(R.string.setting_user_manager_bind_phone_val_voice_get);
        else
            getCodeButton.setText(R.string.setting_user_manager_bind_phone_val_sms_get);
        tipText.setText(tip.toString());
        tip.setLength(0);
    }
}
