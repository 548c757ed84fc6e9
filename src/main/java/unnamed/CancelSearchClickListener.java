/*
 * Handles the search bar's cancel button by undoing what SearchFocusListener sets up on focus: it
 * restores the right button, hides the cancel button, shows loadingView and the title, clears the
 * query and hides the keyboard.
 */
package unnamed;

import android.view.View;

final class CancelSearchClickListener implements View.OnClickListener {
    final SearchBarLayout layout;

    CancelSearchClickListener(SearchBarLayout searchBarLayout) {
        this.layout = searchBarLayout;
    }

    @Override
    public final void onClick(View view) {
        // Moves focus off the autocomplete field and onto editText.
        this.layout.editText.requestFocus();
        if (this.layout.rightVisibleBefore) {
            this.layout.caretView.setVisibility(View.VISIBLE);
        } else {
            this.layout.caretView.setVisibility(View.GONE);
        }
        this.layout.caretView2.setVisibility(View.GONE);
        this.layout.loadingView.setVisibility(View.VISIBLE);
        this.layout.setTitleVisible(true);
        this.layout.loadingView.autoHide = true;
        this.layout.autoCompleteView.setText("");
        this.layout.hideKeyboard();
    }
}
