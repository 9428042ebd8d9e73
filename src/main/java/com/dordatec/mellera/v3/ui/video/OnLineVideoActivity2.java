/*
 * Plays a live camera stream for one equipment point inside a chat room, with praise, scrolling
 * danmaku comments and sharing over the video. onCreate reads the EqmtPointBean, builds views and
 * fragments, loads the praise state and joins the room. Parents first pass a heartbeat loop whose
 * first positive reply fetches the stream token; other users fetch it at once. A token reply
 * starts playback and a background login check, and the first onPlayBegan marks the window ready,
 * which gates the overlays and attaches the action listeners. leaveRoom and onDestroy set the
 * flags that stop both background loops.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.Toast;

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
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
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
import com.lechange.opensdk.listener.LCOpenSDK_EventListener;
import com.lechange.opensdk.media.LCOpenSDK_PlayWindow;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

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
 * Registered as a chat message listener only between onResume and onStop, so onMessageReceived
 * fires only while the activity is in front. The handler created in onCreate uses this activity as
 * its callback, so its messages reach handleMessage.
 */
public class OnLineVideoActivity2 extends BaseActivity implements EMMessageListener {
    private static final String TAG = "OnLineVideoActivity2";
    /**
     * Pause in TimerRunnable between two login checks: 10 seconds.
     */
    private static final long RETRY_INTERVAL_MS = 10000L;
    /**
     * Period of the watch-time heartbeat in startCheckLoop: 60 seconds, after a first delay of 2
     * seconds.
     */
    private static final long PERIOD_MS = 60000L;
    private List<BaseFragment> fragments = new ArrayList<>();
    private RelativeLayout videoPlayLayout;
    /**
     * Created with the activity; findViews binds it to the live window view, and onDestroy unbinds
     * it. Every stream, audio and snapshot call goes through it.
     */
    protected LCOpenSDK_PlayWindow playWindow = new LCOpenSDK_PlayWindow();
    protected LCOpenSDK_EventListener playWindowListener;
    private RelativeLayout floatLayout;
    private String token;
    private PublicPreference preference;
    private String snapshotPath;
    private LinearLayout tipLayout;
    private TextView tipText;
    private ProgressBar progressBar7;
    private RelativeLayout portraitFloatLayout;
    private ImageView portraitBackButton;
    private ImageView portraitShareButton;
    private ImageView portraitSoundButton;
    private ImageView fullscreenButton;
    private RelativeLayout landscapeFloatLayout;
    private ImageView landscapeBackButton;
    private ImageView landscapeSoundButton;
    private ImageView photoButton;
    private ImageView landscapeShareButton;
    private IDanmakuView danmakuView;
    private DanmakuContext danmakuContext;
    private RelativeLayout editLayout;
    private EditText editText;
    private TextView sendButton;
    private RelativeLayout zanSendLayout;
    private RelativeLayout praiseLayout;
    private ImageView zanImage;
    private ChatFragment chatFragment;
    /**
     * Single thread for the watch-time heartbeat; the scheduled task shuts this executor down
     * itself once exited is set.
     */
    public ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private EqmtPointBean eqmtPoint;
    private String cameraId;
    private String chatRoomId="268041053326542404";
    private ViewPager viewPager;
    private ImageView triangleImage;
    protected final static int MODE_NORMAL = 0;    //普通模式
    protected final static int MODE_FULL = 1;
    protected final static int MODE_MINI = 1;
    protected final static int MODE_HALF = 0;
    private EMConversation conversation;
    /**
     * Set only by onStreamReady; setCommentVisible, setDanmakuVisible and setPraiseVisible keep
     * their views hidden while it is false.
     */
    private boolean windowReady = false;   //播放窗口可用
    private ImageView danmuButton;
    private TextView chatTab;
    private TextView zanTab;
    private ZanFragment zanFragment;
    private InputMethodManager inputMethodManager;
    private CommentView commentView;
    private long startTime;
    /**
     * True while a praise request is in flight; zanImage clicks check it so a second request is
     * not sent before the first returns.
     */
    private boolean praising = false;
    /**
     * Set by leaveRoom and onDestroy; the heartbeat task reads it on the scheduler thread to
     * decide whether to stop.
     */
    private boolean exited = false;
    private EMChatRoomChangeListener roomChangeListener;
    private RelativeLayout commentLayout;
    private TextView zanNameText;
    /**
     * True while the head of zanNames is on the banner and its fade has not ended; while it is
     * set, new names are only queued.
     */
    private boolean zanTipShowing = false;
    /**
     * The first batch delivered to onMessageReceived is only marked read, not shown; this flag
     * makes that happen once per activity.
     */
    private boolean skipFirstMessage = true;
    /**
     * Queue of names for the landscape praise banner; index 0 is the name on screen, removed when
     * its fade ends.
     */
    private List<String> zanNames = new ArrayList<>();
    private RelativeLayout contentLayout;
    protected ViewGroup contentViewGroup;
    private TextView zanText;
    /**
     * Set from isPraise by loadPraiseStatus and to 1 after a successful praise; refreshPraiseView
     * picks the red icons for 1.
     */
    private int praiseState;//0：未点赞；1：已点赞
    private int praiseCount;
    private LinearLayout portraitBottomLayout;
    private LinearLayout landscapeBottomLayout;
    /**
     * Lets only the first positive heartbeat call loadToken; later heartbeats keep checking watch
     * time only.
     */
    private boolean needsToken = true;
    private FavorLayoutSurfaceView favorView;
    private TextView titleText;
    private RelativeLayout landscapeHeadLayout;
    /**
     * Passed unchanged as the last argument of playRtspReal.
     */
    private int streamType = 1;
    /**
     * Makes onStreamReady run once, on the first onPlayBegan.
     */
    private boolean firstPlay = true;
    /**
     * Whether audio was requested; stopPlayback clears it and onPlayBegan sets it again, so audio
     * comes back with each new stream.
     */
    private boolean soundOn = false;
    /**
     * The user's choice from danmuButton; setDanmakuVisible shows danmaku only while it is true.
     */
    private boolean danmakuOn = true;
    private boolean praiseVisible = true;
    private Floating floating;
    /**
     * Loop condition of TimerRunnable; once false, the thread ends after its current sleep.
     */
    private boolean keepRunning = true;
    /**
     * Height of contentLayout from its first global layout, taken in bindListeners;
     * switchOrientation passes it as the landscape player width.
     */
    private int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_video_layout1);
        handler = new Handler(this);
        // The activity must be started with an EqmtPointBean extra, as start does. The next lines
        // read it without a null check.
        eqmtPoint = (EqmtPointBean) getIntent().getSerializableExtra("EqmtPointBean");
        // cameraId comes from the bean's cameraId, and chatRoomId is replaced by the bean's
        // roomId.
        cameraId = String.valueOf(eqmtPoint.getCameraId());
        chatRoomId=eqmtPoint.getRoomId();
        preference = PublicPreference.getInstance(getCurrentActivity());
        // findViews must run before initFragments and bindListeners, which use the views it looks
        // up; the calls after them start requests whose callbacks touch those views too.
        findViews();
        initFragments();
        bindListeners();
        ShareUtils.init(getCurrentActivity());
        loadPraiseStatus();
        // Without a token, startPlayback (also called in onResume) only stops, so for parents
        // nothing plays until a heartbeat reply allows it.
        if (UserInfo.getCurrentUser().isParent()) {
            startCheckLoop();
        }else{
            loadToken();
        }
        // The room join runs in parallel with the token request, so room messages can arrive
        // before the stream is ready; addChatMessage handles them without checking windowReady.
        joinRoom();
    }

    /**
     * Configures the danmaku context and prepares the view with an empty parser, so the view
     * starts blank and every item is added live by showDanmaku or showLocalDanmaku. Called from
     * findViews before the player is sized.
     */
    private void initDanmaku() {
        danmakuView = (IDanmakuView) findViewById(R.id.video_danmuview);

        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 3);

        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        danmakuContext = DanmakuContext.create();
        // Duplicate merging is off so repeated identical comments each appear; the speed factor
        // 1.6 and text scale 1.2 speed up and enlarge items; overlap is prevented for
        // right-to-left and top-fixed items. SpannedCacheStuffer draws the Spanned text made by
        // emoji conversion.
        danmakuContext.setDanmakuStyle(2, new float[]{3.0f})
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.6f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new SpannedCacheStuffer(), cacheStuffProxy)
                .preventOverlapping(overlappingEnablePair);

        // If the layout gives no view here, no callback is set and the view is never prepared.
        if (danmakuView != null) {
            danmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timer) {
                }

                @Override
                public void drawingFinished() {
                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {
                }

                @Override
                public void prepared() {
                    // The view only draws after prepared is called back; starting it here starts
                    // the danmaku clock that showDanmaku reads for item times.
                    danmakuView.start();
                }
            });
            danmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
                // A tap on empty danmaku space shows or hides the control bars; returning false
                // leaves the touch to other handlers.
                @Override
                public boolean onViewClick(IDanmakuView view) {
                    toggleControls();
                    return false;
                }
                // Returns true, consuming the click, only when at least one item was hit; the hit
                // item is only logged.
                @Override
                public boolean onDanmakuClick(IDanmakus danmakus) {
                    Log.d("DFM", "onDanmakuClick: danmakus size:" + danmakus.size());
                    boolean result = false;
                    BaseDanmaku latest = danmakus.last();
                    if (null != latest) {
                        Log.d("DFM", "onDanmakuClick: text of latest danmaku:" + latest.text);
                        result = true;
                    }
                    return result;
                }
            });
            danmakuView.prepare(danmakuParser, danmakuContext);
            danmakuView.enableDanmakuDrawingCache(true);
        }
    }

    /**
     * Parser with no source data: parse returns an empty set. getDisplayer on it gives the density
     * used for item text sizes.
     */
    private BaseDanmakuParser danmakuParser = new BaseDanmakuParser() {
        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    };

    /**
     * When the cache releases an item whose text is Spanned, the text is replaced with an empty
     * string; prepareDrawing does nothing.
     */
    private BaseCacheStuffer.Proxy cacheStuffProxy = new BaseCacheStuffer.Proxy() {
        private Drawable drawable;
        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            if (danmaku.text instanceof Spanned) {
                danmaku.text = "";
            }
        }
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
        }
    };

    /**
     * Shows the head of zanNames on the landscape banner and starts its fade; the fade's end
     * callback in changeAlpha removes that name and calls back here for the next. It returns at
     * once while a name is showing or the queue is empty, so only one chain of fades runs. In
     * portrait it hides the banner and clears the flag instead.
     */
    private void showNextZanName() {
        if (zanTipShowing || ListUtils.isEmpty(zanNames)) {
            return;
        }
        zanTipShowing = true;
        if (isPortrait(getCurrentActivity())) {
            zanSendLayout.setVisibility(View.GONE);
            zanTipShowing = false;
            if(ListUtils.isEmpty(zanNames)){
                zanNames.clear();
            }
            return;
        }
        zanSendLayout.setVisibility(View.VISIBLE);
        // Alpha goes back to 1 because the last fade left the banner fully transparent.
        zanSendLayout.setAlpha(1f);
        zanNameText.setText(zanNames.get(0));
        changeAlpha(zanSendLayout);
    }


    /**
     * Only the superclass runs here; the layout for each orientation is set by switchOrientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Flips between portrait and landscape by requesting the other orientation and swapping the
     * two control sets at once. The branch is chosen from the current configuration.
     * fullscreenButton uses it to go landscape, landscapeBackButton and the back key in landscape
     * use it to return to portrait.
     */
    private void switchOrientation() {
        if (isPortrait(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            portraitFloatLayout.setVisibility(View.GONE);
            portraitBottomLayout.setVisibility(View.GONE);
            setCommentVisible(false);
            setSystemUiVisible(true);
            landscapeHeadLayout.setVisibility(View.VISIBLE);
            landscapeBottomLayout.setVisibility(View.VISIBLE);
            landscapeFloatLayout.setVisibility(View.VISIBLE);
            landscapeFloatLayout.setFitsSystemWindows(true);
            setDanmakuVisible(true);
            if (!danmakuOn) {
                danmuButton.setImageResource(R.drawable.online_video_danmu_close);
            } else {
                danmuButton.setImageResource(R.drawable.online_video_danmu_open);
            }
            // Sound icons are set here because setSoundState and the sound toggles only update the
            // button of the orientation current at that time.
            if (soundOn) {
                landscapeSoundButton.setImageResource(R.drawable.online_video_sounds_open);
            } else {
                landscapeSoundButton.setImageResource(R.drawable.online_video_sounds_close);
            }

            // screenWidth is read right after the request, and screenHeight is the content height
            // taken in bindListeners; they become width and height, e.g. a content height of 1920
            // and a width of 1080 give a 1920×1080 player.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;

            DebugLog.logInfo("屏幕", "" + this.screenHeight);
            setPlayerSize(this.screenHeight, screenWidth);
            // Landscape controls hide after 5 seconds unless the comment box has focus then.
            hideControlsLater();
            setPraiseVisible(true);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            landscapeHeadLayout.setVisibility(View.GONE);
            landscapeBottomLayout.setVisibility(View.GONE);
            // The banner queue is dropped on the way to portrait, where the banner is never shown;
            // clearing zanTipShowing lets the next landscape praise start a new chain.
            zanSendLayout.setVisibility(View.GONE);
            zanTipShowing = false;
            if (!ListUtils.isEmpty(zanNames)) {
                zanNames.clear();
            }
            landscapeFloatLayout.setVisibility(View.GONE);
            portraitFloatLayout.setVisibility(View.VISIBLE);
            portraitBottomLayout.setVisibility(View.VISIBLE);
            setPraiseVisible(false);
            landscapeFloatLayout.setFitsSystemWindows(false);
            setSystemUiVisible(true);
            setCommentVisible(true);
            danmakuView.hide();
            if (soundOn) {
                portraitSoundButton.setImageResource(R.drawable.online_video_sounds_open);
            } else {
                portraitSoundButton.setImageResource(R.drawable.online_video_sounds_close);
            }

            DisplayMetrics dm = getResources().getDisplayMetrics();
            int screenHeight = dm.heightPixels;

            //500:280=int:x
            int widthPixels = screenHeight * 28 / 50;

            // With a height metric of 1080 this gives 1080 * 28 / 50 = 604 in integer division,
            // and the player is set to 1080×604.
            setPlayerSize(screenHeight, widthPixels);

            // Portrait controls hide again 5 seconds after the switch.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    portraitFloatLayout.setVisibility(View.GONE);
                }
            }, 5000);
        }
    }

    /**
     * Runs once, on the first onPlayBegan, already inside a handler task. windowReady is set first
     * so the visibility helpers called below can show praise, danmaku and comments; bindActions
     * then attaches the send, sound, photo, share and praise-image listeners, which stay
     * unattached until the stream plays.
     */
    private void onStreamReady() {
        windowReady = true;
        bindActions();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                editText.setEnabled(true);
                editText.setBackgroundResource(R.drawable.white_ffffff_c_5);
                editLayout.setBackgroundResource(R.drawable.white_ffffff_c_5);
                zanText.setVisibility(View.VISIBLE);
                // In landscape the praise and danmaku overlays appear; in portrait they stay
                // hidden and the chat tip, the comment bar and a 5-second hide of the portrait
                // controls are used instead.
                if (!isPortrait(getCurrentActivity())) {
                    setPraiseVisible(true);
                    setDanmakuVisible(true);
                } else {
                    setPraiseVisible(false);
                    setDanmakuVisible(false);
                    if (chatFragment != null) {
                        chatFragment.showTip();
                    }
                    commentLayout.setVisibility(View.VISIBLE);
                    setSystemUiVisible(false);
                    commentLayout.setFitsSystemWindows(true);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            portraitFloatLayout.setVisibility(View.GONE);
                        }
                    }, 5000);
                }
                if (chatFragment != null) {
                    chatFragment.showWelcomeMessage(eqmtPoint.getCameraName());
                }
                // Removes the loading overlay and its tip now that the stream is up.
                floatLayout.setVisibility(View.GONE);
                tipLayout.setVisibility(View.GONE);
            }
        });
    }

    private void sendDelayedMessage() {
        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 500);
    }

    /**
     * Shows the controls of the current orientation when they are hidden and hides them otherwise.
     * Only showing schedules an automatic hide after 5 seconds.
     */
    private void toggleControls() {
        if (!isPortrait(getCurrentActivity())) {
            if (landscapeHeadLayout.getVisibility() == View.GONE) {
                contentLayout.setSystemUiVisibility(View.VISIBLE);
                landscapeHeadLayout.setVisibility(View.VISIBLE);
                landscapeBottomLayout.setVisibility(View.VISIBLE);
                hideControlsLater();
            } else {
                setSystemUiVisible(false);
                landscapeHeadLayout.setVisibility(View.GONE);
                landscapeBottomLayout.setVisibility(View.GONE);
            }
        } else {
            if (portraitFloatLayout.getVisibility() == View.GONE) {
                portraitFloatLayout.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        portraitFloatLayout.setVisibility(View.GONE);
                    }
                }, 5000);
            } else {
                contentLayout.setSystemUiVisibility(View.INVISIBLE);
                portraitFloatLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts a hide of the landscape bars and the status bar 5 seconds ahead; if the comment box
     * has focus at that moment, nothing is hidden and nothing is posted again.
     */
    private void hideControlsLater() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!editText.hasFocus()) {
                    setSystemUiVisible(false);
                    landscapeHeadLayout.setVisibility(View.GONE);
                    landscapeBottomLayout.setVisibility(View.GONE);
                }
            }
        }, 5000);
    }

    /**
     * Message code 2 schedules hideControlsLater; other codes are ignored. Returns false in all
     * cases.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 2:
                hideControlsLater();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * The danmaku view is released after the superclass starts finishing; the field is set to null
     * so onDestroy does not release it a second time.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (danmakuView != null) {

            // dont forget release!
            danmakuView.release();
            danmakuView = null;
        }
    }

    /**
     * Saves the current frame as a JPEG named by the current time in milliseconds; the SDK reports
     * success as 1, and any other value shows the failure toast.
     */
    private void takeScreenshot() {
        snapshotPath = Constants.getScreenshotDir() + System.currentTimeMillis() + ".jpg";
        if (playWindow.snapShot(snapshotPath) == 1) {
            showToast("图片已保存在" + Constants.getScreenshotDir() + "目录下");
        } else {
            showToastResource(R.string.toast_screenshot_false);
        }
    }

    /**
     * Captures the frame without a file extension under the image directory and, only when
     * snapShot returns 1, stores its path against the camera id in preferences. leaveRoom calls it
     * before stopping the stream, so the capture comes from the playing stream.
     */
    private void saveSnapshot() {
        snapshotPath = Constants.getImageDir() + "/" + System.currentTimeMillis();
        if (playWindow.snapShot(snapshotPath) == 1) {
            preference.saveVideo(eqmtPoint.getCameraId(), snapshotPath);
        }
    }

    /**
     * Sizes the live window group and its outer play layout to width × height. The outer layout
     * gets new LayoutParams, so rules or margins it had from XML are replaced; the inner group
     * keeps its params with margins set to zero.
     */
    private void setPlayerSize(final int width, final int height) {
        RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) contentViewGroup.getLayoutParams();

        DisplayMetrics dm = new DisplayMetrics();
        getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        l.width = width;
        l.height = height;
        l.setMargins(0, 0, 0, 0);
        contentViewGroup.setLayoutParams(l);

        RelativeLayout.LayoutParams l2 = new RelativeLayout.LayoutParams(width, height);
        videoPlayLayout.setLayoutParams(l2);
    }

    /**
     * Puts the bean under the key onCreate reads. With CLEAR_TOP and SINGLE_TOP, an instance
     * already on top of the task is reused and gets the intent through onNewIntent, not onCreate,
     * so it keeps its earlier bean.
     */
    public static void start(Context context, EqmtPointBean eqmtPointBean) {
        Intent intent = new Intent(context, OnLineVideoActivity2.class);
        intent.putExtra("EqmtPointBean", eqmtPointBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Posts a praise for this camera. On result 0 it marks the praise done, adds one to the local
     * count instead of reloading it, shows the own praise locally, tells the room with a type-2
     * text and refreshes the praise page. praising and zanText's enabled state are restored at the
     * end of every callback path that continues past the finishing check.
     */
    private void sendPraise(final View view) {
        praising = true;
        HashMap params = new HashMap<>();
        params.put("cameraId", "" + eqmtPoint.getCameraId());
        AppRequestManager.getInstance(getCurrentActivity());
        AppRequestManager.postWithParams("app/starValue/videoPraise", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Callbacks can arrive after the activity finishes; views are not touched then.
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                    return;
                }
                if (responseInfo != null) {
                    DebugLog.logInfo("sentZanRequest", "sentZanRequest---" + responseInfo.result);
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        if (JsonParseUtilBase.getIntOr(jsonObject, "result", -1) == 0) {
                            praiseState = 1;
                            praiseCount = praiseCount + 1;

                            // starValue is the reward shown for this praise; a value of 0 or less
                            // shows no floating text.
                            JSONObject dataJson = Tools.getJSONObject(jsonObject, "");
                            int starValue = JsonParseUtilBase.getInt(dataJson, "starValue");

                            addChatMessage("", UserInfo.getCurrentUser().getContactName(), 2, true);
                            sendRoomText("点赞", 2);
                            refreshPraiseView();
                            if (zanFragment != null) {
                                zanFragment.refresh();
                            }
                            // The floating reward text appears only in portrait; it starts at the
                            // clicked view and rises 50 dp over 1200 ms.
                            if(isPortrait(getCurrentActivity())){
                                if (starValue>0) {
                                    FloatingElement element = new FloatingBuilder().anchorView(view)
                                            .context(getCurrentActivity())
                                            .text("赠" + starValue + "星值")
                                            .transition(new TranslateFloatingTransition(-DensityUtil.dip2px(getCurrentActivity(), 50), 1200))
                                            .build();
                                    floating.startFloating(element);
                                }
                            }

                        } else {
                            showToast(JsonParseUtilBase.getStringOrEmpty(jsonObject, "failInfo"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("点赞失败");
                    }
                }
                zanText.setEnabled(true);
                praising = false;
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                    return;
                }
                zanText.setEnabled(true);
                praising = false;
                showToast("点赞失败");
            }
        });
    }

    /**
     * Routes one room message by type. In landscape a praise adds a heart burst and queues the
     * sender for the name banner, and a chat text becomes danmaku; in every orientation the
     * message then goes into the chat list. In portrait, praises and texts show only as chat
     * lines.
     */
    private void addChatMessage(String content, String name, int type, boolean myself) {
        // type 2: praise, type 4: chat text
        if (type == 2 && !isPortrait(getCurrentActivity())) {
            if (favorView != null) {
                favorView.addHeartBurst();
            }
            if (zanNames == null) {
                zanNames = new ArrayList<>();
            }
            // The user's own name goes first: at index 0 when nothing is showing, so it shows now,
            // or at index 1 while a name is showing, so it comes right after. Names of others wait
            // at the end.
            if (myself) {
                if (!zanTipShowing) {
                    zanNames.add(0, UserInfo.getCurrentUser().getContactName());
                    showNextZanName();
                } else {
                    zanNames.add(1, UserInfo.getCurrentUser().getContactName());
                }

            } else {
                zanNames.add(name);
                if (!zanTipShowing) {
                    showNextZanName();
                }
            }
        }
        if (type == 4 && !isPortrait(getCurrentActivity())) {
            // Passes true, so every item is marked live, including texts from others.
            showDanmaku(content, true);
        }
        addRoomMessage(content,name,type,myself);
    }

    /**
     * Builds one right-to-left item for a received text, with emoji codes converted by
     * FaceConversionUtil. It is timed 2000 ms ahead of the danmaku clock. Size scales with
     * density, e.g. 3.0 gives (3.0 - 0.6) * 20 = 48. textColor -1 is 0xFFFFFFFF, opaque white;
     * shadow color 0 is fully transparent. Expects danmakuView to be non-null.
     */
    private void showDanmaku(String text, boolean self) {
        if (StringUtil.isEmpty(text)) {
            return;
        }

        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        CharSequence charSequence = FaceConversionUtil.getInstance().convertText(getCurrentActivity(), text, Constants.gridItemHeightC);
        danmaku.text = charSequence;

        danmaku.padding = 5;
        danmaku.priority = 1;
        danmaku.isLive = self;

        danmaku.setTime(danmakuView.getCurrentTime() + 2000);
        danmaku.textSize = (danmakuParser.getDisplayer().getDensity() - 0.6f) * 20;

        danmaku.textColor = -1;
        danmaku.textShadowColor = 0;

        danmakuView.addDanmaku(danmaku);
    }

    /**
     * Reads the orientation of the resources' current configuration; square and undefined
     * orientations count as not portrait.
     */
    public static boolean isPortrait(Context c) {
        return (c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * 保存文本消息

     * @param from 发送人
     * @param msg_type 消息类型
     * @param isSend 是接收还是发送的消息
     */
    private void addRoomMessage(String message, String from, int msg_type, boolean isSend) {

        // The chat list reuses ChatRoomBean: roomCode holds the text, roomName the sender, open
        // whether this user sent it, and roomId the message type. Without a chatFragment the
        // message is dropped.
        ChatRoomBean bean = new ChatRoomBean();
        bean.setRoomCode(message);
        bean.setRoomName(from);
        bean.setOpen(isSend);
        bean.setRoomId(msg_type);
        if(chatFragment!=null){
            chatFragment.addChatMessage(bean);
        }
    }

    /**
     * Shows the user's own text in orange with a black shadow and padding 15, as plain text
     * without emoji conversion. Unlike showDanmaku it checks the item and the view for null first.
     * The 2000 ms lead and density-based size are the same, e.g. density 2.0 gives (2.0 - 0.6) *
     * 20 = 28.
     */
    private void showLocalDanmaku(String text) {
        if (StringUtil.isEmpty(text)) {
            return;
        }
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);

        if ((null != danmaku) && (null != danmakuView)) {
            danmaku.text = text;
            danmaku.padding = 15;
            danmaku.priority = 1;
            danmaku.isLive = true;
            danmaku.setTime(danmakuView.getCurrentTime() + 2000);
            danmaku.textSize = (danmakuParser.getDisplayer().getDensity() - 0.6f) * 20;
            danmaku.textColor = getResources().getColor(R.color.orange_FA7701);
            danmaku.textShadowColor = Color.BLACK;
            danmakuView.addDanmaku(danmaku);
        }
    }

    /**
     * The comment bar shows only when asked, after the stream is ready, and while the chat page
     * (index 0) is current; every other case hides it.
     */
    private void setCommentVisible(boolean visible) {
        if (visible && windowReady) {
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
     * Danmaku shows only when asked, after the stream is ready, and while the user has it on; any
     * other case hides it.
     */
    private void setDanmakuVisible(boolean visible) {
        if (visible && windowReady && danmakuOn) {
            if (danmakuView != null) {
                danmakuView.show();
            }
        } else {
            if (danmakuView != null) {
                danmakuView.hide();
            }
        }
    }

    /**
     * Also drives the heart surface: showing restarts its heart timer, hiding only turns drawing
     * off. favorView must be non-null, as found in findViews.
     */
    private void setPraiseVisible(boolean visible) {
        if (visible && windowReady) {
            praiseLayout.setVisibility(View.VISIBLE);
            praiseVisible = true;
            favorView.setIsShow(true);
            favorView.startHeartTimer();
        } else {
            praiseLayout.setVisibility(View.GONE);
            praiseVisible = false;
            favorView.setIsShow(false);
        }
    }

    /**
     * View.VISIBLE is 0 and clears every system UI flag, while View.INVISIBLE is 4, the same bit
     * as SYSTEM_UI_FLAG_FULLSCREEN, so these calls show or hide the status bar.
     */
    private void setSystemUiVisible(boolean visible) {
        if (visible) {
            contentLayout.setSystemUiVisibility(View.VISIBLE);
        } else {
            contentLayout.setSystemUiVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds or removes FLAG_FULLSCREEN through the window attributes and FLAG_LAYOUT_NO_LIMITS
     * through addFlags or clearFlags.
     */
    private void setFullscreenFlag(boolean fullscreen) {
        if (fullscreen) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Updates only the sound button of the current orientation; switchOrientation sets the other
     * one on a switch. soundOn and the icon follow the request; the result of startAudio or
     * stopAudio does not change them.
     */
    private void setSoundState(boolean needOpen) {
        if (needOpen) {
            soundOn = true;
            if (!isPortrait(getCurrentActivity())) {
                landscapeSoundButton.setImageResource(R.drawable.online_video_sounds_open);
            } else {
                portraitSoundButton.setImageResource(R.drawable.online_video_sounds_open);
            }
            startAudio();
        } else {
            soundOn = false;
            if (!isPortrait(getCurrentActivity())) {
                landscapeSoundButton.setImageResource(R.drawable.online_video_sounds_close);
            } else {
                portraitSoundButton.setImageResource(R.drawable.online_video_sounds_close);
            }
            stopAudio();
        }
    }

    /**
     * Fetches whether the user already praised this camera and the total count, then redraws. A
     * failure is silent and leaves both values as they were, 0 at start.
     */
    private void loadPraiseStatus() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cameraId", eqmtPoint.getCameraId());
        AppRequestManager.postWithParams("app/starValue/videoIsPraiseAndNum", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing() || responseInfo == null) {
                    return;
                }

                DebugLog.logInfo("OnLineVideoActivity2", "getPraiseData---" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (JsonParseUtilBase.getIntOr(jsonObject, "result", -1) == 0) {

                        JSONObject dataJson = Tools.getJSONObject(jsonObject, "");

                        praiseState = JsonParseUtilBase.getInt(dataJson, "isPraise");
                        praiseCount = JsonParseUtilBase.getInt(dataJson, "totalNum");
                        refreshPraiseView();

                    } else {
                        showToast(JsonParseUtilBase.getStringOrEmpty(jsonObject, "failInfo"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Constants.showToastRes(getCurrentActivity(), R.string.toast_parse_error);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * A count of 0 shows a word label instead of a number; state 1 picks the red icons for the
     * overlay image and the text's left drawable, any other state the white and grey ones.
     */
    private void refreshPraiseView() {
        if (praiseCount == 0) {
            zanText.setText("点赞");
        } else {
            zanText.setText("" + praiseCount);
        }
        if (praiseState == 1) {
            zanImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.online_video_red_zan));
            zanText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_red), null, null, null);
        } else {
            zanImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.online_video_white_zan));
            zanText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_grey), null, null, null);
        }
    }

    /**
     * Requests the playback token. On result 0 it starts a login-check thread, stores the token
     * and starts the stream; on another result the spinner is replaced by the server's failInfo. A
     * parse error or a failure only shows a toast and leaves the spinner up.
     */
    private void loadToken() {
        AppRequestManager.postWithParams("camera/getToken", new HashMap(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing() || responseInfo == null) {
                    return;
                }

                DebugLog.logInfo("loadToken", "loadToken---" + responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (JsonParseUtilBase.getIntOr(jsonObject, "result", -1) == 0) {

                        JSONObject dataJson = Tools.getJSONObject(jsonObject,"");
                        // Each successful token reply starts a new login-check thread. The thread
                        // runs until keepRunning is cleared by leaveRoom or onDestroy.
                        new Thread(new TimerRunnable()).start();

                        token = JsonParseUtilBase.getStringOrEmpty(dataJson, "token");
                        startPlayback();

                    } else {
                        progressBar7.setVisibility(View.GONE);
                        tipText.setText(JsonParseUtilBase.getStringOrEmpty(jsonObject, "failInfo"));
                        tipText.setVisibility(View.VISIBLE);
                        showToast(JsonParseUtilBase.getStringOrEmpty(jsonObject, "failInfo"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Constants.showToastRes(getCurrentActivity(), R.string.toast_parse_error);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                    return;
                }
                Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
            }
        });
    }

    //检查用户是否需要被T
    public void startCheckLoop() {
        // Runs on the scheduler thread every 60 s after 2 s; each run sends a heartbeat until
        // exited is set, and the first run after that shuts the scheduler down instead.
        Runnable command = new Runnable() {
            @Override
            public void run() {
                if (!exited) {
                    checkWatchTime();
                } else {
                    if (scheduler != null) {
                        scheduler.shutdown();
                    }
                }
            }
        };

        scheduler.scheduleAtFixedRate(
                command,
                2000,            //延迟 2 秒执行
                PERIOD_MS,
                TimeUnit.MILLISECONDS);
    }

    /**
     * Sends a heartbeat for this camera. result 0 with resultInfo "false" ends viewing: the room
     * is left, a toast shown and the activity finished. Any other result-0 reply loads the token,
     * the first time only. Parse errors and failures are ignored, so the next scheduled run tries
     * again.
     */
    private void checkWatchTime() {
        AppRequestManager.getInstance(this).cameraHeartBeat(cameraId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null) {
                    JSONObject jsonObject;
                    try {
                        DebugLog.logInfo("OnLineVideoActivity",responseInfo.result);
                        jsonObject = new JSONObject(responseInfo.result);
                        if (jsonObject.getInt("result") == 0) {
                            String resultInfo = jsonObject.optString("resultInfo");
                            if ("false".equals(resultInfo)) {
                                leaveRoom();
                                Constants.showToastText(getCurrentActivity(), "观看时间已经到了哦！");
                                getCurrentActivity().finish();
                            } else {
                                if (needsToken) {
                                    needsToken = false;
                                    loadToken();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Stops both background loops, saves the current frame, stops audio and the stream, then
     * leaves the chat room and drops the room listener. It does not finish the activity; each
     * caller does that.
     */
    private void leaveRoom(){
        exited = true;
        keepRunning = false;

        saveSnapshot();
        stopAudio();
        //停止播放
        stopPlayback(-1);

        EMClient.getInstance().chatroomManager().leaveChatRoom(chatRoomId);// 退出聊天室

        if(roomChangeListener!=null){
            EMClient.getInstance().chatroomManager().removeChatRoomChangeListener(roomChangeListener);
        }
    }

    /**
     * Asks whether this account is still the single login for this device, sending the account and
     * hashed device id in a GET with a 3000 ms cache expiry. result 0 with resultInfo "false"
     * leaves the room, exits the app through AppCommonUtil and finishes; other replies and
     * failures are ignored.
     */
    private void checkLoginStatus() {
        String url = UrlUtil.buildUrl("webCommonOper/getCurrentUniqueLoginInfo?account=%s&imei=%s", UserInfo.getCurrentUser().getAccount(), Constants.getHashedDeviceId());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(3000);
        httpUtils.send(HttpRequest.HttpMethod.GET, url,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugLog.logInfo("json", responseInfo.result);
                        JSONObject jsonObject;
                        if (responseInfo != null) {
                            try {
                                jsonObject = new JSONObject(responseInfo.result);
                                if (jsonObject.getInt("result") == 0) {
                                    String resultInfo = jsonObject.optString("resultInfo");
                                    if ("false".equals(resultInfo)) {
                                        //退出聊天室
                                        leaveRoom();
                                        AppCommonUtil.exitApp(getCurrentActivity(), OnLineVideoActivity2.class);
                                        finish();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
    }

    /**
     * Attaches the listeners that work before the stream starts: praise text, tabs, back,
     * fullscreen and danmaku toggle. It also puts the window into immersive layout and records the
     * content height once. The rest waits for bindActions.
     */
    private void bindListeners() {
        floating = new Floating(getCurrentActivity());
        zanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // When not yet praised, zanText stays disabled until sendPraise's callback enables
                // it again; when already praised, only a toast is shown.
                zanText.setEnabled(false);
                if (praiseState == 0) {
                    sendPraise(v);
                } else {
                    showToast("您已经点过赞了");
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is chat: its tab is highlighted and the comment bar may show. Page 1
                // exists only with the praise page and hides the bar.
                if (position == 0) {
                    chatTab.setTextColor(getResources().getColor(R.color.green_03D7AE));
                    zanTab.setTextColor(getResources().getColor(R.color.common_black_text));
                    setCommentVisible(true);
                } else {
                    chatTab.setTextColor(getResources().getColor(R.color.common_black_text));
                    zanTab.setTextColor(getResources().getColor(R.color.green_03D7AE));
                    setCommentVisible(false);
                }
                animateTabIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        chatTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        zanTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        portraitBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the room before finishing so the loops, the stream and the room
                // membership end at once.
                leaveRoom();
                finish();
            }
        });
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the portrait comment box before going landscape.
                commentView.reset();
                switchOrientation();
            }
        });
        landscapeBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard of the landscape edit box before returning to portrait.
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                switchOrientation();
            }
        });
        danmuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips danmakuOn and shows or hides the view at once; later calls to
                // setDanmakuVisible keep to this choice.
                if (danmakuOn) {
                    danmakuOn = false;
                    danmuButton.setImageResource(R.drawable.online_video_danmu_close);
                    danmakuView.hide();
                } else {
                    danmakuOn = true;
                    danmuButton.setImageResource(R.drawable.online_video_danmu_open);
                    danmakuView.show();
                }
            }
        });

        // Content is laid out under the status and navigation bars and both are hidden;
        // onWindowFocusChanged later applies a sticky immersive variant.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        // Runs once: the listener removes itself after recording the content height, which
        // switchOrientation uses as the landscape width.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                screenHeight = contentLayout.getHeight();
                DebugLog.logInfo("屏幕screenH", screenHeight + "");

                ViewTreeObserver obs = contentLayout.getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Attaches the listeners that need a playing stream; onStreamReady calls it once.
     */
    private void bindActions() {
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled while the text is handled and is enabled again on
                // every exit path, so a second tap cannot send twice.
                sendButton.setEnabled(false);
                if (!ConnectionDetector.isNetworkAvailable(getCurrentActivity())) {
                    showToast("当前无网络，发送失败");
                    sendButton.setEnabled(true);
                    return;
                }
                String text = editText.getText().toString();
                if (StringUtil.isEmpty(text)) {
                    showToast("输入内容不能为空");
                    sendButton.setEnabled(true);
                    return;
                } else {
                    //does not allow send sensitive message
                    Vector<Integer> matchWordsId = new Vector<Integer>();
                    // The filter returns the text to send and collects the ids of matched words.
                    // Up to two matches are sent as the filtered text; three or more refuse the
                    // message, e.g. a text with 2 matches is sent, one with 3 is not.
                    String content = SensitiveWordFilter.getInstance().filter(text, matchWordsId);
                    if (matchWordsId.size() > 2) {
                        showToast("您输入的信息带有敏感词汇，请重新发布");
                        sendButton.setEnabled(true);
                        return;
                    }
                    // The own text goes to the chat list as type 4, to the room, and on screen as
                    // a local danmaku, then the box is cleared.
                    addRoomMessage(content, UserInfo.getCurrentUser().getContactName(), 4, true);
                    sendRoomText(content, 4);
                    showLocalDanmaku(content);
                    editText.setText("");
                    sendButton.setEnabled(true);
                }
            }
        });
        // Portrait and landscape toggles share soundOn; each updates only its own icon, and
        // switchOrientation sets the other one.
        portraitSoundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundOn) {
                    soundOn = false;
                    portraitSoundButton.setImageResource(R.drawable.online_video_sounds_close);
                    stopAudio();
                    showToastResource(R.string.toast_close_sound);
                } else {
                    soundOn = true;
                    portraitSoundButton.setImageResource(R.drawable.online_video_sounds_open);
                    startAudio();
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
                    stopAudio();
                    showToastResource(R.string.toast_close_sound);
                } else {
                    soundOn = true;
                    landscapeSoundButton.setImageResource(R.drawable.online_video_sounds_open);
                    startAudio();
                    showToastResource(R.string.toast_open_sound);
                }
            }
        });
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeScreenshot();
            }
        });
        portraitShareButton.setOnClickListener(shareClickListener);
        landscapeShareButton.setOnClickListener(shareClickListener);
        // Each tap floats a heart; a request is sent only when not yet praised and none is in
        // flight.
        zanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favorView.addHeart(false, false);
                if(praiseState==0 && !praising){
                    sendPraise(v);
                }
            }
        });
        // Portrait comment path: the same network, empty and sensitive-word checks as sendButton,
        // but no danmaku, since danmaku is hidden in portrait. An empty comment is dropped without
        // a toast.
        commentView.setOnSendClickListener(new CommentView.OnSendClickListener() {
            @Override
            public void onSendClick(final View view, String comment) {
                view.setEnabled(false);
                if (!ConnectionDetector.isNetworkAvailable(getCurrentActivity())) {
                    showToast("当前无网络，发送失败");
                    view.setEnabled(true);
                    return;
                }
                if (StringUtil.isEmpty(comment)) {
                    view.setEnabled(true);
                    return;
                } else {
                    //does not allow send sensitive message
                    Vector<Integer> matchWordsId = new Vector<Integer>();
                    String content = SensitiveWordFilter.getInstance().filter(comment, matchWordsId);
                    if (matchWordsId.size() > 2) {
                        showToast("您输入的信息带有敏感词汇，请重新发布");
                        view.setEnabled(true);
                        return;
                    }

                    addRoomMessage(content, UserInfo.getCurrentUser().getContactName(), 4, true);
                    sendRoomText(content, 4);
                    commentView.reset();
                    view.setEnabled(true);
                }
            }
        });
    }

    /**
     * Announces the share to the room and the local list as type 3, then opens sharing with a
     * PhotoInfo whose only content is a description naming the camera.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendRoomText("分享", 3);
            addRoomMessage("", UserInfo.getCurrentUser().getContactName(), 3, true);
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setDescription("我正在看" + eqmtPoint.getCameraName() + "的视频直播，大家快来看吧！");
            ShareUtils.shareCollectedPhoto(getCurrentActivity(), photoInfo, 0);
        }
    };

    /**
     * The praise tab and its page exist only for a teacher who joined the star-value system.
     * Otherwise the pager has a single chat page, and zanFragment stays null.
     */
    private void initFragments() {
        titleText.setText(eqmtPoint.getCameraName());
        fragments.clear();
        if (UserInfo.getCurrentUser().isTeacher() && UserInfo.getCurrentUser().isJoinedStarValue()) {
            zanTab.setVisibility(View.VISIBLE);
            chatFragment = new ChatFragment();
            zanFragment = new ZanFragment();
            zanFragment.setCameraId(eqmtPoint.getCameraId());
            fragments.add(chatFragment);
            fragments.add(zanFragment);
        } else {
            zanTab.setVisibility(View.GONE);
            chatFragment = new ChatFragment();
            fragments.add(chatFragment);
        }

        // The adapter gets the list in the order added, so chat is page 0 and the praise page,
        // when present, page 1.
        viewPager.setAdapter(new CommonPageAdapter(getSupportFragmentManager(), fragments));
    }

    /**
     * Looks up every view, prepares danmaku, sizes the player from the screen width and binds
     * playWindow to the inner live view with its event listener. The edit box starts disabled and
     * onStreamReady enables it.
     */
    private void findViews() {
        inputMethodManager = (InputMethodManager) getCurrentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        contentLayout = (RelativeLayout) findViewById(R.id.video_content);
        videoPlayLayout = (RelativeLayout) findViewById(R.id.video_play_rl);
        floatLayout = (RelativeLayout) findViewById(R.id.video_view_float);
        tipLayout = (LinearLayout) findViewById(R.id.tip);
        tipText = (TextView) findViewById(R.id.tip_tv);
        progressBar7 = (ProgressBar) findViewById(R.id.progressBar);
        portraitFloatLayout = (RelativeLayout) findViewById(R.id.video_float_portrait);
        portraitBackButton = (ImageView) findViewById(R.id.video_p_back);
        portraitShareButton = (ImageView) findViewById(R.id.video_p_share);
        portraitSoundButton = (ImageView) findViewById(R.id.video_p_sound);
        fullscreenButton = (ImageView) findViewById(R.id.video_p_full);
        landscapeFloatLayout = (RelativeLayout) findViewById(R.id.video_float_landscape);
        landscapeHeadLayout = (RelativeLayout) findViewById(R.id.video_l_head);
        landscapeBackButton = (ImageView) findViewById(R.id.video_l_back);
        titleText = (TextView) findViewById(R.id.video_name);
        landscapeSoundButton = (ImageView) findViewById(R.id.video_l_sound);
        photoButton = (ImageView) findViewById(R.id.video_l_photo);
        landscapeShareButton = (ImageView) findViewById(R.id.video_l_share);
        landscapeBottomLayout = (LinearLayout) findViewById(R.id.video_l_bottom);
        danmuButton = (ImageView) findViewById(R.id.video_l_danmu);
        editLayout = (RelativeLayout) findViewById(R.id.id_edit_rl);
        editText = (EditText) findViewById(R.id.video_l_edit);
        sendButton = (TextView) findViewById(R.id.video_l_send);
        editText.setEnabled(false);
        zanSendLayout = (RelativeLayout) findViewById(R.id.video_l_send_zan_rl);
        zanNameText = (TextView) findViewById(R.id.id_send_zan_name);
        praiseLayout = (RelativeLayout) findViewById(R.id.video_l_praise);
        zanImage = (ImageView) findViewById(R.id.video_l_zan);
        favorView = (FavorLayoutSurfaceView) findViewById(R.id.id_periscope);
        zanText = (TextView) findViewById(R.id.zan);
        portraitBottomLayout = (LinearLayout) findViewById(R.id.video_p_bottom);
        chatTab = (TextView) findViewById(R.id.video_chat_tab);
        zanTab = (TextView) findViewById(R.id.video_zan_tab);
        triangleImage = (ImageView) findViewById(R.id.triangle);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        commentLayout = (RelativeLayout) findViewById(R.id.id_rl);
        commentView = (CommentView) findViewById(R.id.sendComment);
        // Portrait comments are capped at 30 characters.
        commentView.setMaxLength(30);

        initDanmaku();

        contentViewGroup = (ViewGroup) findViewById(R.id.live_window);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;

        //500:280=int:x
        int widthPixels = screenWidth * 28 / 50;

        // For a width of 1080 this gives 1080 * 28 / 50 = 604 in integer division, so the player
        // starts at 1080×604.
        setPlayerSize(screenWidth, widthPixels);

        playWindow.initPlayWindow(getCurrentActivity(), (ViewGroup) findViewById(R.id.live_window_content), 0);

        playWindowListener = new MyBaseWindowListener();

        playWindow.setWindowListener(playWindowListener);
    }

    /**
     * Receives play window events and posts UI work to the handler instead of touching views in
     * the callback. Only play start, play result and network loss do anything; the gesture
     * callbacks are empty, and onSlipBegin returns true.
     */
    class MyBaseWindowListener extends LCOpenSDK_EventListener{

        @Override
        public boolean onSlipBegin(int windowId, Direction direct,float firstX,float firstY){
            return true;
        }

        @Override
        public void onSlipping(int windowId, Direction direct,float pixelsX ,float pixelsY, float velocityX, float velocityY){
        }

        @Override
        public void onSlipEnd(int windowId, Direction direct,float pixelsX,float pixelsY){
        }

        /**
         * Every start of play turns sound on; only the first also runs onStreamReady. Nothing
         * happens when handler is null.
         */
        @Override
        public void onPlayBegan(int windowId) {
            DebugLog.logError("onPlayBegan", "onPlayBegan");
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (firstPlay) {
                            firstPlay = false;
                            onStreamReady();
                        }

                        setSoundState(true);
                    }
                });
            }
        }

        /**
         * Shows the constant tip text in place of the spinner when error is 99 or result is "0",
         * "1", "3" or "7"; any other combination passes silently. result must be non-null for the
         * equals calls.
         */
        @Override
        public void onPlayerResult(int winId,String result,int error){
            //the callback will tell the reason that why playing failed.
            if (error == 99) {
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar7.setVisibility(View.GONE);
                            tipText.setText("加载失败，请退出重新加载！");
                            tipText.setVisibility(View.VISIBLE);
                        }
                    });
                }
            } else if (result.equals("0") || result.equals("1") || result.equals("3") || result.equals("7")){
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar7.setVisibility(View.GONE);
                            tipText.setText("加载失败，请退出重新加载！");
                            tipText.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }

        @Override
        public void onZoomEnd(int windowId, ZoomType direct) {
            Log.d(TAG, "onZoomEnd" + direct);

        }
        //监听网络状态
        @Override
        public void onNetworkDisconnected(int winId) {
            Constants.showToastRes(getCurrentActivity(), R.string.toast_net_is_null);
        }
        @Override
        public void onZooming(int windowId, float scale) {

        }
        //回调视频裸流
        @Override
        public void onStreamCallback(int windowId, byte[] buf, int length) {
        }

        @Override
        public void onWindowLongPressBegin(int windowId, Direction direction, float x,	float y) {

        }

        @Override
        public void onWindowLongPressEnd(int windowId) {

        }

        @Override
        public void onWindowDBClick(int windowId, float x, float y) {

        }
    }

    public enum Cloud {
        up, down, left, right, leftUp, rightUp, leftDown, RightDown, zoomin, zoomout, stop
    }

    /**
     * Moves the triangle under the chosen tab: 0 dp for page 0 and 90 dp for any other page, over
     * 200 ms with acceleration. The value named top is used as an X translation.
     */
    public void animateTabIndicator(int position) {
        int top = 0;
        if (position == 0) {
            top = DensityUtil.dip2px(getCurrentActivity(), 0);
        } else {
            top = DensityUtil.dip2px(getCurrentActivity(), 90);
        }
        ObjectAnimator tabAnim = ObjectAnimator.ofFloat(triangleImage, "translationX", top);
        tabAnim.setDuration(200);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(tabAnim);
        set.setInterpolator(new AccelerateInterpolator());
        set.start();
    }

    /**
     * Marks the message as a chat room message and sends it; the status callback ignores success,
     * error and progress, so a send result is never shown. A null message is ignored.
     */
    protected void sendChatMessage(EMMessage message) {
        if (message != null) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
            message.setMessageStatusCallback(new EMCallBack() {

                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int code, String error) {
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });

            EMClient.getInstance().chatManager().sendMessage(message);
        }
    }

    /**
     * Short toast with this activity as context, in place of the base activity's version.
     */
    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 发送消息

     * @param content 消息内容
     * @param message_type 消息类型
     */
    protected void sendRoomText(String content,int message_type) {
        // Sender name and type travel as message attributes set by ChatManager; receivers read
        // them back with getChatRoomChatName and getChatRoomMsgType in onMessageReceived.
        EMMessage message = EMMessage.createTxtSendMessage(content, chatRoomId);
        String from = UserInfo.getCurrentUser().getContactName();
        ChatManager.getInstance().setChatRoomMsgAttr(message,from,message_type);
        sendChatMessage(message);
    }

    /**
     * Resolves the string resource and shows it through showToast.
     */
    @Override
    public void showToastResource(int content) {
        showToast(getResources().getString(content));
    }

    /**
     * Joins the room asynchronously. On success, if the activity is not finishing and the joined
     * id equals chatRoomId, it shows the join notice locally and sends it as type 1, registers the
     * room listener and marks the conversation read. A join error is only logged, with no notice
     * to the user.
     */
    protected void joinRoom() {
        EMClient.getInstance().chatroomManager().joinChatRoom(chatRoomId,new EMValueCallBack() {

            @Override
            public void onSuccess(Object value) {
                onRoomJoined((EMChatRoom)value);
            }

            void onRoomJoined(final EMChatRoom room){
                if(!getCurrentActivity().isFinishing()){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(chatRoomId.equals(room.getId())){
                                addRoomMessage("进入聊天室",UserInfo.getCurrentUser().getContactName(),1,true);
                                sendRoomText("进入聊天室",1);
                                EMClient.getInstance().chatroomManager().getChatRoom(chatRoomId);
                                registerRoomListener();

                                loadConversation();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(final int error, String errorMsg) {
                EMLog.error("OnLineVideoActivity2","join room failure : "+error);
            }
        });
    }

    /**
     * The listener is kept in a field so leaveRoom and onDestroy can remove it. Only
     * onMemberExited acts: when the current user is the one who left this room, the client leaves
     * it too.
     */
    protected void registerRoomListener() {
        roomChangeListener = new EMChatRoomChangeListener() {

            @Override
            public void onChatRoomDestroyed(String roomId, String roomName) {
                if(roomId.equals(roomId)){
                }
            }

            @Override
            public void onMemberJoined(String roomId, String participant) {
            }

            @Override
            public void onMemberExited(String roomId, String roomName, String participant) {
                if(roomId.equals(chatRoomId)&&EMClient.getInstance().getCurrentUser().equals(participant)){
                    EMClient.getInstance().chatroomManager().leaveChatRoom(chatRoomId);

                }
            }

            @Override
            public void onRemovedFromChatRoom(String roomId, String roomName,
                                              String participant) {
            }

            @Override
            public void onMuteListAdded(String chatRoomId, final List<String> mutes, final long expireTime) {
            }

            @Override
            public void onMuteListRemoved(String chatRoomId, final List<String> mutes) {
            }

            @Override
            public void onAdminAdded(String chatRoomId, String admin) {
            }

            @Override
            public void onAdminRemoved(String chatRoomId, String admin) {
            }

            @Override
            public void onOwnerChanged(String chatRoomId, String newOwner, String oldOwner) {
            }

        };

        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(roomChangeListener);
    }

    /**
     * Fades the view from 1 to 0 over 2000 ms after a 2000 ms delay, so a banner name stays fully
     * visible for 2 s and then fades for 2 s. When the fade ends and the queue is not empty, the
     * shown name is removed and the next one starts; if the queue was emptied meanwhile, the chain
     * ends.
     */
    public void changeAlpha(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        objectAnimator.setDuration(2000);
        objectAnimator.setStartDelay(2000);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!ListUtils.isEmpty(zanNames)) {
                    zanNames.remove(0);
                    zanTipShowing = false;
                    showNextZanName();
                }
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(objectAnimator);
        set.setInterpolator(new AccelerateInterpolator());
        set.start();
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

    }

    /**
     * Runs the work on the UI thread. The first batch this activity receives is only marked read.
     * Later batches show text messages addressed to this chat room as messages from others, with
     * sender and type taken from message attributes, and every batch ends by marking the
     * conversation read.
     */
    @Override
    public void onMessageReceived(final List<EMMessage> messages) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (skipFirstMessage) {
                    skipFirstMessage = false;
                    loadConversation();
                    return;
                }

                for (EMMessage message : messages) {
                    // Only messages with a text body are read here. Any other body type is
                    // skipped.
                    if (!(message.getBody() instanceof EMTextMessageBody)) {
                        continue;
                    }
                    String content = ((EMTextMessageBody) message.getBody()).getMessage();
                    DebugLog.logInfo("chatRoom", "content = " + content);
                    DebugLog.logInfo("chatRoom", "getTo = " + message.getTo());
                    DebugLog.logInfo("chatRoom", "roomID = " + chatRoomId);
                    DebugLog.logInfo("chatRoom", "getChatType = " + message.getChatType());
                    // Messages of another chat type or for another conversation are skipped.
                    if (message.getChatType() == EMMessage.ChatType.ChatRoom
                            && message.getTo().equals(chatRoomId)) {
                        String chatName = ChatManager.getInstance().getChatRoomChatName(message);
                        int messageType = ChatManager.getInstance().getChatRoomMsgType(message);
                        addChatMessage(content, chatName, messageType, false);
                    }
                }
                loadConversation();
            }
        });

    }

    @Override
    public void onMessageRead(List<EMMessage> list) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
        DebugLog.logInfo("chatRoom","onMessageChanged");
    }

    /**
     * Gets the room conversation once, creating it if absent because of the true argument, and
     * marks all its messages read on every call.
     */
    protected void loadConversation() {
        if (conversation == null) {
            conversation = EMClient.getInstance().chatManager().getConversation(chatRoomId, EMConversation.EMConversationType.ChatRoom, true);
        }
        conversation.markAllMessagesAsRead();
    }

    /**
     * Runs on its own thread; checkLoginStatus only sends an asynchronous request, so one pass
     * lasts about 10 s. Any exception, interruption included, is printed and the loop goes on
     * until keepRunning is false.
     */
    private class TimerRunnable implements Runnable {
        @Override
        public void run() {
            while (keepRunning) {
                try {
                    checkLoginStatus();
                    Thread.sleep(RETRY_INTERVAL_MS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*
     * stop stream, and the audio if it is on
     */
    public void stopPlayback(int type) {
        // Stops audio first when it is on and clears soundOn, then stops the real-time stream.
        if (soundOn) {
            stopAudio();
            soundOn = false;
        }
        playWindow.stopRtspReal();
    }

    /* @note start stream */
    public void startPlayback() {
        // Stops any current stream first so a repeated start does not add a second one; with an
        // empty token nothing starts, as in onResume before loadToken has replied.
        stopPlayback(-1);

        if(StringUtil.isNotEmpty(token)){
            // eqmtId falls back to deviceNo when it is null.
            playWindow.playRtspReal(token, eqmtPoint.getDeviceNo(), eqmtPoint.getEqmtId() != null ? eqmtPoint.getEqmtId() : eqmtPoint.getDeviceNo(), eqmtPoint.getChannelNo(), streamType);
        }
    }

    /*
     * open audio
     *
     * @retval true open audio success
     * @retval false open audio error
     */
    public boolean startAudio() {
        // The SDK reports success as 1; any other value returns false.
        if (playWindow.playAudio() == 1) {
            return true;
        } else {
            return false;
        }
    }
    /*
    * close audio
    *
    * @retval true close audio success
    * @retval false close audio error
    */
    public boolean stopAudio() {
        if (playWindow.stopAudio() == 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to ShareUtils for the share login flow; the superclass is not called.
        ShareUtils.handleSsoResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        // Stops the stream and audio, pauses danmaku only when it is prepared, and turns heart
        // drawing off; onResume starts them again.
        super.onPause();
        stopPlayback(-1);
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.pause();
        }
        if(favorView!=null){
            favorView.setIsShow(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the stream with the stored token, resumes danmaku only if it was paused, shows
        // praise in landscape, and registers for chat messages until onStop.
        startPlayback();
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
            danmakuView.resume();
        }
        if(favorView!=null&&!isPortrait(this)){
            setPraiseVisible(true);
        }
        EaseUI.getInstance().pushActivity(getCurrentActivity());
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // As in leaveRoom, which may not have run: stop the login-check thread and the heartbeat.
        exited = true;
        keepRunning = false;

        if (playWindow != null) {
            playWindow.uninitPlayWindow();
        }
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
        // Leaves the room and removes the listener again, covering exits that did not go through
        // leaveRoom.
        EMClient.getInstance().chatroomManager().leaveChatRoom(chatRoomId);// 退出聊天室
        if(roomChangeListener!=null){
            EMClient.getInstance().chatroomManager().removeChatRoomChangeListener(roomChangeListener);
        }
    }

    /**
     * Consumes only the back key: portrait leaves the room and finishes, landscape returns to
     * portrait. Other keys return false without calling the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isPortrait(getCurrentActivity())) {
                leaveRoom();
                finish();
            } else {
                switchOrientation();
            }
            handled = true;
        }
        return handled;
    }

    /**
     * 重新获得焦点时恢复沉浸式全屏
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time focus returns on KitKat or later, hides the status bar with layout behind it
        // in sticky immersive mode, so a swipe shows it only for a while.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            DebugLog.logError(TAG, "onWindowFocusChanged 调用");
            View decorView = getWindow().getDecorView();
            int i = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(i);
        }
    }

    @Override
    public void onStop() {
        // Pairs with onResume: pops this activity from EaseUI and removes the chat message
        // listener.
        super.onStop();
        EaseUI.getInstance().popActivity(getCurrentActivity());
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }
}
