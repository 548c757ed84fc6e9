/*
 * Keeps the clear button in step with the input while typing. onTextChanged shows the button when
 * the text passes the null and empty-string check, and hides it otherwise. The before and after
 * callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class GetPasswordTextWatcher implements TextWatcher {

    final GetPasswordView owner;

    GetPasswordTextWatcher(GetPasswordView outer) {
        owner = outer;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s,
                                        int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s,
                                    int start, int before, int count) {
        if (s != null && !"".equals(s)) {
            owner.clearButton.setVisibility(View.VISIBLE);
        } else {
            owner.clearButton.setVisibility(View.GONE);
        }
    }
}
