package unnamed;

import android.content.ContentValues;

import java.util.ArrayList;

/**
 * The app's own call log (dtable1_2), one row a call: data1 the user id, data2 the call's server
 * time, data3 the time it was answered, data4 the network type it was ended on.
 */
public final class MessageDao extends DataCache {

	public static boolean updateTimestamp(long serverTime) {
		ContentValues values = new ContentValues();
		values.put("data3", System.currentTimeMillis());
		return getPrimaryCache().update("dtable1_2", values, "data1=? and data2=?",
				new String[] { CallSession2.getUserIdString(), String.valueOf(serverTime) }) > 0;
	}

	public static boolean updateSendStatus(long serverTime, int networkType) {
		ContentValues values = new ContentValues();
		values.put("data4", networkType);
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

	/** Gives the rows with these ids the contact's key and name. */
	public static boolean updateMessageTexts(String ids, String key, String name) {
		ContentValues values = new ContentValues();
		values.put("data6", name);
		values.put("data7", key);
		ArrayList<String> args = new ArrayList<String>();
		String where = idsWhere(ids, args);
		return getPrimaryCache().update("dtable1_2", values, where, args.toArray(new String[0])) > 0;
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
}
