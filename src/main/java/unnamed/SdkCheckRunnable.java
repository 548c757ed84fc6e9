/*
 * Runnable that parses the platform string Build.VERSION.SDK as an integer inside a try block, so
 * a malformed value raises nothing.
 */
package unnamed;

import android.os.Build;

import com.evsafen.voip.platform.VoipService;

public final class SdkCheckRunnable
    implements Runnable
{
    final VoipService service;

    public SdkCheckRunnable(VoipService voipservice)
    {
        service = voipservice;
    }

    public final void run()
    {
        // The parsed SDK level is not used
        try
        {
            Integer.valueOf(Build.VERSION.SDK).intValue();
        }
        catch (Exception exception)
        {
        }
    }
}
