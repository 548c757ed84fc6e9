/*
 * Expands or collapses a group section whose content view is stored as the clicked view's tag, and
 * swaps the arrow icon to match.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.pelvibex.call.R;
import com.evsafen.voip.widget.layout.PayTypeSelectList;

public final class PayTypeToggleListener implements View.OnClickListener {

	final PayTypeSelectList owner;

    public PayTypeToggleListener(PayTypeSelectList owner) {
		this.owner = owner;
	}


	@Override
	public final void onClick(View v) {
		View c = (View)v.getTag();
		if(c.getVisibility() == View.GONE) {
			// Opening first calls the owner's collapseChildren, then shows this section with the
			// down arrow; closing only hides it and restores the other arrow.
			owner.collapseChildren();
			c.setVisibility(View.VISIBLE);
			((ImageView)v.findViewById(R.id.widgetview_paymodel_item_group_arrow_ico)).setImageResource(R.drawable.ui_button_arrow_down_bg);
		} else {
			c.setVisibility(View.GONE);
			((ImageView)v.findViewById(R.id.widgetview_paymodel_item_group_arrow_ico)).setImageResource(R.drawable.ui_button_arrow_bg);
		}
	}

}
