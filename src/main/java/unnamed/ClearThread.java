/*
 * Background thread that deletes sent logs, ignoring any failure, and then clears
 * GloadReceiver.uploadRunning even if the deletion threw.
 */
package unnamed;

import com.evsafen.voip.platform.GloadReceiver;

public final class ClearThread extends Thread
{
    public ClearThread(String s)
    {
        super(s);
    }

    public final void run()
    {
        try
        {
            Logger.deleteSentLog();
        }
        catch (Exception exception)
        {
        }
        GloadReceiver.uploadRunning = false;
    }
}
