/*
 * On click, clears the dial tab's badge and switches the MainBarMenu to tab 0.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.MainBarMenu;

public final class DialTabClickListener implements View.OnClickListener {
    final MainBarMenu menu;

    public DialTabClickListener(MainBarMenu mainBarMenu) {
        this.menu = mainBarMenu;
    }

    @Override
    public final void onClick(View view) {
        this.menu.hideNewBadge(NewTipKey.TarDial);
        // The tab and state listeners are notified with code 0 only when switchTab(0) returns
        // false while tabSelected is set. updateDialButton(false) additionally requires a state
        // listener.
        if (!this.menu.switchTab(0) && this.menu.tabSelected) {
            if (this.menu.tabListener != null) {
                this.menu.tabListener.onAction(0, null);
            }
            if (this.menu.stateListener != null) {
                this.menu.stateListener.onAction(0, this.menu);
                this.menu.updateDialButton(false);
            }
        }
    }
}
