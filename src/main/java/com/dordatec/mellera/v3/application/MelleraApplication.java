/*
 * Sets up the process before any screen runs. attachBaseContext installs MultiDex first, so
 * classes in secondary dex files can load. onCreate then publishes the instance and initializes
 * the image loaders, map SDK, HTTP pool, analytics, chat, sensitive-word list and camera SDK host,
 * in that order.
 */
package com.dordatec.mellera.v3.application;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.sensetiveword.SensitiveWordFilter;
import com.dordatec.mellera.v3.ui.user.chat.chatui.util.ChatManager;
import com.lechange.opensdk.api.LCOpenSDK_Api;
import com.lidroid.xutils.HttpUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class MelleraApplication extends Application{

	/**
	 * Set at the start of onCreate, so it stays null until the framework creates the application.
	 */
	private static MelleraApplication instance ;
	
	@Override
	protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This must run in attachBaseContext, before onCreate or any class loading that depends on
        // secondary dex files.
        MultiDex.install(this);
    }

	@Override
	public void onCreate() {
		// Assigned before super.onCreate so that code reached during initialization can already
		// read getInstance.
		instance=this;
		super.onCreate();

		//-------ImageLoader 图片加载框架-----------
		ImageLoderConfigUtils.initImageLoader(getApplicationContext());
		ImageLoderConfigUtils.initAlbumImageLoader(getApplicationContext());


		//-------初始化百度地图------------
		SDKInitializer.initialize(getApplicationContext());
		
		initHttpUtils();

		//初始化友盟统计
		UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APPKEY", "Channel ID",
				UMConfigure.DEVICE_TYPE_PHONE, null);
		// LEGACY_AUTO tells MobclickAgent to collect page statistics automatically.
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
		ChatManager.getInstance().initChat(this);

		SensitiveWordFilter.loadWords(getApplicationContext());

		LCOpenSDK_Api.setHost("openapi.lechange.cn:443");
	}

	/**
	 * 获取Application实例（可能为null）
	 */
	public static MelleraApplication getInstance() {
		return instance;
	}

	
	/**
	 * Builds a local HttpUtils and configures its request thread pool size to 20.
	 */
	private void initHttpUtils() {
		HttpUtils http = new HttpUtils();
		http.configRequestThreadPoolSize(20);
	}

}
