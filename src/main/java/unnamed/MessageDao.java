package unnamed;

import android.content.ContentValues;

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
}
