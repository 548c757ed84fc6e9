/*
 * Shutdown thread for the service. It sets checkFlag, updates ServiceStarter's timestamp and sets
 * status 0. When startMode is non-zero, it also broadcasts to the main tab and gload actions and
 * probes the servers. Exceptions there are swallowed, and VoipManager.release and clearing
 * startingFlag always run afterwards.
 */
package unnamed;

import android.content.Intent;

import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.platform.VoipService;

public final class ServiceStopThread extends Thread
{
    final VoipService service;

    ServiceStopThread(VoipService voipservice, String s)
    {
        super(s);
        service = voipservice;
    }

    public final void run()
    {
        try
        {
            service.checkFlag = true;
            ServiceStarter.updateTimestamp();
            ServiceStarter.updateStatus(0);
            if (service.startMode != 0)
            {
                Intent intent = new Intent(BRExt.mainTabAction);
                intent.putExtra("nofince", 0x1393);
                AppContext.context.sendBroadcast(intent);
                intent = new Intent(BRExt.gloadAction);
                intent.putExtra("nofince", 0x139b);
                BRExt.sendAttested(AppContext.context, intent);
                // Probing is skipped while there is no ServerManager instance.
                if (ServerManager.instance != null)
                    ServerManager.instance.probeServers();
            }
            System.gc();
        }
        catch (Exception exception)
        {
        }
        VoipManager.release();
        service.startingFlag = false;
    }
}
