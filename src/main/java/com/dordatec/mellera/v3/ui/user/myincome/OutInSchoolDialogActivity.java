/*
 * Shows a dialog-style screen that reports a campus entry or exit and offers a praise button. The
 * static show method rewrites the tip text and chooses type 1 if the text contains "进入", otherwise
 * 0, then starts this activity with NEW_TASK. initViews reads the tips and type extras back. The
 * praise button posts that type to inoutPraise. When the server grants stars, a "赠N星值" label
 * floats from the button, and the screen closes after any OK result.
 */
package com.dordatec.mellera.v3.ui.user.myincome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DateUtils;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.view.floatingview.Floating;
import com.dordatec.mellera.v3.ui.view.floatingview.FloatingBuilder;
import com.dordatec.mellera.v3.ui.view.floatingview.FloatingElement;
import com.dordatec.mellera.v3.ui.view.floatingview.effect.TranslateFloatingTransition;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 进出校园
 *
 */
public class OutInSchoolDialogActivity extends BaseActivity {
	
	private TextView tipsView;
	private TextView zanView;
	private View cancelView;
	private int lastType;
	private int type;
	private String tips;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_out_in_school_layout);
		initViews();
	}

	protected void initViews() {
		// A missing extra gives type 0, the same as a non-entry tip.
		type = getIntent().getIntExtra("type", 0);
		tips = getIntent().getStringExtra("tips");
		tipsView = (TextView) findViewById(R.id.out_in_school_tips);
		zanView = (TextView) findViewById(R.id.zan);
		cancelView = findViewById(R.id.cancel);

		tipsView.setText(tips);
		zanView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				praiseInSchool(zanView, type);
			}
		});
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * @param context
	 * @param tips 提示语
	 */
	public static void show(Context context, String tips) {
		// Returns silently when there is no logged-in account or no tip text, so nothing is shown.
		if(TextUtils.isEmpty(UserInfo.getCurrentUser().getAccount())){
			return;
		}
		if (TextUtils.isEmpty(tips)) {
			return;
		}
		// For tips of 25 or more characters, the characters at indexes 6 to 24 (19 characters) are
		// passed to DateUtils.formatDisplayTime. String.replace swaps every occurrence of that
		// substring for the result. Shorter tips are left as they are.
		if(tips.length()>=25){
			String temp = tips.substring(6, 25);
			tips = tips.replace(temp, DateUtils.formatDisplayTime(temp));
		}
		// The type is decided before "刷卡" is removed, so the check sees the text as received apart
		// from the display-time rewrite.
		int type = tips.contains("进入") ? 1 : 0;
		tips = tips.replace("刷卡", "");
		Intent intent = new Intent(context, OutInSchoolDialogActivity.class);
		intent.putExtra("tips", tips);
		intent.putExtra("type", type);
		// NEW_TASK is needed because show may be called with a Context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void praiseInSchool(final TextView textView, int type) {
		// Disabled while the request is in flight. It is enabled again at the end of onSuccess and
		// in onFailure.
		textView.setEnabled(false);
		final Floating floating = new Floating(getCurrentActivity());
		Map<String, Object> params = new HashMap<>();
		params.put("type", type);
		AppRequestManager.postWithParams("app/starValue/inoutPraise", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if (Tools.isResultOk(arg0.result)) {
					int starValue = Tools.getResultObject(arg0.result).optInt("starValue");
					// A missing or zero starValue skips the floating label. The label uses an
					// offset of minus 50dp converted to pixels and runs for 1200 ms.
					if (starValue > 0) {
						FloatingElement floatingElement = new FloatingBuilder().anchorView(textView).context(getCurrentActivity())
								.text("赠" + starValue + "星值")
								.transition(new TranslateFloatingTransition(-DensityUtil.dip2px(getCurrentActivity(), 50f), 1200L))
								.build();
						floating.startFloating(floatingElement);
					}
					textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_red), null, null, null);
					// Finishes right after swapping the icon to zan_red and starting the float.
					// Only a non-OK result or a network failure keeps the dialog open.
					finish();
				} else {
					showToast(Tools.getFailInfo(arg0.result));
				}
				textView.setEnabled(true);
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showToastResource(R.string.network_error);
				textView.setEnabled(true);
			}
		});
	}
}
