package unnamed;

public final class ProbePacket {

	/**
	 * 时间戳
	 */
	public long timestamp = 0;

	/**
	 * 标志
	 */
	public boolean flag = false;

	/**
	 * 数据包长度
	 */
	public int size = 10;

	/**
	 * 数据内容
	 */
	byte[] data = new byte[size];

	/**
	 * 从byte[]中获取long
	 * 
	 * @param bs
	 * @param start
	 * @param end
	 * @return 数值
	 */
	private static long readLong(byte[] bs, int start, int end) {
		long value = 0L;
		for (int i = start; i < end; i++) {
			// Big-endian: each byte shifts earlier ones up 8 bits, so bytes 0x01 0x02 read as 258.
			value = (value << 8) + (bs[i] & 0xff);
		}
		return value;
	}

	/**
	 * 将int写到byte数组
	 * 
	 * @param value
	 * @param bs
	 * @param start
	 * @param end
	 */
	static void writeInt(int value, byte[] bs, int start, int end) {
		writeLong((long) value, bs, start, end);
	}

	/**
	 * 将long写到byte数组
	 * 
	 * @param value
	 * @param bs
	 * @param start
	 * @param end
	 */
	static void writeLong(long value, byte[] bs, int start, int end) {
		// Writes big-endian from the last byte back; only the low (end-start) bytes of value are
		// kept.
		for (int i = end - 1; i >= start; i--) {
			bs[i] = (byte) (value % 256);
			value = value >> 8;
		}
	}

	/**
	 * 获取时间戳
	 * 
	 * @return 时间戳
	 */
	public final long getTimestamp() {
		return readLong(data, 0, 8);
	}

	/**
	 * 获取第10个字节中的序列号
	 * 
	 * @return 序列号
	 */
	public final int getIndex() {
		// Byte 8 carries the server index written by the sender, so the sequence number sits in
		// byte 9.
		return (int) readLong(data, 9, 10);
	}
}
