package unnamed;

/** A birthday or other date of a contact (kind 7). */
public class BirthdayItem extends ContactItem {
    public BirthdayItem() {
        // Kind 7 makes getTypeName use the event type's label resource.
        kind = 7;
    }

    public BirthdayItem(int type, String label, String value) {
        super(type, label, value);
        kind = 7;
    }
}
