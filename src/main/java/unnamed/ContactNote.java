package unnamed;

/** A note on a contact. */
public class ContactNote extends ContactItem {
    public ContactNote(String note) {
        // A note passes type 0 and a null label; its text is the value.
        super(0, null, note);
    }
}
