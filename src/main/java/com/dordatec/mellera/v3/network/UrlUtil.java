/*
 * Builds request addresses for the app's server from one base address, fixed when the class loads,
 * and a large set of path templates held as string constants. A caller picks a template, passes
 * buildUrl the arguments in the order of the template's format specifiers, and gets back the base
 * address followed by the formatted path. Templates with no specifiers are passed with no
 * arguments and come back as the base plus the path unchanged. Every field is static final, so the
 * result of buildUrl depends only on its arguments and on the base address read at class
 * initialization. A few constants hold complete addresses instead of relative paths.
 */
package com.dordatec.mellera.v3.network;

/**
 * Groups endpoint templates as public constants next to a single static builder. Each template's
 * specifiers set the type and count of the arguments it expects, and this differs from template to
 * template. For example, BANNER uses %s for userId and userType, while MY_CLASS_LIST and
 * ALBUM_LIST use %d for them. So passing the String "45" where a template expects %d throws
 * IllegalFormatConversionException when the address is formatted. %s accepts any object and prints
 * its toString(), and a null argument prints as "null" under either specifier.
 */
public class UrlUtil {
	/**
	 * Stored as a charset name in a plain String rather than a Charset object. That is the form
	 * taken by name-based APIs such as URLEncoder.encode(String, String). buildUrl does not apply
	 * it itself.
	 */
	public static final String CHARSET = "UTF-8";
    /** The server address; the system property server.url points it at another server. */
    private static final String BASE_URL=System.getProperty("server.url", "http://www.kindergarten.example/");

	/** Formats the path with the given arguments and prefixes it with the server address. */
	public static String buildUrl(String url, Object... args) {
		// The base address is copied in first and the formatted path is appended directly after
		// it, with no separator added between them. Joining therefore relies on the base ending in
		// "/": the default does, but a value supplied through server.url is used exactly as given.
		// BASE_URL is read once during class initialization, so setting the system property after
		// this class has loaded does not change the result.
		StringBuffer sbUrl = new StringBuffer(BASE_URL);
		sbUrl.append(String.format(url, args));
  		// Each call builds and returns a new String, and the buffer is local to the call, so
  		// concurrent callers share no state here.
  		return sbUrl.toString();
	}

	/**
	 * 欢迎页地址
	 */
	public  static final String WELCOME_URL="customerSCenter/welcomeUrl";
    // ----------------------------------------个人信息----------------------------------------
    /**
     * 登录
     */
    public static final String LOGIN = "member.do?login";

    /**
     * 找回密码
     */
    public static final String FIND_PASSWORD = "member.do?findPassword";

    /**
     * 反馈意见
     */
    public static final String SAVE_FEEDBACK = "infor.do?saveFeedback";

    /**
     * 修改密码
     */
    public static final String UPDATE_PASSWORD = "member.do?updatePassword";

    /**
     * 设置推送
     */
    public static final String PUSH_SETTING = "member.do?push&imei=%s&userId=%s&userType=%s&status=%d&pushType=%d";

    // --------------------------------资讯管理--------------------------

    /**
     * 首页广告栏
     */
    public static final String BANNER = "infor.do?banner&imei=%s&userId=%s&userType=%s";

    /**
     * 最新活动
     */
    public static final String EVENT = "infor.do?event&imei=%s&userId=%s&userType=%s&schoolId=%d&classId=%d";

    // ------------------------------共享相关接口--------------------------------

    /**
     * 查询班级列表
     */
    public static final String MY_CLASS_LIST = "entrance.do?class&imei=%s&userId=%d&userType=%d&schoolId=%d";

    // ------------------------------作业相关接口 -----------------------------------
    /**
     * 首页作业列表
     */
    public static final String HOMEWORK_LIST = "homework.do?list&imei=%s&userId=%s&userType=%s&schoolId=%d&classId=%d&date=%s";

    /**
     * 单个作业
     */
    public static final String ONE_HOMEWORK = "homework.do?oneHomework&imei=%s&userId=%s&userType=%s&homeworkId=%d&schoolId=%d&classId=%d";

    /**
     * 作业详情
     */
    public static final String HOMEWORK_DETAIL = "homework.do?detail";

    /**
     * 作业点赞
     */
    public static final String HOMEWORK_SAVE_PRAISE = "homework.do?savePraise";

    /**
     * 作业分享
     */
    public static final String HOMEWORK_UPDATE_SHARE = "homework.do?updateShare";

    /**
     * 保存作业
     */
    public static final String HOMEWORK_SAVE = "homework.do?save";

    /**
     * 修改作业
     */
    public static final String HOMEWORK_UPDATE = "homework.do?update";

    /**
     * 保存作业反馈信息
     */
    public static final String HOMEWORK_SAVE_FEEDBACK = "homework.do?saveFeedback";

    // ------------------------------------约定记录----------------------

    /**
     * 约定浏览统计
     */
    public static final String NOTICE_BROWSE_REPORT = "notice/getNoticeBrowerReport?imei=%s&userId=%d&userType=%d&noticeId=%s&browseType=%d&pageNo=%d&schoolId=%d";

    /**
     * 约定已读未读列表
     */
    public static final String READ_UNREAD_LIST = "app/garden/getReadUnReadList";

    /**
     * 约定点赞
     */
    public static final String NOTICE_PRAISE = "app/starValue/noticePraise";

    /**
     * 班级成员列表
     */
    public static final String CLASS_AND_TEACHER_LIST = "app/garden/getClassAndTeacherList";

    /**
     * 更新约定分享数
     */
    public static final String NOTICE_UPDATE_SHARE = "notice.do?updateShare&imei=%s&userId=%s&userType=%s&id=%d&isShare=%d&schoolId=%d&classId=%d&memberId=%d&memberType=%d";

    /**
     * 约定浏览
     */
    public static final String NOTICE_SAVE_BROWSE = "notice.do?saveBrowse";

    /**
     * 约定列表
     */
    public static final String NOTICE_LIST = "notice.do?list&imei=%s&userId=%d&userType=%d&roleName=%s&schoolId=%d&classId=%d&id=%d";

    /**
     * 约定删除
     */
    public static final String NOTICE_DELETE = "notice.do?deleteNotice&imei=%s&userId=%s&userType=%s&id=%d";

    /**
     * 添加约定
     */
    public static final String NOTICE_ADD = "app/garden/noticeAdd";

    /**
     * 获取约定列表
     */
    public static final String GARDEN_NOTICE_LIST = "app/garden/getNoticeList";

    /**
     * 更新约定
     */
    public static final String NOTICE_UPDATE = "notice.do?updateNotice";

    /**
     * 约定详情
     */
    public static final String NOTICE_DETAIL = "notice.do?notice&imei=%s&userId=%s&userType=%s&noticeId=%s&schoolId=%d&classId=%d";

    /**
     * 问题详情
     */
    public static final String INFOR_ANSWER = "infor.do?answer&imei=%s&userId=%s&userType=%s&id=%d";

    // --------------------------------根据相册名称查找相册-----------------------------------
    /**
     * 根据相册名称查找相册
     */
    public static final String QUERY_ALBUM_BY_NAME= "app/album/queryAlbumByName";

    // --------------------------------根据日期进行相册分页-----------------------------------
    /**
     * 获取相册有图片的日期
     */
    public static final String ALBUM_DATE = "app/album/date";

    /**
     * 根据指定日期获取相册
     */
    public static final String ALBUM_QUERY_BY_DATE = "app/album/queryByDate";

    /**
     * 根据编号分页获取相册
     */
    public static final String ALBUM_PAGE_BY_ID = "app/album/pageById";

    // ---------------------------------------------相册---------------------------------------------

    /**
     * 相册首页
     */
    public static final String ALBUM_LIST = "album.do?list&imei=%s&userId=%d&userType=%d&schoolId=%d&page=%d";

    /**
     * 相册图片列表
     */
    public static final String ALBUM_PHOTO_LIST = "album.do?photoList&imei=%s&userId=%d&userType=%d&subjectId=%d&page=%d&schoolId=%d&classId=%d";

    /**
     * 相册图片列表获取所有图片
     */
    public static final String ALBUM_ALL_PHOTO = "album.do?allPhoto&imei=%s&userId=%d&userType=%d&subjectId=%s&schoolId=%d&classId=%d";

    /**
     * 删除相册
     */
    public static final String ALBUM_DELETE = "album.do?delete&imei=%s&userId=%d&userType=%d&albumIds=%s";

    /**
     * 图片是否点过赞
     */
    public static final String PHOTO_IS_PRAISE = "album.do?getPhotoIsPraise&imei=%s&userId=%d&userType=%d&photoId=%d";

    /**
     * 删除图片 多图一起删
     */
    public static final String PHOTO_DELETE = "album.do?deletePhoto&imei=%s&userId=%d&userType=%d&photoIds=%s&albumId=%s";

    /**
     * 保存图片
     */
    public static final String PHOTO_SAVE = "album.do?savePhoto";

    /**
     * 图片点赞
     */
    public static final String PHOTO_SAVE_PRAISE = "album.do?savePraise";

    /**
     * 保存相册
     */
    public static final String ALBUM_SAVE = "album.do?save";

    /**
     * 相册公开图片列表
     */
    public static final String ALBUM_PUBLIC_PHOTO_LIST = "album.do?albumPhotoList&imei=%s&userId=%d&userType=%d&subjectId=%s&page=%d&schoolId=%d&classId=%d&type=%d";

    /**
     * 用户有权限上传的班级相册列表
     */
    public static final String CHOOSE_ALBUM_RIGHTS = "app/album/chooseAlbumRights";

    /**
     * 获取最后一次上传的相册信息
     */
    public static final String LAST_UPLOAD_ALBUM = "app/album/getLastUploadAlbum";

    /**
     * 相册中的视频列表
     */
    public static final String ALBUM_VIDEO_LIST = "app/album/albumVideoList";

    /**
     * 修改相册信息
     */
    public static final String ALBUM_UPDATE = "app/album/updateAlbum";

    /**
     * 判断当前用户是否可以上传相册
     */
    public static final String CAN_UPLOAD_ALBUM = "app/album/canUploadAlbum";

    /**
     * 获取相册封面信息
     */
    public static final String ALBUM_COVER_INFO = "app/album/getAlbumCoverInfo";

    /**
     * 共享到班级和相册
     */
    public static final String ALBUM_SHARE = "app/album/shareAlbum";

    /**
     * 单个图片描述修改
     */
    public static final String PHOTO_UPDATE_DES = "app/album/updatePhotoDes";

    public static final String PHOTO_ADD_BROWSE_NUM = "app/album/addPhotoBrowseNum";// 增加图片浏览量


    // --------------------------------------课程表-------------------------------------------------
    /**
     * 删除课程表
     */
    public static final String COURSE_DELETE = "course.do?delete";

    /**
     * 课程表列表
     */
    public static final String COURSE_LIST = "course.do?list&imei=%s&userId=%s&userType=%s&classId=%s&schoolId=%s&id=%d";

    /**
     * 保存课程表
     */
    public static final String COURSE_SAVE = "course.do?save";

    /**
     * 修改课程表
     */
    public static final String COURSE_UPDATE = "course.do?update";

    /**
     * 更新反馈
     */
    public static final String HOMEWORK_UPDATE_FEEDBACK = "homework.do?updateFeedback";

    /**
     * 删除菜谱
     */
    public static final String FOOD_DELETE = "food.do?delete";

    /**
     * 获取菜谱
     */
    public static final String FOOD_LIST = "food.do?list&imei=%s&userId=%s&userType=%s&schoolId=%d&classId=%d&id=%d";

    /**
     * 保存菜谱
     */
    public static final String FOOD_SAVE = "food.do?save";

    /**
     * 修改菜谱
     */
    public static final String FOOD_UPDATE = "food.do?update";

    // ------------------------获取用户分数以及排名------------------------------------

    /**
     * 家长积分排名列表
     */
    public static final String MEMBER_SCORE = "member.do?memberScore&imei=%s&userId=%d&userType=%d&schoolId=%d&pageNum=%d";

    /**
     * 老师积分排名列表
     */
    public static final String TEACHER_SCORE = "member.do?teacherScore&imei=%s&userId=%d&userType=%d&schoolId=%d&pageNum=%d";

    /**
     * 获取当前用户的分数以及排名
     */
    public static final String CURRENT_SCORE = "member.do?currentScore&userId=%s&userType=%s&schoolId=%s&imei=%s";

    /**
     * 意见反馈问题
     */
    public static final String INFOR_PROBLEM = "infor.do?problem&imei=%s&userId=%s&userType=%s";

    /**
     * 意见反馈窗口数据
     */
    public static final String INFOR_WINDOW = "infor.do?window&imei=%s&userId=%s&userType=%s&page=%s";

    /**
     * 意见反馈问题详情
     */
    public static final String INFOR_DETAILS = "infor.do?inforDetails&imei=%s&userId=%s&userType=%s&id=%s";

    /**
     * 意见反馈列表
     */
    public static final String INFOR_LIST = "infor.do?list&imei=%s&userId=%s&userType=%s&informationId=%s&page=%s";

    /**
     * 约定评论列表
     */
    public static final String NOTICE_COMMENT_LIST = "notice.do?commentList&imei=%s&userId=%s&userType=%s&noticeId=%s&page=%s";

    /**
     * 保存资讯反馈
     */
    public static final String INFOR_SAVE = "infor.do?save";

    /**
     * 我要反馈(作业)
     */
    public static final String HOMEWORK_SAVE_COMMENT = "homework.do?saveComment";

    /**
     * 我要反馈(约定)
     */
    public static final String NOTICE_SAVE_COMMENT = "notice.do?newSaveComment";

    // ----------------------------------考勤-----------------------------------

    /**
     * 考勤列表
     */
    public static final String ATTENDANCE_LIST = "entrance.do?kaoqinList&imei=%s&userId=%d&userType=%d&page=%d&requestUserId=%d";

    /**
     * 考勤明细
     */
    public static final String ATTENDANCE_DETAILS = "entrance.do?kaoqinDetails&imei=%s&userId=%d&userType=%d&date=%s&requestUserId=%d&requestUserType=%d";

    /**
     * 所有班级
     */
    public static final String ATTENDANCE_CLASS_LIST = "entrance.do?class&imei=%s&userId=%d&userType=%d&schoolId=%d";

    /**
     * 点名列表（班级所有宝宝当日点名状态）
     */
    public static final String BABY_ATTENDANCE = "entrance.do?babyKaoqin&imei=%s&userId=%d&userType=%d&schoolId=%d&classId=%d";

    /**
     * 老师考勤
     */
    public static final String TEACHER_ATTENDANCE = "entrance.do?teacherKaoqin&imei=%s&userId=%d&userType=%d&schoolId=%d";


    /**
     * 处理考勤记录
     */
    public static final String ATTENDANCE_UPDATE = "entrance.do?update&imei=%s&userId=%d&userType=%d&ids=%s&type=%d&direct=%d";

    /**
     * 班级进离园统计
     */
    public static final String CLASS_ATTENDANCE_COUNT = "entrance.do?kaoqinCount&imei=%s&userId=%d&userType=%d&schoolId=%d&classId=%d&type=%d";

    /**
     * 园区进离园统计
     */
    public static final String SCHOOL_ATTENDANCE_COUNT = "entrance.do?kaoqinCount&imei=%s&userId=%d&userType=%d&schoolId=%d&type=%d";

    /**
     * 进离园点赞
     */
    public static final String INOUT_PRAISE = "app/starValue/inoutPraise";

    // ------------------------------亲子巴士接口相关-----------------------------------
    /**
     * 亲子巴士园区考勤
     */
    public static final String BUS_GARDEN_ATTENDANCE = "app/schoolBus/gardenAttendance";

    /**
     * 校车位置信息
     */
    public static final String BUS_LOCATION = "app/schoolBus/busLocation";

    /**
     * 校车考勤记录
     */
    public static final String BUS_ATTEND_RECORD_LIST = "app/schoolBus/attendRecordList";

    /**
     * 校车考勤详情
     */
    public static final String BUS_ATTEND_DETAIL = "app/schoolBus/attendDetail";

    /**
     * 获取手机号码列表（带参数）
     */
    public static final String MEMBER_PHONE_QUERY = "member.do?phone&imei=%s&userId=%s&userType=%s&schoolId=%s&classId=%s";

    /**
     * 获取手机号码列表
     */
    public static final String MEMBER_PHONE = "member.do?phone";

    // ----------------------视频rtsp--------------------------

    /**
     * 获取视频播放列表
     */
    public static final String CAMERA_LIST = "camera.do?list&imei=%s&userId=%s&userType=%s&schoolId=%d&classId=%d";

    /**
     * 开启视频直播
     */
    public static final String CAMERA_RTSP = "camera.do?rtsp&imei=%s&userId=%s&account=%s&userType=%s&schoolId=%d&deviceNo=%s&channelNo=%d";


    // ------------------------------------------摄像头接口---------------------------------------------------------------
    /**
     * 获取当前唯一登录信息
     */
    public static final String UNIQUE_LOGIN_INFO = "webCommonOper/getCurrentUniqueLoginInfo?account=%s&imei=%s";

    /**
     * 获取授权码
     */
    public static final String CAMERA_TOKEN = "camera/getToken";

    /**
     * 设备心跳
     */
    public static final String CAMERA_HEART_BEAT = "camera/heartBeat";

    /**
     * 分享视频回调
     */
    public static final String SHARE_VIDEO = "app/starValue/shareVideo";

    /**
     * 视频是否被当前用户点赞及点赞数
     */
    public static final String VIDEO_PRAISE_INFO = "app/starValue/videoIsPraiseAndNum";

    /**
     * 点赞列表
     */
    public static final String LOVE_PRAISE_LIST = "app/starValue/queryLovePraiseByPage";

    /**
     * 视频点赞
     */
    public static final String VIDEO_PRAISE = "app/starValue/videoPraise";


    /**
     * 在线视频权限校验
     */
    public static final String ONLINE_VIDEO_AUTHORITY = "app/customServer/hasOnlineVedioAuthrity";

    /**
     * 视频提示语接口
     */
    public static final String VIDEO_PROMPT = "camera/getVideoPrompt";


    /**
     * 根据省市查询区
     */
    public static final String ADDRESS_AREA_INFO = "app/scoreShop/queryAddressAreaInfo";

    /**
     * 查询收货地址
     */
    public static final String ADDRESS_QUERY = "app/scoreShop/addressCrud/query";

    /**
     * 修改收货地址
     */
    public static final String ADDRESS_MODIFY = "app/scoreShop/addressCrud/modify";

    /**
     * 删除收货地址
     */
    public static final String ADDRESS_DELETE = "app/scoreShop/addressCrud/delete";
    /**
     * 新增收货地址
     */
    public static final String ADDRESS_ADD = "app/scoreShop/addressCrud/add";

    /**
     * 积分商品列表
     */
    public static final String SCORE_SHOP_PRODUCTS = "app/scoreShop/products";

    /**
     * 商品详情
     */
    public static final String SCORE_SHOP_PRODUCT_DETAIL = "app/scoreShop/productDetail";

    /**
     * 获取支付密码短信验证码
     */
    public static final String PAY_AUTH_CODE = "app/scoreShop/getAuthCode";

    /**
     * 保存支付密码
     */
    public static final String SAVE_PAY_PASSWORD = "app/scoreShop/savePayPasswd";

    /**
     * 修改支付密码
     */
    public static final String MODIFY_PAY_PASSWORD = "app/scoreShop/modifyPayPassword";

    /**
     * 兑换确认
     */
    public static final String EXCHANGE_CONFIRM = "app/scoreShop/exchangeConfirm";

    /**
     * 订单确认页
     */
    public static final String SCORE_SHOP_ORDER_CONFIRM = "app/scoreShop/orderConfirm";

    /**
     * 订单支付
     */
    public static final String ORDER_PAY = "app/scoreShop/orderPay";

    /**
     * 订单详情
     */
    public static final String ORDER_INFO = "app/scoreShop/orderInfo";

    /**
     * 物流
     */
    public static final String ORDER_LOGISTICS = "app/scoreShop/orderLogistics";

    /**
     * 积分规则
     */
    public static final String SCORE_RULE = "app/scoreShop/scoreRule";

    /**
     * 我的积分详情
     */
    public static final String MY_SCORE_INFO = "app/scoreShop/myScoreInfo";

    /**
     * 星值任务
     */
    public static final String STAR_VALUE_TASK = "app/starValue/starValueTask";

    /**
     * 积分商品推荐
     */
    public static final String SCORE_PRODUCT_RECOMMEND = "app/creditMall/scoreProRecommend";
    /**
     * 积分商城红点接口
     */
    public static final String HAS_NEW_TASK = "app/scoreShop/hasNewTask";

    /**
     * 验证银行卡（卡号验证）
     */
    public static final String BANK_CARD_VALIDATOR = "member/bankCardValidator/";

    /**
     * 银行卡
     */
    public static final String BANK_CARD = "app/customServer/bankCard/";

    /**
     * 手机号验证以及短信验证码获取
     */
    public static final String PHONE_BIND_AUTH_CODE = "member/phoneBindAuthCode";

    /**
     * 绑定手机号
     */
    public static final String PHONE_BIND_INSERT = "member/phoneBind/insert";

    /**
     * 修改绑定手机号
     */
    public static final String PHONE_BIND_MODIFY = "member/phoneBind/modify";

    /**
     * 邮箱验证
     */
    public static final String EMAIL_VALIDATOR = "member/emailValidator";

    /**
     * 绑定邮箱
     */
    public static final String EMAIL_BIND_INSERT = "member/emailBind/insert";

    /**
     * 修改绑定邮箱
     */
    public static final String EMAIL_BIND_MODIFY = "member/emailBind/modify";

    /**
     * 隐私相册tab是否显示
     */
    public static final String IS_VIEW_PRIVATE_ALBUM_TAB = "app/customAlbum/isViewPrivateXCtab";

    /**
     * 查询独生子女相册
     */
    public static final String CUSTOM_ALBUM_QUERY = "app/customAlbum/album/%d/query";
    /**
     * 查询购买订单列表
     */
    public static final String ORDER_RECORDS = "app/customServer/orderRecords/1";

    /**
     * 修改独生子女相册名称
     */
    public static final String CUSTOM_ALBUM_UPDATE = "app/customAlbum/album/update";

    /**
     * 查询独生子女照片
     */
    public static final String CUSTOM_ALBUM_PHOTOS_QUERY = "app/customAlbum/albumPhotos/query";

    /**
     * 删除独生子女照片
     */
    public static final String CUSTOM_ALBUM_PHOTOS_DELETE = "app/customAlbum/albumPhotos/delete";

    /**
     * 保存独生子女照片与相册
     */
    public static final String CUSTOM_ALBUM_PHOTOS_SAVE = "app/customAlbum/albumPhotos/save";

    /**
     * 查询独生子女点赞和评论详情
     */
    public static final String CUSTOM_ALBUM_PRAISE_INFO = "app/customAlbum/praise/info";

    /**
     * 独生子女点赞/评论
     */
    public static final String CUSTOM_ALBUM_PRAISE_SAVE = "app/customAlbum/praise/save";

    /**
     * 照片分享
     */
    public static final String SHARE_PHOTO = "photoStatic/sharePhoto";

    /**
     * 资讯的分享
     */
    public static final String SHARE_INFOR = "inforStatic/shareInfor";

    /**
     * 忘记密码输入手机号————传手机号码  获取验证码
     */
    public static final String FIND_PWD_CODE = "app/openRegister/getFindPwdCode";

    /**
     * 忘记密码输入验证码————传手机号码，密码，验证码重置密码
     */
    public static final String UPDATE_PASSWORD_BY_PHONE = "app/openRegister/updatePasswordByPhone";

    /**
     * 手机号注册发送验证码
     */
    public static final String PHONE_REGISTER_CODE = "app/openRegister/getPhoneRegisterCode";

    /**
     * 保存手机号注册信息
     */
    public static final String SAVE_PHONE_REGISTER = "app/openRegister/savePhoneRegister";

    /**
     * 获取协议内容
     */
    public static final String PROTOCOL = "app/openRegister/getProtocol";

    /**
     * 手机号解绑验证码
     */
    public static final String UNBIND_PHONE_CODE = "app/openRegister/getUnbindPhoneCode";

    /**
     * 手机号解绑
     */
    public static final String SAVE_UNBIND_PHONE = "app/openRegister/saveUnbindPhone";

    /**
     * 获取省市列表
     */
    public static final String QUERY_CITY = "app/openRegister/queryCity";

    /**
     * 查询区县数据
     */
    public static final String QUERY_COUNTY_BY_CITY = "app/openRegister/queryCountyByCity";

    /**
     * 班级查询
     */
    public static final String QUERY_CLASS_BY_SCHOOL = "app/openRegister/queryClassBySchoolId";

    /**
     * 查询可选择园区列表
     */
    public static final String QUERY_SCHOOL_BY_CITY_COUNTY = "app/openRegister/querySchoolByCityCounty";

    /**
     * 按名称搜索园区
     */
    public static final String SEARCH_SCHOOL_BY_NAME = "app/openRegister/searchSchoolByName";

    /**
     * 绑定老用户家长
     */
    public static final String BIND_ACCOUNT = "app/openRegister/bindAccount";

    /**
     * 第三方解绑
     */
    public static final String THIRD_ACCOUNT_UNBIND = "app/openRegister/thirdAccountUnbind";

    /**
     * 第三方用户注册登录
     */
    public static final String THIRD_USER_REGISTER_LOGIN = "member/thirdUserRegisterLogin";

    /**
     * 选择园区确定
     */
    public static final String SAVE_JOIN_SCHOOL = "app/openRegister/saveJoinSchool";

    /**
     * 申请不存在的园区
     */
    public static final String APPLY_UNEXIST_SCHOOL = "app/openRegister/applyUnExistSchool";

    /**
     * 判断园区申请状态
     */
    public static final String JUDGE_BEFORE_APPLY= "app/openRegister/judgeBeforeApply";


    /**
     * 获取所有抠图照片列表
     */
    public static final String TIME_ALBUM_PROS = "app/timeAlbum/getPros";


    /**
     * 提交已选好的抠图照片列表，返回订单
     */
    public static final String TIME_ORDER_CREATE = "app/creditMall/timeOrderCreate";

    /**
     * 我的相册列表
     */
    public static final String MY_ALBUM_LIST = "app/myalbum/list";

    /**
     * 我的相册图片名称修改
     */
    public static final String MY_ALBUM_UPDATE = "app/myalbum/update";

    /**
     * 我的相册图片上传
     */
    public static final String MY_ALBUM_UPLOAD = "app/myalbum/upload";

    /**
     * 我的相册图片删除
     */
    public static final String MY_ALBUM_DELETE = "app/myalbum/delete";

    /**
     * 我的相册图片分享
     */
    public static final String MY_ALBUM_SHARE = "app/myalbum/shareMyAlbumPho";


    /**
     * 订单列表
     */
    public static final String MY_ORDER_LIST = "app/creditMall/myOrderList";

    /**
     * 取消订单
     */
    public static final String ORDER_CANCEL = "app/creditMall/orderCancel";

    /**
     * 订单详情
     */
    public static final String MY_ORDER_DETAIL = "app/creditMall/myOrderDetail";


    /**
     * 上传日志
     */
    public static final String ADD_LOG = "/http/mobile!addLog.action?amount=%s&type=%s&operate=%s&imei=%s&os=%s&model=%s";

    /**
     * 保存动态
     */
    public static final String DYNAMIC_SAVE = "dynamic.do?save";

    /**
     * 更新头像
     */
    public static final String UPDATE_LOGO = "member.do?updateLogo";

    /**
     * 获取OSS地址
     */
    public static final String OSS_URL = "member.do?ossUrl";

    /**
     * 相册保存
     */
    public static final String NEW_SAVE_PHOTO = "album.do?newSavePhoto";

    //***************************************意见反馈接口***********************************************

    /**
     * 意见反馈列表
     */
    public static final String FEEDBACK_LIST = "infor/getFeedBackList?userId=%s&userType=%s&imei=%s&pageNo=%d";

    /**
     * 意见反馈详情
     */
    public static final String FEEDBACK_DETAIL = "infor/getFeedBackDetail?userId=%s&userType=%s&imei=%s&fId=%s";

    // ----------活动接口---------------
    /**
     * 活动列表
     */
    public static final String ACTIVITY_LIST= "app/action/getActivityList";

    /**
     * 活动详情
     */
    public static final String ACTIVITY_DETAIL = "app/action/getActivityDetail";

    /**
     * 作品列表
     */
    public static final String PRODUCT_LIST = "app/action/getProductList";

    /**
     * 我的回复列表
     */
    public static final String MY_REPLY_LIST = "app/action/myReplyList";

    /**
     * 我的点赞列表
     */
    public static final String MY_PRAISE_LIST = "app/action/myPraiseList";

    /**
     * 保存回复
     */
    public static final String SAVE_REPLY = "app/action/saveReply";

    /**
     * 作品详情
     */
    public static final String PRODUCT_DETAIL = "app/action/getProductDetail";

    /**
     * 作品点赞/推荐互动记录
     */
    public static final String PRODUCT_DETAIL_REPLY = "app/action/productDetailReply";

    /**
     * 热门点评
     */
    public static final String HOT_RECOMMEND = "app/action/hotRecommend";

    /**
     * 评论时展示作品简要内容
     */
    public static final String CHOOSE_RECOMMEND_PRODUCT = "app/action/chooseRecommendProduct";

    /**
     * 保存推荐作品
     */
    public static final String SAVE_RECOMMEND_PRODUCT = "app/action/saveRecommendProduct";

    /**
     * 我的作品
     */
    public static final String MY_WORKS = "app/action/getMyselfWorks";

    /**
     * 点赞或者收藏
     */
    public static final String SAVE_PRAISE_OR_COLLECTION = "app/activity/savePraiseOrCollection";

    /**
     * 添加收藏内容
     */
    public static final String ADD_COLL_CONTENT = "static/addCollContent";

    /**
     * 获取未读消息数量
     */
    public static final String UNREAD_NEWS_COUNT = "app/action/getUnreadNewsCount";

    /**
     * 判断是否有评论资格
     */
    public static final String RECOMMEND_JUDGE = "app/action/recommendJudge";

    /**
     * 分享之后增加积分
     */
    public static final String ADD_SHARE_SCORE = "static/addShareScore";

    /**
     * 作品修改
     */
    public static final String SAVE_WORK_INFO = "app/action/saveWorkInfo";
    /**
     * 保存点评
     */
    public static final String REVIEW_SAVE_REPLY = "app/action/saveReply";

    /**
     * 更新基本信息
     */
    public static final String BASE_INFO_UPDATE = "member/baseinfo/update";

    /**
     * 最新活动信息
     */
    public static final String NEW_ACTIVITY_INFO = "app/activity/newActivityInfo?account=%s&userId=%s&userType=%s&imei=%s&schoolId=%s&time=%s";

    /**
     * 作品分享
     */
    public static final String SHARE_PRODUCT = "static/shareProduct";

    /**
     * 意见反馈是否有新回复
     */
    public static final String IS_NEW_FEEDBACK_REPLY = "infor/isNewFeedBackReplay";

    /**
     * 权限页接口
     */
    public static final String CUSTOM_SERVER_AUTHORITY = "app/customServer/authority";

    /**
     * 增值服务首页
     */
    public static final String CUSTOM_SERVER_INDEX = "app/customServer/index";

    /**
     * 套餐详情
     */
    public static final String PACKAGE_DETAIL = "app/customServer/packageDetail";

    /**
     * 支付凭证
     */
    public static final String PAY_CERTIFICATE = "app/pay/certificate/new";


    /**
     * 保存时光内容
     */
    public static final String SAVE_SPACE_CONTENT = "app/space/saveSpaceContent";

    /**
     * 查询时光内容
     */
    public static final String QUERY_SPACE_CONTENT = "app/space/querySpaceContent";

    /**
     * 查询业务审核列表
     */
    public static final String QUERY_APPLY_INFO = "app/openRegister/queryApplyInfo";

    /**
     * 处理申请
     */
    public static final String HANDLE_APPLY_INFO = "app/openRegister/handleApplyInfo";

    /**
     * 查询家长业务审核列表
     */
    public static final String PARENT_APPLY_INFO = "app/openRegister/getParentApplyInfo";

    /**
     * 老师学校管理权限接口
     */
    public static final String TEACHER_RIGHTS = "app/openRegister/teacherRights";


    /**
     * 删除时光内容
     */
    public static final String DELETE_SPACE_CONTENT = "app/space/deleteSpaceContent";

    /**
     * 分享时光内容
     */
    public static final String SHARE_SPACE = "app/space/shareSpace";

    /**
     * 删除申请信息
     */
    public static final String APPLY_INFO_DELETE = "app/openRegister/applyInfoDelete";

    /**
     * 重置申请信息
     */
    public static final String APPLY_INFO_RESET = "app/openRegister/applyInfoReset";

    /**
     * 点赞/感兴趣
     */
    public static final String SPACE_SAVE_PRAISE = "app/space/savePraise";

    /**
     * 老师红点显示
     */
    public static final String TEACHER_RED_SHOW = "app/openRegister/teacherRedShow";


    /**
     * 首页:各种图标列表
     */
    public static final String HOME_ICON_LIST = "app/homePage/iconList";

    /**
     * 积分排行
     */
    public static final String HOME_SCORE_RANK = "app/homePage/scoreRank";

    /**
     * 成长排行
     */
    public static final String HOME_GROW_RANK = "app/homePage/growRank";

    /**
     * 积分兑换状态
     */
    public static final String HOME_SCORE_EXCHANGE = "app/homePage/scoreExchange";

    /**
     * 增值服务跳转
     */
    public static final String HOME_ADD_VALUE_SERVICE = "app/homePage/addValueService";

    /**
     * 首页:广告列表
     */
    public static final String HOME_AD_LIST = "app/homePage/adList";

    /**
     * 首页:动态列表
     */
    public static final String HOME_DYNAMIC_LIST = "app/homePage/dynamicList";

    /**
     * 首页红点
     */
    public static final String HOME_RED = "app/homePage/homeRed";

    /**
     * 最新资讯列表
     */
    public static final String HOME_NEW_INFO_LIST = "app/homePage/newInfoList";

    /**
     * 首页活动
     */
    public static final String HOME_ACTIVITY = "app/homePage/homeActivity";

    /**
     * 首页获取个人头像与名字、动态
     */
    public static final String HOME_PERSONAL_INFO = "app/homePage/getPersonalInfo";

    /**
     * 获取我的相册照片
     */
    public static final String HOME_MY_ALBUM_PHOTO = "app/homePage/getMyAlbumPhoto";

    /**
     * 连续登录检测
     */
    public static final String HOME_CONTINUE_LOGIN = "app/homePage/continueLogin";

    /**
     * 领取积分
     */
    public static final String HOME_FETCH_SCORE = "app/homePage/fetchScore";

    /**
     * 修改头像
     */
    public static final String HOME_PHOTO_URL_UPDATE = "app/homePage/photourlUpdate";

    /**
     * 设置默认身份
     */
    public static final String HOME_UPDATE_ROLE = "app/homePage/updateRole";

    /**
     * 个人成长排行
     */
    public static final String PERSONAL_GROW_RANK = "app/homePage/personalGrowRank";

    /**
     * 获取家长成长积分信息
     */
    public static final String MY_GROW_INFO = "app/homePage/getMyGrowInfo";

    /**
     * 成长值说明页面
     */
    public static final String GROW_VALUE_HTML = "http://oss.kindergarten.example/app_html/grow_value.html";

    // 上传说明页面
    public static final String UPLOAD_DESCRIPTION_HTML = "http://oss.kindergarten.example/app_html/upload_description.html";

    // 功能介绍页面
    public static final String FUNCTION_HTML = "http://oss.kindergarten.example/app_html/function.html";

    /**
     * 即时抽奖商品列表
     */
    public static final String RAFFLE_INSTANT_PRODUCT_LIST = "app/creditMall/raffleInstantProductList";

    /**
     * 兑换商品列表
     */
    public static final String EXCHANGE_PRODUCT_LIST = "app/creditMall/exchangeProductList";

    /**
     * 商品详情页
     */
    public static final String CREDIT_MALL_PRODUCT_DETAIL = "app/creditMall/productDetail";

    /**
     * 获取优惠券图片
     */
    public static final String COUPON_PHOTO = "app/creditMall/getCouponPhoto";

    /**
     * 优惠券列表（商城进入）
     */
    public static final String COUPON_LIST = "app/creditMall/getCouponList";

    /**
     * 我的优惠券列表
     */
    public static final String MY_COUPON_LIST = "app/creditMall/myCouponList";

    /**
     * 可用优惠券列表
     */
    public static final String CAN_USED_COUPON_LIST = "app/creditMall/getCanUsedCouponList";

    // 优惠券说明页面
    public static final String COUPON_INSTRUCTION_HTML = "http://oss.kindergarten.example/app_html/coupon_instruction.html";

    /**
     * 优惠券领取接口
     */
    public static final String COUPON_FETCH = "app/creditMall/couponFetch";

    /**
     * 填写邀请码
     */
    public static final String INVITE_CODE_WRITE = "/app/creditMall/inviteCodeWrite";

    /**
     * 邀请码优惠券绑定
     */
    public static final String COUPON_BIND = "app/creditMall/couponBind";

    /**
     * 抽奖
     */
    public static final String LOTTERY_DRAW = "app/creditMall/lotteryDraw";

    /**
     * 商品限时抢购
     */
    public static final String PRODUCT_RUSH_BUY = "app/creditMall/productRushBuy";

    /**
     * 保存订单地址
     */
    public static final String SAVE_ORDER_ADDRESS = "app/creditMall/saveOrderAddress";

    /**
     * 创建订单
     */
    public static final String ORDER_CREATE = "app/creditMall/orderCreate";

    /**
     * 订单确认
     */
    public static final String CREDIT_MALL_ORDER_CONFIRM = "app/creditMall/orderConfirm";

    /**
     * 资讯详情
     */
    public static final String INFOR_EXTRA_DETAIL = "infor/extraDetail";

    /**
     * 作业添加
     */
    public static final String HOMEWORK_ADD = "app/garden/homeworkAdd";

    /**
     * 作业详情
     */
    public static final String GARDEN_HOMEWORK_DETAIL = "app/garden/homeworkDetail";

    /**
     * 作业提交
     */
    public static final String HOMEWORK_COMMIT = "app/garden/homeworkCommit";

    /**
     * 课程添加
     */
    public static final String COURSE_ADD = "app/garden/courseAdd";

    /**
     * 课程列表
     */
    public static final String GARDEN_COURSE_LIST = "app/garden/getCourseList";

    /**
     * 菜谱添加
     */
    public static final String FOOD_ADD = "app/garden/foodAdd";

    /**
     * 课程评论列表
     */
    public static final String COURSE_COMMENT_LIST = "app/garden/getCourseCommentList";

    /**
     * 课程评论
     */
    public static final String COURSE_SAVE_REPLY = "app/garden/courseSaveReply";

    /**
     * 课程详情
     */
    public static final String COURSE_DETAIL = "app/garden/courseDetail";

    /**
     * 菜谱列表
     */
    public static final String GARDEN_FOOD_LIST = "app/garden/getFoodList";

    /**
     * 菜谱详情
     */
    public static final String FOOD_DETAIL = "app/garden/foodDetail";

    /**
     * 菜谱评论列表
     */
    public static final String FOOD_COMMENT_LIST = "app/garden/getFoodCommentList";

    /**
     * 菜谱评论
     */
    public static final String FOOD_SAVE_REPLY = "app/garden/foodSaveReply";

    /**
     * 评论屏蔽
     */
    public static final String REPLY_SHIELD_OPEN = "/app/garden/replyShieldOpen";

    /**
     * 菜谱点赞
     */
    public static final String FOOD_PRAISE = "app/garden/foodPraise";

    /**
     * 消息链接
     */
    public static final String INFO_LINK = "app/garden/infoLink";

    /**
     * 环信消息保存
     */
    public static final String HX_MESSAGE_SAVE = "app/hxmessage/save";

    /**
     * 环信消息列表
     */
    public static final String HX_MESSAGE_LIST = "app/hxmessage/list";

    /**
     * 环信消息删除
     */
    public static final String HX_MESSAGE_DELETE = "app/hxmessage/delete";

    /**
     * 版本更新
     */
    public static final String VERSION_UPDATE = "app/garden/versionUpdate";

    /**
     * 校验园区是否加入星值系统
     */
    public static final String IS_SYSTEM_JOINED = "app/starValue/isSystemJoined";

    /**
     * 获取当前星值
     */
    public static final String MY_STAR_VALUE = "app/starValue/myStarValue";

    /**
     * 星值提现校验
     */
    public static final String STAR_WITHDRAW_CHECK = "app/starValue/starWithdrawCheck";

    /**
     * 校验支付密码
     */
    public static final String PAY_PASSWORD_CHECK = "app/starValue/payPasswordCheck";

    /**
     * 提现记录列表
     */
    public static final String STAR_WITHDRAW_RECORD_LIST = "app/starValue/starWithdrawRecordList";

    /**
     * 提现记录详情
     */
    public static final String STAR_WITHDRAW_RECORD_DETAIL = "app/starValue/starWithdrawRecordDetail";

    /**
     * 查询明细接口
     */
    public static final String STAR_RECORD_LIST = "app/starValue/starRecordList";

    /**
     * 点赞作业
     */
    public static final String HOMEWORK_PRAISE = "app/starValue/homeworkPraise";

    /**
     * 点赞课程
     */
    public static final String COURSE_PRAISE = "app/starValue/coursePraise";

    /**
     * 老师进离园点赞
     */
    public static final String TEACHER_INOUT_PRAISE = "app/starValue/inoutPraise";

    /**
     * 获取短信验证码
     */
    public static final String STAR_SMS_CODE = "app/starValue/getSmsCode";

    /**
     * 星值提现
     */
    public static final String STAR_WITHDRAW = "app/starValue/starWithdraw";

    /**
     * 提现规则接口
     */
    public static final String WITHDRAW_RULE = "app/starValue/withdrawRule?schoolId=%s";

    /**
     * 获取用户支付宝信息
     */
    public static final String USER_ALIPAY_INFO = "app/starValue/getUserAlipayInfo";

    /**
     * 星值红点显示
     */
    public static final String STAR_RED_SHOW = "app/starValue/starRedShow";

    /**
     * 更新星值红点
     */
    public static final String STAR_RED_UPDATE = "app/starValue/starRedUpdate";

    /**
     * 选择园区
     */
    public static final String CHOOSE_SCHOOL = "app/group/chooseSchool";

    /**
     * 收藏园区
     */
    public static final String COLLECT_GARDEN = "app/group/collectGarden";

    /**
     * 园区搜索
     */
    public static final String SEARCH_SCHOOL = "app/group/searchSchool";

    /**
     * 通过省市查询园区
     */
    public static final String QUERY_SCHOOL_BY_AREA = "app/group/querySchoolByArea";


    /**
     * 首页:动态
     */
    public static final String HOME_DYNAMIC= "app/homePage/homeDynamic";

}
