package com.soltalix.yilutong.bean.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the local database "yilutong-db" once (from the Application) and keeps the DAO session.
 */
public class THDatabaseLoader {

    private static final String DATABASE_NAME = "yilutong-db";

    private static DaoSession daoSession;

    public static void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DATABASE_NAME, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    /**
     * Null until init(Context) has run; the DAO helpers catch the resulting exception.
     */
    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
