package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

/* 积分墙应用记录操作类 (dtable1_5): 列表项、下载进度、状态和上报类型 */
public final class RecordDao extends DataCache {

    private static final String TABLE = "dtable1_5";

    private static final String[] COLUMNS = { "data1", "data2", "data3", "data4", "data5", "data6", "data7",
            "data8", "data9", "int1", "int2", "int3", "int4", "int5", "int6", "int7" };

    /* 保存列表项; 已有记录只更新服务器给的字段, 本地状态保留 */
    public static boolean saveRecord(AdwallApp app, String json) {
        ContentValues values = new ContentValues();
        values.put("data2", app.identifier);
        values.put("data3", app.name);
        values.put("data4", app.downloadUrl);
        values.put("data5", app.actUrl);
        values.put("data6", app.logo);
        values.put("data8", app.units);
        values.put("data9", app.adCid);
        values.put("int1", app.category);
        values.put("int5", app.kind);
        values.put("int6", app.credits);
        values.put("int7", app.size);
        values.put("text1", json);
        if (findRecord(app.id) != null) {
            return update(app.id, values);
        }
        values.put("data1", app.id);
        values.put("int2", app.status);
        values.put("int3", app.progress);
        values.put("int4", 0);
        return getPrimaryCache().insert(TABLE, values) > 0;
    }

    public static AdwallApp findRecord(String id) {
        AppInfoList list = findWhere("data1=?", new String[] { id });
        return list.map.size() > 0 ? (AdwallApp) list.getValueAt(0) : null;
    }

    public static AppInfoList findRecordsByCategory(int category) {
        return findWhere("int1=?", new String[] { String.valueOf(category) });
    }

    /* 下载管理页: 开始过下载的记录 */
    public static AppInfoList findDownloads() {
        return findWhere("int2 > 0", null);
    }

    /* 已安装或已打开但还没上报的记录: id -> 状态 */
    public static AppInfoList findPendingRecords() {
        AppInfoList records = findWhere("int2 in (4, 5) and int4 < int2", null);
        AppInfoList pending = new AppInfoList(records.map.size());
        for (int i = 0; i < records.map.size(); i++) {
            AdwallApp app = (AdwallApp) records.getValueAt(i);
            pending.put(app.id, Integer.valueOf(app.status));
        }
        return pending;
    }

    public static String findBlob(String id) {
        return readString("text1", "data1=?", id);
    }

    public static String findIdByPackage(String packageName) {
        return readString("data1", "data2=?", packageName);
    }

    /* 订单名: 激活时服务器给的下载地址 */
    public static String findOrderUrl(String id) {
        return readString("data7", "data1=?", id);
    }

    /* 激活请求的签名: 记录的广告 id */
    public static String findAdId(String id) {
        return readString("data9", "data1=?", id);
    }

    /* 已上报的类型 (3 下载, 4 安装, 5 打开), 0 为未上报 */
    public static int getReportedType(String id) {
        return StringUtil.parseInt(readString("int4", "data1=?", id), Integer.valueOf(0));
    }

    public static int getStatusFlag(String id) {
        return StringUtil.parseInt(readString("int2", "data1=?", id), Integer.valueOf(0));
    }

    public static boolean setStatus(String id, int status) {
        ContentValues values = new ContentValues();
        values.put("int2", status);
        return update(id, values);
    }

    public static boolean setStatusAndProgress(String id, int status, int progress) {
        ContentValues values = new ContentValues();
        values.put("int2", status);
        values.put("int3", progress);
        return update(id, values);
    }

    public static boolean setOrderUrlAndStatus(String id, String url, int status) {
        ContentValues values = new ContentValues();
        values.put("data7", url);
        values.put("int2", status);
        return update(id, values);
    }

    public static boolean setProgress(String id, int progress) {
        ContentValues values = new ContentValues();
        values.put("int3", progress);
        return update(id, values);
    }

    public static boolean setType(String id, int type) {
        ContentValues values = new ContentValues();
        values.put("int4", type);
        return update(id, values);
    }

    public static boolean resetStatus(String id) {
        ContentValues values = new ContentValues();
        values.put("int2", 0);
        values.put("int3", 0);
        values.putNull("data7");
        return update(id, values);
    }

    private static boolean update(String id, ContentValues values) {
        return getPrimaryCache().update(TABLE, values, "data1=?", new String[] { id }) > 0;
    }

    private static String readString(String column, String selection, String arg) {
        String value = null;
        Cursor cursor = getPrimaryCache().query(TABLE, new String[] { column }, selection, new String[] { arg });
        if (cursor != null && cursor.moveToFirst()) {
            value = cursor.getString(0);
        }
        closeCursor(cursor);
        return value;
    }

    private static AppInfoList findWhere(String selection, String[] args) {
        AppInfoList list = new AppInfoList();
        Cursor cursor = getPrimaryCache().query(TABLE, COLUMNS, selection, args);
        while (cursor != null && cursor.moveToNext()) {
            AdwallApp app = new AdwallApp();
            app.id = cursor.getString(0);
            app.identifier = app.packageName = cursor.getString(1);
            app.name = cursor.getString(2);
            app.downloadUrl = Base64.decode(cursor.getString(3));
            app.actUrl = Base64.decode(cursor.getString(4));
            app.logo = app.iconUrl = cursor.getString(5);
            app.url = cursor.getString(6);
            app.units = cursor.getString(7);
            app.adCid = cursor.getString(8);
            app.category = cursor.getInt(9);
            app.status = cursor.getInt(10);
            app.progress = cursor.getInt(11);
            app.kind = cursor.getInt(13);
            app.credits = cursor.getInt(14);
            app.size = app.totalSize = cursor.getLong(15);
            list.put(app.id, app);
        }
        closeCursor(cursor);
        return list;
    }
}
