/*
 * Handles clicks on a download row's action button and menu icon, chosen by view id. The button's
 * position tag selects the item. Its tag under its own id gives the row holder, so the label can
 * be refreshed right after the status changes.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;

/**
 * 下载列表中，点击事件的监听器
 */
final class AdwallDownClickListener implements View.OnClickListener {

    final AdwallDownAdapter adapter;

    AdwallDownClickListener(AdwallDownAdapter owner) {
        adapter = owner;
    }

    public final void onClick(View v) {
        int i;
        switch (v.getId()) {
            // Status 0, 2, 6 or -1 becomes 1, and status 1 becomes 2; each change is relabelled
            // and then reported. Status 3, 4 and 5 is reported unchanged, and any other status is
            // ignored. For example, a click at status 0 sets 1 and the button shows status_parus.
            case R.id.view_make_goods_software_down_text_submit: {
                i = (Integer) v.getTag();
                AdwallApp item = adapter.getItemAt(i);
                AdwallDownViewHolder holder =
                        (AdwallDownViewHolder)
                                v.getTag(v.getId());
                if (item.status == 0 ||
                        2 == item.status ||
                        6 == item.status ||
                        -1 == item.status) {
                    item.status = 1;
                    AdwallDownAdapter.setStatusText(holder.actionButton, item.status);
                    if (null != adapter.pageItemListener) {
                        adapter.pageItemListener.onAction(item.status, i);
                    }
                } else if (1 == item.status) {
                    item.status = 2;
                    AdwallDownAdapter.setStatusText(holder.actionButton, item.status);
                    if (null != adapter.pageItemListener) {
                        adapter.pageItemListener.onAction(item.status, i);
                    }
                } else if (3 == item.status) {
                    if (null != adapter.pageItemListener) {
                        adapter.pageItemListener.onAction(item.status, i);
                    }
                } else if (4 == item.status
                        || 5 == item.status) {
                    if (null != adapter.pageItemListener) {
                        adapter.pageItemListener.onAction(item.status, i);
                    }
                }
            }
            break;
            // The menu icon forwards its position tag, as an Object, with action 0.
            case R.id.view_make_goods_software_down_text_menu:
                if (null != adapter.menuListener) {
                    adapter.menuListener.onAction(0, v.getTag());
                }
                break;
        }
    }
}
