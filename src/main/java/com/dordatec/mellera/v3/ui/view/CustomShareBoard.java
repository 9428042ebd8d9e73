/*
 * Full-screen popup with six share buttons that posts content through the Umeng UMSocialService
 * and reports the result. A button tap locks further taps for 5 seconds and calls share with the
 * matching SHARE_MEDIA. The post listener then shows a toast, requests a share score for taskId on
 * code 200, and dismisses the popup. Tapping outside the buttons also dismisses it, and every
 * dismiss calls ShareUtils.deleteSinaOauth.
 */
package com.dordatec.mellera.v3.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ShareUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Custom share board
 */

public class CustomShareBoard extends PopupWindow implements View.OnClickListener{

	private UMSocialService socialService=UMServiceFactory.getUMSocialService("com.umeng.share");
	private Activity activity;
	/**
	 * Created on the constructing thread's looper; its only use is to clear clickLocked after the
	 * delay.
	 */
	private Handler handler = new Handler(){};
	/**
	 * Reset before each post and set by the first onComplete, so repeated callbacks for one share
	 * toast, score and dismiss only once.
	 */
	private boolean callbackHandled = false;
	private boolean  clickLocked;
	private  int taskId;
	public CustomShareBoard(Activity activity,int taskId){
		super(activity);
		this.activity=activity;
		this.taskId=taskId;
		initView(activity);
	}
	
	private void initView(Context context){
		View view = LayoutInflater.from(context).inflate(R.layout.custom_board, null);
		view.findViewById(R.id.wechat).setOnClickListener(this);
		view.findViewById(R.id.wechat_circle).setOnClickListener(this);
		view.findViewById(R.id.qq).setOnClickListener(this);
		view.findViewById(R.id.qzone).setOnClickListener(this);
		view.findViewById(R.id.sina_share).setOnClickListener(this);
		view.findViewById(R.id.tecent_share).setOnClickListener(this);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// PopupWindow needs a background drawable for outside touches and the back key to dismiss
		// it on older Android versions.
		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setTouchable(true);
		// The buttons consume their own clicks, so this fires only for taps on the rest of the
		// full-screen view.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CustomShareBoard.this.dismiss();
			}
		});
	}

    private void share(SHARE_MEDIA s) {
    	
    	// Any exception from postShare is printed and swallowed, and the board stays open.
    	try{
    		callbackHandled = false;
    		socialService.postShare(activity,s, new SocializeListeners.SnsPostListener() {
    			
    			@Override
    			public void onStart() {
    				
    			}
    			@Override
    			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
					if(!callbackHandled)
					{
						callbackHandled = true;
    				
    				String showText="分享";
    				// QQ and QZONE react only to code 200; any other code shows nothing. Other
    				// platforms toast every outcome: 200 appends the success text, 40000 the
    				// cancel text, 5014 replaces it with the authorization-failure text, and the
    				// rest append the failure text.
    				if(platform.toString().equals(SHARE_MEDIA.QQ.toString()) || platform.toString().equals(SHARE_MEDIA.QZONE.toString()))
    				{
    					if(eCode ==200){
        					showText += "成功";
        					Toast.createToast(activity,showText, Toast.duration).show();
        					AppRequestManager.getInstance(activity).addShareScore(taskId);
        				}
    				}
    				else
    				{
	    				if(eCode ==200){
	    					showText += "成功";
	    					AppRequestManager.getInstance(activity).addShareScore(taskId);
	    				}else if(eCode == 40000){
	    					showText += "取消";
	    				}else if(eCode == 5014){
	    					showText = "授权失败";
	    				}else if(eCode ==40002){
	    					showText += "失败";
	    				}else{
	    					showText +="失败";
	    				}
	    				Toast.createToast(activity,showText, Toast.duration).show();
    				}
    				// Dismissing is skipped when the activity is null or finishing.
    				if(activity!=null && !activity.isFinishing()){
    					dismiss();
    				}
					}
    			}
    		});
    	}catch(Exception e){e.printStackTrace(); }
    }

    @Override
    public void dismiss() {
    	super.dismiss();
    	ShareUtils.deleteSinaOauth(activity);
    }
    
    @Override
    public void onClick(View v) {
    	// While locked, taps on every button are ignored; the lock lifts 5000 ms after the first
    	// tap, whether or not the share has finished.
    	if(clickLocked){
    		return;
    	}
    	clickLocked = true;
    	handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				clickLocked = false;
			}
		}, 5000);
    	switch(v.getId()){
	    	case R.id.wechat:
	    		share(SHARE_MEDIA.WEIXIN);
	    		break;
	    	case R.id.wechat_circle:
	    		share(SHARE_MEDIA.WEIXIN_CIRCLE);
	    		break;
	    	case R.id.qq:
	    		share(SHARE_MEDIA.QQ);
	    		break;
	    	case R.id.qzone:
	    		share(SHARE_MEDIA.QZONE);
	    		break;
	    	case R.id.sina_share:
	    		share(SHARE_MEDIA.SINA);
	    		break;
	    	case R.id.tecent_share:
	    		share(SHARE_MEDIA.TENCENT);
	    		break;
    	}
    }
}
