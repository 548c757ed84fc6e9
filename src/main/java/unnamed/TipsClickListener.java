/*
 * Handles clicks in a TipsView. Once the view reports ready, any click hides it; then the close
 * button sends code 0 and the body sends code 1, each with true, to the visibility listener when
 * one is set.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;
import com.evsafen.voip.widget.TipsView;

public final class TipsClickListener implements View.OnClickListener {
    final TipsView view;

    public TipsClickListener(TipsView tipsView) {
        this.view = tipsView;
    }

    @Override
    public final void onClick(View view) {
        if (TipsView.isReady(this.view)) {
            this.view.setVisibility(View.GONE);
        }
        if (view.getId() == R.id.widgetview_tipsview_close) {
            if (TipsView.getVisibilityListener(this.view) != null) {
                TipsView.getVisibilityListener(this.view).onAction(0, Boolean.valueOf(true));
            }
        } else if (view.getId() == R.id.widgetview_tipsview_body_layout && TipsView.getVisibilityListener(this.view) != null) {
            TipsView.getVisibilityListener(this.view).onAction(1, Boolean.valueOf(true));
        }
    }
}
