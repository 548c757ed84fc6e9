/*
 * Background thread that reloads the CallRecordStore singleton. When notify is set, it then
 * broadcasts on the gload action, so the broadcast goes out only after the reload has returned.
 */
package unnamed;

import android.content.Intent;

import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.platform.GloadReceiver;

public final class ReleaseThread extends Thread
{
    final GloadReceiver receiver;
    final boolean notify;

    public ReleaseThread(GloadReceiver gloadreceiver, boolean flag)
    {
        super();
        receiver = gloadreceiver;
        notify = flag;
    }

    public final void run()
    {
        CallRecordStore.getInstance().reload();
        if (notify)
        {
            Intent intent = new Intent(BRExt.gloadAction);
            intent.putExtra("nofince", 0x139b);
            BRExt.sendAttested(AppContext.context, intent);
        }
    }
}
