/*
 * Shows the clear-text button only while the search field has focus and holds non-blank text. An
 * empty or all-whitespace field, or losing focus, hides it.
 */
package unnamed;

import android.view.View;

final class SearchFocusListener2 implements View.OnFocusChangeListener {
    final CallTariffQueryView owner;
    SearchFocusListener2(CallTariffQueryView owner) { this.owner = owner; }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (!"".equals(owner.searchInput.getText().toString().trim())) {
                owner.userClear.setVisibility(View.VISIBLE);
            } else {
                owner.userClear.setVisibility(View.GONE);
            }
        } else {
            owner.userClear.setVisibility(View.GONE);
        }
    }
}
