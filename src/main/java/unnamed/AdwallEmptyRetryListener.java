/*
 * Tapping the empty view retries only when the page has needsLoad set. It shows the loading bar
 * only if startLoad actually began a new load.
 */
package unnamed;

import android.view.View;

/**
 * 空白view的点击事件，重新加载数据
 */
final class AdwallEmptyRetryListener implements View.OnClickListener {
    final AdwallChildPage page;

    AdwallEmptyRetryListener(AdwallChildPage target) {
        page = target;
    }

    public final void onClick(View view) {
        if (page.needsLoad && page.startLoad(true)) {
            page.loadingBar.setVisibility(View.VISIBLE);
        }
    }
}
