/*
 * Click handler that removes its row from the CTE_W container and decrements itemCount. It reports
 * the mode and new count to any change listener, refreshes the delete buttons in mode 1, and
 * always redraws the lines.
 */
package unnamed;

import android.view.View;

import com.evsafen.voip.widget.CTE_W;

public final class RemoveClickListener
    implements android.view.View.OnClickListener
{
    final CTE_W container;
    final View row;

    public RemoveClickListener(CTE_W cte_w, View view)
    {
        container = cte_w;
        row = view;
    }

    public final void onClick(View view)
    {
        container.removeView(row);
        container.itemCount = -1 + container.itemCount;
        if (container.changeListener != null)
            container.changeListener.onAction(container.mode, container.itemCount);
        if (container.mode == 1)
            container.updateDeleteButtons();
        container.updateLines();
    }
}
