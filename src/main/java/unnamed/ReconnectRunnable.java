/*
 * Runnable that acts on VoipService.state. In state 1 it starts the service through
 * startServiceCompat. In state 2 it requests a record sync when checkFlag is set, then schedules
 * the service's timeout task after 0x1d4c0 ms, which is 120000 ms. Any other state does nothing.
 */
package unnamed;

import android.content.Intent;

import com.evsafen.voip.platform.VoipService;

public final class ReconnectRunnable
    implements Runnable
{
    final VoipService service;

    public ReconnectRunnable(VoipService voipservice)
    {
        service = voipservice;
    }

    public final void run()
    {
        if (VoipService.state == 1)
        {
            Intent intent = new Intent(AppContext.context, VoipService.class);
            AppUtils2.startServiceCompat(AppContext.context, intent);
        } else
        if (VoipService.state == 2)
        {
            if (service.checkFlag)
                CallRecordStore.requestSync();
            service.handler.postDelayed(VoipService.getTimeoutTask(service), 0x1d4c0L);
            return;
        }
    }
}
