/*
 * Stand-in for the backend's side of the app's hidden string coder (the enginevlc natives): the same
 * plain scheme as stubs/native, Base64 (RFC 4648, UTF-8, padded, no line breaks) with type and key
 * ignored; input that is not Base64 decodes to "". md5 is the real digest the app's StringCodec uses.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

public final class Codec {
    private Codec() {
    }

    public static String encode(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    public static String decode(String s) {
        try {
            return new String(Base64.getDecoder().decode(s.trim()), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** 32 lowercase hex digits, as StringCodec.md5 gives. */
    public static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
