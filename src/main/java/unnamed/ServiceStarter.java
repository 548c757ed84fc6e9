/*
 * Reads and writes setting rows in dtable1_3 of the secondary cache. saveRecord upserts a row
 * keyed by the pair data1 (numeric id) and data2 (key). The other setters update every row whose
 * data1 is the session user id or whose data2 is the session user name, and they return false when
 * no row matches. getFirstRecord maps the row with the greatest data9 into a RecordEntry, and the
 * counting and lookup methods read the same table.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

/* 设置记录操作类 */
public final class ServiceStarter extends DataCache {

    /* 保存状态设置 */
    public static Boolean saveRecord(RecordEntry p)
    {
        boolean result = true;

        ContentValues values = new ContentValues();
        values.put("data11", p.label);
        // data4 is always stored as 0, so p.kind is not saved and getFirstRecord reads kind back
        // as 0.
        values.put("data4", 0);
        values.put("data5", p.title);
        values.put("data7", p.flagA ? 1 : 0);
        values.put("data8", p.flagB ? 1 : 0);
        // The default time is written into p itself, so the caller sees the value that was stored.
        if(StringUtil.isEmpty(p.timestamp)){
          //时间为空，则使用当前时间
          p.timestamp = DateUtil.now();
        }
        values.put("data9", p.timestamp);

        Cursor cursor = getSecondaryCache().query("dtable1_3",
                new String[] { "data1" },
                "data1=? and data2=?" ,
                new String[]{ String.valueOf(p.id), p.key } );

        // A row with the same id and key is updated in place. Otherwise a new row is inserted with
        // both key columns, which the update branch leaves unchanged.
        if(cursor != null && cursor.getCount() > 0){
            closeCursor(cursor);
            result = getSecondaryCache().update("dtable1_3", values,
                    "data1=? and data2=?" ,
                    new String[] { String.valueOf(p.id), p.key }) > 0;
        }
        else{
            closeCursor(cursor);
            values.put("data2", p.key);
            // data1 is a varchar column, so SQLite's text affinity stores the long as text, and it
            // then matches the String.valueOf argument used in the lookups.
            values.put("data1", p.id);
            result = getSecondaryCache().insert("dtable1_3", values) > 0;
        }
        return result;
    }

    /* 更新状态 */
    public static boolean updateStatus(int status)
    {
        boolean result = true;

        ContentValues vals = new ContentValues();
        vals.put("data10", status);
        // The int is stored as text under the same affinity; getFirstRecord treats "2" or an empty
        // value as the default.
        result = getSecondaryCache().update("dtable1_3", vals,
                "data1=?",
                new String[] { String.valueOf(CallSession2.userId) }) > 0;

        return result;
    }

    public static boolean updateTitle(String title)
    {
        boolean result = true;

        ContentValues vals = new ContentValues();
        vals.put("data5", title);
        result = getSecondaryCache().update("dtable1_3", vals,
                "data1=? ",
                new String[] { String.valueOf(CallSession2.userId) }) > 0;

        return result;
    }

    /* 更新详细信息 */
    public static boolean updateDetails(String serverno, String key, int selfId)
    {
        boolean result = true;

        ContentValues vals = new ContentValues();
        vals.put("data13", serverno);
        vals.put("data14", key);
        vals.put("data15", selfId);
        // Rows are chosen by user name in data2 rather than by user id in data1.
        result = getSecondaryCache().update("dtable1_3", vals,
                "data2=?",
                new String[] { CallSession2.userName }) > 0;

        return result;
    }

    public static boolean updateLabel(String label)
    {
        boolean result = true;

        ContentValues vals = new ContentValues();
        vals.put("data11", label);
        result = getSecondaryCache().update("dtable1_3", vals,
                "data1=? ",
                new String[] { String.valueOf(CallSession2.userId) }) > 0;

        return result;
    }

    /* 更新详细信息 */
    public static boolean updateSummary(String serverno, String key, int selfId)
    {
        boolean result = true;

        ContentValues vals = new ContentValues();
        // This is the same as updateDetails except that serverno goes to data16, the column
        // getCurrentValue reads.
        vals.put("data16", serverno);
        vals.put("data14", key);
        vals.put("data15", selfId);
        result = getSecondaryCache().update("dtable1_3", vals,
                "data2=?",
                new String[] { CallSession2.userName }) > 0;

        return result;
    }

    public static boolean updateTimestamp()
    {
        boolean result = true;

        ContentValues vals = new ContentValues();
        vals.put("data9", DateUtil.now());
        result = getSecondaryCache().update("dtable1_3", vals,
                "data1=?",
                new String[] { String.valueOf(CallSession2.userId) }) > 0;
        return result;
    }

    /* 获取记录的总条数 */
    public static int countRecords()
    {
        int result = 0;
        Cursor cursor = getSecondaryCache().query("dtable1_3",
                new String[] { "data1" },
                null, null);
        if (cursor != null)
        {
            if (cursor.getCount() > 0 && cursor.moveToFirst())
            {
                // getCount is the number of rows, so the result is the table size; an empty table
                // gives 0.
                result = cursor.getCount();
            }
            closeCursor(cursor);
        }
        return result;
    }

    public static String getCurrentValue()
    {
        String result = "";
        Cursor cursor = getSecondaryCache().query("dtable1_3",
                new String[] { "data16" },
                "data1=?",
                new String[] { CallSession2.getUserIdString() });
        if (cursor != null)
        {
            if (cursor.getCount() > 0 && cursor.moveToFirst())
            {
                // A missing row and a null data16 both give an empty string.
                result = StringUtil.nullToEmpty(cursor.getString(0));
            }
            closeCursor(cursor);
        }
        return result;
    }

    /* 获取最新的一条设置记录 */
    public static RecordEntry getFirstRecord()
    {
        RecordEntry r = null;
        Cursor cursor = null;

        String selection = null;
        String[] selectionArgs = null;
        String key = null;
        if(!StringUtil.isEmpty(key)) {  //加参数筛选
            selection = "data2=?";
            selectionArgs = new String[]{key};
        }
        // With key null the filter is skipped, so every row is read, newest data9 first, and only
        // the first row is mapped.
        cursor = getSecondaryCache().query("dtable1_3", selection,
                selectionArgs, "data9 DESC"); //按时间降序排列
        if(cursor != null)
        {
            if(cursor.getCount() > 0 && cursor.moveToFirst())
            {
                r = new RecordEntry();
                r.key = cursor.getString(cursor.getColumnIndex("data2"));
                r.id = cursor.getLong(cursor.getColumnIndex("data1"));
                r.label = cursor.getString(cursor.getColumnIndex("data11"));
                r.kind = cursor.getInt(cursor.getColumnIndex("data4"));
                r.title = cursor.getString(cursor.getColumnIndex("data5"));
                // Only a stored 1 gives true; 0, any other value and null (read as 0) give false.
                r.flagA = cursor.getInt(cursor.getColumnIndex("data7")) == 1 ? true : false;
                r.flagB = cursor.getInt(cursor.getColumnIndex("data8")) == 1 ? true : false;
                r.timestamp = cursor.getString(cursor.getColumnIndex("data9"));

                String val = cursor.getString(cursor.getColumnIndex("data10"));
                // Trace: data10 "1" or "0" gives isDefault false, while null, "" or "2" gives
                // true.
                if (val != null && !"".equals(val) && !"2".equals(val))
                {
                    r.isDefault = false;
                }
                else  //状态未设置或为2
                {
                    r.isDefault = true;
                }
            }

            closeCursor(cursor);
        }

        return r;
    }
}
