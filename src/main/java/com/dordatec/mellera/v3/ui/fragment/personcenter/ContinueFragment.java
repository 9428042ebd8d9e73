/*
 * Shows the consecutive-login day count and the claimable score, and lets the user claim that
 * score when the server allows it. loadContinueLogin fills the views and sets canFetch, and the
 * score tile's click handler only calls fetchScore while that flag is true. After a claim request
 * gets an HTTP response, the login state is loaded again so the tile reflects the new status. An
 * optional callback set from outside receives the response of a successful claim.
 */
package com.dordatec.mellera.v3.ui.fragment.personcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ContinueFragment extends BaseFragment {
	
	private View loginDaysLayout;
	private View scoreLayout;
	private TextView loginDays;
	private TextView nextAward;
	private TextView getAward;
	private TextView score;
	private RequestCallBack callback;
	/**
	 * Written only by loadContinueLogin's success path; it stays false until the server reports
	 * that the score can be claimed, which keeps taps on the score tile inert.
	 */
	private boolean canFetch = false;
	
	private void initViews(){
		loginDaysLayout = rootView.findViewById(R.id.login_days_layout);
		scoreLayout = rootView.findViewById(R.id.score_layout);
		loginDays = (TextView) rootView.findViewById(R.id.login_days);
		nextAward = (TextView) rootView.findViewById(R.id.next_award);
		getAward = (TextView) rootView.findViewById(R.id.get_award);
		score = (TextView) rootView.findViewById(R.id.score);
		scoreLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(canFetch){
					fetchScore();
				}
			}
		});
	}
	
	private void updateLayoutHeight() {
	    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loginDaysLayout.getLayoutParams();
	    // Matches the row height to the album tile size from AlbumFragment; the cast requires the
	    // view's parent in the layout to be a RelativeLayout.
	    layoutParams.height = AlbumFragment.getItemSize(getActivity());
	    loginDaysLayout.setLayoutParams(layoutParams);
	}
	
	private void fetchScore(){
		Map<String, Object> params = new HashMap<String, Object>();
		// The server receives the score text currently on screen, i.e. the value from the last
		// successful loadContinueLogin.
		params.put("score", String.valueOf(score.getText()));
		AppRequestManager.postWithParams("app/homePage/fetchScore", params, 
				new RequestCallBack<String>(){
			
			@Override
			public void onFailure(HttpException error, String info) {
				showToast("领取失败，请稍后再试");
				DebugLog.logInfo("json", "连续登录异常 = " + info);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DebugLog.logInfo("json", "个人中心获取积分返回 = " + responseInfo.result);
				if(Tools.isResultOk(responseInfo.result)){
					showToast("积分领取成功");
					// The callback sees only successful claims and receives the raw response.
					if(callback != null){
						callback.onSuccess(responseInfo);
					}
				}else{
					showToast(Tools.getFailInfo(responseInfo.result));
				}
				// Runs on every HTTP response, whether the claim was accepted or not, so the
				// tile's colour, text and canFetch are refreshed; a network failure triggers no
				// reload.
				loadContinueLogin();
			}
			
		});
	}
	
	private void loadContinueLogin() {
		AppRequestManager.postWithParams("app/homePage/continueLogin", (Map<String, Object>) null, 
				new RequestCallBack<String>(){
			
			@Override
			public void onFailure(HttpException error, String info) {
				// Only nextAward is hidden; the other views and canFetch keep whatever values they
				// had before.
				nextAward.setVisibility(View.GONE);
				DebugLog.logInfo("json", "连续登录异常 = " + info);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DebugLog.logInfo("json", "连续登录返回 = " + responseInfo.result);
				if(Tools.isResultOk(responseInfo.result)){
					JSONObject json = Tools.getResultObject(responseInfo.result);
					// optInt yields 0 when the key is missing, so a response without "nodata" is
					// treated as having data.
					if(json.optInt("nodata") == 0){//有数据
						loginDaysLayout.setVisibility(View.VISIBLE);
						loginDays.setText(json.optString("loginDay"));
						score.setText(json.optString("scoreNum"));
						// A missing "canFetch" key also reads as 0, which puts the tile in the
						// grey, not-claimable state.
						if(json.optInt("canFetch") == 0){//不能领取
							nextAward.setVisibility(View.VISIBLE);
							getAward.setText(json.optString("nextday") + "天");
							scoreLayout.setBackgroundResource(R.drawable.person_center_grey_bg);
							canFetch = false;
						}else{//可以领取
							nextAward.setVisibility(View.GONE);
							getAward.setText("领取");
							scoreLayout.setBackgroundResource(R.drawable.person_center_yellow_bg);
							canFetch = true;
						}
						
					}else{//无数据
						loginDaysLayout.setVisibility(View.GONE);
					}
					
				}
			}
			
		});
	}
	
	public void setCallback(RequestCallBack callback) {
		this.callback = callback;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are inflated and bound in onCreate, so the first request starts before
		// onCreateView returns rootView.
		rootView = getActivity().getLayoutInflater().inflate(R.layout.person_center_continue_fragment, null);
		initViews();
		updateLayoutHeight();
		loadContinueLogin();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		if (rootView.getParent() != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			parent.removeAllViews();
		}
		return rootView;
	}
	
}
