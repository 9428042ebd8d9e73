/*
 * Cancelable dialog with a tip line, a message, either one centered button or a left/right pair,
 * and an optional checkbox row, built from common_dialog_layout in show(). Button clicks go
 * through onClick to an OnOperationListener, and checkbox changes go to an OnCheckListener. Both
 * listeners are optional, are null-checked and may be set before or after show(). The text and
 * mode setters act on views assigned in show(), so they work only after it.
 */
package com.dordatec.mellera.v3.ui.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.Constants;

public class CommonDialog extends AlertDialog implements android.view.View.OnClickListener {
	private Context context;
	private TextView tipView, messageView, centerButton, leftButton, rightButton, checkInfoView;
	private LinearLayout twoButtonLayout, checkLayout;
	private CheckBox checkBox;

	private OnOperationListener operationListener;
	private OnCheckListener checkListener;

	public CommonDialog(Context context) {
		super(context);
		this.context = context;
	}

	public void setCheckListener(OnCheckListener checkListener) {
		this.checkListener = checkListener;
	}

	public void setOperationListener(OnOperationListener operationListener) {
		this.operationListener = operationListener;
	}

	public void setTipText(String text) {
		tipView.setText(text);
	}

	/**
	 * The two-button mode and the center mode exclude each other: each setter shows its own
	 * controls and hides the other's, so the last one called wins.
	 */
	public void setTwoButtons(String left, String right) {
		twoButtonLayout.setVisibility(View.VISIBLE);
		centerButton.setVisibility(View.GONE);
		leftButton.setText(left);
		rightButton.setText(right);
	}

	public void setMessageText(String text) {
		messageView.setText(text);
	}

	public void setCenterButtonText(String text) {
		twoButtonLayout.setVisibility(View.GONE);
		centerButton.setVisibility(View.VISIBLE);
		centerButton.setText(text);
	}

	/**
	 * The checkbox row appears only once info is set, and its state is then reported through
	 * OnCheckListener.
	 */
	public void setCheckInfo(String info) {
		checkLayout.setVisibility(View.VISIBLE);
		checkInfoView.setText(info);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Clicks are matched to callbacks by view id. Other ids are ignored, and with no listener
		// set a click does nothing.
		switch (v.getId()) {
			case R.id.id_center:
				if (null != operationListener) {
					operationListener.onCenterClick();
				}
				break;
			case R.id.id_left:
				if (null != operationListener) {
					operationListener.onLeftClick();
				}
				break;
			case R.id.id_right:
				if (null != operationListener) {
					operationListener.onRightClick();
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void show() {
		super.show();
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		setContentView(LayoutInflater.from(context).inflate(R.layout.common_dialog_layout, null));
		tipView = (TextView) findViewById(R.id.id_tip);
		messageView = (TextView) findViewById(R.id.id_message);
		centerButton = (TextView) findViewById(R.id.id_center);
		leftButton = (TextView) findViewById(R.id.id_left);
		rightButton = (TextView) findViewById(R.id.id_right);
		twoButtonLayout = (LinearLayout) findViewById(R.id.id_two_ll);
		checkLayout = (LinearLayout) findViewById(R.id.id_check_ll);
		checkBox = (CheckBox) findViewById(R.id.id_ischeck);
		checkInfoView = (TextView) findViewById(R.id.id_checkbox_info);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The width is 80% of Constants.screenWidth, cut to an int: a 1080px screen gives 864px.
		params.width = (int) (Constants.screenWidth * 0.8);
		getWindow().setAttributes(params);

		centerButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		// The checkbox drawable is swapped on each change so its look follows the checked state,
		// and the listener is notified afterwards. checkListener is read when a change happens, so
		// setting it after show() still works.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
				if (isChecked) {
					checkBox.setButtonDrawable(R.drawable.default_check_true);
					if (null != checkListener) {
						checkListener.onChecked();
					}
				} else {
					checkBox.setButtonDrawable(R.drawable.default_check_false);
					if (null != checkListener) {
						checkListener.onUnchecked();
					}
				}
			}
		});

	}

	/**
	 * Only the callbacks for visible buttons can fire: onCenterClick in one-button mode,
	 * onLeftClick and onRightClick in two-button mode.
	 */
	public interface OnOperationListener {
		void onLeftClick();

		void onRightClick();

		void onCenterClick();
	}

	/**
	 * Fired on each checked-state change, including changes made with setChecked from code,
	 * because they come from OnCheckedChangeListener.
	 */
	public interface OnCheckListener {
		void onChecked();

		void onUnchecked();
	}
}
