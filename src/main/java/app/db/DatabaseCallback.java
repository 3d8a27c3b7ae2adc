package app.db;

import e9.a_2;

/**
 * DatabaseManager implements this and passes itself to each DbHelper it creates.
 */
public interface DatabaseCallback {
    /**
     * 数据库首次创建
     */
    void onCreate(a_2 db);

    /**
     * 此方法仅在DatabaseManager的版本号发生变化时调用
     */
    void onUpgrade(a_2 db, int oldVersion, int newVersion);
}
