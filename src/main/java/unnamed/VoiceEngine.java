package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.melvoto.library.natives.VoiceExpand;
import com.melvoto.library.natives.VoiceTransCode;
import com.melvoto.library.natives.VoiceTransData;
import com.melvoto.library.natives.VoiceWorkEchoClear;
import com.melvoto.library.natives.VoiceWorkGain;
import com.melvoto.library.natives.VoiceWorkNoise;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

/**
 * The voice path of a call: a UDP socket to the call server's voice port, the receiving and
 * playing threads, and this thread, which records, encodes and sends one 20 ms frame a packet.
 */
public final class VoiceEngine extends Thread {
	public static VoiceEngine instance = null;
	public VoiceWorkEchoClear echoClear = null;
	public VoiceWorkNoise noise = new VoiceWorkNoise();
	public VoiceWorkGain processor = new VoiceWorkGain();
	public int processorState;
	DatagramSocket socket;
	UdpReceiveThread receiver;
	VoicePlayer player;
	VoiceExpand expand;
	boolean running = true;

	public static VoiceEngine getInstance() {
		return instance;
	}

	public static JitterBuffer jitterBuffer() {
		return JitterBuffer.getInstance();
	}

	public static void flush() {
		JitterBuffer.flush();
	}

	/** Opens the voice path to host:port; false when it can't be opened (the call then ends). */
	public static boolean start(String host, int port) {
		// Stops any earlier engine first, so its threads and socket don't outlive the new call.
		release();
		try {
			VoiceEngine engine = new VoiceEngine();
			engine.socket = new DatagramSocket();
			engine.socket.connect(new InetSocketAddress(host, port));
			engine.processorState = engine.processor.Init(AppContext.context);
			engine.noise.Init(AppContext.context);
			// The instance and callActive are set before any thread starts; run() loops only while
			// callActive holds.
			instance = engine;
			flush();
			CallController.callActive = true;
			engine.receiver = new UdpReceiveThread(engine.socket);
			engine.receiver.start();
			engine.player = new VoicePlayer();
			engine.player.start();
			engine.expand = new VoiceExpand(false);
			engine.expand.startWithMode(VoiceTransData.sampleRate);
			engine.start();
			return true;
		} catch (Exception e) {
			Logger.logException(e);
			// release() clears callActive and stops the instance if it was already set.
			release();
			return false;
		}
	}

	public static void release() {
		VoiceEngine engine = instance;
		// Cleared first, so getInstance no longer returns an engine that is shutting down.
		instance = null;
		CallController.callActive = false;
		if (engine == null) return;
		engine.running = false;
		if (engine.receiver != null) engine.receiver.stopReceiving();
		if (engine.player != null) engine.player.stopPlaying();
		if (engine.expand != null) engine.expand.stopProcessing();
		// Closing the socket makes a receive blocked on it throw, which lets the receiving thread
		// end.
		if (engine.socket != null) engine.socket.close();
		flush();
	}

	@Override
	public final void run() {
		int size = VoiceTransData.frameSize;
		VoiceTransCode coder = new VoiceTransCode();
		AudioRecord recorder = null;
		try {
			coder.initEncoder();
			// The record buffer holds at least four frames, more when the device's minimum is
			// larger.
			recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, VoiceTransData.sampleRate, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(size * 4, AudioRecord.getMinBufferSize(VoiceTransData.sampleRate,
							AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)));
			recorder.startRecording();
			byte[] pcm = new byte[size], frame = new byte[20];
			VoiceFrame packet = new VoiceFrame(47);
			packet.data[0] = (byte) 0x80;
			packet.data[1] = 0x12;
			packet.data[6] = 20;
			int sequence = 0;
			while (running && CallController.callActive) {
				// A short read is dropped whole; the loop waits one frame time, 20 ms, and reads
				// again.
				if (recorder.read(pcm, 0, size) < size) {
					SystemClock.sleep(20);
					continue;
				}
				// speakerOn is the mute flag: silence is sent while it is set.
				if (AudioRouter.getInstance().speakerOn) java.util.Arrays.fill(pcm, (byte) 0);
				byte[] cleaned = VoiceExpand.process(pcm);
				coder.Encoder(cleaned == null ? pcm : cleaned, size, frame);
				// Moves the last frame to 27-46 before the new one overwrites 7-26; the other
				// order would send the new frame twice. The first packet's previous frame is
				// zeros.
				System.arraycopy(packet.data, 7, packet.data, 27, 20);
				System.arraycopy(frame, 0, packet.data, 7, 20);
				// The sequence counts up one per packet and wraps to negative after 2^31 packets;
				// only its 32 bits are written.
				packet.writeLength(sequence++);
				socket.send(new DatagramPacket(packet.data, 47));
			}
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			// Runs on every exit, including a failed encoder or recorder set-up.
			if (recorder != null) recorder.release();
			coder.destroy(true);
		}
	}
}
