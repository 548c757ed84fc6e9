/*
 * A clickable text span for a TipsView; clicking it sends code 2 with no argument to the view's
 * visibility listener when one is set.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import com.evsafen.voip.widget.TipsView;

public final class TipsLinkSpan extends ClickableSpan {
    final TipsView view;

    public TipsLinkSpan(TipsView tipsView) {
        this.view = tipsView;
    }

    @Override
    public final void onClick(View view) {
        if (TipsView.getVisibilityListener(this.view) != null) {
            TipsView.getVisibilityListener(this.view).onAction(2, null);
        }
    }
}
