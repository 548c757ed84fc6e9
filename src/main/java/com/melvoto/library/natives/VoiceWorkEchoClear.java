/*
 * Declares a native echo canceller from the VoiceWork library. VoiceExpand configures it and runs
 * it once per frame.
 */
package com.melvoto.library.natives;

import android.content.Context;

public class VoiceWorkEchoClear {
	
	public native void ProcessStep(byte[] capture, byte[] playback, byte[] data, byte[] result);
	
	public native void SetConfig(int value);
	
	public native int Init(Context conext);

	public native void Free();
	
	static {
		System.loadLibrary("VoiceWork");
	}
	
}
