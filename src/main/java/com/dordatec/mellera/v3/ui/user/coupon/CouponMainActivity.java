/*
 * Shows the coupon home screen with three equal-height entries. It also binds a typed coupon code
 * through a server request and fetches the pictures shown on the entries. onCreate sets the
 * layout, runs the base setup, wires the views in initContentViews and only then starts
 * loadCouponPhotos, whose callback writes into the image view fields assigned there. The confirm
 * view calls bindCoupon, and two of the entries open the coupon hall and the user's coupon list.
 * Both requests answer asynchronously through RequestCallBack, and each result is checked with
 * Tools.isResultOk before use.
 */
package com.dordatec.mellera.v3.ui.user.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.DeviceUtils;
import com.dordatec.mellera.v3.tools.DialogUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CouponMainActivity extends BaseActivity {

    private EditText inviteCodeEdit;
    private View getCouponLayout, myCouponLayout, addCouponLayout;
    private ImageView getCouponImg, myCouponImg, addCouponImg;
    private TextView confirmBindView;

    private void initContentViews() {
        inviteCodeEdit = (EditText) findViewById(R.id.input_invite_code_edittext);
        getCouponLayout = findViewById(R.id.get_coupon_layout);
        myCouponLayout = findViewById(R.id.my_coupon_layout);
        addCouponLayout = findViewById(R.id.add_coupon_layout);
        getCouponImg = (ImageView) findViewById(R.id.get_coupon_img);
        myCouponImg = (ImageView) findViewById(R.id.my_coupon_img);
        addCouponImg = (ImageView) findViewById(R.id.add_coupon_img);

        confirmBindView = (TextView) findViewById(R.id.confirm_bind);
        confirmBindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindCoupon();
            }
        });

        getCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getCurrentActivity(), CouponHallActivity.class);
                startActivity(intent);
            }
        });

        myCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getCurrentActivity(), MyCouponActivity.class);
                startActivity(intent);
            }
        });

        // Sizing runs last because it writes into the layout params of the three entry views found
        // above; before those lookups the fields are still null.
        adjustLayoutHeights();
    }


    // Splits the screen height left after the title bar, margins and status bar among the three entries
    private void adjustLayoutHeights() {
        // Example: on a 1280 px screen the title share is 1280 * 98 / 1280 = 98 px, 40dp at
        // density 2 is 80 px and a 50 px status bar leaves 1280 - 98 - 80 - 50 = 1052, so each
        // entry gets 1052 / 3 = 350 px after integer division. Multiplying before dividing keeps
        // the title share from truncating to zero.
        int height = (DeviceUtils.getScreenHeight(getCurrentActivity()) - DeviceUtils.getScreenHeight(getCurrentActivity()) * 98 / 1280 - DensityUtil.dip2px(getCurrentActivity(), 40.0F) - getStatusBarHeight()) / 3;
        // Writing the height straight into the existing params takes effect because this runs
        // inside onCreate, before the first layout pass.
        getCouponLayout.getLayoutParams().height = height;
        myCouponLayout.getLayoutParams().height = height;
        addCouponLayout.getLayoutParams().height = height;
    }

    /**
     * Looks up the platform status bar dimension by name; getIdentifier yields 0 when it is not
     * found, and then 0 is returned, so the height calculation subtracts nothing for it.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public void bindCoupon() {
        String couponCode = inviteCodeEdit.getText().toString();
        // TextUtils.isEmpty treats null and "" alike; either stops here with a toast and sends no
        // request, while a code of only spaces is still sent.
        if (TextUtils.isEmpty(couponCode)) {
            showToast("优惠券号码不能为空");
            return;
        }

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("couponCode", couponCode);

        AppRequestManager.postWithParams("app/creditMall/couponBind", paramsMap, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                DebugLog.logInfo("json", "积分商城异常 " + s);
                showToast("绑定失败，请稍后再试");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // On an OK result the field is cleared and a confirmation dialog opens; any other
                // result shows the server's failure text taken from Tools.getFailInfo.
                if (Tools.isResultOk(responseInfo.result)) {
                    inviteCodeEdit.setText(null);
                    DialogUtils.showCouponSuccessDialog(
                            getCurrentActivity(),
                            "提示", "绑定优惠券成功！", "知道了", null);
                } else {
                    showToast(Tools.getFailInfo(responseInfo.result));
                }
            }
        });
    }


    /**
     * Sends no parameters; failures are only logged, so the entry images keep whatever they showed
     * before.
     */
    public void loadCouponPhotos() {
        Map<String, Object> paramsMap = new HashMap<>();
        AppRequestManager.postWithParams("app/creditMall/getCouponPhoto", paramsMap, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                DebugLog.logInfo("json", "积分商城异常 " + s);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugLog.logInfo("json", "积分商城成功 " + responseInfo.result);
                if (Tools.isResultOk(responseInfo.result)) {
                    JSONObject jsonInfo = Tools.getResultObject(responseInfo.result);

                    // optString does not throw on a missing key, so each of the three values is
                    // always handed on to loadCouponPhoto.
                    String getCouponUrl = jsonInfo.optString("hallPhoto");
                    String myCouponUrl = jsonInfo.optString("myCouponPhoto");
                    String addCouponUrl = jsonInfo.optString("addCouponPhoto");

                    loadCouponPhoto(getCouponImg, getCouponUrl);
                    loadCouponPhoto(myCouponImg, myCouponUrl);
                    loadCouponPhoto(addCouponImg, addCouponUrl);

                }
            }
        });
    }

    /**
     * Display options for the entry pictures, rebuilt on every loadCouponPhoto call and read only
     * there.
     */
    DisplayImageOptions displayOptions;

    /**
     * Turns the server path into a full URL with AppCommonUtil.getImageUrl and lets the shared
     * ImageLoader fetch and show it in the given view asynchronously.
     */
    private void loadCouponPhoto(ImageView imageView, String imageUrl) {
        displayOptions = ImageLoderConfigUtils.createArgbDisplayOptions(R.drawable.common_mellera_5_4, 0,
                ImageScaleType.EXACTLY);

        ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), imageUrl), imageView, displayOptions);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_main_activity);

        initViews();

        setTitleText("优惠券");
        setProgressVisible(false);

        initContentViews();

        // Started after initContentViews because its callback writes into getCouponImg,
        // myCouponImg and addCouponImg.
        loadCouponPhotos();
    }
}
