package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

/**
 * VoipReceiver receives the login result broadcast and passes it to the listener.
 * 
 */
final class VoipReceiver extends BRExt
{

	/**
	 * default constructor
	 */
	public VoipReceiver()
	{
	}

	/**
	 * onReceive handles the notification received.
	 * 
	 * @param context
	 *            :receiver of the notification
	 * @param intent
	 *            :notification content
	 */
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if (BRExt.pcAction.equals(intent.getAction()))
		{
			// -1 means the extra is missing, so such broadcasts are ignored.
			int error = intent.getIntExtra("nofince", -1);
			if (error != -1)
			{
				// The listener can be cleared by release() before a broadcast arrives, so both it
				// and the instance are checked before the call.
				if (VoipManager.instance != null && VoipManager.instance.listener != null)
				{
					VoipManager.instance.listener.onAction(error, intent.getStringExtra("msg"));
				}
			}
		}
	}
}// end VoipReceiver
