package unnamed;

import android.database.Cursor;
import android.provider.CallLog;

import java.util.ArrayList;
import java.util.Date;

/**
 * The device's call log (the calls of the system's dialer) as dial-tab rows, newest first.
 */
public final class SystemCallLog {
    static final String[] columns = { CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.DATE,
            CallLog.Calls.DURATION, CallLog.Calls.TYPE, CallLog.Calls.CACHED_NAME };

    /** Without the permission to read it (or with no call log at all) the list is empty. */
    public static ArrayList<Message2> query(String selection, String[] args) {
        ArrayList<Message2> calls = new ArrayList<Message2>();
        Cursor cursor = null;
        try {
            cursor = AppContext.context.getContentResolver().query(CallLog.Calls.CONTENT_URI, columns,
                    selection, args, CallLog.Calls.DATE + " DESC");
            // A null cursor from the resolver simply gives an empty list.
            while (cursor != null && cursor.moveToNext()) {
                Message2 call = new Message2();
                call.messageId = cursor.getLong(0);
                call.number = cursor.getString(1);
                call.timestamp = new Date(cursor.getLong(2));
                long duration = cursor.getLong(3);
                // DURATION is in seconds, so 45 puts endTime 45000 ms after startTime. A zero
                // duration leaves both times untouched.
                if (duration > 0) {
                    call.startTime = call.timestamp.getTime();
                    call.endTime = call.startTime + duration * 1000;
                }
                int type = cursor.getInt(4);
                // Outgoing maps to 0 and incoming to 1. Every other type, missed calls included,
                // maps to 2.
                call.channel = type == CallLog.Calls.OUTGOING_TYPE ? 0 : type == CallLog.Calls.INCOMING_TYPE ? 1 : 2;
                call.contactName = cursor.getString(5);
                call.direction = 3;
                calls.add(call);
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            // The cursor closes even after an exception.
            DataCache.closeCursor(cursor);
        }
        return calls;
    }
}
