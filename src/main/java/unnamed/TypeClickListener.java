/*
 * Click handler that fetches the label types for the container's mode from the phone SDK: number,
 * email, IM, address or organization types for modes 1 to 5. It turns them into ContactOption
 * items and shows them in a reused AddContactDialog, tagged with the clicked row's type TextView.
 * The selection is handled by a TypeSelectListener.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;
import com.evsafen.voip.widget.CTE_W;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class TypeClickListener
    implements android.view.View.OnClickListener
{
    final CTE_W container;

    public TypeClickListener(CTE_W cte_w)
    {
        container = cte_w;
    }

    public final void onClick(View view)
    {
        LinkedHashMap map = null;
        switch (container.mode)
        {
        case 1:
            map = SdkLoader.getPhoneSdk().getNumberTypes();
            break;

        case 2:
            map = SdkLoader.getPhoneSdk().getEmailTypes();
            break;

        case 3:
            map = SdkLoader.getPhoneSdk().getImTypes();
            break;

        case 4:
            map = SdkLoader.getPhoneSdk().getAddressTypes();
            break;

        case 5:
            map = SdkLoader.getPhoneSdk().getOrganizationTypes();
            break;

        default:
            break;
        }
        // Mode 6, or any mode outside 1 to 5, leaves no map, so the click does nothing.
        if (container.mode != 6 && map != null)
        {
            ArrayList arraylist = new ArrayList(map.size());
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet())
                arraylist.add(new ContactOption(((Integer)entry.getKey()).intValue(), (String)entry.getValue()));

            // The dialog is created once per container and reused, so each click replaces its
            // items, tag and select listener.
            if (container.contactListener == null)
                container.contactListener = new AddContactDialog(CTE_W.getContext(container));
            container.contactListener.setItems(arraylist);
            container.contactListener.setTitle(R.string.contact_edit_info_lab_select);
            container.contactListener.setTag(view.findViewById(R.id.widgetview_edit_contact_list_text_type));
            container.contactListener.setSelectListener(new TypeSelectListener(this));
            container.contactListener.show();
        }
    }
}
