/*
 * Stores pending upload tasks in the uploadTask SQLite table and turns them back into the content
 * objects shown while they are still uploading. Writes go through insertTask, saveTask and
 * updateTask, and reads go through queryByKey and queryByTaskType. Every read builds its
 * UploadTask with fromCursor, which also restores the task's UploadFile list from the
 * uploadFileJson column. The taskType column selects the kind of content: toNotices reads type 1,
 * toFoodbooks 3, toCourses 4, toHomeworks 5 and toMySpaceItems 6. Each converter reverses the
 * query order and fills author fields from UserInfo's current user. Rows are matched by the key
 * column, which holds the task's name.
 */
package com.dordatec.mellera.v3.bean.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.bean.common.UploadTask;
import com.dordatec.mellera.v3.bean.information.Notice;
import com.dordatec.mellera.v3.bean.interaction.Course;
import com.dordatec.mellera.v3.bean.interaction.Foodbook;
import com.dordatec.mellera.v3.bean.interaction.Homework;
import com.dordatec.mellera.v3.bean.myspace.MySpaceItem;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DateUtils;
import com.dordatec.mellera.v3.tools.ListUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.ui.view.PickPhotoUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadTaskDBUtils {
    public static final String TABLE_NAME = "uploadTask";
    public static final String CREATE_TABLE_SQL = "create table if not exists uploadTask("
            + " title text,"
            + " content text,"
            + " account text,"
            + " imgPath text,"
            + " firstContent text,"
            + " createTime text,"
            + " key text,"
            + " taskType integer,"
            + " isComplete integer default 0,"
            + " classId integer," + " homeworkId text,"
            + " uploadFileJson text)";

    private SQLiteDatabase database;
    /**
     * Shared instance created by the first getInstance call; later calls return it and ignore
     * their database argument, so swapping handles needs setDatabase.
     */
    public static UploadTaskDBUtils uploadTaskDBUtils;

    public static UploadTaskDBUtils getInstance(SQLiteDatabase database) {
        if (uploadTaskDBUtils == null) {
            uploadTaskDBUtils = new UploadTaskDBUtils(database);
        }
        return uploadTaskDBUtils;
    }

    public UploadTaskDBUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void setDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Deletes every task row for all accounts.
     */
    public void deleteAll() {
        if (database != null) {
            database.delete(TABLE_NAME, null, null);
        }
    }

    public ArrayList<UploadTask> queryByTaskType(int taskType) {
        ArrayList<UploadTask> tasks = new ArrayList<UploadTask>();

        // An empty current account gives an empty list without querying.
        if (database != null && !StringUtil.isEmpty(UserInfo.getCurrentUser().getAccount())) {
            StringBuffer buffer = new StringBuffer();
            Cursor cursor = null;
            buffer.append("select * from uploadTask where account = ?");

            // A taskType of -1 drops the type filter and returns all of the current account's
            // tasks. Any other value becomes a second bound argument: for example, 4 gives "where
            // account = ? and taskType = ?" with the account and "4".
            if (taskType != -1) {
                buffer.append(" and taskType = ?");
                cursor = database.rawQuery(buffer.toString(),
                        new String[] { UserInfo.getCurrentUser().getAccount(), taskType + "" });
            } else {
                cursor = database.rawQuery(buffer.toString(),
                        new String[] { UserInfo.getCurrentUser().getAccount() });
            }

            // Each pass maps the current row before advancing, so the list follows cursor order;
            // the to* converters then walk it backwards.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                for (int index = 0; index < cursor.getCount(); index++) {
                    UploadTask task = fromCursor(cursor);
                    cursor.moveToNext();
                    tasks.add(task);
                }
            }

            if (cursor != null) {
                cursor.close();
            }
        }

        return tasks;
    }

    public boolean updateAllComplete(int isComplete) {
        boolean isSuccess = false;

        if (database != null) {
            ContentValues values = new ContentValues();
            values.put("isComplete", isComplete);

            // No where clause is given, so isComplete is written on every row of the table, for
            // all accounts. Returns true if at least one row was changed.
            int count = database.update(TABLE_NAME, values, null, null);
            isSuccess = count > 0;
        }

        return isSuccess;
    }

    /**
     * Builds a task from the current row without moving the cursor. Columns land in differently
     * named fields: title goes to uploadUrl, taskType to uploadState, isComplete to progress, key
     * to taskName, createTime to videoUrl, classId to sortOrder and homeworkId to note.
     */
    private UploadTask fromCursor(Cursor cursor) {
        UploadTask task = new UploadTask();

        task.setUploadUrl(cursor.getString(cursor.getColumnIndex("title")));
        task.setUploadPath(cursor.getString(cursor.getColumnIndex("content")));
        task.setUploadState(cursor.getInt(cursor.getColumnIndex("taskType")));
        task.setProgress(cursor.getInt(cursor.getColumnIndex("isComplete")));
        task.setTaskName(cursor.getString(cursor.getColumnIndex("key")));
        task.setVideoUrl(cursor.getString(cursor.getColumnIndex("createTime")));
        task.setLogoUrl(cursor.getString(cursor.getColumnIndex("imgPath")));
        // content and firstContent are both read into uploadPath, and this call runs last, so
        // firstContent is the value kept. insertTask and saveTask write the same uploadPath to
        // both columns.
        task.setUploadPath(cursor.getString(cursor.getColumnIndex("firstContent")));
        task.setFiles(task.parseFiles(cursor.getString(cursor.getColumnIndex("uploadFileJson"))));
        task.setSortOrder(cursor.getInt(cursor.getColumnIndex("classId")));
        task.setNote(cursor.getString(cursor.getColumnIndex("homeworkId")));

        // fileCount is set only when the task has files, taken from the first file's upload type.
        // For taskType 6 it is remapped: 0 becomes 1, 1 becomes 4, and any other value is kept.
        // For example, a type 6 task whose first file has upload type 1 gets fileCount 4, which
        // toMySpaceItems passes on as the item's infoType.
        if (task.getFiles().size() > 0) {
            task.setFileCount(task.getFiles().get(0).getUploadType());

            if (task.getUploadState() == 6) {
                if (task.getFileCount() == 0) {
                    task.setFileCount(1);
                } else if (task.getFileCount() == 1) {
                    task.setFileCount(4);
                }
            }
        }
        if (task.getUploadState() == 4 || task.getUploadState() == 3
                || task.getUploadState() == 5 || task.getUploadState() == 2) {
            task.setUploadPath(task.getUploadPath());
        }

        return task;
    }

    public UploadTask queryByKey(String key) {
        UploadTask task = null;

        // The lookup covers all accounts and returns null if nothing matches. With several
        // matches, the last row read wins. saveTask relies on this null result to choose between
        // insert and update.
        if (database != null) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("select * from uploadTask where key = ?");

            Cursor cursor = database.rawQuery(buffer.toString(), new String[] { key });

            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                for (int index = 0; index < cursor.getCount(); index++) {
                    task = fromCursor(cursor);
                    cursor.moveToNext();
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return task;
    }

    public boolean updateTask(UploadTask task) {
        boolean isSuccess = true;

        // Only isComplete and uploadFileJson are rewritten, from progress and getFilesJson; the
        // other stored columns keep their values. Returns true if a row keyed by the task's name
        // changed.
        if (task != null && database != null) {
            ContentValues values = new ContentValues();
            values.put("isComplete", task.getProgress());
            values.put("uploadFileJson", task.getFilesJson());

            int count = database.update(TABLE_NAME, values, "key = ?",
                    new String[] { task.getTaskName() });
            isSuccess = count > 0;
        } else {
            isSuccess = false;
        }

        return isSuccess;
    }

    public boolean deleteByKey(String key) {
        boolean iseDeleteSuccess = true;

        // An empty key returns false without deleting. Otherwise it returns true when at least one
        // row with that key was removed.
        if (!StringUtil.isEmpty(key) && database != null) {
            int count = database.delete(TABLE_NAME, "key = ?", new String[] { key });
            iseDeleteSuccess = count > 0;
        } else {
            iseDeleteSuccess = false;
        }

        return iseDeleteSuccess;
    }

    public void insertTask(UploadTask task) {
        // Always inserts, with isComplete forced to 0 and account taken from the current user. A
        // task whose key already exists gets a second row. uploadPath is written to both content
        // and firstContent.
        if (task != null && database != null) {
            ContentValues values = new ContentValues();
            values.put("title", task.getUploadUrl());
            values.put("content", task.getUploadPath());
            values.put("account", UserInfo.getCurrentUser().getAccount());
            values.put("imgPath", task.getLogoUrl());
            values.put("firstContent", task.getUploadPath());

            values.put("createTime", task.getVideoUrl());
            values.put("taskType", task.getUploadState());
            values.put("key", task.getTaskName());
            values.put("isComplete", 0);
            values.put("uploadFileJson", task.getFilesJson());

            values.put("classId", task.getSortOrder());
            values.put("homeworkId", task.getNote());
            database.insert(TABLE_NAME, null, values);
        }
    }

    public void saveTask(UploadTask task) {
        if (task != null && database != null) {
            ContentValues values = new ContentValues();
            values.put("title", task.getUploadUrl());
            values.put("content", task.getUploadPath());
            values.put("account", UserInfo.getCurrentUser().getAccount());
            values.put("imgPath", task.getLogoUrl());
            values.put("firstContent", task.getUploadPath());

            values.put("createTime", task.getVideoUrl());
            values.put("taskType", task.getUploadState());
            values.put("isComplete", 0);
            values.put("uploadFileJson", task.getFilesJson());

            values.put("classId", task.getSortOrder());
            values.put("homeworkId", task.getNote());
            // Insert or update chosen by queryByKey. The key column is added only on insert,
            // because on update the row is matched by that same key. The update also rewrites
            // account to the current user and resets isComplete to 0, as insertTask does.
            if(queryByKey(task.getTaskName()) == null) {
                values.put("key", task.getTaskName());
                database.insert(TABLE_NAME, null, values);
            }else {
                database.update(TABLE_NAME, values, "key = ?", new String[] { task.getTaskName() });
            }
        }
    }

    public ArrayList<Notice> toNotices() {
        ArrayList<UploadTask> tasks = queryByTaskType(1);

        ArrayList<Notice> notices = new ArrayList<Notice>();
        if (!ListUtils.isEmpty(tasks)) {
            // Iterates from the last task to the first, so notices come out in the reverse of the
            // query order.
            for (int index = tasks.size() - 1; index >= 0; index--) {
                UploadTask task = tasks.get(index);

                Notice notice = new Notice();
                notice.setTitle(task.getUploadUrl());
                notice.setContent(task.getUploadPath());
                notice.setPending(true);
                notice.setLogoUrl(task.getLogoUrl());
                notice.setUploadTaskName(task.getTaskName());
                notice.setUploadState(task.getProgress());
                notice.setSenderId(UserInfo.getCurrentUser().getUserId());
                notice.setUserLogoUrl(UserInfo.getCurrentUser().getAvatarPath());
                // content is parsed as JSON only to look for a sender field; when one is present,
                // the source becomes the current user's display name. Content that is not valid
                // JSON just prints the exception, and the notice is still added without a source.
                try {
                    JSONObject json = new JSONObject(task.getUploadPath());
                    if (json.has("sender")) {
                        notice.setSource(UserInfo.getCurrentUser().getDisplayName());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                notices.add(notice);
            }
        }

        return notices;
    }

    public List<Course> toCourses(Context context) {
        ArrayList<UploadTask> tasks = queryByTaskType(4);

        List<Course> courses = new ArrayList<Course>();
        if (!ListUtils.isEmpty(tasks)) {
            // Same reversed walk as toNotices, over type 4 tasks. resolvePaths is called only
            // after files and photo type are set from the task.
            for (int index = tasks.size() - 1; index >= 0; index--) {
                UploadTask task = tasks.get(index);

                Course course = new Course();
                course.setSenderId(UserInfo.getCurrentUser().getUserId() + "");
                course.setSendTitle(task.getUploadUrl());
                course.setContent(task.getUploadPath());
                course.setContentType(task.getProgress());
                course.setNickname(UserInfo.getCurrentUser().getDisplayName());
                course.setLocation(task.getTaskName());// 这里为key标示
                course.setFiles(task.getFiles());
                course.setPhotoType(task.getFileCount());
                course.setLogoUrl(UserInfo.getCurrentUser().getAvatarPath());
                course.resolvePaths(context);
                courses.add(course);
            }
        }

        return courses;
    }

    public List<Foodbook> toFoodbooks(Context context) {
        ArrayList<UploadTask> tasks = queryByTaskType(3);

        List<Foodbook> foodbooks = new ArrayList<Foodbook>();
        // The query still runs, but a null context returns an empty list before any task is
        // converted.
        if (context != null && !ListUtils.isEmpty(tasks)) {
            for (int index = tasks.size() - 1; index >= 0; index--) {
                UploadTask task = tasks.get(index);

                Foodbook foodbook = new Foodbook();
                foodbook.setSenderId(UserInfo.getCurrentUser().getUserId() + "");
                foodbook.setSendTitle(task.getUploadUrl());
                foodbook.setContent(task.getUploadPath());
                foodbook.setContentType(task.getProgress());
                foodbook.setNickname(UserInfo.getCurrentUser().getDisplayName());
                foodbook.setLocation(task.getTaskName());// 这里为key标示
                foodbook.setFiles(task.getFiles());
                foodbook.setPhotoType(task.getFileCount());
                foodbook.resolvePaths(context);
                foodbook.setLogoUrl(UserInfo.getCurrentUser().getAvatarPath());
                foodbooks.add(foodbook);
            }
        }

        return foodbooks;
    }

    public List<Homework> toHomeworks(Context context) {
        ArrayList<UploadTask> tasks = queryByTaskType(5);

        List<Homework> homeworks = new ArrayList<Homework>();
        // The task key goes into the homework's remark and progress into its type.
        // resolveLocalUrls is called after the restored files are attached.
        if (!ListUtils.isEmpty(tasks)) {
            for (int index = tasks.size() - 1; index >= 0; index--) {
                UploadTask task = tasks.get(index);

                Homework homework = new Homework();
                homework.setContent(task.getUploadPath());
                homework.setType(task.getProgress());
                homework.setBabyName(UserInfo.getCurrentUser().getDisplayName());
                homework.setRemark(task.getTaskName());
                homework.setUploadFiles(task.getFiles());
                homework.setPhotoType(task.getFileCount());
                homework.resolveLocalUrls(context);
                homework.setBabyLogo(UserInfo.getCurrentUser().getAvatarPath());
                homeworks.add(homework);
            }
        }

        return homeworks;
    }

    public List<MySpaceItem> toMySpaceItems(Context context) {
        ArrayList<UploadTask> tasks = queryByTaskType(6);

        List<MySpaceItem> items = new ArrayList<MySpaceItem>();
        if (!ListUtils.isEmpty(tasks)) {
            for (int index = tasks.size() - 1; index >= 0; index--) {
                UploadTask task = tasks.get(index);

                MySpaceItem item = new MySpaceItem();
                item.setInfoType(task.getFileCount());
                item.setContent(task.getUploadPath());
                // Display time and create time both come from the clock at conversion, not from
                // the stored createTime column, so they change on each call.
                item.setDisplayTime(DateUtils.getCurrentDate("yyyy\u5e74MM\u6708dd\u65e5"));
                item.setCreateTime(DateUtils.formatDate(new Date()));
                item.setViewType(task.getProgress());
                item.setId(task.getTaskName());
                // images has one slot per file. Slots for non-photo files stay null, and when
                // several non-photo files exist, the logo and info URLs end up taken from the last
                // one.
                String[] images = new String[task.getFiles().size()];
                for (int i = 0; i < task.getFiles().size(); i++) {
                    UploadFile uploadFile = task.getFiles().get(i);

                    // 图片压缩后显示，其他类型记录封面和本地路径
                    if (uploadFile.getUploadType() == 0) {
                        images[i] = "file://"
                                + PickPhotoUtil.cropScaledImage(uploadFile.getLocalPath(),
                                        Constants.getHiddenCacheDir(context), Constants.SIZE_400,
                                        Constants.SIZE_400);
                    } else {
                        item.setLogoUrl("file://" + uploadFile.getLogoPath());
                        item.setInfoUrl("file://" + uploadFile.getLocalPath());
                    }
                }
                item.setImageUrls(images);
                items.add(item);
            }
        }

        return items;
    }
}
