/*
 * On click, hides the setting tab's badge, clears its flag in NewTipStore (unlike the contact and
 * dial tabs), and switches to tab 3.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.MainBarMenu;

public final class SettingTabClickListener implements View.OnClickListener {
    final MainBarMenu menu;

    public SettingTabClickListener(MainBarMenu mainBarMenu) {
        this.menu = mainBarMenu;
    }

    @Override
    public final void onClick(View view) {
        this.menu.hideNewBadge(NewTipKey.TarSetting);
        NewTipStore.setTip(NewTipKey.TarSetting, false);
        this.menu.switchTab(3);
    }
}
