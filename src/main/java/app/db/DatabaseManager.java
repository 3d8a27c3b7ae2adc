/*
 * Keeps at most one open DbHelper and passes itself to it as the callback. Subclasses supply the
 * schema version and the creation and upgrade logic. open must run before getWritableDb, which
 * returns null until then and after close.
 */
package app.db;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

/**
 * 抽象数据库管理类，封装数据库操作<br>
 *
 */
public abstract class DatabaseManager implements DatabaseCallback{
    private DbHelper helper;
    public abstract int getVersion();
    public void close() {
        if(helper!=null) {
            helper.close();
            helper = null;
        }
    }

    public Database getWritableDb(){
        if(helper!=null){
           return helper.getWritableDb();
        }
        return null;
    }

    /**
     * 打开数据库，名称相同时复用已打开的实例
     */
    public synchronized void open(Context context,String dbPath){
        // Opening a different path closes the current helper before creating a new one, so only
        // one database is held at a time. The same path keeps the existing helper.
        if(helper==null||!helper.getDatabaseName().contentEquals(dbPath)){
            close();
            // The manager itself is the callback, so a subclass's onCreate and onUpgrade receive
            // the helper's events.
            helper=new DbHelper(this,context,dbPath,getVersion());
        }
    }
}
