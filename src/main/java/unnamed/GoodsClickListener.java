/*
 * Forwards a click on a product row to the adapter's clickListener, passing the position stored in
 * the clicked view's tag and a null payload.
 */
package unnamed;

import android.view.View;

final class GoodsClickListener implements View.OnClickListener {
	final RechargeGoodsAdapter adapter;
	
	GoodsClickListener(RechargeGoodsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		if(adapter.clickListener!=null) {
			adapter.clickListener.onAction((Integer) view.getTag(), null);
		}
	}
}
