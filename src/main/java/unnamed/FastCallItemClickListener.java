/*
 * When a speed-dial cell is tapped, opens a menu of actions for that slot and hands the slot's
 * CallerInfo to FastCallMenuListener as the dialog tag.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.pelvibex.call.R;

import java.util.ArrayList;

final class FastCallItemClickListener implements AdapterView.OnItemClickListener {
    final FastCallView owner;

    FastCallItemClickListener(FastCallView fastCallView) {
        this.owner = fastCallView;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // Grid positions start at 0 while slots start at 1, so the first cell is slot 1.
        i++;
        CallerInfo info = DialUtils.getFastDialConfig(i);
        ArrayList list = new ArrayList();
        list.add(new ContactOption(1, ResourceUtils.getString(R.string.ui_view_fash_call_select_contact)));
        list.add(new ContactOption(2, ResourceUtils.getString(R.string.ui_view_fash_call_user_input)));
        // Clear is offered only when the slot already has a saved entry, and an empty slot gets a
        // fresh CallerInfo.
        if (info != null) {
            list.add(new ContactOption(3, ResourceUtils.getString(R.string.ui_view_fash_call_clear)));
        } else {
            info = new CallerInfo();
        }
        info.m_number = i;
        AddContactDialog addContactDialog = new AddContactDialog(owner.getEntityActivity());
        addContactDialog.setTitle(R.string.ui_view_fash_call_select_menu);
        addContactDialog.setItemsWithCancel(list, true);
        addContactDialog.setTag(info);
        addContactDialog.setSelectListener(new FastCallMenuListener(this));
        addContactDialog.show();
    }
}
