/*
 * Click handler for the turn-table screen: a click on whichever view it is attached to opens the
 * register page through a static call.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.appUi.activity.UiLuckTurnTable;

public final class LuckTurnTableClickListener implements View.OnClickListener {

    final UiLuckTurnTable table;

    public LuckTurnTableClickListener(UiLuckTurnTable turnTableActivity) {
        this.table = turnTableActivity;
    }

    @Override
    public final void onClick(View view) {
        UiLuckTurnTable.openRegisterPage();
    }
}
