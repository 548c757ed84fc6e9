/*
 * Maps taps on a contact search row to action 1 for the contact layout or 2 for the right layout,
 * with the position from the view's tag, only while the adapter has a listener.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;

final class ContactClickListener implements View.OnClickListener {
    final ContactSearchAdapter adapter;

    ContactClickListener(ContactSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            switch (v.getId()) {
            case R.id.widgetview_adapter_call_contact_layout:
                adapter.onItemAction((Integer)v.getTag(), 1);
                break;
            case R.id.widgetview_adpater_listitem_right_layout:
                adapter.onItemAction((Integer)v.getTag(), 2);
                break;
            }
        }
    }

}
