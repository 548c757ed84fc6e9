/*
 * Shows the privacy_dialog string resource as HTML in a confirm dialog with OK and Cancel buttons.
 * The user's answer goes to PrivacyAgreeListener together with the caller's callback.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvibex.call.R;

public final class PrivacyDialog extends ConfirmDialog
{

    public PrivacyDialog(Context context1)
    {
        super(context1);
    }

    public final void showPrivacyPolicy(ConfirmCallback calllistener)
    {
        setTitle("\u670D\u52A1\u534F\u8BAE\u4E0E\u9690\u79C1\u534F\u8BAE");
        LinearLayout linearlayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.widgetivew_user_privacy, null);
        TextView textview = (TextView)linearlayout.findViewById(R.id.widgetview_user_privacy_tv);
        // Newlines become <br> because HTML parsing would otherwise collapse them into spaces.
        String s = ResourceUtils.getString(R.string.privacy_dialog).replace("\n", "<br>");
        // API 24 and later use the flags overload of Html.fromHtml; older versions have only the
        // one-argument form.
        if(Build.VERSION.SDK_INT >= 24)
            textview.setText(Html.fromHtml(s, 63));
        else
            textview.setText(Html.fromHtml(s));
        // The link movement method is set only when linkifyTextView returns true.
        if(UriActionRouter.linkifyTextView(context, textview))
            textview.setMovementMethod(LinkMovementMethod.getInstance());
        setContentView(linearlayout);
        setButtons(DialogButton.OK_CANCEL, new PrivacyAgreeListener(this, calllistener));
        setButtonTexts("\u540C\u610F", "\u6682\u4E0D\u4F7F\u7528");
        // Neither back presses nor outside touches dismiss the dialog, which leaves closing it to
        // the buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        show();
    }
}
