/*
 * Declares native methods for adding and reading audio data, and holds the shared frame settings.
 */
package com.melvoto.library.natives;

import android.content.Context;

public class VoiceTransData {
	
	
	public native void Init(Context context);
	
	public native int ReadData(byte[] date, int sleep);
	
	public native void  Add(byte[] data, int len);
	
	public native void  Dispose();
	
	
	/**
	 * Frame length in bytes, used by VoiceExpand to size every buffer.
	 */
	public static int frameSize = 320;
	public static int sampleRate = 8000;
	
	
	
    static {
        System.loadLibrary("enginevlc");
    }
    
}
