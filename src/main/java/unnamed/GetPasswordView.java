/*
 * Password-recovery page with a phone input, a submit button, a clear button and a back button.
 * onInit finds the views, attaches the submit, clear, focus and text listeners, and hides the
 * keyboard. The submit listener runs submitCallback on a TaskRunner. onRelease does nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.EntityActivity;

/**
 * 找回密码
 */
public final class GetPasswordView extends EntityPage {

    ImageView clearButton;
    EditText inputField;
    PayCallback submitCallback = new GetPasswordRequestCallback(this);

    public GetPasswordView(Context context, EntityActivity activity) {
        super(context, activity);
        this.inflateView(R.layout.ui_view_user_getpwd);
    }

    @Override
    public final void onInit() {

        //找回密码输入框
        this.inputField = (EditText) this.findChildView(R.id.ui_view_getpwd_input);
        this.findChildView(R.id.view_title_back_button).setOnClickListener(new GetPasswordBackListener(this));
        ((Button) this.findChildView(R.id.ui_view_getpwd_submit)).setOnClickListener(new GetPasswordSubmitListener(this));

        //找回密码清楚输入框述值
        this.clearButton = (ImageView) this.findChildView(R.id.ui_view_getpwd_input_clear);
        this.clearButton.setOnClickListener(new GetPasswordClearListener(this));
        this.clearButton.setVisibility(View.GONE);
        this.inputField.setOnFocusChangeListener(new GetPasswordFocusListener(this));
        this.inputField.addTextChangedListener(new GetPasswordTextWatcher(this));
        ResourceUtils.hideKeyboard(this.getEntityActivity(), this.inputField);
    }

    @Override
    public final void onRelease()
    {

    }
}
