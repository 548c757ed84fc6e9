/*
 * Runs a background audio loop on a maximum-priority thread. Each pass pulls a frame from native
 * code, passes it through noise suppression and, when a canceller exists, echo cancellation, then
 * hands the result back to native code. The constructor publishes the object as the static
 * instance, so feed, reset and process reach it from other threads. Start it with startWithMode,
 * which calls Init before start. stopProcessing clears running and instance, after which the loop
 * exits, calls Dispose and sets finished.
 */
package com.melvoto.library.natives;

import android.content.Context;
import android.os.SystemClock;

import unnamed.AppContext;
import unnamed.AudioRouter;
import unnamed.JitterBuffer;
import unnamed.Logger;
import unnamed.VoiceEngine;

public class VoiceExpand extends Thread {

	public VoiceExpand(boolean usePrimary) {

		this.usePrimary = usePrimary;

		if (AppContext.isDebugMode()) {
			setName("V_E_T");
		}

		// Allocated once at one frame (320 bytes by default), so process returns this same array
		// on every call.
		resultBuffer = new byte[VoiceTransData.frameSize];

		running = true;
		state = 0;
		setPriority(Thread.MAX_PRIORITY);
		instance = this;
	}

	public native void Init(Context context, int mode, int sampleRate, int channel);

	public native int PP(byte[] input, byte[] output, byte[] sampleVoice, int sleep);

	public native void PC(byte[] input, int count, byte[] output, byte[] voiceIn, int sleep);

	public native void Reset();

	public native void PSS(int sampleVoice, byte[] voiceIn);

	public native void PSR(byte[] output, int sampleVoice, int sleep);

	public native void Dispose();

	byte[] inputBuffer = null;
	byte[] outputBuffer = null;
	byte[] sampleCount = null;
	byte[] resultBuffer = null;
	long[] nativeHandle = new long[1];
	byte[] flagBuffer = new byte[1];

	public boolean finished = true;
	int state = 0;
	protected boolean running;
	/**
	 * Chooses whether the noise and echo objects come from JitterBuffer or VoiceEngine.
	 */
	boolean usePrimary = true;

	public static VoiceExpand instance = null;
	
	public static void feed(byte[] data) {
		if (instance != null) {
			instance.PSS(1, data);
		}
	}

	public static void reset() {
		if (instance != null) {
			instance.Reset();
		}
	}

	public static byte[] process(byte[] data) {
		if (instance != null) {
			instance.PC(data, 1, instance.resultBuffer, instance.flagBuffer, 0);
			return instance.resultBuffer;
		}
		else {
			return null;
		}
	}

	public final void stopProcessing() {
		running = false;
		// Clearing instance makes feed, reset and process do nothing while run winds down.
		instance = null;
	}

	public final void startWithMode(int mode) {
		Init(AppContext.getContext(), 0, mode, 0);
		start();
	}

	static {
		System.loadLibrary("enginevlc");
	}
	
	/**
	 * Can return null, in which case the loop skips echo cancellation and sends noise-suppressed
	 * audio instead.
	 */
	private VoiceWorkEchoClear getEchoCanceller() {
		return usePrimary ? JitterBuffer.getInstance().echoClear : VoiceEngine.instance.echoClear;
	}

	@Override
	public void run() {
		try {

			finished = false;

			inputBuffer = new byte[VoiceTransData.frameSize];
			outputBuffer = new byte[VoiceTransData.frameSize];
			sampleCount = new byte[1];

			byte[] noiseVoice = new byte[VoiceTransData.frameSize];
			byte[] echoVoice = new byte[VoiceTransData.frameSize];

			// Echo config 4 is set while AudioRouter reports a call and 3 otherwise. inCall is
			// remembered so that later passes reconfigure only when it changes.
			boolean inCall = AudioRouter.getInstance().inCall;

			if (getEchoCanceller() != null) {
				if (inCall)
					getEchoCanceller().SetConfig(4);
				else
					getEchoCanceller().SetConfig(3);
			}

			while (running) {

				// PP's result picks the branch: 1 runs the noise and echo steps, 2 runs noise
				// only, and any other value sleeps 2 ms before polling again.
				int sample = PP(inputBuffer, outputBuffer, sampleCount, 0);
				if (sample == 1) {
					// 通话状态变化时重新配置回声消除
					if (getEchoCanceller() != null && AudioRouter.getInstance().inCall != inCall) {
						inCall = AudioRouter.getInstance().inCall;
						if (inCall)
							getEchoCanceller().SetConfig(4);
						else
							getEchoCanceller().SetConfig(3);
					}

					if(usePrimary) JitterBuffer.getInstance().noise.ProcessStep(inputBuffer, noiseVoice);
					else VoiceEngine.instance.noise.ProcessStep(inputBuffer, noiseVoice);
					
					

		

					if (getEchoCanceller() != null) {
						getEchoCanceller().ProcessStep(inputBuffer, noiseVoice, outputBuffer, echoVoice);

						// sampleCount[0], filled by PP, goes back to PSR together with the
						// processed frame.
						PSR(echoVoice, sampleCount[0], 0);
					} else {

						PSR(noiseVoice, sampleCount[0], 0);
					}
				} else if (sample == 2) {
					if(usePrimary) JitterBuffer.getInstance().noise.ProcessStep(inputBuffer, noiseVoice);
					else VoiceEngine.instance.noise.ProcessStep(inputBuffer, noiseVoice);
					

			
					
					PSR(noiseVoice, sampleCount[0], 0);
				} else {
					SystemClock.sleep(2);
				}
			}

			// Reached only when the loop ends normally. After an exception, Dispose is skipped but
			// finished is still set.
			Dispose();

			finished = true;

		} catch (Exception e) {
			Logger.logException(e);
			finished = true;
		}
	}

}
