/*
 * Result of a number lookup; isForeign marks country-list matches, which formatLocation prints
 * without NameFormatter.
 */
package unnamed;

public final class PhoneInfo {
    public String carrier;
    public String carrierType;
    public String city;
    public boolean isForeign;
    public String numberPrefix;
    public String postalCode;
    public String province;

    public PhoneInfo() {
        super();
        this.isForeign = false;
    }
}
