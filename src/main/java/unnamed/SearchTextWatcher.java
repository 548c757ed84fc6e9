/*
 * Runs on every edit of the search field. It shows the clear button when the trimmed text is
 * non-blank and hides it otherwise. It then filters the list by the trimmed text with the flag
 * false, unlike the country picker path, which passes true. Only onTextChanged does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
    final CallTariffQueryView owner;
    SearchTextWatcher(CallTariffQueryView owner) { this.owner = owner; }

    @Override
    public final void afterTextChanged(Editable s) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!"".equals(owner.searchInput.getText().toString().trim())) {
            owner.userClear.setVisibility(View.VISIBLE);
        } else {
            owner.userClear.setVisibility(View.GONE);
        }
        owner.filterContacts(owner.searchInput.getText().toString().trim(), false);
    }
}
