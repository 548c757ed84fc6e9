/*
 * Decoded 4-byte area-code entry: area-code key and location-record key, with the key defaulting
 * to -1.
 */
package unnamed;

public final class PrefixIndexEntry extends BaseRecord {
    public short key;
    public short offset;

    public PrefixIndexEntry() {
        super();
        this.key = PhoneLocator.invalidOffset;
    }
}
