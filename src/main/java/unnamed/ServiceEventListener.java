/*
 * Callback that turns service event codes into actions. Code 1 starts a ServiceStopThread. Codes 2
 * to 4 clear startingFlag and set GloadReceiver.bootState to 3, and code 4 also sends a main-tab
 * broadcast. Any other code is ignored.
 */
package unnamed;

import android.content.Intent;

import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.platform.GloadReceiver;
import com.evsafen.voip.platform.VoipService;

public final class ServiceEventListener
    implements ActionCallback
{
    final VoipService service;

    public ServiceEventListener(VoipService voipservice)
    {
        service = voipservice;
    }

    @Override
    public final void onAction(int i, Object obj)
    {
        switch (i)
        {
        default:
            return;

        case 1:
            (new ServiceStopThread(service, "BSLOK")).start();
            return;

        case 2:
        case 3:
        case 4:
            service.startingFlag = false;
            GloadReceiver.bootState = 3;
            if (i == 4)
            {
                Intent intent = new Intent(BRExt.mainTabAction);
                intent.putExtra("nofince", 0x1391);
                // This uses plain sendBroadcast rather than BRExt.sendAttested.
                AppContext.context.sendBroadcast(intent);
            }
            return;
        }
    }
}
