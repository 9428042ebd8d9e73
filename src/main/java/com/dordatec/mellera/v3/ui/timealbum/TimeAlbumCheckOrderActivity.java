/*
 * Drives the order-confirmation screen for a time album product. It shows the product from the
 * intent, loads the default receiving address and the usable coupons, and recomputes the total
 * whenever the count or the coupon changes. Committing either submits the selected photo paths
 * directly, or first uploads each path in pathList: it builds object keys, asks the server for one
 * upload URL per key, then PUTs the files one after another. Upload progress and outcome reach
 * handleMessage as messages, and on success it joins the uploaded names into the order and calls
 * submitOrder, then createOrder. A one-minute timer reveals the cancel button after three minutes
 * of uploading, and the payment screens report back through onActivityResult, which then closes
 * this screen.
 */
package com.dordatec.mellera.v3.ui.timealbum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.bean.album.timealbum.ChoosePhoto;
import com.dordatec.mellera.v3.bean.album.timealbum.TimeAlbumOrder;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.coupon.Coupon;
import com.dordatec.mellera.v3.bean.score.ReceivingAddress;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.CheckUtils;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.ListUtils;
import com.dordatec.mellera.v3.tools.OSSUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.score.ScoreAddressEditActivity;
import com.dordatec.mellera.v3.ui.score.ScoreReceiverAddressListActivity;
import com.dordatec.mellera.v3.ui.user.coupon.CouponUseActivity;
import com.dordatec.mellera.v3.ui.user.mycustomservice.OnlinePayActivity;
import com.dordatec.mellera.v3.ui.user.mycustomservice.PayCompleteActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.FileUploadEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：时光相册确认订单页面<br>
 */
public class TimeAlbumCheckOrderActivity extends BaseActivity {

    /**
     * Message what values handled in handleMessage: TYPE_SUCCESS is sent once every file has
     * uploaded, and TYPE_FAILURE when a URL request or an upload fails. A third value, 3, carries
     * upload progress.
     */
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_FAILURE = 2;

    /**
     * Request code passed to both PayCompleteActivity and OnlinePayActivity, so that
     * onActivityResult can close this screen when either of them returns.
     */
    private static final int REQUEST_CODE_PAY = 4;
    private static final int RESULT_OK_CODE = 1;
    /**
     * Used as the request code when opening the address editor, and matched by case 0 in
     * onActivityResult.
     */
    private static final int RESULT_NONE_CODE = 0;


    private RelativeLayout mainLayout;
    private LinearLayout defaultAddressLayout;
    private RelativeLayout bottomLayout;
    private RelativeLayout addressLayout;
    private TextView receiverNameText;
    private TextView receiverPhoneText;
    private TextView receiverAddressText;
    private TextView noAddressText;

    private TextView commitButton;
    private TextView totalPriceText;

    private TextView decreaseButton;
    private TextView increaseButton;
    private EditText countEdit;

    private RelativeLayout couponLayout;
    private TextView couponCountText;
    private TextView couponStatusText;

    private ImageView packageLogoView;
    private TextView packageNameText;
    private TextView packagePriceText;
    private LinearLayout contentLayout;

    /**
     * Order read from the intent in initData. submitOrder later writes the count, final price,
     * coupon id, uploaded names and address into it, and createOrder reads them back as request
     * parameters.
     */
    private TimeAlbumOrder timeAlbumOrder;

    /**
     * Price of one unit, taken from the order's product; every total below is computed from it.
     */
    private double unitPrice;//商品单价
    /**
     * Set when submitOrder starts and cleared in createOrder's callbacks, so that repeated taps on
     * the commit button do not create several orders.
     */
    private boolean isSubmitting = false;//是否正在提交订单
    /**
     * Local paths passed in the intent. When this is null the commit button submits without
     * uploading; otherwise each non-empty path is uploaded first.
     */
    private List<String> pathList;
    /**
     * Address sent with the order. The commit button refuses to go on while this is null.
     */
    private ReceivingAddress receivingAddress;
    private DisplayImageOptions imageOptions;

    //压缩进度布局
    private RelativeLayout progressLayout2;//压缩，上传进度布局
    private ProgressBar progressBar4;
    private TextView progressText;//显示压缩上传进度文本
    private TextView progressHintText;//显示提示文本
    private TextView cancelComposeButton;//取消压缩按钮

    /**
     * composeTask and composeTimer are created together in startComposeTimer and released together
     * in stopComposeTimer. composeElapsedMinutes counts the timer's ticks since the last
     * startUpload.
     */
    private ComposeTimerTask composeTask = null;//时光相册上传用
    private Timer composeTimer = null;
    private int composeElapsedMinutes = 0;//压缩已经消耗的时间（分钟）
    /**
     * Handle of the upload request currently in flight. Each uploadPhoto call replaces it, so the
     * cancel button stops only the latest request.
     */
    private HttpHandler<String> uploadHandler;

    /**
     * The three coupon fields are set from a coupon result in onActivityResult and are reset
     * together by updateCouponStatus when the order amount drops below couponCondition. An empty
     * couponId means no coupon is applied.
     */
    private String couponId = "";//优惠券id
    private double couponPrice = 0.0d;//使用优惠券的价格
    private double couponCondition = 0.0d;//使用优惠券的条件
    /**
     * Coupons returned by requestCouponList, refreshed on every onResume. updateCouponCount counts
     * those whose condition the current amount meets.
     */
    private List<Coupon> coupons;

    //1表示弹起，0表示收起
    private int keyboardState = 0;

    //选择份数
    private int selectedCount = 0;

    //图片上传
    private int uploadedCount;
    /**
     * uploadedCount is both the number of files finished and the index of the next file to upload.
     * uploadFiles holds one entry per non-empty path, in pathList order.
     */
    private List<UploadFile> uploadFiles;
    /**
     * Comma-joined storage names of the uploaded files. Empty means nothing has been uploaded yet,
     * which makes the commit button start an upload instead of resubmitting.
     */
    private String uploadedNames;

    /**
     * 更新可用优惠券的数目
     */
    private void updateCouponCount() {
        // Counts coupons whose use condition is at most the undiscounted amount. For example, with
        // an amount of 59.7 and conditions of 50 and 100, one coupon qualifies and the text
        // becomes "1张可用". A null or empty list shows "无可用".
        double amount = getOrderAmount();
        int size = 0;
        if (coupons != null && coupons.size() > 0) {
            for (Coupon coupon : coupons) {
                if (coupon.getUseConditionAmount() <= amount) {
                    size++;
                }
            }
        }
        if (size == 0) {
            couponCountText.setText("无可用");
        } else {
            couponCountText.setText(size
                    + "张可用");
        }
    }

    /**
     * 更新使用优惠券的金额
     */
    private void updateCouponStatus() {
        double amount = getOrderAmount();
        // A zero price or an empty id means no coupon is applied, so the gray "未使用" state is
        // shown.
        if (couponPrice == 0 || StringUtil.isEmpty(couponId)) {

            couponStatusText.setText("未使用");
            couponStatusText.setTextColor(getCurrentActivity()
                    .getResources()
                    .getColor(R.color.common_little_gray_text));
        } else {
            //更新金额时，检测使用的优惠券是否合法
            if (amount >= couponCondition) {

                // The saved coupon still qualifies. The price is cast to int, so a price of 5.5
                // would show as "已抵用5元".
                couponStatusText.setText("已抵用"
                        + (int) couponPrice + "元");
                couponStatusText.setTextColor(getCurrentActivity()
                        .getResources()
                        .getColor(R.color.common_black_text));
            } else {
                // The amount has fallen below the coupon's condition, for example after the count
                // was lowered, so the coupon is dropped. The field resets below also remove it
                // from later totals and from the submitted order.
                couponStatusText.setText("未使用");
                couponStatusText.setTextColor(getCurrentActivity()
                        .getResources()
                        .getColor(R.color.common_little_gray_text));

                couponPrice = 0;
                couponId = "";
                couponCondition = 0;
            }
        }
    }

    /**
     * 查询默认地址
     */
    private void queryDefaultAddress() {
        // Without a network connection no request is made; only the progress indicator is hidden
        // and the address views stay as they are.
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            setProgressVisible(false);
        } else {
            HashMap<String, Object> params = new HashMap<String, Object>();
            // Requests the address list with isDefault set to 0 and takes the first returned entry
            // as the receiving address.
            params.put("isDefault", 0);
            AppRequestManager.getInstance(getCurrentActivity()).getAddressList(params, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    // Callbacks can arrive after the activity has started finishing; returning
                    // early avoids touching its views at that point.
                    if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                        return;
                    }
                    setProgressVisible(false);
                    addressLayout.setVisibility(View.GONE);
                    noAddressText.setVisibility(View.VISIBLE);
                    Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                        return;
                    }
                    setProgressVisible(false);
                    if (arg0 != null) {
                        ConnResult<ArrayList<ReceivingAddress>> result = JsonParseUtil.getReceiverAddressList(arg0.result, 0);
                        if (result != null) {
                            // A result code of 0 means success. Any other code shows the server's
                            // failInfo and falls back to the no-address prompt.
                            if (result.getResultCode() == 0) {
                                ArrayList<ReceivingAddress> addresses = result.getResultData();
                                if (addresses != null && addresses.size() > 0) {
                                    // Only the first returned address is used; the rest are
                                    // ignored.
                                    receivingAddress = addresses.get(0);
                                    showAddress();
                                } else {
                                    addressLayout.setVisibility(View.GONE);
                                    noAddressText.setVisibility(View.VISIBLE);
                                }
                            } else {
                                Constants.showToastText((Context) getCurrentActivity(), result.getFailInfo());
                                addressLayout.setVisibility(View.GONE);
                                noAddressText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 更新价格
     */
    private void updateCount(int count) {
        // A count of 0 is ignored, so the previous count and totals stay.
        if (count == 0) {
            return;
        }
        // Repeating the current count does nothing. The order of the calls matters:
        // updateCouponStatus runs first because it may clear a coupon the new amount no longer
        // qualifies for, and updatePriceText must then see couponPrice already reset.
        if (selectedCount != count) {
            selectedCount = count;
            updateCouponStatus();
            updatePriceText(count);
            updateCouponCount();
        }
    }

    /**
     * 上传原图
     */
    private void uploadPhoto(final UploadFile uploadFile) {

        // Uploads one file as the raw body of a PUT to its pre-fetched URL, with a JPEG content
        // type. Each success starts the next file, so files go strictly one at a time, in list
        // order.
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "image/jpg");
        FileUploadEntity entity = new FileUploadEntity(new File(uploadFile.getPicPath()), "image/jpg");
        params.setBodyEntity(entity);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.configRequestThreadPoolSize(20);
        // The socket and connection timeouts are both 150 seconds, given in milliseconds.
        httpUtils.configSoTimeout(150 * 1000);
        httpUtils.configTimeout(150 * 1000);
        uploadHandler = httpUtils.send(HttpRequest.HttpMethod.PUT,
                uploadFile.getPicUploadUrl(),
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Any failure stops the chain: onUploadFailed clears the list and sends
                        // TYPE_FAILURE, and the remaining files are not tried.
                        onUploadFailed();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // uploadedCount is incremented before the progress message is built, so
                        // arg1 is the number of files finished, for example 1 after the first
                        // file.
                        uploadedCount++;
                        Message message = handler.obtainMessage();
                        message.what = 3;
                        message.arg1 = uploadedCount;
                        handler.sendMessage(message);
                        int count = uploadFiles.size();
                        if (uploadedCount < count) { // 上传下一张图片
                            uploadPhoto(uploadFiles.get(uploadedCount));
                        } else {
                            Log.i( "json", "图片上传成功通知" );
                            // After the last file, handleMessage is told to join the names and
                            // submit the order.
                            handler.sendEmptyMessage(TYPE_SUCCESS);
                        }
                    }
                });

    }

    /**
     * 展示地址信息
     */
    private void showAddress() {
        // Requires receivingAddress to be non-null. The province, city, area and detail strings
        // are joined without separators into the address format string.
        addressLayout.setVisibility(View.VISIBLE);
        noAddressText.setVisibility(View.GONE);
        receiverNameText.setText(String.format(getResources().getString(R.string.score_order_receiver), receivingAddress.getName()));
        receiverPhoneText.setText(receivingAddress.getPhone());
        String address = String.format(getResources().getString(R.string.score_order_address),
                receivingAddress.getProvince() + receivingAddress.getCity() + receivingAddress.getArea() + receivingAddress.getDetail());
        receiverAddressText.setText(address);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_logo, 0, ImageScaleType.EXACTLY);
        // The order must arrive as a serializable extra named timeAlbumOrder. Without it the
        // product section stays hidden and no count is applied here, so the total is not filled
        // in.
        timeAlbumOrder = (TimeAlbumOrder) getIntent().getSerializableExtra("timeAlbumOrder");
        if (timeAlbumOrder != null) {
            unitPrice = timeAlbumOrder.getProduct().getPrice();
            contentLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), timeAlbumOrder.getProduct().getThumbnailUrl()), packageLogoView, imageOptions);
            packageNameText.setText(timeAlbumOrder.getProduct().getProductName());
            packagePriceText.setText(timeAlbumOrder.getProduct().getPriceText());
            // Applies the order's quantity through updateCount, which fills the total and coupon
            // views for the first time.
            updateCount(timeAlbumOrder.getQuantity());
        }
        commitButton.setText(getResources().getString(R.string.btn_ok));
    }

    /**
     * Runs on the Timer's own thread once a minute and posts its work through handler, so the
     * counter update and the view change happen on the handler's thread. From the third tick on,
     * three minutes into an upload, the cancel button is shown.
     */
    public class ComposeTimerTask extends TimerTask {
        @Override
        public void run() {
            handler.post(new Runnable() {
                public void run() {
                    composeElapsedMinutes++;
                    if (composeElapsedMinutes >= 3) {
                        cancelComposeButton.setVisibility(View.VISIBLE);
                    } else {
                        cancelComposeButton.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * 设置数量同时添加监听
     *
     * @param count
     */
    private void setCountAndWatch(String count) {
        // The text is set before the watcher is added, so this setText is not seen by
        // countWatcher.
        countEdit.setText(count);
        countEdit.addTextChangedListener(countWatcher);
    }

    private TextWatcher countWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Normalizes the typed count: leading zeros are removed, so "007" becomes "7", and a
            // text that is empty or all zeros becomes "1".
            String str = s.toString();
            int length = s.toString().length();
            //解决输入0开头再后面仍能够输入数字,小于1不能输入
            if (CheckUtils.startsWithZero(str)) {
                String replaceAll = str.replaceFirst("0*", "");
                if (StringUtil.isEmpty(replaceAll)) {
                    countEdit.setText("1");
                } else {
                    // The watcher is detached before the text is rewritten, so this edit does not
                    // re-enter afterTextChanged; setCountAndWatch attaches it again.
                    countEdit.removeTextChangedListener(this);
                    setCountAndWatch(replaceAll);
                }
            }

            if (StringUtil.isEmpty(str) || (length == 1 && str.equals("0"))) {
                countEdit.setText("1");
            }
            // The count is parsed from the text as it was before the rewrite. Integer.valueOf
            // still reads "007" as 7, so updateCount gets the stripped value; an empty text is
            // skipped.
            if (StringUtil.isNotEmpty(str)) {
                int count = Integer.valueOf(str);
                updateCount(count);
            }
        }
    };

    /**
     * 添加监听器
     */
    private void bindListeners() {
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An order cannot be placed without an address, so the toast asks the user to
                // create a default one.
                if (receivingAddress == null) {
                    Constants.showToastText((Context) TimeAlbumCheckOrderActivity.this, "请创建默认收货地址！");
                    return;
                }

                if (timeAlbumOrder != null) {
                    // There are three paths. If names have already been uploaded, this is a retry
                    // that submits again without re-uploading. If there is no pathList, the
                    // selected photo paths are joined and submitted directly. Otherwise the files
                    // are uploaded first and submission follows from handleMessage.
                    if (StringUtil.isEmpty(uploadedNames)) {//名字列表为空
                        if (pathList == null) {
                            uploadedNames = getPhotoPathString();
                            submitOrder();
                        } else {//开始上传文件
                            startUpload();
                        }

                    } else {
                        submitOrder();
                    }
                }
            }
        });
        noAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TimeAlbumCheckOrderActivity.this, ScoreAddressEditActivity.class);
                intent.putExtra("from", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The address editor's result comes back with request code 0, where
                // onActivityResult reads the new address.
                startActivityForResult(intent, RESULT_NONE_CODE);
            }
        });
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TimeAlbumCheckOrderActivity.this, ScoreReceiverAddressListActivity.class);
                intent.putExtra("isShowChoose", true);
                // Reads receivingAddress's id, so receivingAddress must be set when this layout is
                // tapped. The chosen address returns under request code 3.
                intent.putExtra("address_id", receivingAddress.getAddressId());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 3);
            }
        });

        decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus button stops at 1 and the plus button at 999. Both write the new text
                // and apply the count directly through updateCount.
                int count = getCount();
                if (count == 1) {
                    return;
                } else {
                    countEdit.setText((count - 1) + "");
                    updateCount(count - 1);
                }
            }
        });
        increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = getCount();
                if (count == 999) {
                    return;
                } else {
                    countEdit.setText((count + 1) + "");
                    updateCount(count + 1);
                }
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the minute timer before leaving, so its task no longer posts to handler.
                stopComposeTimer();
                finish();
            }
        });
        // The empty listener makes the progress overlay consume taps, so the views beneath it
        // cannot be used during an upload.
        progressLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        cancelComposeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling hides the overlay, stops the timer and cancels the in-flight upload
                // if it is still running.
                if (progressLayout2 != null) {
                    progressLayout2.setVisibility(View.GONE);
                }
                stopComposeTimer();
                if (uploadHandler != null && !uploadHandler.isCancelled()) {
                    uploadHandler.cancel();
                }
            }
        });
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the undiscounted amount and the current coupon id to the coupon picker.
                CouponUseActivity.start(getCurrentActivity(), 3,
                        getOrderAmount(), couponId);
            }
        });
        //获取屏幕可用高度
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The difference between the root view's height and this layout's height, in
                // pixels, is taken as the keyboard's height; above 100 the keyboard counts as
                // shown. keyboardState makes sure each change is handled only once.
                int result = mainLayout.getRootView().getHeight() - mainLayout.getHeight();
                DebugLog.logInfo("键盘弹出状态", "detailMainRL.getRootView().getHeight() = " + mainLayout
                        .getRootView().getHeight());
                DebugLog.logInfo("键盘弹出状态", "detailMainRL.getHeight() = " + mainLayout.getHeight());
                if (result > 100) {
                    //弹出状态
                    if (keyboardState == 0) {
                        DebugLog.logInfo("键盘弹出状态", "弹出");
                        //底部线性布局隐藏
                        keyboardState = 1;
                        // Hides the bottom bar while the keyboard is up.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bottomLayout.setVisibility(View.GONE);
                            }
                        });
                    }

                } else {

                    if (keyboardState == 1) {
                        //收起状态
                        DebugLog.logInfo("键盘弹出状态", "收起");
                        keyboardState = 0;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //底部线性布局显示

                                bottomLayout.setVisibility(View.VISIBLE);
                                // When the keyboard closes, the typed count is normalized the same
                                // way as in countWatcher: "010" becomes "10" and "" becomes "1".
                                String count = countEdit.getText().toString();
                                //解决输入0开头再后面仍能够输入数字,小于1不能输入
                                if (CheckUtils.startsWithZero(count)) {
                                    String replaceAll = count.replaceFirst("0*", "");
                                    if (StringUtil.isEmpty(replaceAll)) {
                                        countEdit.setText("1");
                                    } else {
                                        countEdit.setText(replaceAll);
                                    }
                                }


                                if (StringUtil.isEmpty(count)) {
                                    countEdit.setText("1");
                                }
                                // Reads the text again after the rewrites above, so the parsed
                                // count is the cleaned value.
                                String numberStr = countEdit.getText().toString();
                                if (StringUtil.isNotEmpty(numberStr)) {
                                    int number = Integer.valueOf(numberStr);
                                    updateCount(number);
                                }
                            }
                        });
                    }
                }
            }

        });
    }

    /**
     * 更新合计价格文本
     *
     * @param count
     */
    private void updatePriceText(int count) {
        // Works in hundredths to subtract the coupon, then floors the result at zero. For example,
        // a unit price of 19.9, a count of 2 and a coupon of 5 give 3980 - 500 = 3480, shown as
        // 34.8 through Tools.formatDecimal.
        double amount = unitPrice * 100d * count;
        double couponAmount = couponPrice * 100d;

        amount -= couponAmount;
        if (amount < 0) {
            amount = 0;
        }
        totalPriceText.setText(StringUtil.buildColoredText("合计：", (Tools.formatDecimal(amount / 100d)) + "元",
                getResources()
                        .getColor(R.color.score_orange)));
    }

    /**
     * 更新上传进度
     *
     * @param progress
     */
    private void updateProgress(int progress) {
        // The same value drives both the bar's progress and the percentage text.
        progressBar4.setProgress(progress);
        progressText.setText(progress + "%");
    }

    /**
     * 获取订单数量
     *
     * @return
     */
    private int getCount() {
        // An empty field is treated as 1 and written back, so reading the count can change the
        // EditText.
        int count = 0;
        if (StringUtil.isEmpty(countEdit.getText().toString())) {
            countEdit.setText("1");
            count = 1;
        } else {
            count = Integer.valueOf(countEdit.getText().toString());
        }
        return count;

    }

    /**
     * 获取订单总金额（未减去优惠券）
     *
     * @return
     */
    private double getOrderAmount() {
        double result = 0;
        // Undiscounted total for the current count, for example 19.9 * 100 * 3 / 100 = 59.7. This
        // is the amount compared against coupon conditions.
        double buyPrice = unitPrice * 100;
        result = getCount() * buyPrice;
        return result / 100;
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Guarded by isSubmitting, so only one submission runs at a time.
        if (!isSubmitting) {
            isSubmitting = true;
            if (StringUtil.isEmpty(uploadedNames)) {
                showToast("文件上传失败");
            } else {
                // The order's orderStatus field carries the uploaded names and its shareUrl field
                // carries the coupon id; createOrder reads them back as compoundPhotoUrl and
                // couponId.
                timeAlbumOrder.setOrderStatus(uploadedNames);
                int buyCount = getCount();
                timeAlbumOrder.setQuantity(buyCount);
                // Uses the same arithmetic as updatePriceText. For example, a unit price of 10, a
                // count of 3 and a coupon of 5 give (3000 - 500) / 100 = 25; a coupon larger than
                // the total yields 0.
                double actualAmount = unitPrice * 100;
                double orderAmount = buyCount * actualAmount;
                orderAmount -= couponPrice * 100;
                orderAmount = orderAmount / 100;
                if (orderAmount <= 0) {
                    orderAmount = 0;
                }

                timeAlbumOrder.setPrice(orderAmount);
                timeAlbumOrder.setShareUrl(couponId);
                timeAlbumOrder.setAddress(receivingAddress);
                createOrder();
            }
        }
    }

    /**
     * 创建订单
     */
    private void createOrder() {
        // Sends the paid amount converted by AppCommonUtil.toCents, along with the unit price,
        // count, product details, uploaded names and address id. The template fields are added
        // only when the order has a product package.
        showLoadingDialog("生成订单中", false, null);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("couponId", timeAlbumOrder.getShareUrl());// 优惠券ID
        params.put("amount", AppCommonUtil.toCents(timeAlbumOrder.getPrice()));// 用户支付的金额
        params.put("price", timeAlbumOrder.getProduct().getPrice());// 单价
        params.put("num", timeAlbumOrder.getQuantity());// 数量
        params.put("albumName", timeAlbumOrder.getProduct().getProductName());
        if (timeAlbumOrder.getProductPackage() != null) {
            params.put("modelId", timeAlbumOrder.getProductPackage().getPackageId());// 模板ID
            params.put("modelName", timeAlbumOrder.getProductPackage().getTemplateName());// 模板名字
        }
        params.put("thumbPicUrl", timeAlbumOrder.getProduct().getThumbnailUrl());
        params.put("compoundPhotoUrl", timeAlbumOrder.getOrderStatus());// 合成照片URL
        params.put("addressId", timeAlbumOrder.getAddress().getAddressId());// 快递地址ID

        AppRequestManager.getInstance(getCurrentActivity()).createTimeOrder(params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                    return;
                }
                dismissLoadingDialog();
                // Clearing isSubmitting lets the user tap commit again after a failure.
                isSubmitting = false;
                Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                    return;
                }
                if (arg0 != null) {
                    DebugLog.logInfo("requestCreateTimeAlbumOrder", "requestCreateTimeAlbumOrder---" + arg0.result);
                    try {
                        JSONObject jsonObject = new JSONObject(arg0.result);
                        int resultNum = JsonParseUtilBase.getIntOr(jsonObject, "result", -1);
                        // On success, resultInfo is passed to the online payment screen. An order
                        // whose price is 0 or less after the coupon skips payment and goes
                        // straight to the completion screen. Both screens are opened with
                        // REQUEST_CODE_PAY.
                        if (resultNum == 0) {
                            String resultInfo = JsonParseUtilBase.getStringOrEmpty(jsonObject, "resultInfo");
                            if (timeAlbumOrder.getPrice() <= 0) {
                                PayCompleteActivity.startPayComplete(getCurrentActivity(), REQUEST_CODE_PAY);
                            } else {
                                OnlinePayActivity.startOnlinePayment(getCurrentActivity(), resultInfo, AppCommonUtil.toCents(timeAlbumOrder.getPrice()), REQUEST_CODE_PAY);
                            }
                        } else {
                            showToast(JsonParseUtilBase.getStringOrEmpty(jsonObject, "failInfo"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Constants.showToastRes(getCurrentActivity(), R.string.toast_parse_error);
                    }
                }
                // Runs for every response that reaches this point, including parse errors and
                // server failures, so the dialog closes and commit becomes usable again.
                dismissLoadingDialog();
                isSubmitting = false;
            }
        });
    }

    /**
     * 开始上传文件
     */
    private void startUpload() {
        // Resets the elapsed-minute count and restarts the timer, then shows the overlay with the
        // cancel button hidden and the bar at 58. After that it builds one UploadFile per
        // non-empty path.
        composeElapsedMinutes = 0;
        startComposeTimer();
        progressLayout2.setVisibility(View.VISIBLE);
        cancelComposeButton.setVisibility(View.GONE);
        updateProgress(58);
        progressHintText.setText("正在火速上传中，请耐心等待！");
        uploadFiles = new ArrayList<UploadFile>();
        for (int i = 0; i < pathList.size(); i++) {
            if (StringUtil.isNotEmpty(pathList.get(i))) {
                UploadFile file = new UploadFile();
                String fill = "";
                // Group numbers are three digits for up to 99 paths: index 0 gives "001" and index
                // 9 gives "010".
                if (i + 1 > 9) {
                    fill = "0";
                } else {
                    fill = "00";
                }
                String groupNo = fill + (i + 1);
                OSSUtils.getInstance();
                // The object key comes from OSSUtils.buildObjectKey, using the "/TimeAlbum"
                // prefix, the current user's account and the group number. It becomes the file's
                // name and is later used to look up the file's upload URL.
                file.setFileName(OSSUtils.buildObjectKey("/TimeAlbum",
                        UserInfo.getCurrentUser().getAccount(),
                        groupNo));
                file.setPicPath(pathList.get(i));
                file.setUploadStatus(1);
                file.setType(0);
                uploadFiles.add(file);
            } else {
                // An empty path is skipped with a toast, so uploadFiles can end up shorter than
                // pathList.
                showToast("生成图片失败");
            }

        }
        fetchUploadUrls();
    }

    private void fetchUploadUrls() {
        // Asks the server for upload URLs for all files in one request, and only when the list
        // holds exactly 21 entries. The first upload starts only after every URL has been
        // assigned.
        if (uploadFiles.size() == 21) {
            AppRequestManager
                .getInstance(getCurrentActivity())
                .requestPictureUrls(uploadFiles,
                    new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(
                                ResponseInfo<String> arg0) {
                            Log.i("onSuccess", "获取上传地址成功");
                            // Tools.isResultOk decides success. On a JSON error or a non-OK
                            // result, the user sees a toast and onUploadFailed ends the upload.
                            if (Tools.isResultOk(arg0.result)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(
                                            arg0.result);
                                    // resultInfo is keyed by each file's fileName (its storage
                                    // path), and the value is that file's upload URL. Files with
                                    // an empty fileName keep no URL.
                                    JSONObject result = jsonObject.optJSONObject("resultInfo");
                                    Log.i("onSuccess", "开始上传第一张图片");
                                    int len = uploadFiles.size();
                                    for (int i = 0; i < len; i++) {
                                        UploadFile file = uploadFiles.get(i);
                                        if (!TextUtils.isEmpty(file.getFileName())) {
                                            String url = result.optString(file.getFileName());
                                            file.setPicUploadUrl(url);
                                        }
                                    }
                                    // Resets the counter so the chain in uploadPhoto starts from
                                    // the first file.
                                    uploadedCount = 0;
                                    try {
                                        uploadPhoto(uploadFiles
                                                .get(uploadedCount));//第一张上传
                                    } catch (OutOfMemoryError e) {
                                        // An OutOfMemoryError while starting the first upload is
                                        // only logged; no failure message is sent.
                                        DebugLog.logError("uploadOrgPhoto", "OutOfMemoryError");
                                        e.printStackTrace();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    showToast("上传地址获取失败，请稍后再试");
                                    onUploadFailed();
                                }
                            } else {
                                showToast("上传地址获取失败，请稍后再试");
                                onUploadFailed();
                            }

                        }

                        @Override
                        public void onFailure(HttpException arg0,
                                              String arg1) {
                            // A failed URL request ends the upload in the same way as a failed
                            // file.
                            onUploadFailed();
                        }

                    });
        }
    }

    private void onUploadFailed() {
        // Clearing the list means a later commit builds it again from pathList in startUpload.
        if (uploadFiles != null) {
            uploadFiles.clear();
        }
        handler.sendEmptyMessage(TYPE_FAILURE);
    }

    private String getPhotoPathString() {
        // Joins the static ChoosePhoto.selectedPhotos list with ListUtils.join.
        return ListUtils.join(ChoosePhoto.selectedPhotos);
    }

    private String joinUploadedNames() {
        StringBuffer buffer = new StringBuffer();
        // Reads each entry's fileName, which is the object key set in startUpload.
        for (int i = 0; i < uploadFiles.size(); i++) {
            UploadFile uploadFile = uploadFiles.get(i);
            DebugLog.logError("------------------" + i, uploadFile.getFileName());
            buffer.append(uploadFile.getFileName() + ",");
        }
        // Joins file names with commas and drops the trailing comma, e.g. "a,b," becomes "a,b". An
        // empty list gives "".
        return buffer.toString().endsWith(",") ? buffer.toString()
                .substring(0, buffer.length() - 1) : buffer.toString();
    }

    /**
     * Binds every view field. onCreate calls this before bindListeners and initData, which use
     * these fields. The address block and the bottom bar both start visible.
     */
    private void initView() {
        initViews();
        setTitleText("确认订单");

        //控件初始化

        mainLayout = (RelativeLayout) findViewById(R.id.id_main_rl);
        defaultAddressLayout = (LinearLayout) findViewById(R.id.default_address);
        bottomLayout = (RelativeLayout) findViewById(R.id.id_bottomview);
        addressLayout = (RelativeLayout) findViewById(R.id.id_address_ll);
        receiverNameText = (TextView) findViewById(R.id.id_receiver_name);
        receiverPhoneText = (TextView) findViewById(R.id.id_receiver_phone);
        receiverAddressText = (TextView) findViewById(R.id.id_receiver_address);
        noAddressText = (TextView) findViewById(R.id.id_no_address);

        commitButton = (TextView) findViewById(R.id.id_commit);
        totalPriceText = (TextView) findViewById(R.id.id_score_num);

        decreaseButton = (TextView) findViewById(R.id.id_sub);
        increaseButton = (TextView) findViewById(R.id.id_add);
        countEdit = (EditText) findViewById(R.id.id_number);

        couponLayout = (RelativeLayout) findViewById(R.id.id_coupon_rl);
        couponCountText = (TextView) findViewById(R.id.id_coupon_num);
        couponStatusText = (TextView) findViewById(R.id.id_coupon_status);

        packageLogoView = (ImageView) findViewById(R.id.id_package_logo);
        packageNameText = (TextView) findViewById(R.id.id_package_name);
        packagePriceText = (TextView) findViewById(R.id.id_package_price);
        contentLayout = (LinearLayout) findViewById(R.id.id_content_ll);
        defaultAddressLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);

        progressLayout2 = (RelativeLayout) findViewById(R.id.id_progress_view);
        progressBar4 = (ProgressBar) findViewById(R.id.id_progressBar);
        progressText = (TextView) findViewById(R.id.id_progress_text);
        progressHintText = (TextView) findViewById(R.id.id_text);
        cancelComposeButton = (TextView) findViewById(R.id.id_cancel_compose);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // On TYPE_SUCCESS this hides the overlay, stops the timer, stores the joined names,
        // deletes Constants.cropImgDirPath on a background thread and submits the order. On
        // TYPE_FAILURE it hides the overlay and stops the timer. On 3 it advances the bar.
        switch (msg.what) {
            case TYPE_SUCCESS:
                if (progressLayout2 != null) {
                    progressLayout2.setVisibility(View.GONE);
                }
                stopComposeTimer();
                showToast("文件上传成功");
                uploadedNames = joinUploadedNames();
                // The directory is deleted off the main thread, and submitOrder does not wait for
                // the deletion to finish.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Tools.deletePath(Constants.cropImgDirPath);
                    }
                }).start();
                submitOrder();
                break;
            case TYPE_FAILURE:
                if (progressLayout2 != null) {
                    progressLayout2.setVisibility(View.GONE);
                }
                stopComposeTimer();
                showToast("文件上传失败");
                break;
            case 3:
                // Each finished file adds 2 to a base of 58. After the first file arg1 is 1,
                // giving (1 + 1) * 2 + 58 = 62.
                updateProgress(((msg.arg1 + 1) * 2) + 58);
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * 启动定时器
     */
    private void startComposeTimer() {
        // Any earlier task and timer are cancelled first, so at most one timer runs. The first
        // tick comes after 60 seconds and later ticks every 60 seconds.
        if (composeTask != null) {
            composeTask.cancel();
            composeTask = null;
            composeTimer.purge();
            composeTimer.cancel();
        }
        composeTimer = new Timer();
        composeTask = new ComposeTimerTask();
        composeTimer.schedule(composeTask, 60000, 60000);
    }

    /**
     * 关闭定时器
     */
    private void stopComposeTimer() {
        // Does nothing when no task exists. Otherwise it cancels both the task and the timer and
        // drops them, so a later startComposeTimer creates fresh ones.
        if (composeTask != null) {
            composeTask.cancel();
            composeTask = null;
            composeTimer.purge();
            composeTimer.cancel();
            composeTimer = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Switches on the result code first. RESULT_OK dispatches by request code; result code 3
        // matters only for the payment request, where it also closes the screen.
        switch (resultCode) {
            case RESULT_OK:
            switch (requestCode) {
                case 0: //添加地址，完成界面跳转
                    if (data != null) {
                        receivingAddress = (ReceivingAddress) data.getExtras().getSerializable("addressDetail");
                        showAddress();
                    }
                    break;
                case 3://选择地址，完成界面跳转
                    if (data != null) {
                        // "no_choose" defaults to true when absent, which shows the no-address
                        // prompt. Otherwise the chosen address replaces receivingAddress and is
                        // displayed.
                        if (data.getBooleanExtra("no_choose", true)) {
                            addressLayout.setVisibility(View.GONE);
                            noAddressText.setVisibility(View.VISIBLE);
                        } else {
                            receivingAddress = (ReceivingAddress) data.getExtras().getSerializable("addressDetail");
                            showAddress();
                        }
                    }
                    break;
                case REQUEST_CODE_PAY:
                    // Passes the payment screen's result code on to this activity's caller before
                    // finishing.
                    setResult(resultCode);
                    finish();
                    break;
                case 5:
                    // A coupon choice returns its price, condition and id. The total and the
                    // status are then refreshed, and the status check drops the coupon if the
                    // current amount does not meet its condition.
                    couponPrice = data.getDoubleExtra(
                            "couponPrice", 0);
                    couponCondition = data.getDoubleExtra(
                            "couponCondition", 0);
                    couponId = data.getStringExtra("couponId");
                    updatePriceText(getCount());
                    updateCouponStatus();
                    break;
            }
            break;
            case 3:
            if (requestCode == REQUEST_CODE_PAY) {
                setResult(resultCode);
                finish();
            }
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_album_check_order_layout);
        // pathList is read before the views are built. onCreate then binds the views, attaches
        // listeners, fills in product data and finally requests the default address; this order is
        // needed because each step uses fields that the previous steps set.
        pathList = getIntent().getStringArrayListExtra("pathList");
        adjustHeadHeight();
        initView();
        bindListeners();
        initData();
        queryDefaultAddress();
    }

    @Override
    protected void onDestroy() {
        // Removes every queued message and runnable, so upload results and timer posts are not
        // handled after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is always consumed, but the screen closes only while the progress overlay is
        // hidden, so an upload cannot be left by pressing back. Other keys return false without
        // reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (progressLayout2.getVisibility() != View.VISIBLE) {
                stopComposeTimer();
                finish();
            }
            result = true;
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The coupon list is fetched on every resume, including the first one and any return from
        // the coupon or payment screens.
        requestCouponList();
    }

    /**
     * 请求优惠券列表
     */
    private void requestCouponList() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // updateCouponCount later checks the returned coupons against the current order amount on
        // the device.
        params.put("type", 3);
        params.put("couponType", 0);
        params.put("amount", -1);
        AppRequestManager.getInstance( getCurrentActivity() ).getCanUsedCouponList( params,new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if ( getCurrentActivity() == null || getCurrentActivity().isFinishing() ) {
                    return;
                }
                if ( arg0 != null ) {
                    DebugLog.logInfo( "requestCouponUseList", "requestCouponUseList---" + arg0.result );
                    try {
                        JSONObject jsonObject = new JSONObject( arg0.result );
                        int result = JsonParseUtilBase.getIntOr( jsonObject, "result", -1 );
						if ( result == 0 ) {
							// The list is created once, then emptied and refilled, so coupons
							// always reflects the latest successful response.
							if ( coupons == null ) {
								coupons = new ArrayList<Coupon>();
							}
							if (!ListUtils.isEmpty(coupons)) {
								coupons.clear();
							}
							List<Coupon> list = Coupon.parseCouponsFromObject( jsonObject );
							if ( list != null  && list.size() > 0) {
								coupons.addAll( list );
							}
							updateCouponCount();
                        } else {
                            showToast( JsonParseUtilBase.getStringOrEmpty( jsonObject, "failInfo" ) );
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Constants.showToastRes( getCurrentActivity(), R.string.toast_parse_error );
                    }
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }
        });
    }
}
