/*
 * Converts strings to and from base-64, using the platform default charset for the string bytes;
 * Base64Encoder and Base64Decoder do the bit work.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public class Base64 {
	private Base64() {

	}

	public static String decode(String in) {
		String out = "";
		try {
			byte[] bytes = in.getBytes();

			int count = bytes.length;
			// Four base-64 characters yield at most three bytes, so count*3/4 bounds the output.
			// The decoder's outputLength says how much of it was used.
			byte[] decodeBuf = new byte[count * 3 / 4];
			Base64Decoder decoder = new Base64Decoder(decodeBuf);

			if (!decoder.process(bytes, count)) {
				throw new IllegalArgumentException("bad base-64");
			}
			byte[] decoded;
			if (decoder.outputLength == decoder.output.length) {
				decoded = decoder.output;
			} else {
				decoded = new byte[decoder.outputLength];
				System.arraycopy(decoder.output, 0, decoded, 0,
						decoder.outputLength);
			}

			out = new String(decoded);
		} catch (Exception e) {
		}
		// Bad input, or any other failure, returns the empty string instead of throwing.
		return out;
	}

	public static String encode(String in) {
		try {
			byte[] bytes = in.getBytes();
			int count = bytes.length;

			Base64Encoder encoder = new Base64Encoder();

			// Sizing example: 5 bytes give 4 characters for the full group, then 8 in total with
			// padding or 7 without.
			int len = count / 3 * 4;
			if (encoder.padding) {
				if (count % 3 > 0) {
					len += 4;
				}
			} else {
				switch (count % 3) {
				case 1:
					len += 2;
					break;
				case 2:
					len += 3;
					break;
				}

			}
			if ((encoder.lineBreaks) && (count > 0)) {
				// One break per started block of 57 input bytes, doubled for CRLF; 58 bytes give 2
				// breaks.
				int newlines = (count - 1) / 57 + 1;
				int linebreaks = encoder.crlfBreaks ? 2 * newlines : newlines;
				len += linebreaks;
			}

			encoder.output = new byte[len];
			encoder.process(bytes, count);

			assert (encoder.outputLength == len);
			return new String(encoder.output, "UTF8");
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}

}
