/*
 * Converts the server's JSON replies for contacts, diets, courses, attendance, homework, notices,
 * comments, information windows, albums, photos, gifts, addresses, ranks, help answers and camera
 * points into bean objects. Some methods build a request from the hashed device id and the current
 * UserInfo through UrlUtil, fetch it with HttpUtil and parse the reply in one step. Others only
 * parse a body that the caller already fetched. Results come back either as a ConnResult return
 * value or as a ConnResult, a failure text or a bare code posted to a Handler through the
 * sendMessage helpers inherited from JsonParseUtilBase, which also supplies field readers such as
 * getInt, getStringOrEmpty and isMissingOrNull. Every parser reads "result" first and branches on
 * it, and the class keeps no state of its own beyond its log tag.
 */
package com.dordatec.mellera.v3.network;

import android.os.Handler;

import com.dordatec.mellera.v3.bean.album.AlbumInfo;
import com.dordatec.mellera.v3.bean.album.AlbumPackage;
import com.dordatec.mellera.v3.bean.album.PhotoInfo;
import com.dordatec.mellera.v3.bean.album.timealbum.AlbumProduct;
import com.dordatec.mellera.v3.bean.album.timealbum.AlbumProductPackage;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.help.CommonProblem;
import com.dordatec.mellera.v3.bean.help.CommonProblemDetail;
import com.dordatec.mellera.v3.bean.help.ProblemItem;
import com.dordatec.mellera.v3.bean.information.ArticleDetail;
import com.dordatec.mellera.v3.bean.information.ArticleItem;
import com.dordatec.mellera.v3.bean.information.ClassBean;
import com.dordatec.mellera.v3.bean.information.Comment;
import com.dordatec.mellera.v3.bean.information.Information;
import com.dordatec.mellera.v3.bean.information.InformationWindow;
import com.dordatec.mellera.v3.bean.information.Notice;
import com.dordatec.mellera.v3.bean.information.NoticeItem;
import com.dordatec.mellera.v3.bean.interaction.AttendanceCountInfo;
import com.dordatec.mellera.v3.bean.interaction.AttendanceManageInfo;
import com.dordatec.mellera.v3.bean.interaction.AttendanceUserListInfo;
import com.dordatec.mellera.v3.bean.interaction.AttendanceuserDetailInfo;
import com.dordatec.mellera.v3.bean.interaction.BabyCourse;
import com.dordatec.mellera.v3.bean.interaction.BabyDiet;
import com.dordatec.mellera.v3.bean.interaction.BabyHomework;
import com.dordatec.mellera.v3.bean.interaction.BabyInfoWithPhoneNum;
import com.dordatec.mellera.v3.bean.interaction.MyRank;
import com.dordatec.mellera.v3.bean.interaction.RankInfo;
import com.dordatec.mellera.v3.bean.score.MelleraGift;
import com.dordatec.mellera.v3.bean.score.MyOrder;
import com.dordatec.mellera.v3.bean.score.ProvinceCityArea;
import com.dordatec.mellera.v3.bean.score.ReceivingAddress;
import com.dordatec.mellera.v3.bean.user.AlbumPackageIntroduction;
import com.dordatec.mellera.v3.bean.user.ContactInfo;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.bean.video.EqmtPointBean;
import com.dordatec.mellera.v3.tools.CalendarUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DateUtils;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析类
 */
public class JsonParseUtil extends JsonParseUtilBase {

    /**
     * Every get* method here returns null when the body is null or cannot be parsed, or when any
     * required field read with get* throws JSONException. Otherwise it returns a ConnResult whose
     * resultCode is the server's "result". Code 0 fills resultData. The other codes handled read
     * "failInfo" with getString, so a failure reply without failInfo also ends as null. The parse*
     * methods report through Handler message codes instead of a return value. Methods that build a
     * URL run HttpUtil.httpGet inline, so they block the calling thread until the reply arrives.
     * In every URL, userId is filled from getUserId() and userType from getUserType(). When
     * not passed in, schoolId comes from getSchoolId() and classId from getClassId().
     */
    private static final String LOG_TAG = "JsonParseUtil";

    /**
     * Returns one flat list for a contact screen: a 学生 (student) header row and the member rows,
     * shown only to a teacher, then a 老师 (teacher) header row and the teacher rows. A section is
     * skipped, header included, when its array is absent or JSON null, so a non-teacher gets at
     * most the teacher section, and code 0 with neither array gives an empty list. The classId
     * argument goes into the URL, while the school comes from the current user.
     */
    public static ConnResult<List<ContactInfo>> getContactList(int classId) {
        List<ContactInfo> resultInfo = null;

        UserInfo u = UserInfo.getCurrentUser();
        String url = UrlUtil.buildUrl("member.do?phone&imei=%s&userId=%s&userType=%s&schoolId=%s&classId=%s",
                Constants.getHashedDeviceId(), u.getUserId(), u.getUserType(), u.getSchoolId(), classId);
        String json = HttpUtil.httpGet(url, "utf-8");

        ConnResult<List<ContactInfo>> response = null;
        if (StringUtil.isNotEmpty(json)) {
            DebugLog.logInfo("parseContactListResponse", json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                // The ConnResult is created only after the body parses as JSON, so a body that is
                // not JSON at all leaves response null without reaching the result read.
                response = new ConnResult<List<ContactInfo>>();
                response.setResultCode(jsonObject.getInt("result"));
                if (response.getResultCode() == 0) {
                    resultInfo = new ArrayList<ContactInfo>();
                    // The student block depends on the current user's role as well as on the data:
                    // a member array in a non-teacher's reply is ignored entirely, and no student
                    // header is added.
                    if (u.isTeacher() && !isMissingOrNull(jsonObject, "member")) {
                        JSONArray students = jsonObject.getJSONArray("member");
                        // Header rows are bare ContactInfo objects carrying only the
                        // setSelection(true, title) flag and its title; they get no kind, name or
                        // phone, so anything that walks the list must check that flag before
                        // reading contact fields.
                        ContactInfo stuTitle = new ContactInfo();
                        stuTitle.setSelection(true, "学生");
                        resultInfo.add(stuTitle);
                        // Member rows keep the server's order under their header; each array
                        // element must be a JSON object, otherwise getJSONObject throws and the
                        // whole reply becomes null.
                        for (int i = 0; i < students.length(); i++) {
                            JSONObject student = students.getJSONObject(i);
                            ContactInfo stu = new ContactInfo();
                            stu.setLogoUrl(getStringOrEmpty(student, "logoUrl"));
                            stu.setLevel(getInt(student, "level"));
                            stu.setName(getStringOrEmpty(student, "name"));
                            stu.setPhone(getStringOrEmpty(student, "tel"));
                            // A null or empty relation falls back to 家长 (parent), and the role
                            // text joins the baby name and the relation with 的. Example: babyName
                            // Lily with an empty relation gives Lily的家长, and with relation 妈妈 it
                            // gives Lily的妈妈.
                            String role = getStringOrEmpty(student, "relation");
                            if (role == null || role.equals("")) {
                                role = "家长";
                            }
                            stu.setRole(getStringOrEmpty(student, "babyName") + "的" + role);
                            // The father and mother names and numbers are stored separately from
                            // the row's own name and tel, so one member row carries both the
                            // account holder and the two parents.
                            stu.setBabyName(getStringOrEmpty(student, "babyName"));
                            stu.setFatherName(getStringOrEmpty(student, "fatherName"));
                            stu.setFatherTel(getStringOrEmpty(student, "fatherTel"));
                            stu.setMotherName(getStringOrEmpty(student, "motherName"));
                            stu.setMotherTel(getStringOrEmpty(student, "motherTel"));
                            // The class, account and registration fields use optString and optInt,
                            // so an absent key yields an empty string or 0 instead of failing the
                            // whole reply through a JSONException.
                            stu.setClassName(student.optString("className"));
                            stu.setClassNickName(student.optString("classNickName"));
                            // Kind 0 marks a member row and teacher rows below get kind 1, so the
                            // two can still be told apart once both sections share one flat list.
                            stu.setKind(0);
                            stu.setAccount(student.optString("account"));
                            stu.setRegisterState(student.optInt("registerState"));
                            resultInfo.add(stu);
                        }
                    }

                    // The teacher section is read for every role, so a teacher sees both sections
                    // and a parent sees only this one.
                    if (!isMissingOrNull(jsonObject, "teacher")) {
                        JSONArray teachers = jsonObject.getJSONArray("teacher");
                        ContactInfo tchTitle = new ContactInfo();
                        tchTitle.setSelection(true, "老师");
                        resultInfo.add(tchTitle);
                        for (int i = 0; i < teachers.length(); i++) {
                            JSONObject teacher = teachers.getJSONObject(i);
                            ContactInfo tch = new ContactInfo();
                            tch.setLogoUrl(getStringOrEmpty(teacher, "logoUrl"));
                            tch.setLevel(getInt(teacher, "level"));
                            tch.setName(getStringOrEmpty(teacher, "name"));
                            // Teacher rows take the number from the phone key, while member rows
                            // take it from tel; a server reply that swaps the two keys leaves the
                            // number empty.
                            tch.setPhone(getStringOrEmpty(teacher, "phone"));
                            tch.setRole(getStringOrEmpty(teacher, "role"));
                            tch.setAccount(teacher.optString("account"));
                            tch.setRegisterState(teacher.optInt("registerState"));
                            tch.setKind(1);
                            tch.setClassName(teacher.optString("className"));
                            tch.setClassNickName(teacher.optString("classNickName"));
                            resultInfo.add(tch);
                        }
                    }
                    // resultData is set even when both sections were skipped, so code 0 always
                    // yields a non-null list here.
                    response.setResultData(resultInfo);
                } else if (response.getResultCode() == 5) {
                    response.setFailInfo(jsonObject.getString("failInfo"));
                } else {
                    response.setFailInfo(jsonObject.getString("failInfo"));
                }

            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                e.printStackTrace();
                response = null;
            }
        }
        return response;
    }

    /**
     * Fetches one page of diet entries for the current user's school and class, sending offset as
     * the id parameter of the query. Only codes 1 and 5 copy failInfo; any other non-zero code
     * returns a ConnResult carrying just its code. Unlike the methods that test with isNotEmpty, a
     * body that is empty but not null still reaches the JSON parser, which throws, so the call
     * returns null.
     */
    public static ConnResult<List<BabyDiet>> getBabyDietList(int schoolId, int offset) {
        ConnResult<List<BabyDiet>> ret = null;

        UserInfo u = UserInfo.getCurrentUser();
        String url = UrlUtil.buildUrl("food.do?list&imei=%s&userId=%s&userType=%s&schoolId=%d&classId=%d&id=%d",
                Constants.getHashedDeviceId(), u.getUserId(), u.getUserType(), u.getSchoolId(),
                u.getClassId(), offset);
        String json = HttpUtil.httpGet(url, "utf-8");

        if (json != null) {
            DebugLog.logInfo(LOG_TAG, json);
            try {
                // The ConnResult exists before parsing here, but the catch block resets it to
                // null, so a body that fails to parse still returns null.
                ret = new ConnResult<List<BabyDiet>>();
                JSONObject jsonObject = new JSONObject(json);

                ret.setResultCode(jsonObject.getInt("result"));

                if (ret.getResultCode() == 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("resultInfo");
                    List<BabyDiet> result = new ArrayList<BabyDiet>();
                    // The length check only skips the loop; an empty resultInfo array still sets
                    // an empty list, while an absent resultInfo throws and makes the call return
                    // null.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jobject = jsonArray.getJSONObject(i);
                            BabyDiet diet = new BabyDiet();
                            // foodId and senderId become 0 when absent or JSON null instead of
                            // failing the reply, while getInt handles contentType below.
                            diet.setDietId(isMissingOrNull(jobject, "foodId") ? 0 : jobject.getInt("foodId"));
                            diet.setSenderId(isMissingOrNull(jobject, "senderId") ? 0 : jobject.getInt("senderId"));
                            diet.setDietDate(getStringOrEmpty(jobject, "sendTime"));
                            diet.setDietName(getStringOrEmpty(jobject, "sendTitle"));
                            diet.setDietDetail(getStringOrEmpty(jobject, "content"));
                            diet.setPhotoUrl(getStringOrEmpty(jobject, "url"));
                            // contentType is narrowed to short, so a value outside -32768 to 32767
                            // wraps around; for example 65537 becomes 1 after the cast.
                            diet.setContentType((short) getInt(jobject, "contentType"));
                            result.add(diet);
                        }
                    }
                    ret.setResultData(result);
                } else if (ret.getResultCode() == 5) {
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                } else if (ret.getResultCode() == 1) {
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                }
            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                ret = null;
            }
        }

        return ret;
    }

    /**
     * Fetches one page of course entries for the given classId, with offset sent as the id
     * parameter and the school taken from the current user. Codes 1 and 5 copy failInfo, other
     * non-zero codes return just the code, and code 0 with an empty array gives an empty list.
     */
    public static ConnResult<List<BabyCourse>> getBabyCourseList(int schoolId, int classId, int offset) {

        ConnResult<List<BabyCourse>> ret = null;

        UserInfo u = UserInfo.getCurrentUser();
        String url = UrlUtil.buildUrl("course.do?list&imei=%s&userId=%s&userType=%s&classId=%s&schoolId=%s&id=%d",
                Constants.getHashedDeviceId(), u.getUserId(), u.getUserType(), classId, u.getSchoolId(),
                offset);

        String json = HttpUtil.httpGet(url, "utf-8");

        if (json != null) {
            DebugLog.logInfo(LOG_TAG, json);
            try {
                ret = new ConnResult<List<BabyCourse>>();
                // A local named response holds the parsed JSON here, while the ConnResult is ret;
                // both live only inside the try block.
                JSONObject response = new JSONObject(json);
                ret.setResultCode(response.getInt("result"));
                if (ret.getResultCode() == 0) {
                    JSONArray jsonArray = response.getJSONArray("resultInfo");
                    List<BabyCourse> result = new ArrayList<BabyCourse>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jobject = jsonArray.getJSONObject(i);
                        BabyCourse course = new BabyCourse();
                        // courseId alone is guarded against an absent or JSON null value with a
                        // default of 0; the remaining fields go through the shared readers.
                        course.setCourseId(isMissingOrNull(jobject, "courseId") ? 0 : jobject.getInt("courseId"));
                        course.setSendTime(getStringOrEmpty(jobject, "sendTime"));
                        course.setName(getStringOrEmpty(jobject, "sendTitle"));
                        course.setContent(getStringOrEmpty(jobject, "content"));
                        course.setContentType(getInt(jobject, "contentType"));
                        course.setUrl(getStringOrEmpty(jobject, "url"));
                        course.setSenderId(getInt(jobject, "senderId"));
                        result.add(course);
                    }
                    ret.setResultData(result);
                } else if (ret.getResultCode() == 1) {
                    ret.setFailInfo(response.getString("failInfo"));
                } else if (ret.getResultCode() == 5) {
                    ret.setFailInfo(response.getString("failInfo"));
                }
            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                ret = null;
            }
        }

        return ret;
    }

    /**
     * Reads the entry and exit events of one attendance record for a date, each event turned into
     * a direction code and its createTime text, in the order the server sent them.
     */
    public static ConnResult<List<AttendanceuserDetailInfo>> getAttendanceUserDetail(int classId, int userId,
            String time) {
        ConnResult<List<AttendanceuserDetailInfo>> ret = null;

        UserInfo u = UserInfo.getCurrentUser();
        String url = UrlUtil.buildUrl(
                "entrance.do?kaoqinDetails&imei=%s&userId=%d&userType=%d&date=%s&requestUserId=%d&requestUserType=%d",
                Constants.getHashedDeviceId(), u.getUserId(), u.getUserType(), time, classId, userId);

        String json = HttpUtil.httpGet(url, "utf-8");

        // An empty body skips parsing and returns null, the same as no reply at all.
        if (StringUtil.isNotEmpty(json)) {
            DebugLog.logInfo("getAttendanceUserDetail", json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                ret = new ConnResult<List<AttendanceuserDetailInfo>>();
                ret.setResultCode(jsonObject.getInt("result"));
                if (ret.getResultCode() == 0) {
                    List<AttendanceuserDetailInfo> resultInfo = new ArrayList<AttendanceuserDetailInfo>();
                    JSONArray array = jsonObject.getJSONArray("resultInfo");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        AttendanceuserDetailInfo info = new AttendanceuserDetailInfo();
                        // direct is copied as the raw code the server sends; this method does not
                        // interpret it.
                        info.setDirect(getInt(object, "direct"));
                        info.setTime(getStringOrEmpty(object, "createTime"));
                        resultInfo.add(info);
                    }
                    ret.setResultData(resultInfo);
                } else {
                    // Every non-zero code requires failInfo, so a failure reply without it ends as
                    // null.
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                }
            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                e.printStackTrace();
                ret = null;
            }
        }
        return ret;
    }

    /**
     * Fetches homework for a class and date and returns it split into groups, one inner list per
     * run of consecutive entries whose publishDate falls on the same day, in server order. When
     * resultInfo is empty, code 0 comes back with no resultData set, so callers must handle that
     * case as well as a null result.
     */
    public static ConnResult<List<ArrayList<BabyHomework>>> getHomeworkList(int classId, String date) {

        ConnResult<List<ArrayList<BabyHomework>>> ret = null;

        UserInfo u = UserInfo.getCurrentUser();
        String url = null;
        try {
            // The date is URL-encoded as UTF-8 before it enters the query string, so characters
            // such as spaces and colons survive; for example a space becomes + and a colon becomes
            // %3A.
            url = UrlUtil.buildUrl("homework.do?list&imei=%s&userId=%s&userType=%s&schoolId=%d&classId=%d&date=%s",
                    Constants.getHashedDeviceId(), u.getUserId(), u.getUserType(), u.getSchoolId(), classId,
                    URLEncoder.encode(date, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String json = HttpUtil.httpGet(url, "utf-8");
        if (json != null) {
            DebugLog.logInfo("getHomeworkList", json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                ret = new ConnResult<List<ArrayList<BabyHomework>>>();
                ret.setResultCode(jsonObject.getInt("result"));

                if (ret.getResultCode() == 0) {
                    JSONArray jobjectArray = jsonObject.getJSONArray("resultInfo");
                    // getJSONArray throws rather than returning null, so the null test never
                    // decides anything; the length test is what leaves resultData unset for an
                    // empty array.
                    if (jobjectArray != null && jobjectArray.length() > 0) {
                        List<ArrayList<BabyHomework>> result = new ArrayList<ArrayList<BabyHomework>>();
                        // arrayList is the group being filled; it is replaced by null after a
                        // group is closed, and a fresh list is created lazily on the next entry.
                        ArrayList<BabyHomework> arrayList = new ArrayList<BabyHomework>();
                        // 按发布日期分组，日期变化时开始新的一组
                        for (int i = 0; i <= jobjectArray.length() - 1; i++) {
                            if (arrayList == null) {
                                arrayList = new ArrayList<BabyHomework>();
                            }
                            JSONObject jobject = jobjectArray.getJSONObject(i);
                            JSONObject jobject1 = null;
                            // Each entry is compared with the entry after it; the last entry is
                            // compared with itself, so it can never close a group inside the loop.
                            if (i == jobjectArray.length() - 1) {
                                jobject1 = jobjectArray.getJSONObject(i);
                            } else {
                                jobject1 = jobjectArray.getJSONObject(i + 1);
                            }

                            // Only the day part of publishDate is compared, so entries from
                            // different times of one day stay together. Example: days [d1, d1, d2]
                            // give groups [[0, 1], [2]], while [d1, d2, d1] gives three groups,
                            // because only neighbours are compared and nothing is sorted here.
                            String publishDate = CalendarUtil.getDatePart(getStringOrEmpty(jobject, "publishDate"));
                            String publishDate1 = CalendarUtil.getDatePart(getStringOrEmpty(jobject1, "publishDate"));
                            BabyHomework homework = new BabyHomework();
                            homework.setHomeworkId(getLong(jobject, "id"));
                            homework.setTeacherLogo(getStringOrEmpty(jobject, "teacherLogo"));
                            homework.setTeacherName(getStringOrEmpty(jobject, "teacherName"));
                            homework.setSubmitCount(getInt(jobject, "feedbackNum"));
                            homework.setLevel(getInt(jobject, "level"));
                            homework.setTitle(getStringOrEmpty(jobject, "title"));
                            // The full publishDate text is stored, not the day part used for
                            // grouping, so the time of day remains available to the caller.
                            homework.setPublishDate(getStringOrEmpty(jobject, "publishDate"));
                            homework.setUploadState(3);
                            arrayList.add(homework);
                            // Closing a group adds the current list to the result and drops the
                            // reference, so later entries cannot be appended to a group that is
                            // already in the result.
                            if (!publishDate.equals(publishDate1)) {
                                result.add(arrayList);
                                arrayList = null;
                            }
                        }
                        // The group still open after the loop is the final one; it always holds at
                        // least the last entry, because that entry cannot close a group.
                        result.add(arrayList);
                        ret.setResultData(result);
                    }
                } else {
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                }

            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                ret = null;
            }
        }
        return ret;
    }

    /**
     * 某通知的详细内容
     */
    public static ConnResult<Notice> getNoticeDetail(long noticeId) {
        // Fetches one notice by id for the current user's school and class and fills a Notice with
        // its text, sender, read and top flags, view and reader counters and rich-text pieces. Any
        // non-zero code must carry failInfo; without it the call returns null.
        ConnResult<Notice> ret = null;

        String url = UrlUtil.buildUrl(
                "notice.do?notice&imei=%s&userId=%s&userType=%s&noticeId=%s&schoolId=%d&classId=%d",
                Constants.getHashedDeviceId(), UserInfo.getCurrentUser().getUserId(),
                UserInfo.getCurrentUser().getUserType(), String.valueOf(noticeId),
                UserInfo.getCurrentUser().getSchoolId(), UserInfo.getCurrentUser().getClassId());
        String json = HttpUtil.httpGet(url, "utf-8");
        if (json != null) {
            DebugLog.logInfo(LOG_TAG, json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                ret = new ConnResult<Notice>();
                ret.setResultCode(jsonObject.getInt("result"));

                if (ret.getResultCode() == 0) {
                    Notice notice = new Notice();
                    notice.setId(getLong(jsonObject, "id"));
                    notice.setTitle(getStringOrEmpty(jsonObject, "title"));
                    notice.setSendTime(getStringOrEmpty(jsonObject, "sendTimeNew"));
                    notice.setSource(getStringOrEmpty(jsonObject, "source"));
                    notice.setSenderId(getInt(jsonObject, "senderId"));
                    // The notice counts as read when isBrowse is any non-zero value, so a missing
                    // or zero value means unread.
                    notice.setRead(getInt(jsonObject, "isBrowse") != 0);
                    // top is true only when isTop is exactly 0.
                    notice.setTop(getInt(jsonObject, "isTop") == 0);
                    notice.setContent(getStringOrEmpty(jsonObject, "content"));
                    notice.setLogoUrl(getStringOrEmpty(jsonObject, "logoUrl"));
                    notice.setViewCount(getInt(jsonObject, "browseTimes"));
                    notice.setBrowseNumber(getInt(jsonObject, "browseNumber"));
                    // departType falls back to 5 when the key is absent, while the neighbouring
                    // counters go through getInt.
                    notice.setDepartType(getIntOr(jsonObject, "departType", 5));
                    notice.setReadAmount(getInt(jsonObject, "readAmount"));
                    notice.setNotReadAmount(getInt(jsonObject, "notReadAmount"));
                    notice.setUserLogoUrls(getStringOrEmpty(jsonObject, "userLogoUrls"));
                    // 附带的富文本
                    ArrayList<NoticeItem> items = new ArrayList<NoticeItem>();
                    // Rich-text pieces come from photoContent and keep the server order; each
                    // piece carries its text and a TYPE code taken from the upper-case key.
                    JSONArray infos = Tools.getJSONArray(jsonObject, "photoContent");
                    for (int i = 0; i < infos.length(); i++) {
                        // optJSONObject returns null for an element that is not a JSON object,
                        // instead of throwing as getJSONObject would.
                        JSONObject jobject2 = infos.optJSONObject(i);
                        NoticeItem item = new NoticeItem();
                        item.setContent(getStringOrEmpty(jobject2, "content"));
                        item.type = (getInt(jobject2, "TYPE"));
                        items.add(item);
                    }
                    // The item list is always set, even when empty, so a notice without rich text
                    // has an empty list rather than none.
                    notice.setNoticeItems(items);
                    ret.setResultData(notice);
                } else {
                    ret.setFailInfo(jsonObject.getString("failInfo"));

                }
            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                ret = null;
            }
        }

        return ret;
    }

    public static ConnResult<List<BabyHomework>> getFeedbackHomeworkList(long homeworkId, int type) {
        // Parses the feedback entries submitted for one homework, each with its own comment
        // thread. Every entry must carry a commentList array, even an empty one, because
        // getJSONArray throws on an absent key and the whole reply then becomes null.
        ConnResult<List<BabyHomework>> ret = null;

        UserInfo u = UserInfo.getCurrentUser();
        String url = UrlUtil.buildUrl("homework.do?detail", Constants.getHashedDeviceId(), u.getUserId(),
                u.getBabyId(), u.getUserType(), homeworkId, type);
        String json = HttpUtil.httpGet(url, "utf-8");
        if (json != null) {
            DebugLog.logInfo("getFeedbackHomeworkList", json);
            try {
                JSONObject jsonObject = new JSONObject(json);

                ret = new ConnResult<List<BabyHomework>>();
                ret.setResultCode(jsonObject.getInt("result"));

                if (ret.getResultCode() == 0) {
                    JSONArray jArray = jsonObject.getJSONArray("resultInfo");
                    List<BabyHomework> result = new ArrayList<BabyHomework>();
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jobject = jArray.getJSONObject(i);
                        BabyHomework homework = new BabyHomework();

                        homework.setBabyLogo(getStringOrEmpty(jobject, "babyLogo"));
                        homework.setBabyName(getStringOrEmpty(jobject, "babyName"));
                        // Each entry carries both the homework id and its own feedbackId, so one
                        // list can mix feedback for several homework items if the server sends
                        // them.
                        homework.setHomeworkId(getLong(jobject, "homeworkId"));
                        homework.setContent(getStringOrEmpty(jobject, "content"));
                        homework.setUrls(getStringOrEmpty(jobject, "urls"));
                        // 作业反馈ID
                        homework.setFeedbackId(getLong(jobject, "feedbackId"));
                        homework.setMemberId(getInt(jobject, "memberId"));
                        homework.setPraiseNum(getInt(jobject, "praiseNum"));
                        homework.setIsShare(getInt(jobject, "isShare"));
                        homework.setPublishType(getInt(jobject, "publishType"));
                        homework.setShareAuthorId(getInt(jobject, "shareAuthorId"));
                        homework.setShareDate(getStringOrEmpty(jobject, "shareDate"));
                        homework.setFeedbackTime(getStringOrEmpty(jobject, "feedbackTime"));
                        homework.setFeedbackTimeNew(getStringOrEmpty(jobject, "feedbackTimeNew"));

                        homework.setIsPraise(getInt(jobject, "isPraise"));

                        // 评论数组
                        JSONArray ja = jobject.getJSONArray("commentList");
                        List<Comment> commentList = new ArrayList<Comment>();
                        // Only the commenter's account name and the text are kept for each
                        // comment; other fields of the comment objects are ignored.
                        for (int j = 0; j < ja.length(); j++) {
                            JSONObject ob = ja.getJSONObject(j);
                            Comment comment = new Comment();
                            comment.setNickname(getStringOrEmpty(ob, "accountName"));
                            comment.setContent(getStringOrEmpty(ob, "content"));
                            commentList.add(comment);
                        }

                        homework.setComments(commentList);
                        result.add(homework);
                    }
                    ret.setResultData(result);
                } else {
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                }
            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                ret = null;
            }
        }
        return ret;
    }

    public static ConnResult<List<Comment>> getCommentList(long infoId, int type, int offset) {
        // Fetches one page of comments for either a notice or an information entry. type 1 selects
        // the notice endpoint and the two notice-only fields; any other type uses the information
        // endpoint. On success infoCode carries the reply's amount value, which is read separately
        // from this page's size.
        ConnResult<List<Comment>> ret = null;

        String url;

        // Both endpoints receive the same infoId and page number, only under different parameter
        // names: noticeId for notices and informationId for information entries.
        if (type == 1) {
            url = UrlUtil.buildUrl("notice.do?commentList&imei=%s&userId=%s&userType=%s&noticeId=%s&page=%s",
                    Constants.getHashedDeviceId(), UserInfo.getCurrentUser().getUserId(),
                    UserInfo.getCurrentUser().getUserType(), String.valueOf(infoId), offset);
        } else {
            url = UrlUtil.buildUrl("infor.do?list&imei=%s&userId=%s&userType=%s&informationId=%s&page=%s",
                    Constants.getHashedDeviceId(), UserInfo.getCurrentUser().getUserId(),
                    UserInfo.getCurrentUser().getUserType(), String.valueOf(infoId), offset);
        }

        String json = HttpUtil.httpGet(url, "utf-8");
        if (json != null) {
            DebugLog.logInfo(LOG_TAG, json);
            try {
                ret = new ConnResult<List<Comment>>();
                JSONObject jsonObject = new JSONObject(json);
                ret.setResultCode(jsonObject.getInt("result"));

                if (ret.getResultCode() == 0) {
                    // amount is read before the array, so a reply with amount but no resultInfo
                    // still fails as a whole and returns null.
                    ret.setInfoCode(getInt(jsonObject, "amount"));
                    JSONArray comments = jsonObject.getJSONArray("resultInfo");
                    List<Comment> result = new ArrayList<Comment>();
                    for (int i = 0; i < comments.length(); i++) {
                        JSONObject jobject = comments.getJSONObject(i);
                        Comment comment = new Comment();
                        // Nearly every field is guarded by isMissingOrNull with a 0 or empty
                        // default, so a comment missing optional keys does not fail the whole
                        // page.
                        comment.setId(isMissingOrNull(jobject, "id") ? 0 : jobject.getInt("id"));
                        comment.setContent(isMissingOrNull(jobject, "content") ? "" : jobject.getString("content"));
                        comment.setCreateTimeText(isMissingOrNull(jobject, "commentTime") ? "" : jobject
                                .getString("commentTime"));
                        comment.setUserId(isMissingOrNull(jobject, "accountId") ? 0 : jobject.getInt("accountId"));
                        comment.setAccountType(isMissingOrNull(jobject, "accountType") ? 0 : jobject
                                .getInt("accountType"));
                        comment.setAccountNick(getStringOrEmpty(jobject, "accountNick"));
                        comment.setNickname(isMissingOrNull(jobject, "accountName") ? "" : jobject
                                .getString("accountName"));
                        // replyId is read as int and widened to the long replyId field;
                        // informationId at 530 is handled the same way.
                        comment.setReplyId(isMissingOrNull(jobject, "replyId") ? 0l : jobject.getInt("replyId"));
                        comment.setReplyUserType(isMissingOrNull(jobject, "replyUserType") ? 0 : jobject.getInt("replyUserType"));
                        comment.setReplyName(isMissingOrNull(jobject, "replyName") ? "" : jobject.getString("replyName"));
                        comment.setTargetId(isMissingOrNull(jobject, "informationId") ? 0l : jobject.getInt("informationId"));
                        comment.setType(isMissingOrNull(jobject, "type") ? 0 : jobject.getInt("type"));
                        comment.setLogoUrl(isMissingOrNull(jobject, "logoUrl") ? "" : jobject.getString("logoUrl"));
                        comment.setLevel(getInt(jobject, "level"));
                        // isShare falls back to 1, not 0, when absent, and firstCommentId to 0;
                        // both are left unset for information comments because only type 1 reads
                        // them.
                        if (type == 1) {
                            comment.setIsShare(isMissingOrNull(jobject, "isShare") ? 1 : jobject.getInt("isShare"));
                            comment.setFirstCommentId(isMissingOrNull(jobject, "firstCommentId") ? 0 : jobject.getInt("firstCommentId"));
                        }
                        result.add(comment);
                    }

                    ret.setResultData(result);

                } else if (ret.getResultCode() == 1) {
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                } else if (ret.getResultCode() == 5) {
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                }

            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                ret = null;
            }
        }
        return ret;
    }

    /**
     * Fetches one page of information entries and flattens them into a single list. Each window
     * contributes a header row, then its items, with a first item moved to the front and the last
     * item marked last.
     */
    public static ConnResult<List<Information>> getInformationList(String page) {
        // Fetches one page of information entries; ret is built before parsing, but every exit
        // that fails to parse resets it to null.
        ConnResult<List<Information>> ret = null;

        String url = UrlUtil.buildUrl("infor.do?window&imei=%s&userId=%s&userType=%s&page=%s",
                Constants.getHashedDeviceId(), UserInfo.getCurrentUser().getUserId(),
                UserInfo.getCurrentUser().getUserType(), page);
        String json = HttpUtil.httpGet(url, "utf-8");
        if (json != null) {
            DebugLog.logInfo(LOG_TAG, json);
            try {
                ret = new ConnResult<List<Information>>();
                JSONObject jsonObject = new JSONObject(json);
                ret.setResultCode(jsonObject.getInt("result"));

                if (ret.getResultCode() == 0) {
                    JSONArray windows = jsonObject.getJSONArray("resultInfo");
                    // Entries arrive flat, each naming its window_id, and the map gathers them per
                    // window. The first entry seen for a window supplies the InformationWindow and
                    // its date; later entries only add items.
                    Map<Long, InformationWindow> winMap = new HashMap<Long, InformationWindow>();
                    // 解析出所有的信息窗口，及其每个窗口下的信息条目
                    for (int i = 0; i < windows.length(); i++) {
                        JSONObject window = windows.getJSONObject(i);
                        InformationWindow win = new InformationWindow();
                        win.setWindowId(getLong(window, "window_id"));
                        win.setDate(getStringOrEmpty(window, "sendTime"));

                        // Each entry becomes an Information whose infoSendTime is its publish
                        // date; the publish date of a window's first item later labels the window
                        // header.
                        Information information = new Information();
                        information.setId(getLong(window, "id"));
                        information.setCoverUrl(getStringOrEmpty(window, "logoUrl"));
                        information.setWindowId(getLong(window, "window_id"));
                        information.setSummary(getStringOrEmpty(window, "title"));
                        information.setTitle(getStringOrEmpty(window, "subtitle"));
                        information.setSendTime(getStringOrEmpty(window, "sendTime"));
                        information.setPublishDate(getStringOrEmpty(window, "infoSendTime"));
                        // isFirst defaults to false, so a window with no flagged entry keeps its
                        // items in server order apart from the header added below.
                        information.setFirst(getBooleanOr(window, "isFirst", false));
                        // The win object made for a later entry of a known window is dropped here,
                        // so its sendTime never becomes the window's date.
                        if (winMap.containsKey(win.getWindowId())) {
                            winMap.get(win.getWindowId()).getItems().add(information);
                        } else {
                            ArrayList<Information> items = new ArrayList<Information>();
                            items.add(information);
                            win.setItems(items);
                            winMap.put(win.getWindowId(), win);
                        }
                    }
                    List<InformationWindow> wins = new ArrayList<InformationWindow>();
                    // HashMap key order is arbitrary, so the order of wins before sorting carries
                    // no meaning; Collections.sort below relies entirely on InformationWindow's
                    // own ordering.
                    Long[] keys = new Long[winMap.size()];
                    winMap.keySet().toArray(keys);
                    for (int j = 0; j < keys.length; j++) {
                        InformationWindow window = winMap.get(keys[j]);
                        // Every window in the map was created with a one-item list, so this check
                        // passes for each, and get(0) below always has an item to read.
                        if (window != null && window.getItems() != null) {
                            // 保留第一条的时间
                            String time = window.getItems().get(0).getPublishDate();

                            // 找出首条
                            Information readOne = null;
                            // count is taken before the reorder. Removing then re-inserting the
                            // first item keeps the size the same, so count - 1 is still the last
                            // index when the last item is marked.
                            int count = window.getItems().size();
                            // Only the first item flagged first is moved; any other flagged items
                            // keep their places.
                            for (int c = 0; c < count; c++) {
                                if (window.getItems().get(c).isFirst()) {
                                    readOne = window.getItems().get(c);
                                    window.getItems().remove(c);
                                    break;
                                }
                            }
                            // 将首条排到最前
                            if (readOne != null) {
                                // Example with items [a, b, c] and b first: removing b gives [a,
                                // c], inserting at 0 gives [b, a, c], and c is marked last. If c
                                // is the first, the result is [c, a, b] and b is last. The header
                                // time saved at 606 still comes from a, the original first item.
                                window.getItems().add(0, readOne);
                            }

                            // 标记窗口的最后一条
                            window.getItems().get(count - 1).setLast(true);

                            // 最顶上放一个description
                            Information timeTitle = new Information();
                            // The header row is marked by setTime(true). Its id comes from the
                            // device clock, not from the server, and its windowId ties it to the
                            // window.
                            timeTitle.setPublishDate(time);
                            timeTitle.setId(Calendar.getInstance().getTimeInMillis());
                            timeTitle.setTime(true);
                            timeTitle.setWindowId(window.getWindowId());
                            // The header is inserted after setLast, so it always sits at index 0
                            // and the last item stays last. The earlier example becomes [header,
                            // b, a, c].
                            window.getItems().add(0, timeTitle);
                        }
                        // A window is added to wins whether or not the reorder ran.
                        wins.add(window);
                    }
                    Collections.sort(wins);
                    List<Information> result = new ArrayList<Information>();
                    // Flattening keeps the sorted window order, and inside each window the header
                    // comes first, then the moved first item, then the rest.
                    for (InformationWindow w : wins) {
                        if (w.getItems() == null) {
                            continue;
                        }
                        for (Information item : w.getItems()) {
                            result.add(item);
                        }
                    }
                    ret.setResultData(result);
                } else if (ret.getResultCode() == 1) {
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                    ret = null;
                } else if (ret.getResultCode() == 5) {
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                }

            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                ret = null;
            }
        }
        return ret;
    }

    /**
     * 视频回看、直播接口
     */
    public static ConnResult<String> getVideoRtsp(String deviceNo, int channelNo) {
        // Requests the stream address for one camera channel of the current user's school. On
        // success the stream text comes from resultInfo, and the server time, or 00:00 when
        // absent, is carried in failInfo, so callers read failInfo even on success.
        ConnResult<String> ret = null;

        UserInfo u = UserInfo.getCurrentUser();
        String url = UrlUtil.buildUrl(
                "camera.do?rtsp&imei=%s&userId=%s&account=%s&userType=%s&schoolId=%d&deviceNo=%s&channelNo=%d",
                Constants.getHashedDeviceId(), u.getUserId(), u.getAccount(), u.getUserType(),
                u.getSchoolId(), deviceNo, channelNo);
        String json = HttpUtil.httpGet(url, "utf-8");
        // The request URL is logged only after the reply has arrived.
        DebugLog.logInfo(LOG_TAG, url);

        if (StringUtil.isNotEmpty(json)) {
            DebugLog.logInfo("getVideoRtsp", json);
            try {
                JSONObject jsonObj = new JSONObject(json);
                ret = new ConnResult<String>();
                ret.setResultCode(jsonObj.getInt("result"));
                if (ret.getResultCode() == 0) {
                    ret.setFailInfo(getStringOr(jsonObj, "time", "00:00"));
                    // resultInfo must be present and is read as text; an absent value makes the
                    // whole call return null even with code 0.
                    ret.setResultData(jsonObj.getString("resultInfo"));
                } else {
                    ret.setFailInfo(jsonObj.getString("failInfo"));
                }
            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                e.printStackTrace();
                ret = null;
            }
        }
        return ret;
    }

    /**
     * 考勤签到/签出
     */
    public static ConnResult<String> updateAttendance(String type, int schoolId, int clsId) {
        // Sends an attendance update and reports only the result code, plus failInfo on any
        // non-zero code; resultData is never set, even on success.
        ConnResult<String> ret = null;

        UserInfo u = UserInfo.getCurrentUser();
        String url = UrlUtil.buildUrl("entrance.do?update&imei=%s&userId=%d&userType=%d&ids=%s&type=%d&direct=%d",
                Constants.getHashedDeviceId(), u.getUserId(), u.getUserType(), type, schoolId, clsId);
        String json = HttpUtil.httpGet(url, "utf-8");

        if (StringUtil.isNotEmpty(json)) {
            DebugLog.logInfo("updateAttendance", json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                ret = new ConnResult<String>();
                ret.setResultCode(jsonObject.getInt("result"));
                // A failure reply without failInfo makes getString throw, so the call returns null
                // instead of a ConnResult.
                if (ret.getResultCode() != 0) {
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                }

            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                e.printStackTrace();
                ret = null;
            }
        }

        return ret;
    }

    /**
     * 通知列表
     */
    public static ConnResult<List<Notice>> getNoticeList(String dateTime, int schoolId, int clsId, int offset) {
        // Fetches one page of notices for the current user's school and class, sending the user's
        // position title as roleName and offset as the id parameter.
        ConnResult<List<Notice>> ret = null;

        UserInfo u = UserInfo.getCurrentUser();
        String url = UrlUtil.buildUrl(
                "notice.do?list&imei=%s&userId=%d&userType=%d&roleName=%s&schoolId=%d&classId=%d&id=%d",
                Constants.getHashedDeviceId(), u.getUserId(), u.getUserType(), u.getPositionTitle(),
                u.getSchoolId(), u.getClassId(), offset);
        String json = HttpUtil.httpGet(url, "utf-8");
        if (json != null) {
            DebugLog.logInfo(LOG_TAG, json);
            try {
                ret = new ConnResult<List<Notice>>();
                JSONObject jsonObject = new JSONObject(json);
                ret.setResultCode(jsonObject.getInt("result"));

                if (ret.getResultCode() == 0) {
                    JSONArray notices = jsonObject.getJSONArray("resultInfo");
                    List<Notice> result = new ArrayList<Notice>();
                    for (int i = 0; i < notices.length(); i++) {
                        JSONObject jobject = notices.getJSONObject(i);
                        Notice notice = new Notice();
                        notice.setId(getLong(jobject, "id"));
                        notice.setTitle(getStringOrEmpty(jobject, "title"));
                        notice.setSendTime(getStringOrEmpty(jobject, "sendTimeNew"));
                        notice.setSenderId(getInt(jobject, "senderId"));
                        notice.setSource(getStringOrEmpty(jobject, "source"));
                        // Read and top use opposite encodings: read means isBrowse is non-zero,
                        // while top means isTop equals 0, the same rule as in getNoticeDetail.
                        notice.setRead(getInt(jobject, "isBrowse") != 0);
                        notice.setTop(getInt(jobject, "isTop") == 0);
                        notice.setContent(getStringOrEmpty(jobject, "content"));
                        notice.setLogoUrl(getStringOrEmpty(jobject, "logoUrl"));
                        notice.setViewCount(getInt(jobject, "browseTimes"));
                        // The classId value is kept as text.
                        notice.setClassId(getStringOrEmpty(jobject, "classId"));
                        // isTeacher and isMember are kept as raw integers; this method attaches no
                        // meaning to their values.
                        notice.setIsTeacher(getInt(jobject, "isTeacher"));
                        notice.setIsMember(getInt(jobject, "isMember"));
                        result.add(notice);
                    }
                    ret.setResultData(result);
                } else {
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                }
            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                ret = null;
            }
        }
        return ret;
    }

    /**
     * Fetches one homework's full detail and posts it to the handler instead of returning it.
     * Message 0 carries the ConnResult for any code the server sent, so the receiver must check
     * resultCode; 3 means the body could not be parsed or lacked a required field, and 4 means the
     * body was empty.
     */
    public static void parseHomeworkDetail(Handler handler, long homeworkId) {

        UserInfo u = UserInfo.getCurrentUser();
        String url = UrlUtil.buildUrl(
                "homework.do?oneHomework&imei=%s&userId=%s&userType=%s&homeworkId=%d&schoolId=%d&classId=%d",
                Constants.getHashedDeviceId(), u.getUserId(), u.getUserType(), homeworkId, u.getSchoolId(),
                u.getClassId());
        String json = HttpUtil.httpGet(url, "UTF-8");

        if (StringUtil.isNotEmpty(json)) {
            DebugLog.logInfo("parseOneHomewoekDetail", json);

            try {
                JSONObject jsonObject = new JSONObject(json);
                ConnResult<BabyHomework> createResponse = new ConnResult<BabyHomework>();

                createResponse.setResultCode(jsonObject.getInt("result"));
                if (createResponse.getResultCode() == 0) {
                    // On code 0 resultInfo must be a single object; an array or an absent value
                    // throws and the handler gets message 3.
                    JSONObject jobject = jsonObject.getJSONObject("resultInfo");
                    BabyHomework homework = new BabyHomework();
                    homework.setHomeworkId(getLong(jobject, "id"));
                    homework.setTeacherLogo(getStringOrEmpty(jobject, "teacherLogo"));
                    homework.setLevel(getInt(jobject, "level"));
                    homework.setPublishId(getInt(jobject, "publishId"));
                    homework.setTeacherName(getStringOrEmpty(jobject, "teacherName"));
                    homework.setSubmitCount(getInt(jobject, "feedbackNum"));
                    homework.setReadCount(getInt(jobject, "browseNum"));
                    homework.setPublishType(getInt(jobject, "publishType"));
                    homework.setTitle(getStringOrEmpty(jobject, "title"));
                    homework.setContent(getStringOrEmpty(jobject, "content"));
                    homework.setUrls(getStringOrEmpty(jobject, "urls"));
                    homework.setPublishDate(getStringOrEmpty(jobject, "publishDate"));
                    homework.setPublishDateNew(getStringOrEmpty(jobject, "publishDateNew"));
                    createResponse.setResultData(homework);
                } else {
                    createResponse.setFailInfo(jsonObject.getString("failInfo"));
                }
                // The message is sent only after the whole reply has been read, so a failure in
                // any field produces 3 and never a partly filled 0.
                sendMessageWithObj(handler, 0, createResponse);

            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                sendMessageWhat(handler, 3);
                e.printStackTrace();
            }
        } else {
            sendMessageWhat(handler, 4);
        }
    }

    /**
     * Posts message 0 on code 0 and message 1 with the failInfo text itself as the object on any
     * other code. Message 3 covers a body that is not JSON or lacks result or failInfo, and 4 an
     * empty body.
     */
    public static void parseChangePassword(Handler handler, String json) {
        DebugLog.logInfo(LOG_TAG, "jsonParseChangePsd");
        if (StringUtil.isEmpty(json)) {
            sendMessageWhat(handler, 4);
        } else {
            try {
                JSONObject jObject = new JSONObject(json);
                int result = jObject.getInt("result");
                DebugLog.logInfo(LOG_TAG, "result  =  " + result);
                if (result == 0) {
                    sendMessageWhat(handler, 0);
                } else {
                    // The object sent with message 1 is the plain failInfo string, not a
                    // ConnResult, unlike most handler parsers in this class.
                    sendMessageWithObj(handler, 1, jObject.getString("failInfo"));
                }
            } catch (JSONException e) {
                DebugLog.logError(LOG_TAG, e.toString());
                sendMessageWhat(handler, 3);
            }
        }
    }

    /**
     * Posts 61 with a ConnResult whose infoCode echoes the caller's count on code 0, 5 with
     * failInfo on code 5 and 62 with failInfo on any other code. An empty or unreadable body also
     * posts 62, but without a ConnResult, so a receiver of 62 must allow for both forms.
     */
    public static void parseCountResponse(Handler handler, String json, int count) {
        DebugLog.logInfo(LOG_TAG, "response  =  " + json);
        if (StringUtil.isEmpty(json)) {
            sendMessageWhat(handler, 62);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                ConnResult<String> createResponse = new ConnResult<String>();

                createResponse.setResultCode(jsonObject.getInt("result"));
                if (createResponse.getResultCode() == 0) {
                    // The count comes from the caller, not from the reply; the server's answer
                    // only decides whether it is passed on.
                    createResponse.setInfoCode(count);
                    sendMessageWithObj(handler, 61, createResponse);
                } else if (createResponse.getResultCode() == 5) {
                    createResponse.setFailInfo(jsonObject.getString("failInfo"));
                    sendMessageWithObj(handler, 5, createResponse);
                } else {
                    createResponse.setFailInfo(jsonObject.getString("failInfo"));
                    sendMessageWithObj(handler, 62, createResponse);
                }

            } catch (JSONException e) {
                DebugLog.logError(LOG_TAG, e.toString());
                sendMessageWhat(handler, 62);
            }
        }
    }

    /**
     * Like parseCountResponse, but on success it also stamps the caller's timestamp on the
     * ConnResult. Code 5 is posted with the ConnResult but without reading failInfo.
     */
    public static void parseIdCountResponse(Handler handler, String json, int count, long timestamp) {
        DebugLog.logInfo(LOG_TAG, "response  =  " + json);
        if (StringUtil.isEmpty(json)) {
            sendMessageWhat(handler, 62);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                ConnResult<String> createResponse = new ConnResult<String>();

                createResponse.setResultCode(jsonObject.getInt("result"));
                if (createResponse.getResultCode() == 0) {
                    createResponse.setInfoCode(count);
                    createResponse.setTimestamp(timestamp);
                    sendMessageWithObj(handler, 61, createResponse);
                } else if (createResponse.getResultCode() == 5) {
                    sendMessageWithObj(handler, 5, createResponse);
                } else {
                    // failInfo is read but the ConnResult is not sent; only a bare 62 goes out. A
                    // missing failInfo lands in the catch block, which also posts a bare 62, so
                    // both paths look the same to the receiver.
                    createResponse.setFailInfo(jsonObject.getString("failInfo"));
                    sendMessageWhat(handler, 62);
                }
            } catch (JSONException e) {
                DebugLog.logError(LOG_TAG, e.toString());
                sendMessageWhat(handler, 62);
            }
        }
    }

    /**
     * On code 0 posts 73 with the caller's id stored as the timestamp and the reply's resultInfo
     * number as infoCode. Other codes post 74 with failInfo, and an empty or unreadable body posts
     * a bare 74.
     */
    public static void parseLongResultResponse(Handler handler, String json, long id) {
        DebugLog.logInfo(LOG_TAG, "response  =  " + json);
        if (StringUtil.isEmpty(json)) {
            sendMessageWhat(handler, 74);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                ConnResult<String> makeResponse = new ConnResult<String>();

                makeResponse.setResultCode(jsonObject.getInt("result"));
                if (makeResponse.getResultCode() == 0) {
                    makeResponse.setTimestamp(id);
                    // resultInfo is read as an integer here, so the server must send a number
                    // under that key for infoCode to carry it.
                    makeResponse.setInfoCode(getInt(jsonObject, "resultInfo"));
                    sendMessageWithObj(handler, 73, makeResponse);
                } else {
                    makeResponse.setFailInfo(jsonObject.getString("failInfo"));
                    sendMessageWithObj(handler, 74, makeResponse);
                }
            } catch (JSONException e) {
                DebugLog.logError(LOG_TAG, e.toString());
                sendMessageWhat(handler, 74);
            }
        }
    }

    /**
     * Posts message 5 for every readable reply, success or failure alike, with the caller's status
     * passed along as the extra argument; the receiver tells the outcome from resultCode. 4 means
     * an empty body and 3 an unreadable one.
     */
    public static void parsePushStatus(Handler handler, String json, short status) {
        DebugLog.logInfo(LOG_TAG, "parsePushStatus");
        DebugLog.logInfo(LOG_TAG, "response  =  " + json);
        if (StringUtil.isEmpty(json)) {
            sendMessageWhat(handler, 4);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                ConnResult<String> createResponse = new ConnResult<String>();

                createResponse.setResultCode(jsonObject.getInt("result"));
                if (createResponse.getResultCode() != 0) {
                    createResponse.setFailInfo(jsonObject.getString("failInfo"));
                }
                sendMessageWithObjAndArg(handler, 5, createResponse, status);
            } catch (JSONException e) {
                DebugLog.logError(LOG_TAG, e.toString());
                sendMessageWhat(handler, 3);
            }
        }
    }

    /**
     * 相册列表
     */
    public static ConnResult<List<AlbumInfo>> getAlbumList(int offset) {
        // Fetches one page of the current user's school albums; every album starts unselected, and
        // the reply's logo, photoNumber, browseNum and name fill the thumbnail, photo count,
        // browse count and title.
        ConnResult<List<AlbumInfo>> ret = null;

        UserInfo u = UserInfo.getCurrentUser();
        String url = UrlUtil.buildUrl("album.do?list&imei=%s&userId=%d&userType=%d&schoolId=%d&page=%d",
                Constants.getHashedDeviceId(), u.getUserId(), u.getUserType(), u.getSchoolId(), offset);
        String json = HttpUtil.httpGet(url, "utf-8");

        if (json != null) {
            DebugLog.logInfo(LOG_TAG, json);
            try {
                ret = new ConnResult<List<AlbumInfo>>();
                JSONObject jsonObject = new JSONObject(json);
                ret.setResultCode(jsonObject.getInt("result"));
                if (ret.getResultCode() == 0) {

                    JSONArray albums = jsonObject.getJSONArray("resultInfo");
                    List<AlbumInfo> result = new ArrayList<AlbumInfo>();
                    for (int i = 0; i < albums.length(); i++) {
                        JSONObject album = albums.getJSONObject(i);
                        AlbumInfo publicAlbum = new AlbumInfo();

                        publicAlbum.setId(getLong(album, "id"));
                        publicAlbum.setBrowseNum(getInt(album, "browseNum"));
                        publicAlbum.setThumbnail(getStringOrEmpty(album, "logo"));
                        publicAlbum.setPhotoNumber(getInt(album, "photoNumber"));
                        publicAlbum.setTitle(getStringOrEmpty(album, "name"));
                        publicAlbum.setSelected(false);
                        publicAlbum.setAlbumId(getStringOrEmpty(album, "lastPhotoTime"));
                        result.add(publicAlbum);
                    }
                    ret.setResultData(result);
                } else {
                    // Any non-zero code requires failInfo, or the call returns null.
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                }
            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                ret = null;
            }
        }
        return ret;
    }

    /**
     * Fetches the answer to one help question. orderType is never sent to the server; it only
     * chooses how the reply is read and is stored on the result. Codes 1 and 5 copy failInfo, and
     * any other non-zero code returns just the code.
     */
    public static ConnResult<CommonProblemDetail> getCommonProblemDetail(int problemId, int orderType) {
        ConnResult<CommonProblemDetail> ret = null;

        String url = UrlUtil.buildUrl("infor.do?answer&imei=%s&userId=%s&userType=%s&id=%d",
                Constants.getHashedDeviceId(), UserInfo.getCurrentUser().getUserId(),
                UserInfo.getCurrentUser().getUserType(), problemId);
        String json = HttpUtil.httpGet(url, "utf-8");
        if (json != null) {
            DebugLog.logInfo(LOG_TAG, json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                ret = new ConnResult<CommonProblemDetail>();
                ret.setResultCode(jsonObject.getInt("result"));

                if (ret.getResultCode() == 0) {
                    CommonProblemDetail result = new CommonProblemDetail();
                    result.setType(orderType);
                    List<ProblemItem> problems = new ArrayList<ProblemItem>();

                    // Type 3 reads one text from the top-level content key and wraps it in a
                    // single unchecked item; any other type reads the resultInfo array with one
                    // item per answer.
                    if (orderType == 3) {
                        ProblemItem problem = new ProblemItem();
                        problem.setStatus(ProblemItem.STATUS_UNCHECKED);
                        problem.setContent(getStringOrEmpty(jsonObject, "content"));
                        problems.add(problem);
                    } else {
                        JSONArray answers = jsonObject.getJSONArray("resultInfo");
                        for (int i = 0; i < answers.length(); i++) {
                            JSONObject answer = answers.getJSONObject(i);
                            ProblemItem item = new ProblemItem();
                            // An absent or JSON null TYPE counts as unchecked, so such an answer
                            // is stored as text, not as an image.
                            item.setStatus(isMissingOrNull(answer, "TYPE") ? ProblemItem.STATUS_UNCHECKED : answer
                                    .getInt("TYPE"));
                            // Whether the answer text goes to imageUrl or content depends on the
                            // status just set, through isSelected().
                            if (item.isSelected()) {
                                item.setImageUrl(getStringOrEmpty(answer, "answer"));
                            } else {
                                item.setContent(getStringOrEmpty(answer, "answer"));
                            }
                            problems.add(item);
                        }
                    }
                    result.setItems(problems);
                    ret.setResultData(result);
                } else if (ret.getResultCode() == 1) {
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                } else if (ret.getResultCode() == 5) {
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                }
            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                ret = null;
            }
        }
        return ret;
    }

    /**
     * 考勤人数统计
     */
    public static ConnResult<AttendanceCountInfo> getAttendanceCount(int schoolId, int classId, int cmd) {
        // Fetches entry and exit counts for a school, or for one class when classId is non-zero;
        // classId 0 drops the classId parameter entirely instead of sending 0. cmd is sent as the
        // type parameter.
        ConnResult<AttendanceCountInfo> ret = null;

        UserInfo u = UserInfo.getCurrentUser();
        String url = null;
        if (classId == 0) {
            url = UrlUtil.buildUrl("entrance.do?kaoqinCount&imei=%s&userId=%d&userType=%d&schoolId=%d&type=%d",
                    Constants.getHashedDeviceId(), u.getUserId(), u.getUserType(), schoolId, cmd);
        } else {
            url = UrlUtil.buildUrl(
                    "entrance.do?kaoqinCount&imei=%s&userId=%d&userType=%d&schoolId=%d&classId=%d&type=%d",
                    Constants.getHashedDeviceId(), u.getUserId(), u.getUserType(), schoolId, classId, cmd);
        }

        String json = HttpUtil.httpGet(url, "utf-8");

        if (StringUtil.isNotEmpty(json)) {
            DebugLog.logInfo("getAttendanceUserList", json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                ret = new ConnResult<AttendanceCountInfo>();
                ret.setResultCode(jsonObject.getInt("result"));
                if (ret.getResultCode() == 0) {
                    // On success resultInfo must be an object holding date, week, inCount and
                    // outCount; an array there throws and the call returns null.
                    JSONObject jObject = jsonObject.getJSONObject("resultInfo");
                    AttendanceCountInfo info = new AttendanceCountInfo();
                    info.setDate(getStringOrEmpty(jObject, "date"));
                    info.setWeek(getStringOrEmpty(jObject, "week"));
                    info.setInCount(getInt(jObject, "inCount"));
                    info.setOutCount(getInt(jObject, "outCount"));
                    ret.setResultData(info);
                } else {
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                }
            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                ret = null;
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static ConnResult<ArrayList<ProvinceCityArea>> getAddressAreaInfo(int cmd, String json) {
        // Parses a caller-supplied list of area names: resultInfo holds plain strings, and each is
        // wrapped in a ProvinceCityArea as its street. A body that is not valid JSON returns null
        // through the catch block.
        DebugLog.logInfo("getAddressAreaInfo", json);
        ConnResult<ArrayList<ProvinceCityArea>> ret = null;
        try {
            JSONObject jsonObject = new JSONObject(json);

            ret = new ConnResult<ArrayList<ProvinceCityArea>>();
            ret.setResultCode(jsonObject.getInt("result"));
            ArrayList<ProvinceCityArea> resultArray = new ArrayList<ProvinceCityArea>();

            if (ret.getResultCode() == 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("resultInfo");
                ProvinceCityArea addressArea = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    addressArea = new ProvinceCityArea();
                    // getString converts a non-string element such as a number to its text, so a
                    // numeric entry still becomes a street name.
                    addressArea.setStreet(jsonArray.getString(i));
                    resultArray.add(addressArea);
                }
                ret.setResultData(resultArray);
            } else {
                ret.setFailInfo(jsonObject.getString("failInfo"));
            }

        } catch (JSONException e) {
            DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
            ret = null;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 相册全部照片
     */
    public static ConnResult<List<PhotoInfo>> getAlbumPhotoList(long subjectId) {
        // Fetches every photo of one album subject in a single request, without paging, for the
        // current user's school and class; each photo starts unselected.
        ConnResult<List<PhotoInfo>> ret = null;

        UserInfo u = UserInfo.getCurrentUser();
        String url = UrlUtil.buildUrl(
                "album.do?allPhoto&imei=%s&userId=%d&userType=%d&subjectId=%s&schoolId=%d&classId=%d",
                Constants.getHashedDeviceId(), u.getUserId(), u.getUserType(), subjectId, u.getSchoolId(),
                u.getClassId());
        String json = HttpUtil.httpGet(url, "utf-8");

        if (json != null) {
            DebugLog.logInfo(LOG_TAG, json);
            try {
                ret = new ConnResult<List<PhotoInfo>>();
                JSONObject jsonObject = new JSONObject(json);
                ret.setResultCode(jsonObject.getInt("result"));
                if (ret.getResultCode() == 0) {

                    JSONArray photos = jsonObject.getJSONArray("resultInfo");
                    List<PhotoInfo> result = new ArrayList<PhotoInfo>();
                    for (int i = 0; i < photos.length(); i++) {
                        JSONObject image = photos.getJSONObject(i);
                        PhotoInfo photo = new PhotoInfo();

                        photo.setId(getLong(image, "id"));
                        photo.setAlbumId(getLong(image, "subjectId"));
                        photo.setBrowseNumber(getInt(image, "browseNumber"));
                        photo.setLogoUrl(getStringOrEmpty(image, "logoUrl"));
                        photo.setUrl(getStringOrEmpty(image, "url"));
                        photo.setPraiseNumber(getInt(image, "praiseNumber"));
                        photo.setName(getStringOrEmpty(image, "name"));
                        photo.setCreateTime(getStringOrEmpty(image, "createTime"));
                        photo.setSelected(false);
                        result.add(photo);

                    }
                    ret.setResultData(result);
                } else {
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                }
            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                ret = null;
            }
        }
        return ret;

    }

    /**
     * 文章详情
     */
    public static ConnResult<ArticleDetail> getArticleDetail(long articleId, int status) {
        // Fetches one article by id. collected is true only when isCollection is 0, and 1 is used
        // when the key is absent, so a missing flag means not collected. Codes 1 and 5 copy
        // failInfo; any other non-zero code returns just the code.
        ConnResult<ArticleDetail> ret = null;
        String url = UrlUtil.buildUrl("infor.do?inforDetails&imei=%s&userId=%s&userType=%s&id=%s",
                Constants.getHashedDeviceId(), UserInfo.getCurrentUser().getUserId(),
                UserInfo.getCurrentUser().getUserType(), String.valueOf(articleId));
        String json = HttpUtil.httpGet(url, "utf-8");
        // The request URL is logged only after the reply has arrived.
        DebugLog.logInfo(LOG_TAG, url);
        if (json != null) {
            DebugLog.logInfo(LOG_TAG, json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                ret = new ConnResult<ArticleDetail>();
                ret.setResultCode(jsonObject.getInt("result"));

                if (ret.getResultCode() == 0) {
                    ArticleDetail result = new ArticleDetail();
                    result.setCollected(getIntOr(jsonObject, "isCollection", 1) == 0);
                    result.setContent(getStringOrEmpty(jsonObject, "content"));
                    result.setTitle(getStringOrEmpty(jsonObject, "title"));
                    result.setBrowseTimes(getInt(jsonObject, "browseTimes"));
                    result.setImageUrl(getStringOrEmpty(jsonObject, "imageUrl"));
                    result.setCreateTime(getStringOrEmpty(jsonObject, "createTime"));
                    result.setSource(getStringOrEmpty(jsonObject, "source"));
                    int contentType = getInt(jsonObject, "contentType");
                    result.setContentType(contentType);
                    List<ArticleItem> items = new ArrayList<ArticleItem>();
                    // Content type 3 becomes one idle text item holding the top-level content,
                    // which is also stored as the article's content; other types read resultInfo
                    // as a sequence of parts.
                    if (contentType == 3) {
                        ArticleItem item = new ArticleItem();
                        item.setState(ArticleItem.STATE_IDLE);
                        item.setContent(getStringOrEmpty(jsonObject, "content"));
                        items.add(item);
                    } else {
                        JSONArray objects = jsonObject.getJSONArray("resultInfo");
                        for (int i = 0; i < objects.length(); i++) {
                            JSONObject object = objects.getJSONObject(i);
                            ArticleItem item = new ArticleItem();
                            // A part without contentType falls back to the idle state, so it is
                            // stored as text.
                            item.setState(isMissingOrNull(object, "contentType") ? ArticleItem.STATE_IDLE : object
                                    .getInt("contentType"));
                            // isDone on the state just set decides whether the part's content goes
                            // to the image address or to the text; the same content key feeds
                            // both.
                            if (item.isDone()) {
                                item.setImageUrl(getStringOrEmpty(object, "content"));
                            } else {
                                item.setContent(getStringOrEmpty(object, "content"));
                            }
                            items.add(item);
                        }
                    }
                    result.setItems(items);
                    ret.setResultData(result);
                } else if (ret.getResultCode() == 1) {
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                } else if (ret.getResultCode() == 5) {
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                }
            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                ret = null;
            }
        }
        return ret;
    }

    public static ConnResult<String> getWelcomeUrl(String json) {
        // Reads the welcome address from a caller-supplied body. resultInfo must be an object,
        // while a missing welcomeUrl inside it yields an empty string rather than a failure.
        ConnResult<String> ret = null;
        if (StringUtil.isNotEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                ret = new ConnResult<String>();
                ret.setResultCode(jsonObject.getInt("result"));
                if (ret.getResultCode() == 0) {
                    JSONObject object = jsonObject.getJSONObject("resultInfo");
                    ret.setResultData(getStringOr(object, "welcomeUrl", ""));
                } else {
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ret = null;
            }
        }
        return ret;
    }

    /**
     * Parses a caller-supplied address list and marks at most the matching address, or the
     * isDefault 0 addresses, as the default.
     */
    public static ConnResult<ArrayList<ReceivingAddress>> getReceiverAddressList(String json, int mDefaultAddressId) {
        // Parses an address list fetched by the caller and marks which entries are the default.
        DebugLog.logInfo("getReceiverAddressList", json);
        // isFind records whether the requested id matched any address; it stays false when
        // mDefaultAddressId is 0, and the fallback below is skipped in that case anyway.
        boolean isFind = false;
        ConnResult<ArrayList<ReceivingAddress>> ret = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            ret = new ConnResult<ArrayList<ReceivingAddress>>();
            ret.setResultCode(jsonObject.getInt("result"));
            // resultArray is built before the code check but reaches the caller only on code 0.
            ArrayList<ReceivingAddress> resultArray = new ArrayList<ReceivingAddress>();

            if (ret.getResultCode() == 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("resultInfo");
                ReceivingAddress addressInfo = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonItem = jsonArray.getJSONObject(i);
                    addressInfo = new ReceivingAddress();
                    // Address ids are read as int and compared with mDefaultAddressId using ==, so
                    // two addresses sharing the requested id would both be marked.
                    addressInfo.setAddressId(getInt(jsonItem, "id"));
                    addressInfo.setName(getStringOrEmpty(jsonItem, "name"));
                    addressInfo.setPhone(getStringOrEmpty(jsonItem, "mobile"));
                    // isDefault falls back to 1 when absent, so such an address is never picked by
                    // the isDefault 0 rule.
                    addressInfo.setIsDefault(getIntOr(jsonItem, "isDefault", 1));
                    addressInfo.setProvince(getStringOrEmpty(jsonItem, "province"));
                    addressInfo.setCity(getStringOrEmpty(jsonItem, "city"));
                    addressInfo.setArea(getStringOrEmpty(jsonItem, "county"));
                    addressInfo.setDetail(getStringOrEmpty(jsonItem, "street"));

                    // if mDefaultAddressId == 0, select the address whose isDefault is 0
                    // if mDefaultAddressId != 0, select the address with that id
                    if (mDefaultAddressId != 0) {
                        // Every address gets an explicit true or false on each pass, so the flag
                        // never keeps a value from an earlier state of the object.
                        if (addressInfo.getAddressId() == mDefaultAddressId) {
                            addressInfo.setDefaultAddress(true);
                            isFind = true;
                        } else {
                            addressInfo.setDefaultAddress(false);
                        }
                    } else {
                        if (addressInfo.getIsDefault() == 0) {
                            addressInfo.setDefaultAddress(true);
                        } else {
                            addressInfo.setDefaultAddress(false);
                        }
                    }
                    resultArray.add(addressInfo);
                }
                // This runs only when a specific id was requested but no address had it. Selection
                // then falls back to the isDefault 0 rule. Example: ids [3, 7] with isDefault
                // [1, 0] and mDefaultAddressId 9 marks address 7. Several addresses with isDefault
                // 0 are all marked, and if none has it, none is marked.
                if (!isFind && mDefaultAddressId != 0) {
                    for (ReceivingAddress item : resultArray) {
                        if (item.getIsDefault() == 0) {
                            item.setDefaultAddress(true);
                        } else {
                            item.setDefaultAddress(false);
                        }
                    }
                }
                ret.setResultData(resultArray);
            } else {
                // A failure reply without failInfo throws here and the call returns null.
                ret.setFailInfo(jsonObject.getString("failInfo"));
            }

        } catch (JSONException e) {
            DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
            ret = null;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Follows the same posting scheme as parseChangePassword: 0 on success, 1 with the failInfo
     * text, 3 for a body that cannot be read and 4 for an empty one.
     */
    public static void parseFindPassword(Handler handler, String json) {
        DebugLog.logInfo(LOG_TAG, "jsonParseFindPsd");
        DebugLog.logInfo(LOG_TAG, "response  =  " + json);
        if (StringUtil.isEmpty(json)) {
            sendMessageWhat(handler, 4);
        } else {
            try {
                JSONObject jObject = new JSONObject(json);
                int result = jObject.getInt("result");
                DebugLog.logInfo(LOG_TAG, "result  =  " + result);
                if (result == 0) {
                    sendMessageWhat(handler, 0);
                } else {
                    sendMessageWithObj(handler, 1, jObject.getString("failInfo"));
                }
            } catch (JSONException e) {
                DebugLog.logError(LOG_TAG, e.toString());
                sendMessageWhat(handler, 3);
            }
        }
    }

    /**
     * Posts 71 with a ConnResult whose infoCode echoes the caller's id on code 0. Any other code,
     * an empty body or an unreadable body posts a bare 72 with no ConnResult, so failInfo never
     * reaches the receiver.
     */
    public static void parseTypedResponse(Handler handler, String json, int id) {
        DebugLog.logInfo(LOG_TAG, "response  =  " + json);
        if (StringUtil.isEmpty(json)) {
            sendMessageWhat(handler, 72);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                ConnResult<String> createResponse = new ConnResult<String>();

                createResponse.setResultCode(jsonObject.getInt("result"));
                if (createResponse.getResultCode() == 0) {
                    createResponse.setInfoCode(id);
                    sendMessageWithObj(handler, 71, createResponse);
                } else {
                    createResponse.setFailInfo(jsonObject.getString("failInfo"));
                    sendMessageWhat(handler, 72);
                }
            } catch (JSONException e) {
                DebugLog.logError(LOG_TAG, e.toString());
                sendMessageWhat(handler, 72);
            }
        }
    }

    /**
     * 删除相册照片
     */
    public static void deletePhoto(Handler handler, String photoIds, long albumId) {
        // Deletes the given photos from an album and posts the outcome: 65 on success, 5 with the
        // ConnResult but no failInfo on code 5, 66 with failInfo on other codes, 4 for an empty
        // body and 3 for an unreadable one. photoIds goes into the query exactly as the caller
        // formatted it.
        UserInfo u = UserInfo.getCurrentUser();
        String url = UrlUtil.buildUrl("album.do?deletePhoto&imei=%s&userId=%d&userType=%d&photoIds=%s&albumId=%s",
                Constants.getHashedDeviceId(), u.getUserId(), u.getUserType(), photoIds, albumId);
        String json = HttpUtil.httpGet(url, "utf-8");
        // The raw reply is logged at error level on every call, including successful ones.
        DebugLog.logError(LOG_TAG, json);
        if (StringUtil.isEmpty(json)) {
            sendMessageWhat(handler, 4);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                ConnResult<String> createResponse = new ConnResult<String>();
                createResponse.setResultCode(jsonObject.getInt("result"));
                if (createResponse.getResultCode() == 0) {
                    sendMessageWhat(handler, 65);
                } else if (createResponse.getResultCode() == 5) {
                    sendMessageWithObj(handler, 5, createResponse);
                } else {
                    createResponse.setFailInfo(jsonObject.getString("failInfo"));
                    sendMessageWithObj(handler, 66, createResponse);
                }

            } catch (JSONException e) {
                DebugLog.logError(LOG_TAG, e.toString());
                sendMessageWhat(handler, 3);
            }
        }
    }

    /**
     * 考勤人员列表，支持翻页
     */
    public static ConnResult<List<AttendanceUserListInfo>> getAttendanceUserList(int offset) {
        // Fetches one page of daily attendance rows. A parent asks for the child's records by
        // sending babyId as requestUserId; every other role sends its own userId.
        ConnResult<List<AttendanceUserListInfo>> ret = null;

        UserInfo u = UserInfo.getCurrentUser();
        String url = UrlUtil.buildUrl(
                "entrance.do?kaoqinList&imei=%s&userId=%d&userType=%d&page=%d&requestUserId=%d",
                Constants.getHashedDeviceId(), u.getUserId(), u.getUserType(), offset,
                u.getUserType() == UserInfo.ROLE_PARENT ? u.getBabyId() : u.getUserId());
        String json = HttpUtil.httpGet(url, "utf-8");

        if (StringUtil.isNotEmpty(json)) {
            DebugLog.logInfo("getAttendanceUserList", json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                ret = new ConnResult<List<AttendanceUserListInfo>>();
                ret.setResultCode(jsonObject.getInt("result"));
                if (ret.getResultCode() == 0) {
                    List<AttendanceUserListInfo> resultlist = new ArrayList<AttendanceUserListInfo>();
                    JSONArray array = jsonObject.getJSONArray("resultInfo");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        AttendanceUserListInfo userInfo = new AttendanceUserListInfo();
                        userInfo.setId(getInt(object, "id"));
                        // DATE and WEEKDAY are read with upper-case keys, unlike the others; JSON
                        // keys are case-sensitive, so the server's spelling must match exactly.
                        userInfo.setDate(getStringOrEmpty(object, "DATE"));
                        userInfo.setUserId(getInt(object, "userId"));
                        userInfo.setUserType(getInt(object, "userType"));
                        userInfo.setWeekday(getStringOrEmpty(object, "WEEKDAY"));
                        userInfo.setInTime((getStringOrEmpty(object, "inTime")));
                        userInfo.setOutTime(getStringOrEmpty(object, "outTime"));
                        userInfo.setSchoolId(getInt(object, "schoolId"));
                        userInfo.setClassId(getInt(object, "classId"));
                        resultlist.add(userInfo);
                    }
                    ret.setResultData(resultlist);
                } else {
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                }
            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                e.printStackTrace();
                ret = null;
            }
        }
        return ret;
    }

    /**
     * 通知已读未读列表，支持翻页
     */
    public static ConnResult<ArrayList<BabyInfoWithPhoneNum>> getNoticeBrowseList(int noticeId, int browseType,
            int pageNo) {

        // Fetches one page of the read or unread report for a notice; browseType picks which
        // report and pageNo the page. The endpoint is path-style rather than one of the .do
        // endpoints used elsewhere in this class.
        ConnResult<ArrayList<BabyInfoWithPhoneNum>> ret = null;

        UserInfo u = UserInfo.getCurrentUser();
        String url = UrlUtil.buildUrl(
                "notice/getNoticeBrowerReport?imei=%s&userId=%d&userType=%d&noticeId=%s&browseType=%d&pageNo=%d&schoolId=%d",
                Constants.getHashedDeviceId(), u.getUserId(), u.getUserType(), noticeId, browseType, pageNo,
                u.getSchoolId());
        String json = HttpUtil.httpGet(url, "utf-8");

        if (StringUtil.isNotEmpty(json)) {
            DebugLog.logInfo("getNoticeBrowseList", json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                ret = new ConnResult<ArrayList<BabyInfoWithPhoneNum>>();
                ret.setResultCode(jsonObject.getInt("result"));
                // resultlist is built before the code check but is handed to the caller only on
                // code 0.
                ArrayList<BabyInfoWithPhoneNum> resultlist = new ArrayList<BabyInfoWithPhoneNum>();
                if (ret.getResultCode() == 0) {
                    JSONArray array = jsonObject.getJSONArray("resultInfo");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        BabyInfoWithPhoneNum info = new BabyInfoWithPhoneNum();
                        info.setUserType(getInt(object, "userType"));
                        info.setClassName(getStringOrEmpty(object, "className"));
                        info.setBabyNickname(getStringOrEmpty(object, "imageLogoUrl"));
                        info.setName(getStringOrEmpty(object, "name"));
                        info.setFatherName(getStringOrEmpty(object, "fatherName"));
                        info.setFatherPhone(getStringOrEmpty(object, "fatherPhone"));
                        info.setAvatarUrl(getStringOrEmpty(object, "motherName"));
                        info.setMotherPhone(getStringOrEmpty(object, "motherPhone"));
                        // userType picks the contact pair. 0 reads
                        // guardian and guardianPhone; anything else reads the emergency contact
                        // pair.
                        if (info.getUserType() == 0) {
                            info.setContactName(getStringOrEmpty(object, "guardian"));
                            info.setContactPhone(getStringOrEmpty(object, "guardianPhone"));
                        } else {
                            info.setContactName(getStringOrEmpty(object, "emergencyContactPerson"));
                            info.setContactPhone(getStringOrEmpty(object, "emergencyContactPhone"));
                        }
                        resultlist.add(info);
                    }
                    ret.setResultData(resultlist);
                } else {
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                }
            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                e.printStackTrace();
                ret = null;
            }
        }
        return ret;
    }

    /**
     * 相册照片列表，支持翻页
     */
    public static ConnResult<List<PhotoInfo>> getPhotoList(long albumId, int offset) {
        // Fetches one page of photos from one album, sending albumId as subjectId together with
        // the current user's school and class; every photo starts unselected.
        ConnResult<List<PhotoInfo>> ret = null;

        UserInfo u = UserInfo.getCurrentUser();
        String url = UrlUtil.buildUrl(
                "album.do?photoList&imei=%s&userId=%d&userType=%d&subjectId=%d&page=%d&schoolId=%d&classId=%d",
                Constants.getHashedDeviceId(), u.getUserId(), u.getUserType(), albumId, offset,
                u.getSchoolId(), u.getClassId());
        String json = HttpUtil.httpGet(url, "utf-8");

        if (json != null) {
            DebugLog.logInfo(LOG_TAG, json);
            try {
                ret = new ConnResult<List<PhotoInfo>>();
                JSONObject jsonObject = new JSONObject(json);
                ret.setResultCode(jsonObject.getInt("result"));
                if (ret.getResultCode() == 0) {
                    JSONArray photos = jsonObject.getJSONArray("resultInfo");
                    List<PhotoInfo> result = new ArrayList<PhotoInfo>();
                    for (int i = 0; i < photos.length(); i++) {
                        JSONObject image = photos.getJSONObject(i);
                        PhotoInfo photo = new PhotoInfo();

                        photo.setId(getLong(image, "id"));
                        photo.setAlbumId(getLong(image, "subjectId"));
                        photo.setBrowseNumber(getInt(image, "browseNumber"));
                        photo.setLogoUrl(getStringOrEmpty(image, "logoUrl"));
                        photo.setUrl(getStringOrEmpty(image, "url"));
                        photo.setPraiseNumber(getInt(image, "praiseNumber"));
                        photo.setName(getStringOrEmpty(image, "name"));
                        photo.setCreateTime(getStringOrEmpty(image, "createTime"));
                        photo.setSelected(false);
                        result.add(photo);

                    }
                    ret.setResultData(result);
                } else {
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                }
            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                ret = null;
            }
        }
        return ret;
    }

    public static ConnResult<String> getAddressCrud(String json) {
        // Reads the reply to an address change from a caller-supplied body: on code 0 the
        // resultInfo number goes to infoCode, otherwise failInfo is copied.
        DebugLog.logInfo("getAddressCrud", json);
        ConnResult<String> ret = null;
        try {
            // A body that is not valid JSON throws here, before ret is assigned, so null comes
            // back; a JSONException raised after this point returns the ConnResult holding
            // whatever it had already been given.
            JSONObject jsonObject = new JSONObject(json);
            ret = new ConnResult<String>();
            ret.setResultCode(jsonObject.getInt("result"));
            if (ret.getResultCode() == 0) {
                ret.setInfoCode(getInt(jsonObject, "resultInfo"));
            } else {
                ret.setFailInfo(jsonObject.getString("failInfo"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Same posting scheme as parseChangePassword: 0 on success, 1 with the failInfo text as the
     * object, 3 when the body cannot be read and 4 when it is empty.
     */
    public static void parseFeedbacks(Handler handler, String json) {
        DebugLog.logInfo(LOG_TAG, "jsonParseFeedbacks");
        DebugLog.logInfo(LOG_TAG, "response  =  " + json);
        if (StringUtil.isEmpty(json)) {
            sendMessageWhat(handler, 4);
        } else {
            try {
                JSONObject jObject = new JSONObject(json);
                int result = jObject.getInt("result");
                DebugLog.logInfo(LOG_TAG, "result  =  " + result);
                if (result == 0) {
                    sendMessageWhat(handler, 0);
                } else {
                    sendMessageWithObj(handler, 1, jObject.getString("failInfo"));
                }
            } catch (JSONException e) {
                DebugLog.logError(LOG_TAG, e.toString());
                sendMessageWhat(handler, 3);
            }
        }
    }

    /**
     * Posts 67 with a ConnResult whose infoCode echoes the caller's id on code 0, 5 with failInfo
     * on code 5 and 68 with failInfo on other codes; an empty or unreadable body posts a bare 68.
     */
    public static void parseFeedbackResult(Handler handler, String json, int id) {
        DebugLog.logInfo(LOG_TAG, "response  =  " + json);
        if (StringUtil.isEmpty(json)) {
            sendMessageWhat(handler, 68);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                ConnResult<String> createResponse = new ConnResult<String>();
                createResponse.setResultCode(jsonObject.getInt("result"));
                if (createResponse.getResultCode() == 0) {
                    createResponse.setInfoCode(id);
                    sendMessageWithObj(handler, 67, createResponse);
                } else if (createResponse.getResultCode() == 5) {
                    createResponse.setFailInfo(jsonObject.getString("failInfo"));
                    sendMessageWithObj(handler, 5, createResponse);
                } else {
                    createResponse.setFailInfo(jsonObject.getString("failInfo"));
                    sendMessageWithObj(handler, 68, createResponse);
                }

            } catch (JSONException e) {
                DebugLog.logError(LOG_TAG, e.toString());
                sendMessageWhat(handler, 68);
            }
        }
    }

    /**
     * 考勤班级列表
     */
    public static ConnResult<List<ClassBean>> getAttendanceClassList(int schoolId) {
        // Fetches the class list used for attendance in one school; each class keeps only its id
        // and className.
        ConnResult<List<ClassBean>> ret = null;

        UserInfo u = UserInfo.getCurrentUser();
        String url = UrlUtil.buildUrl("entrance.do?class&imei=%s&userId=%d&userType=%d&schoolId=%d",
                Constants.getHashedDeviceId(), u.getUserId(), u.getUserType(), schoolId);
        String json = HttpUtil.httpGet(url, "utf-8");

        if (StringUtil.isNotEmpty(json)) {
            DebugLog.logInfo("getAttendanceClassList", json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                ret = new ConnResult<List<ClassBean>>();
                ret.setResultCode(jsonObject.getInt("result"));
                if (ret.getResultCode() == 0) {
                    List<ClassBean> resultInfo = new ArrayList<ClassBean>();
                    JSONArray array = jsonObject.getJSONArray("resultInfo");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        ClassBean info = new ClassBean();
                        info.setId(getInt(object, "id"));
                        info.setName(getStringOrEmpty(object, "className"));
                        resultInfo.add(info);
                    }
                    ret.setResultData(resultInfo);
                } else {
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                }
            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                e.printStackTrace();
                ret = null;
            }
        }
        return ret;
    }

    /**
     * 签到管理，status=0 入园管理，否则老师考勤管理
     */
    public static ConnResult<AttendanceManageInfo> getAttendanceManageList(int schoolId, int clsId, int status) {
        // status 0 requests the child attendance of one class, and any other value requests the
        // teacher attendance of the whole school, which sends no classId. The notIn and notOut
        // arrays are both required, and status also picks the contact pair read for each person:
        // guardian fields for 0, emergency contact fields otherwise.
        ConnResult<AttendanceManageInfo> ret = null;

        UserInfo u = UserInfo.getCurrentUser();
        String url = null;
        if (status == 0) {
            url = UrlUtil.buildUrl("entrance.do?babyKaoqin&imei=%s&userId=%d&userType=%d&schoolId=%d&classId=%d",
                    Constants.getHashedDeviceId(), u.getUserId(), u.getUserType(), schoolId, clsId);
        } else {
            url = UrlUtil.buildUrl("entrance.do?teacherKaoqin&imei=%s&userId=%d&userType=%d&schoolId=%d",
                    Constants.getHashedDeviceId(), u.getUserId(), u.getUserType(), schoolId);
        }

        String json = HttpUtil.httpGet(url, "utf-8");

        if (StringUtil.isNotEmpty(json)) {
            DebugLog.logInfo("getAttendanceManageList", json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                ret = new ConnResult<AttendanceManageInfo>();
                ret.setResultCode(jsonObject.getInt("result"));
                if (ret.getResultCode() == 0) {
                    // resultInfo must be an object containing both arrays; an absent or
                    // differently shaped value makes the whole call return null.
                    JSONObject object = jsonObject.getJSONObject("resultInfo");
                    AttendanceManageInfo info = new AttendanceManageInfo();
                    info.setDate(getStringOrEmpty(jsonObject, "date"));
                    List<BabyInfoWithPhoneNum> presentBabies = new ArrayList<BabyInfoWithPhoneNum>();
                    JSONArray array = object.getJSONArray("notIn");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object1 = array.getJSONObject(i);
                        BabyInfoWithPhoneNum update = new BabyInfoWithPhoneNum();
                        update.setUserId(getInt(object1, "userId"));
                        update.setClassName(getStringOrEmpty(object1, "className"));
                        update.setBabyNickname(getStringOrEmpty(object1, "imageLogoUrl"));
                        update.setName(getStringOrEmpty(object1, "name"));
                        update.setFatherName(getStringOrEmpty(object1, "fatherName"));
                        update.setFatherPhone(getStringOrEmpty(object1, "fatherPhone"));
                        update.setAvatarUrl(getStringOrEmpty(object1, "motherName"));
                        update.setMotherPhone(getStringOrEmpty(object1, "motherPhone"));

                        // status is the method argument, not a value from the reply, so every row
                        // of one call uses the same contact pair.
                        if (status == 0) {
                            update.setContactName(getStringOrEmpty(object1, "guardian"));
                            update.setContactPhone(getStringOrEmpty(object1, "guardianPhone"));
                        } else {
                            update.setContactName(getStringOrEmpty(object1, "emergencyContactPerson"));
                            update.setContactPhone(getStringOrEmpty(object1, "emergencyContactPhone"));
                        }
                        presentBabies.add(update);
                    }
                    info.setPresentBabies(presentBabies);

                    List<BabyInfoWithPhoneNum> absentBabies = new ArrayList<BabyInfoWithPhoneNum>();
                    JSONArray absentArray = object.getJSONArray("notOut");
                    for (int i = 0; i < absentArray.length(); i++) {
                        JSONObject object1 = absentArray.getJSONObject(i);
                        BabyInfoWithPhoneNum update = new BabyInfoWithPhoneNum();
                        update.setUserId(getInt(object1, "userId"));
                        update.setClassName(getStringOrEmpty(object1, "className"));
                        update.setBabyNickname(getStringOrEmpty(object1, "imageLogoUrl"));
                        update.setName(getStringOrEmpty(object1, "name"));
                        update.setFatherName(getStringOrEmpty(object1, "fatherName"));
                        update.setFatherPhone(getStringOrEmpty(object1, "fatherPhone"));
                        update.setAvatarUrl(getStringOrEmpty(object1, "motherName"));
                        update.setMotherPhone(getStringOrEmpty(object1, "motherPhone"));

                        if (status == 0) {
                            update.setContactName(getStringOrEmpty(object1, "guardian"));
                            update.setContactPhone(getStringOrEmpty(object1, "guardianPhone"));
                        } else {
                            update.setContactName(getStringOrEmpty(object1, "emergencyContactPerson"));
                            update.setContactPhone(getStringOrEmpty(object1, "emergencyContactPhone"));
                        }
                        absentBabies.add(update);
                    }
                    info.setAbsentBabies(absentBabies);
                    ret.setResultData(info);
                } else {
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                }
            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                ret = null;
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 积点礼品
     */
    public static ConnResult<ArrayList<MelleraGift>> getMelleraGiftList(String json) {
        // Parses a caller-supplied gift list. isExchange, needCredit and allowNum fall back to 0
        // when absent; the gift id is kept as text while productId is numeric.
        DebugLog.logInfo("getMelleraGiftList", json);
        ConnResult<ArrayList<MelleraGift>> ret = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            ret = new ConnResult<ArrayList<MelleraGift>>();
            ret.setResultCode(jsonObject.getInt("result"));
            ArrayList<MelleraGift> resultArray = new ArrayList<MelleraGift>();

            if (ret.getResultCode() == 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("resultInfo");
                MelleraGift melleraGift = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    melleraGift = new MelleraGift();
                    melleraGift.setId(getStringOrEmpty(object, "id"));
                    melleraGift.setProductId(getInt(object, "productId"));
                    melleraGift.setName(getStringOrEmpty(object, "productName"));
                    melleraGift.setTag(getStringOrEmpty(object, "tag"));
                    melleraGift.setIsExchange(getIntOr(object, "isExchange", 0));
                    melleraGift.setNeedCredit(getIntOr(object, "needCredit", 0));
                    melleraGift.setThumbnail(getStringOrEmpty(object, "thumbnail"));
                    melleraGift.setAllowNum(getIntOr(object, "allowNum", 0));
                    resultArray.add(melleraGift);
                }
                ret.setResultData(resultArray);
            } else {
                ret.setFailInfo(jsonObject.getString("failInfo"));
            }

        } catch (JSONException e) {
            DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
            ret = null;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Posts message 0 with the camera points for any readable reply, 3 when the body cannot be
     * read and 4 when it is empty. On success failInfo holds the server time, or 00:00, and
     * infoCode the number of points.
     */
    public static void parseEqmtPointList(Handler handler, String responseJson) {
        if (StringUtil.isEmpty(responseJson)) {
            sendMessageWhat(handler, 4);
        } else {
            DebugLog.logInfo(LOG_TAG, responseJson);
            try {
                JSONObject jsonObject = new JSONObject(responseJson);
                ConnResult<List<EqmtPointBean>> response = new ConnResult<List<EqmtPointBean>>();

                response.setResultCode(jsonObject.getInt("result"));
                if (response.getResultCode() == 0) {
                    response.setFailInfo(getStringOr(jsonObject, "time", "00:00"));
                    JSONArray objects = jsonObject.getJSONArray("resultInfo");
                    // infoCode is the array length taken before the loop, so it equals the number
                    // of points added below.
                    response.setInfoCode(objects.length());

                    List<EqmtPointBean> result = new ArrayList<EqmtPointBean>();
                    for (int i = 0; i < objects.length(); i++) {
                        EqmtPointBean eqmtPoint = new EqmtPointBean();
                        JSONObject object = objects.getJSONObject(i);
                        eqmtPoint.setCameraCreateDate(getStringOrEmpty(object, "cameraCreateDate"));
                        eqmtPoint.setCameraId(getInt(object, "cameraId"));
                        eqmtPoint.setCameraName(getStringOrEmpty(object, "cameraName"));
                        eqmtPoint.setChannelName(getStringOrEmpty(object, "channelName"));
                        eqmtPoint.setChannelNo(getInt(object, "channelNo"));
                        // Both online flags fall back to true when the key is absent, so a point
                        // with no status counts as online.
                        eqmtPoint.setChannelOnline(getBooleanOr(object, "channelOnline", true));
                        eqmtPoint.setDeviceOnline(getBooleanOr(object, "deviceOnline", true));
                        eqmtPoint.setDeviceId(getInt(object, "deviceId"));
                        eqmtPoint.setDeviceName(getStringOrEmpty(object, "deviceName"));
                        eqmtPoint.setDeviceNo(getStringOrEmpty(object, "deviceNo"));
                        eqmtPoint.setSchoolId(getInt(object, "schoolId"));
                        eqmtPoint.setPeriodAStart(getStringOrEmpty(object, "aStartTime"));
                        eqmtPoint.setPeriodAEnd(getStringOrEmpty(object, "aEndTime"));
                        eqmtPoint.setPeriodBStart(getStringOrEmpty(object, "bStartTime"));
                        eqmtPoint.setPeriodBEnd(getStringOrEmpty(object, "bEndTime"));
                        eqmtPoint.setPeriodCStart(getStringOrEmpty(object, "cStartTime"));
                        eqmtPoint.setPeriodCEnd(getStringOrEmpty(object, "cEndTime"));
                        eqmtPoint.setPeriodDStart(getStringOrEmpty(object, "dStartTime"));
                        eqmtPoint.setPeriodDEnd(getStringOrEmpty(object, "dEndTime"));
                        result.add(eqmtPoint);
                    }
                    response.setResultData(result);
                } else {
                    response.setFailInfo(jsonObject.getString("failInfo"));
                }
                sendMessageWithObj(handler, 0, response);
            } catch (JSONException e) {
                DebugLog.logError(LOG_TAG, e.toString());
                sendMessageWhat(handler, 3);
            }
        }
    }

    /**
     * Posts 69 with a ConnResult whose infoCode echoes the caller's id on code 0, 5 with failInfo
     * on code 5 and 70 with failInfo on other codes; an empty or unreadable body posts a bare 70.
     */
    public static void parseSelectedResponse(Handler handler, String json, int id) {
        DebugLog.logInfo(LOG_TAG, "response  =  " + json);
        if (StringUtil.isEmpty(json)) {
            sendMessageWhat(handler, 70);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                ConnResult<String> createResponse = new ConnResult<String>();

                createResponse.setResultCode(jsonObject.getInt("result"));
                if (createResponse.getResultCode() == 0) {
                    createResponse.setInfoCode(id);
                    sendMessageWithObj(handler, 69, createResponse);
                } else if (createResponse.getResultCode() == 5) {
                    createResponse.setFailInfo(jsonObject.getString("failInfo"));
                    sendMessageWithObj(handler, 5, createResponse);
                } else {
                    createResponse.setFailInfo(jsonObject.getString("failInfo"));
                    sendMessageWithObj(handler, 70, createResponse);
                }

            } catch (JSONException e) {
                DebugLog.logError(LOG_TAG, e.toString());
                sendMessageWhat(handler, 70);
            }
        }
    }

    /**
     * 积点礼品详细
     */
    public static ConnResult<MelleraGift> getMelleraGiftDetail(String json) {
        // Parses one gift's detail from a caller-supplied body, including its description and
        // picture list; isExchange, needCredit and allowNum fall back to 0.
        DebugLog.logInfo("getMelleraGiftDetail", json);
        ConnResult<MelleraGift> ret = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            ret = new ConnResult<MelleraGift>();
            ret.setResultCode(jsonObject.getInt("result"));
            if (ret.getResultCode() == 0) {
                JSONObject object = jsonObject.getJSONObject("resultInfo");
                MelleraGift melleraGift = new MelleraGift();
                melleraGift.setThumbnail(getStringOrEmpty(object, "thumbnail"));
                melleraGift.setProductId(getInt(object, "productId"));
                melleraGift.setId(getStringOrEmpty(object, "id"));
                melleraGift.setName(getStringOrEmpty(object, "productName"));
                melleraGift.setTag(getStringOrEmpty(object, "tag"));
                melleraGift.setAllowNum(getIntOr(object, "allowNum", 0));
                melleraGift.setIsExchange(getIntOr(object, "isExchange", 0));
                melleraGift.setNeedCredit(getIntOr(object, "needCredit", 0));
                melleraGift.setIntroduct(getStringOrEmpty(object, "detail"));
                List<String> urls = new ArrayList<String>();
                // photo holds comma-separated image addresses that become the award list. Example:
                // a,b gives [a, b]; a,,b gives three entries with an empty middle one; a trailing
                // comma adds nothing, because String.split drops trailing empty strings.
                String photos = getStringOrEmpty(object, "photo");
                if (StringUtil.isNotEmpty(photos)) {
                    if (photos.indexOf(",") >= 0) {
                        String[] strs = photos.split(",");
                        for (int j = 0; j < strs.length; j++) {
                            urls.add(strs[j]);
                        }
                    } else {
                        urls.add(photos);
                    }
                }
                melleraGift.setAwardList(urls);
                ret.setResultData(melleraGift);
            } else {
                ret.setFailInfo(jsonObject.getString("failInfo"));
            }
        } catch (JSONException e) {
            DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
            ret = null;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Posts message 0 with the class list for any readable reply, 3 when the body cannot be read
     * and 4 when it is empty. infoCode holds the number of classes, and each class starts
     * unselected.
     */
    public static void parseClassBeanList(Handler handler, String responseJson) {
        if (StringUtil.isEmpty(responseJson)) {
            sendMessageWhat(handler, 4);
        } else {
            DebugLog.logInfo(LOG_TAG, responseJson);
            try {
                JSONObject jsonObject = new JSONObject(responseJson);
                ConnResult<List<ClassBean>> response = new ConnResult<List<ClassBean>>();
                response.setResultCode(jsonObject.getInt("result"));
                if (response.getResultCode() == 0) {
                    JSONArray objects = jsonObject.getJSONArray("resultInfo");
                    response.setInfoCode(objects.length());

                    List<ClassBean> result = new ArrayList<ClassBean>();
                    for (int i = 0; i < objects.length(); i++) {
                        ClassBean classBean = new ClassBean();
                        JSONObject object = objects.getJSONObject(i);

                        // An absent or JSON null id, nickName or className becomes 0 or an empty
                        // string rather than failing the list.
                        classBean.setId(isMissingOrNull(object, "id") ? 0 : object.getInt("id"));
                        classBean.setNickName(isMissingOrNull(object, "nickName") ? "" : object.getString("nickName"));
                        classBean.setName(isMissingOrNull(object, "className") ? "" : object.getString("className"));
                        classBean.setSelected(false);
                        result.add(classBean);
                    }
                    response.setResultData(result);
                } else {
                    response.setFailInfo(jsonObject.getString("failInfo"));
                }
                sendMessageWithObj(handler, 0, response);
            } catch (JSONException e) {
                DebugLog.logError(LOG_TAG, e.toString());
                sendMessageWhat(handler, 3);
            }
        }
    }

    /**
     * Posts 75 with a ConnResult whose infoCode echoes the caller's id on code 0 and 76 with
     * failInfo on any other code; an empty or unreadable body posts a bare 76.
     */
    public static void parseClassResponse(Handler handler, String json, int id) {
        DebugLog.logInfo(LOG_TAG, "response  =  " + json);
        if (StringUtil.isEmpty(json)) {
            sendMessageWhat(handler, 76);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                ConnResult<String> createResponse = new ConnResult<String>();

                createResponse.setResultCode(jsonObject.getInt("result"));
                if (createResponse.getResultCode() == 0) {
                    createResponse.setInfoCode(id);
                    sendMessageWithObj(handler, 75, createResponse);
                } else {
                    createResponse.setFailInfo(jsonObject.getString("failInfo"));
                    sendMessageWithObj(handler, 76, createResponse);
                }

            } catch (JSONException e) {
                DebugLog.logError(LOG_TAG, e.toString());
                sendMessageWhat(handler, 76);
            }
        }
    }

    public static ConnResult<ArrayList<MyOrder>> getMyGiftList(String json) {
        // Parses the caller-supplied list of gift orders. Each order row carries one product, so
        // every MyOrder gets a one-gift list, and the receiver fields fill a ReceivingAddress that
        // has no id.
        DebugLog.logInfo("getMyGiftList", json);
        ConnResult<ArrayList<MyOrder>> ret = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            ret = new ConnResult<ArrayList<MyOrder>>();
            ret.setResultCode(jsonObject.getInt("result"));
            ArrayList<MyOrder> resultArray = new ArrayList<MyOrder>();

            if (ret.getResultCode() == 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("resultInfo");
                MyOrder myOrder = null;
                MelleraGift gift = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    myOrder = new MyOrder();
                    // The order id is read as a long from yhd_order_id, while orderCode is kept as
                    // the text order number.
                    myOrder.setOrderId(getLong(object, "yhd_order_id"));
                    myOrder.setOrderNo(getStringOrEmpty(object, "orderCode"));
                    myOrder.setOrderStatus(getStringOrEmpty(object, "orderStatus"));
                    // needCredit fills both the order's and the gift's needCredit.
                    myOrder.setNeedCredit(getInt(object, "needCredit"));
                    myOrder.setCreateTime(getStringOrEmpty(object, "createTime"));
                    List<MelleraGift> giftList = new ArrayList<MelleraGift>();
                    gift = new MelleraGift();
                    gift.setProductId(getInt(object, "productId"));
                    gift.setId(getStringOrEmpty(object, "id"));
                    gift.setName(getStringOrEmpty(object, "productCname"));
                    gift.setTag(getStringOrEmpty(object, "tag"));
                    gift.setNeedCredit(getInt(object, "needCredit"));
                    // The gift thumbnail comes from the photo key here, whereas the gift list and
                    // detail parsers read thumbnail.
                    gift.setThumbnail(getStringOrEmpty(object, "photo"));
                    giftList.add(gift);
                    myOrder.setGifts(giftList);
                    ReceivingAddress address = new ReceivingAddress();
                    address.setPhone(getStringOrEmpty(object, "receiverPhone"));
                    address.setName(getStringOrEmpty(object, "receiverName"));
                    address.setDetail(getStringOrEmpty(object, "receiverAddress"));
                    myOrder.setAddress(address);
                    resultArray.add(myOrder);
                }
                ret.setResultData(resultArray);
            } else {
                ret.setFailInfo(jsonObject.getString("failInfo"));
            }

        } catch (JSONException e) {
            DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
            ret = null;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Posts message 0 with the rank rows for any readable reply, 3 when the body cannot be read
     * and 4 when it is empty; infoCode holds the row count.
     */
    public static void parseRankList(Handler handler, String responseJson) {
        if (StringUtil.isEmpty(responseJson)) {
            sendMessageWhat(handler, 4);
        } else {
            DebugLog.logInfo(LOG_TAG, responseJson);
            try {
                JSONObject jsonObject = new JSONObject(responseJson);
                ConnResult<List<RankInfo>> response = new ConnResult<List<RankInfo>>();

                response.setResultCode(jsonObject.getInt("result"));
                if (response.getResultCode() == 0) {
                    JSONArray objects = jsonObject.getJSONArray("resultInfo");
                    response.setInfoCode(objects.length());

                    List<RankInfo> result = new ArrayList<RankInfo>();
                    // The role is read once before the loop, so all rows of a reply are read with
                    // the same key set.
                    boolean isParent = UserInfo.getCurrentUser().isParent();
                    for (int i = 0; i < objects.length(); i++) {
                        RankInfo object = new RankInfo();
                        JSONObject infoObject = objects.getJSONObject(i);
                        // A parent's rows are named after the baby and carry the relation code;
                        // other roles get the person's name and school instead.
                        if (isParent) {
                            object.setName(getStringOrEmpty(infoObject, "babyName"));
                            // relation becomes 99 when it is absent or JSON null.
                            object.setRelation(isMissingOrNull(infoObject, "relation") ? (short) 99 : (short) getInt(
                                    infoObject, "relation"));
                        } else {
                            object.setName(getStringOrEmpty(infoObject, "name"));
                            object.setSchoolName(getStringOrEmpty(infoObject, "schoolName"));
                        }
                        // Rank, rank status, score and logo are read the same way for both roles.
                        object.setCurrentRank(getInt(infoObject, "currentRank"));
                        object.setRankStatus(getInt(infoObject, "rankStatus"));
                        object.setScoreNum(getInt(infoObject, "scoreNum"));
                        object.setLogoUrl(getStringOrEmpty(infoObject, "logoUrl"));
                        result.add(object);
                    }
                    response.setResultData(result);
                } else {
                    response.setFailInfo(jsonObject.getString("failInfo"));
                }

                sendMessageWithObj(handler, 0, response);
            } catch (JSONException e) {
                DebugLog.logError(LOG_TAG, e.toString());
                sendMessageWhat(handler, 3);
            }
        }
    }

    /**
     * Posts 80 with a ConnResult whose infoCode echoes the caller's id on code 0 and 81 with
     * failInfo on any other code; an empty or unreadable body posts a bare 81.
     */
    public static void parseRankResponse(Handler handler, String json, int id) {
        DebugLog.logInfo(LOG_TAG, "response  =  " + json);
        if (StringUtil.isEmpty(json)) {
            sendMessageWhat(handler, 81);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                ConnResult<String> createResponse = new ConnResult<String>();

                createResponse.setResultCode(jsonObject.getInt("result"));
                if (createResponse.getResultCode() == 0) {
                    createResponse.setInfoCode(id);
                    sendMessageWithObj(handler, 80, createResponse);
                } else {
                    createResponse.setFailInfo(jsonObject.getString("failInfo"));
                    sendMessageWithObj(handler, 81, createResponse);
                }
            } catch (JSONException e) {
                DebugLog.logError(LOG_TAG, e.toString());
                sendMessageWhat(handler, 81);
            }
        }
    }

    /**
     * Same row rules as parseRankList, but for a caller-supplied body. It also stores level.
     */
    public static ConnResult<ArrayList<RankInfo>> getRankList(String json) {
        DebugLog.logInfo("parseRankListResponse", json);
        ConnResult<ArrayList<RankInfo>> ret = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            ret = new ConnResult<ArrayList<RankInfo>>();
            ret.setResultCode(jsonObject.getInt("result"));
            ArrayList<RankInfo> resultArray = new ArrayList<RankInfo>();

            if (ret.getResultCode() == 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("resultInfo");
                RankInfo rankInfo = null;
                // The role is read once from the current user; it decides which keys every row is
                // read from, and parents also get nickName here.
                boolean isParent = UserInfo.getCurrentUser().isParent();
                for (int i = 0; i < jsonArray.length(); i++) {
                    rankInfo = new RankInfo();
                    JSONObject jsonItem = jsonArray.getJSONObject(i);
                    if (isParent) {
                        rankInfo.setName(getStringOrEmpty(jsonItem, "babyName"));
                        rankInfo.setNickName(getStringOrEmpty(jsonItem, "nickName"));
                        rankInfo.setRelation(isMissingOrNull(jsonItem, "relation") ? (short) 99 : (short) getInt(
                                jsonItem, "relation"));
                    } else {
                        rankInfo.setName(getStringOrEmpty(jsonItem, "name"));
                        rankInfo.setSchoolName(getStringOrEmpty(jsonItem, "schoolName"));
                    }
                    rankInfo.setCurrentRank(getInt(jsonItem, "currentRank"));
                    rankInfo.setRankStatus(getInt(jsonItem, "rankStatus"));
                    rankInfo.setScoreNum(getInt(jsonItem, "scoreNum"));
                    rankInfo.setLogoUrl(getStringOrEmpty(jsonItem, "logoUrl"));
                    rankInfo.setLevel(getInt(jsonItem, "level"));
                    resultArray.add(rankInfo);
                }
                ret.setResultData(resultArray);
            } else {
                ret.setFailInfo(jsonObject.getString("failInfo"));
            }

        } catch (JSONException e) {
            DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
            ret = null;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Posts message 0 with the help question list for any readable reply, 3 when the body cannot
     * be read and 4 when it is empty; infoCode holds the number of questions.
     */
    public static void parseCommonProblemList(Handler handler, String responseJson) {
        if (StringUtil.isEmpty(responseJson)) {
            sendMessageWhat(handler, 4);
        } else {
            DebugLog.logInfo(LOG_TAG, responseJson);
            try {
                JSONObject jsonObject = new JSONObject(responseJson);
                ConnResult<List<CommonProblem>> response = new ConnResult<List<CommonProblem>>();

                response.setResultCode(jsonObject.getInt("result"));
                if (response.getResultCode() == 0) {
                    JSONArray objects = jsonObject.getJSONArray("resultInfo");
                    response.setInfoCode(objects.length());

                    List<CommonProblem> result = new ArrayList<CommonProblem>();
                    for (int i = 0; i < objects.length(); i++) {
                        CommonProblem object = new CommonProblem();
                        JSONObject infoObject = objects.getJSONObject(i);
                        object.setTitle(getStringOrEmpty(infoObject, "title"));
                        object.setId(getInt(infoObject, "id"));
                        object.setContentType(getInt(infoObject, "contentType"));
                        result.add(object);
                    }
                    response.setResultData(result);
                } else {
                    response.setFailInfo(jsonObject.getString("failInfo"));
                }

                sendMessageWithObj(handler, 0, response);
            } catch (JSONException e) {
                DebugLog.logError(LOG_TAG, e.toString());
                sendMessageWhat(handler, 3);
            }
        }
    }

    /**
     * 相册套餐详情说明
     */
    public static ConnResult<AlbumPackageIntroduction> getAlbumPackageIntroduction(String json) {
        // Parses the package introduction from a caller-supplied body. resultInfo must hold a
        // packageInfo object, which itself holds priceRange and an array also named packageInfo,
        // plus a productDetailInfo object; a missing level at any point makes the call return
        // null.
        DebugLog.logInfo("getAlbumPackageIntroduction", json);
        ConnResult<AlbumPackageIntroduction> ret = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            ret = new ConnResult<AlbumPackageIntroduction>();
            ret.setResultCode(jsonObject.getInt("result"));
            if (ret.getResultCode() == 0) {
                JSONObject resultInfoObject = jsonObject.getJSONObject("resultInfo");
                AlbumPackageIntroduction dataObject = new AlbumPackageIntroduction();
                JSONObject packageInfo = resultInfoObject.getJSONObject("packageInfo");
                dataObject.setPriceRange(getStringOrEmpty(packageInfo, "priceRange"));
                List<AlbumPackage> packages = new ArrayList<AlbumPackage>();
                JSONArray jsonArray = packageInfo.getJSONArray("packageInfo");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    AlbumPackage objectPackage = new AlbumPackage();
                    objectPackage.setName(getStringOrEmpty(object, "name"));
                    objectPackage.setPhotoNum(getInt(object, "photoNum"));
                    // Prices and both brokerage amounts are read as doubles; type comes from
                    // isSubstance with 1 as the fallback, and no package starts recommended.
                    objectPackage.setPrice(getDouble(object, "packagePrice"));
                    objectPackage.setTeacherPrice(getDouble(object, "teacherBrokerage"));
                    objectPackage.setPrincipalPrice(getDouble(object, "principalBrokerage"));
                    objectPackage.setType(getIntOr(object, "isSubstance", 1));
                    objectPackage.setRecommended(false);
                    packages.add(objectPackage);
                }
                dataObject.setAlbumPackages(packages);

                JSONObject productDetailObject = resultInfoObject.getJSONObject("productDetailInfo");
                dataObject.setProductDetail(getStringOrEmpty(productDetailObject, "productDetail"));
                List<String> urls = new ArrayList<String>();
                // photos is split on commas into the picture list by the same rule as the gift
                // detail: a,b gives two entries, and a single address without a comma gives one.
                String photos = getStringOrEmpty(productDetailObject, "photos");
                if (StringUtil.isNotEmpty(photos)) {
                    if (photos.indexOf(",") >= 0) {
                        String[] strs = photos.split(",");
                        for (int j = 0; j < strs.length; j++) {
                            urls.add(strs[j]);
                        }
                    } else {
                        urls.add(photos);
                    }
                }
                dataObject.setPhotoUrls(urls);
                ret.setResultData(dataObject);
            } else {
                ret.setFailInfo(jsonObject.getString("failInfo"));
            }
        } catch (JSONException e) {
            DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
            ret = null;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Posts 44 with the current rank and score for any readable reply. Unlike the other handler
     * parsers here, an empty body posts 3, the same code as an unreadable one, rather than 4.
     */
    public static void parseMyRank(Handler handler, String responseJson) {
        if (StringUtil.isNotEmpty(responseJson)) {
            DebugLog.logInfo(LOG_TAG, responseJson);
            try {

                JSONObject jsonObject = new JSONObject(responseJson);
                ConnResult<MyRank> response = new ConnResult<MyRank>();

                response.setResultCode(jsonObject.getInt("result"));
                if (response.getResultCode() == 0) {
                    // On code 0 resultInfo must be an object with currentRank and scoreNum; a
                    // different shape posts 3.
                    JSONObject object = jsonObject.getJSONObject("resultInfo");

                    MyRank info = new MyRank();
                    info.setRank(getInt(object, "currentRank"));
                    info.setPoints(getInt(object, "scoreNum"));
                    response.setResultData(info);

                } else {
                    response.setFailInfo(jsonObject.getString("failInfo"));
                }

                sendMessageWithObj(handler, 44, response);

            } catch (JSONException e) {
                DebugLog.logError(LOG_TAG, e.toString());
                sendMessageWhat(handler, 3);
            }
        } else {
            sendMessageWhat(handler, 3);
        }
    }

    /**
     * 照片列表
     */
    public static ConnResult<List<PhotoInfo>> getPhotoPage(String json) {
        // Parses one page of photos from a caller-supplied body; photoId, albumId and photoUrl are
        // the keys here, unlike the other photo parsers.
        ConnResult<List<PhotoInfo>> ret = null;
        if (json != null) {
            DebugLog.logInfo("getPhotoList", json);
            try {
                ret = new ConnResult<List<PhotoInfo>>();
                JSONObject jsonObject = new JSONObject(json);
                // A missing result is read as -1, which takes the failure branch; if failInfo is
                // missing too, getString throws and the call returns null.
                ret.setResultCode(getIntOr(jsonObject, "result", -1));
                if (ret.getResultCode() == 0) {
                    JSONObject inforObject = jsonObject.getJSONObject("resultInfo");
                    JSONArray photos = inforObject.getJSONArray("photos");
                    List<PhotoInfo> result = new ArrayList<PhotoInfo>();
                    for (int i = 0; i < photos.length(); i++) {
                        JSONObject image = photos.getJSONObject(i);
                        PhotoInfo photo = new PhotoInfo();

                        photo.setId(getLong(image, "photoId"));
                        photo.setAlbumId(getLong(image, "albumId"));
                        photo.setBrowseNumber(getInt(image, "browseNumber"));
                        photo.setLogoUrl(getStringOrEmpty(image, "logoUrl"));
                        photo.setUrl(getStringOrEmpty(image, "photoUrl"));
                        photo.setPraiseNumber(getInt(image, "praiseNumber"));
                        photo.setName(getStringOrEmpty(image, "name"));
                        photo.setCreateTime(getStringOrEmpty(image, "createTime"));
                        photo.setSelected(false);
                        // Collected is true only when isCollection is 0; the fallback passed to
                        // getIntOr is 1.
                        photo.setCollected(getIntOr(image, "isCollection", 1) == 0);
                        // The uploader value is stored as the photo's state as a raw number.
                        photo.setState(getInt(image, "uploader"));
                        result.add(photo);
                    }
                    ret.setResultData(result);
                    // completeNum from resultInfo becomes infoCode, set after the list, so a
                    // missing completeNum still fails the whole page.
                    ret.setInfoCode(getInt(inforObject, "completeNum"));
                } else {
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                }
            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                ret = null;
            }
        }
        return ret;

    }

    /**
     * Posts 63 on code 0 with no object, 5 with the ConnResult but no failInfo on code 5, and 64
     * with failInfo on other codes; 4 means an empty body and 3 an unreadable one.
     */
    public static void parseSubmitResult(Handler handler, String json) {
        if (StringUtil.isEmpty(json)) {
            sendMessageWhat(handler, 4);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                ConnResult<String> createResponse = new ConnResult<String>();
                createResponse.setResultCode(jsonObject.getInt("result"));
                if (createResponse.getResultCode() == 0) {
                    sendMessageWhat(handler, 63);
                } else if (createResponse.getResultCode() == 5) {
                    sendMessageWithObj(handler, 5, createResponse);
                } else {
                    createResponse.setFailInfo(jsonObject.getString("failInfo"));
                    sendMessageWithObj(handler, 64, createResponse);
                }

            } catch (JSONException e) {
                DebugLog.logError(LOG_TAG, e.toString());
                sendMessageWhat(handler, 3);
            }
        }
    }

    /**
     * 相册照片详细列表
     */
    public static ConnResult<ArrayList<PhotoInfo>> getPhotoDetailList(String json) {
        // Parses a caller-supplied list of photo details, adding type, day label, praise and
        // collection flags and a timestamp to the fields the paged photo lists read.
        ConnResult<ArrayList<PhotoInfo>> ret = null;
        if (json != null) {
            try {
                ret = new ConnResult<ArrayList<PhotoInfo>>();
                JSONObject jsonObject = new JSONObject(json);
                // A missing result becomes -1 and is handled as a failure, which then needs
                // failInfo.
                ret.setResultCode(getIntOr(jsonObject, "result", -1));
                if (ret.getResultCode() == 0) {
                    JSONArray photos = jsonObject.getJSONArray("resultInfo");
                    ArrayList<PhotoInfo> result = new ArrayList<PhotoInfo>();
                    for (int i = 0; i < photos.length(); i++) {
                        JSONObject object = photos.getJSONObject(i);
                        PhotoInfo info = new PhotoInfo();
                        info.setId(getLong(object, "id"));
                        info.setAlbumId(getLong(object, "subjectId"));
                        info.setBrowseNumber(getInt(object, "browseNumber"));
                        info.setLogoUrl(getStringOrEmpty(object, "logoUrl"));
                        info.setUrl(getStringOrEmpty(object, "url"));
                        info.setPraiseNumber(getInt(object, "praiseNumber"));
                        info.setType(getInt(object, "type"));
                        info.setName(getStringOrEmpty(object, "name"));
                        info.setCreateTime(getStringOrEmpty(object, "createTime"));
                        info.setFormatDay(getStringOrEmpty(object, "formatTime"));
                        info.setCollected(getIntOr(object, "isCollection", 1) == 0);
                        info.setSelected(false);
                        // praised is true for any non-zero isPraise, while collected uses the
                        // opposite rule, true only for isCollection 0 with 1 as the fallback.
                        info.setPraised(getInt(object, "isPraise") != 0);
                        // The timestamp is derived from the createTime text just stored, so a
                        // photo without createTime passes an empty or default text to DateUtils.
                        info.setTimestamp(DateUtils.toTimestamp(info.getCreateTime()));
                        info.setDescription(getStringOrEmpty(object, "description"));
                        result.add(info);
                    }
                    ret.setResultData(result);
                } else {
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                }
            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                ret = null;
            }
        }
        return ret;
    }

    /**
     * Deletes the given albums and posts the outcome with the same codes as deletePhoto: 65 on
     * success, 5 on code 5, 66 with failInfo otherwise, 4 for an empty body and 3 for an
     * unreadable one. A receiver shared by both deletes cannot tell them apart by code.
     */
    public static void parseDeleteAlbum(Handler handler, String albumIds) {
        UserInfo u = UserInfo.getCurrentUser();
        String url = UrlUtil.buildUrl("album.do?delete&imei=%s&userId=%d&userType=%d&albumIds=%s",
                Constants.getHashedDeviceId(), u.getUserId(), u.getUserType(), albumIds);
        String json = HttpUtil.httpGet(url, "utf-8");
        if (StringUtil.isEmpty(json)) {
            sendMessageWhat(handler, 4);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                ConnResult<String> createResponse = new ConnResult<String>();
                createResponse.setResultCode(jsonObject.getInt("result"));
                if (createResponse.getResultCode() == 0) {
                    sendMessageWhat(handler, 65);
                } else if (createResponse.getResultCode() == 5) {
                    sendMessageWithObj(handler, 5, createResponse);
                } else {
                    createResponse.setFailInfo(jsonObject.getString("failInfo"));
                    sendMessageWithObj(handler, 66, createResponse);
                }

            } catch (JSONException e) {
                DebugLog.logError(LOG_TAG, e.toString());
                sendMessageWhat(handler, 3);
            }
        }
    }

    /**
     * 接收相册
     */
    public static ConnResult<List<AlbumInfo>> getReceivedAlbumList(String json) {
        // Parses a caller-supplied list of received albums; it reads the same album fields as
        // getAlbumList plus receiverClass, and every album starts unselected.
        ConnResult<List<AlbumInfo>> ret = null;
        if (json != null) {
            try {
                ret = new ConnResult<List<AlbumInfo>>();
                JSONObject jsonObject = new JSONObject(json);
                // A missing result becomes -1 and takes the failure branch, which then requires
                // failInfo.
                ret.setResultCode(getIntOr(jsonObject, "result", -1));
                if (ret.getResultCode() == 0) {
                    JSONArray albums = jsonObject.getJSONArray("resultInfo");
                    List<AlbumInfo> result = new ArrayList<AlbumInfo>();
                    for (int i = 0; i < albums.length(); i++) {
                        JSONObject album = albums.getJSONObject(i);
                        AlbumInfo albumInfo = new AlbumInfo();

                        albumInfo.setId(getLong(album, "id"));
                        albumInfo.setBrowseNum(getInt(album, "browseNum"));
                        albumInfo.setThumbnail(getStringOrEmpty(album, "logo"));
                        albumInfo.setPhotoNumber(getInt(album, "photoNumber"));
                        albumInfo.setTitle(getStringOrEmpty(album, "name"));
                        albumInfo.setReceiverClass(getStringOrEmpty(album, "receiverClass"));
                        albumInfo.setSelected(false);
                        albumInfo.setAlbumId(getStringOrEmpty(album, "lastPhotoTime"));
                        result.add(albumInfo);
                    }
                    ret.setResultData(result);
                } else {
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                }
            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                ret = null;
            }
        }
        return ret;
    }

    /**
     * Posts 77 with the ConnResult on code 0 and 78 with failInfo on any other code; an empty or
     * unreadable body posts a bare 78.
     */
    public static void parseSimpleResponse(Handler handler, String responseJson) {
        DebugLog.logInfo(LOG_TAG, "response  =  " + responseJson);
        if (StringUtil.isEmpty(responseJson)) {
            sendMessageWhat(handler, 78);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(responseJson);
                ConnResult<String> createResponse = new ConnResult<String>();

                createResponse.setResultCode(jsonObject.getInt("result"));
                if (createResponse.getResultCode() == 0) {
                    sendMessageWithObj(handler, 77, createResponse);
                } else {
                    createResponse.setFailInfo(jsonObject.getString("failInfo"));
                    sendMessageWithObj(handler, 78, createResponse);
                }
            } catch (JSONException e) {
                DebugLog.logError(LOG_TAG, e.toString());
                sendMessageWhat(handler, 78);
            }
        }
    }

    public static ConnResult<List<EqmtPointBean>> getEqmtPointList(String json) {
        // Caller-supplied counterpart of parseEqmtPointList that returns the points instead of
        // posting them and also reads roomId for each point.
        ConnResult<List<EqmtPointBean>> ret = null;

        if (json != null) {
            try {
                ret = new ConnResult<List<EqmtPointBean>>();
                JSONObject jsonObject = new JSONObject(json);
                ret.setResultCode(getIntOr(jsonObject, "result", -1));
                if (ret.getResultCode() == 0) {
                    // On success failInfo carries the time text, 00:00 when absent, and infoCode
                    // the number of points, matching the handler version.
                    ret.setFailInfo(getStringOr(jsonObject, "time", "00:00"));
                    JSONArray objects = Tools.getJSONArray(jsonObject, "");
                    ret.setInfoCode(objects.length());

                    List<EqmtPointBean> result = new ArrayList<EqmtPointBean>();
                    for (int i = 0; i < objects.length(); i++) {
                        EqmtPointBean eqmtPoint = new EqmtPointBean();
                        JSONObject object = objects.getJSONObject(i);
                        eqmtPoint.setCameraCreateDate(getStringOrEmpty(object, "cameraCreateDate"));
                        eqmtPoint.setCameraId(getInt(object, "cameraId"));
                        eqmtPoint.setCameraName(getStringOrEmpty(object, "cameraName"));
                        eqmtPoint.setChannelName(getStringOrEmpty(object, "channelName"));
                        eqmtPoint.setChannelNo(getInt(object, "channelNo"));
                        // Both online flags fall back to true when absent, as in
                        // parseEqmtPointList.
                        eqmtPoint.setChannelOnline(getBooleanOr(object, "channelOnline", true));
                        eqmtPoint.setDeviceOnline(getBooleanOr(object, "deviceOnline", true));
                        eqmtPoint.setDeviceId(getInt(object, "deviceId"));
                        eqmtPoint.setDeviceName(getStringOrEmpty(object, "deviceName"));
                        eqmtPoint.setDeviceNo(getStringOrEmpty(object, "deviceNo"));
                        eqmtPoint.setSchoolId(getInt(object, "schoolId"));
                        eqmtPoint.setPeriodAStart(getStringOrEmpty(object, "aStartTime"));
                        eqmtPoint.setPeriodAEnd(getStringOrEmpty(object, "aEndTime"));
                        eqmtPoint.setPeriodBStart(getStringOrEmpty(object, "bStartTime"));
                        eqmtPoint.setPeriodBEnd(getStringOrEmpty(object, "bEndTime"));
                        eqmtPoint.setPeriodCStart(getStringOrEmpty(object, "cStartTime"));
                        eqmtPoint.setPeriodCEnd(getStringOrEmpty(object, "cEndTime"));
                        eqmtPoint.setPeriodDStart(getStringOrEmpty(object, "dStartTime"));
                        eqmtPoint.setPeriodDEnd(getStringOrEmpty(object, "dEndTime"));
                        eqmtPoint.setRoomId(getStringOrEmpty(object, "roomId"));
                        result.add(eqmtPoint);
                    }
                    ret.setResultData(result);
                } else {
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                }

            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                ret = null;
            }
        }
        return ret;
    }

    /**
     * 相册套餐信息
     */
    public static ConnResult<List<AlbumProduct>> getAlbumProductList(String json) {
        // Parses a caller-supplied list of album products, each with its feature pictures and
        // template packages.
        ConnResult<List<AlbumProduct>> ret = null;
        if (json != null) {
            try {
                ret = new ConnResult<List<AlbumProduct>>();
                JSONObject jsonObject = new JSONObject(json);
                ret.setResultCode(getIntOr(jsonObject, "result", -1));
                if (ret.getResultCode() == 0) {
                    // myAlbumPhotoNum is read once from the top level and copied into every
                    // product, so all products share the same photo count.
                    int photoCount = getInt(jsonObject, "myAlbumPhotoNum");
                    JSONArray objects = Tools.getJSONArray(jsonObject, "proList");
                    List<AlbumProduct> result = new ArrayList<AlbumProduct>();
                    for (int i = 0; i < objects.length(); i++) {
                        JSONObject object = objects.getJSONObject(i);
                        AlbumProduct info = new AlbumProduct();
                        info.setPhotoCount(photoCount);
                        info.setThumbnailUrl(getStringOrEmpty(object, "thumbnailUrl"));
                        info.setProductId(getStringOrEmpty(object, "id"));
                        info.setProductName(getStringOrEmpty(object, "productName"));
                        info.setPrice(getDouble(object, "productPrice"));
                        // A product counts as a template only when isTemplate is 0; an absent
                        // value goes through getInt like the other numbers.
                        info.setTemplate(getInt(object, "isTemplate") == 0);
                        info.setPhotoNum(getInt(object, "photoNum"));
                        info.setDescription(getStringOrEmpty(object, "photoDetails"));
                        List<String> captions = new ArrayList<String>();
                        String urls = getStringOrEmpty(object, "bigPhotoUrl");
                        if (StringUtil.isNotEmpty(urls)) {
                            // bigPhotoUrl is split on commas into the feature list; for example
                            // a,b gives [a, b], and a value with no comma gives a one-entry list.
                            if (urls.indexOf(",") >= 0) {
                                String[] strs = urls.split(",");
                                for (int j = 0; j < strs.length; j++) {
                                    captions.add(strs[j]);
                                }
                            } else {
                                captions.add(urls);
                            }
                        }
                        info.setFeatures(captions);
                        info.setPhotoAdUrl(getStringOrEmpty(object, "photoAdUrl"));

                        // Each modelList entry becomes one package, and bigTemplateUrl is split on
                        // commas into its items by the same rule as the features.
                        JSONArray jaArray = Tools.getJSONArray(object, "modelList");
                        ArrayList<AlbumProductPackage> albumProductArray = new ArrayList<AlbumProductPackage>();
                        for (int j = 0; j < jaArray.length(); j++) {
                            JSONObject obj = jaArray.getJSONObject(j);
                            AlbumProductPackage remind = new AlbumProductPackage();
                            remind.setTemplateName(getStringOrEmpty(obj, "templateName"));
                            remind.setTemplateUrl(getStringOrEmpty(obj, "templateUrl"));
                            remind.setPackageId(getStringOrEmpty(obj, "id"));
                            remind.setCoverUrl(getStringOrEmpty(obj, "bigTemplateUrl"));
                            List<String> photoUrls = new ArrayList<String>();
                            String photos = getStringOrEmpty(obj, "bigTemplateUrl");
                            if (StringUtil.isNotEmpty(photos)) {
                                if (photos.indexOf(",") >= 0) {
                                    String[] strs = photos.split(",");
                                    for (int k = 0; k < strs.length; k++) {
                                        photoUrls.add(strs[k]);
                                    }
                                } else {
                                    photoUrls.add(photos);
                                }
                            }
                            remind.setItems(photoUrls);
                            // count copies the product's photoNum, so every package of one product
                            // carries the same number.
                            remind.setCount(info.getPhotoNum());
                            // This replaces the bigTemplateUrl cover set at 2588 with the
                            // product's name. Each package's coverUrl ends up equal to its
                            // product's name, and bigTemplateUrl survives only in the items list.
                            remind.setCoverUrl(info.getProductName());
                            albumProductArray.add(remind);
                        }
                        info.setPackages(albumProductArray);
                        result.add(info);
                    }
                    ret.setResultData(result);
                } else {
                    // A failure reply without failInfo throws here and the call returns null.
                    ret.setFailInfo(jsonObject.getString("failInfo"));
                }
            } catch (JSONException e) {
                DebugLog.logWarn(LOG_TAG, e.getMessage(), e);
                ret = null;
            }
        }
        return ret;
    }
}
