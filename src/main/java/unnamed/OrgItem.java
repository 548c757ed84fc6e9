package unnamed;

/** An organization of a contact (kind 5). */
public class OrgItem extends ContactItem {
    public OrgItem() {
        kind = 5;
    }

    public OrgItem(int type, String label, String value) {
        // kind is set after super, so it stays 5 whatever the parent constructor sets.
        super(type, label, value);
        kind = 5;
    }
}
