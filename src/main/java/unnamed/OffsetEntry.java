/*
 * Decoded 8-byte index entry: prefix, location-record key and carrier code.
 */
package unnamed;

public final class OffsetEntry extends BaseRecord {
    public short carrierCode;
    public int prefix;
    public short recordOffset;

    public OffsetEntry() {
        super();
    }
}
