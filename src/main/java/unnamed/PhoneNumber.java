package unnamed;

/** A phone number of a contact; value and number hold the same text. */
public class PhoneNumber extends ContactItem {
    /**
     * Kind 1 marks a phone number; the other kinds are listed in PhoneSdk.getTypeMap.
     */
    public PhoneNumber() {
        kind = 1;
    }

    public PhoneNumber(String number) {
        // Type 2 is the provider's mobile type; there is no custom label.
        this(number, 2, null);
    }

    public PhoneNumber(String number, int type, String label) {
        super(type, label, number);
        this.number = number;
        kind = 1;
    }

    /**
     * Only type, number and label are compared; kind and id are not.
     */
    public boolean isSame(PhoneNumber other) {
        return other != null && type == other.type && java.util.Objects.equals(number, other.number)
                && java.util.Objects.equals(label, other.label);
    }
}
