/*
 * Back button for a child list shown on its own screen: it clears the page's alive flag, then
 * finishes the hosting activity.
 */
package unnamed;

import android.view.View;

/**
 * 子任务界面的返回事件
 */
final class AdwallBackClickListener implements View.OnClickListener {
    final AdwallChildPage page;

    AdwallBackClickListener(AdwallChildPage target) {
        page = target;
    }

    public final void onClick(View view) {
        page.alive = false;
        page.getEntityActivity().finish();
    }
}
