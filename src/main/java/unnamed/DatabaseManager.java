/*
 * Owns a DatabaseHelper and its database handles for either the app database or one user's
 * database. The helper and both handles are created lazily by isOpen, which open also calls.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/* 数据库管理器 */
/* 持有并管理DatabaseHelper */
public final class DatabaseManager extends BaseDatabase {

   public String name = null;
   SQLiteDatabase readDb = null;
   SQLiteDatabase writeDb = null;
   DatabaseHelper helper = null;
   public int version = 2;
   private Context context = null;  //上下文
   private String dbFileName;

   public DatabaseManager(Context context, String userName) {
       this(context,false,userName);
   }

   public DatabaseManager(Context context, boolean isAppUser,String userName) {

       this.context = context;
       if(isAppUser) {
           // The app database file is named "app", and name stays null.
           this.dbFileName = "app";
       }
       else {
           this.name = userName;
           // For example, userName "u1" gives the file "u1user".
           this.dbFileName = userName + "user";
       }
   }

    @Override
    public final SQLiteDatabase getDatabase(boolean writable) {
        // Passing true yields readDb and passing false yields writeDb; both handles come from the
        // same helper.
        return writable ? this.readDb : this.writeDb;
    }

    @Override
    public final void open() {
        this.isOpen();
    }

    @Override
    protected final Boolean isOpen() {
        if(this.helper == null) {
            this.helper = new DatabaseHelper(this,this.context,this.dbFileName,this.version);
        }
        // Both handles are fetched again whenever either one is missing. The writable one is
        // fetched first, so onCreate runs with write access.
        if(this.helper != null && (this.writeDb == null || this.readDb == null)) {
            this.writeDb = this.helper.getWritableDatabase();
            this.readDb = this.helper.getReadableDatabase();
        }

        if(this.writeDb != null && this.readDb != null) {
             return true;
        } else {
            this.logMessage("Sqlite helper error");
            return false;
        }
    }

    @Override
    public final void close() {
        if(this.writeDb != null && this.writeDb.isOpen()) {
            this.helper.close();
        }

        if(this.readDb != null && this.readDb.isOpen()) {
            this.helper.close();
        }
    }
}
