/*
 * Applies the tariff view's UI changes on the handler's thread for the message codes sent by
 * TariffLoadListener. Code 1 swaps the loading bar for the list, 2 refreshes the adapter and 3
 * stops the loading animation. Code 4 hides the search progress. Unknown codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class UiHandler extends Handler {
    final CallTariffQueryView owner;
    UiHandler(CallTariffQueryView owner) { this.owner = owner; }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.loadingBar.setVisibility(View.GONE);
                owner.listLayout.setVisibility(View.VISIBLE);
                owner.alertView.setVisibilityAnimated(View.VISIBLE, true);
                break;
            case 2:
                owner.adapter.notifyDataSetChanged();
                // When search text is present, the filter is applied again so freshly loaded rows
                // respect the current query.
                if (!"".equals(owner.searchInput.getText().toString().trim())) {
                    owner.filterContacts(owner.searchInput.getText().toString().trim(), false);
                }
                break;
            case 3:
                owner.loadingBar.showLoading(false);
                break;
            case 4:
                owner.searchProgress.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
