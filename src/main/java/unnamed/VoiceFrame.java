package unnamed;

/**
 * One voice packet: bytes 0-1 the marker 0x80 0x12, 2-5 the sequence number (big-endian), 6 the
 * payload length (20), 7-26 the current codec frame, 27-46 the previous one.
 */
public final class VoiceFrame {
	public final byte[] data;

	public VoiceFrame(int size) {
		data = new byte[size];
	}

	public final int readLength() {
		// Reads bytes 2-5 back as one big-endian int; the & 0xff stops each byte's sign extension.
		return (data[2] & 0xff) << 24 | (data[3] & 0xff) << 16 | (data[4] & 0xff) << 8 | data[5] & 0xff;
	}

	public final void writeLength(int sequence) {
		data[2] = (byte) (sequence >>> 24);
		data[3] = (byte) (sequence >>> 16);
		data[4] = (byte) (sequence >>> 8);
		data[5] = (byte) sequence;
	}
}
