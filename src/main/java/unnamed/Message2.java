package unnamed;

import java.util.ArrayList;
import java.util.Date;

/**
 * One row of the dial tab's call log: a call, with the ids of the calls of the same number that
 * follow it merged in (app calls in groupedIds, system calls in extraItems). channel: 0 outgoing,
 * 1 incoming, 2 missed; direction: 0 direct, 2 call-back, 3 a call of the system's dialer.
 */
public final class Message2 {
    public long messageId;
    /** The row comes from the app's own call log, not the system's. */
    public boolean loadedFromDb;
    public String number;
    public String contactName;
    /** The number's location. */
    public String note;
    /** The country prefix the number was dialled with. */
    public String extraText;
    /** The contact's key, and its id. */
    public String secondaryName;
    public long sourceCategory;
    public boolean isSpecialNumber;
    /**
     * The call's time. MessageDao sorts the rows by it, newest first.
     */
    public Date timestamp;
    /** When the call was answered and when it ended, in ms (0 if never). */
    public long startTime;
    public long endTime;
    public int direction;
    public int channel;
    /**
     * Raw lists of Long ids. The row's own call is in one of them, so a row of one call counts 1.
     */
    public ArrayList groupedIds = new ArrayList();
    public ArrayList extraItems = new ArrayList();

    public int countItems() {
        return groupedIds.size() + extraItems.size();
    }
}
