/*
 * Declares native noise suppression from VoiceWork. VoiceExpand calls ProcessStep on each captured
 * frame.
 */
package com.melvoto.library.natives;

import android.content.Context;

public class VoiceWorkNoise {
	
	public native void Init(Context context);
	  
	public native void ProcessStep(byte[] capture, byte[] output);

	public native void Free();

	
	
	static {
		System.loadLibrary("VoiceWork");
	}
	
}
