/*
 * Provides one shared database manager for the app: getInstance creates it lazily under the class
 * lock, and getVersion returns 4 as the database version. The creation callback does nothing, and
 * the upgrade callback only logs the old and new version numbers.
 */
package com.app.dao;

import org.greenrobot.greendao.database.Database;

import app.db.DatabaseManager;

import app.util.AppLog;

public class DaoManager extends DatabaseManager {
    private static DaoManager instance;

    private DaoManager() {
    }

    public static synchronized DaoManager getInstance() {
        if (instance == null) {
            instance = new DaoManager();
        }
        return instance;
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public int getVersion() {
        return 4;
    }

    @Override
    public void onCreate(Database database) {
    }

    @Override
    public void onUpgrade(Database database, int oldVersion, int newVersion) {
        AppLog.info("DaoManager onUpgrade oldVersion:" + oldVersion + " newVersion:" + newVersion);
    }
}
