/*
 * Callback for the turn-table screen that shows the result on the stored activity only when the
 * reported state is 1; other states and the payload are ignored.
 */
package unnamed;

import com.evsafen.voip.appUi.activity.UiLuckTurnTable;

public final class LuckTurnTableListener implements ActionCallback {

    final UiLuckTurnTable table;

    public LuckTurnTableListener(UiLuckTurnTable turnTableActivity) {
        this.table = turnTableActivity;
    }

    @Override
    public final void onAction(int state, Object payload) {
        switch (state) {
            case 1:
                UiLuckTurnTable.displayResult(this.table);
                break;
        }
    }
}
