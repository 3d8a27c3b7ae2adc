/*
 * Receives creation and version-change events for a database that DbHelper opens on behalf of a
 * manager.
 */
package app.db;

import org.greenrobot.greendao.database.Database;

public interface DatabaseCallback {
    /**
     * 数据库首次创建
     */
    void onCreate(Database db);

    /**
     * 此方法仅在DatabaseManager的版本号发生变化时调用
     */
    void onUpgrade(Database db, int oldVersion, int newVersion);
}
