/*
 * Turns taps on a call-log row into adapter actions using the position in the view's tag: the main
 * layout gives action 1 and the right layout action 2. Nothing is sent while the adapter has no
 * listener.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;

final class CallLogClickListener implements View.OnClickListener {
    final CallLogAdapter adapter;

    CallLogClickListener(CallLogAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            switch (v.getId()) {
            case R.id.widgetview_adpater_calllist_layout:
                adapter.onItemAction((Integer)v.getTag(), 1);
                break;
            case R.id.widgetview_adpater_listitem_right_layout:
                adapter.onItemAction((Integer)v.getTag(), 2);
                break;
            }
        }
    }
}
