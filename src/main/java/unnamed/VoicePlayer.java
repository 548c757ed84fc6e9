/*
 * Playback thread for the call's received voice. Each pass takes one frame from VoiceEngine's
 * jitter buffer, decodes it, runs it through the engine's processor, passes it to VoiceExpand and
 * writes the PCM to an AudioTrack. It keeps going while running, callActive and a nonzero
 * callState hold. It releases the track at the end and destroys the decoder.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.SystemClock;

import com.melvoto.library.natives.VoiceExpand;
import com.melvoto.library.natives.VoiceTransCode;
import com.melvoto.library.natives.VoiceTransData;

public final class VoicePlayer extends Thread {
	public  boolean finished = true;
	
	VoiceTransCode   transcoder = null;	
	protected AudioTrack track = null;	
	protected boolean running;             // 线程循环标志
	VoiceFrame packetBuf;
	public static long lastPlayTime = 0L;
 	byte[] pcmIn, pcmOut;
	
	public VoicePlayer() {
		lastPlayTime = 0;  		
		track = null;
		transcoder = new VoiceTransCode();		
		if (AppContext.isDebugMode())
			setName("A_TRAN_C_T");
				
		try {
			
			running = true;
			// Rounds the minimum buffer up to whole frames, with at least 4. Example: a minimum of
			// 3000 bytes with 320-byte frames leaves 120 over, so 10 frames, or 3200 bytes.
			int bufferLength = AudioTrack.getMinBufferSize( VoiceTransData.sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
			int frames = (int)(bufferLength % VoiceTransData.frameSize);
			bufferFrames = (int)(bufferLength / VoiceTransData.frameSize);
			if (frames > 0) bufferFrames ++;
			if (bufferFrames < 4) bufferFrames = 4;
			bufferLength = bufferFrames * VoiceTransData.frameSize;
			
			track = new AudioTrack(
				AudioRouter.getStreamType(),
				VoiceTransData.sampleRate,
				AudioFormat.CHANNEL_CONFIGURATION_MONO, 
				AudioFormat.ENCODING_PCM_16BIT,
				bufferLength,  
				AudioTrack.MODE_STREAM);
			
		} catch (Exception e) {
			Logger.logException(e);
		} 
	}
	/**
	 * The field initializer runs before the constructor body, so this 4 is replaced by the
	 * computed count.
	 */
	int bufferFrames = 4;
	
	/**
	 * Track is nulled even when stop or release throws, so later calls do nothing.
	 */
	private void releaseTrack(){
		try {
			if (track != null){
				track.stop();
				track.release();
				track = null;
			}
		}
		catch (Exception e){
			track = null;
		}			
	}
		
    public final void stopPlaying(){
        running = false;
    }

    @Override
    public final void run() {
    	finished = false;
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		int wrote;
		int mleft, offset;
		
        try { 
        	
        	pcmIn = new byte[VoiceTransData.frameSize];
        	pcmOut = new byte[VoiceTransData.frameSize];
        	packetBuf = new VoiceFrame(VoiceTransData.frameSize);
        	transcoder.initDecoder();
        	System.gc();
        	track.play();
        	lastPlayTime = System.currentTimeMillis();
        	
        	// The first three takes are discarded; after that every taken frame is played.
        	int emptyFrames = 0;
        	boolean hadData;
        	while (running && CallController.callActive  && CallController.callState != 0) {
        		hadData = VoiceEngine.jitterBuffer().take(packetBuf.data);
        		if (emptyFrames < 3) {
        			emptyFrames ++;
        			continue;
        		}        			
        		// Decode mode 0 is used only when the take returned data and byte 6, read
        		// unsigned, exceeds 19; otherwise mode 1 is used.
        		if (hadData && (((int)packetBuf.data[6]) & 0xff) > 19){
        			try {
        				transcoder.Decoder(packetBuf.data, 0, pcmIn);
        			} catch (Exception e) {
        				Logger.logException(e);
        			}
        		}
        		else {
        			try {
        				transcoder.Decoder(packetBuf.data,1,pcmIn);
        			} catch (Exception e) {
        				Logger.logException(e);
        			}
        		}
        		VoiceEngine.getInstance().processor.ProcessStep(VoiceEngine.getInstance().processorState, pcmIn, pcmOut, 1);
        		VoiceExpand.feed(pcmOut);
        				        			
				mleft = 0;
				offset = 0;
				// Loops until a whole frame has been written, continuing at offset after partial
				// writes. A negative result releases the track and stops playback.
				while (mleft < VoiceTransData.frameSize){
					wrote = track.write(pcmOut, offset, VoiceTransData.frameSize - mleft);
        			if (wrote < 0){
        				releaseTrack();
        				running = false;
        				break;
        			}
        			offset = offset + wrote;
        			mleft = mleft + wrote;
        			
        			if (mleft == VoiceTransData.frameSize)
        				break;
        			
        			
        			// Waits in proportion to the part of the frame still unwritten, at least 2 ms.
        			// Example: 160 of 320 bytes written gives 500 ms.
        			long sleepTime = 1000 * (VoiceTransData.frameSize - mleft) / VoiceTransData.frameSize;
        			if (sleepTime < 2) sleepTime = 2;
        			 
        			SystemClock.sleep(sleepTime);
        			wrote = 0;
    			}
			}
			running = false;
			releaseTrack();
			finished = true;
		}
		catch (Exception e){
			releaseTrack();
			finished = true;
			Logger.logException(e);
		}
		finally{
			System.gc();
		}
		
        // Runs after both normal and failed exits, so the decoder is always destroyed once run
        // ends.
        if (transcoder != null) { transcoder.destroy(false); transcoder = null; }
    }
}
