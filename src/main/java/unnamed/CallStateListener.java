package unnamed;

import android.telephony.PhoneStateListener;

/**
 * Registered for the phone's call state by AppContext.registerReceivers; nothing in the app reads
 * that state.
 */
public final class CallStateListener extends PhoneStateListener
{
	final TelephonyInfo info;

	/**
	 * The byte argument is not read.
	 */
	CallStateListener(TelephonyInfo info, byte unused)
	{
		this.info = info;
	}
}
