/*
 * When the autocomplete field gains focus, puts the search bar into search mode: the right button
 * hides, the cancel button shows, loadingView is hidden with autoHide off, and the title is
 * hidden. Losing focus changes nothing; CancelSearchClickListener reverses these steps.
 */
package unnamed;

import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener {
    final SearchBarLayout layout;

    SearchFocusListener(SearchBarLayout searchBarLayout) {
        this.layout = searchBarLayout;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Saves the right button's visibility so cancel can restore it.
            if (this.layout.caretView.getVisibility() == View.VISIBLE) {
                this.layout.rightVisibleBefore = true;
            } else {
                this.layout.rightVisibleBefore = false;
            }
            this.layout.caretView.setVisibility(View.GONE);
            this.layout.caretView2.setVisibility(View.VISIBLE);
            this.layout.loadingView.autoHide = false;
            this.layout.loadingView.setVisibility(View.GONE);
            this.layout.setTitleVisible(false);
        }
    }
}
