package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The app's own call log (dtable1_2), one row a call: data1 the user id, data2 the call's server
 * time, data3 the time it was answered, data4 the network type it was ended on; data5 the number,
 * data6 the contact's name, data7 the contact's key, data8 the country prefix, data9 the time it
 * ended, data10 its direction, data11 its channel (see Message2). An instance reads it together
 * with the system's call log into the dial tab's rows, where the calls of one number that follow
 * each other make one row.
 */
public final class MessageDao extends DataCache {
	static final String[] columns = { "_id", "data2", "data3", "data5", "data6", "data7", "data8", "data9", "data10", "data11" };

	/** Nothing was loaded on the last full load. */
	public boolean listEmpty = true;
	/** The time of the newest call loaded, and when the log was last read (ms). */
	public long newestLoadedTime = 0;
	public long lastSyncTime = 0;

	public static boolean updateTimestamp(long serverTime) {
		ContentValues values = new ContentValues();
		values.put("data3", System.currentTimeMillis());
		return getPrimaryCache().update("dtable1_2", values, "data1=? and data2=?",
				new String[] { CallSession2.getUserIdString(), String.valueOf(serverTime) }) > 0;
	}

	/** When the call ends: the network type it ended on, and the time it ended. */
	public static boolean updateSendStatus(long serverTime, int networkType) {
		ContentValues values = new ContentValues();
		values.put("data4", networkType);
		values.put("data9", System.currentTimeMillis());
		return getPrimaryCache().update("dtable1_2", values, "data1=? and data2=?",
				new String[] { CallSession2.getUserIdString(), String.valueOf(serverTime) }) > 0;
	}

	/** "_id in (?,?,…)" for the user's rows with the comma-separated ids, which go to the end of args. */
	static String idsWhere(String ids, ArrayList<String> args) {
		args.add(CallSession2.getUserIdString());
		StringBuilder where = new StringBuilder("data1=? and _id in (");
		for (String id : ids.split(",")) {
			where.append(args.size() > 1 ? ",?" : "?");
			args.add(id.trim());
		}
		return where.append(")").toString();
	}

	public static boolean deleteByIds(String ids) {
		ArrayList<String> args = new ArrayList<String>();
		String where = idsWhere(ids, args);
		return getPrimaryCache().delete("dtable1_2", where, args.toArray(new String[0])) > 0;
	}

	/** Gives the rows with these ids the contact's key and name. */
	public static boolean updateMessageTexts(String ids, String key, String name) {
		ContentValues values = new ContentValues();
		values.put("data6", name);
		values.put("data7", key);
		ArrayList<String> args = new ArrayList<String>();
		String where = idsWhere(ids, args);
		return getPrimaryCache().update("dtable1_2", values, where, args.toArray(new String[0])) > 0;
	}

	public static boolean hasMessages() {
		Cursor cursor = getPrimaryCache().query("dtable1_2", new String[] { "_id" }, "data1=?",
				new String[] { CallSession2.getUserIdString() }, null, "0,1");
		boolean found = cursor != null && cursor.getCount() > 0;
		closeCursor(cursor);
		return found;
	}

	/** The times of the newest and the oldest call in the rows, null for none. */
	public static long[] findBoundaryTimes(List calls) {
		if (calls == null || calls.size() == 0)
			return null;
		long newest = Long.MIN_VALUE, oldest = Long.MAX_VALUE;
		for (Object call : calls) {
			long time = ((Message2) call).timestamp.getTime();
			newest = Math.max(newest, time);
			oldest = Math.min(oldest, time);
		}
		return new long[] { newest, oldest };
	}

	/** A new outgoing direct call of the user, dialled at time (ms). */
	public static boolean insertCall(long time, String number, String name, String key, String countryPrefix) {
		ContentValues values = new ContentValues();
		values.put("data1", CallSession2.getUserIdString());
		values.put("data2", time);
		values.put("data5", number);
		values.put("data6", name);
		values.put("data7", key);
		values.put("data8", countryPrefix);
		values.put("data10", 0);
		values.put("data11", 0);
		return getPrimaryCache().insert("dtable1_2", values) > 0;
	}

	static ArrayList<Message2> queryApp(String where, String[] args) {
		ArrayList<Message2> calls = new ArrayList<Message2>();
		Cursor cursor = getPrimaryCache().query("dtable1_2", columns, where, args, "_id DESC");
		while (cursor != null && cursor.moveToNext()) {
			Message2 call = new Message2();
			call.loadedFromDb = true;
			call.messageId = cursor.getLong(0);
			call.timestamp = new Date(cursor.getLong(1));
			call.startTime = cursor.getLong(2);
			call.number = cursor.getString(3);
			call.contactName = cursor.getString(4);
			call.secondaryName = cursor.getString(5);
			call.extraText = cursor.getString(6);
			call.endTime = cursor.getLong(7);
			call.direction = cursor.getInt(8);
			call.channel = cursor.getInt(9);
			calls.add(call);
		}
		closeCursor(cursor);
		return calls;
	}

	public final Message2 loadMessage(long id, boolean system) {
		ArrayList<Message2> calls = loadMessagesByIds(String.valueOf(id), system);
		return calls.size() > 0 ? calls.get(0) : null;
	}

	public final ArrayList<Message2> loadMessagesByIds(String ids, boolean system) {
		ArrayList<String> args = new ArrayList<String>();
		String where = idsWhere(ids, args);
		if (!system)
			return queryApp(where, args.toArray(new String[0]));
		args.remove(0);
		return SystemCallLog.query(where.substring("data1=? and ".length()), args.toArray(new String[0]));
	}

	public final ArrayList loadLatestMessages(Handler handler) {
		ArrayList calls = loadMessagesAfter(0);
		listEmpty = calls.isEmpty();
		return calls;
	}

	/** The calls after the time, both logs merged newest first, one row for each run of calls of one number. */
	public final ArrayList loadMessagesAfter(long time) {
		ArrayList<Message2> calls = SystemCallLog.query("date>?", new String[] { String.valueOf(time) });
		for (Message2 call : queryApp("data1=?", new String[] { CallSession2.getUserIdString() }))
			if (call.timestamp.getTime() > time)
				calls.add(call);
		Collections.sort(calls, new Comparator<Message2>() {
			@Override
			public int compare(Message2 a, Message2 b) {
				return Long.compare(b.timestamp.getTime(), a.timestamp.getTime());
			}
		});
		ArrayList rows = new ArrayList();
		Message2 row = null;
		for (Message2 call : calls) {
			call.isSpecialNumber = CallSession2.isLocalAccount(call.number);
			if (row == null || !String.valueOf(row.number).equals(call.number)) {
				row = call;
				rows.add(row);
			}
			(call.loadedFromDb ? row.groupedIds : row.extraItems).add(Long.valueOf(call.messageId));
		}
		if (calls.size() > 0)
			newestLoadedTime = Math.max(newestLoadedTime, calls.get(0).timestamp.getTime());
		lastSyncTime = System.currentTimeMillis();
		return rows;
	}
}
