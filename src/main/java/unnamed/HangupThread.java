/*
 * Background thread that ends a call from the local side. If the controller is connected and in
 * state 2, 3 or 4, it zeroes callState and writes the encoded goodbye on the signaling stream.
 * Afterwards, when stateLock is null or 1, it finishes the CallSession.
 */
package unnamed;

import com.melvoto.library.natives.DataTransCode;

import java.io.DataOutputStream;
import java.io.IOException;

final class HangupThread extends Thread {
	final CallController owner;
	
	HangupThread(CallController v, String tag){
		super(tag);
		owner = v;
	}

	@Override
	public final void run() {
		try {
			if (CallController.connected && 
					(CallController.callState == 2 || CallController.callState == 3 || CallController.callState == 4)) {					
					// Zeroing the state before the write also ends VoicePlayer's loop, which runs
					// only while callState is not 0.
					CallController.callState = 0;
					try {
						if (CallController.socket != null && CallController.socket.isConnected()){
							owner.writer = new DataOutputStream(owner.output);
							if (owner.writer != null){
								owner.writer.write(DataTransCode.getInstance().UserReadBye());
								owner.writer.flush();
							}
						}
					} catch (IOException e) {
						Logger.logException(e);
					}					
			}
		} catch (Exception ex) {
			Logger.logException(ex);
		}
		// Finishes the session only for a local hangup; a remote end (2) is finished by
		// SignalThread.
		if (owner.stateLock == null || owner.stateLock.equals(1))
			CallSession.finish();
	}
};
