/*
 * On click, switches the MainBarMenu to tab index 2; unlike the other tab listeners, it clears no
 * badge.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.MainBarMenu;

public final class ChargeTabClickListener implements View.OnClickListener {
    final MainBarMenu menu;

    public ChargeTabClickListener(MainBarMenu mainBarMenu) {
        this.menu = mainBarMenu;
    }

    @Override
    public final void onClick(View view) {
        this.menu.switchTab(2);
    }
}
