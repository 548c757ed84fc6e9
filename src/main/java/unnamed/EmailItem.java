package unnamed;

/** An e-mail address of a contact (kind 2). */
public class EmailItem extends ContactItem {
    public EmailItem() {
        // kind 2 is what marks an e-mail; both constructors set it.
        kind = 2;
    }

    public EmailItem(int type, String label, String value) {
        super(type, label, value);
        kind = 2;
    }
}
