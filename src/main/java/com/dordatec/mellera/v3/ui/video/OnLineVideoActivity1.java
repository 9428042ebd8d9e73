/*
 * Plays a camera's live RTSP stream with a chat room, scrolling danmaku comments and a praise
 * counter on top. onCreate reads the EqmtPointBean from the launch intent, then builds views,
 * fragments and listeners, loads praise state, asks the server for the stream URL and joins the
 * Hyphenate chat room. When the URL request succeeds, it starts the camera and a login-check
 * thread, and for parents also the watch-time scheduler. When the player reports the stream as
 * played, showPlayerUi sets streamPlaying, which gates the chat input, praise layout and danmaku.
 * Outgoing and incoming chat, praise, share and enter events all pass through dispatchChatBean to
 * ChatFragment. releaseVideo or onDestroy stop playback, leave the room and end the background
 * checks.
 */
package com.dordatec.mellera.v3.ui.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.application.PublicPreference;
import com.dordatec.mellera.v3.bean.album.PhotoInfo;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.bean.video.ChatRoomBean;
import com.dordatec.mellera.v3.bean.video.EqmtPointBean;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.CalendarUtil;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.DeviceUtils;
import com.dordatec.mellera.v3.tools.ListUtils;
import com.dordatec.mellera.v3.tools.ShareUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.interaction.view.CommentView;
import com.dordatec.mellera.v3.ui.sensetiveword.SensitiveWordFilter;
import com.dordatec.mellera.v3.ui.user.chat.chatui.util.ChatManager;
import com.dordatec.mellera.v3.ui.user.chat.easelibrary.controller.EaseUI;
import com.dordatec.mellera.v3.ui.video.adapter.CommonPageAdapter;
import com.dordatec.mellera.v3.ui.video.fragment.ChatFragment;
import com.dordatec.mellera.v3.ui.video.fragment.ZanFragment;
import com.dordatec.mellera.v3.ui.video.view.surfaceview.FavorLayoutSurfaceView;
import com.dordatec.mellera.v3.ui.view.floatingview.Floating;
import com.dordatec.mellera.v3.ui.view.floatingview.FloatingBuilder;
import com.dordatec.mellera.v3.ui.view.floatingview.FloatingElement;
import com.dordatec.mellera.v3.ui.view.floatingview.effect.TranslateFloatingTransition;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.EMLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mm.Api.RTSPCamera;
import com.mm.Api.Time;
import com.mm.uc.CellWindow;
import com.mm.uc.IWindowListener;
import com.mm.uc.PlayWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频直播界面，包括聊天室、弹幕和点赞功能
 */
public class OnLineVideoActivity1 extends BaseActivity implements IWindowListener, EMMessageListener {


    private static final String TAG = "OnLineVideoActivity1";

    // 播放控制相关
    private PlayWindow playWindow;
    private RelativeLayout contentLayout; // 视频内容根布局
    private RelativeLayout playRootLayout; // 播放区域布局
    private RelativeLayout playFloatLayout; // 视频播放浮动层
    private LinearLayout tipLayout; // 提示文字布局 (用来显示加载提示)
    private TextView tipTextView; // 提示文字view
    private ProgressBar loadingProgress; // 加载视频url进度条
    /**
     * Set to 1 when toggleFullscreen switches to portrait and to 0 when it switches to landscape.
     * Because the field starts at 0, the first onResume calls setPraiseVisible(true); that call
     * only shows the layout once streamPlaying is set.
     */
    private int orientationState; // 屏幕方向 (0横屏|1竖屏)
    /**
     * Filled once by the global layout listener in bindListeners and stays 0 until that first
     * layout pass. toggleFullscreen uses it as the player width in landscape.
     */
    private int screenHeight; // 视频根布局高度
    private PublicPreference preference;

    // 竖屏小窗布局
    private RelativeLayout portraitFloatLayout; // 竖屏浮动布局
    private ImageView portraitBackButton; // 返回
    private ImageView portraitShareButton; // 分享
    private ImageView portraitSoundButton; // 声音
    private ImageView portraitFullButton; // 全屏
    private LinearLayout portraitBottomLayout; // 竖屏聊天布局
    private TextView chatTabView; // 聊天室tab
    private TextView zanTabView;  // 用户点赞列表tab
    private ImageView triangleView; // tab箭头
    private ViewPager viewPager;

    // 横屏大窗布局
    private RelativeLayout landscapeFloatLayout; // 横向浮动布局
    private RelativeLayout landscapeHeadLayout; // 横屏头部布局
    private ImageView landscapeBackButton; // 返回按钮
    private TextView videoNameView; // 视频名称
    private LinearLayout landscapeBottomLayout; // 横屏底部布局
    private ImageView landscapeSoundButton; // 声音按钮
    private ImageView landscapePhotoButton; // 截图按钮
    private ImageView landscapeShareButton; // 分享按钮
    private ImageView landscapeDanmuButton; // 弹幕开关按钮
    private RelativeLayout inputLayout; // 输入框布局
    private EditText inputEdit; // 输入框
    private TextView sendButton; // 发送按钮
    private RelativeLayout praiseLayout;
    private ImageView zanButton;
    private TextView zanCountView;
    private RelativeLayout sendZanLayout;
    private TextView sendZanNameView;

    // 弹幕相关
    private IDanmakuView danmakuView; // 弹幕view
    private DanmakuContext danmakuContext; // 弹幕上下文对象
    /**
     * startCamera sets this true once audio starts. The two sound buttons flip it, and
     * toggleFullscreen reads it to pick the sound icon for the layout it switches to.
     */
    private boolean soundOn = false; // 声音是否开启
    /**
     * setDanmakuPlaying shows danmaku only while this is true. The landscape danmaku button flips
     * it.
     */
    private boolean danmuOn = true; // 弹幕是否打开

    // 聊天相关
    private RelativeLayout commentLayout;
    private CommentView commentView; // 发送聊天内容框
    /**
     * Set only in showPlayerUi. Until then, setChatLayoutVisible, setDanmakuPlaying and
     * setPraiseVisible all take their hide branch whatever argument they are given.
     */
    private boolean streamPlaying = false; // 视频是否加载完，显示播放界面
    private InputMethodManager inputMethodManager; // 键盘管理工具
    /**
     * Both share buttons use this listener. It sends a type 3 message to the room, adds the same
     * event to the local chat list directly rather than through addChatItem, then opens the share
     * flow with a description built from the camera name.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String shareMsg = "分享";
            sendTextMessage(shareMsg, 3);
            dispatchChatBean("", UserInfo.getCurrentUser().getContactName(),
                    3, true);
            PhotoInfo pInfo = new PhotoInfo();
            pInfo.setDescription("我正在看" + eqmtPoint.getCameraName() + "的视频直播，大家快来看吧！");
            ShareUtils.shareCollectedPhoto(getCurrentActivity(), pInfo, 0);
        }
    }; // 分享监听器

    // 聊天室相关
    private String chatRoomId = "268041053326542404"; // 视频聊天室id
    private EMConversation chatRoomConversation; // 聊天室会话
    private EMChatRoomChangeListener chatRoomChangeListener; // 聊天室监听器

    // 点赞相关
    private FavorLayoutSurfaceView favorLayout; // 点赞动画控件
    /**
     * Loaded from the server as totalNum. After a successful praise it is increased locally
     * instead of being fetched again.
     */
    private int praiseCount; // 点赞总数
    /**
     * 1 means the current user has praised. refreshPraiseView picks the red icons for 1 and the
     * grey/white ones for any other value, and both praise click handlers send a request only when
     * it is 0.
     */
    private int isPraised; // 用户是否点赞
    /**
     * Set in sendPraise and cleared in both callbacks. zanButton checks it so repeated taps do not
     * send overlapping requests.
     */
    private boolean praiseRequesting = false;// 是否正在进行点赞请求
    /**
     * True while the head of tipQueue is on screen and fading. It is cleared when the fade ends or
     * the screen leaves landscape.
     */
    private boolean zanTipShowing = false;// 是否正在显示点赞提示
    /**
     * Names waiting for the landscape praise tip. Index 0 is the name currently shown, and
     * changeAlpha removes it when the fade ends.
     */
    private List<String> tipQueue = new ArrayList<String>();
    private Floating floatingView;

    // viewpager相关
    private ChatFragment chatFragment; // 聊天室fragment
    private ZanFragment zanFragment; // 用户点赞列表fragment
    /**
     * Page order for the ViewPager: index 0 is always ChatFragment, and ZanFragment is index 1
     * when it exists. onPageSelected relies on this order.
     */
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>(); // fragment集合

    // 视频流相关
    private EqmtPointBean eqmtPoint;
    private String cameraId; // 直播设备id
    private String snapshotPath; // 截图路径（全路径）
    /**
     * While true, onMessageReceived drops the whole first batch it receives and flips this to
     * false. It still marks the conversation read.
     */
    private boolean firstMessageSkipped = true;

    // 类变量用于计时
    private long remainingTime;
    /**
     * Loop condition of TimerRunnable. Setting it false ends the login-check loop after its
     * current sleep of up to 10 s.
     */
    private boolean running = true;
    /**
     * Set by releaseVideo or onDestroy. The watch-timer task shuts the scheduler down on its next
     * run once this is true. onDestroy also uses it so the stream is not stopped a second time.
     */
    private boolean leaving = false;
    /**
     * One thread runs the watch-timeout task from startWatchTimer. The task itself or onDestroy
     * shuts it down.
     */
    public ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    // 检查时间间隔，单位：ms
    private static final long CHECK_INTERVAL_MS = 10 * 1000L;
    // 定时任务间隔，单位：ms
    private static final long SCHEDULE_PERIOD_MS = 60 * 1000L;

    /**
     * 显示下一条点赞提示
     */
    private void showNextTip() {
        // Shows the head of tipQueue and relies on changeAlpha to pop it and call back here, so
        // names drain one at a time, each for about 4 s. In portrait nothing is shown: the layout
        // is hidden and the flag cleared, and the queue is left as it is.
        if (zanTipShowing) {
            return;
        }
        if (ListUtils.isEmpty(tipQueue)) {
            return;
        }
        zanTipShowing = true;
        if (!OnLineVideoActivity1.isPortrait(OnLineVideoActivity1.this.getCurrentActivity())) {

            sendZanLayout.setVisibility(View.VISIBLE);
            // Alpha is reset to 1 because the previous tip's fade left the view at 0.
            sendZanLayout.setAlpha(1.0f);
            sendZanNameView.setText(tipQueue.get(0));
            changeAlpha(sendZanLayout);

        } else {
            sendZanLayout.setVisibility(View.GONE);
            zanTipShowing = false;
            if (ListUtils.isEmpty(tipQueue)) {
                tipQueue.clear();
            }
        }
    }

    /**
     * 聊天/点赞tab切换
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Tab 0 is chat and any other index is the praise list. The comment input is shown
            // only on the chat tab, and the arrow is moved to match the page.
            if (arg0 == 0) {
                // chat活动项
                chatTabView.setTextColor(getResources().getColor(R.color.green_03D7AE));
                zanTabView.setTextColor(getResources().getColor(R.color.common_black_text));
                setChatLayoutVisible(true);
            } else {
                // 点赞活动项
                chatTabView.setTextColor(getResources().getColor(R.color.common_black_text));
                zanTabView.setTextColor(getResources().getColor(R.color.green_03D7AE));
                setChatLayoutVisible(false);
            }
            moveTabIndicator(arg0);
        }
    };

    /**
     * 切换为竖屏/全屏模式
     */
    private void toggleFullscreen() {
        // Branches on the current configuration: a landscape screen goes back to portrait, a
        // portrait screen goes to landscape. Each branch sets the requested orientation, swaps the
        // overlay layouts, resizes the player and updates the sound and danmaku icons.
        if (!isPortrait(this)) {
            // 切换为竖屏
            OnLineVideoActivity1.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            orientationState = 1;
            landscapeHeadLayout.setVisibility(View.GONE);
            landscapeBottomLayout.setVisibility(View.GONE);
            sendZanLayout.setVisibility(View.GONE);
            // The praise tip exists only in landscape, so the tip flag is reset and the queue
            // dropped here. That keeps the next landscape session from starting with a stuck flag
            // or stale names.
            zanTipShowing = false;
            if (!ListUtils.isEmpty(tipQueue)) {
                tipQueue.clear();
            }
            landscapeFloatLayout.setVisibility(View.GONE);
            portraitFloatLayout.setVisibility(View.VISIBLE);
            portraitBottomLayout.setVisibility(View.VISIBLE);
            setPraiseVisible(false);

            landscapeFloatLayout.setFitsSystemWindows(false);
            setSystemUiVisible(true);
            setChatLayoutVisible(true);
            // 暂停弹幕
            danmakuView.hide();

            if (soundOn) {
                portraitSoundButton.setImageResource(R.drawable.online_video_sounds_open);
            } else {
                portraitSoundButton.setImageResource(R.drawable.online_video_sounds_close);
            }
            // heightPixels is taken as the portrait width because the metrics read here can still
            // describe the landscape screen being left. For example, 1920x1080 landscape metrics
            // give a width of 1080 and a height of 1080*28/50 = 604 with integer division.
            int windowWidth = getResources().getDisplayMetrics().heightPixels;
            int windowHeight = windowWidth * 28 / 50;
            playWindow.forceLayout(windowWidth, windowHeight);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(windowWidth, windowHeight);
            playRootLayout.setLayoutParams(params);

            // The portrait control bar is shown on entry and hidden again after 5 s. The same
            // pattern is used in showPlayerUi and toggleControls.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    portraitFloatLayout.setVisibility(View.GONE);
                }
            }, 5000L);
        } else {
            // 切换为全屏
            OnLineVideoActivity1.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            orientationState = 0;
            portraitFloatLayout.setVisibility(View.GONE);
            portraitBottomLayout.setVisibility(View.GONE);
            setChatLayoutVisible(false);
            setSystemUiVisible(true);
            landscapeHeadLayout.setVisibility(View.VISIBLE);
            landscapeBottomLayout.setVisibility(View.VISIBLE);
            landscapeFloatLayout.setVisibility(View.VISIBLE);
            landscapeFloatLayout.setFitsSystemWindows(true);

            // Shows danmaku only if the stream is playing and danmuOn is true; otherwise
            // setDanmakuPlaying hides them.
            setDanmakuPlaying(true);

            if (!danmuOn) {
                landscapeDanmuButton.setImageResource(R.drawable.online_video_danmu_close);
            } else {
                landscapeDanmuButton.setImageResource(R.drawable.online_video_danmu_open);
            }
            if (soundOn) {
                landscapeSoundButton.setImageResource(R.drawable.online_video_sounds_open);
            } else {
                landscapeSoundButton.setImageResource(R.drawable.online_video_sounds_close);
            }
            // 全屏时宽取根布局高度，高取屏幕宽度
            int windowHeight = getResources().getDisplayMetrics().widthPixels;
            DebugLog.logInfo("屏幕", screenHeight + "");
            // Example: on a portrait screen 1080 wide whose content layout measured 1920 high, the
            // player becomes 1920x1080. If no layout pass has run yet, screenHeight is 0 and so is
            // the width.
            int windowWidth = screenHeight;


            playWindow.forceLayout(windowWidth, windowHeight);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(windowWidth, windowHeight);
            playRootLayout.setLayoutParams(params);
            // The head and bottom bars appear now and hideControlsDelayed removes them after 5 s,
            // unless the chat input has focus.
            hideControlsDelayed();

            // 显示赞
            setPraiseVisible(true);
        }
    }

    /**
     * 解析完成，正式开始播放时调用
     */
    private void showPlayerUi() {

        // Reached from onStreamPlayed. The flag is set before the posted Runnable runs so that
        // setPraiseVisible and setDanmakuPlaying inside it take their show branches. The send,
        // sound, share, snapshot and praise buttons have no listeners until bindCommentListeners
        // runs here, and the view changes are posted with runOnUiThread.
        streamPlaying = true;
        bindCommentListeners();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                inputEdit.setEnabled(true);
                inputEdit.setBackgroundResource(R.drawable.white_ffffff_c_5);
                inputLayout.setBackgroundResource(R.drawable.white_ffffff_c_5);
                zanCountView.setVisibility(View.VISIBLE);
                if (!isPortrait(getCurrentActivity())) {
                    setPraiseVisible(true);
                    setDanmakuPlaying(true);
                } else {
                    setPraiseVisible(false);
                    setDanmakuPlaying(false);
                    if (chatFragment != null) {
                        // In portrait the chat list is refreshed once playback starts, and the
                        // comment box is shown on the chat page.
                        chatFragment.refresh();
                    }
                    commentLayout.setVisibility(View.VISIBLE);
                    setSystemUiVisible(false);
                    commentLayout.setFitsSystemWindows(true);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            portraitFloatLayout.setVisibility(View.GONE);
                        }
                    }, 5000L);
                }
                if (chatFragment != null) {
                    chatFragment.setVideoName(eqmtPoint.getCameraName());
                }
                // Hiding the loading overlay and tip text here is what moves the screen from
                // "loading" to "playing".
                playFloatLayout.setVisibility(View.GONE);
                tipLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Message code for the handler. scheduleDelayedCheck posts it, and handleMessage takes no
     * action on it.
     */
    private static final int CHECK_CAMERA_PLAY_STATUS = 1;

    private void scheduleDelayedCheck() {
        // 0.5秒后发送检查消息
        Message msg = handler.obtainMessage(CHECK_CAMERA_PLAY_STATUS);
        handler.sendMessageDelayed(msg, 500L);
    }

    /**
     * Runs when the danmaku view is tapped. In landscape it toggles the head and bottom bars
     * together with the system UI, and auto-hides them after showing. In portrait it shows the
     * float bar for 5 s, or hides it at once if it is already visible.
     */
    private void toggleControls() {
        if (!isPortrait(getCurrentActivity())) {
            // 显示隐藏横屏标题栏和底栏
            if (landscapeHeadLayout.getVisibility() == View.GONE) {
                contentLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                landscapeHeadLayout.setVisibility(View.VISIBLE);
                landscapeBottomLayout.setVisibility(View.VISIBLE);
                hideControlsDelayed();
            } else {
                setSystemUiVisible(false);
                landscapeHeadLayout.setVisibility(View.GONE);
                landscapeBottomLayout.setVisibility(View.GONE);
            }
        } else {
            // 显示隐藏竖屏浮动操作栏
            if (portraitFloatLayout.getVisibility() == View.GONE) {
                portraitFloatLayout.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        portraitFloatLayout.setVisibility(View.GONE);
                    }
                }, 5000L);
            } else {
                contentLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                portraitFloatLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * After 5 s the landscape bars and system UI are hidden, but only if the chat input does not
     * have focus. A user who is typing keeps the controls.
     */
    private void hideControlsDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!inputEdit.hasFocus()) {
                    setSystemUiVisible(false);
                    landscapeHeadLayout.setVisibility(View.GONE);
                    landscapeBottomLayout.setVisibility(View.GONE);
                }
            }
        }, 5000L);
    }

    /**
     * 启动在线视频界面
     *
     * @param context
     * @param eqmtPoint
     */
    public static void launch(Context context, EqmtPointBean eqmtPoint) {
        // The point bean travels as a Serializable extra under "EqmtPointBean", which onCreate
        // reads back. With CLEAR_TOP and SINGLE_TOP together, an existing instance in the task is
        // brought to the front and the activities above it are cleared, instead of a second
        // instance being stacked.
        Intent intent = new Intent(context, OnLineVideoActivity1.class);
        intent.putExtra("EqmtPointBean", eqmtPoint);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    /**
     * Posts the praise for this camera. On result 0 it marks the user as praised, adds one to the
     * count, records a type 2 chat item, sends a type 2 room message and refreshes the praise
     * button and list. Other results show the server's failInfo. zanCountView is re-enabled and
     * praiseRequesting cleared on every path except when the activity is gone.
     */
    private void sendPraise(final View view) {
        praiseRequesting = true;
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Sends eqmtPoint.getCameraId(), the same value cameraId gets in onCreate.
        params.put("cameraId", "" + eqmtPoint.getCameraId());

        AppRequestManager.getInstance(getCurrentActivity());
        AppRequestManager.postWithParams("app/starValue/videoPraise",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Callbacks can arrive after the activity has finished, so no view is
                        // touched in that case.
                        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                            return;
                        }
                        zanCountView.setEnabled(true);
                        praiseRequesting = false;
                        showToast("点赞失败");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                            return;
                        }
                        if (null != responseInfo) {
                            DebugLog.logInfo("sentZanRequest", "sentZanRequest" + "---" + responseInfo.result);
                            try {
                                JSONObject json = new JSONObject(responseInfo.result);
                                int result = JsonParseUtilBase.getIntOr(json,
                                        "result", -1);
                                // 如果成功加载数据
                                if (0 == result) {
                                    // The count is increased locally instead of being fetched
                                    // again. For example, a total of 12 becomes 13, and
                                    // refreshPraiseView shows "13" with the red icons.
                                    isPraised = 1;
                                    praiseCount++;
                                    JSONObject jsonObj = Tools.getJSONObject(json, "");
                                    int starValue = JsonParseUtilBase.getInt(jsonObj, "starValue");
                                    String praiseMsg = "点赞";
                                    // Goes through addChatItem with isPlayed true, so in landscape
                                    // the user's own name jumps to the front of the tip queue
                                    // before the room message is sent.
                                    addChatItem("", UserInfo.getCurrentUser().getContactName(),
                                            2, true);
                                    sendTextMessage(praiseMsg, 2);
                                    refreshPraiseView();
                                    if (null != zanFragment) {
                                        zanFragment.refresh();
                                    }
                                    // 显示飞出的赞
                                    if (isPortrait(getCurrentActivity()) && starValue > 0) {
                                        FloatingElement element = new FloatingBuilder()
                                                .anchorView(view)
                                                .context(getCurrentActivity())
                                                .text("赠" + starValue + "星值")
                                                .transition(new TranslateFloatingTransition(-DensityUtil.dip2px(getCurrentActivity(), 50), 1200))
                                                .build();
                                        floatingView.startFloating(element);
                                    }
                                } else {
                                    showToast(JsonParseUtilBase.getStringOrEmpty(json,
                                            "failInfo"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showToast("点赞失败");
                            }
                        }
                        // Reached after a success, a non-zero result, a parse error or a null
                        // response, so the button and request flag are restored in each of those
                        // cases.
                        zanCountView.setEnabled(true);
                        praiseRequesting = false;
                    }
                });
    }


    /**
     * 聊天内容和点赞消息展示
     *
     * @param chatContent 内容
     * @param chatName    发送人
     * @param chatType    发送类型(1进入聊天室,2点赞,3分享,4聊天消息)
     * @param isPlayed    是否播放动画（自动开始播放）
     */
    private void addChatItem(String chatContent, String chatName, int chatType, boolean isPlayed) {
        // 显示点赞和弹幕
        if (2 == chatType && !OnLineVideoActivity1.isPortrait(OnLineVideoActivity1
                .this.getCurrentActivity())) {
            // Type 2 in landscape drives the favor animation and the tip queue. For the local user
            // (isPlayed true), the current user's name goes to index 0 when no tip is showing,
            // otherwise to index 1 so it is shown next. Example: with ["A"] showing, the queue
            // becomes ["A","me"], and "me" appears when A's fade ends. Remote names are appended
            // at the end.
            if (favorLayout != null) {
                favorLayout.addFavor();
            }
            if (tipQueue == null) {
                tipQueue = new ArrayList<String>();
            }
            if (isPlayed) {
                if (!zanTipShowing) {
                    tipQueue.add(0, UserInfo.getCurrentUser().getContactName());
                    showNextTip();
                } else {
                    tipQueue.add(1, UserInfo.getCurrentUser().getContactName());
                }
            } else {
                tipQueue.add(chatName);
                if (!zanTipShowing) {
                    showNextTip();
                }
            }
        }
        // 显示弹幕
        if (4 == chatType && !OnLineVideoActivity1
                .isPortrait(OnLineVideoActivity1.this.getCurrentActivity())) {
            // Incoming type 4 chat becomes a danmaku only in landscape. The user's own landscape
            // messages go through showDanmakuText from the send button instead.
            showDanmaku(chatContent, true);
        }
        // Every type, in either orientation, is also handed to the chat list.
        dispatchChatBean(chatContent, chatName, chatType, isPlayed);
    }

    /**
     * Used for messages from the room. The text is converted into an emoji-span builder and
     * scheduled 2000 ms ahead of the view's current time, in white without a shadow. Size is 20
     * times (parser density − 0.6); at density 3.0 that gives 20 * 2.4 = 48. An empty text adds
     * nothing.
     */
    private void showDanmaku(String text, boolean isSelf) {
        if (StringUtil.isEmpty(text)) {
            return;
        }
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory
                .createDanmaku(1);
        danmaku.text = FaceConversionUtil.getInstance().convertTextToBuilder(getCurrentActivity(), text,
                Constants.gridItemHeightC);
        danmaku.padding = 5;
        danmaku.priority = 1;
        danmaku.isLive = isSelf;
        danmaku.setTime(danmakuView.getCurrentTime() + 2000);
        danmaku.textSize = 20 * (danmakuParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = Color.TRANSPARENT;
        danmakuView.addDanmaku(danmaku);
    }

    /**
     * 是否竖屏
     *
     * @return
     */
    public static boolean isPortrait(Context context) {
        // Reads the configuration at call time. Right after setRequestedOrientation the value can
        // still be the old orientation until the rotation is applied.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 把聊天数据传送到chatfragment界面显示
     *
     * @param chatContent 内容
     * @param chatName    发送人
     * @param chatType    发送类型(1进入聊天室,2点赞,3分享,4聊天消息)
     * @param isPlayed    是否播放动画（自动开始播放）
     */
    private void dispatchChatBean(String chatContent, String chatName, int chatType, boolean isPlayed) {
        // Wraps the event into a ChatRoomBean for ChatFragment. If chatFragment is null nothing is
        // shown; initFragments creates it during onCreate, before any chat traffic.
        ChatRoomBean chatItem = new ChatRoomBean();
        chatItem.setContent(chatContent);
        chatItem.setName(chatName);
        chatItem.setPlayed(isPlayed);
        chatItem.setType(chatType);
        if (null != chatFragment) {
            chatFragment.addChatItem(chatItem);
        }
    }

    /**
     * 开始播放摄像头rtsp流
     *
     * @param rtsp
     */
    private void startCamera(String rtsp) {
        // The stream is attached to cell 0, and every play, audio, stop and snapshot call in this
        // class uses cell 0. For the one manufacturer string checked here, playback and audio
        // start 2 s later on the handler; otherwise they start at once. soundOn turns true only
        // when audio actually starts.
        RTSPCamera camera = new RTSPCamera();
        camera.setRtspURL(rtsp);
        playWindow.addCamera(0, camera);
        if (DeviceUtils.getManufacturer().equals("Huawei")) {
            // 华为设备延时2秒再开始播放
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playWindow.playAsync(0);
                    playWindow.playAudio(0);
                    soundOn = true;
                }
            }, 2000);
        } else {
            playWindow.playAsync(0);
            playWindow.playAudio(0);
            soundOn = true;
        }
    }

    /**
     * 设置聊天布局是否显示，全屏时不显示
     *
     * @param visible 是否显示
     */
    private void setChatLayoutVisible(boolean visible) {
        // The comment box is shown only after playback has started and only on the chat page. Any
        // other case hides it and turns off fitsSystemWindows.
        if (visible && streamPlaying) {
            if (viewPager.getCurrentItem() == 0) {
                commentLayout.setVisibility(View.VISIBLE);
            } else {
                commentLayout.setVisibility(View.GONE);
            }
            commentLayout.setFitsSystemWindows(true);
        } else {
            commentLayout.setVisibility(View.GONE);
            commentLayout.setFitsSystemWindows(false);
        }
    }

    /**
     * Shows the local user's own landscape message. It uses the plain string with 15 px padding,
     * in orange with a black shadow, so it stands out from the white room danmaku. Empty text, a
     * null danmaku or a released view add nothing.
     */
    private void showDanmakuText(String s) {
        if (StringUtil.isEmpty(s)) {
            return;
        }
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory
                .createDanmaku(1);
        if (danmaku == null || danmakuView == null) {
            return;
        }
        danmaku.text = s;
        danmaku.padding = 15;
        danmaku.priority = 1;
        danmaku.isLive = true;
        danmaku.setTime(danmakuView.getCurrentTime() + 2000);
        danmaku.textSize = 20 * (danmakuParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = getResources().getColor(R.color.orange_FA7701);
        danmaku.textShadowColor = Color.BLACK;
        danmakuView.addDanmaku(danmaku);
    }

    /**
     * 设置弹幕播放状态
     *
     * @param isPlaying
     */
    private void setDanmakuPlaying(boolean isPlaying) {
        // Danmaku show only while all three hold: the caller asks for it, the stream is playing
        // and danmuOn is true. The null checks matter because onBackPressed and onDestroy release
        // the view and set it to null.
        if (isPlaying && streamPlaying && danmuOn) {
            if (danmakuView != null){
                danmakuView.show();

            }

        } else {
            if (danmakuView != null){
                danmakuView.hide();

            }

        }
    }

    /**
     * 设置赞layout是否显示
     *
     * @param visible 是否显示
     */
    private void setPraiseVisible(boolean visible) {
        // Shows the praise layout and restarts the favor drawing only once the stream is playing.
        // Hiding leaves the drawing stopped through setIsShow(false).
        if (visible && streamPlaying) {
            praiseLayout.setVisibility(View.VISIBLE);
            praiseShown = true;
            favorLayout.setIsShow(true);
            favorLayout.start();
        } else {
            praiseLayout.setVisibility(View.GONE);
            praiseShown = false;
            favorLayout.setIsShow(false);
        }
    }

    /**
     * 设置系统ui是否显示
     *
     * @param visible 是否显示
     */
    private void setSystemUiVisible(boolean visible) {
        // Replaces the whole system UI flag set on contentLayout instead of adding to it. Other
        // flags set on the decor view by bindListeners and onWindowFocusChanged are separate.
        if (visible) {
            contentLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            contentLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * 设置全屏状态
     *
     * @param isFullScreen
     */
    private void setFullScreenFlag(boolean isFullScreen) {
        // Sets or clears FLAG_FULLSCREEN with a bitwise OR or AND-NOT on the window attributes,
        // and adds or clears FLAG_LAYOUT_NO_LIMITS to match.
        if (isFullScreen) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 获取当前用户是否已经点赞
     */
    private void loadPraiseStatus() {
        // Fetches whether the user has praised this camera and the total count, then redraws the
        // praise button. A network failure is silent, and the initial defaults stay: count 0 shown
        // as "点赞", not praised.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cameraId", eqmtPoint.getCameraId());
        AppRequestManager.postWithParams("app/starValue/videoIsPraiseAndNum", params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                    return;
                }
                if (null != responseInfo) {
                    DebugLog.logInfo(TAG, "getPraiseData" + "---" + responseInfo.result);
                    try {
                        JSONObject json = new JSONObject(responseInfo.result);
                        int result = JsonParseUtilBase.getIntOr(json,
                                "result", -1);
                        // 如果成功加载数据
                        if (0 == result) {
                            JSONObject jsonObj = Tools.getJSONObject(json, "");
                            isPraised = JsonParseUtilBase.getInt(jsonObj, "isPraise");
                            praiseCount = JsonParseUtilBase.getInt(jsonObj, "totalNum");
                            refreshPraiseView();
                        } else {
                            showToast(JsonParseUtilBase.getStringOrEmpty(json,
                                    "failInfo"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Constants.showToastRes(getCurrentActivity(), R.string.toast_parse_error);
                    }
                }
            }
        });
    }

    /**
     * 刷新赞按钮显示状态
     */
    private void refreshPraiseView() {
        // A count of 0 shows the label text instead of a number; any other count shows the number,
        // such as "12". The icons follow isPraised.
        if (praiseCount == 0) {
            zanCountView.setText("点赞");
        } else {
            zanCountView.setText("" + praiseCount);
        }
        if (isPraised == 1) {
            zanButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.online_video_red_zan));
            zanCountView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_red), null, null, null);
        } else {
            zanButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.online_video_white_zan));
            zanCountView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_grey), null, null, null);
        }
    }

    /**
     * 获得直播流播放地址
     */
    private void requestVideoUrl() {
        // With no network a toast is shown and nothing is requested. An empty device code from
        // getDeviceNo also stops here with a toast.
        if (ConnectionDetector.checkNetworkOrToast(getCurrentActivity()) == false) {
            // Without a network nothing is requested and the loading overlay stays hidden.
            return;
        }
        if (StringUtil.isEmpty(eqmtPoint.getDeviceNo())) {
            Constants.showToastText(getCurrentActivity(), "暂无设备编码");
            return;
        }
        // The loading overlay is shown only once both checks pass. showPlayerUi hides it when the
        // stream plays.
        playFloatLayout.setVisibility(View.VISIBLE);
        // The seven arguments fill the seven placeholders in order. Their count and order must
        // stay in step with the template when either changes.
        String url = UrlUtil.buildUrl(
                "camera.do?rtsp&imei=%s&userId=%s&account=%s&userType=%s&schoolId=%d&deviceNo=%s&channelNo=%d",
                new Object[]{
                        Constants.getHashedDeviceId(),
                        UserInfo.getCurrentUser().getUserId(),
                        UserInfo.getCurrentUser().getAccount(),
                        UserInfo.getCurrentUser().getUserType(),
                        UserInfo.getCurrentUser().getSchoolId(),
                        eqmtPoint.getDeviceNo(),
                        eqmtPoint.getChannelNo()});
        AppRequestManager.getRequest(url, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                    return;
                }
                Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                    return;
                }
                if (null != responseInfo) {
                    DebugLog.logInfo(TAG, "getVideoRtsp" + "---" + responseInfo.result);
                    try {
                        JSONObject json = new JSONObject(responseInfo.result);
                        int result = JsonParseUtilBase.getIntOr(json,
                                "result", -1);
                        // 如果成功加载数据
                        if (0 == result) {
                            JSONObject jsonObj = Tools.getJSONObject(json, "");
                            String resultInfo = JsonParseUtilBase.getStringOrEmpty(json,
                                    "resultInfo");
                            // resultInfo holds the RTSP address passed to startCamera. If it is
                            // empty, nothing starts and the loading overlay stays.
                            if (StringUtil.isNotEmpty(resultInfo)) {
                                // 首次启动如果是家长则启动定时任务开始计时
                                if (UserInfo.getCurrentUser().isParent()) {
                                    // For parents the allowed time is read from "time", defaulting
                                    // to "00:00", and parsed into minutes by CalendarUtil. It is
                                    // reduced by one before the 5 s / 60 s heartbeat starts.
                                    String timeStr = JsonParseUtilBase.getStringOr(jsonObj,
                                            "time", "00:00");
                                    remainingTime = CalendarUtil.parseHourMinuteToMinutes(timeStr);
                                    DebugLog.logError(TAG, String.valueOf(remainingTime));
                                    remainingTime--;
                                    startWatchTimer();
                                }
                                // 启动检查login情况的线程
                                new Thread(new TimerRunnable()).start();
                                startCamera(resultInfo);
                            }
                        } else {
                            // On a non-zero result the spinner is replaced by the server's
                            // failInfo in the tip area, and the same text is also shown as a
                            // toast.
                            loadingProgress.setVisibility(View.GONE);
                            tipTextView.setText(JsonParseUtilBase.getStringOrEmpty(json,
                                    "failInfo"));
                            tipTextView.setVisibility(View.VISIBLE);
                            showToast(JsonParseUtilBase.getStringOrEmpty(json,
                                    "failInfo"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Constants.showToastRes(getCurrentActivity(), R.string.toast_parse_error);
                    }
                }
            }
        });
    }

    /**
     * 监测是否观看超时，如果超时则停止观看并关闭界面
     */
    private void checkWatchTimeout() {

        // One heartbeat for this camera. A reply with result 0 and resultInfo "false" means watch
        // time is over: the stream is released, a toast is shown and the activity finishes.
        // Failures and parse errors are ignored, so the next period simply tries again.
        AppRequestManager
                .getInstance(this)
                .cameraHeartBeat(cameraId, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {

                        if (arg0 != null) {
                            try {
                                DebugLog.logInfo("OnLineVideoActivity", arg0.result);
                                JSONObject json = new JSONObject(arg0.result);
                                if (json.getInt("result") == 0) {

                                    if ("false".equals(json.optString("resultInfo"))) {
                                        releaseVideo();
                                        Constants.showToastText(getCurrentActivity(), "观看时间已经到了哦！");
                                        getCurrentActivity().finish();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    /**
     * 停止播放视频流，退出聊天室
     */
    private void releaseVideo() {
        // 登录心跳停止
        leaving = true;
        // Clearing running ends the login loop. Setting leaving first makes the watch-timer task
        // shut the scheduler down on its next run and makes onDestroy skip stopping the stream
        // again.
        running = false;
        // The snapshot is taken before the stream is stopped, while the window still has a frame.
        // It is stored per camera under eqmtPoint.getCameraId().
        saveSnapshot();
        playWindow.stopAudio(0);
        playWindow.stopAsync(0);
        EMClient.getInstance().chatroomManager().leaveChatRoom(chatRoomId);
        if (chatRoomChangeListener != null) {
            EMClient.getInstance().chatroomManager().removeChatRoomChangeListener(chatRoomChangeListener);
        }
    }

    /**
     * 截图并保存到截图目录
     */
    private void takeSnapshot() {
        // Saves a .jpg named by the current millisecond into the screenshot directory. A return
        // value of 0 shows the failure toast and 1 shows the saved-path toast; any other value
        // shows nothing.
        snapshotPath = Constants.getScreenshotDir() + System.currentTimeMillis() + ".jpg";
        int picture = playWindow.snapShot(0, snapshotPath);
        if (picture == 0) {
            showToastResource(R.string.toast_screenshot_false);
        } else if (1 == picture) {
            showToast("图片已保存在" + Constants.getScreenshotDir() + "目录下");
        }
    }

    /**
     * 保存当前画面截图，并记录该设备的截图路径
     */
    private void saveSnapshot() {
        // Unlike takeSnapshot, this path adds a "/" separator and no extension. The path is stored
        // in the preferences only when snapShot returns exactly 1.
        snapshotPath = Constants.getScreenshotDir() + "/" + System.currentTimeMillis();
        int picture = playWindow.snapShot(0, snapshotPath);
        if (picture != 0 && 1 == picture) {
            preference.saveVideo(eqmtPoint.getCameraId(), snapshotPath);
        }
    }

    private class TimerRunnable implements Runnable {

        @Override
        public void run() {
            // Each pass fires one asynchronous login check and then sleeps 10 s. Any exception,
            // interruption included, is printed and the loop continues while running is true.
            while (running) {
                try {
                    checkLoginStatus();
                    Thread.sleep(CHECK_INTERVAL_MS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 检测是否已经在其他地方登录，如果是则退出应用
     */
    private void checkLoginStatus() {
        // Asks the server whether this account's single-login session still belongs to this
        // device. Result 0 with resultInfo "false" releases the stream, exits the app and finishes
        // this activity; failures are ignored.
        String checkUrl = UrlUtil.buildUrl("webCommonOper/getCurrentUniqueLoginInfo?account=%s&imei=%s",
                new Object[]{UserInfo.getCurrentUser().getAccount(), Constants.getHashedDeviceId()});

        HttpUtils httpUtils = new HttpUtils();

        // Each call creates a fresh HttpUtils with a 3000 ms cache expiry for GET results.
        int time = 3000;//3秒
        httpUtils.configCurrentHttpCacheExpiry(time);
        httpUtils.send(HttpRequest.HttpMethod.GET, checkUrl,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        DebugLog.logInfo("json", arg0.result);

                        if (arg0 != null) {

                            try {
                                JSONObject json = new JSONObject(arg0.result);
                                if (json.getInt("result") == 0) {

                                    if ("false".equals(json.optString("resultInfo"))) {
                                        releaseVideo();
                                        AppCommonUtil.exitApp(getCurrentActivity(), OnLineVideoActivity1.class);
                                        finish();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });

    }

    /**
     * 启动定时任务监测是否观看超时
     */
    public void startWatchTimer() {
        // The first heartbeat runs 5 s after start and then every 60 s at fixed rate: 5 s, 65 s,
        // 125 s, and so on. When leaving is true the task shuts down its own scheduler; the
        // current run ends and no later run starts.
        long period = SCHEDULE_PERIOD_MS;
        long delay = 5 * 1000L; // 5秒后开始

        final Runnable task = new Runnable() {
            @Override
            public void run() {
                if (!leaving) {
                    checkWatchTimeout();
                } else {
                    if (scheduler != null) {
                        scheduler.shutdown();
                    }
                }
            }
        };
        scheduler.scheduleAtFixedRate(task, delay, period, TimeUnit.MILLISECONDS);
    }

    /**
     * tab指示箭头移动
     *
     * @param arg0
     */
    public void moveTabIndicator(int arg0) {
        // translationX is set to an absolute target, 0 dp for the chat tab and 90 dp otherwise, so
        // repeated selections do not add up. At density 3.0 the praise tab target is 270 px,
        // reached over 200 ms.
        int moveTo = 0;
        if (arg0 == 0) {
            moveTo = DensityUtil.dip2px(getCurrentActivity(), 0);
        } else {
            moveTo = DensityUtil.dip2px(getCurrentActivity(), 90);
        }
        ObjectAnimator oTabMove = ObjectAnimator.ofFloat(triangleView, "translationX", moveTo);
        oTabMove.setDuration(200);
        AnimatorSet amSet = new AnimatorSet();
        amSet.playTogether(oTabMove);
        amSet.setInterpolator(new AccelerateInterpolator());//设控制动画的变化率的时间插值器
        amSet.start();
    }

    /**
     * Binds the listeners that work before playback: the praise counter, tabs, back and fullscreen
     * buttons and the danmaku toggle. It also sets the decor view's fullscreen flags and measures
     * the content height once.
     */
    private void bindListeners() {
        floatingView = new Floating(getCurrentActivity());
        zanCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The counter disables itself before deciding. sendPraise re-enables it when the
                // request ends.
                zanCountView.setEnabled(false);
                if (isPraised == 0) {
                    sendPraise(view);
                } else {
                    showToast("您已经点过赞了");
                }

            }
        });
        viewPager.addOnPageChangeListener(pageChangeListener);
        chatTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(0);
            }
        });
        zanTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });
        // 绑定点击事件
        portraitBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In portrait, back releases the stream and room before finishing, as onKeyDown
                // also does.
                releaseVideo();
                finish();
            }
        });
        portraitFullButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment box is reset before the rotation so no half-typed portrait comment
                // stays behind.
                commentView.reset();
                toggleFullscreen();
            }
        });
        landscapeBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed before going back to portrait. Otherwise it could stay
                // open over the new layout.
                inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(),
                        0);
                toggleFullscreen();
            }
        });
        landscapeDanmuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This toggle shows or hides the view directly. setDanmakuPlaying applies the
                // streamPlaying and danmuOn checks again on the next orientation change.
                if (danmuOn) {
                    danmuOn = false;
                    landscapeDanmuButton.setImageResource(R.drawable.online_video_danmu_close);
                    danmakuView.hide();
                } else {
                    danmuOn = true;
                    landscapeDanmuButton.setImageResource(R.drawable.online_video_danmu_open);
                    danmakuView.show();
                }


            }
        });

        // 全屏并隐藏虚拟导航栏
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);


        // The listener removes itself after the first pass, so screenHeight keeps the height from
        // the first layout and later layouts after rotation do not overwrite it.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                screenHeight = contentLayout.getHeight();
                DebugLog.logInfo("屏幕screenH", screenHeight + "");
                contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * 绑定聊天相关监听器，视频播放后使用
     */
    private void bindCommentListeners() {
        // Landscape send path. The button is disabled while the message is checked and re-enabled
        // on every exit. A message that triggers more than two sensitive-word hits is rejected;
        // with two or fewer it is sent in the filtered form returned by the filter. The message is
        // added to the local list, sent to the room as type 4 and shown as an orange danmaku, and
        // the input is cleared.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendButton.setEnabled(false);
                if (!ConnectionDetector.isNetworkAvailable(getCurrentActivity())) {
                    showToast("当前无网络，发送失败");
                    sendButton.setEnabled(true);
                    return;
                }

                String chatContent = inputEdit.getText().toString();
                if (StringUtil.isEmpty(chatContent)) {
                    showToast("输入内容不能为空");
                    sendButton.setEnabled(true);
                    return;
                }
                // 敏感词过滤
                Vector<Integer> bringBan = new Vector<Integer>();
                chatContent = SensitiveWordFilter.getInstance().filter(chatContent, bringBan);
                if (bringBan.size() > 2) {
                    showToast("您输入的信息带有敏感词汇，请重新发布");
                    sendButton.setEnabled(true);
                    return;
                }
                dispatchChatBean(chatContent, UserInfo.getCurrentUser().getContactName(),
                        4, true);
                sendTextMessage(chatContent, 4);
                showDanmakuText(chatContent);
                inputEdit.setText("");
                sendButton.setEnabled(true);
            }
        });
        // Each sound button updates only its own icon. toggleFullscreen sets the other layout's
        // icon from soundOn when the orientation changes.
        portraitSoundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundOn) {
                    soundOn = false;
                    portraitSoundButton.setImageResource(R.drawable.online_video_sounds_close);
                    playWindow.stopAudio(0);
                    showToastResource(R.string.toast_close_sound);
                } else {
                    soundOn = true;
                    portraitSoundButton.setImageResource(R.drawable.online_video_sounds_open);
                    playWindow.playAudio(0);
                    showToastResource(R.string.toast_open_sound);
                }
            }
        });
        landscapeSoundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundOn) {
                    soundOn = false;
                    landscapeSoundButton.setImageResource(R.drawable.online_video_sounds_close);
                    playWindow.stopAudio(0);
                    showToastResource(R.string.toast_close_sound);
                } else {
                    soundOn = true;
                    landscapeSoundButton.setImageResource(R.drawable.online_video_sounds_open);
                    playWindow.playAudio(0);
                    showToastResource(R.string.toast_open_sound);
                }
            }
        });
        landscapePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeSnapshot();
            }
        });
        portraitShareButton.setOnClickListener(shareClickListener);
        landscapeShareButton.setOnClickListener(shareClickListener);
        // Every tap plays the favor animation. A praise request is sent only while the user has
        // not praised and no request is in flight.
        zanButton.setOnClickListener(new View.OnClickListener() {// 点赞监听
            @Override
            public void onClick(View v) {
                favorLayout.clickFavor(false, false);
                if (isPraised == 0 && !praiseRequesting) {
                    sendPraise(v);
                }
            }
        });
        // chat
        commentView.setOnSendClickListener(new CommentView.OnSendClickListener() {
            @Override
            public void onSendClick(View view, String commentContent) {
                view.setEnabled(false);
                // 发送评论
                if (!ConnectionDetector.isNetworkAvailable(getCurrentActivity())) {
                    showToast("当前无网络，发送失败");
                    view.setEnabled(true);
                    return;
                }
                if (StringUtil.isEmpty(commentContent)) {
                    view.setEnabled(true);
                    return;
                }
                // 敏感词过滤
                Vector<Integer> bringBan = new Vector<Integer>();
                commentContent = SensitiveWordFilter.getInstance()
                        .filter(commentContent, bringBan);
                if (bringBan.size() > 2) {
                    showToast("您输入的信息带有敏感词汇，请重新发布");
                    view.setEnabled(true);
                    return;
                }
                dispatchChatBean(commentContent, UserInfo.getCurrentUser().getContactName(),
                        4, true);
                sendTextMessage(commentContent, 4);
                commentView.reset();
                view.setEnabled(true);
            }
        });

    }

    /**
     * 初始化fragments
     */
    private void initFragments() {
        // videoNameView and viewPager are set by initViews, so this must run after it.
        videoNameView.setText(eqmtPoint.getCameraName());
        fragments.clear();
        // The praise tab and ZanFragment exist only for teachers who joined the star-value system.
        // Page 0 is always chat and page 1 the praise list.
        if (UserInfo.getCurrentUser().isTeacher() && UserInfo.getCurrentUser().isJoinedStarValue()) {
            zanTabView.setVisibility(View.VISIBLE);
            chatFragment = new ChatFragment();
            zanFragment = new ZanFragment();
            zanFragment.setCameraId(eqmtPoint.getCameraId());
            fragments.add(chatFragment);
            fragments.add(zanFragment);
        } else {
            zanTabView.setVisibility(View.GONE);
            chatFragment = new ChatFragment();
            fragments.add(chatFragment);
        }
        viewPager.setAdapter(new CommonPageAdapter(getSupportFragmentManager(), fragments));
    }

    /**
     * 初始化控件，注意加载顺序
     */
    protected void initViews() {
        // Views are looked up before initDanmaku and before the player is set up, because later
        // steps use them. The player is then sized for portrait.
        inputMethodManager = (InputMethodManager) getCurrentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        contentLayout = (RelativeLayout) findViewById(R.id.video_content);
        playRootLayout = (RelativeLayout) findViewById(R.id.video_play_rl);
        // 播放组件相关
        playFloatLayout = (RelativeLayout) findViewById(R.id.video_view_float);
        tipLayout = (LinearLayout) findViewById(R.id.tip);
        tipTextView = (TextView) findViewById(R.id.tip_tv);
        loadingProgress = (ProgressBar) findViewById(R.id.progressBar);
        // 竖屏小窗口
        portraitFloatLayout = (RelativeLayout) findViewById(R.id.video_float_portrait);
        portraitBackButton = (ImageView) findViewById(R.id.video_p_back);
        portraitShareButton = (ImageView) findViewById(R.id.video_p_share);
        portraitSoundButton = (ImageView) findViewById(R.id.video_p_sound);
        portraitFullButton = (ImageView) findViewById(R.id.video_p_full);
        // 横屏大窗口
        landscapeFloatLayout = (RelativeLayout) findViewById(R.id.video_float_landscape);
        landscapeHeadLayout = (RelativeLayout) findViewById(R.id.video_l_head);
        landscapeBackButton = (ImageView) findViewById(R.id.video_l_back);
        videoNameView = (TextView) findViewById(R.id.video_name);
        landscapeSoundButton = (ImageView) findViewById(R.id.video_l_sound);
        landscapePhotoButton = (ImageView) findViewById(R.id.video_l_photo);
        landscapeShareButton = (ImageView) findViewById(R.id.video_l_share);
        landscapeBottomLayout = (LinearLayout) findViewById(R.id.video_l_bottom);
        landscapeDanmuButton = (ImageView) findViewById(R.id.video_l_danmu);
        inputLayout = (RelativeLayout) findViewById(R.id.id_edit_rl);
        inputEdit = (EditText) findViewById(R.id.video_l_edit);
        sendButton = (TextView) findViewById(R.id.video_l_send);
        // Chat input stays disabled until showPlayerUi enables it and restyles it.
        inputEdit.setEnabled(false);
        sendZanLayout = (RelativeLayout) findViewById(R.id.video_l_send_zan_rl);
        sendZanNameView = (TextView) findViewById(R.id.id_send_zan_name);
        praiseLayout = (RelativeLayout) findViewById(R.id.video_l_praise);
        zanButton = (ImageView) findViewById(R.id.video_l_zan);
        favorLayout = (FavorLayoutSurfaceView) findViewById(R.id.id_periscope);
        zanCountView = (TextView) findViewById(R.id.zan);
        portraitBottomLayout = (LinearLayout) findViewById(R.id.video_p_bottom);
        chatTabView = (TextView) findViewById(R.id.video_chat_tab);
        zanTabView = (TextView) findViewById(R.id.video_zan_tab);
        triangleView = (ImageView) findViewById(R.id.triangle);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        commentLayout = (RelativeLayout) findViewById(R.id.id_rl);
        commentView = (CommentView) findViewById(R.id.sendComment);
        // Portrait comments are limited to 30 characters.
        commentView.setMaxLength(30);
        // 初始化弹幕内容
        initDanmaku();
        // 初始化播放区域
        playWindow = (PlayWindow) findViewById(R.id.playWindow);
        playWindow.init(1, 1, 1);
        playWindow.setToolbarHeight(0);
        // Registers this activity to receive the player's callbacks, including onStreamPlayed and
        // onPlayerResult.
        playWindow.setWindowListener(this);

        int windowWidth = getResources().getDisplayMetrics().widthPixels;
        // Starting size follows the same 28/50 ratio as portrait mode: a 1080 px wide screen gives
        // 1080x604.
        int windowHeight = windowWidth * 28 / 50;
        playWindow.forceLayout(windowWidth, windowHeight);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(windowWidth, windowHeight);
        playRootLayout.setLayoutParams(params);
    }

    /**
     * Configures the danmaku context: no duplicate merging, 1.6x scroll speed, 1.2x text scale,
     * overlap prevention for types 1 and 5, and a spanned-text cache stuffer using danmakuProxy.
     * The view starts itself in prepared(). A tap on empty view space toggles the controls.
     */
    private void initDanmaku() {
        danmakuView = (IDanmakuView) findViewById(R.id.video_danmuview);
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(1, 3);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);
        danmakuContext = DanmakuContext.create();
        danmakuContext.setDanmakuStyle(2, new float[]{3})
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.6f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new SpannedCacheStuffer(), danmakuProxy)
                .preventOverlapping(overlappingEnablePair);

        if (danmakuView != null) {
            danmakuView.setCallback(new DrawHandler.Callback() {

                @Override
                public void updateTimer(DanmakuTimer danmakuTimer) {
                }

                @Override
                public void drawingFinished() {
                }

                @Override
                public void prepared() {
                    danmakuView.start();
                }

                @Override
                public void danmakuShown(BaseDanmaku baseDanmaku) {
                }
            });
            danmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {

                @Override
                public boolean onDanmakuClick(IDanmakus danmakus) {
                    Log.d("DFM", "onDanmakuClick: danmakus size:" + danmakus.size());
                    BaseDanmaku latest = danmakus.last();
                    if (null != latest) {
                        Log.d("DFM", "onDanmakuClick: text of latest danmaku:"
                                + latest.text);
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onViewClick(IDanmakuView view) {
                    toggleControls();
                    return false;
                }
            });
            // Prepared with an empty parser, so the view starts with no content and receives all
            // danmaku live through addDanmaku.
            danmakuView.prepare(danmakuParser, danmakuContext);
            danmakuView.enableDanmakuDrawingCache(true);
        }
    }

    /**
     * Returns an empty collection, so nothing is preloaded. Its displayer's density is also used
     * by both danmaku helpers to size text.
     */
    private BaseDanmakuParser danmakuParser = new BaseDanmakuParser() {
        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    };

    /**
     * When the cache releases a danmaku whose text is a Spanned, such as the emoji builder from
     * showDanmaku, the text is replaced by an empty string.
     */
    private BaseCacheStuffer.Proxy danmakuProxy = new BaseCacheStuffer.Proxy() {
        private Drawable drawable;

        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            if (danmaku.text instanceof Spanned) {
                danmaku.text = "";
            }
        }
    };

    /**
     * Order matters: the handler must exist before startCamera or onPlayerResult post to it. The
     * bean must be read before anything uses eqmtPoint, and views must exist before fragments and
     * listeners. The network calls come last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_video_layout);
        handler = new Handler(this);
        // The bean must come from launch. Without the extra, the getCameraId call below throws.
        eqmtPoint = (EqmtPointBean) getIntent().getSerializableExtra("EqmtPointBean");
        cameraId = String.valueOf(eqmtPoint.getCameraId());
        // Replaces the field's initial id, so every chat-room call uses the point's roomId from
        // here on.
        chatRoomId = eqmtPoint.getRoomId();
        preference = PublicPreference.getInstance(getCurrentActivity());
        // 初始化控件并绑定监听
        initViews();
        initFragments();
        bindListeners();
        ShareUtils.init(getCurrentActivity());
        loadPraiseStatus();// 获取是否已赞及点赞数
        requestVideoUrl();
        joinChatRoom();
    }


    /**
     * Updated by setPraiseVisible together with the praise layout's visibility.
     */
    private boolean praiseShown = true; // 赞显示隐藏标识

    /**
     * Joins the room for this camera point. On success it announces entry, registers the room
     * listener and marks the conversation read; onError only logs.
     */
    private void joinChatRoom() {
        EMClient.getInstance().chatroomManager().joinChatRoom(chatRoomId, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom value) {
                handleJoinedRoom(value);
            }

            private void handleJoinedRoom(final EMChatRoom room) {
                // The join callback can arrive after the user has left the screen, and then
                // nothing is sent or registered.
                if (getCurrentActivity().isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The announcement is made only when the joined room matches the current
                        // chatRoomId. It appears locally as type 1 and is sent to the room as type
                        // 1.
                        if (chatRoomId.equals(room.getId())) {
                            String enterMsg = "进入聊天室";
                            dispatchChatBean(enterMsg, UserInfo.getCurrentUser().getContactName(),
                                    1, true);
                            sendTextMessage(enterMsg, 1);
                            // 获取聊天室信息
                            EMClient.getInstance().chatroomManager().getChatRoom(chatRoomId);
                            registerRoomListener();
                            markConversationRead();
                        }
                    }
                });
            }

            @Override
            public void onError(final int error, String errorMsg) {
                EMLog.error("OnLineVideoActivity1", "join room failure : " + error);
            }
        });
    }

    protected void registerRoomListener() {
        // Of all the callbacks, only onMemberExited acts. The listener is kept in a field so
        // releaseVideo and onDestroy can remove it.
        chatRoomChangeListener = new EMChatRoomChangeListener() {
            @Override
            public void onChatRoomDestroyed(final String roomId, String roomName) {
                if (roomId.equals(roomId)) {
                }
            }


            @Override
            public void onAdminAdded(String roomId, String admin) {

            }

            @Override
            public void onAdminRemoved(String roomId, String admin) {

            }

            @Override
            public void onOwnerChanged(String roomId, String newOwner, String oldOwner) {

            }

            @Override
            public void onMemberJoined(String roomId, String participant) {

            }

            @Override
            public void onMemberExited(String roomId, String roomName, String participant) {
                // When the room reports the current user as exited from this room, the client also
                // leaves it locally.
                if (roomId.equals(chatRoomId) && EMClient.getInstance().getCurrentUser().equals(participant)) {
                    EMClient.getInstance().chatroomManager().leaveChatRoom(chatRoomId);
                }
            }

            @Override
            public void onRemovedFromChatRoom(String roomId, String roomName, String participant) {

            }

            @Override
            public void onMuteListAdded(String chatRoomId, List<String> mutes, long expireTime) {

            }

            @Override
            public void onMuteListRemoved(String chatRoomId, final List<String> mutes) {

            }


        };
        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(chatRoomChangeListener);
    }


    /**
     * 设置动画透明度
     *
     * @param view
     */
    public void changeAlpha(View view) {
        // The tip stays fully visible for 2 s, then fades to 0 over the next 2 s. When the fade
        // ends, the head name is removed, the flag cleared and the next name shown. If the queue
        // was emptied meanwhile, this does nothing, and toggleFullscreen has already reset the
        // flag.
        ObjectAnimator oFadeOut = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        oFadeOut.setDuration(2000);
        oFadeOut.setStartDelay(2000);
        // 渐隐结束后显示队列中的下一条提示
        oFadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                super.onAnimationEnd(animation);
                if (!ListUtils.isEmpty(tipQueue)) {
                    tipQueue.remove(0);
                    zanTipShowing = false;
                    showNextTip();
                }
            }
        });

        AnimatorSet amSet = new AnimatorSet();
        amSet.playTogether(oFadeOut);
        amSet.setInterpolator(new AccelerateInterpolator());//设控制动画的变化率的时间插值器
        amSet.start();

    }

    /**
     * The conversation is fetched once and created if it does not exist; later calls reuse it.
     * Each call marks every message in it as read.
     */
    protected void markConversationRead() {
        if (chatRoomConversation == null) {
            chatRoomConversation = EMClient.getInstance().chatManager().getConversation(chatRoomId,
                    EMConversation.EMConversationType.ChatRoom, true);
        }
        chatRoomConversation.markAllMessagesAsRead();
    }


    protected void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        // The chat type is set to ChatRoom so the message is delivered to the room named by
        // chatRoomId and not as a one-to-one chat.
        message.setChatType(EMMessage.ChatType.ChatRoom);
        // Status callbacks are empty, so a failed send is not reported to the user.
        message.setMessageStatusCallback(new EMCallBack() {

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onSuccess() {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * The sender's contact name and event type are stored as message attributes through
     * ChatManager. Receivers read them back in onMessageReceived to choose the chat item type (1
     * enter, 2 praise, 3 share, 4 chat).
     */
    protected void sendTextMessage(String title, int type) {
        EMMessage message = EMMessage.createTxtSendMessage(title, chatRoomId);
        String name = UserInfo.getCurrentUser().getContactName();
        ChatManager.getInstance().setChatRoomMsgAttr(message, name, type);
        sendMessage(message);
    }

    @Override
    public void onNoMorePage(boolean b) {

    }

    @Override
    public void onPageChange(int cellId, int curPage, int totalPage) {

    }

    @Override
    public void onSurfaceCreated(CellWindow cellWindow, int i) {

    }

    @Override
    public void onSurfaceChanged(CellWindow cellWindow, int i) {

    }

    @Override
    public void onPlayerResult(int i, int i1, int i2) {
        // 1 加载失败
        if (i1 == 1) {
            // Posted to the handler created in onCreate, so the view changes run on the main
            // thread.
            handler.post(new Runnable(){

                @Override
                public void run() {
                    loadingProgress.setVisibility(View.GONE);
                    tipTextView.setText("加载失败，请退出重新加载！");
                    tipTextView.setVisibility(View.VISIBLE);
                }
            });


        }

    }

    @Override
    public void onNetworkDisconnected(int i) {
        // The player reports a lost connection only with a toast; playback is not retried here.
        Constants.showToastRes(getCurrentActivity(), R.string.toast_net_is_null);
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // Delivered by the chat client while registered between onResume and onStop. View work is
        // posted with runOnUiThread.
        final List<EMMessage> messages2 = messages;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first delivered batch is skipped as a whole. Only later batches are shown.
                if (firstMessageSkipped) {
                    firstMessageSkipped = false;
                } else {
                    for (EMMessage message : messages2) {
                        // Messages without a text body are skipped before the cast and the room
                        // filter.
                        if (!(message.getBody() instanceof EMTextMessageBody)) {
                            continue;
                        }
                        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
                        String content = body.getMessage();
                        DebugLog.logInfo("chatRoom", "content = " + content);
                        DebugLog.logInfo("chatRoom", "getTo = " + message.getTo());
                        DebugLog.logInfo("chatRoom", "roomID = " + chatRoomId);
                        DebugLog.logInfo("chatRoom", "getChatType = " + message.getChatType());
                        // Only chat-room messages addressed to this room are shown. They go
                        // through addChatItem with isPlayed false, so remote praises are appended
                        // to the tip queue and remote chat becomes white danmaku in landscape.
                        if (message.getChatType() == EMMessage.ChatType.ChatRoom && message.getTo().equals(chatRoomId)) {
                            String chatName = ChatManager.getInstance().getChatRoomChatName(message);
                            int chatType = ChatManager.getInstance().getChatRoomMsgType(message);
                            addChatItem(content, chatName, chatType, false);
                        }
                    }
                }

                // The conversation is marked read after every batch, including the skipped first
                // one.
                markConversationRead();
            }
        });
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageRead(List<EMMessage> list) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        DebugLog.logInfo("chatRoom", "onMessageChanged");
    }


    @Override
    public boolean onEvent(EventType eventType, String s, String s1) {
        return false;
    }

    @Override
    public void onSelectWinIndexChange(int i, int i1) {

    }

    @Override
    public void onBadFile(int i) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. In portrait it releases and finishes; in landscape it only
        // switches back to portrait. Other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isPortrait(getCurrentActivity())) {
                releaseVideo();
                finish();
            } else {
                toggleFullscreen();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        // Pauses danmaku only if the view was prepared, and stops the favor drawing while in the
        // background.
        super.onPause();
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
        if (favorLayout != null) {
            favorLayout.setIsShow(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
            danmakuView.resume();
        }
        // orientationState 0 covers landscape and the initial state. setPraiseVisible still shows
        // nothing until the stream plays.
        if (favorLayout != null && orientationState == 0) {
            setPraiseVisible(true);
        }

        // Chat messages reach this screen only between here and onStop, because the listener is
        // added here and removed there.
        EaseUI.getInstance().pushActivity(getCurrentActivity());
        EMClient.getInstance().chatManager().addMessageListener(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EaseUI.getInstance().popActivity(getCurrentActivity());
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the login loop and stops the stream only if releaseVideo has not already done so.
        // It then shuts the scheduler down, releases danmaku, and leaves the room and removes the
        // room listener a second time on the chat client in case no earlier path did.
        running = false;
        if (!leaving) {
            leaving = true;
            playWindow.stopAudio(0);
            playWindow.stopAsync(0);
        }
        if (scheduler != null) {
            scheduler.shutdown();
        }
        if (danmakuView != null){
            danmakuView.release();
            danmakuView = null;
        }

        EMClient.getInstance().chatroomManager().leaveChatRoom(chatRoomId);
        if (chatRoomChangeListener != null) {
            EMClient.getInstance().chatroomManager().removeChatRoomChangeListener(chatRoomChangeListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareUtils.handleSsoResult(requestCode, resultCode, data);
    }

    /**
     * Releases the danmaku view and sets it to null. The null checks in setDanmakuPlaying,
     * onPause, onResume and onDestroy rely on that.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (danmakuView != null){
            danmakuView.release();
            danmakuView = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On API 19 and later, immersive sticky fullscreen is applied again each time the window
        // regains focus, for example after the share screen closes.
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                DebugLog.logError(TAG, "onWindowFocusChanged 调用");
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Code 2 restarts the 5 s auto-hide. Returning false lets the Handler's own handleMessage
        // run as well.
        switch (msg.what) {
            case CHECK_CAMERA_PLAY_STATUS:
                break;
            case 2:
                hideControlsDelayed();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onWindowUnSelected(int i) {

    }

    @Override
    public void onEZoomBegin(int i) {

    }

    @Override
    public void onPTZZoomBegin(int i) {

    }

    @Override
    public void onPTZZoomEnd(int i, ZoomType zoomType) {

    }

    @Override
    public void onPTZZooming(int i, float v) {

    }

    @Override
    public void onEZoomEnd(int i) {

    }

    @Override
    public void onEZooming(int i, float v) {

    }

    @Override
    public void onControlClick(int i, ControlType controlType) {

    }

    @Override
    public void onSwapCell(int i, int i1) {

    }

    @Override
    public void onWindowSelected(int i) {

    }

    @Override
    public void onMoveWindowBegin(int i) {

    }

    @Override
    public boolean onMoveWindowEnd(int i, float v, float v1) {
        return false;
    }

    @Override
    public boolean onTranslateBegin(int i) {
        return false;
    }

    @Override
    public boolean onTranslateEnd(int i) {
        return false;
    }

    @Override
    public void onSlippingBegin(Direction direction) {

    }

    @Override
    public boolean onWindowDBClick(int i, int i1) {
        return false;
    }

    @Override
    public boolean onWindowLongPressBegin(int i, Direction direction) {
        return false;
    }

    @Override
    public boolean onWindowLongPressEnd(int i, Direction direction) {
        return false;
    }

    @Override
    public void onMovingWindow(int i, float v, float v1) {

    }

    @Override
    public void onSlippingEnd(Direction direction) {

    }

    @Override
    public boolean onWindowLongPressed(int i) {
        return false;
    }

    @Override
    public boolean onWindowLongPressing(int i, Direction direction) {
        return false;
    }

    @Override
    public boolean onDirectionEvent(Direction direction) {
        return false;
    }

    @Override
    public void onReceiveData(int i, int i1) {

    }

    @Override
    public void onFrameLost(int i) {

    }

    @Override
    public void onStreamStartRequest(int i) {

    }

    @Override
    public void onPlayReady(int i) {

    }

    @Override
    public void onSplitNumber(int i, int i1, int i2, int i3) {

    }

    @Override
    public void onTranslate(int i, float v, float v1) {

    }

    @Override
    public void onResumeWindowSize(int i, int i1, int i2) {

    }

    @Override
    public void onPlayFinished(int i) {

    }

    @Override
    public void onPlayerTime(int i, Time time) {
    }

    @Override
    public void onFileTime(int i, Time time, Time time1) {

    }

    @Override
    public void onMaximineWindowSize(int i, int i1, int i2) {

    }

    @Override
    public void onResolutionChanged(int i, int i1, int i2) {

    }

    @Override
    public void onRecordStop(int i, int i1) {

    }

    @Override
    public void onStreamPlayed(int i) {
        // The player calls this when the stream starts; it switches the screen from loading to
        // playing through showPlayerUi.
        DebugLog.logError("onStreamPlayed", "onStreamPlayed");
        showPlayerUi();


    }
}
