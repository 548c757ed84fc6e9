/*
 * On click, hides the contact tab's new-item badge on the MainBarMenu and then switches to tab
 * index 1.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.MainBarMenu;

public final class ContactTabClickListener implements View.OnClickListener {
    final MainBarMenu menu;

    public ContactTabClickListener(MainBarMenu mainBarMenu) {
        this.menu = mainBarMenu;
    }

    @Override
    public final void onClick(View view) {
        this.menu.hideNewBadge(NewTipKey.TarContact);
        this.menu.switchTab(1);
    }
}
