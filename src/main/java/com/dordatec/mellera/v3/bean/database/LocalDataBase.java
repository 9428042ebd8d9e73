/*
 * Keeps an on-device SQLite cache of app content (interaction feed, information items, contacts,
 * banners, homework, notices, albums, rankings, the user's own rank and attendance records), plus
 * two upload tables that are created and cleared here but never read or written. Each cached list
 * has a save method that deletes the old rows and inserts new ones, and a get method that selects
 * them back. Rows are filtered by account, except for the information and banner tables, which
 * hold one shared set. ContentValueClass builds the ContentValues for every insert and turns every
 * query cursor back into objects, so the column names here must stay in step with it. onCreate
 * builds the current schema on a fresh install, and onUpgrade adds the missing columns and tables
 * for databases created at versions 1 to 5.
 */
package com.dordatec.mellera.v3.bean.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dordatec.mellera.v3.bean.album.AlbumInfo;
import com.dordatec.mellera.v3.bean.information.Banner;
import com.dordatec.mellera.v3.bean.information.Information;
import com.dordatec.mellera.v3.bean.information.Notice;
import com.dordatec.mellera.v3.bean.interaction.AttendanceUserListInfo;
import com.dordatec.mellera.v3.bean.interaction.BabyHomework;
import com.dordatec.mellera.v3.bean.interaction.InteractionDynamic;
import com.dordatec.mellera.v3.bean.interaction.MyRank;
import com.dordatec.mellera.v3.bean.interaction.RankInfo;
import com.dordatec.mellera.v3.bean.user.ContactInfo;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Only getInstance can construct this class, so the static instance field is set before any
 * instance method can run, and every method below reaches the database through that shared helper.
 */
public class LocalDataBase extends SQLiteOpenHelper {
    private static final String LOG_TAG = "LocalDataBase";
    /**
     * Raising this makes the helper call onUpgrade for existing databases, so each older version
     * needs a matching branch there.
     */
    public static final int DATABASE_VERSION = 6;

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static LocalDataBase instance = null;
    public static final int MAX_LIST_SIZE = 10;

    public static final String TABLE_INFORMATION = "msg_information";
    public static final String TABLE_INTERACTION = "msg_Interaction";
    public static final String TABLE_CONTACT = "msg_contact";
    public static final String TABLE_BANNER = "msg_banner";
    public static final String TABLE_HOMEWORK = "msg_homework";
    public static final String TABLE_NOTICE = "msg_notice";
    public static final String TABLE_ALBUM = "msg_album";
    public static final String TABLE_RANK = "msg_rank";
    public static final String TABLE_MY_RANK = "msg_my_rank";
    public static final String TABLE_INOUT = "msg_inout";


    /**
     * Returns the one shared helper and creates it on the first call. Constants.getDbDir() runs on
     * every call, before the null check, and its return value is discarded.
     */
    public static LocalDataBase getInstance(Context context) {
        Constants.getDbDir();
        if (instance == null) {
            // Storing the application context rather than the caller's context keeps this
            // long-lived singleton from holding on to an Activity.
            instance = new LocalDataBase(context.getApplicationContext());
        }
        return instance;
    }


    private LocalDataBase(Context context) {
        // Uses Constants.dbFilePath as the database name. There is no cursor factory, and
        // DATABASE_VERSION is the schema version the helper compares against the stored one.
        super(context, Constants.dbFilePath, null, DATABASE_VERSION);
    }

    /**
     * The feed table has no primary key, so repeated rows are allowed and only the implicit rowid
     * tells them apart. SQLite takes the column affinity from the declared type name: "long" has
     * NUMERIC affinity and any type name containing INT has INTEGER affinity.
     */
    private void createInteractionTable(SQLiteDatabase db) {
        String table = "create table if not exists " + TABLE_INTERACTION + "("
                + "id long,"
                + "sourceId long,"
                + "sendTime long,"
                + "sendTimeNew text,"
                + "account text,"
                + "logoUrl text,"
                + "type interger,"
                + "title text)";
        db.execSQL(table);
    }

    /**
     * Holds one shared set of information items with no account column, which is why its save and
     * get methods take no account.
     */
    private void createInformationTable(SQLiteDatabase db) {
        String table = "create table if not exists " + TABLE_INFORMATION + "("
                + "id long,"
                + "window long,"
                + "title text,"
                + "time text,"
                + "logo text,"
                + "type interger,"
                + "isFirst integer,"
                + "isTime integer,"
                + "isLast integer)";
        db.execSQL(table);
    }

    /**
     * registerstate defaults to 0, so a row inserted without that value reads back as 0. username
     * and registerstate are also added by alterContactTable for databases created at version 1.
     */
    private void createContactTable(SQLiteDatabase db) {
        String table = "create table if not exists " + TABLE_CONTACT + "("
                + "name text,"
                + "babyName text,"
                + "logoUrl text,"
                + "relation text,"
                + "tel text,"
                + "fatherName text,"
                + "fatherTel text,"
                + "motherName text,"
                + "motherTel text,"
                + "userType integer,"
                + "isTitle integer,"
                + "title text,"
                + "account text,"
                + "username text,"
                + "registerstate integer default 0)";
        db.execSQL(table);
    }

    /**
     * Banners are shared by all accounts, like the information table.
     */
    private void createBannerTable(SQLiteDatabase db) {
        String table = "create table if not exists " + TABLE_BANNER + "("
                + "id long,"
                + "info text,"
                + "linkId long,"
                + "logoUrl text,"
                + "type integer)";
        db.execSQL(table);
    }

    /**
     * Each homework item becomes one flat row. The day grouping is not stored as a column here;
     * ContentValueClass.readHomeworkGroups rebuilds the groups from the rows it reads.
     */
    private void createHomeworkTable(SQLiteDatabase db) {
        String table = "create table if not exists " + TABLE_HOMEWORK + "("
                + "id long,"
                + "teacherName text,"
                + "teacherLogo text,"
                + "title text,"
                + "date text,"
                + "account text,"
                + "feedbackNum integer)";
        db.execSQL(table);
    }

    /**
     * At most NOTICE_COUNT rows per account are written by saveNoticeData.
     */
    private void createNoticeTable(SQLiteDatabase db) {
        String table = "create table if not exists " + TABLE_NOTICE + "("
                + "id long,"
                + "title text,"
                + "sendTime text,"
                + "content text,"
                + "logoUrl text,"
                + "browseTimes integer,"
                + "isTop integer,"
                + "senderId integer,"
                + "isLook integer,"
                + "account text)";
        db.execSQL(table);
    }

    /**
     * On databases created at version 1 or 2, the account column arrives through alterAlbumTable.
     */
    private void createAlbumTable(SQLiteDatabase db) {
        String table = "create table if not exists " + TABLE_ALBUM + "("
                + "id long,"
                + "logo text,"
                + "browseNum integer,"
                + "name text,"
                + "lastPhotoTime text,"
                + "photoNum integer,"
                + "isChoose integer,"
                + "account text)";
        db.execSQL(table);
    }

    /**
     * On databases created before version 4, nickName arrives through alterRankTable.
     */
    private void createRankTable(SQLiteDatabase db) {
        String table = "create table if not exists " + TABLE_RANK + "("
                + "name text,"
                + "relation integer,"
                + "logoUrl text,"
                + "schoolName text,"
                + "rankStatus integer,"
                + "currentRank integer,"
                + "account text,"
                + "nickName text,"
                + "scoreNum integer)";
        db.execSQL(table);
    }

    /**
     * saveMyRankData keeps one row per account by deleting before it inserts.
     */
    private void createMyRankTable(SQLiteDatabase db) {
        String table = "create table if not exists " + TABLE_MY_RANK + "("
                + "currentRank integer,"
                + "currentScore integer,"
                + "account text)";
        db.execSQL(table);
    }

    /**
     * saveInoutData writes WEEK_DAY_COUNT rows per account, one for each entry of the list it is
     * given.
     */
    private void createInoutTable(SQLiteDatabase db) {
        String table = "create table if not exists " + TABLE_INOUT + "("
                + "id integer,"
                + "date text,"
                + "userId integer,"
                + "userType integer,"
                + "weekday text,"
                + "inTime text,"
                + "outTime text,"
                + "schoolId integer,"
                + "classId integer,"
                + "account text)";
        db.execSQL(table);
    }

    /**
     * Brings a contact table created at version 1 up to the current columns. Existing rows read
     * registerstate as 0 because of the column default.
     */
    private void alterContactTable(SQLiteDatabase db) {
        String add_username = "ALTER TABLE " + TABLE_CONTACT + " ADD COLUMN " + "username text";
        db.execSQL(add_username);
        // The declared type name contains INT, so this column gets INTEGER affinity just like the
        // one declared in createContactTable.
        String add_registerstate = "ALTER TABLE " + TABLE_CONTACT + " ADD COLUMN "
                + "registerstate interger default 0";
        db.execSQL(add_registerstate);
    }

    /**
     * Adds the account column that the album queries filter on. Rows already there keep a null
     * account, so no account's getAlbumData returns them.
     */
    private void alterAlbumTable(SQLiteDatabase db) {
        String add_account = "ALTER TABLE " + TABLE_ALBUM + " ADD COLUMN " + "account text";
        db.execSQL(add_account);
    }

    /**
     * Besides the rank column, this also adds sendTimeNew to the interaction table, so both
     * columns arrive together for every version that calls it.
     */
    private void alterRankTable(SQLiteDatabase db) {
        String add_nickName = "ALTER TABLE " + TABLE_RANK + " ADD COLUMN " + "nickName text";
        db.execSQL(add_nickName);
        String sendTimeNew = "ALTER TABLE " + TABLE_INTERACTION + " ADD COLUMN " + "sendTimeNew text";
        db.execSQL(sendTimeNew);
    }

    /**
     * Upload task table, created under a literal name with no constant. Apart from creation on
     * install and upgrade, the only code here that touches it is the wipe in clearAllData.
     */
    private void createUploadTaskTable(SQLiteDatabase db){
        String sql = "create table if not exists uploadTask( "
                + "title text, content text, "
                + "account text, imgPath text, "
                + "firstContent text, "
                + "createTime text, "
                + "key text, "
                + "taskType integer, "
                + "isComplete integer default 0, "
                + "classId integer, "
                + "homeworkId text, "
                + "uploadFileJson text)";
        db.execSQL(sql);
    }

    /**
     * Upload photo table, also created under a literal name. The flag and status columns get
     * defaults (0, with status at 1), so inserts can leave them out.
     */
    private void createUploadPhotoTable(SQLiteDatabase db){
        String sql = "create table if not exists uploadPhoto( "
                + "account text, "
                + "fileName text, "
                + "filePath text, "
                + "logoName text, "
                + "logoPath text, "
                + "isFileSucess integer default 0, "
                + "isLogoSucess integer default 0, "
                + "key text, "
                + "status integer default 1, "
                + "isJudgeSize integer default 0, "
                + "isUploadOrg integer default 0, "
                + "isUploadOnce integer default 0, "
                + "type integer default 0, "
                + "currentSize long, "
                + "totalSize long, "
                + "uploadType integer default 0, "
                + "albumId text, "
                + "albumName text, "
                + "content text)";
        db.execSQL(sql);
    }

    /**
     * Returns null when the account is empty, when the database is not open, or when the query or
     * conversion throws. Otherwise it returns whatever ContentValueClass.readInteractionDynamics
     * builds from the account's rows.
     */
    public List<InteractionDynamic> getInteractionData(String account) {
        List<InteractionDynamic> ret = null;

        // An empty or null account skips the query entirely.
        if (!StringUtil.isEmpty(account)) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                // Reads also use the writable database. SQLiteOpenHelper caches the opened
                // database, so later calls reuse the same connection, and nothing here closes it.
                db = instance.getWritableDatabase();
                if (db.isOpen()) {
                    StringBuffer sql = new StringBuffer();
                    sql.append("select * from " + TABLE_INTERACTION + " where account = ?");
                    cursor = db.rawQuery(sql.toString(), new String[]{account});

                    // The cursor goes to the converter before getCount is logged, and getCount
                    // does not depend on where the cursor is positioned.
                    ret = ContentValueClass.readInteractionDynamics(cursor);

                    DebugLog.logError("getInteractionData", "cursor.getCount() " + cursor.getCount());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing the cursor in finally frees it on success and on failure. The cached
                // database itself is left open.
                if (null != cursor)
                    cursor.close();
            }
        }

        return ret;
    }

    /**
     * Reads every row of the shared information table. It returns null only if the database is not
     * open or an exception is thrown.
     */
    public List<Information> getInformationData() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<Information> ret = null;

        try {
            db = instance.getWritableDatabase();
            if (db.isOpen()) {
                StringBuffer sql = new StringBuffer();
                sql.append("select * from " + TABLE_INFORMATION);
                cursor = db.rawQuery(sql.toString(), null);

                ret = ContentValueClass.readInformations(cursor);

                DebugLog.logError("getInformationData", "cursor.getCount() " + cursor.getCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return ret;
    }


    /**
     * Same pattern as getInteractionData, but for contacts: null on an empty account or on
     * failure, otherwise the list that ContentValueClass.readContacts builds.
     */
    public List<ContactInfo> getContactData(String account) {
        List<ContactInfo> ret = null;

        if (!StringUtil.isEmpty(account)) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = instance.getWritableDatabase();
                if (db.isOpen()) {
                    StringBuffer sql = new StringBuffer();
                    sql.append("select * from " + TABLE_CONTACT + " where account = ?");
                    cursor = db.rawQuery(sql.toString(), new String[]{account});

                    ret = ContentValueClass.readContacts(cursor);

                    DebugLog.logError("getContactData", "cursor.getCount() " + cursor.getCount());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor)
                    cursor.close();
            }
        }

        return ret;
    }


    /**
     * Replaces the account's feed rows with the given list. A null list or an empty account leaves
     * the table untouched, while an empty list removes all of the account's rows.
     */
    public void saveInteractionData(List<InteractionDynamic> data, String account) {
        if (data == null || StringUtil.isEmpty(account))
            return;

        SQLiteDatabase db = null;
        try {
            db = instance.getWritableDatabase();
            if (db.isOpen()) {
                // There is no transaction around the delete and the inserts. If an exception is
                // thrown partway, the old rows are already gone and only the rows inserted before
                // the failure remain.
                db.delete(TABLE_INTERACTION, "account = ?", new String[]{account});
                for (InteractionDynamic m : data) {
                    ContentValues values = ContentValueClass.buildDynamicValues(m, account);
                    // SQLiteDatabase.insert returns -1 on failure instead of throwing, so a failed
                    // row is skipped without reaching the catch.
                    db.insert(TABLE_INTERACTION, null, values);
                }
            }
        } catch (Exception e) {
            DebugLog.logError("insertInteractionData", e.getMessage());
        }
    }


    /**
     * Replaces the whole shared information table with the given list. A null list leaves it
     * untouched.
     */
    public void saveInformationData(List<Information> data) {
        if (data == null)
            return;
        SQLiteDatabase db = null;
        try {
            db = instance.getWritableDatabase();
            if (db.isOpen()) {
                // Null selection arguments delete every row, whichever account fetched them.
                db.delete(TABLE_INFORMATION, null, null);
                for (Information m : data) {
                    ContentValues values = ContentValueClass.buildInformationValues(m);
                    db.insert(TABLE_INFORMATION, null, values);
                }
            }
        } catch (Exception e) {
            DebugLog.logError("insertInformationData", e.getMessage());
        }
    }

    /**
     * Replaces the account's contacts using the same delete-then-insert steps as
     * saveInteractionData, with no transaction around them.
     */
    public void saveContactData(List<ContactInfo> data, String account) {
        if (data == null || StringUtil.isEmpty(account))
            return;
        SQLiteDatabase db = null;
        try {
            db = instance.getWritableDatabase();
            if (db.isOpen()) {
                db.delete(TABLE_CONTACT, "account = ?", new String[]{account});
                for (ContactInfo m : data) {
                    ContentValues values = ContentValueClass.buildContactValues(m, account);
                    db.insert(TABLE_CONTACT, null, values);
                }
            }
        } catch (Exception e) {
            DebugLog.logError("insertContactData", e.getMessage());
        }
    }

    /**
     * Reads every banner row. It returns null if the database is not open or an exception is
     * thrown.
     */
    public List<Banner> getBannerData() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<Banner> ret = null;

        try {
            db = instance.getWritableDatabase();
            if (db.isOpen()) {
                StringBuffer sql = new StringBuffer();
                sql.append("select * from " + TABLE_BANNER);
                cursor = db.rawQuery(sql.toString(), null);

                ret = ContentValueClass.readBanners(cursor);

                DebugLog.logError("getBannerData", "cursor.getCount() " + cursor.getCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor)
                cursor.close();
        }

        return ret;
    }


    /**
     * Replaces all banner rows. A null list is ignored and an empty list clears the table.
     */
    public void saveBannerData(List<Banner> data) {
        if (data == null)
            return;
        SQLiteDatabase db = null;
        try {
            db = instance.getWritableDatabase();
            if (db.isOpen()) {
                db.delete(TABLE_BANNER, null, null);
                for (Banner m : data) {
                    ContentValues values = ContentValueClass.buildBannerValues(m);
                    db.insert(TABLE_BANNER, null, values);
                }
            }
        } catch (Exception e) {
            DebugLog.logError("insertBannerData", e.getMessage());
        }
    }


    /**
     * Returns the homework rows for the account, regrouped by
     * ContentValueClass.readHomeworkGroups, or null on an empty account or failure.
     */
    public List<ArrayList<BabyHomework>> getHomeworkData(String account) {
        List<ArrayList<BabyHomework>> ret = null;

        if (!StringUtil.isEmpty(account)) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = instance.getWritableDatabase();
                if (db.isOpen()) {

                    StringBuffer sql = new StringBuffer();
                    sql.append("select * from " + TABLE_HOMEWORK + " where account = ?");
                    cursor = db.rawQuery(sql.toString(), new String[]{account});

                    ret = ContentValueClass.readHomeworkGroups(cursor);

                    DebugLog.logError("getHomeworkData", "cursor.getCount() " + cursor.getCount());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor)
                    cursor.close();
            }
        }


        return ret;
    }

    /**
     * Flattens the first HOMEWORK_DAY_COUNT groups into rows after deleting the account's old
     * rows. With five groups of two items, ten rows are written.
     */
    public void saveHomeworkData(List<ArrayList<BabyHomework>> data, String account) {
        if (data == null || StringUtil.isEmpty(account))
            return;
        SQLiteDatabase db = null;
        try {
            db = instance.getWritableDatabase();
            if (db.isOpen()) {
                db.delete(TABLE_HOMEWORK, "account = ?", new String[]{account});
                // Only indexes 0 to 4 are read, so groups after the fifth are not stored. A list
                // with fewer than five groups makes data.get throw; the catch only logs it, so the
                // groups inserted before that point stay in the table.
                for (int i = 0; i < HOMEWORK_DAY_COUNT; i++) {
                    // A null group at any of those indexes throws on iteration and stops the
                    // remaining inserts the same way.
                    for (BabyHomework m : data.get(i)) {
                        ContentValues values = ContentValueClass.buildHomeworkValues(m, account);
                        db.insert(TABLE_HOMEWORK, null, values);
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.logError("insertHomeworkData", e.getMessage());
        }
    }

    /**
     * Returns the account's notices as built by ContentValueClass.readNotices, or null on an empty
     * account or failure.
     */
    public List<Notice> getNoticeData(String account) {
        List<Notice> ret = null;

        if (!StringUtil.isEmpty(account)) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = instance.getWritableDatabase();
                if (db.isOpen()) {
                    StringBuffer sql = new StringBuffer();
                    sql.append("select * from " + TABLE_NOTICE + " where account = ?");
                    cursor = db.rawQuery(sql.toString(), new String[]{account});

                    ret = ContentValueClass.readNotices(cursor);

                    DebugLog.logError("getNoticeData", "cursor.getCount() " + cursor.getCount());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor)
                    cursor.close();
            }
        }

        return ret;
    }

    /**
     * Stores only the first NOTICE_COUNT notices. Given six, indexes 0 to 3 are written. Given
     * two, both are written, then data.get(2) throws, the catch logs it and the account is left
     * with two rows.
     */
    public void saveNoticeData(List<Notice> data, String account) {
        if (data == null || StringUtil.isEmpty(account))
            return;
        SQLiteDatabase db = null;
        try {
            db = instance.getWritableDatabase();
            if (db.isOpen()) {
                db.delete(TABLE_NOTICE, "account = ?", new String[]{account});
                // The bound is the constant, not data.size(). Both the truncation and the early
                // stop above come from this loop bound.
                for (int i = 0; i < NOTICE_COUNT; i++) {
                    ContentValues values = ContentValueClass.buildNoticeValues(data.get(i), account);
                    db.insert(TABLE_NOTICE, null, values);
                }
            }
        } catch (Exception e) {
            DebugLog.logError("insertNoticeData", e.getMessage());
        }
    }

    /**
     * Returns the account's albums, or null on an empty account or failure.
     */
    public List<AlbumInfo> getAlbumData(String account) {
        List<AlbumInfo> ret = null;

        if (!StringUtil.isEmpty(account)) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = instance.getWritableDatabase();
                if (db.isOpen()) {
                    StringBuffer sql = new StringBuffer();
                    sql.append("select * from " + TABLE_ALBUM + " where account = ?");
                    cursor = db.rawQuery(sql.toString(), new String[]{account});

                    ret = ContentValueClass.readAlbums(cursor);

                    DebugLog.logError("getAlbumData", "cursor.getCount() " + cursor.getCount());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor)
                    cursor.close();
            }
        }

        return ret;
    }

    /**
     * Replaces the account's album rows using delete-then-insert, with no transaction around the
     * steps.
     */
    public void saveAlbumData(List<AlbumInfo> data, String account) {
        if (data == null || StringUtil.isEmpty(account))
            return;
        SQLiteDatabase db = null;
        try {
            db = instance.getWritableDatabase();
            if (db.isOpen()) {
                db.delete(TABLE_ALBUM, "account = ?", new String[]{account});
                for (AlbumInfo m : data) {
                    ContentValues values = ContentValueClass.buildAlbumValues(m, account);
                    db.insert(TABLE_ALBUM, null, values);
                }
            }
        } catch (Exception e) {
            DebugLog.logError("insertAlbumData", e.getMessage());
        }
    }


    /**
     * Returns the ranking list stored for the account, or null on an empty account or failure.
     */
    public List<RankInfo> getRankData(String account) {
        List<RankInfo> ret = null;

        if (!StringUtil.isEmpty(account)) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = instance.getWritableDatabase();
                if (db.isOpen()) {
                    StringBuffer sql = new StringBuffer();
                    sql.append("select * from " + TABLE_RANK + " where account = ?");
                    cursor = db.rawQuery(sql.toString(), new String[]{account});

                    ret = ContentValueClass.readRanks(cursor);

                    DebugLog.logError("getRankData", "cursor.getCount() " + cursor.getCount());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor)
                    cursor.close();
            }
        }

        return ret;
    }

    /**
     * Replaces the account's ranking rows. A null list or empty account is ignored, and an empty
     * list clears them.
     */
    public void saveRankData(List<RankInfo> data, String account) {
        if (data == null || StringUtil.isEmpty(account))
            return;
        SQLiteDatabase db = null;
        try {
            db = instance.getWritableDatabase();
            if (db.isOpen()) {
                db.delete(TABLE_RANK, "account = ?", new String[]{account});
                for (RankInfo m : data) {
                    ContentValues values = ContentValueClass.buildRankValues(m, account);
                    db.insert(TABLE_RANK, null, values);
                }
            }
        } catch (Exception e) {
            DebugLog.logError("insertRankData", e.getMessage());
        }
    }

    /**
     * Returns the account's single rank record, or null on an empty account or failure.
     */
    public MyRank getMyRankData(String account) {
        MyRank ret = null;

        if (!StringUtil.isEmpty(account)) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = instance.getWritableDatabase();
                if (db.isOpen()) {
                    StringBuffer sql = new StringBuffer();
                    sql.append("select * from " + TABLE_MY_RANK + " where account = ?");
                    cursor = db.rawQuery(sql.toString(), new String[]{account});

                    // Which row ContentValueClass.readMyRank uses when the cursor holds several is
                    // decided there, not here.
                    ret = ContentValueClass.readMyRank(cursor);

                    DebugLog.logError("getMyRankData", "cursor.getCount() " + cursor.getCount());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor)
                    cursor.close();
            }
        }

        return ret;
    }

    /**
     * Keeps at most one rank row per account by deleting the existing one before inserting.
     */
    public void saveMyRankData(MyRank data, String account) {
        if (data == null || StringUtil.isEmpty(account))
            return;

        SQLiteDatabase db = null;
        try {
            db = instance.getWritableDatabase();
            if (db.isOpen()) {
                // As with the list saves, a failure in the insert after this delete leaves the
                // account with no rank row.
                db.delete(TABLE_MY_RANK, "account = ?", new String[]{account});
                ContentValues values = ContentValueClass.buildMyRankValues(data, account);
                db.insert(TABLE_MY_RANK, null, values);
            }
        } catch (Exception e) {
            DebugLog.logError("insertMyRankData", e.getMessage());
        }
    }


    /**
     * Returns the account's attendance records, or null on an empty account or failure.
     */
    public List<AttendanceUserListInfo> getInoutData(String account) {
        List<AttendanceUserListInfo> ret = null;

        if (!StringUtil.isEmpty(account)) {
            SQLiteDatabase db = null;
            Cursor cursor = null;
            try {
                db = instance.getWritableDatabase();
                if (db.isOpen()) {
                    StringBuffer sql = new StringBuffer();
                    sql.append("select * from " + TABLE_INOUT + " where account = ?");
                    cursor = db.rawQuery(sql.toString(), new String[]{account});

                    ret = ContentValueClass.readAttendances(cursor);

                    DebugLog.logError("getInoutData", "cursor.getCount() " + cursor.getCount());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor)
                    cursor.close();
            }
        }

        return ret;
    }

    /**
     * Writes exactly WEEK_DAY_COUNT records, taken from indexes 0 to 6 of the list.
     */
    public void saveInoutData(List<AttendanceUserListInfo> data, String account) {
        if (data == null || StringUtil.isEmpty(account))
            return;
        SQLiteDatabase db = null;
        try {
            db = instance.getWritableDatabase();
            if (db.isOpen()) {
                db.delete(TABLE_INOUT, "account = ?", new String[]{account});
                // A list shorter than seven makes data.get throw after the earlier days are
                // inserted; the catch only logs it. Entries after index 6 are ignored.
                for (int i = 0; i < WEEK_DAY_COUNT; i++) {
                    ContentValues values = ContentValueClass.buildAttendanceValues(data.get(i), account);
                    db.insert(TABLE_INOUT, null, values);
                }
            }
        } catch (Exception e) {
            DebugLog.logError("insertInoutData", e.getMessage());
        }
    }


    /**
     * Deletes every row of every table for all accounts. The tables themselves stay, so later
     * saves work without recreating the schema.
     */
    public void clearAllData() {
        SQLiteDatabase db = null;
        try {
            db = instance.getWritableDatabase();
            if (db.isOpen()) {
                db.delete(TABLE_INTERACTION, null, null);
                db.delete(TABLE_INFORMATION, null, null);
                db.delete(TABLE_CONTACT, null, null);
                db.delete(TABLE_BANNER, null, null);
                db.delete(TABLE_HOMEWORK, null, null);
                db.delete(TABLE_NOTICE, null, null);
                db.delete(TABLE_ALBUM, null, null);
                db.delete(TABLE_RANK, null, null);
                db.delete(TABLE_MY_RANK, null, null);
                db.delete(TABLE_INOUT, null, null);

                // The upload tables have no name constants, so these literals must match the names
                // in createUploadTaskTable and createUploadPhotoTable.
                db.delete("uploadTask", null, null);
                db.delete("uploadPhoto", null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * SQLiteOpenHelper calls this only when the database file has no schema yet. It builds every
     * table at the current version, so columns that older versions gain through onUpgrade are
     * already part of these definitions.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createInteractionTable(db);
        createInformationTable(db);
        createContactTable(db);
        createBannerTable(db);
        createHomeworkTable(db);
        createNoticeTable(db);
        createAlbumTable(db);
        createRankTable(db);
        createMyRankTable(db);
        createInoutTable(db);

        // Creating both upload tables here matches what the upgrade branches add, so a fresh
        // install and an upgraded database end up with the same twelve tables.
        createUploadTaskTable(db);
        createUploadPhotoTable(db);
    }

    /**
     * Reports whether a table's stored CREATE statement contains the column name as text.
     * tableName null returns false without a query. A null columnName throws inside the try, is
     * logged and also gives false.
     */
    public boolean hasTableColumn(SQLiteDatabase db, String tableName, String columnName) {
        boolean ret = false;
        Cursor cursor = null;
        if (tableName != null) {
            try {
                // LIKE matches anywhere in the stored SQL, and SQLite's LIKE ignores ASCII case.
                // Asking msg_contact for "name" is therefore true because of "babyName", even
                // before a column called name is checked. ALTER TABLE ADD COLUMN rewrites the
                // stored statement, so added columns are found too.
                cursor = db.rawQuery("select count(1) as c from sqlite_master where type ='table' and name = ? and sql like ?",
                        new String[]{tableName.trim(), "%" + columnName.trim() + "%"});
                // count(1) always returns one row, so this branch runs whenever the query
                // succeeds, and the result is true exactly when the count is above zero.
                if (cursor.moveToNext()) {
                    if(cursor.getInt(0) > 0) {
                        ret = true;
                    } else {
                        ret = false;
                    }
                }
                cursor.close();
            } catch (Exception e) {
                // Any failure, including a missing database or a null columnName, is logged here,
                // and the method returns the default false.
                DebugLog.logError(LOG_TAG,"judge table column is error!");
            } finally {
                if(cursor != null) {
                    cursor.close();
                }
            }
        }
        return ret;
    }

    /**
     * Runs when the stored version is lower than DATABASE_VERSION. Each branch applies all the
     * changes needed to go from that exact old version to version 6.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DebugLog.logWarn(LOG_TAG, "Upgrading database from version "
                + oldVersion + " to " + newVersion + ".");
        // The branches test oldVersion for equality, so for old versions 1 to 5 exactly one branch
        // runs. Starting from 3, it adds the rank and feed columns and creates both upload tables.
        if (newVersion > oldVersion) {
            // Wrapping the steps in one transaction means either all of a branch's changes are
            // kept or none are.
            db.beginTransaction();
            try {
                // Version 1 lacks the contact, album, rank and feed columns and both upload
                // tables, so this branch applies every step.
                if (oldVersion == 1) {
                    alterContactTable(db);
                    alterAlbumTable(db);
                    alterRankTable(db);

                    createUploadTaskTable(db);
                    createUploadPhotoTable(db);
                }
                if (oldVersion == 2) {
                    alterAlbumTable(db);
                    alterRankTable(db);

                    createUploadTaskTable(db);
                    createUploadPhotoTable(db);
                }
                if (oldVersion == 3) {
                    alterRankTable(db);

                    createUploadTaskTable(db);
                    createUploadPhotoTable(db);
                }
                // Databases created at version 4 already have every column and need only the two
                // upload tables. The "if not exists" clause makes creating a table that is already
                // there harmless.
                if (oldVersion == 4) {
                    createUploadTaskTable(db);
                    createUploadPhotoTable(db);
                }
                // Version 5 already has uploadTask, so only uploadPhoto is added.
                if (oldVersion == 5) {
                    createUploadPhotoTable(db);
                }

                // Reached only when every step succeeded. If any step throws, the Throwable is
                // caught and logged, this call is skipped, and endTransaction rolls all of the
                // branch's changes back.
                db.setTransactionSuccessful();
            } catch (Throwable ex) {
                DebugLog.logError(LOG_TAG, ex.getMessage(), ex);
            } finally {
                // Called in finally so the transaction is always closed, both after a commit and
                // after a rollback.
                db.endTransaction();
            }


            if (newVersion != newVersion) {
                throw new IllegalStateException(
                        "error upgrading the database to version " + newVersion);
            }
        }
    }

    /**
     * Number of notices saveNoticeData writes per account.
     */
    public static final int NOTICE_COUNT = 4;
    /**
     * Number of homework groups saveHomeworkData reads from its list.
     */
    public static final int HOMEWORK_DAY_COUNT = 5;
    /**
     * Number of attendance records saveInoutData writes per account.
     */
    public static final int WEEK_DAY_COUNT = 7;

}
