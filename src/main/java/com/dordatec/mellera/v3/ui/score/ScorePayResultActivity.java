/*
 * Shows the outcome of a score payment picked by the integer under PayResult.KEY_RESULT_TYPE: 0 is
 * success, 1 and 2 are a failure with a message supplied by the caller, and 3 is a failure that
 * also lists the amount paid, the balance and the shortfall. The commit view and the hardware back
 * key both end in finishResult, which reports RESULT_OK only for the success case, so the caller
 * can tell success from every other outcome.
 */
package com.dordatec.mellera.v3.ui.score;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.score.PayResult;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.ui.BaseActivity;

/** 积分支付结果页 */
public class ScorePayResultActivity extends BaseActivity {

	private ImageView resultImage;
	private TextView contentText;
	private TextView commitView;
	private TextView payScoreText, balanceText, oweText;
	private RelativeLayout bottomLayout1, bottomLayout2;

	/**
	 * Holds -1 when the extra is absent; no case matches then, and the layout stays as inflated.
	 */
	private int resultType;
	private int fromType = ScorePayActivity.FROM_DEFAULT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_pay_result_layout);
		// Read before showResult, which switches on it.
		resultType = getIntent()
				.getIntExtra(PayResult.KEY_RESULT_TYPE, -1);
		fromType = getIntent().getIntExtra("fromType",
				ScorePayActivity.FROM_DEFAULT);
		adjustHeadHeight();
		initViews();
		setListeners();
		showResult();
	}

	// 根据不同的情况显示不同的结果
	private void showResult() {
		switch (resultType) {
		// Only this case gives a result that finishResult later reports as RESULT_OK.
		case 0:
			setTitleText(getString(R.string.score_result_success));
			resultImage.setImageResource(R.drawable.result_success);
			contentText.setText(getResources().getString(
					R.string.score_pay_success));
			commitView.setText(getResources().getString(R.string.text_finish));
			commitView.setBackgroundResource(R.drawable.bottom_red);
			break;

		// Cases 1 and 2 render identically; the message is shown as passed under
		// PayResult.KEY_FAIL_CONTENT.
		case 1:
			setTitleText(getString(R.string.score_result_fail));
			resultImage.setImageResource(R.drawable.result_fail);
			contentText.setText(getIntent().getStringExtra(PayResult.KEY_FAIL_CONTENT));
			commitView.setText(getResources().getString(
					R.string.score_dialog_btn));
			commitView.setBackgroundResource(R.drawable.bottom_green);
			break;

		case 2:
			setTitleText(getString(R.string.score_result_fail));
			resultImage.setImageResource(R.drawable.result_fail);
			contentText.setText(getIntent().getStringExtra(PayResult.KEY_FAIL_CONTENT));
			commitView.setText(getResources().getString(
					R.string.score_dialog_btn));
			commitView.setBackgroundResource(R.drawable.bottom_green);
			break;
		case 3:
			// Shows the second bottom layout and hides the first, then fills the three amount
			// lines.
			bottomLayout2.setVisibility(View.VISIBLE);
			bottomLayout1.setVisibility(View.GONE);
			payScoreText.setVisibility(View.VISIBLE);
			setTitleText(getString(R.string.score_result_fail));
			resultImage.setImageResource(R.drawable.result_fail);
			contentText.setText(getResources().getString(
					R.string.score_pay_fail3));
			// Each amount is read as a string extra and appended after its label in the
			// score_orange color.
			payScoreText.setText(StringUtil.buildColoredText(
					"合计支付：",
					getIntent().getStringExtra(PayResult.KEY_PAY_SCORE),
					getResources().getColor(R.color.score_orange)));
			balanceText.setText(StringUtil.buildColoredText(
					"账户余额：",
					getIntent().getStringExtra(PayResult.KEY_PAY_BALANCE),
					getResources().getColor(R.color.score_orange)));
			oweText.setText(StringUtil.buildColoredText("差额：",
					getIntent().getStringExtra(PayResult.KEY_PAY_OWE),
					getResources().getColor(R.color.score_orange)));
			break;
		default:
			break;
		}
	}

	private void setListeners() {
		commitView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishResult();
			}
		});

		// btn_back is set to GONE in initViews; this handler routes it through finishResult like
		// the other exits.
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishResult();
			}
		});
	}

	private void finishResult() {
		// Any type other than 0 sets no result, so the caller gets the default RESULT_CANCELED.
		if (resultType == 0) {
			setResult(RESULT_OK);
		}
		finish();
	}

	protected void initViews() {
		super.initViews();
		setProgressVisible(false);
		resultImage = (ImageView) findViewById(R.id.id_pay_result);
		contentText = (TextView) findViewById(R.id.id_pay_content);
		bottomLayout1 = (RelativeLayout) findViewById(R.id.id_bottomview1);
		commitView = (TextView) findViewById(R.id.id_commit);
		bottomLayout2 = (RelativeLayout) findViewById(R.id.id_bottomview2);
		payScoreText = (TextView) findViewById(R.id.id_pay_score);
		balanceText = (TextView) findViewById(R.id.id_pay_balance);
		oweText = (TextView) findViewById(R.id.id_pay_owe);
		// With the on-screen back button hidden, the page is left through the commit view or the
		// hardware back key.
		findViewById(R.id.btn_back).setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so the result chosen in finishResult reaches the caller; other keys
		// return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishResult();
			return true;
		}
		return false;
	}
}
