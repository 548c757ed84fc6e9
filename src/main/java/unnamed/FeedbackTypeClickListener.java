/*
 * Keeps one of six feedback categories selected. Each click restores the plain icon on the
 * currently selected button, then highlights the clicked one, stores its number (1 to 6) in
 * selectedType and swaps the body hint to that category's tip.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;

final class FeedbackTypeClickListener implements View.OnClickListener {
    final FeedbackView feedback;

    FeedbackTypeClickListener(FeedbackView feedback) {
        this.feedback = feedback;
    }

    @Override
    public final void onClick(View view) {
        // The old highlight is cleared by selectedType rather than by the clicked view, so only
        // the previously recorded button loses the _s icon; a value outside 1 to 6, such as 0,
        // clears nothing.
        switch(this.feedback.selectedType) {
            case 1:
                this.feedback.type1Button.setBackgroundResource(R.drawable.ui_view_freeback_type_ico);
                break;
            case 2:
                this.feedback.type2Button.setBackgroundResource(R.drawable.ui_view_freeback_type_ico);
                break;
            case 3:
                this.feedback.type3Button.setBackgroundResource(R.drawable.ui_view_freeback_type_ico);
                break;
            case 4:
                this.feedback.type4Button.setBackgroundResource(R.drawable.ui_view_freeback_type_ico);
                break;
            case 5:
                this.feedback.type5Button.setBackgroundResource(R.drawable.ui_view_freeback_type_ico);
                break;
            case 6:
                this.feedback.type6Button.setBackgroundResource(R.drawable.ui_view_freeback_type_ico);
            default:
        }

        // Example: with selectedType 4 (the FeedbackView default), clicking the second button
        // resets button 4, sets selectedType to 2, gives button 2 the _s icon and shows tip 2.
        // Clicking the same button again resets and reselects it, so the state is unchanged.
        switch(view.getId()) {
            case R.id.ui_view_freeback_type_1:
                this.feedback.selectedType = 1;
                this.feedback.type1Button.setBackgroundResource(R.drawable.ui_view_freeback_type_ico_s);
                this.feedback.setBodyHint(R.string.user_feedback_category_tip_1);
                break;
            case R.id.ui_view_freeback_type_2:
                this.feedback.selectedType = 2;
                this.feedback.type2Button.setBackgroundResource(R.drawable.ui_view_freeback_type_ico_s);
                this.feedback.setBodyHint(R.string.user_feedback_category_tip_2);
                break;
            case R.id.ui_view_freeback_type_3:
                this.feedback.selectedType = 3;
                this.feedback.type3Button.setBackgroundResource(R.drawable.ui_view_freeback_type_ico_s);
                this.feedback.setBodyHint(R.string.user_feedback_category_tip_3);
                break;
            case R.id.ui_view_freeback_type_4:
                this.feedback.selectedType = 4;
                this.feedback.type4Button.setBackgroundResource(R.drawable.ui_view_freeback_type_ico_s);
                this.feedback.setBodyHint(R.string.user_feedback_category_tip_4);
                break;
            case R.id.ui_view_freeback_type_5:
                this.feedback.selectedType = 5;
                this.feedback.type5Button.setBackgroundResource(R.drawable.ui_view_freeback_type_ico_s);
                this.feedback.setBodyHint(R.string.user_feedback_category_tip_5);
                break;
            case R.id.ui_view_freeback_type_6:
                this.feedback.selectedType = 6;
                this.feedback.type6Button.setBackgroundResource(R.drawable.ui_view_freeback_type_ico_s);
                this.feedback.setBodyHint(R.string.user_feedback_category_tip_6);
            // FeedbackView gives this listener only to the six type buttons, so they never reach
            // this default. If it were reached, the old highlight would already be cleared while
            // selectedType kept its value.
            default:
        }

    }
}
