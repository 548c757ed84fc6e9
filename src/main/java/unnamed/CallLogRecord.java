/*
 * Holds one call-log entry (number, date, duration, incoming flag and a selection flag) as
 * publicly mutable fields.
 */
package unnamed;

import java.util.Date;

public final class CallLogRecord {
    public boolean checked = false;
    public Date date;
    public Long duration = Long.valueOf(0);
    public boolean incoming = false;
    public String number = null;
}
