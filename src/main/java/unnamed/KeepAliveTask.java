/*
 * Timer task run every second by CallController.startKeepAlive. It sends a keepalive on the first
 * tick and then about every 16 ticks. While callState is 4, it advances the elapsed clock and
 * posts message 5024 to the handler. An exception or a finished session cancels the timer and
 * clears timerStarted.
 */
package unnamed;

import com.melvoto.library.natives.DataTransCode;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.TimerTask;

final class KeepAliveTask extends TimerTask {
	final CallController owner;
	
	KeepAliveTask(CallController v){
		super();
		owner = v;
	}

	@Override
	public final void run() {
		try {
			
			// Counter trace: tick 0 sends and becomes 1, then ticks 1 to 15 count up to 16, and
			// the next tick sends and resets to 1, so sends are 16 seconds apart.
			if (owner.keepAliveTicks > 15) {
				owner.keepAliveTicks = 1;				
				if (CallController.connected && owner.output != null){
					try {
						owner.writer = new DataOutputStream(owner.output);
						owner.writer.write(DataTransCode.getInstance().UserReadyKeep());
						owner.writer.flush();
					} catch (IOException e) {
					} 
				}				
			} else {
				if (owner.keepAliveTicks == 0) {
					if (CallController.connected && owner.output != null){
						try {
							owner.writer = new DataOutputStream(owner.output);
							owner.writer.write(DataTransCode.getInstance().UserReadyKeep());
							owner.writer.flush();
						} catch (IOException e) {
							 
						} 
					}
				}
				owner.keepAliveTicks ++;
			}
			
			if (CallController.callState == 4) {
				owner.formatElapsed(false);
				if (owner.handler != null)
					owner.handler.sendEmptyMessage(5024);
			}
		} catch (Exception e) {
			// Any failure stops the timer and clears timerStarted, so a later startKeepAlive can
			// schedule a new one.
			try {
				owner.timerStarted = false;
				if (owner.keepAliveTimer != null) {
					owner.keepAliveTimer.cancel();
					owner.keepAliveTimer = null;
				}
			} catch (Exception ex) {
				 
			}
			DebugReporter.reportException(3, e);
			return;
		}
		try {
			// Once the session is finished, the timer cancels itself.
			if (CallSession.isFinished()){
				owner.timerStarted = false;
				if (owner.keepAliveTimer != null) {
					owner.keepAliveTimer.cancel();
					owner.keepAliveTimer = null;
				}
			}
		} catch (Exception e) {
			 
		}
	}

}
