package com.dordatec.mellera.v3.ui.user.myspace;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.NetworkUtils;
import com.dordatec.mellera.v3.tools.download.DownloadManager;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.view.MarqueeTextView;
import com.dordatec.mellera.v3.ui.view.VideoView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 视频播放界面
 */
public class VedioViewFragment extends BaseFragment {

	/**
	 * Set true by openVideoUri and playLocalFile before preparation, and by startPlayback.
	 * onPrepared reads it to decide whether to start on its own, and the progress loop stops
	 * reposting once it is false.
	 */
	private boolean isPlaying = false;
	/**
	 * Set by the first onPrepared and never cleared here. Until it is set, taps on the video frame
	 * skip the controller toggle.
	 */
	private boolean isPrepared = false;
	private String videoUrl;

	private VideoView videoView;
	private ImageView fullScreenButton;
	private ImageView videoStartButton;
	private SeekBar seekBar;
	private TextView playedTimeText;
	private TextView totalTimeText;
	private View controllerLayout;
	private View progressView;
	private RelativeLayout videoViewLayout;
	private TextView errorTextView;
	private TextView loadingText;
	private ImageView bigStartPauseButton;
	private ImageView videoImgBg;

	/**
	 * The current download, if any. It is cancelled before a new download starts and in onDestroy.
	 */
	private HttpHandler downloadHandler;

	/**
	 * Time the controller bar stays up after the last interaction before hideControllerTask slides
	 * it away.
	 */
	private static final int HIDE_DELAY_MS = 3000;
	/**
	 * The only message code the progress Handler acts on. Any other code is ignored.
	 */
	private static final int MSG_UPDATE_PROGRESS = 0;
	private MarqueeTextView fromText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.video_view_fragment, null);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		videoView = (VideoView) view.findViewById(R.id.video_view);
		fullScreenButton = (ImageView) view.findViewById(R.id.full_screen);
		videoViewLayout = (RelativeLayout) view
				.findViewById(R.id.video_view_layout);
		videoStartButton = (ImageView) view.findViewById(R.id.video_start);
		seekBar = (SeekBar) view.findViewById(R.id.vedioSeekBar);
		playedTimeText = (TextView) view.findViewById(R.id.playedTime);
		totalTimeText = (TextView) view.findViewById(R.id.totalTime);
		controllerLayout = view.findViewById(R.id.controller_layout);
		bigStartPauseButton = (ImageView) view
				.findViewById(R.id.big_start_pause);
		errorTextView = (TextView) view.findViewById(R.id.error_textview);
		loadingText = (TextView) view.findViewById(R.id.loading_text);
		videoImgBg = (ImageView) view.findViewById(R.id.video_img_bg);
		progressView = view.findViewById(R.id.video_progress);
		fromText = (MarqueeTextView) view.findViewById(R.id.from);

		/**
		 * 设置SeekBar的进度条监听事件
		 */
		seekBar.setOnSeekBarChangeListener(seekBarListener);
		/**
		 * 设置SeekBar的Touch监听事件
		 */
		seekBar.setOnTouchListener(touchListener);

		/**
		 * 设置播放的相关监听
		 */
		videoView.setOnPreparedListener(preparedListener);
		videoView.setOnCompletionListener(completionListener);
		videoView.setOnInfoListener(infoListener);

		// Tapping the cover image runs the whole load-and-play path for videoUrl.
		videoImgBg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playVideo();
			}
		});

		/**
		 * 设置全屏按钮的点击事件
		 */
		fullScreenButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleFullScreen();
				// Removing before reposting restarts the 3-second countdown instead of queuing a
				// second hide.
				progressHandler.removeCallbacks(hideControllerTask);
				progressHandler.postDelayed(hideControllerTask, HIDE_DELAY_MS);
			}
		});

		/**
		 * 设置开始暂停按钮点击事件
		 */
		videoStartButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				togglePlayPause();
				progressHandler.removeCallbacks(hideControllerTask);
				progressHandler.postDelayed(hideControllerTask, HIDE_DELAY_MS);
			}
		});

		videoViewLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Once prepared, a tap slides the controller bar out if it is shown, or in if it
				// is hidden.
				if (isPrepared) {
					if (controllerLayout.getVisibility() == View.VISIBLE) {
						animateView(controllerLayout, 0f, 1f);
					} else {
						animateView(controllerLayout, 1f, 0f);
					}

				}
				// A tap on a paused or unstarted video resumes it. A tap while playing only
				// toggles the controller.
				if (!isPlaying) {
					startPlayback();
				}
			}
		});

		videoView.setOnErrorListener(new OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				pausePlayback();
				showCover();// 显示封面
				return false;
			}
		});

		controllerLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressHandler.removeCallbacks(hideControllerTask);
				progressHandler.postDelayed(hideControllerTask, HIDE_DELAY_MS);
			}
		});

		// The initial frame is the screen width by four fifths of it, so a 1080 px wide screen
		// gives 864 px tall. playLocalFile later replaces this with the video's own aspect ratio.
		LayoutParams params = new RelativeLayout.LayoutParams(getActivity()
				.getWindowManager().getDefaultDisplay().getWidth(), getActivity().getWindowManager()
				.getDefaultDisplay().getWidth()*4/5);
		videoViewLayout.setLayoutParams(params);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// pausePlayback turns isPlaying off, so the progress loop stops at its next tick.
		videoView.stopPlayback();
		pausePlayback();
		if (downloadHandler != null) {
			downloadHandler.cancel();
			downloadHandler = null;
		}
	}

	// 处理时间
	private String formatTime(int time) {
		// Converts milliseconds to hours, minutes and seconds. For example, 3725000 ms gives 3725
		// s, which is 62 min 5 s, then 1 h 2 min, formatted as 01:02:05.
		time = time / 1000; // 秒
		int m = time / 60; // 分
		int s = time % 60; // 秒
		int h = m / 60; // 时
		m = m % 60;
		return String.format("%02d:%02d:%02d", h, m, s);
	}

	private void animateView(View target, float from, float to) {
		// Moves the view vertically by fractions of the parent's height. From 0 to 1 slides it
		// down out of view, and from 1 to 0 brings it up into place.
		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, from,
				Animation.RELATIVE_TO_PARENT, to);
		anim.setDuration(500);
		// With fillAfter off, the view ends at its laid-out position, so the visibility set below
		// decides what stays on screen.
		anim.setFillAfter(false);
		target.startAnimation(anim);

		// Visibility flips at once while the animation runs. Showing the bar also starts its hide
		// countdown.
		if (target.getVisibility() == View.GONE) {
			target.setVisibility(View.VISIBLE);
			progressHandler.removeCallbacks(hideControllerTask);
			progressHandler.postDelayed(hideControllerTask, HIDE_DELAY_MS);
		} else {
			target.setVisibility(View.GONE);
		}
	}

	private void setVideoVisibility(int visibility) {
		videoView.setVisibility(visibility);
	}

	private void showError(int errorCode, String message) {
		errorTextView.setText(message);
		errorTextView.setVisibility(View.GONE);
		bigStartPauseButton.setVisibility(View.GONE);
	}

	private void toggleFullScreen() {
		// The requested orientation serves as the full-screen state: landscape means full screen.
		if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			exitFullScreen();
		} else {
			enterFullScreen();
		}
	}

	private void loadVideo(final String url) {
		if (TextUtils.isEmpty(url)) {
			showToast("视频地址不存在，请稍后再试");
			return;
		}
		fromText.setText("视频来源：示例公司,http://www.sample.example");
		fromText.setVisibility(View.VISIBLE);
		String localPath = null;
		if (url.startsWith("http://") || url.startsWith("ftp://")) {
			localPath = DownloadManager.buildSavePath(Constants.getVideoDir(),
					url);
		} else if (url.startsWith("file://")) {
			localPath = url.replace("file://", "");
		}
		// An existing local copy plays at once with no network check.
		if (localPath != null && new File(localPath).exists()) {
			videoImgBg.setVisibility(View.GONE);
			bigStartPauseButton.setVisibility(View.GONE);
			progressView.setVisibility(View.VISIBLE);
			setVideoVisibility(View.VISIBLE);
			playLocalFile(localPath);
		} else {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				// Type 1 downloads at once. Any other type first shows a dialog about mobile data
				// charges. Cancelling that dialog leaves the cover on screen.
				if (NetworkUtils.getNetworkType(getActivity()) == 1) {
					downloadAndPlay(url);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							getActivity());
					builder.setMessage("亲，您正在使用手机流量，观看视频将消耗您的流量费用，您确定要这样做吗？")
							.setPositiveButton("确定", new OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									downloadAndPlay(url);
								}
							}).setNegativeButton("取消", new OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).setCancelable(false).show();
				}
			} else {
				showToast("当前网络不可用，请检查网络");
			}
		}
	}

	private void downloadAndPlay(final String url) {
		// Hides the cover and shows the spinner before the download, so the buffering percentage
		// appears over the video area.
		videoImgBg.setVisibility(View.GONE);
		bigStartPauseButton.setVisibility(View.GONE);
		progressView.setVisibility(View.VISIBLE);
		setVideoVisibility(View.VISIBLE);
		// Keeps a single download in flight, replacing the older one.
		if (downloadHandler != null) {
			downloadHandler.cancel();
		}
		downloadHandler = DownloadManager.downloadToDir(
				Constants.getVideoDir(), url,
				new DownloadManager.OnDownloadListener() {
					@Override
					public void onSuccess(String path, boolean isBackground) {
						fromText.setVisibility(View.GONE);
						// A finished download goes through the same playLocalFile path as a cached
						// file.
						playLocalFile(path);
					}

					@Override
					public void onFailure(HttpException error, String path) {
						showToast("获取视频文件失败，请稍后再试");
						showCover();
					}

					@Override
					public void onProgress(long total, long current,
							boolean isBackground) {
						if (total > 0) {
							// Percent from bytes: 3 MB of 12 MB gives 25. The total > 0 check
							// avoids dividing by zero when the size is unknown.
							int p = (int) (100 * current / total);
							loadingText.setText("正在缓冲" + p + "%");
						}
					}
				});
	}

	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Only user drags seek. The progress loop's own setProgress calls must not send the
			// player back to where it already is.
			if (fromUser)
				videoView.seekTo(progress);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	};

	private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			// The spinner follows the player's buffering start and end events.
			if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
				progressView.setVisibility(View.VISIBLE);
				fromText.setVisibility(View.GONE);
			} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
				progressView.setVisibility(View.GONE);
			}
			return true;
		}
	};

	private MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			loadingText.setText("正在缓冲" + percent + "%");
		}
	};

	/**
	 * On release, the touch x maps linearly onto the seek range. For example, x 300 on a 600 px
	 * bar with max 120000 seeks to 60000 ms. On press, the hide countdown is cancelled so the bar
	 * stays up while dragging.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (MotionEvent.ACTION_UP == event.getAction()) {
				float x = event.getX();
				seekBar.setProgress((int) (seekBar.getMax() * x / seekBar
						.getWidth()));
				videoView.seekTo(seekBar.getProgress());
				progressHandler.postDelayed(hideControllerTask, HIDE_DELAY_MS);
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				progressHandler.removeCallbacks(hideControllerTask);
			}
			// Returning false lets the SeekBar also process the touch itself.
			return false;
		}
	};

	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// At the end isPlaying is still true, so this pauses and brings back the big start
			// button.
			togglePlayPause();
		}
	};

	private Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_UPDATE_PROGRESS) {
				int curr = videoView.getCurrentPosition();
				seekBar.setProgress(videoView.getCurrentPosition());
				// Scales the buffer percentage to the seek range: 40 percent of a 120000 max is
				// 48000.
				seekBar.setSecondaryProgress(videoView.getBufferPercentage()
						* seekBar.getMax() / 100);
				playedTimeText.setText(formatTime(curr));
				// Reposting only while playing ends the loop on pause. startPlayback sends a new
				// message to restart it.
				if (isPlaying)
					sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 100);
			}
		}
	};
	private Runnable hideControllerTask = new Runnable() {
		@Override
		public void run() {
			// Acts only when the bar is visible, because animateView on a hidden bar would show
			// it.
			if (controllerLayout.getVisibility() == View.VISIBLE)
				animateView(controllerLayout, 0f, 1f);
		}
	};

	private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			// The seek range is the duration in milliseconds, matching getCurrentPosition in the
			// progress loop.
			int duration = videoView.getDuration();
			seekBar.setMax(duration);
			totalTimeText.setText(formatTime(duration));
			progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
			progressView.setVisibility(View.GONE);
			// A freshly loaded video has isPlaying set already, so it shows the controller and
			// starts without a tap.
			if (isPlaying) {
				animateView(controllerLayout, 1f, 0f);
				startPlayback();
			}
			isPrepared = true;
		}
	};

	private void togglePlayPause() {
		if (isPlaying) {
			pausePlayback();
		} else {
			startPlayback();
		}
	}

	private void pausePlayback() {
		// Clearing the flag first stops the progress loop from reposting.
		isPlaying = false;
		videoView.pause();
		videoStartButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.vedio_start_selector));
		bigStartPauseButton.setVisibility(View.VISIBLE);
	}

	private void startPlayback() {
		showError(View.GONE, null);
		isPlaying = true;
		videoView.start();
		videoStartButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.video_pause_selector));
		progressHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
	}

	private void showCover() {
		videoImgBg.setVisibility(View.VISIBLE);
		bigStartPauseButton.setVisibility(View.VISIBLE);
		progressView.setVisibility(View.GONE);
		setVideoVisibility(View.GONE);
	}

	/**
	 * 设置全屏
	 */
	public void enterFullScreen() {
		// Full screen combines landscape orientation with the window flag.
		// setWindowFullscreen(false) sets FLAG_FULLSCREEN.
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		fullScreenButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.video_small_screen_selector));
		progressHandler.sendEmptyMessageDelayed(5, 100);
		setWindowFullscreen(false);
	}

	public void exitFullScreen() {
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		fullScreenButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.video_full_screen_selector));
		setWindowFullscreen(true);
	}

	protected void setWindowFullscreen(boolean isShow) {
		// True clears FLAG_FULLSCREEN so the status bar shows again. False sets it.
		if (isShow) {
			getActivity().getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getActivity().getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	/**
	 * Streams the address directly without the cache. Marking it as playing lets onPrepared start
	 * it.
	 */
	public void openVideoUri(String url) {
		Uri uri = Uri.parse(url);
		videoView.stopPlayback();// 清除先前的
		videoView.setVideoURI(uri);
		isPlaying = true;
	}

	public void playVideo() {
		loadVideo(videoUrl);
	}

	@SuppressLint("NewApi")
	public void playLocalFile(String localPath) {
		try {
			// The first frame's size sets the frame height to keep its aspect ratio at screen
			// width. A 1280x720 frame on a 1080 px screen gives 720*1080/1280 = 607 px.
			Uri uri = Uri.fromFile(new File(localPath));
			MediaMetadataRetriever retr = new MediaMetadataRetriever();
			retr.setDataSource(getActivity(), uri);
			Bitmap b = retr.getFrameAtTime();
			int width = b.getWidth();
			int height = b.getHeight();
			int screenWidth = getActivity().getWindowManager()
					.getDefaultDisplay().getWidth();
			int chaneHeight = height * screenWidth / width;
			LayoutParams params = new RelativeLayout.LayoutParams(screenWidth,
					chaneHeight);
			videoViewLayout.setLayoutParams(params);

			videoView.stopPlayback();// 扫清可能存在的上次播放内容
			videoView.setVideoPath(localPath);
			isPlaying = true;
		} catch (Exception e) {
			e.printStackTrace();
			showCover();
			showToast("视频格式不支持");
		}
	}

	public void loadLogo(String videoLogoUrl) {
		// A null logo address leaves the cover image as it was.
		if (videoLogoUrl != null) {
			ImageLoader.getInstance().displayImage(
					AppCommonUtil.getImageUrl(getActivity(), videoLogoUrl),
					videoImgBg, ImageLoderConfigUtils.getDefaultDisplayOptions());
		}
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
