/*
 * Boot-time thread that waits 2 s, then up to 5 more seconds in 1 s steps while no network is
 * available, and then waits for the service. If AppContext.instance is still null, it sends a
 * start broadcast with the boot flag to the VoIP service action. In every case it finally sets
 * GloadReceiver.bootState to 3.
 */
package unnamed;

import android.content.Intent;
import android.os.SystemClock;

import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.platform.GloadReceiver;
import com.evsafen.voip.platform.VoipService;

public final class ServiceStartThread extends Thread
{
    final GloadReceiver receiver;

    public ServiceStartThread(GloadReceiver gloadreceiver, String s)
    {
        super(s);
        receiver = gloadreceiver;
    }

    public final void run()
    {
        SystemClock.sleep(2000L);
        // Wait up to five more seconds for the network
        for (int i = 5; i > 0 && !NetworkState.isNetworkAvailable(); i--)
            SystemClock.sleep(1000L);

        VoipService.waitForService();
        if (AppContext.instance == null)
        {
            Intent intent = new Intent(BRExt.voipServiceAction);
            intent.putExtra("nofince", 0x1391);
            intent.putExtra("start", true);
            intent.putExtra("boot", true);
            BRExt.sendAttested(AppContext.context, intent);
        }
        GloadReceiver.bootState = 3;
    }
}
