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
    public final void afterTextChanged(Editable paramEditable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence paramCharSequence,
                                        int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public final void onTextChanged(CharSequence paramCharSequence,
                                    int paramInt1, int paramInt2, int paramInt3) {
        // Unlike the focus listener, this check does not trim, so whitespace alone shows the
        // button.
        if (paramCharSequence != null && !"".equals(paramCharSequence)) {
            owner.clearButton.setVisibility(View.VISIBLE);
        } else {
            owner.clearButton.setVisibility(View.GONE);
        }
    }
}
