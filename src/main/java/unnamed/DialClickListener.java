/*
 * Routes clicks on MainDial views by id. They close the empty tip or open the balance page, the
 * country picker or the settings page; any other id does nothing.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.MainDial;

public final class DialClickListener implements View.OnClickListener {
    final MainDial dial;

    public DialClickListener(MainDial mainDial) {
        this.dial = mainDial;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.dial_empty_tip_close:
                // updateListView follows so the list is refreshed after the tip is gone.
                dial.hideEmptyTip();
                dial.updateListView();
                return;
            case R.id.main_dial_freeTime_layout:
            // Two ids share each case, so the free-time layout and the money view act the same, as
            // do the country icon and text below.
            case R.id.main_dial_money_show:
                UriActionRouter.dispatchAction(dial, LinkAction.ui_balance, null, null);
                // After the balance page is dispatched, the money display is refreshed with true
                // and no data.
                dial.updateMoney(true, null);
                return;
            case R.id.main_dial_input_counry_ico:
            case R.id.main_dial_input_counry_text:
                ActivityLauncher.launchForResult(PageType.ACounrySelect, IntentBuilder.buildInputIntent(true), dial, 10);
                return;
            case R.id.view_title_button_ico:
                UriActionRouter.dispatchAction(dial, LinkAction.ui_setting, null, null);
                return;
            default:
                return;
        }
    }
}
