/*
 * Holds column-name strings for local database tables, grouped by the table they belong to. Many
 * values repeat across groups, such as "id", "account", "title", "type" and "logoUrl". The
 * numbered suffixes only keep the Java names distinct, so two constants with the same value are
 * interchangeable wherever only the string is used.
 */
package com.dordatec.mellera.v3.bean.database;

public class ColumnConstants {
	//账户信息
	public static final String USER_TYPE = "userType";
	/**
	 * TITLE and TITLE_2 through TITLE_6 all hold this one string, "title".
	 */
	public static final String IS_TITLE = "isTitle";
	public static final String TITLE_3 = "title";
	/**
	 * ACCOUNT, ACCOUNT_1, ACCOUNT_2 and ACCOUNT_4 through ACCOUNT_10 all equal "account"; there is
	 * no ACCOUNT_3.
	 */
	public static final String ACCOUNT_2 = "account";
	//用户信息
	public static final String USERNAME = "username";
	public static final String REGISTER_STATE = "registerstate";

	/**
	 * ID and ID_2 through ID_7 all hold "id".
	 */
	public static final String ID_3 = "id";
	public static final String LOGO_URL_3 = "logoUrl";
	public static final String LINK_ID = "linkId";
	public static final String TYPE_3 = "type";
	public static final String INFO = "info";

	public static final String ID_4 = "id";
	public static final String TEACHER_NAME = "teacherName";
	public static final String TEACHER_LOGO = "teacherLogo";
	public static final String TITLE_4 = "title";
	public static final String DATE = "date";
	public static final String FEEDBACK_NUM = "feedbackNum";
	public static final String ACCOUNT_1 = "account";

	public static final String ID_5 = "id";
	public static final String TITLE_5 = "title";
	public static final String SEND_TIME_2 = "sendTime";
	public static final String CONTENT = "content";
	public static final String LOGO_URL_4 = "logoUrl";
	public static final String BROWSE_TIMES = "browseTimes";
	public static final String IS_TOP = "isTop";
	public static final String SENDER_ID = "senderId";

	public static final String ID = "id";
	public static final String WEEKDAY = "weekday";
	public static final String IN_TIME = "inTime";
	public static final String OUT_TIME = "outTime";
	public static final String SCHOOL_ID = "schoolId";
	public static final String CLASS_ID = "classId";

	public static final String ACCOUNT_8 = "account";
	public static final String TITLE_6 = "title";
	/**
	 * CONTENT, CONTENT_2 and CONTENT_3 all hold "content".
	 */
	public static final String CONTENT_2 = "content";
	public static final String IMG_PATH = "imgPath";
	public static final String FIRST_CONTENT = "firstContent";
	public static final String CREATE_TIME = "createTime";
	public static final String TASK_TYPE = "taskType";
	public static final String IS_COMPLETE = "isComplete";
	public static final String UPLOAD_FILE_JSON = "uploadFileJson";

	public static final String ACCOUNT_9 = "account";
	public static final String KEY = "key";
	public static final String CLASS_ID_2 = "classId";
	public static final String HOMEWORK_ID = "homeworkId";

	public static final String ACCOUNT_10 = "account";
	public static final String STATUS = "status";
	public static final String IS_UPLOAD_ONCE = "isUploadOnce";
	/**
	 * filePath, fileName, logoPath and logoName, like uploadType below, are the same strings
	 * UploadTask uses as JSON keys for each file, so one spelling serves both.
	 */
	public static final String FILE_PATH = "filePath";
	public static final String FILE_NAME = "fileName";
	public static final String LOGO_PATH = "logoPath";
	public static final String LOGO_NAME = "logoName";
	/**
	 * The value is spelled "isLogoSucess", unlike the constant's name; anything that reads the
	 * column by string must use the value exactly as written.
	 */
	public static final String IS_LOGO_SUCCESS = "isLogoSucess";

	public static final String ACCOUNT_4 = "account";
	public static final String IS_LOOK = "isLook";
	public static final String ID_6 = "id";

	public static final String LOGO_2 = "logo";
	public static final String BROWSE_NUM = "browseNum";
	public static final String NAME_2 = "name";
	public static final String LAST_PHOTO_TIME = "lastPhotoTime";
	public static final String PHOTO_NUM = "photoNum";

	public static final String IS_CHOOSE = "isChoose";
	public static final String ACCOUNT_5 = "account";
	public static final String NAME_3 = "name";
	public static final String RELATION_2 = "relation";
	public static final String LOGO_URL_5 = "logoUrl";

	public static final String SCHOOL_NAME = "schoolName";
	public static final String RANK_STATUS = "rankStatus";
	public static final String CURRENT_RANK = "currentRank";
	public static final String SCORE_NUM = "scoreNum";
	public static final String ACCOUNT_6 = "account";

	public static final String NICK_NAME = "nickName";
	/**
	 * CURRENT_RANK_2 repeats CURRENT_RANK's value, "currentRank".
	 */
	public static final String CURRENT_RANK_2 = "currentRank";
	public static final String CURRENT_SCORE = "currentScore";
	public static final String ACCOUNT_7 = "account";

	public static final String ID_7 = "id";
	/**
	 * DATE_2 equals DATE, and USER_TYPE_2 equals USER_TYPE.
	 */
	public static final String DATE_2 = "date";
	public static final String USER_ID = "userId";
	public static final String USER_TYPE_2 = "userType";
	public static final String TITLE = "title";

	/**
	 * Spelled "Sucess" in the value, the same way as IS_LOGO_SUCCESS.
	 */
	public static final String IS_FILE_SUCCESS = "isFileSucess";
	public static final String CURRENT_SIZE = "currentSize";
	public static final String TOTAL_SIZE = "totalSize";
	/**
	 * TYPE, TYPE_2, TYPE_3 and TYPE_4 all hold "type".
	 */
	public static final String TYPE_4 = "type";
	public static final String IS_UPLOAD_ORG = "isUploadOrg";
	/**
	 * KEY_2 equals KEY, and CLASS_ID_2 equals CLASS_ID above.
	 */
	public static final String KEY_2 = "key";
	public static final String IS_JUDGE_SIZE = "isJudgeSize";

	public static final String UPLOAD_TYPE = "uploadType";

	//班级圈上传
	public static final String CONTENT_3 = "content";

	public static final String ALBUM_ID = "albumId";
	public static final String ALBUM_NAME = "albumName";

	//其它用户表
	public static final String SOURCE_ID = "sourceId";
	/**
	 * SEND_TIME and SEND_TIME_2 share "sendTime", while SEND_TIME_NEW is a separate column,
	 * "sendTimeNew".
	 */
	public static final String SEND_TIME = "sendTime";

	//我的相册表
	public static final String SEND_TIME_NEW = "sendTimeNew";
	public static final String TYPE = "type";
	/**
	 * LOGO_URL and LOGO_URL_2 through LOGO_URL_5 all hold "logoUrl".
	 */
	public static final String LOGO_URL = "logoUrl";
	public static final String ACCOUNT = "account";

	//我的班级圈表
	public static final String ID_2 = "id";
	public static final String TITLE_2 = "title";
	/**
	 * LOGO and LOGO_2 both hold "logo".
	 */
	public static final String LOGO = "logo";
	public static final String TIME = "time";
	public static final String TYPE_2 = "type";

	//登录
	public static final String IS_LAST = "isLast";
	public static final String IS_TIME = "isTime";
	public static final String WINDOW = "window";
	public static final String IS_FIRST = "isFirst";
	/**
	 * NAME, NAME_2 and NAME_3 all hold "name".
	 */
	public static final String NAME = "name";

	//宝贝信息
	public static final String BABY_NAME = "babyName";
	public static final String LOGO_URL_2 = "logoUrl";
	/**
	 * RELATION and RELATION_2 both hold "relation".
	 */
	public static final String RELATION = "relation";
	public static final String TEL = "tel";

	//爸爸信息
	public static final String FATHER_NAME = "fatherName";
	public static final String FATHER_TEL = "fatherTel";

	//妈妈信息
	public static final String MOTHER_NAME = "motherName";
	public static final String MOTHER_TEL = "motherTel";

}
