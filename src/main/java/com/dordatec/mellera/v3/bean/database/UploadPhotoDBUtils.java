/*
 * Keeps pending photo and file uploads in the uploadPhoto SQLite table, one row per UploadFile,
 * each tagged with the current user's account. toContentValues and fromCursor are the two halves
 * of the row mapping: inserts and updates go through the first, and every query builds its objects
 * with the second. Rows are addressed by the key column, which holds UploadFile.getName(), so
 * updateFile, deleteByKey and queryByKey depend on that value staying the same for a file. Each
 * read or write method does nothing, or returns false, null, zero or an empty list, while the
 * database field is null.
 */
package com.dordatec.mellera.v3.bean.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UploadPhotoDBUtils {

    public static final String TABLE_NAME = "uploadPhoto";

    // account 账户 fileName 文件名 filePath 文件路径 isFileSucess 文件是否上传成功
    // logoName 图标名字 logoPath 图片位置 isLogoSucess 图片是否上传成功 key 关键字
    public static final String CREATE_TABLE_SQL = "create table if not exists uploadPhoto("
            + " account text,"
            + " fileName text,"
            + " filePath text,"
            + " logoName text,"
            + " logoPath text,"
            + " isFileSucess integer default 0,"
            + " isLogoSucess integer default 0,"
            + " key text,"
            + " status integer default 1,"
            + " isJudgeSize integer default 0,"
            + " isUploadOrg integer default 0,"
            + " isUploadOnce integer default 0,"
            + " type integer default 0,"
            + " currentSize long,"
            + " totalSize long,"
            + " uploadType integer default 0," + " albumId text,"
            + " albumName text," + " content text)";
    private SQLiteDatabase database;
    /**
     * Shared instance created by the first getInstance call; later calls return it unchanged and
     * ignore their database argument, so setDatabase is the way to point it at another handle.
     */
    public static UploadPhotoDBUtils uploadPhotoDBUtils;

    public static UploadPhotoDBUtils getInstance(SQLiteDatabase database) {
        if (uploadPhotoDBUtils == null) {
            uploadPhotoDBUtils = new UploadPhotoDBUtils(database);
        }
        return uploadPhotoDBUtils;
    }

    public UploadPhotoDBUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void setDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Inserts one row per non-null file and skips null entries. No existing row is checked first,
     * so inserting a file whose key is already stored adds a second row with the same key.
     */
    public void insertFiles(List<UploadFile> files) {
        if (files != null && database != null) {
            for (UploadFile file : files) {
                if (file != null) {
                    ContentValues values = toContentValues(file);
                    database.insert(TABLE_NAME, null, values);
                }
            }
        }
    }

    /**
     * 更新
     */
    public boolean updateFile(UploadFile file) {
        boolean isSuccess = true;

        if (file != null && database != null) {
            ContentValues values = toContentValues(file);
            // Overwrites every column of the rows whose key equals file.getName(), account
            // included, which is reset to the current user's. Returns true only if at least one
            // row matched.
            int count = database.update(TABLE_NAME, values, "key = ?",
                    new String[] { file.getName() });

            isSuccess = count > 0;
        } else {
            isSuccess = false;
        }

        return isSuccess;
    }

    public ArrayList<UploadFile> queryAllForAccount() {
        ArrayList<UploadFile> files = new ArrayList<UploadFile>();

        // An empty current account gives an empty list without querying.
        if (database != null && !StringUtil.isEmpty(UserInfo.getCurrentUser().getAccount())) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("select * from uploadPhoto where account = ?");

            Cursor cursor = database.rawQuery(buffer.toString(), new String[] { UserInfo
                    .getCurrentUser().getAccount() });

            // The loop is bounded by the row count rather than by moveToNext's result. Each pass
            // maps the current row and then advances, so n rows give n objects in the order SQLite
            // returns them.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                for (int index = 0; index < cursor.getCount(); index++) {
                    UploadFile file = fromCursor(cursor);
                    cursor.moveToNext();
                    files.add(file);
                }
            }

            if (cursor != null) {
                cursor.close();
            }
        }

        return files;
    }

    public boolean deleteByKey(String key) {
        boolean isDeleteSuccess = true;

        if (!StringUtil.isEmpty(key) && database != null) {
            int count = database.delete(TABLE_NAME, "key = ?", new String[] { key });
            isDeleteSuccess = count > 0;
        } else {
            isDeleteSuccess = false;
        }

        return isDeleteSuccess;
    }

    public int countNotUploadedOnce() {
        int count = 0;
        // Counts the current account's rows with isUploadOnce 0 by reading the cursor's row count.
        // For example, three such rows give 3, while an empty account or no match gives 0.
        if (database != null && !StringUtil.isEmpty(UserInfo.getCurrentUser().getAccount())) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("select * from uploadPhoto where account = ? and isUploadOnce = ?");

            Cursor cursor = database.rawQuery(buffer.toString(), new String[] {
                    UserInfo.getCurrentUser().getAccount(), "0" });

            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                count = cursor.getCount();
            }

            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }

    public boolean resetStatus() {
        boolean isEgal = true;

        if (database != null) {
            ContentValues values = new ContentValues();
            values.put("status", 1);

            // Sets status back to 1, the column default, on the current account's rows with
            // isUploadOnce 0 and leaves every other column alone. Returns true if any row changed.
            int count = database.update(TABLE_NAME, values,
                    "isUploadOnce = ?  and account = ?",
                    new String[] { "0", UserInfo.getCurrentUser().getAccount() });

            isEgal = count > 0;
        } else {
            isEgal = false;
        }

        return isEgal;
    }

    /**
     * Maps the cursor's current row without moving it, so callers advance the cursor themselves.
     * The column names must match CREATE_TABLE_SQL, because getColumnIndex returns -1 for an
     * unknown name.
     */
    private UploadFile fromCursor(Cursor cursor) {
        UploadFile file = new UploadFile();

        file.setFileName(cursor.getString(cursor.getColumnIndex("fileName")));
        file.setPicPath(cursor.getString(cursor.getColumnIndex("filePath")));
        file.setLogoName(cursor.getString(cursor.getColumnIndex("logoName")));
        file.setLogoPath(cursor.getString(cursor.getColumnIndex("logoPath")));
        // The key column feeds setName and content feeds setLocalPath, the reverse of the writes
        // in toContentValues.
        file.setName(cursor.getString(cursor.getColumnIndex("key")));
        file.setAlbumId(cursor.getString(cursor.getColumnIndex("albumId")));
        file.setAlbumName(cursor.getString(cursor.getColumnIndex("albumName")));
        file.setLocalPath(cursor.getString(cursor.getColumnIndex("content")));

        file.setFileUploaded(cursor.getInt(cursor.getColumnIndex("isFileSucess")));
        file.setLogoUploaded(cursor.getInt(cursor.getColumnIndex("isLogoSucess")));
        file.setJudgeSize(cursor.getInt(cursor.getColumnIndex("isJudgeSize")));
        // isUploadOnce becomes the file's state and isUploadOrg its quality, matching
        // toContentValues.
        file.setState(cursor.getInt(cursor.getColumnIndex("isUploadOnce")));
        file.setQuality(cursor.getInt(cursor.getColumnIndex("isUploadOrg")));
        file.setType(cursor.getInt(cursor.getColumnIndex("type")));

        file.setAlbumType(cursor.getInt(cursor.getColumnIndex("uploadType")));
        file.setUploadStatus(cursor.getInt(cursor.getColumnIndex("status")));

        file.setCurrentSize(cursor.getLong(cursor.getColumnIndex("currentSize")));
        file.setTotalSize(cursor.getLong(cursor.getColumnIndex("totalSize")));

        return file;
    }

    /**
     * Removes every row for all accounts, not only the current one.
     */
    public void deleteAll() {
        if (database != null) {
            database.delete(TABLE_NAME, null, null);
        }
    }

    @NonNull
    private ContentValues toContentValues(UploadFile file) {
        ContentValues values = new ContentValues();
        values.put("account", UserInfo.getCurrentUser().getAccount());
        values.put("fileName", file.getFileName());
        values.put("filePath", file.getPicPath());
        values.put("logoName", file.getLogoName());
        values.put("logoPath", file.getLogoPath());

        values.put("isFileSucess", file.getFileUploaded());
        values.put("isLogoSucess", file.getLogoUploaded());
        values.put("key", file.getName());
        values.put("status", file.getUploadStatus());

        values.put("isJudgeSize", file.getJudgeSize());
        values.put("isUploadOrg", file.getQuality());
        values.put("isUploadOnce", file.getState());
        values.put("type", file.getType());
        values.put("currentSize", file.getCurrentSize());
        values.put("totalSize", file.getTotalSize());
        values.put("uploadType", file.getAlbumType());
        values.put("albumId", file.getAlbumId());
        values.put("albumName", file.getAlbumName());
        values.put("content", file.getLocalPath());

        return values;
    }

    public UploadFile queryByKey(String key) {
        UploadFile file = null;

        // The lookup is not limited to the current account. Returns null when no row has the key.
        // If several rows share the key, the loop leaves file holding the last one read.
        if (database != null) {

            StringBuffer buffer = new StringBuffer();
            buffer.append("select * from uploadPhoto where key = ?");

            Cursor cursor = database.rawQuery(buffer.toString(), new String[] { key });

            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                for (int index = 0; index < cursor.getCount(); index++) {
                    file = fromCursor(cursor);
                    cursor.moveToNext();
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return file;
    }
}
