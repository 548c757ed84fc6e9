/*
 * Handler bound to the looper of the thread that constructs it. A message with what equal to 1
 * starts TaskNotifier's task thread; any other message gets the default handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evsafen.voip.platform.VoipService;

public final class ServiceHandler extends Handler
{
    final VoipService service;

    public ServiceHandler(VoipService voipservice)
    {
        super();
        service = voipservice;
    }

    public final void handleMessage(Message message)
    {
        if (message.what == 1)
            TaskNotifier.startTaskThread();
        else
            super.handleMessage(message);
    }
}
