/*
 * One click handler for the main page's title and tab buttons, chosen by view id. Back finishes
 * the activity, and the three tabs call selectTab with indices 0, 1 and 2. The more button opens
 * the VAdWallManager page with a null intent. Clicks from any other view id are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelvibex.call.R;

/**
 * 标签 Button 点击侦听器，收到点击事件后用 selectTab 函数进行子 TabPage 切换
 */
final class AdwallTabClickListener implements View.OnClickListener {
    final AdwallMainPage page;

    AdwallTabClickListener(AdwallMainPage target) {
        page = target;
    }

    public final void onClick(View view) {
        switch (view.getId()) {

            case R.id.view_title_back_button:
                page.getEntityActivity().finish();
                break;

            case R.id.ui_view_adwall_layout_menu_tab1:
                page.selectTab(0);
                break;

            case R.id.ui_view_adwall_layout_menu_tab2:
                page.selectTab(1);
                break;

            case R.id.ui_view_adwall_layout_menu_tab3:
                page.selectTab(2);
                break;

            case R.id.view_title_btn_more_right:
                ActivityLauncher.launch(PageType.VAdWallManager,
                        (Context) page.getEntityActivity(), (Intent) null);
                break;
        }
    }
}
