package com.evsafen.voip.platform;

import android.content.Context;
import android.content.Intent;

/**
 * The program-wide receiver: network, screen, media and package changes, and the codes sent
 * under gloadAction.
 */
public class GloadReceiver extends BRExt
{
	/** 3 once the start after boot or login has run. */
	public static int bootState;
	public static boolean contactSyncRunning;
	public static boolean scanning;
	public static boolean uploadRunning;

	public GloadReceiver()
	{
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
	}
}
