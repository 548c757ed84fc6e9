/*
 * Stores per-user state entries in dtable1_4 of the primary cache, keyed by int1 (the entry key)
 * and data1 (the session user id as a string). saveState updates a matching row or inserts a new
 * one. clearState, loadState and loadValue address only the row whose int1 equals -1, so an entry
 * saved under any other key is neither read nor cleared by them.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

/*
    用户状态设置帮助类
*/
public final class StateDao extends DataCache {
    /* 保存用户状态设置 */
    public static boolean saveState(StateEntry s) {
        boolean result = true;
        try{
            ContentValues values = new ContentValues();
            values.put("data2", s.tag);
            values.put("data3", s.payload);
            // The columns are data2 for the tag, data3 for the payload and data4 for the kind; the
            // key columns are added only on insert.
            values.put("data4", s.kind);


            // The existence check, the update and the insert all use the current user id,
            // so they agree on which row is meant.
            Cursor cursor = getPrimaryCache().query("dtable1_4",
                    new String[] { "data1" },
                    "int1=? and data1=?",
                    new String[] { String.valueOf(s.key), CallSession2.getUserIdString() });
            // An existing row is updated; otherwise a new row is inserted with both key columns.
            if(cursor != null && cursor.getCount() > 0)
            {
                closeCursor(cursor);
                result = getPrimaryCache().update("dtable1_4", values,
                        "int1=? and data1=?",
                        new String[] { String.valueOf(s.key), CallSession2.getUserIdString() }) > 0;
            }
            else
            {
                closeCursor(cursor);
                values.put("data1", CallSession2.getUserIdString());
                values.put("int1", s.key);
                // The insert result is not checked, so result stays true on this branch unless an
                // exception is thrown.
                getPrimaryCache().insert("dtable1_4", values);
            }
        }
        catch (Exception ex) {
            Logger.logException(ex);
            result = false;
        }
        return result;
    }

    /* 清空存储的用户状态设置 */
    public static boolean clearState()
    {
        boolean result = true;
        try {
            // int1 has INTEGER affinity, so the text argument "-1" is converted and matches a
            // stored -1.
            result = getPrimaryCache().delete("dtable1_4",
                    "int1=? and data1=?",
                    new String[] { "-1", CallSession2.getUserIdString() }) > 0;
        }
        catch (Exception ex) {
            Logger.logException(ex);
            result = false;
        }
        return result;
    }

    /* 获取用户状态设置信息 */
    public static StateEntry loadState() {
        StateEntry s = null;
        Cursor cursor = null;
        try {
            cursor = getPrimaryCache().query("dtable1_4", (String[]) null,
                    "int1=? and data1=?",
                    new String[] { "-1", CallSession2.getUserIdString() });
            if (cursor != null) {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    s = new StateEntry();
                    s.tag = cursor.getString(cursor.getColumnIndex("data2"));
                    s.payload = cursor.getString(cursor.getColumnIndex("data3"));
                    // accountId falls back to CallSession2.userId when data1 does not parse as a
                    // long.
                    s.accountId = StringUtil.parseLong(cursor.getString(cursor.getColumnIndex("data1")), CallSession2.userId);
                    // int1 is read as text and parsed, giving 0 when it does not parse.
                    s.key = StringUtil.parseLong(cursor.getString(cursor.getColumnIndex("int1")), 0L);
                    s.kind = StringUtil.parseInt(cursor.getString(cursor.getColumnIndex("data4")), 0);
                }
                closeCursor(cursor);
            }
        } catch (Exception ex) {
            Logger.logException(ex);
            // The cursor is also closed when reading it throws, and null is returned.
            closeCursor(cursor);
        }
        return s;
    }

    /* 获取用户设置 数据 */
    public static String loadValue()
    {
        String value = null;
        Cursor cursor = null;
        try {
            cursor = getPrimaryCache().query("dtable1_4", new String[] { "data2" },
                    "int1=? and data1=?",
                    new String[] { "-1", CallSession2.getUserIdString() });
            if (cursor != null) {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    // data2 holds the tag, so this returns the tag of the -1 entry, or null when
                    // there is no such entry.
                    value = cursor.getString(0);
                }
                closeCursor(cursor);
            }

        } catch (Exception ex) {
            Logger.logException(ex);
            closeCursor(cursor);
        }
        return value;
    }
}
