/*
 * Keeps one dial-settings row per user in dtable1_1 of the primary cache, matched on the user name
 * in data1. The row holds the mode in data2, a text value in data3 and a tag in data4.
 * loadSettings reads the row into DialSettings.mode and AppContext.areaCode and creates the row
 * when it is missing. The setters use update only, so they return false while no row exists for
 * that user.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

/* 拨号设置管理器 */
public final class DialStyleManager extends DataCache {

    /* 设置拨号状态 */
    public static boolean setStatusCode(int status)
    {
        boolean result = true;
        ContentValues values = new ContentValues();
        values.put("data2", status);
        // The row is matched on the session's CallSession2.userName, not on a passed name.
        result = getPrimaryCache().update("dtable1_1", values,
                "data1=?",
                new String[] { CallSession2.userName }) > 0;
        return result;
    }

    /* 读拨号设置 */
    public static boolean loadSettings(String userName) {
        // Copies the stored values into DialSettings.mode and AppContext.areaCode. If no row exists, it creates one from the
        // current DialSettings.mode, so the defaults are kept in memory. Returns false only
        // on an exception.
        boolean result = true;
        try {
            Cursor cursor = getPrimaryCache().query("dtable1_1", null,
                    "data1=? ",
                    new String[] { userName});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        // A non-numeric or null data2 falls back to mode 1.
                        DialSettings.mode = StringUtil.parseInt(cursor.getString(cursor.getColumnIndex("data2")), 1);
                        AppContext.areaCode = cursor.getString(cursor.getColumnIndex("data3"));
                    }
                    closeCursor(cursor);
                }
                else {
                    closeCursor(cursor);
                    insertSetting(userName);
                }
            }
        }
        catch (Exception ex) { result = false; }
        return result;
    }


    public static boolean updateValue(String userName, int tag)
    {
        boolean result = true;

        ContentValues vals = new ContentValues();
        vals.put("data4", String.valueOf(tag));
        // Unlike setStatusCode and updateText, the row is chosen by the userName argument.
        result = getPrimaryCache().update("dtable1_1", vals,
                "data1=?",
                new String[] { userName }) > 0;

        return result;
    }

    /* 更新拨号文本信息 */
    public static boolean updateText(String text)
    {
        boolean result = true;

        ContentValues vals = new ContentValues();
        vals.put("data3", text);
        result = getPrimaryCache().update("dtable1_1", vals,
                "data1=?",
                new String[] { CallSession2.userName }) > 0;

        return result;
    }

    private static boolean insertSetting(String userName)
    {
        boolean result = false;
        try {

            ContentValues values = new ContentValues();
            values.put("data1", userName);
            // data3 starts as an empty string, so a later loadSettings sets areaCode to "" rather
            // than null.
            values.put("data3", "");
            values.put("data2", DialSettings.mode);
            long rowId = getPrimaryCache().insert("dtable1_1", values);
            // Only a positive row id counts as success; a failed insert makes the method return
            // false.
            if (rowId > 0)
                result = true;
        }  catch (Exception ex) {
        }

        return result;
    }

    public static int readMode()
    {
        String value = "0";

        try
        {
            Cursor cursor = getPrimaryCache().query("dtable1_1", new String[] { "data4" },
                    "data1=? ",
                    new String[] { CallSession2.userName });
            if (cursor != null) {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    value = cursor.getString(0);
                }
                closeCursor(cursor);
            }
        }
        catch (Exception ex) {
            value = "0";
        }
        // Trace: a stored "1" gives 1 when DialUtils.isShowNumberStatus is true and 0 otherwise. A
        // stored "0", a missing row, a non-number or an exception all give -1.
        int result = StringUtil.parseInt(value, 0);
        if (result == 1)
        {
            if (DialUtils.isShowNumberStatus())
                return 1;
            else
                return 0;
        }
        return -1;
    }
}
