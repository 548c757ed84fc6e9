package unnamed;

/**
 * Encodes into output (RFC 4648 alphabet), padded with '=' and without line breaks.
 */
class Base64Encoder extends Base64Coder {
	static final String DIGITS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	public boolean padding = true;
	public boolean lineBreaks = false;
	public boolean crlfBreaks = false;

	public void process(byte[] input, int count) {
		for (int i = 0; i < count; i += 3) {
			int n = Math.min(3, count - i), value = 0;
			for (int j = 0; j < 3; j++) {
				value = value << 8 | (j < n ? input[i + j] & 0xFF : 0);
			}
			for (int j = 0; j <= n; j++) {
				output[outputLength++] = (byte) DIGITS.charAt(value >> (18 - 6 * j) & 63);
			}
			for (int j = n; padding && j < 3; j++) {
				output[outputLength++] = '=';
			}
		}
	}
}
