package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/* 数据库基类: 子类提供数据库句柄, 这里做增删改查 */
public abstract class BaseDatabase {

    public abstract SQLiteDatabase getDatabase(boolean writable);

    protected abstract Boolean isOpen();

    public abstract void close();

    public void open() {
        this.isOpen();
    }

    public void logMessage(String msg) {
        Logger.logWarning("BaseDatabase", msg);
    }

    public Cursor query(String table, String[] columns, String selection, String[] args) {
        return query(table, columns, selection, args, null, null);
    }

    public Cursor query(String table, String selection, String[] args, String orderBy) {
        return query(table, null, selection, args, orderBy, null);
    }

    public Cursor query(String table, String[] columns, String selection, String[] args, String orderBy) {
        return query(table, columns, selection, args, orderBy, null);
    }

    /* 出错时返回null */
    public Cursor query(String table, String[] columns, String selection, String[] args, String orderBy, String limit) {
        try {
            if (isOpen())
                return getDatabase(false).query(table, columns, selection, args, null, null, orderBy, limit);
        } catch (Exception e) {
            logMessage(e.getMessage());
        }
        return null;
    }

    /* 返回新行id, 出错时-1 */
    public long insert(String table, ContentValues values) {
        try {
            if (isOpen())
                return getDatabase(true).insert(table, null, values);
        } catch (Exception e) {
            logMessage(e.getMessage());
        }
        return -1;
    }

    /* 返回改动的行数 */
    public int update(String table, ContentValues values, String where, String[] args) {
        try {
            if (isOpen())
                return getDatabase(true).update(table, values, where, args);
        } catch (Exception e) {
            logMessage(e.getMessage());
        }
        return 0;
    }

    public int delete(String table, String where, String[] args) {
        try {
            if (isOpen())
                return getDatabase(true).delete(table, where, args);
        } catch (Exception e) {
            logMessage(e.getMessage());
        }
        return 0;
    }
}
