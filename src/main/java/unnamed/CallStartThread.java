package unnamed;

import android.content.Intent;
import android.os.SystemClock;

import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.platform.GloadReceiver;
import com.evsafen.voip.platform.VoipService;

/**
 * Loads dial settings for the user, starts the VoIP service if needed, waits briefly for the
 * network and asks the service to start. bootState becomes 3 two seconds later.
 */
final class CallStartThread extends Thread {
    @Override
    public final void run() {
        DialStyleManager.loadSettings(CallSession2.userName);
        SystemClock.sleep(500L);

        if (!AppUtils2.isVoipServiceRunning()) {
            Intent intent = new Intent(BRExt.gloadAction);
            intent.putExtra("nofince", 5010);
            BRExt.sendAttested(AppContext.instance, intent);
            SystemClock.sleep(500L);
        }
        VoipService.waitForService();
        int count = 4;
        // At most 4 checks about 500 ms apart; the start request is sent even without a network.
        while (count-- > 0 && !NetworkState.isNetworkAvailable())
            SystemClock.sleep(500L);

        VoipManager.busy = false;
        Intent intent = new Intent(BRExt.voipServiceAction);
        intent.putExtra("nofince", 5009);
        intent.putExtra("start", true);
        intent.putExtra("main", true);
        BRExt.sendAttested(AppContext.instance, intent);
        SystemClock.sleep(2000L);
        GloadReceiver.bootState = 3;
    }
}
