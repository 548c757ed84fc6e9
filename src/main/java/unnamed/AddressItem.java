package unnamed;

/** A postal address of a contact (kind 4). */
public class AddressItem extends ContactItem {
    public AddressItem() {
        kind = 4;
    }

    public AddressItem(int type, String label, String value) {
        super(type, label, value);
        kind = 4;
    }
}
