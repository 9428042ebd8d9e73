/*
 * Lets the user pay for one of several kinds of order through the Pingpp charge library. An int
 * "type" extra set by the launcher decides which extras loadOrderData reads and which fields
 * requestPayment sends. Tapping a channel row records the channel and posts the order fields to
 * the server. A good reply carries a charge string that is handed to Pingpp, whose outcome comes
 * back through onActivityResult. Success or failure opens PayCompleteActivity with request code 0,
 * and only its RESULT_OK makes this screen finish with RESULT_OK; leaving by back returns result
 * code 3.
 */
package com.dordatec.mellera.v3.ui.user.mycustomservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.AlbumPackage;
import com.dordatec.mellera.v3.bean.album.timealbum.TimeAlbumOrder;
import com.dordatec.mellera.v3.bean.user.CustomMeal;
import com.dordatec.mellera.v3.bean.video.RefreshVideoListEvent;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pingplusplus.android.Pingpp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlinePayActivity  extends BaseActivity{
	private View upopLayout;   //银联支付
	private View weChatLayout; //微信支付
	private View alipayLayout; //支付宝支付
	private TextView totalMoneyView;
	
	/**
	 * The channel identifiers are sent to the server as "channel" and are compared with payChannel
	 * when a payment comes back "invalid".
	 */
	private static final String WECHAT_CHANNEL = "wx";
	
	private static final String ALIPAY_CHANNEL = "alipay";
	
	private static final String UNIONPAY_CHANNEL = "upacp";
	
	private ProgressDialog progressDialog;
	
	/**
	 * Holds the last channel tapped; only onActivityResult reads it, to choose which install hint
	 * to show for an "invalid" result.
	 */
	private String payChannel;
	
	/**
	 * Set from the "type" extra in onCreate, defaulting to 0. Values 1 to 5 each have a branch in
	 * loadOrderData and requestPayment; any other value leaves amount at 0, so every payment tap
	 * only shows the amount-error toast.
	 */
	private int payType; // 支付类型 1定制相册，2在线教育
	
	private CustomMeal customMeal;  // 在线教育
	private AlbumPackage albumPackage; // 定制相册
	
	/**
	 * Used by types 1, 2 and 4, and stays null when the launcher passes none, as
	 * startProductPayment does.
	 */
	private String couponId;		//优惠券id
	/**
	 * Subtracted from the package price for types 1 and 2 only; it is 0 when the extra is absent.
	 */
	private double couponPrice;		//优惠券金额
    
	/**
	 * Type 4 keeps the caller's text as it is: it is shown with a 元 suffix and parsed into a
	 * number only when paying.
	 */
	private String payMoneyText; // 商城积分商品价格
	
	private int scoreMallType; // 商城积分支付类型
	
	private String productName; // 积分商品名称
	private String orderId; // 积分支付订单号
	
	private TimeAlbumOrder timeAlbumOrder;
	
	/**
	 * Type 5 reads this as a double from the same "payMoney" key that type 4 reads as a String, so
	 * each launcher must put the matching type.
	 */
	private double payMoney;
	
    
    /**
     * Must run before loadOrderData, which writes into totalMoneyView. The progress dialog that
     * requestPayment shows is non-cancelable, and it covers these rows while a request is running.
     */
    private void initPayViews(){
    	alipayLayout = findViewById(R.id.alipay_layout);
    	weChatLayout = findViewById(R.id.we_chat_layout);
    	upopLayout   = findViewById(R.id.upop_layout);
    	totalMoneyView = (TextView) findViewById(R.id.total_money);
    	
    	alipayLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				payChannel = ALIPAY_CHANNEL;
				requestPayment(ALIPAY_CHANNEL);
			}
		});
    	
    	weChatLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				payChannel = WECHAT_CHANNEL;
				requestPayment(WECHAT_CHANNEL);
			}
		});
    	
    	upopLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				payChannel = UNIONPAY_CHANNEL;
				requestPayment(UNIONPAY_CHANNEL);
			}
		});
    	
    	// 返回按钮
    	findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The caller gets result code 3 when the user leaves without paying; onBackPressed
				// sets the same code.
				setResult(3);
				finish();
			}
		});
    	
    }
    
    
    /**
     * Launches type 5 with the amount as a double and the order id as a String. CLEAR_TOP together
     * with SINGLE_TOP brings an existing instance to the top instead of stacking a second one.
     */
    public static void startOnlinePayment(Activity context, String orderId, double payMoney, int requestCode) {
    	 Intent intent = new Intent(context, OnlinePayActivity.class);
         intent.putExtra("type", 5);
         intent.putExtra("orderId", orderId);
         intent.putExtra("payMoney", payMoney);
         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
         context.startActivityForResult(intent, requestCode);
	}
    
    /**
     * Same as the coupon variant, but couponId is null.
     */
    public static void startProductPayment(Activity context, String orderId, String productName, String payMoney, int scoreMallType, int requestCode) {
        startProductPaymentWithCouponForResult(context, orderId, productName, payMoney, scoreMallType, null, requestCode);
    }

    /**
     * Launches type 4: payMoney goes in as text, which loadOrderData shows word for word and
     * requestPayment parses.
     */
    public static void startProductPaymentWithCouponForResult(Activity activity, String orderId, String productName,
            String payMoney, int scoreMallType,String couponId, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("orderId", orderId);
        intent.putExtra("productName", productName);
        intent.putExtra("payMoney", payMoney);
        intent.putExtra("scoreMallType", scoreMallType);
        intent.putExtra("couponId",couponId);
        intent.putExtra("type", 4);
        intent.setClass(activity , OnlinePayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }
    
    /**
     * Fixes the request code at 0, so the caller sees the outcome under code 0.
     */
    public static void startProductPaymentWithCoupon(Activity activity, String orderId, String productName,
            String payMoney, int scoreMallType,String couponId) {
        startProductPaymentWithCouponForResult(activity,orderId,productName,payMoney,scoreMallType,couponId,0);
    }
	
	/**
	 * Fills the order fields and the shown total from the intent according to payType;
	 * savedInstanceState is not read. For types 1 and 2 the shown total is plain double
	 * subtraction: price 99.0 with couponPrice 10.0 shows Tools.formatDecimal(89.0). Types 1 to 3
	 * need their serializable extra to be present, because its getter is called on it directly.
	 */
	private void loadOrderData(Bundle savedInstanceState) {
		// 在线教育
		if(payType == 2) {    
			customMeal = (CustomMeal) getIntent().getSerializableExtra("customMeal");
			couponId = getIntent().getStringExtra("couponId");
			couponPrice = getIntent().getDoubleExtra("couponPrice", 0);
			totalMoneyView.setText(Tools.formatDecimal(customMeal.getPackagePrice() - couponPrice));
		} 
		// 定制相册
		else if(payType == 1) {    
			albumPackage = (AlbumPackage) getIntent().getSerializableExtra("albumPackage");
			couponId = getIntent().getStringExtra("couponId");
			couponPrice = getIntent().getDoubleExtra("couponPrice", 0);
			totalMoneyView.setText(Tools.formatDecimal(albumPackage.getPrice() - couponPrice));
		}
		// 时光相册
		else if(payType == 3) {
			// The extra is read under the capitalised key "TimeAlbumOrder", so callers must match
			// that key exactly.
			timeAlbumOrder =  (TimeAlbumOrder) getIntent().getSerializableExtra("TimeAlbumOrder");
			totalMoneyView.setText(timeAlbumOrder.getPriceText());
		}
		// 积分商城
		else if(payType == 4) {
			payMoneyText = getIntent().getStringExtra("payMoney");
			orderId = getIntent().getStringExtra("orderId");
			productName = getIntent().getStringExtra("productName");
			scoreMallType = getIntent().getIntExtra("scoreMallType" , 0);
			couponId = getIntent().getStringExtra("couponId"); 
			totalMoneyView.setText(payMoneyText  + "元");
		}
		else if (payType == 5) {
			// If the extra is absent this gives 0.0, which fails the amount check in
			// requestPayment later.
			payMoney = getIntent().getDoubleExtra("payMoney", 0.0);
			orderId = getIntent().getStringExtra("orderId");
			totalMoneyView.setText(AppCommonUtil.formatPercentage(payMoney) + "元");
		}
	} 
	
	private void dismissSubmitDialog(){
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	}
	
	private void installUnionPayPlugin(){
		try {
			String filePath = Constants.cacheRootDir+"plug/UPPayPluginExPro.apk";
			File file = new File(filePath);
			if(!file.exists()){
				InputStream inputStream = null;
				inputStream = getCurrentActivity().getAssets().open("plug/UPPayPluginExPro.apk");
				Tools.writeStreamToFile(filePath, inputStream);
			}
			
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			getCurrentActivity().startActivityForResult(intent, 2);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the charge request. Channel and currency are common to every order, and the branch
	 * for payType adds the amount and the order fields. amount stays 0 unless a branch sets it,
	 * and nothing is sent when it is 0 or less. No branch reuses the total shown on screen; each
	 * one computes it again.
	 */
	private void requestPayment(String channel){
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("channel", channel);
		hashMap.put("currency", "cny");
		long amount = 0;
		// 在线教育支付请求
		if(payType == 2) { 
			// The coupon is taken off with AppCommonUtil.subtract, not with the raw double
			// arithmetic used for the display, before toCents converts the result.
			double money = AppCommonUtil.subtract(customMeal.getPackagePrice(), couponPrice).doubleValue();
			amount = AppCommonUtil.toCents(money);
			hashMap.put("subject",  "在线视频");
			hashMap.put("amount",amount); // 支付金额
			hashMap.put("productPrice", customMeal.getPackagePrice()); // 商品总价
			hashMap.put("couponId", couponId); // 优惠劵id
			
			hashMap.put("packageName", customMeal.getName()); // 套餐名称
			hashMap.put("startTime", customMeal.getStartTime()); // 开始时间
			hashMap.put("endTime", customMeal.getEndTime());    // 结束时间  
			hashMap.put("body", customMeal.getDisplayTitle());
			hashMap.put("months",customMeal.getMonths());   // 购买月数
		} 
		// 定制相册支付请求
		else if (payType == 1) { 
			double money = AppCommonUtil.subtract(albumPackage.getPrice(), couponPrice).doubleValue();
			amount = AppCommonUtil.toCents(money);
			hashMap.put("subject",  "定制相册");
			hashMap.put("amount",amount);
			hashMap.put("couponId", couponId);
			hashMap.put("productPrice", albumPackage.getPrice());
			hashMap.put("packageName", albumPackage.getName());
			hashMap.put("photoNum", albumPackage.getPhotoNum());
			hashMap.put("teacherBrokerage", albumPackage.getTeacherPrice());
			hashMap.put("principalBrokerage", albumPackage.getPrincipalPrice());
			hashMap.put("isSubstance", 1);
			hashMap.put("body", albumPackage.getPackageText());
		}
		// 时光相册支付请求
		else if( payType == 3) {
			amount = AppCommonUtil.toCents(timeAlbumOrder.getPrice());
			hashMap.put("subject", "时光相册"); // 商品名
			hashMap.put("amount", amount); // 支付金额
			hashMap.put("price", timeAlbumOrder.getProduct().getPrice()); // 商品单价
			hashMap.put("num", timeAlbumOrder.getQuantity()); // 购买数量
			hashMap.put("body", timeAlbumOrder.getProduct().getDescription());//商品描述
			
			// modelId and modelName are sent only when a product package is attached; otherwise
			// the map has no such keys.
			if(timeAlbumOrder.getProductPackage() != null){
				hashMap.put("modelId", timeAlbumOrder.getProductPackage().getPackageId());//商品档期ID
				hashMap.put("modelName", timeAlbumOrder.getProductPackage().getTemplateUrl());//档期标题
			}
			
			hashMap.put("thumbPicUrl", timeAlbumOrder.getProduct().getProductName());//商品封面图url
			hashMap.put("compoundPhotoUrl", timeAlbumOrder.getOrderStatus());//套图url
			hashMap.put("areaId", timeAlbumOrder.getAddress().getAreaId());//地区ID
		} 
		else if (payType == 4) { // 积分支付
			
			// Both text extras go through the safe parsers. The order id is sent as an int here
			// but as a String for type 5.
			amount = AppCommonUtil.toCents(AppCommonUtil.parseDoubleSafe(payMoneyText)); // 将价格处理为分为单位
			
			int totalOrderId = AppCommonUtil.parseIntSafe(orderId); // 将订单号转为int值
			
			hashMap.put("subject", "积分商城"); // 商品名
			hashMap.put("amount", amount); // 支付金额
			hashMap.put("orderId", totalOrderId); // 订单号
			hashMap.put("body", productName);//商品描述
			hashMap.put("creditType",scoreMallType); // 积分商城积分渠道
		}
		else if( payType == 5) {  // 新时光相册支付
			// The double is cast directly and its fraction is dropped: 12.9 becomes 12, and any
			// payMoney below 1.0 becomes 0, which the check below refuses.
			amount =  (long)payMoney;
			hashMap.put("amount", amount); // 支付金额
			hashMap.put("orderId", orderId); //订单号
			hashMap.put("subject", "新时光相册"); // 商品名
			hashMap.put("body", "时光相册"); //商品描述
		}
		
		// For example, payType 0 (no "type" extra) arrives here with amount 0 and only shows the
		// toast.
		if(amount <= 0){
			showToast("支付金额有误，请稍后再试");
		}
		else{
			// The dialog is shown before the call and dismissed in both callbacks, so it is
			// cleared whatever the outcome.
			toggleSubmitting(true);
			AppRequestManager.getInstance(getCurrentActivity()).submitCertificate(hashMap, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException e, String msg) {
					DebugLog.logInfo("json","支付返回异常 = " + msg);
					toggleSubmitting(false);
					showToast("请求数据失败，请稍后再试");
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					DebugLog.logInfo("json" , "支付返回结果 = " + responseInfo.result);
					toggleSubmitting(false);
					// Only a reply that Tools.isResultOk accepts is parsed; its "resultInfo" field
					// is the charge passed to Pingpp, and a malformed body shows the
					// voucher-failure toast.
					if (Tools.isResultOk(responseInfo.result)) {
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							//调起ping++支付界面
							startPingppPayment(jsonObject.optString("resultInfo"));
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("获取支付凭证失败，请稍后再试");
						}
					}
					else {
						showToast(Tools.getFailInfo(responseInfo.result));
					}
				}
			});
		}
		
	}
	
	private void toggleSubmitting(boolean submitting){
		if(submitting){
			showProgressDialog("提交中...");
		}
		else{
			dismissSubmitDialog();
		}
	}
	
	private void startPingppPayment(String charge){
		Pingpp.createPayment(getCurrentActivity(), charge);
	}
	
	/**
	 * Creates the dialog once and reuses it. It is non-cancelable, so the user cannot dismiss it
	 * while a request runs.
	 */
	private void showProgressDialog(String message){
		if(progressDialog == null){
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}
	
	/**
	 * Request code 0 routes the completion screen's result to the second branch of
	 * onActivityResult.
	 */
	private void openPayComplete(String result){
		Intent intent = new Intent();
		intent.setClass(getCurrentActivity(), PayCompleteActivity.class);
		intent.putExtra("payResult", result);
		startActivityForResult(intent, 0);
	}
	
	private void showAlertDialog(String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(getCurrentActivity());
		builder.setTitle(null);
		builder.setCancelable(false);
		builder.setPositiveButton("确定", null);
		builder.setMessage(message);
		builder.show();
	}

	/**
	 * Pingpp returns its outcome in the "pay_result" extra. On success it also posts
	 * RefreshVideoListEvent before opening the completion screen, and fail opens that screen too.
	 * Cancel only shows a toast. Invalid shows an install hint for the two app-based channels and
	 * does nothing for the third.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//支付页面返回处理
		if (requestCode == Pingpp.REQUEST_CODE_PAYMENT){
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getExtras().getString("pay_result");
				if("success".equals(result)){
					EventBus.getDefault().post(new RefreshVideoListEvent());
					openPayComplete(result);
				}
				else if("cancel".equals(result)){
					showToast("交易取消");
				}
				else if("fail".equals(result)){
					openPayComplete(result);
				}
				else if("invalid".equals(result)){
					if(ALIPAY_CHANNEL.equals(payChannel)){
						showAlertDialog("请先安装支付宝客户端后再试");
					}
					else if(WECHAT_CHANNEL.equals(payChannel)){
						showAlertDialog("请先安装微信客户端后再试");
					}
				}
			}
		}
		else if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		setResult(3);
		finish(); 
		super.onBackPressed();
	}

    /**
     * payType must be read before loadOrderData, and initPayViews must find the views before
     * loadOrderData writes the total.
     */
    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_basic_online_pay_activity); 
        payType = getIntent().getIntExtra("type",0);
        initViews();
        setTitleText("在线支付");
        setProgressVisible(false);
        initPayViews();
        loadOrderData(savedInstanceState);
    } 
}
