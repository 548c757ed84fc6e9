/*
 * Holds the views and state of a search bar shared with CancelSearchClickListener and
 * SearchFocusListener. bindSearchView must run first: it finds the autocomplete field, the
 * focus-holding edit text, the right button and the cancel button, and wires both listeners. The
 * caller must also assign loadingView and call setTitleView before the field gains focus, because
 * both listeners use them.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelvibex.call.R;

public final class SearchBarLayout extends LinearLayout {
    AutoCompleteTextView autoCompleteView;
    private View barView = null;
    View caretView;
    View caretView2;
    private Activity context;
    EditText editText;
    public ActionCallback listener = null;
    /**
     * 0 means resultLetterView is a title bar whose three buttons are toggled; any other value
     * toggles the whole view.
     */
    int mode = 0;
    private View resultLetterView = null;
    public LetterIndexView loadingView = null;
    /**
     * Written by SearchFocusListener on focus and read by CancelSearchClickListener to restore the
     * right button.
     */
    boolean rightVisibleBefore = false;

    public SearchBarLayout(Activity activity) {
        super(activity);
        this.context = activity;
    }

    public final void hideKeyboard() {
        // Skips the call only when the whole softInputMode equals 2, which is
        // SOFT_INPUT_STATE_HIDDEN with no adjust flags.
        if (this.context.getWindow().getAttributes().softInputMode != 2) {
            ((InputMethodManager) this.context.getSystemService("input_method")).hideSoftInputFromWindow(this.autoCompleteView.getWindowToken(), 0);
        }
    }

    public final void bindSearchView(View view) {
        this.barView = view;
        // With a null view, nothing is looked up or wired.
        if (this.barView != null) {
            this.autoCompleteView = (AutoCompleteTextView) this.barView.findViewById(R.id.widgetview_search_autocomplete);
            this.autoCompleteView.clearFocus();
            this.editText = (EditText) this.barView.findViewById(R.id.widgetview_search_foucs);
            this.editText.requestFocus();
            this.caretView = this.barView.findViewById(R.id.widgetview_search_right_button);
            this.caretView2 = this.barView.findViewById(R.id.widgetview_search_cancel);
            this.caretView2.setOnClickListener(new CancelSearchClickListener(this));
            this.autoCompleteView.setOnFocusChangeListener(new SearchFocusListener(this));
        }
    }

    public final void setTitleView(View view, int i) {
        this.resultLetterView = view;
        this.mode = i;
    }

    final void setTitleVisible(boolean z) {
        if (this.mode == 0) {
            this.resultLetterView.findViewById(R.id.view_title_button_ico).setVisibility(z ? View.VISIBLE : View.GONE);
            this.resultLetterView.findViewById(R.id.right_contact_add).setVisibility(z ? View.VISIBLE : View.GONE);
            this.resultLetterView.findViewById(R.id.left_contact_sync).setVisibility(z ? View.VISIBLE : View.GONE);
            return;
        }
        this.resultLetterView.setVisibility(z ? View.VISIBLE : View.GONE);
    }
}
