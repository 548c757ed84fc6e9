/*
 * Finishes ContactSelectView's activity when the clicked view is the title back button; clicks
 * from any other view id do nothing.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;

final class TitleBackClickListener implements View.OnClickListener {
	final ContactSelectView host;

	TitleBackClickListener(ContactSelectView host) {
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.view_title_back_button:
			this.host.getEntityActivity().finish();
		}
	}
}
