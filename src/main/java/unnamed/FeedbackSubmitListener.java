/*
 * Validates the feedback form in a fixed order and, if the form passes, starts one background
 * submission whose callbacks are the view's submitCallback.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;

final class FeedbackSubmitListener implements View.OnClickListener {
    final FeedbackView feedback;

    FeedbackSubmitListener(FeedbackView feedback) {
        this.feedback = feedback;
    }

    @Override
    public final void onClick(View view) {
        // Checks stop at the first failure: category 0 first, then an empty body (focus moves to
        // the body), then no contact given.
        if(this.feedback.selectedType == 0) {
            this.feedback.activity.showMessageById(R.string.user_feedback_category_error);
        } else if(StringUtil.isEmpty(this.feedback.bodyInput.getText().toString())) {
            this.feedback.activity.showMessageById(R.string.user_feedback_body_error);
            this.feedback.bodyInput.requestFocus();
        } else {
            int hasContact;
            label59: {
                // Contact passes if either qqInput or contactInput has non-blank text after trim;
                // when both are blank, focus goes to qqInput.
                if(this.feedback.qqInput.getText().toString().trim().length() > 0) {
                    hasContact = 1;
                } else {
                    if(this.feedback.contactInput.getText().toString().trim().length() > 0) {
                        hasContact = 1;
                        break label59;
                    }

                    hasContact = 0;
                }

                if(hasContact == 0) {
                    this.feedback.activity.showMessageById(R.string.user_feedback_contact_empty);
                    this.feedback.qqInput.requestFocus();
                    return;
                }
            }

            // This flag blocks a second submit. This listener only ever sets it, so later clicks
            // return here until something else clears it.
            synchronized(this.feedback.submitting) {
                if(((Boolean)this.feedback.submitting).booleanValue()) {
                    return;
                }

                this.feedback.submitting = true;
            }

            TaskRunner request = new TaskRunner();
            request.setCallbacks(this.feedback.submitCallback, this.feedback.submitCallback);
            request.start();
        }

    }
}
