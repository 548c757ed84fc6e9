/*
 * Holds one decoded 38-byte location record; the key starts at -1 until a lookup fills it in.
 */
package unnamed;

public final class LocationRecord extends BaseRecord {
    public String city;
    public String postalCode;
    public String province;
    public short carrierType;
    public short key;

    public LocationRecord() {
        super();
        this.key = PhoneLocator.invalidOffset;
    }
}
