/*
 * Click handler for the SIM contact page's back button; it finishes the hosting activity without
 * saving.
 */
package unnamed;

import android.view.View;

final class BackClickListener4 implements View.OnClickListener {
    final SimContactEditView owner;

    BackClickListener4(SimContactEditView outer) {
        owner = outer;
    }

    @Override
    public final void onClick(View v) {
        owner.getEntityActivity().finish();
    }
}
