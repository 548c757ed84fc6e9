/*
 * Handles taps on AboutPage's phone number and its two read links. The links open VReadData,
 * passing 5 or 9 to buildNoFinceIntent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelvibex.call.R;

final class LinkClickListener implements View.OnClickListener {

    final AboutPage page;

	LinkClickListener(AboutPage page) {
        this.page = page;
	}
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
            case R.id.view_about_mishu_phone:
                // Dialing runs only when the phone text is non-empty. DialUtils.dial gets just the
                // activity, not this text.
                String content = this.page.phoneText.getText().toString();
                if(content == null) {
                    content = "";
                }
                if(!content.equals("")) {
                    DialUtils.dial(this.page.hostActivity);
                }
                break;
            case R.id.reg_read_link:
                Intent intent = IntentBuilder.buildNoFinceIntent(5);
                ActivityLauncher.launch(PageType.VReadData, this.page.hostActivity, intent);
                break;
            case R.id.reg_read_link2:
                intent = IntentBuilder.buildNoFinceIntent(9);
                ActivityLauncher.launch(PageType.VReadData, this.page.hostActivity, intent);
                break;
		}
	}
}
