/*
 * Maps the preview screen's buttons to tab navigation. Login goes to tab 2 and register to tab 0.
 * Go picks tab 2 for an empty target or for main, main_reg or main_log, and -1 for any other
 * target.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.util.AppPreview;

public final class PreviewClickListener implements View.OnClickListener {

	final AppPreview preview;

	public PreviewClickListener(AppPreview v) {
		this.preview = v;
	}

	@Override
	public final void onClick(View v) {

		switch (v.getId()) {

		case R.id.app_preivew_button_login:

			AppPreview.navigateToTab(this.preview, 2);
			break;

		case R.id.app_preivew_button_reg:

			AppPreview.navigateToTab(this.preview, 0);
			break;

		case R.id.app_preivew_button_go:

			if ("main".equals(preview.gotoTarget)
					|| "main_reg".equals(preview.gotoTarget)
					|| "main_log".equals(preview.gotoTarget)
					|| StringUtil.isEmpty(preview.gotoTarget)) {

				AppPreview.navigateToTab(this.preview, 2);

			} else {

				AppPreview.navigateToTab(this.preview, -1);
			}
			break;

		default:
			break;
		}
	}

};
