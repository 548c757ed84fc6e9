package unnamed;

/** An instant messaging account of a contact (kind 3). */
public class ImItem extends ContactItem {
    public ImItem() {
        kind = 3;
    }

    public ImItem(int type, String label, String value) {
        super(type, label, value);
        kind = 3;
    }
}
