/*
 * Wraps a native encoder and decoder from enginevlc and keeps a flag for each. initEncoder and
 * initDecoder call the native init only once, and destroy releases only a side that was
 * initialized. Encoder and Decoder check neither flag.
 */
package com.melvoto.library.natives;

import android.content.Context;

import unnamed.AppContext;

public class VoiceTransCode {

	private native void InitEncoder(Context context);
	
	public native void Encoder(byte[] pcmAudio, int len, byte[] encAudio);
	
	private native void InitDecoder(Context context);
	
	public native void Decoder(byte[] encAudio, int len, byte[] pcmAudio);

	private native void Destroy(boolean b);
	
	boolean encoderInitialized = false;
	boolean decoderInitialized = false;
	
	
    static {
        System.loadLibrary("enginevlc");
    }

    
    public final void initDecoder() {
    	
    	if (!decoderInitialized) {
    		decoderInitialized = true;
    		InitDecoder(AppContext.getContext());
    	}
    }

    // true 释放编码器，false 释放解码器
    public final void destroy(boolean encoder) {
    	
    	// The flag is cleared before Destroy runs, so a second destroy does nothing and a later
    	// init runs the native setup again.
    	if (encoder) {
    		if (encoderInitialized) {
    			encoderInitialized = false;
    			Destroy(encoder);
    		}
    	} else {
    		if (decoderInitialized) {
    			decoderInitialized = false;
    			Destroy(encoder);
    		}
    	}
    }
    
    public final void initEncoder() {
    	
    	if (!encoderInitialized) {
    		encoderInitialized = true;
    		InitEncoder(AppContext.getContext());
    	}
    }

    
}
