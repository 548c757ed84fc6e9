package unnamed;

import android.content.res.Resources;
import android.provider.ContactsContract.CommonDataKinds;

/**
 * One number of a contact in the search lists, and the base of the detail items of a contact
 * (kind 1 phone, 2 e-mail, 3 IM, 4 address, 5 organization, 6 nickname, 7 birthday) with their
 * type, custom label and value. highlights/highlightEnd hold the search's match marks.
 */
public class ContactItem extends SortedItem {
    public long id;
    public int type;
    public int kind;
    public int simType;
    public String number;
    public String value;
    public String label;
    public String attribution;
    public String initials;
    public String spelling;
    public Object address;
    public Object extra;
    public Object highlights;
    public Object highlightEnd;

    public ContactItem() {
    }

    public ContactItem(int type, String label, String value) {
        this.type = type;
        this.label = label;
        this.value = value;
    }

    /** A list entry for one of the group's numbers; the caller sets the number. */
    public static ContactItem from(ContactGroup group) {
        // number, kind and label stay unset; with kind 0 getTypeName gives "".
        ContactItem item = new ContactItem();
        item.id = group.id;
        item.type = group.type;
        // simType copies the group's type: 0 phone, 1 or 2 a SIM card.
        item.simType = group.type;
        item.name = group.name;
        item.pinyin = group.pinyin;
        item.sortLetter = group.sortLetter;
        item.sortName = group.sortName;
        item.searchName = group.searchName;
        // spelling takes sortName, not pinyin.
        item.spelling = group.sortName;
        return item;
    }

    public String getDisplayName() {
        // Falls back to the number when the name is empty.
        return StringUtil.isEmpty(name) ? number : name;
    }

    /** The custom label that tells apart items of type 0 (custom). */
    public String getAppId() {
        return label;
    }

    public String getTypeName() {
        Resources res = AppContext.context.getResources();
        switch (kind) {
            case 1:
                // For the custom type these helpers return the item's label, otherwise the
                // standard name.
                return CommonDataKinds.Phone.getTypeLabel(res, type, label).toString();
            case 2:
                return CommonDataKinds.Email.getTypeLabel(res, type, label).toString();
            case 3:
                return CommonDataKinds.Im.getTypeLabel(res, type, label).toString();
            case 4:
                return CommonDataKinds.StructuredPostal.getTypeLabel(res, type, label).toString();
            case 5:
                return CommonDataKinds.Organization.getTypeLabel(res, type, label).toString();
            case 7:
                // Events have only a resource name, so a custom event's label is not shown here.
                return res.getString(CommonDataKinds.Event.getTypeResource(type));
            default:
                // Kind 6 and any unknown kind show the custom label, or "" when none.
                return label == null ? "" : label;
        }
    }
}
