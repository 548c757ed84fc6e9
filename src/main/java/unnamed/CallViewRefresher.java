/*
 * Runnable that replays CMC's animation drawable. It stops the animation first if it is running,
 * so start() always acts on a stopped animation, and it does nothing when there is no drawable.
 */
package unnamed;

import com.evsafen.voip.widget.CMC;

public final class CallViewRefresher
    implements Runnable
{
    final CMC callView;

    public CallViewRefresher(CMC cmc)
    {
        callView = cmc;
    }

    public final void run()
    {
        if (CMC.getAnimationDrawable(callView) != null)
        {
            if (CMC.getAnimationDrawable(callView).isRunning())
                CMC.getAnimationDrawable(callView).stop();
            CMC.getAnimationDrawable(callView).start();
        }
    }
}
