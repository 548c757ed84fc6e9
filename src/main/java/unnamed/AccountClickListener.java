/*
 * Handles taps on the account page's title bar. The back button closes the host activity. The go
 * button opens the VReadData page with an intent from IntentBuilder.buildNoFinceIntent(4) and
 * leaves the current activity open. Taps on any other view id are ignored.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.pelvibex.call.R;

final class AccountClickListener implements View.OnClickListener {
    final AccountInfoView owner;
    AccountClickListener(AccountInfoView outer) {
        owner = outer;
    }

    @Override
    public final void onClick(View view) {
        switch(view.getId()){
            case R.id.view_title_back_button:
                this.owner.getEntityActivity().finish();
                break;
            case R.id.view_title_go_button:
                ActivityLauncher.launch(PageType.VReadData, (Context) this.owner.getEntityActivity(), IntentBuilder.buildNoFinceIntent(4));
                break;
            default:
                break;
        }
    }
}
