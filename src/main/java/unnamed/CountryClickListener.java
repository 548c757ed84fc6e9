/*
 * Opens the country selection page for a result, with request code 10, when AreaCodePage's country
 * label, name or flag is clicked.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

final class CountryClickListener implements View.OnClickListener {

    final AreaCodePage page;

	CountryClickListener(AreaCodePage page) {
        this.page = page;
	}

	@Override
	public final void onClick(View v) {
        Intent intent = IntentBuilder.buildInputIntent(false);
        ActivityLauncher.launchForResult(PageType.ACounrySelect, intent, this.page.hostActivity, 10);
	}
}
