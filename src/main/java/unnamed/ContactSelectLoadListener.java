package unnamed;

import android.content.Context;

import com.pelvibex.call.R;

final class ContactSelectLoadListener implements PayCallback {
	final ContactSelectView host;

	ContactSelectLoadListener(
			ContactSelectView paramContactSelectView) {
		this.host = paramContactSelectView;
	}

	@Override
	public final void onResult(TaskResult paramTaskRunner) {
		// The first call builds the adapter and lets the runner proceed; the finished call binds
		// it to views.
		if (!paramTaskRunner.cancelled) {
			ContactSelectView localContactSelectView2 = this.host;
			Context localContext = this.host.context;
			AppInfoList localSystemContactStore = CallRecordStore
					.getInstance().recordMap;
			localContactSelectView2.contactAdapter = new ContactSelectionAdapter(
					localContext, localSystemContactStore);
			paramTaskRunner.getRunner().finish();
		} else {
			// Listeners are attached only here, after the adapter exists, so their handlers can
			// use it.
			this.host.searchInput.setAdapter(this.host.contactAdapter);
			this.host.contactList.setAdapter(this.host.contactAdapter);
			ContactSelectView localContactSelectView1 = this.host;
			localContactSelectView1.contactList
					.setOnScrollListener(localContactSelectView1.scrollListener);
			localContactSelectView1
					.findChildView(R.id.view_title_back_button)
					.setOnClickListener(
							localContactSelectView1.backClickListener);
			localContactSelectView1.contactList
					.setOnItemClickListener(localContactSelectView1.itemClickListener);
			localContactSelectView1.contactList
					.setOnTouchListener(localContactSelectView1.touchListener);
			// The hint shows the contact count now that loading is done.
			this.host.updateHint();
		}
	}
}
