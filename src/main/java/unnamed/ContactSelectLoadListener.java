/*
 * Serves as both callbacks of the TaskRunner started by ContactSelectView.onInit. A result that is
 * not cancelled builds a ContactSelectionAdapter from CallRecordStore's recordMap and finishes the
 * runner. A cancelled result attaches that adapter and the view's scroll, back, item-click and
 * touch listeners, then updates the hint.
 */
package unnamed;

import android.content.Context;

import com.pelvibex.call.R;

final class ContactSelectLoadListener implements PayCallback {
	final ContactSelectView host;

	ContactSelectLoadListener(
			ContactSelectView view) {
		this.host = view;
	}

	@Override
	public final void onResult(TaskResult result) {
		if (!result.cancelled) {
			ContactSelectView view = this.host;
			Context context = this.host.context;
			AppInfoList records = CallRecordStore
					.getInstance().recordMap;
			view.contactAdapter = new ContactSelectionAdapter(
					context, records);
			result.getRunner().finish();
		} else {
			this.host.searchInput.setAdapter(this.host.contactAdapter);
			this.host.contactList.setAdapter(this.host.contactAdapter);
			ContactSelectView view = this.host;
			view.contactList
					.setOnScrollListener(view.scrollListener);
			view
					.findChildView(R.id.view_title_back_button)
					.setOnClickListener(
							view.backClickListener);
			view.contactList
					.setOnItemClickListener(view.itemClickListener);
			view.contactList
					.setOnTouchListener(view.touchListener);
			this.host.updateHint();
		}
	}
}
