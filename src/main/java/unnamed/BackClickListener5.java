/*
 * Click listener that finishes the activity returned by the given PayTypeView's getEntityActivity
 * on any click.
 */
package unnamed;

import android.view.View;

final class BackClickListener5
        implements View.OnClickListener {
    BackClickListener5(PayTypeView payTypeView) {
        this.payTypeView = payTypeView;
    }

    @Override
    public final void onClick(View view) {
        payTypeView.getEntityActivity().finish();
    }

    final PayTypeView payTypeView;
}
