/*
 * Shows the MainContact header only while the search box is empty and hides it once the query has
 * text. Only onTextChanged acts; the other two TextWatcher callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evsafen.voip.appUi.activity.MainContact;

public final class ContactSearchWatcher implements TextWatcher {
    final MainContact contact;

    public ContactSearchWatcher(MainContact mainContact) {
        this.contact = mainContact;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String query = MainContact.getSearchBox(contact).getText().toString();
        // Without a header view there is nothing to toggle.
        if (MainContact.getHeaderView(contact) != null) {
            // StringUtil.isEmpty decides: an empty query shows the header, and the first typed
            // character hides it.
            if (StringUtil.isEmpty(query)) {
                MainContact.getHeaderView(contact).setVisibility(View.VISIBLE);
            } else {
                MainContact.getHeaderView(contact).setVisibility(View.GONE);
            }
        }
    }
}
