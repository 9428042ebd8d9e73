/*
 * Shows one feedback entry from the fields FeedbackRecordActivity puts in the launch intent, and
 * fetches the service reply only when the entry is marked replied. initView binds the views and
 * the back button, then fillData fills the type, date, content and image from the extras. When
 * repeatOrNot is "1", loadReplyDetail requests the reply by feedbackId. On success it sets the
 * replier and reply time, and showReplies appends one inflated row per reply part into
 * replyLayout.
 */
package com.dordatec.mellera.v3.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.album.PictureBrowserActivity;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.view.MTextView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

/*******
 * 
 * 意见反馈详情
 */
public class FeedbackrecordDetailActivity extends BaseActivity {
	private TextView typeView;//意见反馈类型
	private TextView dateView;//反馈时间
	private MTextView contentView;//反馈的内容
	private ImageView imageView;//反馈的图片
	private TextView serviceCenterView ;//服务中心(回复人或回复状态)
	private TextView serviceDateView ;//服务中心回复时间
	private LinearLayout replyLayout ;//服务中心回复的布局
	private ImageButton backButton; // 返回
    private TextView titleView ; //活动标题
    /**
     * Set at the start of fillData. It must exist before the feedback image loads and before any
     * reply image loads in the callback.
     */
    private DisplayImageOptions imageOptions ;
    /**
     * Container for the reply section. It is visible for replied entries and hidden when there is
     * no reply or the reply request fails.
     */
    private View serviceLayout ;
	
	private void initView() {
		typeView = (TextView) findViewById(R.id.feedback_type);//意见反馈类型
		dateView = (TextView) findViewById(R.id.feedback_date);//反馈时间
		contentView = (MTextView) findViewById(R.id.feedback_content);//反馈的内容
		imageView = (ImageView) findViewById(R.id.feedback_img);//反馈的图片
		serviceCenterView = (TextView) findViewById(R.id.mellera_service_center) ;//服务中心
		serviceDateView = (TextView) findViewById(R.id.mellera_service_date) ;//服务中心回复时间
		replyLayout = (LinearLayout) findViewById(R.id.replay_layout) ; //服务中心回复的布局
		backButton = (ImageButton) findViewById(R.id.btn_back);
		serviceLayout = findViewById(R.id.mellera_layout) ;
		titleView = (TextView) findViewById(R.id.title);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		titleView.setText("反馈详情") ;
	}
	
	/**
	 * Each array entry becomes one feedback_detail_item row. Type "1" is text, and any other type
	 * is treated as an image path.
	 */
	private void showReplies(JSONArray replyArray) {
		if(replyArray == null){
			return ;
		}
		JSONObject contentObj = null ;
		for(int i=0; i<replyArray.length();i++){
			contentObj = replyArray.optJSONObject(i) ;
			if(contentObj == null){
				// A non-object entry ends the whole loop, so later entries are not shown.
				return ;
			}
			String type = contentObj.optString("type") ;
			// This local name hides the replyLayout field, which is why the append below uses
			// this.replyLayout.
			View replyLayout = getLayoutInflater().inflate(R.layout.feedback_detail_item, null) ;
	        MTextView contentView = (MTextView) replyLayout.findViewById(R.id.mellera_service_content) ;
	        ImageView imageView = (ImageView) replyLayout.findViewById(R.id.mellera_service_img) ;
	        SpannableString spannableString = null ;
	        String content = null ;
	        // Empty text leaves the row's text view in whatever state the layout defines.
	        if("1".equals(type)){//文字内容
	        	content = contentObj.optString("content") ;
	        	if(!TextUtils.isEmpty(content)){
	        		contentView.setVisibility(View.VISIBLE) ;
	        		spannableString = FaceConversionUtil.getInstance().convertText(this,
							content, Constants.gridItemHeightC);
	        		// The emoji-converted text is turned back into a plain string and parsed as
	        		// HTML, so markup in reply text is rendered.
	        		Spanned spanned = Html.fromHtml(spannableString.toString()) ;
	        		contentView.setMText(spanned);
	        	}
	        }else{//图片
	        	// The image path is resolved through AppCommonUtil.getImageUrl, the same way as
	        	// the feedback image.
	        	content = contentObj.optString("content") ;
	        	ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(),content), imageView, imageOptions) ;
	        	imageView.setVisibility(View.VISIBLE) ;
	        }
	        this.replyLayout.addView(replyLayout) ;
		}
	}
	
	/**
	 * Must run after initView, because every field it touches is bound there.
	 */
	private void fillData() {
		imageOptions = ImageLoderConfigUtils.getDefaultDisplayOptions() ;
		final Intent intent = getIntent() ;
		typeView.setText(intent.getStringExtra("feedbackType"));//反馈类型
		dateView.setText(intent.getStringExtra("feedbackDate"));//反馈日期
		String repeatString = getIntent().getStringExtra("repeatOrNot") ;
		SpannableString spannableContent = null ;
		String content = null ;
		// Only "1" triggers the network request. Any other value, including a missing extra, hides
		// the reply section and marks it unreplied.
		if("1".equals(repeatString)){//同时请求回复信息
			loadReplyDetail() ;
			serviceLayout.setVisibility(View.VISIBLE);
		}else{
			serviceLayout.setVisibility(View.GONE);
			serviceCenterView.setText("未回复...");
		}
		
		// An empty or missing feedbackContent hides the content view.
		if (TextUtils.isEmpty(intent.getStringExtra("feedbackContent"))) {
			contentView.setVisibility(View.GONE);
		} else {
            //转换表情后显示到界面
			content = intent.getStringExtra("feedbackContent");
        	spannableContent = FaceConversionUtil.getInstance().convertText(this,
					content, Constants.gridItemHeightC);
			contentView.setMText(spannableContent);//反馈的内容
			contentView.setVisibility(View.VISIBLE);
		}
		
		if (TextUtils.isEmpty(intent.getStringExtra("feedbackImg"))) {
			imageView.setVisibility(View.GONE);
		} else {
			// When an image is present, tapping it opens the full-size browser.
			ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(),intent.getStringExtra("feedbackImg")), imageView, imageOptions) ;
			imageView.setVisibility(View.VISIBLE);
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String[] resourseArray  = new String[1] ;
		            // This still reads the outer final intent; the local intent declared on the
		            // next line hides that name only from there on.
		            resourseArray[0] = intent.getStringExtra("feedbackImg") ;//获取Url地址
		            // The browser receives the raw feedbackImg value in a one-element array, not
		            // the URL resolved through getImageUrl. IMAGE_FROM is 0.
		            Intent intent = new Intent(getCurrentActivity(), PictureBrowserActivity.class);
		            Bundle bundle = new Bundle();
		            bundle.putSerializable("IMAGE_RESOURCE", resourseArray);
		            bundle.putInt("IMAGE_FROM", 0);
		            intent.putExtras(bundle);
		            getCurrentActivity().startActivity(intent);
				}
			});
		}
	}
	
	
	
	/**
	 * Returns null when the text is not valid JSON, so callers must check for null.
	 */
	private JSONObject parseDetailJson(String jsonString){
		JSONObject detailJson = null ;
		try {
			detailJson = new JSONObject(jsonString) ;
		} catch (Exception e) {
			e.printStackTrace() ;
			detailJson = null ;
		}
		return detailJson ;
	}
	
	/**
	 * fId is taken from the feedbackId extra. A missing extra is passed to UrlUtil.buildUrl as
	 * null.
	 */
	private void loadReplyDetail() {
		String urlString = UrlUtil.buildUrl("infor/getFeedBackDetail?userId=%s&userType=%s&imei=%s&fId=%s",
				UserInfo.getCurrentUser().getUserId(),
				UserInfo.getCurrentUser().getUserType(),
				Constants.getHashedDeviceId(),
				getIntent().getStringExtra("feedbackId")) ;
		HttpUtils httpUtils = new HttpUtils() ;
		httpUtils.send(HttpRequest.HttpMethod.GET, urlString, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A failed request hides the reply section and puts the error message in
				// serviceCenterView.
				serviceLayout.setVisibility(View.GONE);
                serviceCenterView.setText("获取回复信息失败，请稍后再试");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				DebugLog.logInfo("json",arg0.result) ;
				JSONObject detailJson = parseDetailJson(arg0.result) ;
				// A body that is not JSON, or that has no resultInfo object, leaves the reply
				// section unchanged.
				if(detailJson != null){
					JSONObject dataJson = detailJson.optJSONObject("resultInfo") ;
					if(dataJson !=null){
						serviceCenterView.setText(dataJson.optString("replyName"));//回复人
						serviceDateView.setText(dataJson.optString("replyTime"));//回复时间
						showReplies(dataJson.optJSONArray("content")) ;
					}
				}
			}
		}) ;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_record_detail_activity);
		 
		// initView must come before fillData, which uses the views it binds.
		initView();
		fillData();
	}
}
