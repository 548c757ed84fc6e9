/*
 * Startup thread that makes sure the service has a ServiceStarter and takes the first stored
 * record. When a record exists, it applies the record as the login and logs in through VoipManager
 * with the record's key and title. startingFlag is cleared after a login or an exception, but it
 * stays set when no record is found.
 */
package unnamed;

import com.evsafen.voip.platform.VoipService;

public final class InitThread extends Thread
{
    final VoipService service;

    public InitThread(VoipService voipservice, String s)
    {
        super(s);
        service = voipservice;
    }

    public final void run()
    {
        try
        {
            if (service.pendingTask == null)
                service.pendingTask = new ServiceStarter();
            service.taskHolder = ServiceStarter.getFirstRecord();
            if (service.taskHolder != null)
            {
                CallSession2.applyLogin(service.taskHolder);
                VoipManager.create(service.stateListener).login(service.taskHolder.key, service.taskHolder.title, true);
                service.startingFlag = false;
                return;
            }
        }
        catch (Exception exception)
        {
            service.startingFlag = false;
            Logger.logException(exception);
            return;
        }
    }
}
