/*
 * Focus handler that shows the rounded edit-text background while a field has focus. When focus
 * leaves, it removes the background by passing resource 0.
 */
package unnamed;

import android.view.View;

import com.pelvibex.call.R;
import com.evsafen.voip.widget.CTE_W;

public final class EditFocusListener
    implements android.view.View.OnFocusChangeListener
{
    final CTE_W container;

    public EditFocusListener(CTE_W cte_w)
    {
        container = cte_w;
    }

    public final void onFocusChange(View view, boolean flag)
    {
        if (flag)
            view.setBackgroundResource(R.drawable.rounded_edittext);
        else
            view.setBackgroundResource(0);
    }
}
