package unnamed;

import android.view.View;

import com.pelvibex.call.R;

final class TitleBackClickListener implements View.OnClickListener {
	final ContactSelectView host;

	TitleBackClickListener(ContactSelectView paramContactSelectView) {
		this.host = paramContactSelectView;
	}

	@Override
	public final void onClick(View paramView) {
		// Only the title back button finishes the activity.
		switch (paramView.getId()) {
		case R.id.view_title_back_button:
			this.host.getEntityActivity().finish();
		}
	}
}
