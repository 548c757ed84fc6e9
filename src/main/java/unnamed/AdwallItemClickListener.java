/*
 * Opens a tapped ad-wall row. An item with category -100, which the load listener gives every app
 * from the cp tab, opens its download URL through UriActionRouter; every other item launches the
 * VAdWallAppShow page with the app id.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

final class AdwallItemClickListener implements AdapterView.OnItemClickListener {

	final AdwallChildPage host;

	AdwallItemClickListener(AdwallChildPage self) {
		host = self;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		if (host.adapter != null && host.adapter.getCount() > 0) {
			AdwallApp adwallApp = host.adapter.getItemAt(position);
			if (adwallApp != null) {
				if (adwallApp.category == (-100)) {
					UriActionRouter.dispatchAction(host.getEntityActivity(), LinkAction.ui_openurl, adwallApp.downloadUrl, null);
				} else {
					ActivityLauncher.launch(PageType.VAdWallAppShow, (Context) host.getEntityActivity(), IntentBuilder.buildIdIntent(adwallApp.id));
				}
			}
		}
	}
}
