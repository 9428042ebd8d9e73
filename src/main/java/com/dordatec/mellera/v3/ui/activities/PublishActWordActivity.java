/*
 * Sends a text work for an activity. publishContent posts the activityId, type 2 and the text
 * taken from the file's local path to saveWorkInfo, and the inherited publishCallback handles the
 * reply. onCreate reads the activityId from the intent and sets the title and tip text.
 */
package com.dordatec.mellera.v3.ui.activities;

import android.os.Bundle;

import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.ui.user.myspace.PublishWordActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动发布文字
 *
 */
public class PublishActWordActivity extends PublishWordActivity {
	
	private String activityId;
	
	@Override
	public void publishContent(UploadFile file) {
		String url = UrlUtil.buildUrl("app/action/saveWorkInfo");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.configHttpCacheSize(0);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("activityId", activityId);
		params.put("activityType", 2);
		// The text is carried in the file's local path field and sent as the description.
		params.put("activityProductDes", file.getLocalPath().toString());
		
		httpUtils.send(HttpRequest.HttpMethod.POST, url, AppRequestManager.buildParams(params), publishCallback);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityId = getIntent().getStringExtra("activityId");
		setTitleText("参加活动");
		tipsText.setText("阐述您的观点，表达您的立场，写下您想说的话，文字描述不超过140个字");
	}
}
