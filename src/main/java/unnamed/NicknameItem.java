package unnamed;

/** A nickname of a contact (kind 6). */
public class NicknameItem extends ContactItem {
    public NicknameItem() {
        kind = 6;
    }

    public NicknameItem(int type, String label, String value) {
        // kind is set after super, so it stays 6 whatever the parent constructor sets.
        super(type, label, value);
        kind = 6;
    }
}
