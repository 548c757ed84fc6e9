/*
 * Opens either the shared app database or a per-user database. When SQLite creates the file, it
 * builds twenty generic tables, dtable1_1 to dtable1_20, that share one column layout; onCreate
 * reaches createTables through ensureSchema. onUpgrade only passes false, so a version change
 * leaves every table as it is.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/* 数据库帮助类 */
/* 管理应用数据库和各个属于用户的数据库 */
public final class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * True only when the helper is built with the name "app", which is the file name
	 * DatabaseManager uses for the app database.
	 */
	boolean isAppDb = false;

	private Context context = null;

    /* 此DatabaseManager的对象 */
	final DatabaseManager owner;

    /* construct 构造 */
	public DatabaseHelper(DatabaseManager manager,Context context, String name, int version) {
		super(context, name, null, version);
		this.owner = manager;
		// 是否为应用数据库
		if (name.equals("app")) {
			this.isAppDb = true;
		} else {
			this.isAppDb = false;
		}
		this.context = context;
	}

    private void ensureSchema(SQLiteDatabase db,boolean isCreateOnly) {
        // CREATE TABLE needs write access, so a read-only handle is swapped for the writable one
        // when that can be obtained; if that fails, the given handle is kept.
        if (db.isReadOnly()) {
            try {
                SQLiteDatabase writableDb = getWritableDatabase();
                if (writableDb != null)
                    db = writableDb;
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        if(isCreateOnly) //只在建的时候使用
            createTables(db); //创建所有表
    }

    /* 创建所有表 */
	private static boolean createTables(SQLiteDatabase db)
	{
        boolean result = false;
		StringBuilder sb = new StringBuilder();
		// Shared column list: _id plus 30 data, 10 int, 5 real (declared TEXT), 10 text, 10 blob
		// and 20 ext columns, 86 in all.
		sb.append("`_id` INTEGER PRIMARY KEY AUTOINCREMENT COLLATE BINARY,");

        for (int i = 1; i <= 30; i++) {
            sb.append("`data" + i + "` varchar(500),");
        }

        for (int i = 1; i <= 10; i++) {
            sb.append("`int" + i + "` INTEGER,");
        }

        for (int i = 1; i <= 5; i++) {
            sb.append("`real" + i + "` TEXT,");
        }

        for (int i = 1; i <= 10; i++) {
            sb.append("`text" + i + "` TEXT,");
        }

        for (int i = 1; i <= 10; i++) {
            sb.append("`blob" + i + "` blob,");
        }
        for (int i = 1; i <= 20; i++) {
        	sb.append("`ext" + i + "` varchar(1000)");
            // There is no comma after ext20, so the appended ");" closes the column list as valid
            // SQL.
            if (i < 20)
                sb.append(",");
        }
        sb.append(");");

        StringBuffer sb1 = new StringBuffer();
        try {
            // All twenty tables are created in one transaction, so an error rolls back every one
            // of them; IF NOT EXISTS makes a repeated run harmless.
            db.beginTransaction();
            for (int i = 1; i <= 20; i++) {
                sb1.append("CREATE TABLE IF NOT EXISTS `dtable1_" + i + "` (").append(sb);
                db.execSQL(sb1.toString());
                sb1.setLength(0);
            }
            db.setTransactionSuccessful();
            result = true;
        } catch (Exception e) {
			Logger.logException(e);
            result = false;
        } finally {
            try {
                db.endTransaction();
                sb1.setLength(0);
                sb.setLength(0);
            } catch (Exception e) {
            }
        }

        return result;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        ensureSchema(db,true);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ensureSchema(db,false);
    }

}
