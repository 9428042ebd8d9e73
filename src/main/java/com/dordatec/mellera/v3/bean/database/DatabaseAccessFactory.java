/*
 * Gives the app one shared, lazily opened writable database and hands it to the upload-photo and
 * upload-task helpers. getInstance creates the single factory on its first call. Each getter opens
 * the database through LocalDataBase if it is missing or closed, then passes it on. closeInstance
 * closes it and drops the factory, so the next getInstance starts afresh.
 */
package com.dordatec.mellera.v3.bean.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseAccessFactory {

    private static DatabaseAccessFactory dbFactory;

    private Context context = null;
    private SQLiteDatabase db = null;
    private LocalDataBase localDB;

    private DatabaseAccessFactory(Context context) {
        // Only the application context is kept, so the factory does not hold on to the Activity or
        // Service passed in.
        this.context = context.getApplicationContext();
    }

    /***
     * 获取数据库访问对象
     *
     * @param context
     * @return DatabaseAccessFactory
     */
    public static synchronized DatabaseAccessFactory getInstance(
            Context context) {
        if (dbFactory == null)
            dbFactory = new DatabaseAccessFactory(context);
        return dbFactory;
    }

    /***
     * 关闭数据库
     */
    public static synchronized void closeInstance() {
        if (dbFactory != null) {
            if (dbFactory.db != null)
                dbFactory.db.close();
            if (dbFactory.localDB != null)
                dbFactory.localDB.close();
            dbFactory = null;
        }
    }

    /**
     * 打开数据库
     */
    private synchronized void openDatabase() {
        if (db == null || !db.isOpen()) {
            try {
                localDB = LocalDataBase.getInstance(context);
                db = localDB.getWritableDatabase();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void closeDatabase() {
        db.close();
        localDB.close();
    }

    private UploadPhotoDBUtils uploadPhotoDBUtils;

    public UploadPhotoDBUtils getUploadPhotoDBUtils() {
        openDatabase();
        uploadPhotoDBUtils = UploadPhotoDBUtils.getInstance(db);
        // The database is set only when the helper has none, so a helper that already holds one
        // keeps it.
        if (uploadPhotoDBUtils.getDatabase() == null) {
            uploadPhotoDBUtils.setDatabase(db);
        }
        return uploadPhotoDBUtils;
    }

    private UploadTaskDBUtils uploadTaskDBUtils;

    public UploadTaskDBUtils getUploadTaskDBUtils() {
        openDatabase();
        uploadTaskDBUtils = UploadTaskDBUtils.getInstance(db);
        if (uploadTaskDBUtils.getDatabase() == null) {
            uploadTaskDBUtils.setDatabase(db);
        }
        return uploadTaskDBUtils;
    }
}
