package unnamed;

import com.melvoto.library.natives.VoiceWorkEchoClear;
import com.melvoto.library.natives.VoiceWorkNoise;

import java.util.Map;
import java.util.TreeMap;

/**
 * The received voice packets, kept in sequence order until the player takes them. Packets older
 * than the last one taken are dropped.
 */
public final class JitterBuffer {
	static final JitterBuffer instance = new JitterBuffer();
	static final int capacity = 50;
	public VoiceWorkEchoClear echoClear = null;
	public VoiceWorkNoise noise = null;
	final TreeMap<Integer, byte[]> packets = new TreeMap<Integer, byte[]>();
	int lastTaken = -1;

	public static JitterBuffer getInstance() {
		return instance;
	}

	public static void flush() {
		// The same lock as put and take, which are synchronized on this single instance.
		synchronized (instance) {
			instance.packets.clear();
			instance.lastTaken = -1;
		}
	}

	public final synchronized void put(byte[] packet, int sequence) {
		// Packets at or before the last one taken are dropped, so playback never goes back.
		if (sequence <= lastTaken) return;
		// Stored at 47 bytes: shorter packets are zero-padded, longer ones are cut.
		byte[] copy = new byte[47];
		System.arraycopy(packet, 0, copy, 0, Math.min(47, packet.length));
		packets.put(sequence, copy);
		// Past 50 packets, the lowest sequence is discarded.
		if (packets.size() > capacity) packets.pollFirstEntry();
	}

	public final synchronized boolean take(byte[] out) {
		Map.Entry<Integer, byte[]> next = packets.pollFirstEntry();
		if (next == null) return false;
		lastTaken = next.getKey();
		// Copies at most 47 bytes; the rest of a larger out is left unchanged.
		System.arraycopy(next.getValue(), 0, out, 0, Math.min(out.length, 47));
		return true;
	}
}
