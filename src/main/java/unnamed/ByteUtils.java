/*
 * Decodes little-endian integers, four-character UTF-16 names and UTF-8 text from byte arrays read
 * out of the location data file. Each reader catches its own exceptions, so a short or null array
 * gives 0 or an empty string instead of an error. UTF-8 decoding failures are also logged.
 */
package unnamed;

public final class ByteUtils {
    /**
     * Maps a signed byte to 0..255 (-1 becomes 255) so that shifted bytes don't sign-extend into
     * the higher bits.
     */
    private static int toUnsigned(byte value) {
        int result = value;
        return result >= 0 ? result : result + 256;
    }

    public static short readFirstByte(byte[] bytes) {
        int result = 0;
        try {
            // Only the first byte counts; for example -56 gives 200, and the second byte is
            // ignored.
            return (short)ByteUtils.toUnsigned(bytes[0]);
        }
        catch(Exception e) {
        }

        return ((short)result);
    }

    // Little-endian 32-bit value.
    public static int readInt(byte[] bytes) {
        int result = 0;
        try {
            // Example: bytes {1, 2, 0, 0} give 1 | 2<<8 = 513.
            return (ByteUtils.toUnsigned(bytes[0])) | (ByteUtils.toUnsigned(bytes[1])) << 8 | (ByteUtils.toUnsigned(bytes[2])) << 16 | (ByteUtils.toUnsigned(bytes[3])) << 24;
        }
        catch(Exception e) {
        }

        return result;
    }

    // Decodes 8 bytes as four little-endian UTF-16 chars.
    public static String readName(byte[] bytes) {
        String result = "";
        try {
            StringBuffer buffer = new StringBuffer("");
            int index = 0;
            while(index < 8) {
                int next = index + 1;
                // The odd byte becomes the high half and the even byte the low half; the masks
                // 65280 and 255 keep each byte's sign bits out of the other half.
                buffer.append(((char)(bytes[next] << 8 & 65280 | bytes[index] & 255)));
                index = next + 1;
            }

            result = buffer.toString();
        }
        catch(Exception e) {
        }

        return result;
    }

    public static String readUtf8(byte[] bytes) {
        String result;
        try {
            result = new String(bytes, "UTF-8");
        }
        catch(Exception e) {
            Logger.logException(e);
            result = "";
        }

        return result;
    }

    // Little-endian 16-bit value.
    public static short readShort(byte[] bytes) {
        int result = 0;
        try {
            // Bytes {0xFF, 0xFF} give 65535, which the cast to short turns into -1, the same value
            // as PhoneLocator.invalidOffset.
            return (short)((ByteUtils.toUnsigned(bytes[0])) | (ByteUtils.toUnsigned(bytes[1])) << 8);
        }
        catch(Exception e) {
        }

        return ((short)result);
    }
}
