package unnamed;

/**
 * Decodes RFC 4648 Base64 into the given buffer; up to two '=' may end the input.
 */
class Base64Decoder extends Base64Coder {

	public Base64Decoder(byte[] output) {
		this.output = output;
	}

	/**
	 * False when a byte is outside the alphabet or more than two '=' end the input.
	 */
	public boolean process(byte[] input, int count) {
		int end = count, bits = 0, value = 0;
		while (end > 0 && input[end - 1] == '=') {
			end--;
		}
		if (count - end > 2) {
			return false;
		}
		for (int i = 0; i < end; i++) {
			int digit = Base64Encoder.DIGITS.indexOf(input[i]);
			if (digit < 0) {
				return false;
			}
			value = value << 6 | digit;
			bits += 6;
			if (bits >= 8) {
				bits -= 8;
				output[outputLength++] = (byte) (value >> bits);
			}
		}
		return true;
	}
}
