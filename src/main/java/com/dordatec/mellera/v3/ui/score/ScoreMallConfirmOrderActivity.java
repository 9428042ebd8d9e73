/*
 * Shows the score mall's order confirmation screen and manages its receiving address. onCreate
 * inflates the layout, then initViews looks up the views and wires the click handlers.
 * loadDefaultAddress then asks the server for an address. A non-empty reply is drawn by
 * showAddress; an empty one shows the no-address prompt instead. Tapping the prompt opens the
 * address editor (request 0), and tapping the address block opens the address list (request 3).
 * onActivityResult reads the address each screen returns and redraws. The receivingAddress field
 * is shared by the network callback, the click handlers and the result handler.
 */
package com.dordatec.mellera.v3.ui.score;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.score.ReceivingAddress;
import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ScoreMallConfirmOrderActivity extends BaseActivity {
    private TextView productName;//产品名称
    private ImageView productPicture;//产品图片
    private TextView scoreView;//消耗积分
    private TextView typeFlagView;//标签
    private TextView couponCountView;//通用优惠券
    private TextView couponStatusView;//优惠券状态
    private LinearLayout defaultAddressLayout;

    private RelativeLayout bottomView;

    private RelativeLayout addressLayout;    //收件人信息
    private TextView receiverNameView;//收件人姓名
    private TextView receiverPhoneView;//手机号码
    private TextView receiverAddressView; //详细地址
    private TextView noAddressView;

    /**
     * Set from the first item of the server reply or from an address a child screen returns.
     * showAddress and the address-block click both read it.
     */
    private ReceivingAddress receivingAddress;

    private String extraStringOne;
    private String extraStringTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_mall_confirm_order_layout);

        // initViews must run first because the request callback writes into the views it looks up.
        initViews();
        loadDefaultAddress();
    }

    protected void initViews() {

        super.initViews();
        setProgressVisible(false);
        setTitleText("确认订单");

        productName = (TextView) findViewById(R.id.name);
        productPicture = (ImageView) findViewById(R.id.picture);
        scoreView = (TextView) findViewById(R.id.score);
        typeFlagView = (TextView) findViewById(R.id.type_flag);
        couponCountView = (TextView) findViewById(R.id.valid_coupon_num);
        couponStatusView = (TextView) findViewById(R.id.coupon_status);
        defaultAddressLayout = (LinearLayout) findViewById(R.id.default_address);
        bottomView = (RelativeLayout) findViewById(R.id.id_bottomview);

        addressLayout = (RelativeLayout) findViewById(R.id.id_address_ll);
        receiverNameView = (TextView) findViewById(R.id.id_receiver_name);
        receiverPhoneView = (TextView) findViewById(R.id.id_receiver_phone);
        receiverAddressView = (TextView) findViewById(R.id.id_receiver_address);
        noAddressView = (TextView) findViewById(R.id.id_no_address);

        // These two are shown whether or not an address loads; only the inner address block and
        // the no-address prompt are toggled afterwards.
        defaultAddressLayout.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);

        noAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getCurrentActivity(), ScoreAddressEditActivity.class);
                // Request code 0 here matches case 0 in onActivityResult, which expects the saved
                // address under "addressDetail".
                intent.putExtra("from", 1);
                // CLEAR_TOP together with SINGLE_TOP reuses an instance of the target already in
                // the task instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 0);
            }
        });

        addressLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getCurrentActivity(), ScoreReceiverAddressListActivity.class);
                // The list screen gets the current address id so it can mark the chosen entry;
                // request code 3 routes its result to case 3 in onActivityResult.
                intent.putExtra("isShowChoose", true);
                intent.putExtra("address_id", receivingAddress.getAddressId());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 3);
            }
        });

    }

    /**
     * 加载默认收货地址
     */
    private void loadDefaultAddress() {
        // Without a network the request is skipped and the address views stay as the layout
        // declares them.
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            setProgressVisible(false);
        } else {
            Map<String, Object> params = new HashMap<>();
            // The only parameter sent is isDefault; the reply is parsed with
            // getReceiverAddressList.
            params.put("isDefault", 0);
            AppRequestManager.postWithParams("app/scoreShop/addressCrud/query",
                    params, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String message) {
                    setProgressVisible(false);
                    showToastResource(R.string.toast_request_failed);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    // The progress indicator is hidden before any checks, so it also clears when
                    // the response or parse result is null, cases that otherwise change nothing on
                    // screen.
                    setProgressVisible(false);
                    if (responseInfo != null) {
                        ConnResult<ArrayList<ReceivingAddress>> result = JsonParseUtil
                                .getReceiverAddressList(responseInfo.result, 0);
                        if (result != null) {
                            if (result.getResultCode() == 0) { // 请求成功

                                ArrayList<ReceivingAddress> tempList = result.getResultData();
                                if (tempList != null && tempList.size() > 0) {
                                    // Only index 0 is used; a reply listing three addresses shows
                                    // just the first.
                                    receivingAddress = tempList.get(0);

                                    showAddress();
                                } else {
                                    addressLayout.setVisibility(View.GONE);
                                    noAddressView.setVisibility(View.VISIBLE);
                                }

                            } else {
                                // A non-zero result code shows the server's failure text and
                                // leaves the address views unchanged.
                                showToast(result.getFailInfo());
                            }
                        }

                    }
                }

            });
        }
    }

    private void showAddress()   {
        addressLayout.setVisibility(View.VISIBLE);
        noAddressView.setVisibility(View.GONE);
        // The receiver name is inserted into a format string resource. The address line below
        // joins province, city, area and detail with no separator, so parts "A", "B", "C", "D"
        // become "ABCD" before formatting.
        receiverNameView.setText(String.format(getResources().getString(R.string.score_order_receiver), receivingAddress.getName()));  //收件人
        receiverPhoneView.setText(receivingAddress.getPhone());    //收件人电话
        String ad1 = receivingAddress.getProvince() + receivingAddress.getCity() +
                receivingAddress.getArea() + receivingAddress.getDetail();
        String ad = String.format(getResources().getString(R.string.score_order_address), ad1);
        receiverAddressView.setText(ad);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Results other than RESULT_OK are ignored, so a cancelled child screen keeps the current
        // address.
        if (resultCode == RESULT_OK) {

            switch (requestCode) { // 判断requestCode
                case 0:
                    if (intent != null) {
                        receivingAddress = (ReceivingAddress) intent.getExtras().getSerializable("addressDetail");

                        showAddress();

                    }
                    break;
                case 3:

                    if (intent != null) {
                      // no_choose defaults to true when the extra is missing, so such a result
                      // hides the address block and shows the no-address prompt.
                      boolean  no_choose= intent.getBooleanExtra("no_choose",true);

                        if (no_choose) {
                            addressLayout.setVisibility(View.GONE);
                            noAddressView.setVisibility(View.VISIBLE);

                        } else {
                            // When an address was picked, the list screen returns it under the
                            // same "addressDetail" key the editor uses.
                            receivingAddress = (ReceivingAddress) intent
                                    .getExtras().getSerializable("addressDetail");

                            showAddress();
                        }

                    }
                    break;

            }
        }
        // super runs after the local handling so BaseActivity still receives every result.
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
