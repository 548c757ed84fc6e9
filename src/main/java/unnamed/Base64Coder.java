/*
 * Output buffer and count of bytes written, read back by Base64.
 */
package unnamed;

abstract class Base64Coder {
	public int outputLength;
	public byte[] output;
}
