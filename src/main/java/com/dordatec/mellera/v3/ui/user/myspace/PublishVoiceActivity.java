/*
 * Records a voice clip while the user holds the large microphone icon, then publishes it through
 * the inherited publish flow. Pressing the icon creates a new MediaRecorder that writes AMR
 * narrow-band audio to a uniquely named file under the cache root. It also restarts the
 * chronometer and begins a 200 ms polling loop that swaps the icon according to the current
 * amplitude. Lifting the finger, or reaching the 60.5 s limit, stops and releases the recorder and
 * shows the play and record-again controls. The publish button reads the chronometer text back to
 * reject clips shorter than one second.
 */
package com.dordatec.mellera.v3.ui.user.myspace;

import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.OSSUtils;
import com.dordatec.mellera.v3.tools.Toast;

import java.io.File;
import java.io.IOException;

public class PublishVoiceActivity extends PublishBaseActivity {

	private Chronometer timer;
	private MediaRecorder recorder;// 录音
	private ImageView voiceImage, playImage;// voiceImage为大的中间录音的那个icon，playImage为录音结束后显示的播放录音的icon
	private TextView onceAgainText;
	private TextView pressTipsText;
	// 是否正在录音
	private boolean recording = false;
	private String recordPath;
	// 表示音量等级的图标
	private int[] volumeIcons = { R.drawable.a01, R.drawable.a02,
			R.drawable.a03, R.drawable.a04, R.drawable.a05, R.drawable.a06,
			R.drawable.a07, R.drawable.a08, R.drawable.a09, R.drawable.a10,
			R.drawable.a11, R.drawable.a12, R.drawable.a13, R.drawable.a14 };
	// 用于定时刷新音量图标
	private Handler volumeHandler = new Handler() {

		public void handleMessage(Message msg) {
		}

	};
	// 振幅除数，决定音量图标的灵敏度
	private int amplitudeDivisor = 600;
	// 隔200毫秒刷新一个图
	private int refreshDelayMs = 200;
	// 录音时最大时长, 60.5秒
	public static final int MAX_DURATION_MS = 60500;

	// 解析录音的时间,用来看是否为空发布
	private int parseDuration(String recordTime) {
		// Reads the chronometer's "MM:SS" text as minutes times 60 plus seconds, so "01:05" gives
		// 65. An empty text gives 0, and parts after the second one are ignored.
		String[] timeChars;
		int time = 0;
		if (!TextUtils.isEmpty(recordTime)) {
		    timeChars = recordTime.split(":");
			for (int i = 0; i < timeChars.length; i++) {
				if (i == 0) {
					time += AppCommonUtil.parseIntSafe(timeChars[i]) * 60;
				} else if (i == 1) {
					time += AppCommonUtil.parseIntSafe(timeChars[i]);
				}
			}
		}
		return time;
	}

	// 开始录音
	private void startRecording() {
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		// 设置录音时最大时长为60.5秒,60.5秒后即停止录音
		recorder.setMaxDuration(MAX_DURATION_MS);
		// The name relative to the cache root goes into uploadFile as the file name, while the
		// full path is where the recorder writes; both refer to the same file.
		String relativePath = "/zone/"
				+ OSSUtils.buildUniqueName(".amr");
		String absolutePath = Constants.cacheRootDir + relativePath;
		File file = new File(absolutePath);
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}

		// Any file already at this path is replaced by an empty one; an IOException here is only
		// logged and recording still goes ahead.
		try {
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		uploadFile.setFileName(relativePath);
		uploadFile.setFilePath(absolutePath);
		recorder.setOutputFile(absolutePath);
		// AMR窄带编码
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

		try {
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
			// Without the microphone or with it busy nothing records: the recorder is released,
			// so that the volume icon and stopRecording leave it alone.
			recorder.release();
			recorder = null;
			return;
		}
		// 录音到一定的长度就自动停止
		recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
			@Override
			public void onInfo(MediaRecorder mr, int what, int extra) {
				DebugLog.logInfo("json", "extra = " + extra);
				// 800: 已达到最大录音时长
				if (what == 800) {
					recording = false;
					stopRecording();
					voiceImage.setVisibility(View.GONE);
					pressTipsText.setVisibility(View.GONE);
					playImage.setVisibility(View.VISIBLE);
					onceAgainText.setVisibility(View.VISIBLE);
					timer.stop();
					timer.setTextColor(getResources().getColor(
							R.color.btn_gray_normal));
				}
			}
		});
	}

	// 结束录音
	private void stopRecording() {
		// The null check makes a second call harmless, as when the maximum duration has already
		// stopped the recording and the finger is lifted later. stop() throws when too little
		// audio was captured; that is caught here, and the recorder is released all the same.
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
		}
	}

	// 根据当前振幅刷新音量图标
	private void refreshVolumeIcon() {
		int setImage, amplitude, iconID;
		if (!recording) {
			voiceImage.setBackgroundResource(R.drawable.press_record);
			return;
		}
		if (recorder == null || voiceImage == null) {
			return;
		}
		// Worked example: a peak of 6000 divided by 600 gives 10, log10(10)*20 gives 20, and
		// halving gives index 10 (a11). Any quotient of 1 or less gives index 0.
		amplitude = recorder.getMaxAmplitude() / amplitudeDivisor;
		setImage = 0;
		
		if (amplitude > 1) {
			// 按振幅的对数换算音量等级
			setImage = (int) (Math.log10(amplitude) * 20);
		}
		setImage = setImage / 2;
		// From a quotient of about 26 upward (peaks near 15600) the index reaches 14 or more, and
		// the icon is left as it was.
		if (setImage >= 0 && setImage < volumeIcons.length) {
			iconID = volumeIcons[setImage];
			voiceImage.setBackgroundResource(iconID);
		}		
		Log.i("Voice", "图片ID：" + setImage);
		// Reschedules itself every refreshDelayMs; the loop ends once recording is false or the
		// recorder is null.
		handler9Post();
	}

	// 每隔refreshDelayMs毫秒刷新一次音量图标
	private void handler9Post() {
		volumeHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshVolumeIcon();
					}
				}, refreshDelayMs);
	}

	@Override
	public void initPublishViews() {
		super.initPublishViews();
		recorder = new MediaRecorder();
		timer = (Chronometer) findViewById(R.id.chronometer);
		voiceImage = (ImageView) findViewById(R.id.voice_image);
		//播放录音 
		playImage = (ImageView) findViewById(R.id.play_record);
		onceAgainText = (TextView) findViewById(R.id.once_again);
		pressTipsText = (TextView) findViewById(R.id.press_record_tips);
		
		backgroundTextView = (TextView) findViewById(R.id.feedback_record);
		backgroundTextView.setText(getResources().getString(
				R.string.confirm_post_feedback));
		backgroundTextView.setVisibility(View.VISIBLE);

		voiceImage.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// 按下开始计时并录音，计时文字变绿
				case MotionEvent.ACTION_DOWN: {
					timer.setBase(SystemClock.elapsedRealtime());
					timer.start();
					startRecording();
					// recording is set only after startRecording, so this refreshVolumeIcon call
					// starts the polling loop. Its first icon is replaced at once by press_record,
					// and the next poll 200 ms later shows the volume.
					recording = true;
					refreshVolumeIcon();
					voiceImage.setBackgroundResource(R.drawable.press_record);
					timer.setTextColor(Color.parseColor("#07cd7e"));
					break;
				}
				// 松开结束录音，计时文字变灰
				case MotionEvent.ACTION_UP: {
					// Clearing recording before stopping makes the next poll show press_record and
					// stop rescheduling.
					recording = false;
					stopRecording();
					voiceImage.setVisibility(View.GONE);
					pressTipsText.setVisibility(View.GONE);
					playImage.setVisibility(View.VISIBLE);
					onceAgainText.setVisibility(View.VISIBLE);
					timer.stop();
					timer.setTextColor(getResources().getColor(
							R.color.btn_gray_normal));
					break;
				}
				}
				return true;
			}
		});

		onceAgainText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 重新录音
				uploadFile = new UploadFile();
				// A new UploadFile drops the file name and path of the previous take; the next
				// press writes a new file and fills them in again.
				playImage.setVisibility(View.GONE);
				onceAgainText.setVisibility(View.GONE);
				voiceImage.setBackgroundResource(R.drawable.record_voice);
				voiceImage.setVisibility(View.VISIBLE);
				pressTipsText.setVisibility(View.VISIBLE);
				timer.setBase(SystemClock.elapsedRealtime());
			}
		});

		backgroundTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The displayed chronometer text is the only duration check: "00:00" gives 0 and
				// the publish is refused. Upload type 3 marks the post as voice.
				int time = parseDuration(timer.getText().toString());
				if(time >= 1){
					uploadFile.setUploadType(3);
					publish();	
				}else{
					Toast.showMessage(getCurrentActivity(), "发布语音不能为空");
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before initViews and initPublishViews, because both look up views in
		// it.
		setContentView(R.layout.my_space_publish_voice_activity);
		initViews();
		setProgressVisible(false);
		setTitleText("发语音");
		initPublishViews();
	}

}
