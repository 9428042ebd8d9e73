/*
 * Plays the video whose address arrives in the "remotepath" extra by handing a local file to an
 * external viewer for "video/mp4". If a copy already sits in the video directory it is played at
 * once; if not, it is downloaded with a progress bar to a path without ".mp4", renamed to add
 * ".mp4", and then played. With no network, an empty address or a failed download, the screen
 * shows a message and closes. The screen also closes straight after the viewer is started.
 */
package com.dordatec.mellera.v3.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class ShowVideoActivity extends BaseActivity {

	private String localPath;
	private RelativeLayout loadingLayout;
	private ProgressBar progressBar3;
	private HttpHandler<File> downloadHandler;
	public static String stripExtension(String filename) {
		if (filename == null || filename.length() <= 0) {
			return filename;
		} 

		int extensionPos = filename.lastIndexOf('.');
		if (extensionPos > -1 && extensionPos < filename.length()) {
			return filename.substring(0, extensionPos);
		} else {
			return filename;
		}
	}

	/**
	 * finish() runs whether or not the viewer started, so this screen never stays open behind the
	 * player; a thrown exception, such as no app handling the intent, only shows a toast.
	 */
	private void playVideo(String url){
		try {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setDataAndType(Uri.fromFile(new File(url)), "video/mp4");
			startActivityForResult(intent, 0);
		} catch (Exception e) {
			e.printStackTrace();
			showToast("视频格式暂不支持");
		}
		finish();
	}
	
	private void loadVideo(String url) { //加载视频
		// localPath is kept across the download so the callbacks can find the file.
		if(TextUtils.isEmpty(localPath)){
			localPath = buildLocalPath(url);
		}
		
		if(new File(localPath).exists()){
			playVideo(localPath);
		}else if(!ConnectionDetector.isNetworkAvailable(getCurrentActivity())){
			showToast("当前网络不可以用，请检查您的网络");
			finish();
		}else{
			// Downloads to a name without ".mp4" and adds it back only on success, so an
			// unfinished file never matches the exists() check above. Example: "a/b/abc.mp4" gives
			// videoDir + "abc", which is renamed to "abc.mp4".
			localPath = localPath.replace(".mp4", "");
			loadingLayout.setVisibility(View.VISIBLE);
			// The xUtils flags turn on resume and turn off auto-renaming, so the download writes
			// to exactly localPath.
			downloadHandler = new HttpUtils().download(url, localPath, true, false, new RequestCallBack<File>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					// Deletes the partial file so that a later attempt does not pick it up.
					File file = new File(localPath);
					if(file.exists()){
						file.delete();
					}
					showToast("获取视频失败，请稍后再试");
					finish();
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					int progress = 0;
					if(total > 0){
						// Computed in doubles to avoid integer truncation: 50 of 200 bytes gives
						// 25; with an unknown total the bar stays at 0.
						progress = (int)((current*1.0) / (total * 1.0)*100);
					}
					progressBar3.setProgress(progress);
				}

				@Override
				public void onSuccess(ResponseInfo<File> file) {
					loadingLayout.setVisibility(View.GONE);
					progressBar3.setProgress(0);
					File file1 = new File(localPath);
					File file2 = new File(localPath+".mp4");
					try {
						file1.renameTo(file2);
					} catch (Exception e) {
						e.printStackTrace();
					}
					playVideo(localPath  + ".mp4");
				}
			});
		}
	}
	
	public String buildLocalPath(String url) {
		String path; 
		// Keeps the last path segment as it is; a bare name with no slash gets ".mp4" added.
		if(url.contains("/")){
			String name = url.substring(url.lastIndexOf("/") + 1);
			path = Constants.getVideoDir() + name;
		}else{
			path = Constants.getVideoDir() + url + ".mp4";
		}
		return path;
	}

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this).setMessage("视频正在下载，是否取消？").setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (downloadHandler != null) {
					downloadHandler.cancel();
				}
				finish();
			}
		}).setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		}).setCancelable(false).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.showvideo_activity);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		progressBar3 = (ProgressBar) findViewById(R.id.progressBar);
		String remotePath = getIntent().getStringExtra("remotepath");
		// The literal text "null" counts as empty, just like a missing extra.
		if(TextUtils.isEmpty(remotePath) || remotePath.equals("null")){
			showToast("视频地址为空");
			finish();
			return;
		}
		loadVideo(remotePath);
	}

}
