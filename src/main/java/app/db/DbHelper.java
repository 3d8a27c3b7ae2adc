/*
 * Plugs the app into greenDAO's open-helper lifecycle. On creation it builds the table that tracks
 * applied asset scripts, then lets the callback create its schema. On every open it applies any
 * asset scripts not yet recorded. Upgrades go straight to the callback.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.util.AppLog;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 *
 * 创建时建内部表，然后调用回调类创建基本表<br>
 * 打开时执行新的脚本<br>
 * 升级时调用回调类更新数据库<br>
 *
 */
public class DbHelper extends DatabaseOpenHelper {
    public Context appContext;
    public DatabaseCallback  callback;
    public DbHelper(DatabaseCallback callback, Context context,String dbname,int version){
        super(context,dbname,version);
        // The application context is kept for reading assets on every later open.
        appContext=context.getApplicationContext();
        this.callback=callback;
    }

    @Override
    public void onCreate(Database db) {
        // The tracking table must exist before onOpen runs runNewScripts, because that step
        // queries UPDATE_SQL_FILE on each open.
        SqlScriptRunner.createUpdateTable(db,true);
        callback.onCreate(db);
        AppLog.info("DBHelper onCreate");
    }
    @Override
    public void onOpen(Database db) {
        super.onOpen(db);
        AppLog.info("DBHelper onOpen");
        SqlScriptRunner.runNewScripts(appContext,db);
    }
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // No migration happens here; all upgrade work belongs to the callback, and onOpen still
        // applies new scripts afterwards.
        callback.onUpgrade(db, oldVersion, newVersion);
        AppLog.info("DBHelper onUpgrade");
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // Write-ahead logging is enabled in onConfigure, which runs before onCreate, onUpgrade and
        // onOpen.
        db.enableWriteAheadLogging();
    }
}
