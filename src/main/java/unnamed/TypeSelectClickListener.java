/*
 * Opens a sheet for choosing a contact field kind. The sheet is built on the first click from the
 * kinds that contactDb.getFieldKinds returns and is reused afterwards.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class TypeSelectClickListener implements View.OnClickListener {
    final EditContactPage owner;

    TypeSelectClickListener(EditContactPage outer) {
        owner = outer;
    }

    @Override
    public final void onClick(View v) {
        // Built only once, so later clicks just show the existing sheet and the kinds are not read
        // again.
        if (owner.actionSheet == null) {
            LinkedHashMap optionsMap = owner.contactDb.getFieldKinds();
            owner.actionSheet = new AddContactDialog(owner.getEntityActivity());
            // The list keeps the map's insertion order, so the options appear in the order
            // getFieldKinds returns them.
            ArrayList options = new ArrayList(optionsMap.size());
            for (Map.Entry entry : (Set<Map.Entry>) optionsMap.entrySet()) {
                ContactOption option = new ContactOption(((Integer) entry.getKey()).intValue(), (String) entry.getValue());
                options.add(option);
            }
            owner.actionSheet.setItems(options);
            owner.actionSheet.setTitle(ResourceUtils.getString(R.string.contact_edit_select_type));
            owner.actionSheet.setSelectListener(new TypeSelectListener2(this));
            // The map is emptied once its entries have been copied into ContactOption objects.
            // Keys must be Integer and values String, or the casts above throw.
            optionsMap.clear();
        }
        owner.actionSheet.show();
    }
}
