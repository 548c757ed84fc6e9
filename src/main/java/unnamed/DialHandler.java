/*
 * Runs MainDial's main-thread UI steps by message code. 0 attaches a new call-log adapter, 2
 * redraws it, and 3 hides the load progress once calls exist. 4 dials a given number, and 5 and 6
 * drive a once-a-second countdown of the free call time.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelvibex.call.R;
import com.evsafen.voip.appUi.activity.MainDial;

public final class DialHandler extends Handler {
    final MainDial dial;

    public DialHandler(MainDial mainDial) {
        this.dial = mainDial;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // The adapter gets the scroll listener before it is set on the list view.
                MainDial.setCallAdapter(dial, new CallLogAdapter(dial, MainDial.getCallList(dial)));
                MainDial.getCallAdapter(dial).listener = dial.scrollListener;
                MainDial.getCallListView(dial).setAdapter(MainDial.getCallAdapter(dial));
                return;
            case 2:
                // Both the adapter and the list view must exist; otherwise the message is dropped.
                if (MainDial.getCallAdapter(dial) != null && MainDial.getCallListView(dial) != null) {
                    synchronized (MainDial.getCallListView(dial)) {
                        MainDial.getCallAdapter(dial).notifyDataSetChanged();
                    }
                    return;
                }
                return;
            case 3:
                if (MainDial.getCallList(dial) != null && MainDial.getCallList(dial).size() > 0) {
                    MainDial.getLoadProgress(dial).setVisibility(View.GONE);
                    return;
                }
                return;
            case 4:
                // message.obj must be non-null; its text becomes the input, which dialCurrent then
                // dials.
                MainDial.dialInput(dial, message.obj.toString());
                dial.dialCurrent();
                return;
            case 5:
            case 6:
                // expireTime -1 means the expiry has not been read, so no countdown runs;
                // DialRefreshTask reads it.
                if (dial.expireTime != -1) {
                    // Once the deadline passes, the time is zeroed, the money display refreshed
                    // and the timeout stored as zero. No further message is queued, so the
                    // countdown stops.
                    if (System.currentTimeMillis() >= dial.expireTime) {
                        dial.expireTime = 0;
                        dial.updateMoney(false, null);
                        DialUtils.setCallTimeout(0, 0);
                        return;
                    }
                    // Remaining time in seconds: an expiry 90500 ms ahead gives 90.
                    long currentTimeMillis = (dial.expireTime - System.currentTimeMillis()) / 1000;
                    MainDial.getFreeTimeText(dial).setText(DateUtil.formatClock(currentTimeMillis));
                    // Within the limit the next message swaps codes, and the color follows the
                    // current code: 5 paints orange and 6 the lighter orange.
                    if (currentTimeMillis <= 3600000) {
                        // Alternating between 5 and 6 makes the countdown blink
                        dial.uiHandler.sendEmptyMessageDelayed(message.what == 5 ? 6 : 5, 1000);
                        MainDial.getFreeTimeText(dial)
                                .setTextColor(ResourceUtils.getColor(message.what == 5 ? R.color.orange : R.color.orangeLighten));
                        return;
                    }
                    // Above the limit, code 5 repeats each second and the color is left as it is.
                    dial.uiHandler.sendEmptyMessageDelayed(5, 1000);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
