/*
 * Click handler that passes its stored container, edit field and key to CTE_W.showDatePicker, so
 * each field opens the picker with its own key.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.evsafen.voip.widget.CTE_W;

public final class FillClickListener
    implements android.view.View.OnClickListener
{
    final CTE_W container;
    final EditText field;
    final String key;

    public FillClickListener(CTE_W cte_w, EditText edittext, String s)
    {
        container = cte_w;
        field = edittext;
        key = s;
    }

    public final void onClick(View view)
    {
        CTE_W.showDatePicker(container, field, key);
    }
}
