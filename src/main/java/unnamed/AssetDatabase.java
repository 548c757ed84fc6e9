/*
 * Provides a single read-write SQLite handle to a database that ships zipped in the app assets.
 * getInstance lazily builds the one instance under LOCK and calls open2. open2 asks prepareFile to
 * make sure the database file exists in the app file directory, and prepareFile unzips the asset
 * there only when the file is absent. If opening throws SQLiteException, open2 deletes the file,
 * extracts it again and retries once. The flags fileReady and opened record how far this has got,
 * and close clears the handle and opened so that open2 can run again.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/* 资源数据库 */
public final class AssetDatabase extends BaseDatabase {

    /**
     * Created on the first getInstance call; the creation and the first open2 both happen inside
     * the LOCK block, so concurrent callers of getInstance never build two instances.
     */
    private static AssetDatabase instance = null;
    static Object LOCK = new Object();
    private SQLiteDatabase database = null;
    private String dbName = "";
    public Boolean initialized = false;

    /**
     * True once the database file is known to exist on disk. prepareFile returns at once while it
     * is set, and open2 clears it first so every open attempt checks the disk again.
     */
    boolean fileReady = false;
    boolean opened = false;

    private AssetDatabase(String databaseName)
    {
        super();
        this.dbName = databaseName;
    }

    /* 获取单例对象 */
    public static AssetDatabase getInstance()
    {
        synchronized (LOCK)
        {
            if (instance == null)
            {
                instance = new AssetDatabase("pn.data");
                instance.open2();
            }
        }
        return instance;
    }

    /* 准备数据库文件 */
    private boolean prepareFile()
    {
        if (fileReady)
            return true;
        File f = FileUtils.getFile(StoragePaths.getFilePath(StorageLocation.AppPathFile, this.dbName));
        // An extracted file from an earlier run is reused as it is, so the asset is unpacked only
        // when no file exists yet.
        if(f != null && f.isFile() && f.exists())
        {
            fileReady = true;
        }
        else
        {
            InputStream inputStream = null;
            try
            {
                Context context = AppContext.appContext;
                String assetFile = StoragePaths.getFilePath(StorageLocation.AppAssetFile, this.dbName);
                inputStream = context.getAssets().open(assetFile);
                // The archive is unpacked into the directory, and open2 then opens the database at
                // the dbName path inside that directory.
                if(StreamUtil.unzip(inputStream, StoragePaths.getDirPath(StorageLocation.AppPathFile, FileCategory.None))) {
                    inputStream.close();
                    fileReady = true;
                } else {
                    // A failed unzip may leave a partial file behind; deleting it keeps the
                    // existence check above from accepting that file on the next call.
                    fileReady = false;
                    try {
                        FileUtils.deleteFile(StoragePaths.getFilePath(StorageLocation.AppPathFile, this.dbName));
                    } catch (Exception e) {
                        logMessage(e.getMessage());
                        Logger.logException(e);
                    }
                    return false;
                }
            }
            catch(Exception ex)
            {
                fileReady = false;
                try
                {
                    FileUtils.deleteFile(StoragePaths.getFilePath(StorageLocation.AppPathFile, this.dbName));
                }
                catch (Exception e)
                {
                    logMessage(e.getMessage());
                    Logger.logException(e);
                }

                return false;
            }
            finally {
                if(inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                         logMessage(e.getMessage());
                    }
                }
            }
        }
        return fileReady;
    }

    @Override
    public final SQLiteDatabase getDatabase(boolean needWritable) {
        // needWritable is not consulted. The one read-write handle is returned, or null before
        // open2 succeeds and after close.
        return this.database;
    }

    @Override
    protected final Boolean isOpen() {
        return this.opened;
    }

    @Override
    public final void close() {
        // opened and database are reset here, so a later open2 opens the file again.
        try {
            if(database != null){
                this.database.close();
            }
        } catch (Exception e) {

        }
        this.database = null;
        this.opened = false;
    }

    public final boolean open2()
    {
        if (opened)
            return true;
        if (database == null)
        {
            fileReady = false;
            try
            {
                if (this.prepareFile())
                {
                    // OPEN_READWRITE is used without the create flag, so a missing or unreadable
                    // file throws SQLiteException and reaches the recovery below.
                    this.database = SQLiteDatabase.openDatabase(StoragePaths.getFilePath(StorageLocation.AppPathFile, this.dbName), null, SQLiteDatabase.OPEN_READWRITE);
                    opened = true;
                }
            }
            catch (SQLiteException ex)
            {
                // Recovery treats the file as damaged: it is deleted, re-extracted from the asset
                // and opened once more, and any changes stored in the old file are lost. A second
                // failure leaves database null and opened false.
                logMessage(ex.getMessage());
                Logger.logException(ex);
                this.database = null;
                this.fileReady = false;
                this.opened = false;
                FileUtils.deleteFile(StoragePaths.getFilePath(StorageLocation.AppPathFile, this.dbName));

                if (this.prepareFile())
                {
                    try
                    {
                        this.database = SQLiteDatabase.openDatabase(StoragePaths.getFilePath(StorageLocation.AppPathFile, this.dbName), null, SQLiteDatabase.OPEN_READWRITE);
                        opened = true;
                    }
                    catch (SQLiteException ee)
                    {
                        this.database = null;
                        this.fileReady = false;
                        this.opened = false;
                        Logger.logException(ee);
                        logMessage(ee.getMessage());
                    }
                }
            }
        }
        return opened;
    }
}
