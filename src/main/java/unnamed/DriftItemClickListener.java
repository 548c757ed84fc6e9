/*
 * Handles a tap on a DriftMenuDialog row: an enabled option's id goes to the dialog's
 * selectListener, and then the dialog is cancelled unless the option asks to stay open.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class DriftItemClickListener 
    implements 
    AdapterView.OnItemClickListener
{
    final DriftMenuDialog dialog;
    
    public DriftItemClickListener(DriftMenuDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        try 
        {
            ContactOption o = (ContactOption) dialog.items.get(position);
            
            // A disabled option returns here, so it neither notifies the listener nor closes the
            // menu.
            if(!o.enabled) return;
            
            if (dialog.selectListener != null) {
                dialog.selectListener.onSelected(o.id);
            }
            
            // Options with closesDialog false keep the menu open; everything else, errors
            // included, closes it.
            if(o != null && !o.closesDialog) 
                return;
                    
        }
        catch (Exception e) 
        {
            Logger.logException(e);
        }
        dialog.cancel();
    }
}
