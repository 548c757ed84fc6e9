package unnamed;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
	final ContactHostView host;

	FinishOnClickListener(ContactHostView paramContactHostView) {
		this.host = paramContactHostView;
	}

	@Override
	public final void onClick(View paramView) {
		// Any click closes the whole hosting activity.
		this.host.getEntityActivity().finish();
	}
}
