package unnamed;

import java.util.ArrayList;

/**
 * A contact with its numbers: type 0 is a phone contact, 1 and 2 a contact on the first or second
 * SIM card. Header entries of the contacts tab use title and link.
 */
public class ContactGroup extends SortedItem {
    public long id;
    public int type;
    public String title;
    public String link;
    /** PhoneNumber list. */
    public ArrayList numbers;

    public String getKey() {
        // The key depends on both type and id.
        return CallRecordManager.makeKey(type, id);
    }

    public String getNumber(int i) {
        // An index outside the list, or no list, gives null instead of throwing.
        return numbers != null && i >= 0 && i < numbers.size() ? ((PhoneNumber) numbers.get(i)).number : null;
    }

    public int getNumberCount() {
        return numbers == null ? 0 : numbers.size();
    }

    /**
     * Joined in list order; no numbers gives "", and a null number appends "null".
     */
    public String joinPhones(String separator) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < getNumberCount(); i++) {
            if (i > 0) {
                text.append(separator);
            }
            text.append(getNumber(i));
        }
        return text.toString();
    }

    public boolean hasNumber(String number) {
        // A null number never matches; the comparison is exact text, so "+86 123" and "86123"
        // differ.
        for (int i = 0; number != null && i < getNumberCount(); i++) {
            if (number.equals(getNumber(i))) {
                return true;
            }
        }
        return false;
    }
}
