package unnamed;

/**
 * Growable byte buffer of the class file writer; every put method returns this so calls chain.
 */
final class ByteVector {
    byte[] data;
    int length;

    ByteVector() {
        this(64);
    }

    /** Allocates exactly the size asked for: toByteArray returns data as is. */
    ByteVector(int initialSize) {
        data = new byte[initialSize];
    }

    /** Puts one byte. */
    ByteVector putTag(int b) {
        if (length + 1 > data.length) {
            ensureCapacity(1);
        }
        data[length++] = (byte) b;
        return this;
    }

    /** Puts two bytes. */
    ByteVector put11(int b1, int b2) {
        if (length + 2 > data.length) {
            ensureCapacity(2);
        }
        data[length++] = (byte) b1;
        data[length++] = (byte) b2;
        return this;
    }

    /** Puts a big-endian u2. */
    ByteVector putShort(int s) {
        // Only the low 16 bits of s are written; the byte casts in put11 drop the rest.
        return put11(s >>> 8, s);
    }

    /** Puts one byte and a u2. */
    ByteVector putByteShort(int b, int s) {
        return putTag(b).putShort(s);
    }

    /** Puts a big-endian u4. */
    ByteVector putInt(int i) {
        // High half first, so 0x01020304 is written as 01 02 03 04.
        return putShort(i >>> 16).putShort(i);
    }

    /** Puts the first len bytes of b. */
    ByteVector putByteArray(byte[] b, int len) {
        if (length + len > data.length) {
            ensureCapacity(len);
        }
        // arraycopy throws if len exceeds b.length.
        System.arraycopy(b, 0, data, length, len);
        length += len;
        return this;
    }

    /** Grows the buffer so that n more bytes fit. */
    void ensureCapacity(int n) {
        // Doubles the buffer, or takes exactly what is needed if more: 64 bytes with 60 used and
        // 10 asked gives 128. An initial size of 0 still grows, since length + n wins.
        int size = Math.max(2 * data.length, length + n);
        byte[] grown = new byte[size];
        System.arraycopy(data, 0, grown, 0, length);
        data = grown;
    }
}
