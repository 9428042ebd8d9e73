/*
 * Sends a video work for an activity. publish() goes straight to the inherited publishVideo flow,
 * which leads to publishContent. That call posts the uploaded file's names and local path to
 * saveWorkInfo, with the activityId read in onCreate, and the inherited publishCallback handles
 * the reply.
 */
package com.dordatec.mellera.v3.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.ui.user.myspace.PublishVideoActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动发布视频
 */
public class PublishActVideoActivity extends PublishVideoActivity {
	
	private String activityId;
	
	@Override
	public void publish() {
		publishVideo();
	}

	@Override
	public void publishContent(UploadFile file) {
		String url = UrlUtil.buildUrl("app/action/saveWorkInfo");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("activityId", activityId);
		// Type 1 for video works here; the text version sends 2, and the list screen plays any
		// non-zero type as a video.
		params.put("activityType", 1);
		params.put("activityVideoLogoUrl", file.getFileName());
		params.put("activityProductUrl", file.getVideoName());
		// The description parameter carries the string form of the file's local path.
		params.put("activityProductDes", file.getLocalPath().toString());
		
		httpUtils.send(HttpRequest.HttpMethod.POST, url, AppRequestManager.buildParams(params), publishCallback);
	}

	@Override
	public int getUploadLimit() {
		// Returns 30, the same figure as the 30-second limit in the tip text.
		return 30;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityId = getIntent().getStringExtra("activityId");
		setTitleText("参加活动");
		addLayout.setVisibility(View.VISIBLE);
		retakeButton.setVisibility(View.GONE);
		tipsView.setText("视频时长在30秒以内，配上情景文字，文字描述不超过140个字。要求光线明亮，无明显晃动");
	}
}
