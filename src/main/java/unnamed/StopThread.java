/*
 * Background thread that waits for the service and requests a record sync when reloadConfig was
 * set. It always clears GloadReceiver.contactSyncRunning, even when the wait or the sync throws.
 */
package unnamed;

import com.evsafen.voip.platform.GloadReceiver;
import com.evsafen.voip.platform.VoipService;

public final class StopThread extends Thread
{
    final boolean reloadConfig;
    final GloadReceiver receiver;

    public StopThread(GloadReceiver gloadreceiver, String s, boolean flag)
    {
        super(s);
        receiver = gloadreceiver;
        reloadConfig = flag;
    }

    public final void run()
    {
        boolean flag = reloadConfig;
        try
        {
            VoipService.waitForService();
            if (flag)
                CallRecordStore.requestSync();
        }
        catch (Exception exception)
        {
        }
        GloadReceiver.contactSyncRunning = false;
    }
}
