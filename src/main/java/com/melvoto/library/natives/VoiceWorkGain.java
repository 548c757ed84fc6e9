/*
 * Declares a native gain stage from VoiceWork. Init returns an int, and ProcessStep and Free take
 * an int named inst.
 */
package com.melvoto.library.natives;

import android.content.Context;

public class VoiceWorkGain {
	
	public native void SetConfig(int mode);
	
	public native void ProcessStep(int inst, byte[] capture, byte[] output, int mode);

	public native void Free(int inst);

	public native int Init(Context context);

	
	
	static {
		System.loadLibrary("VoiceWork");
	}
}
