/*
 * Maps long presses on a contact search row to action 3 for the contact layout or 4 for the right
 * layout, with the position from the tag. It returns false, so Android also delivers the ordinary
 * click on release.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;

final class ContactLongClickListener implements View.OnLongClickListener {
    final ContactSearchAdapter adapter;

    ContactLongClickListener(ContactSearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (adapter.listener != null){
            switch (v.getId()) {
            case R.id.widgetview_adapter_call_contact_layout:
                adapter.onItemAction((Integer)v.getTag(), 3);
                break;
            case R.id.widgetview_adpater_listitem_right_layout:
                adapter.onItemAction((Integer)v.getTag(), 4);
                break;
            }
        }

        /* Set FALSE for DEFAULT EVENT RETURN */
        return false;
    }

}
