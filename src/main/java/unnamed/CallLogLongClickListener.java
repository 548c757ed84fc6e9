/*
 * Sends long presses on a call-log row as action 3 (main layout) or 4 (right layout), with the
 * position from the view's tag. Returning false leaves the press unconsumed, so Android also fires
 * the ordinary click on release.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;

final class CallLogLongClickListener implements View.OnLongClickListener {
    final CallLogAdapter adapter;

    CallLogLongClickListener(CallLogAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (adapter.listener != null) {
            switch (v.getId()) {
            case R.id.widgetview_adpater_calllist_layout:
                adapter.onItemAction((Integer)v.getTag(), 3);
                break;
            case R.id.widgetview_adpater_listitem_right_layout:
                adapter.onItemAction((Integer)v.getTag(), 4);
                break;
            }
        }

        // Set FALSE for DEFAULT EVENT RETURN
        return false;
    }

}
