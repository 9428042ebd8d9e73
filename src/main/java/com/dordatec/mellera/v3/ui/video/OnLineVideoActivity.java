/*
 * Plays one camera point's live RTSP stream full screen and closes the screen when the server ends
 * the viewing. onCreate reads the point from the intent and fetches the stream address on a worker
 * thread. That reply is posted to the main thread, where it either shows an error tip or starts
 * window 0 of the PlayWindow. A successful start also launches a loop that checks every 10 s that
 * this login is still the account's current one, and, for parent users, a scheduler that sends a
 * heartbeat each minute. stopPlayback and onDestroy set stopping and clear keepPolling, which end
 * the scheduler and the loop.
 */
package com.dordatec.mellera.v3.ui.video;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.application.PublicPreference;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.bean.video.EqmtPointBean;
import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.CalendarUtil;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DeviceUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.ui.BaseActivity;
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

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as the PlayWindow's listener, so player events land in the
 * IWindowListener overrides below.
 */
public class OnLineVideoActivity extends BaseActivity implements
		Handler.Callback, IWindowListener {

	/**
	 * Sixty seconds. It is used both as the VideoTimerTask period and as the heartbeat period in
	 * schedulePeriodicCheck.
	 */
	private static final long QUERY_INTERVAL_MS = 60 * 1000;
	/**
	 * Ten seconds between unique-login checks in TimerRunnable.
	 */
	private static final long POLL_INTERVAL_MS = 10 * 1000;

	private static final String TAG = "OnLineVideoActivity";

	private PlayWindow playWindow;

	/**
	 * Sent with each heartbeat in checkRemainingTime. It is set once in onCreate.
	 */
	private String eqmtPointId;

	private ProgressBar progressBar;
	private TextView tipTextView;
	private TextView titleView;
	private ImageView screenshotButton;
	private ImageView soundButton;
	private View headView;
	private View bottomView;
	private Handler uiHandler;
	private LinearLayout tipLayout;
	/**
	 * Overlay made visible when the stream reply arrives, whatever its outcome, and hidden again
	 * in onStreamPlayed.
	 */
	private RelativeLayout videoFloatView;

	/**
	 * Only startVideoTimer and stopVideoTimer assign these two. A non-null task means a Timer is
	 * running.
	 */
	private VideoTimerTask viewTimerTask = null;
	private Timer timer = null;
	/**
	 * Attempts made so far by finishWhenStopped, capped at 10.
	 */
	private int closeRetryCount = 0;

	/**
	 * playStream sets this true because it starts audio, and the sound button flips it.
	 */
	private boolean soundOn = false;// 是否播放声音
	private AudioManager audioManager;// 音量管理器

	/**
	 * Ends the TimerRunnable loop. stopPlayback and onDestroy clear it, and nothing sets it back.
	 */
	private boolean keepPolling = true;
	/**
	 * Once set by stopPlayback or onDestroy, the next periodic check shuts the scheduler down
	 * instead of querying.
	 */
	private boolean stopping = false;

	/**
	 * Camera point read from the launching intent in onCreate and not reassigned afterwards.
	 */
	private EqmtPointBean eqmtPointBean;
	/**
	 * A single thread that runs every heartbeat check. It is shut down by onDestroy, or by the
	 * check task itself once stopping is set.
	 */
	public ScheduledExecutorService scheduler = Executors
			.newSingleThreadScheduledExecutor();

	private PublicPreference publicPreference;
	/**
	 * Holds the most recent path written by takeScreenshot or recordSnapshot. Each call overwrites
	 * it.
	 */
	private String snapshotPath;
	/**
	 * Viewing time in seconds, parsed from the stream reply's fail-info text for parent users.
	 * VideoTimerTask adds one per tick and tests the result against the point's periods.
	 */
	private long elapsedSeconds;
	/**
	 * This listener is attached to the back button in initViews. The screenshot and sound buttons
	 * get it only after a stream address arrives, so taps on them before that do nothing.
	 */
	private View.OnClickListener controlClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.btn_back:
				// stopPlayback saves the last frame and stops the stream before the activity
				// finishes.
				stopPlayback();
				finish();
				break;

			case R.id.screenshot:
				takeScreenshot();
				break;

			case R.id.video_sound:
				// Toggles audio on window 0 and swaps the icon so it shows the new state.
				if (soundOn) {// 判断是否要静音
					soundOn = false;
					soundButton.setImageResource(R.drawable.press_sound_close);
					playWindow.stopAudio(0);
					Constants.showToastRes(OnLineVideoActivity.this,
							R.string.toast_close_sound);
				} else {
					soundOn = true;
					soundButton.setImageResource(R.drawable.press_sound_open);
					playWindow.playAudio(0);
					Constants.showToastRes(OnLineVideoActivity.this,
							R.string.toast_open_sound);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Runs the blocking stream-address request off the main thread, then hands the ConnResult to
	 * the handler, whose thread makes all the view changes.
	 */
	private class GetRtspThread implements Runnable {

		private Context context;
		private Handler handler;
		private String equipmentCode;
		private int channelIndex;

		public GetRtspThread(Context context, Handler handler,
				String equipmentCode, int channelIndex) {
			this.context = context;
			this.handler = handler;
			this.equipmentCode = equipmentCode;
			this.channelIndex = channelIndex;
		}

		@Override
		public void run() {
			final ConnResult connResult = JsonParseUtil.getVideoRtsp(equipmentCode,
					channelIndex);
			handler.post(new Runnable() {

				@Override
				public void run() {
					// Left with back or destroyed while the request ran: nothing starts.
					if (stopping) {
						// Returning here also keeps schedulePeriodicCheck off the executor that
						// onDestroy shuts down, which would reject the task with
						// RejectedExecutionException.
						return;
					}
					// The overlay appears for every outcome, success or failure.
					videoFloatView.setVisibility(View.VISIBLE);
					if (connResult != null) {
						// Result code 0 with a non-empty string as result data is the only path
						// that starts playback. A zero code with an empty address shows failInfo,
						// just as a non-zero code does.
						if (connResult.getResultCode() == 0) {
							String rtspUrl = (String) connResult.getResultData();
							if (StringUtil.isNotEmpty(rtspUrl)) {
								// Only parent accounts get the time limit: the parsed elapsed time
								// and the heartbeat schedule.
								if (UserInfo.getCurrentUser().isParent()) {
									elapsedSeconds = CalendarUtil.parseTime(connResult
											.getFailInfo());
									DebugLog.logError(TAG,
											String.valueOf(elapsedSeconds));
									// With one subtracted, VideoTimerTask's first tick, which
									// increments before it tests, tests the parsed value itself.
									elapsedSeconds -= 1;
									schedulePeriodicCheck();
								}
								// The login poll starts for every user, parent or not, just before
								// playback begins.
								new Thread(new TimerRunnable()).start();
								playStream(rtspUrl);
								screenshotButton
										.setOnClickListener(controlClickListener);
								soundButton
										.setOnClickListener(controlClickListener);
							} else {
								progressBar.setVisibility(View.GONE);
								tipTextView.setText(connResult.getFailInfo());
								tipTextView.setVisibility(View.VISIBLE);
								Constants.showToastText(OnLineVideoActivity.this,
										connResult.getFailInfo());
							}
						} else {
							progressBar.setVisibility(View.GONE);
							tipTextView.setText(connResult.getFailInfo());
							tipTextView.setVisibility(View.VISIBLE);
							Constants.showToastText(OnLineVideoActivity.this,
									connResult.getFailInfo());
						}
					} else {
						// A null result gets a fixed message because there is no failInfo to show.
						progressBar.setVisibility(View.GONE);
						tipTextView.setText("获取视频流失败！");
						tipTextView.setVisibility(View.VISIBLE);
						Constants.showToastText(OnLineVideoActivity.this, "获取视频流失败！");
					}
				}
			});
		}
	}

	/**
	 * Without a network this does nothing, with no toast. The device number is passed as the
	 * equipment code and the channel number as the channel index.
	 */
	private void requestRtspStream() {
		boolean isNetAvailable = ConnectionDetector
				.isNetworkAvailable(this);
		if (isNetAvailable) {
			if (StringUtil.isNotEmpty(eqmtPointBean.getDeviceNo())) {
				// The request runs on a new thread each call. GetRtspThread posts its outcome back
				// through uiHandler.
				new Thread(new GetRtspThread(this, uiHandler,
                        eqmtPointBean.getDeviceNo(), eqmtPointBean.getChannelNo())).start();
			} else {				
				Constants.showToastText(this, "暂无设备编码");
			}
		}
	}

	/**
	 * Needs eqmtPointBean set first for the title. It binds the views and prepares the PlayWindow
	 * before requestRtspStream can report to it.
	 */
	protected void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(controlClickListener);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(eqmtPointBean.getCameraName());
		screenshotButton = (ImageView) findViewById(R.id.screenshot);
		soundButton = (ImageView) findViewById(R.id.video_sound);
		videoFloatView = (RelativeLayout) findViewById(R.id.video_view_float);
		tipLayout = (LinearLayout) findViewById(R.id.tip);
		tipTextView = (TextView) findViewById(R.id.tip_tv);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		playWindow = (PlayWindow) findViewById(R.id.playWindow);
		// Every PlayWindow call in this class uses index 0.
		playWindow.init(1, 1, 1);
		playWindow.setToolbarHeight(0);
		// Routes player events to this activity's IWindowListener methods.
		playWindow.setWindowListener(this);
		headView = findViewById(R.id.head);
		bottomView = findViewById(R.id.bottom);
	}

	/**
	 * Adds the camera to window 0, then starts video and audio together. soundOn becomes true only
	 * when playAudio has been called.
	 */
	private void playStream(String url) {
		RTSPCamera camera = new RTSPCamera();
		camera.setRtspURL(url);
		playWindow.addCamera(0, camera);
		// When the manufacturer string equals "Huawei" exactly (the comparison is case-sensitive),
		// the start is delayed 2000 ms through uiHandler. The camera is added at once either way.
		if (DeviceUtils.getManufacturer().equals("Huawei")) {
			uiHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					playWindow.playAsync(0);
					// 播放有声音
					playWindow.playAudio(0);

					soundOn = true;
				}
			}, 2000);
		} else {
			playWindow.playAsync(0);
			// 播放有声音
			playWindow.playAudio(0);

			soundOn = true;
		}
	}

	/**
	 * Sets both flags first, so the poll loop, the scheduler task and a pending stream reply all
	 * stop. It then saves a frame while window 0 is still playing, and only after that stops audio
	 * and stream.
	 */
	private void stopPlayback() {
		stopping = true;
		keepPolling = false;
		recordSnapshot();
		playWindow.stopAudio(0);
		playWindow.stopAsync(0);
	}

	/**
	 * Saves a .jpg named by the current time in milliseconds under the cache screenshot folder. A
	 * result of 0 shows a failure toast, 1 shows the folder path, and any other value shows
	 * nothing.
	 */
	private void takeScreenshot() {
		snapshotPath = Constants.cacheRootDir
				+ "/screenshot/" + System.currentTimeMillis() + ".jpg";
		int result = playWindow.snapShot(0, snapshotPath);
		if (result == 0) {
			Constants.showToastRes(this, R.string.toast_screenshot_false);
		} else if (1 == result) {
			Constants
					.showToastText(this, "图片已保存在"
							+ Constants.cacheRootDir
							+ "/screenshot目录下");
		}
	}

	/**
	 * The path has no extension. It is stored under getCameraId(), the same value used as
	 * eqmtPointId, and only when the result is 1.
	 */
	private void recordSnapshot() {
		snapshotPath = Constants.getScreenshotDir() + "/"
				+ System.currentTimeMillis();
		int result = playWindow.snapShot(0, snapshotPath);
		if (result == 0) {
			// 返回结果0表示截图失败
		} else if (1 == result) {
			// 返回结果1表示截图保存sdcard成功
			publicPreference.saveVideo(eqmtPointBean.getCameraId(), snapshotPath);
		}
	}

	/**
	 * The bottom bar follows the head bar: both show when the head is gone, and both hide
	 * otherwise. Every place in this class that sets them sets both together.
	 */
	private void toggleControls() {
		if (headView.getVisibility() == View.GONE) {
			headView.setVisibility(View.VISIBLE);
			bottomView.setVisibility(View.VISIBLE);
		} else {
			headView.setVisibility(View.GONE);
			bottomView.setVisibility(View.GONE);
		}
	}

	/**
	 * Posted runnables bypass this callback. Returning false lets any plain message fall through
	 * to Handler's own handleMessage.
	 */
	@Override
	public boolean handleMessage(Message arg0) {
		return false;
	}

	@Override
	public void onBadFile(int index) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DebugLog.logError(TAG, "onCreate");
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.online_video_landscape);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Created on the main thread. GetRtspThread, player callbacks and VideoTimerTask post
		// their view work through it.
		uiHandler = new Handler(this);
		publicPreference = PublicPreference.getInstance(getCurrentActivity());
		Bundle bundle = new Bundle();
		// The launching intent must carry a serializable EqmtPointBean under the key
		// "EqmtPointBean". Everything after this line reads it.
		eqmtPointBean = (EqmtPointBean) getIntent().getExtras()
				.getSerializable("EqmtPointBean");
		// The camera id, as a string, identifies the point in checkViewTime.
		eqmtPointId = String.valueOf(eqmtPointBean.getCameraId());
		// The views must exist before requestRtspStream, because its posted reply touches them.
		initViews();
		requestRtspStream();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onControlClick(int index, ControlType controlType) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// stopPlayback may not have run: stop the login poll, the stream and the periodic check.
		keepPolling = false;
		// Skipped when stopPlayback already stopped the stream. No frame is saved on this path.
		if (!stopping) {
			stopping = true;
			playWindow.stopAudio(0);
			playWindow.stopAsync(0);
		}
		// shutdown on an executor that the check task already shut down does nothing more.
		if (scheduler != null) {
			scheduler.shutdown();
		}
	}

	@Override
	public boolean onDirectionEvent(Direction direction) {
		return false;
	}

	@Override
	public void onEZoomBegin(int index) {
	}

	@Override
	public void onEZoomEnd(int index) {
	}

	@Override
	public void onEZooming(int index, float paramFloat) {
	}

	@Override
	public boolean onEvent(EventType eventType, String msg, String extra) {
		return false;
	}

	@Override
	public void onFileTime(int index, Time begin, Time end) {
	}

	@Override
	public void onFrameLost(int index) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// 4 is KeyEvent.KEYCODE_BACK. Every other key returns false without calling super.
		if (keyCode == 4) {
			stopPlayback();
			finish();
			result = true;
		}
		return result;
	}

	@Override
	public void onMaximineWindowSize(int width, int height, int index) {
	}

	@Override
	public void onMoveWindowBegin(int paramInt) {
	}

	@Override
	public boolean onMoveWindowEnd(int paramInt, float paramFloat1,
			float paramFloat2) {
		return false;
	}

	@Override
	public void onMovingWindow(int paramInt, float paramFloat1, float paramFloat2) {
	}

	@Override
	public void onNetworkDisconnected(int paramInt) {
		// Only informs the user; playback is not stopped here.
		Constants.showToastRes(this, R.string.toast_net_is_null);
	}

	@Override
	public void onNoMorePage(boolean paramBoolean) {
	}

	@Override
	public void onPTZZoomBegin(int paramInt) {
	}

	@Override
	public void onPTZZoomEnd(int paramInt, ZoomType paramZoomType) {
	}

	@Override
	public void onPTZZooming(int paramInt, float paramFloat) {
	}

	@Override
	public void onPageChange(int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onPlayFinished(int tempPlayer) {
		DebugLog.logError("onPlayFinished", "onPlayFinished");
		DebugLog.logError("onPlayFinished", String.valueOf(tempPlayer));
	}

	@Override
	public void onPlayReady(int tempPlayer) {
		DebugLog.logError("onPlayReady", "onPlayReady");
		DebugLog.logError("onPlayReady", String.valueOf(tempPlayer));
	}

	@Override
	public void onPlayerResult(int i, final int result, int j) {
		// Only a result of 1 shows the failure tip; other values are just logged. The view change
		// goes through uiHandler so it runs on the main thread.
		if (result == 1) {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.GONE);
					tipTextView.setText("加载失败，请退出重新加载！");
					tipTextView.setVisibility(View.VISIBLE);
				}
			});
		}
		DebugLog.logError("onPlayerResult", "onPlayerResult");
		DebugLog.logError("onPlayerResult", String.valueOf(i));
		DebugLog.logError("onPlayerResult", String.valueOf(result));
		DebugLog.logError("onPlayerResult", String.valueOf(j));
	}

	@Override
	public void onPlayerTime(int paramInt, Time paramTime) {
	}

	@Override
	public void onReceiveData(int listener, int dataSize) {
	}

	@Override
	public void onRecordStop(int paramInt1, int paramInt2) {
	}

	@Override
	public void onResolutionChanged(int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	protected void onResume() {
		DebugLog.logError(TAG, "onResume");
		super.onResume();
	}

	@Override
	public void onResumeWindowSize(int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public void onSelectWinIndexChange(int paramInt1, int paramInt2) {
	}

	@Override
	public void onSlippingBegin(Direction paramDirection) {
	}

	@Override
	public void onSlippingEnd(Direction paramDirection) {
	}

	@Override
	public void onSplitNumber(int paramInt1, int paramInt2, int paramInt3,
			int paramInt4) {
	}

	@Override
	public void onStreamPlayed(int paramInt) {
		// 播放成功之后图像会被黑底覆盖，所以隐藏此黑底
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				videoFloatView.setVisibility(View.GONE);
				tipLayout.setVisibility(View.GONE);
			}
		});

		// After 5000 ms the head and bottom bars hide. Tapping the window brings them back through
		// onWindowSelected and toggleControls.
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				headView.setVisibility(View.GONE);
				bottomView.setVisibility(View.GONE);
			}
		}, 5000);
	}

	@Override
	public void onStreamStartRequest(int paramInt) {
	}

	@Override
	public void onSurfaceChanged(CellWindow cellWindow, int tempPlayer) {
		DebugLog.logError("OnLineVideoActivity", "onSurfaceChanged");
		DebugLog.logError("OnLineVideoActivity", String.valueOf(cellWindow));
		DebugLog.logError("OnLineVideoActivity", String.valueOf(tempPlayer));
	}

	@Override
	public void onSurfaceCreated(CellWindow cellWindow, int tempPlayer) {
		DebugLog.logError("OnLineVideoActivity", "onSurfaceCreated");
		DebugLog.logError("OnLineVideoActivity", String.valueOf(cellWindow));
		DebugLog.logError("OnLineVideoActivity", String.valueOf(tempPlayer));
	}

	@Override
	public void onSwapCell(int paramInt1, int paramInt2) {
	}

	@Override
	public void onTranslate(int paramInt, float paramFloat1, float paramFloat2) {
	}

	@Override
	public boolean onTranslateBegin(int paramInt) {
		return false;
	}

	@Override
	public boolean onTranslateEnd(int paramInt) {
		return false;
	}

	@Override
	public boolean onWindowDBClick(int paramInt1, int paramInt2) {
		return false;
	}

	@Override
	public boolean onWindowLongPressBegin(int paramInt, Direction paramDirection) {
		return false;
	}

	@Override
	public boolean onWindowLongPressEnd(int paramInt, Direction paramDirection) {
		return false;
	}

	@Override
	public boolean onWindowLongPressed(int paramInt1) {
		return false;
	}

	@Override
	public boolean onWindowLongPressing(int paramInt, Direction paramDirection) {
		return false;
	}

	@Override
	public void onWindowSelected(int paramInt) {
		// Each selection of the window flips both bars.
		toggleControls();
	}

	@Override
	public void onWindowUnSelected(int paramInt) {
	}

	/**
	 * Each tick moves to the main thread and adds one to elapsedSeconds. As soon as that value is
	 * outside every viewing period of the point, it stops playback, shows a toast and finishes.
	 */
	public class VideoTimerTask extends TimerTask {
		@Override
		public void run() {
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					elapsedSeconds++;
					DebugLog.logError(TAG, String.valueOf(elapsedSeconds));
					if (!eqmtPointBean.isInAnyPeriod(elapsedSeconds)) {
						// stop playback
						stopPlayback();
						// 时间到了，关闭当前视频并给出提示
						Constants.showToastText(
								OnLineVideoActivity.this, "观看时间已经到了哦！");
						finish();
					}
				}
			});
		}
	}

	/**
	 * Asks the server whether this account, on this hashed device id, is still the current login.
	 * A result of 0 with resultInfo "false" stops playback and exits the app. Any other reply, a
	 * failed request or unparsable JSON leaves playback running.
	 */
	private void checkUniqueLogin() {
		String url = UrlUtil
				.formatUrl("webCommonOper/getCurrentUniqueLoginInfo?account=%s&imei=%s",
						UserInfo.getCurrentUser().getAccount(),
						Constants.getHashedDeviceId());
		HttpUtils httpUtils = new HttpUtils();
		// Cached GET replies expire after 3 s, which is shorter than the 10 s poll gap, so each
		// poll gets a fresh answer.
		httpUtils.configCurrentHttpCacheExpiry(3 * 1000);
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// TODO 请求数据失败
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DebugLog.logInfo("json", responseInfo.result);
				if (responseInfo != null) {
					try {
						JSONObject json = new JSONObject(responseInfo.result);
						int result = json.getInt("result");
						if (result == 0) {
							// A missing resultInfo does not match "false", so only an explicit
							// false ends the session.
							if ("false".equals(json.optString("resultInfo"))) {
								// stop play video
								stopPlayback();
								AppCommonUtil
										.exitApp(getCurrentActivity(),
												OnLineVideoActivity.class);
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
	 * Each pass only queues the request, since send returns before the reply, then sleeps 10 s.
	 * Exceptions, interruption included, are printed and the loop goes on. It ends at the first
	 * check after keepPolling is cleared, up to 10 s later.
	 */
	private class TimerRunnable implements Runnable {
		@Override
		public void run() {
			while (keepPolling) {
				try {
					checkUniqueLogin();
					Thread.sleep(POLL_INTERVAL_MS);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Cancels any running task and its Timer before starting a fresh one, so at most one
	 * VideoTimerTask ticks. The first tick runs at once, then every 60 s.
	 */
	private void startVideoTimer() {
		if (viewTimerTask != null) {
			viewTimerTask.cancel();
			viewTimerTask = null;
			timer.purge();
			timer.cancel();
		}
		timer = new Timer();
		viewTimerTask = new VideoTimerTask();
		timer.schedule(viewTimerTask, 0, QUERY_INTERVAL_MS);
	}

	/**
	 * Does nothing when no task is running. Otherwise it cancels both and clears timer.
	 */
	private void stopVideoTimer() {
		if (viewTimerTask != null) {
			viewTimerTask.cancel();
			viewTimerTask = null;
			timer.purge();
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Finishes as soon as the player status of window 0 is non-zero, otherwise checks again every
	 * 200 ms. Calls 1 to 10 check the status and the 11th finishes unconditionally, so there are
	 * at most 10 waits, about 2000 ms. closeRetryCount is never reset, so later calls share
	 * whatever remains of the 10.
	 */
	private void finishWhenStopped() {
		if (closeRetryCount < 10) {
			closeRetryCount++;
			DebugLog.logError("closeActivity()",
					String.valueOf(playWindow.getPlayerStatus(0)));
			DebugLog.logError("sum", String.valueOf(closeRetryCount));
			if (playWindow.getPlayerStatus(0) != 0) {
				finish();
			} else {
				uiHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						DebugLog.logError("closeActivity()", "延迟");
						finishWhenStopped();
					}
				}, 200);
			}
		} else {
			finish();
		}
	}

	/**
	 * The first check runs 5 s after this call, then every 60 s, on the scheduler's thread rather
	 * than the main thread. Once stopping is set, the task shuts down its own executor instead of
	 * checking. Calling this after shutdown throws RejectedExecutionException.
	 */
	public void schedulePeriodicCheck() {
		Runnable checkTask = new Runnable() {
			@Override
			public void run() {
				if (!stopping) {
					checkRemainingTime();
				} else {
					if (scheduler != null) {
						scheduler.shutdown();
					}
				}
			}
		};
		scheduler.scheduleAtFixedRate(checkTask, 5 * 1000, QUERY_INTERVAL_MS, TimeUnit.MILLISECONDS);
	}

	/**
	 * Sends a heartbeat for this camera point. A result of 0 with resultInfo "false" means viewing
	 * time is over, so playback stops, a toast shows and the activity finishes. Failures and other
	 * replies keep playback going.
	 */
	private void checkRemainingTime() {
		AppRequestManager.getInstance(OnLineVideoActivity.this).cameraHeartBeat(
				eqmtPointId, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (responseInfo != null) {
							try {
								DebugLog.logInfo(TAG, responseInfo.result);
								JSONObject json = new JSONObject(
										responseInfo.result);
								int result = json.getInt("result");
								if (result == 0) {
									if ("false".equals(json.optString("resultInfo"))) {
										// stop play video
										stopPlayback();
										Constants.showToastText(OnLineVideoActivity.this,
												"观看时间已经到了哦！");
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

}
