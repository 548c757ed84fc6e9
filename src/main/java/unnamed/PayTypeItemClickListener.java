/*
 * Reports action 1 to the owner's callback with the PayTypeSelectList item whose index is stored
 * as an Integer tag on the clicked view.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.layout.PayTypeSelectList;

public final class PayTypeItemClickListener implements View.OnClickListener {

	final PayTypeSelectList owner;

    public PayTypeItemClickListener(PayTypeSelectList owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if(owner.callback != null) {
			owner.callback.onAction(1, owner.getItem(((Integer)v.getTag()).intValue()));
		}
	}
}
