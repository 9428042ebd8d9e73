/*
 * Shows the bank card already bound to the current user and lets the user remove it. On creation
 * loadCardInfo posts a research request with the user identity from getRequestParams, and
 * showCardInfo fills the labels from resultInfo. The update control only asks the user to delete
 * first. Delete opens BoundCardDeleteDialog, and this activity, as its listener, starts deleteCard
 * when the positive button is pressed with a valid code. A successful delete marks the user as
 * unbound and hands over to BoundCardEditActivity, so the two screens swap depending on bind
 * state.
 */
package com.dordatec.mellera.v3.ui.user.boundmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.album.callback.OnAlbumDialogListener;
import com.dordatec.mellera.v3.ui.user.boundmanager.view.BoundCardDeleteDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class BoundCardManageActivity extends BaseActivity implements OnAlbumDialogListener {

    private TextView nameText;
    private TextView phoneText;
    private TextView cardNumText;
    private TextView bankNameText;
    private TextView deleteText;
    private TextView updateText;
    /**
     * A new dialog is created on every delete tap, and the listener methods act on the latest one.
     */
    private BoundCardDeleteDialog deleteDialog;

    // 银行卡信息
    private String accountName;
    /**
     * Copied from the research response and null until a load succeeds; showCardInfo is only
     * called after a successful load.
     */
    private String bankName;
    private String bankCard;
    /**
     * Stops deleteCard requests from overlapping. onPositiveClick sets it and both callbacks clear
     * it.
     */
    private boolean isDeleting;

    /**
     * Without a network no request is made and only the progress indicator is hidden, leaving the
     * labels empty.
     */
    private void loadCardInfo() {
        if (!ConnectionDetector.isNetworkAvailable(getCurrentActivity())) {
            setProgressVisible(false);
        } else {
            AppRequestManager.getInstance(getCurrentActivity()).postBankCard("research", getRequestParams(), new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    setProgressVisible(false);
                    Constants.showToastText(getCurrentActivity(), getString(R.string.toast_request_failed));
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    setProgressVisible(false);
                    if (responseInfo != null) {
                        DebugLog.logInfo("json", responseInfo.result);
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            // Only result 0 fills the fields; otherwise failInfo is shown and the
                            // previous values stay.
                            if (json.getInt("result") == 0) {
                                JSONObject resultInfo = json.optJSONObject("resultInfo");
                                accountName = resultInfo.optString("accountName");
                                bankName = resultInfo.optString("bankName");
                                bankCard = resultInfo.optString("bankCard");
                                showCardInfo();
                            } else {
                                Constants.showToastText(getCurrentActivity(), json.getString("failInfo"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Masks the phone as the edit screen does, keeping the first three characters and everything
     * from index 7 on. Only the last four card digits are shown: 1234567890123456 becomes 尾号3456.
     * A card shorter than four characters leaves the label unchanged.
     */
    private void showCardInfo() {
        String phone = UserInfo.getCurrentUser().getPhone();
        if (UserInfo.getCurrentUser().isPhoneVerified()) {
            this.phoneText.setText(phone.substring(0, 3) + "****" + phone.substring(7, phone.length()));
        }
        this.nameText.setText(accountName);
        if (StringUtil.isNotEmpty(bankCard) && bankCard.length() >= 4) {
            this.cardNumText.setText("尾号" + bankCard.substring(bankCard.length() - 4, bankCard.length()));
        }
        this.bankNameText.setText(bankName);
    }

    /**
     * Identity-only body shared by the research and delete requests. putOpt leaves out null
     * values, and schoolId and account are sent as strings.
     */
    private JSONObject getRequestParams() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("userType", UserInfo.getCurrentUser().getUserType()); // 用户类型
            json.putOpt("userId", UserInfo.getCurrentUser().getUserId()); // 用户id
            json.putOpt("schoolId", String.valueOf(UserInfo.getCurrentUser().getSchoolId())); // 学校id
            json.putOpt("imei", Constants.getHashedDeviceId()); // 请求方设备的imei号
            json.putOpt("account", String.valueOf(UserInfo.getCurrentUser().getAccount())); // 账号id
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private void setListeners() {
        this.deleteText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
        this.updateText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The card cannot be changed in place; the user has to delete it and bind again.
                Constants.showToastText(getCurrentActivity(), "请先删除已绑定的银行卡！");
            }
        });
    }

    /**
     * A new dialog is built for each tap and registered with this activity, which receives its
     * button clicks through OnAlbumDialogListener.
     */
    private void showDeleteDialog() {
        deleteDialog = new BoundCardDeleteDialog(getCurrentActivity());
        deleteDialog.setListener(this);
        deleteDialog.show();
    }

    protected void initViews() {
        super.initViews();
        setTitleText(getString(R.string.text_card_bound));
        this.nameText = (TextView)findViewById(R.id.id_name_tv);
        this.phoneText = (TextView)findViewById(R.id.id_phone_tv);
        this.cardNumText = (TextView)findViewById(R.id.id_card_num_tv);
        this.bankNameText = (TextView)findViewById(R.id.id_bank_name_tv);
        this.deleteText = (TextView)findViewById(R.id.id_delete);
        this.updateText = (TextView)findViewById(R.id.id_update);
    }

    /**
     * Tolerates a missing or already closed dialog, so both the cancel path and a successful
     * delete can call it.
     */
    private void dismissDeleteDialog() {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }

    /**
     * Posts the delete action. On result 0 the dialog closes, the user is marked unbound and the
     * edit screen replaces this one. A non-zero result shows failInfo and keeps the dialog open
     * for another try.
     */
    private void deleteCard() {
        showProgressShowDialog(true, "删除银行卡");
        AppRequestManager.getInstance(getCurrentActivity()).postBankCard("delete", getRequestParams(), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                showProgressShowDialog(false, "");
                isDeleting = false;
                Constants.showToastText(getCurrentActivity(), getString(R.string.toast_request_failed));
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                showProgressShowDialog(false, "");
                if (responseInfo != null) {
                    DebugLog.logInfo("json", responseInfo.result);
                    try {
                        JSONObject json = new JSONObject(responseInfo.result);
                        if (json.getInt("result") == 0) {
                            dismissDeleteDialog();
                            Constants.showToastText(getCurrentActivity(), "删除银行卡成功！");
                            UserInfo.getCurrentUser().setBankCardBound(false);
                            getCurrentActivity().startActivity(new Intent(getCurrentActivity(), BoundCardEditActivity.class));
                            finish();
                        } else {
                            Constants.showToastText(getCurrentActivity(), json.getString("failInfo"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reset after any response so another confirm can be sent.
                isDeleting = false;
            }
        });
    }

    @Override
    public void onNegativeClick(int id) {
        dismissDeleteDialog();
    }

    /**
     * The id from the dialog is not used. All three conditions must hold, so an invalid code, no
     * network or a request already running makes the tap do nothing.
     */
    @Override
    public void onPositiveClick(int id) {
        // 发起删除银行卡请求
        if (deleteDialog.isCodeValid() && ConnectionDetector.isNetworkAvailable(getCurrentActivity()) && !isDeleting) {
            isDeleting = true;
            deleteCard();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.bound_card_layout);
        // Views are bound and listeners attached before the load, because its callback writes into
        // the labels.
        super.initViews();
        initViews();
        setListeners();
        loadCardInfo();
    }

}
