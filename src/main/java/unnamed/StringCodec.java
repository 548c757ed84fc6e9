/*
 * Produces MD5 hex digests and URL-encoded text in Java, and passes strings to the global, local
 * and custom methods of DataTransCode. The custom pair also passes CallSession2.token.
 */
package unnamed;

import com.melvoto.library.natives.DataTransCode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;

public final class StringCodec {
	static String cache = null;

	public static String decryptGlobal(int type, String str) {
		// Null or empty strings are returned unchanged, without calling DataTransCode.
		if ((str != null) && (!"".equals(str)))
			return DataTransCode.getInstance().getGloadDecrypData(type, str);
		return str;
	}

	public static String encryptLocal(String str) {
		return DataTransCode.getInstance().LocalEncrypt(str);
	}

	/**
	 * Each digest byte becomes two lowercase hex digits, zero-padded so 0x0a gives 0a, for 32
	 * characters in all. Null or empty input gives the empty string.
	 */
	private static String md5Hex(byte[] buffer) {
		String result = "";

		if ((buffer != null) && (buffer.length > 0)) {
			try {
				MessageDigest md5 = MessageDigest.getInstance("MD5");
				md5.reset();
				md5.update(buffer);
				byte[] md5bytes = md5.digest();
				StringBuffer hexValue = new StringBuffer();
				for (int i = 0; i < md5bytes.length; i++) {
					int val = md5bytes[i] & 0xFF;
					if (Integer.toHexString(val).length() == 1)
						hexValue.append("0").append(Integer.toHexString(val));
					else
						hexValue.append(Integer.toHexString(val));
				}
				result = hexValue.toString().toLowerCase();
			} catch (Exception e) {
			}
		}
		return result;
	}

	public static void clearCache() {
		cache = null;
	}

	public static String decryptLocal(String dataStr) {
		return DataTransCode.getInstance().LocalDecryp(dataStr);
	}

	public static String encryptCustom(String dataStr) {
		// Uses whatever CallSession2.token holds at the time of the call.
		return DataTransCode.getInstance().getCustEncrypt(CallSession2.token,
				dataStr);
	}

	public static String decryptCustom(String str) {
		return DataTransCode.getInstance().getCustDecryp(CallSession2.token,
				str);
	}

	public static String encryptGlobal(String str) {
		if ((str != null) && (!"".equals(str)))
			return DataTransCode.getInstance().getGloadEncryptData(0, str);
		return str;
	}

	/**
	 * Hashes the UTF-8 bytes; null input gives the empty string.
	 */
	public static String md5(String str) {
		String hash = "";
		try {
			hash = str != null ? md5Hex(str.getBytes("UTF-8")) : "";
		} catch (UnsupportedEncodingException e) {
		} catch (Exception e) {
		}
		return hash;
	}

	/**
	 * Encodes in form style, so spaces become +.
	 */
	public static String urlEncode(String value) {
		String result = "";
		try {
			result = URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger.logException(e);
		}
		return result;
	}
}
