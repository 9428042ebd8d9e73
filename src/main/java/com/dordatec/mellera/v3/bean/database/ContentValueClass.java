/*
 * Converts the app's model objects to and from rows of the local SQLite cache. Each build method
 * copies one object's getters into an Android ContentValues keyed by column name, for an insert or
 * update done elsewhere; most also write the given account into an "account" column. Each read
 * method walks a Cursor from its first row, rebuilds objects through setters using the same column
 * names, and returns them in cursor order. A build method and its read method must use matching
 * column names, or a value written by one is lost or misread by the other. readHomeworkGroups also
 * splits its rows into runs that share a publish day.
 */
package com.dordatec.mellera.v3.bean.database;

import android.content.ContentValues;
import android.database.Cursor;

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
import com.dordatec.mellera.v3.tools.CalendarUtil;
import com.dordatec.mellera.v3.tools.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so nothing needs to be created or set up before calling
 * them.
 */
public class ContentValueClass {

    /**
     * Booleans go in as 1 or 0 because SQLite has no boolean type; readAlbums turns exactly 1 back
     * into true and any other value into false.
     */
    public static ContentValues buildAlbumValues(AlbumInfo albumInfo, String account) {
        ContentValues values = new ContentValues();
        values.put("id", albumInfo.getId());
        values.put("logo", albumInfo.getThumbnail());
        values.put("browseNum", albumInfo.getBrowseNum());
        values.put("name", albumInfo.getTitle());
        // The "lastPhotoTime" column is filled from getAlbumId, and readAlbums puts that column
        // back through setAlbumId, so the value survives a round trip despite the column name.
        values.put("lastPhotoTime", albumInfo.getAlbumId());
        values.put("photoNum", albumInfo.getPhotoNumber());
        values.put("isChoose", albumInfo.isSelected() ? 1 : 0);
        values.put("account", account);
        return values;
    }

    /**
     * No account column is written for banners, unlike most other builders here. The "id" column
     * gets createTime and "linkId" gets startTime, and readBanners reads them back into the same
     * two fields.
     */
    public static ContentValues buildBannerValues(Banner banner) {
        ContentValues values = new ContentValues();
        values.put("id", banner.getCreateTime());
        values.put("info", banner.getTitle());
        values.put("linkId", banner.getStartTime());
        values.put("logoUrl", banner.getUrl());
        values.put("type", banner.getType());
        return values;
    }

    /**
     * No account is written for information rows. The sort order goes into the "type" column, and
     * the three flags are stored as 1 or 0 for readInformations to compare against 1.
     */
    public static ContentValues buildInformationValues(Information info) {
        ContentValues values = new ContentValues();
        values.put("id", info.getId());
        values.put("logo", info.getCoverUrl());
        values.put("window", info.getWindowId());
        values.put("title", info.getTitle());
        values.put("time", info.getPublishDate());
        values.put("type", info.getSortOrder());
        values.put("isLast", info.isLast() ? 1 : 0);
        values.put("isTime", info.isTime() ? 1 : 0);
        values.put("isFirst", info.isFirst() ? 1 : 0);
        return values;
    }

    /**
     * The read flag is stored under "isLook" and the view count under "browseTimes"; readNotices
     * uses the same names to restore them.
     */
    public static ContentValues buildNoticeValues(Notice notice, String account) {
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("id", notice.getId());
        values.put("title", notice.getTitle());
        values.put("sendTime", notice.getSendTime());
        values.put("content", notice.getContent());
        values.put("logoUrl", notice.getLogoUrl());
        values.put("browseTimes", notice.getViewCount());
        values.put("isTop", notice.isTop() ? 1 : 0);
        values.put("senderId", notice.getSenderId());
        values.put("isLook", notice.isRead() ? 1 : 0);
        return values;
    }

    /**
     * Every field of the attendance entry is copied one to one, plus the account; readAttendances
     * reads the numeric ids back as int.
     */
    public static ContentValues buildAttendanceValues(AttendanceUserListInfo inOutInfo, String account) {
        ContentValues values = new ContentValues();
        values.put("id", inOutInfo.getId());
        values.put("date", inOutInfo.getDate());
        values.put("userId", inOutInfo.getUserId());
        values.put("userType", inOutInfo.getUserType());
        values.put("weekday", inOutInfo.getWeekday());
        values.put("inTime", inOutInfo.getInTime());
        values.put("outTime", inOutInfo.getOutTime());
        values.put("schoolId", inOutInfo.getSchoolId());
        values.put("classId", inOutInfo.getClassId());
        values.put("account", account);
        return values;
    }

    /**
     * The publish date is stored as given in "date". readHomeworkGroups later takes its day part
     * to decide which rows share a group, so the string format stored here controls the grouping.
     */
    public static ContentValues buildHomeworkValues(BabyHomework babyHomework, String account) {
        ContentValues values = new ContentValues();
        values.put("id", babyHomework.getHomeworkId());
        values.put("teacherName", babyHomework.getTeacherName());
        values.put("teacherLogo", babyHomework.getTeacherLogo());
        values.put("title", babyHomework.getTitle());
        values.put("date", babyHomework.getPublishDate());
        values.put("feedbackNum", babyHomework.getSubmitCount());
        values.put("account", account);
        return values;
    }

    /**
     * Several values go into columns with other names: the user id into "sourceId", the image URL
     * into "sendTimeNew" and the content into "title". readInteractionDynamics reads them back the
     * same way.
     */
    public static ContentValues buildDynamicValues(InteractionDynamic dynamic, String account) {
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("id", dynamic.getId());
        values.put("logoUrl", dynamic.getLogoUrl());
        values.put("sourceId", dynamic.getUserId());
        values.put("type", dynamic.getType());
        values.put("sendTime", dynamic.getCreateTime());
        values.put("sendTimeNew", dynamic.getImageUrl());
        values.put("title", dynamic.getContent());
        return values;
    }

    /**
     * Only the rank, the points and the account are written; readMyRank reads just the first row
     * of its cursor.
     */
    public static ContentValues buildMyRankValues(MyRank rank, String account) {
        ContentValues values = new ContentValues();
        values.put("currentRank", rank.getRank());
        values.put("currentScore", rank.getPoints());
        values.put("account", account);
        return values;
    }

    /**
     * The relation is written at full width here, but readRanks narrows it to a short when reading
     * it back.
     */
    public static ContentValues buildRankValues(RankInfo rankInfo, String account) {
        ContentValues values = new ContentValues();
        values.put("name", rankInfo.getName());
        values.put("relation", rankInfo.getRelation());
        values.put("logoUrl", rankInfo.getLogoUrl());
        values.put("schoolName", rankInfo.getSchoolName());
        values.put("rankStatus", rankInfo.getRankStatus());
        values.put("currentRank", rankInfo.getCurrentRank());
        values.put("scoreNum", rankInfo.getScoreNum());
        values.put("account", account);
        values.put("nickName", rankInfo.getNickName());
        return values;
    }

    /**
     * The selection flag and its text are written to separate columns, "isTitle" as 1 or 0 and
     * "title"; readContacts joins them again in one setSelection call.
     */
    public static ContentValues buildContactValues(ContactInfo contactInfo, String account) {
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("babyName", contactInfo.getBabyName());
        values.put("fatherName", contactInfo.getFatherName());
        values.put("fatherTel", contactInfo.getFatherTel());
        values.put("isTitle", contactInfo.isSelected() ? 1 : 0);
        values.put("logoUrl", contactInfo.getLogoUrl());
        values.put("motherName", contactInfo.getMotherName());
        values.put("motherTel", contactInfo.getMotherTel());
        values.put("name", contactInfo.getName());
        values.put("relation", contactInfo.getRole());
        values.put("tel", contactInfo.getPhone());
        values.put("title", contactInfo.getSelectionText());
        values.put("userType", contactInfo.getKind());
        values.put("username",contactInfo.getAccount());
        values.put("registerstate",contactInfo.getRegisterState());
        return values;
    }


    /**
     * Every list reader here follows the same pattern. A null cursor gives null, a cursor with no
     * rows gives an empty list, and an exception part way through keeps the objects built so far.
     * The cursor is left open and positioned after the last row read, so closing it is up to the
     * caller.
     */
    public static List<InteractionDynamic> readInteractionDynamics(Cursor c) {
        List<InteractionDynamic> listDynamic = null;
        if (c != null) {
            listDynamic = new ArrayList<InteractionDynamic>();
            try {
                // moveToFirst is false when there are no rows, which skips the loop and returns
                // the empty list.
                if (c.moveToFirst()) {
                    int resultCounts = c.getCount();
                    // The loop runs getCount times rather than testing the result of moveToNext.
                    // Each pass ends by moving one row on, so pass i reads row i.
                    for (int i = 0; i < resultCounts; i++) {
                        InteractionDynamic dynamic = new InteractionDynamic();
                        // The column index is looked up again for every row and every field; if a
                        // column is missing from the query, the read fails and the catch below
                        // ends the loop.
                        dynamic.setId(c.getLong(c.getColumnIndex("id")));
                        dynamic.setUserId(c.getLong(c.getColumnIndex("sourceId")));
                        dynamic.setContent(c.getString(c.getColumnIndex("title")));
                        dynamic.setCreateTime(c.getLong(c.getColumnIndex("sendTime")));
                        dynamic.setImageUrl(c.getString(c.getColumnIndex("sendTimeNew")));
                        dynamic.setLogoUrl(c.getString(c.getColumnIndex("logoUrl")));
                        dynamic.setType(c.getInt(c.getColumnIndex("type")));
                        listDynamic.add(dynamic);
                        c.moveToNext();
                    }
                }
            } catch (Exception e) {
                // Any exception stops reading. Objects added before it stay in the returned list,
                // and only the exception message is logged.
                DebugLog.logError("getInteractionData", e.getMessage());
            }
        }
        return listDynamic;
    }

    /**
     * Same reading pattern as readInteractionDynamics: null for a null cursor, an empty list for
     * no rows, and a partial list if reading fails.
     */
    public static List<Information> readInformations(Cursor c) {
        List<Information> listInformation = null;
        if (c != null) {
            listInformation = new ArrayList<Information>();
            try {
                if (c.moveToFirst()) {
                    int resultCounts = c.getCount();
                    for (int i = 0; i < resultCounts; i++) {
                        Information information = new Information();
                        information.setId(c.getLong(c.getColumnIndex("id")));
                        information.setTitle(c.getString(c.getColumnIndex("title")));
                        information.setPublishDate(c.getString(c.getColumnIndex("time")));
                        information.setSortOrder(c.getInt(c.getColumnIndex("type")));
                        information.setCoverUrl(c.getString(c.getColumnIndex("logo")));
                        // Only a stored value of exactly 1 counts as true, so 0 and any other
                        // number both give false.
                        information.setTime(c.getInt(c.getColumnIndex("isTime")) == 1);
                        information.setFirst(c.getInt(c.getColumnIndex("isFirst")) == 1);
                        information.setLast(c.getInt(c.getColumnIndex("isLast")) == 1);
                        listInformation.add(information);
                        c.moveToNext();
                    }
                }
            } catch (Exception e) {
                DebugLog.logError("getInformationData", e.getMessage());
            }
        }
        return listInformation;
    }

    /**
     * Restores contacts written by buildContactValues. Null, empty and failure cases behave as in
     * the other list readers.
     */
    public static List<ContactInfo> readContacts(Cursor c) {
        List<ContactInfo> listContact = null;
        if (c != null) {
            listContact = new ArrayList<ContactInfo>();
            try {
                if (c.moveToFirst()) {
                    int resultCounts = c.getCount();
                    for (int i = 0; i < resultCounts; i++) {
                        ContactInfo contactInforemation = new ContactInfo();
                        contactInforemation.setLogoUrl(c.getString(c.getColumnIndex("logoUrl")));
                        contactInforemation.setName(c.getString(c.getColumnIndex("name")));
                        contactInforemation.setPhone(c.getString(c.getColumnIndex("tel")));
                        contactInforemation.setRole(c.getString(c.getColumnIndex("relation")));
                        contactInforemation.setBabyName(c.getString(c.getColumnIndex("babyName")));
                        contactInforemation.setFatherName(c.getString(c.getColumnIndex("fatherName")));
                        contactInforemation.setFatherTel(c.getString(c.getColumnIndex("fatherTel")));
                        contactInforemation.setMotherName(c.getString(c.getColumnIndex("motherName")));
                        contactInforemation.setMotherTel(c.getString(c.getColumnIndex("motherTel")));
                        // Both columns are read before the call, and the flag and the text are
                        // handed to setSelection together.
                        contactInforemation.setSelection(c.getInt(c.getColumnIndex("isTitle")) == 1, c.getString(c.getColumnIndex("title")));
                        contactInforemation.setKind(c.getInt(c.getColumnIndex("userType")));
                        contactInforemation.setAccount(c.getString(c.getColumnIndex("username")));
                        contactInforemation.setRegisterState(c.getInt(c.getColumnIndex("registerstate")));
                        listContact.add(contactInforemation);
                        c.moveToNext();
                    }
                }
            } catch (Exception e) {
                DebugLog.logError("getContactData", e.getMessage());
            }

        }
        return listContact;
    }

    /**
     * The "id" and "linkId" columns are mapped back to createTime and startTime, mirroring
     * buildBannerValues.
     */
    public static List<Banner> readBanners(Cursor c) {
        List<Banner> listBanner = null;
        if (c != null) {
            listBanner = new ArrayList<Banner>();
            try {
                if (c.moveToFirst()) {
                    int resultCounts = c.getCount();
                    for (int i = 0; i < resultCounts; i++) {
                        Banner banner = new Banner();
                        banner.setCreateTime(c.getLong(c.getColumnIndex("id")));
                        banner.setStartTime(c.getLong(c.getColumnIndex("linkId")));
                        banner.setUrl(c.getString(c.getColumnIndex("logoUrl")));
                        banner.setType(c.getInt(c.getColumnIndex("type")));
                        banner.setTitle(c.getString(c.getColumnIndex("info")));
                        listBanner.add(banner);
                        c.moveToNext();
                    }
                }
            } catch (Exception e) {
                DebugLog.logError("getBannerData", e.getMessage());
            }
        }
        return listBanner;
    }

    /**
     * Reads homework rows and returns them as a list of groups, each holding consecutive rows with
     * the same publish day. Unlike the other readers, it returns null both for a null cursor and
     * when no row could be read. If reading fails part way, the rows read so far are still
     * grouped.
     */
    public static List<ArrayList<BabyHomework>> readHomeworkGroups(Cursor c) {
        List<ArrayList<BabyHomework>> listHomeworkGoups = null;
        if (c != null) {
            listHomeworkGoups = new ArrayList<ArrayList<BabyHomework>>();
            // Rows are first collected into one flat list, and grouping happens only after the
            // cursor has been read.
            ArrayList<BabyHomework> listHomework = new ArrayList<BabyHomework>();
            try {
                if (c.moveToFirst()) {
                    int resultCounts = c.getCount();
                    for (int i = 0; i < resultCounts; i++) {
                        BabyHomework babyHomework = new BabyHomework();
                        babyHomework.setHomeworkId(c.getLong(c.getColumnIndex("id")));
                        babyHomework.setTeacherName(c.getString(c.getColumnIndex("teacherName")));
                        babyHomework.setTeacherLogo(c.getString(c.getColumnIndex("teacherLogo")));
                        babyHomework.setSubmitCount(c.getInt(c.getColumnIndex("feedbackNum")));
                        babyHomework.setTitle(c.getString(c.getColumnIndex("title")));
                        babyHomework.setPublishDate(c.getString(c.getColumnIndex("date")));
                        listHomework.add(babyHomework);
                        c.moveToNext();
                    }
                }
            } catch (Exception e) {
                DebugLog.logError("getHomeworkData", e.getMessage());
            }
            // Grouping only merges neighbours, so rows must come sorted by date to get one group
            // per day. Days D1, D1, D2 give [[D1, D1], [D2]], while D1, D2, D1 give three groups.
            if (listHomework.size() != 0) {
                // group consecutive homework entries that fall on the same day
                ArrayList<BabyHomework> listHomeworkItem = null;
                for (int i = 0; i <= listHomework.size() - 1; i++) {
                    // A new group list starts on the first row and after each group is closed.
                    if (listHomeworkItem == null)
                        listHomeworkItem = new ArrayList<BabyHomework>();
                    // Days are compared as the strings returned by CalendarUtil.getDatePart, so
                    // two timestamps on the same day must give equal strings.
                    String currentHomeworkDate = CalendarUtil.getDatePart(listHomework.get(i).getPublishDate());
                    String nextHomeworkDate = null;
                    // The last row is compared with itself, so the loop never closes the final
                    // group; the add after the loop does that.
                    if (i == listHomework.size() - 1)
                        nextHomeworkDate = currentHomeworkDate;
                    else
                        nextHomeworkDate = CalendarUtil.getDatePart(listHomework.get(i + 1).getPublishDate());
                    listHomeworkItem.add(listHomework.get(i));
                    // A group is closed when the next row falls on another day. For days D1, D1,
                    // D2, rows 0 and 1 share a group, which closes at row 1. Row 2 then starts a
                    // new group that the add after the loop closes.
                    if (!currentHomeworkDate.equals(nextHomeworkDate)) {
                        listHomeworkGoups.add(listHomeworkItem);
                        listHomeworkItem = null;
                    }
                }
                // listHomeworkItem is never null here, because the last pass always adds a row and
                // never clears it.
                listHomeworkGoups.add(listHomeworkItem);
            } else {
                // no homework read: the result is null
                listHomeworkGoups = null;
            }
        }
        return listHomeworkGoups;
    }

    /**
     * Restores notices written by buildNoticeValues. Null, empty and failure cases behave as in
     * the other list readers.
     */
    public static List<Notice> readNotices(Cursor c) {
        List<Notice> listNotice = null;
        if (c != null) {
            listNotice = new ArrayList<Notice>();
            try {
                if (c.moveToFirst()) {
                    int resultCounts = c.getCount();
                    for (int i = 0; i < resultCounts; i++) {
                        Notice notice = new Notice();
                        notice.setId(c.getLong(c.getColumnIndex("id")));
                        notice.setTitle(c.getString(c.getColumnIndex("title")));
                        // The sender id is read as an int, even though buildNoticeValues writes it
                        // with whatever type getSenderId returns.
                        notice.setSenderId(c.getInt(c.getColumnIndex("senderId")));
                        notice.setSendTime(c.getString(c.getColumnIndex("sendTime")));
                        notice.setLogoUrl(c.getString(c.getColumnIndex("logoUrl")));
                        notice.setContent(c.getString(c.getColumnIndex("content")));
                        // Top and read flags are true only for a stored 1.
                        notice.setTop(c.getInt(c.getColumnIndex("isTop")) == 1);
                        notice.setRead(c.getInt(c.getColumnIndex("isLook")) == 1);
                        notice.setViewCount(c.getInt(c.getColumnIndex("browseTimes")));
                        listNotice.add(notice);
                        c.moveToNext();
                    }
                }
            } catch (Exception e) {
                DebugLog.logError("getNoticeData", e.getMessage());
            }
        }
        return listNotice;
    }

    /**
     * Restores albums written by buildAlbumValues, with the album id coming from the
     * "lastPhotoTime" column.
     */
    public static List<AlbumInfo> readAlbums(Cursor c) {
        List<AlbumInfo> listAlbum = null;
        if (c != null) {
            listAlbum = new ArrayList<AlbumInfo>();
            try {
                if (c.moveToFirst()) {
                    int resultCounts = c.getCount();
                    for (int i = 0; i < resultCounts; i++) {
                        AlbumInfo albumInfo = new AlbumInfo();
                        albumInfo.setId(c.getLong(c.getColumnIndex("id")));
                        albumInfo.setThumbnail(c.getString(c.getColumnIndex("logo")));
                        albumInfo.setTitle(c.getString(c.getColumnIndex("name")));
                        albumInfo.setPhotoNumber(c.getInt(c.getColumnIndex("photoNum")));
                        albumInfo.setBrowseNum(c.getInt(c.getColumnIndex("browseNum")));
                        albumInfo.setAlbumId(c.getString(c.getColumnIndex("lastPhotoTime")));
                        albumInfo.setSelected(c.getInt(c.getColumnIndex("isChoose")) == 1);
                        listAlbum.add(albumInfo);
                        c.moveToNext();
                    }
                }
            } catch (Exception e) {
                DebugLog.logError("getAlbumData", e.getMessage());
            }
        }
        return listAlbum;
    }

    /**
     * Restores ranking entries written by buildRankValues. Null, empty and failure cases behave as
     * in the other list readers.
     */
    public static List<RankInfo> readRanks(Cursor c) {
        List<RankInfo> listRank = null;
        if (c != null) {
            listRank = new ArrayList<RankInfo>();
            try {
                if (c.moveToFirst()) {
                    int resultCounts = c.getCount();
                    for (int i = 0; i < resultCounts; i++) {
                        RankInfo rankInfo = new RankInfo();
                        rankInfo.setName(c.getString(c.getColumnIndex("name")));
                        rankInfo.setNickName(c.getString(c.getColumnIndex("nickName")));
                        rankInfo.setLogoUrl(c.getString(c.getColumnIndex("logoUrl")));
                        rankInfo.setCurrentRank(c.getInt(c.getColumnIndex("currentRank")));
                        rankInfo.setRankStatus(c.getInt(c.getColumnIndex("rankStatus")));
                        // The int is cast to short, so values outside -32768 to 32767 wrap around;
                        // for example, 70000 would be read back as 4464.
                        rankInfo.setRelation((short) c.getInt(c.getColumnIndex("relation")));
                        rankInfo.setSchoolName(c.getString(c.getColumnIndex("schoolName")));
                        rankInfo.setScoreNum(c.getInt(c.getColumnIndex("scoreNum")));
                        listRank.add(rankInfo);
                        c.moveToNext();
                    }
                }
            } catch (Exception e) {
                DebugLog.logError("getRankData", e.getMessage());
            }
        }
        return listRank;
    }

    /**
     * Reads only the first row. A null or empty cursor gives null rather than an empty object. If
     * reading fails after the object is created, the partly filled MyRank is still returned.
     */
    public static MyRank readMyRank(Cursor c) {
        MyRank myRank = null;
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    myRank = new MyRank();
                    myRank.setRank(c.getInt(c.getColumnIndex("currentRank")));
                    myRank.setPoints(c.getInt(c.getColumnIndex("currentScore")));
                }
            } catch (Exception e) {
                DebugLog.logError("getMyRankData", e.getMessage());
            }
        }
        return myRank;
    }

    /**
     * Restores attendance entries. The id, user id, school id and class id are all read as int.
     */
    public static List<AttendanceUserListInfo> readAttendances(Cursor c) {
        List<AttendanceUserListInfo> listInOut = null;
        if (c != null) {
            listInOut = new ArrayList<AttendanceUserListInfo>();
            try {
                if (c.moveToFirst()) {
                    int resultCounts = c.getCount();
                    for (int i = 0; i < resultCounts; i++) {
                        AttendanceUserListInfo inoutInfo = new AttendanceUserListInfo();
                        inoutInfo.setId(c.getInt(c.getColumnIndex("id")));
                        inoutInfo.setDate(c.getString(c.getColumnIndex("date")));
                        inoutInfo.setUserId(c.getInt(c.getColumnIndex("userId")));
                        inoutInfo.setUserType(c.getInt(c.getColumnIndex("userType")));
                        inoutInfo.setWeekday(c.getString(c.getColumnIndex("weekday")));
                        inoutInfo.setInTime(c.getString(c.getColumnIndex("inTime")));
                        inoutInfo.setOutTime(c.getString(c.getColumnIndex("outTime")));
                        inoutInfo.setSchoolId(c.getInt(c.getColumnIndex("schoolId")));
                        inoutInfo.setClassId(c.getInt(c.getColumnIndex("classId")));
                        listInOut.add(inoutInfo);
                        c.moveToNext();
                    }
                }
            } catch (Exception e) {
                DebugLog.logError("getInoutData", e.getMessage());
            }
        }
        return listInOut;
    }
}
