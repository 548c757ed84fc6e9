/*
 * Reports a cancelled DriftMenuDialog to its selectListener as id -1, so listeners can tell a
 * dismissal from a real choice.
 */
package unnamed;

import android.content.DialogInterface;

public final class DriftCancelListener 
    implements 
    DialogInterface.OnCancelListener 
{
    final DriftMenuDialog dialog;
    
    public DriftCancelListener(DriftMenuDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog) 
    {
        if(this.dialog.selectListener != null)
            this.dialog.selectListener.onSelected(-1);        
    }
}
