/*
 * Closes the hosting entity activity when the back button on the speed-dial page is clicked.
 */
package unnamed;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
    final FastCallView owner;

    BackClickListener2(FastCallView fastCallView) {
        this.owner = fastCallView;
    }

    @Override
    public final void onClick(View view) {
        owner.getEntityActivity().finish();
    }
}
