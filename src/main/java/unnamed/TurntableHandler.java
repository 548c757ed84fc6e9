package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelvibex.call.R;
import com.evsafen.voip.widget.layout.LuckyTurntable;

/**
 * 处理消息
 */
public final class TurntableHandler extends Handler {

    final LuckyTurntable turntable;
    
    public TurntableHandler(LuckyTurntable turntable) {
        this.turntable = turntable;
    }
    
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Message 0 swaps which of the two lights is visible and flips the flag, so the lights
			// blink on each timer tick.
			if (LuckyTurntable.isEnabledFlag(turntable)) {
				LuckyTurntable.getLight1(turntable).setVisibility(View.INVISIBLE);
				LuckyTurntable.getLight2(turntable).setVisibility(View.VISIBLE);
                LuckyTurntable.setEnabledFlag(turntable, false);
			} else {
				LuckyTurntable.getLight2(turntable).setVisibility(View.INVISIBLE);
				LuckyTurntable.getLight1(turntable).setVisibility(View.VISIBLE);
                LuckyTurntable.setEnabledFlag(turntable, true);
			}
			break;
		case 10:
			// Message 10 clears spinning, hides the wait button and shows the pointer again.
			turntable.spinning = false;
			LuckyTurntable.getNetWaitButton(turntable).setVisibility(View.GONE);
			LuckyTurntable.getPointer(turntable).setVisibility(View.VISIBLE);
			LuckyTurntable.getNetWaitButton(turntable).setText(R.string.refreshloadrefresh_footer_refreshing_tip);
			break;
		case 11:
			// Message 11 clears spinning and changes the wait button text, leaving it visible.
			LuckyTurntable.getNetWaitButton(turntable).setText(R.string.setting_btn_web_reset);
			turntable.spinning = false;
			break;
		}
	}
}
