// Stand-in for the push SDK wrapper (com.melvoto.library.phonesdk.PushSdk): the push service it binds
// to can't be had here, so starting it does nothing and the app is never bound.
package com.melvoto.library.phonesdk;

import android.content.Context;

public class PushSdk {

	public static void init() {
	}

	public static boolean isBound(Context context) {
		return false;
	}
}
