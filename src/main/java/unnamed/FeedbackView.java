/*
 * Builds the user feedback form. The constructor inflates the layout, looks up the three text
 * fields and six category buttons, and attaches one shared FeedbackTypeClickListener to all six
 * buttons. The listeners read and write this view's package-level fields directly, so
 * selectedType, submitting and the inputs are the state they share.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.UiProperty;

public final class FeedbackView extends BaseView {
    /**
     * A boxed Boolean held as an Object, so FeedbackSubmitListener can both lock on it and cast it
     * back to read the flag.
     */
    Object submitting = false;
    /**
     * Starts at 4, so category 4 counts as chosen before any click and the category check in
     * FeedbackSubmitListener passes.
     */
    int selectedType = 4;
    /**
     * Public so code outside this package can attach it to a submit control.
     */
    public View.OnClickListener submitListener = new FeedbackSubmitListener(this);
    PayCallback submitCallback = new FeedbackCallback(this);
    UiProperty activity;
    EditText contactInput;
    EditText qqInput;
    EditText bodyInput;
    Button type1Button;
    Button type2Button;
    Button type3Button;
    Button type4Button;
    Button type5Button;
    Button type6Button;

    public FeedbackView(UiProperty activity) {
        super(activity);
        this.activity = activity;
        this.inflateView(R.layout.ui_view_user_feedback);
        this.contactInput = (EditText)this.getView().findViewById(R.id.user_feedback_contact);
        this.qqInput = (EditText)this.getView().findViewById(R.id.user_feedback_qq);
        this.bodyInput = (EditText)this.getView().findViewById(R.id.user_feedback_body);
        this.type1Button = (Button)this.getView().findViewById(R.id.ui_view_freeback_type_1);
        this.type2Button = (Button)this.getView().findViewById(R.id.ui_view_freeback_type_2);
        this.type3Button = (Button)this.getView().findViewById(R.id.ui_view_freeback_type_3);
        this.type4Button = (Button)this.getView().findViewById(R.id.ui_view_freeback_type_4);
        this.type5Button = (Button)this.getView().findViewById(R.id.ui_view_freeback_type_5);
        this.type6Button = (Button)this.getView().findViewById(R.id.ui_view_freeback_type_6);
        FeedbackTypeClickListener typeListener = new FeedbackTypeClickListener(this);
        this.type1Button.setOnClickListener(typeListener);
        this.type2Button.setOnClickListener(typeListener);
        this.type3Button.setOnClickListener(typeListener);
        this.type4Button.setOnClickListener(typeListener);
        this.type5Button.setOnClickListener(typeListener);
        this.type6Button.setOnClickListener(typeListener);
    }

    final void setBodyHint(int hint) {
        this.bodyInput.setHint(hint);
    }
}
