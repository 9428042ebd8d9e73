/*
 * Hosts the video fragment declared in its layout and reads the video and cover addresses from the
 * launching intent. It hands both to the fragment and starts playback half a second later. The
 * static start method builds that intent.
 */
package com.dordatec.mellera.v3.ui.user.myspace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.mellera.android.R;
import com.dordatec.mellera.v3.ui.BaseActivity;

/**
 * 视频播放界面--支持网络视频，本地视频，
 */
public class VideoPlayActivity extends BaseActivity {

	VedioViewFragment videoFragment;

	private void initVideo() {
		String videoUrl = getIntent().getStringExtra("videoUrl");
		String videoLogoUrl = getIntent().getStringExtra("videoLogoUrl");
		videoFragment = (VedioViewFragment) getSupportFragmentManager()
				.findFragmentById(R.id.video_fragment);
		videoFragment.loadLogo(videoLogoUrl);
		videoFragment.setVideoUrl(videoUrl);
		// Playback is posted 500 ms after setup rather than started inside onCreate.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				videoFragment.playVideo();
			}
		}, 500);
	}

	/**
	 * 
	 * @param context
	 * @param videoUrl
	 *            视频地址，既可以远程地址，也可以是本地视频文件
	 * @param videoLogoUrl
	 *            视频logo
	 */
	public static void start(Context context, String videoUrl,
			String videoLogoUrl) {
		Intent intent = new Intent();
		intent.putExtra("videoUrl", videoUrl);
		intent.putExtra("videoLogoUrl", videoLogoUrl);
		intent.setClass(context, VideoPlayActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_space_video_play_activity);
		initViews();
		setProgressVisible(false);
		setTitleText("视频播放");
		initVideo();
	}
}
