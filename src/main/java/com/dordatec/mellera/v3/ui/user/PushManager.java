/*
 * Shows a settings screen of on/off switches, one per kind of push notification, and sends every
 * change to the server. onCreate copies the current user's stored per-type values into short
 * fields. initViews finds the switches and calls bindSwitchListeners, which sets each switch from
 * its field and attaches a listener. A toggle updates the field and calls sendPushStatus with that
 * switch's pushType code. The response then either commits the field to UserInfo through saveState
 * or restores it from UserInfo through loadState, so the pushType codes in the listeners,
 * saveState and loadState must stay in step.
 */
package com.dordatec.mellera.v3.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.view.SlipButton;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class PushManager extends BaseActivity {

	/**
	 * Status values as stored in UserInfo and sent in the status query parameter: 0 is on, 1 is
	 * off.
	 */
	public static final short STATUS_ON = 0;

	public static final short STATUS_OFF = 1;

	private SlipButton noticeSwitch;

	private SlipButton informationSwitch;

	private SlipButton inOutSwitch;

	private SlipButton homeworkSwitch;

	private SlipButton albumSwitch;

	private SlipButton dietSwitch;

	private SlipButton courseSwitch;

	private SlipButton taskSwitch;

	private SlipButton busSwitch;

	/**
	 * Each state field holds the value most recently chosen on its switch. It reaches UserInfo
	 * only when the server returns result 0, and it is reloaded from UserInfo when the request
	 * fails or is rejected.
	 */
	private short noticeState;

	private short informationState;

	private short inOutState;

	private short homeworkState;

	private short albumState;

	private short dietState;

	private short courseState;

	private short busState;

	private short taskState;

	private UserInfo userInfo;

	private LinearLayout inOutLayout, courseLayout, homeworkLayout,
			dietLayout, taskLayout;

	private static final String TAG = "PushManagerActivity";

	/**
	 * Code for the bus switch, used as its request pushType and as the matching case in saveState
	 * and loadState.
	 */
	private static final short BUS_PUSH_TYPE = 14;

	private int pushCount;

	/**
	 * The state fields must be read before initViews, because bindSwitchListeners uses them to set
	 * each switch's starting position.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_manager);
		userInfo = UserInfo.getCurrentUser();
		noticeState = userInfo.getNoticePush();
		informationState = userInfo.getInforPush();
		inOutState = userInfo.getEntrancePush();
		homeworkState = userInfo.getHomeworkPush();
		albumState = userInfo.getPhotoPush();
		dietState = userInfo.getFoodPush();
		courseState = userInfo.getCoursePush();
		taskState = userInfo.getTaskPush();
		busState = userInfo.getBusPush();
		adjustHeadHeight();
		initViews();
	}

	protected void initViews() {
		super.initViews();
		setTitleText(getString(R.string.title_push_manager));
		inOutLayout = (LinearLayout) findViewById(R.id.in_out_ll);
		courseLayout = (LinearLayout) findViewById(R.id.course_ll);
		dietLayout = (LinearLayout) findViewById(R.id.diet_ll);
		homeworkLayout = (LinearLayout) findViewById(R.id.homework_ll);
		taskLayout = (LinearLayout) findViewById(R.id.task_ll);

		noticeSwitch = (SlipButton) findViewById(R.id.btn_push_notice);
		informationSwitch = (SlipButton) findViewById(R.id.btn_push_information);
		inOutSwitch = (SlipButton) findViewById(R.id.btn_push_in_out);
		homeworkSwitch = (SlipButton) findViewById(R.id.btn_push_homework);
		albumSwitch = (SlipButton) findViewById(R.id.btn_push_album);
		dietSwitch = (SlipButton) findViewById(R.id.btn_push_diet);
		courseSwitch = (SlipButton) findViewById(R.id.btn_push_course);
		taskSwitch = (SlipButton) findViewById(R.id.btn_push_task);
		busSwitch = (SlipButton) findViewById(R.id.btn_push_bus);

		// Non-parent users: disable the parent-only pushes and hide their rows
		if (!userInfo.isParent()) {
			userInfo.setHomeworkPush(STATUS_OFF);
			userInfo.setCoursePush(STATUS_OFF);
			userInfo.setEntrancePush(STATUS_OFF);
			inOutLayout.setVisibility(View.GONE);
			courseLayout.setVisibility(View.GONE);
			homeworkLayout.setVisibility(View.GONE);
			taskLayout.setVisibility(View.VISIBLE);
		}
		// Runs after the visibility changes, so switches in hidden rows are still bound and keep
		// their listeners.
		bindSwitchListeners();

	}

	/**
	 * Sends one switch's new status asynchronously, filling the URL template in order with the
	 * hashed device id, user id, user type, status and pushType. A progress dialog is shown before
	 * the request and hidden by both callbacks. With no network only a toast appears, and no
	 * request or state change follows.
	 */
	private void sendPushStatus(final short status, final short pushType) {
		boolean isHaveInternet = ConnectionDetector.isNetworkAvailable(this);
		if (isHaveInternet) {
			showProgressShowDialog(true, "设置推送状态中");
			String url = UrlUtil.buildUrl(
					"member.do?push&imei=%s&userId=%s&userType=%s&status=%d&pushType=%d",
					Constants.getHashedDeviceId(), userInfo.getUserId(),
					userInfo.getUserType(), status, pushType);
			DebugLog.logInfo(TAG, "url = " + url);
			AppRequestManager.getRequest(url, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					// Callbacks arrive after the request completes; this guard skips toasts, state
					// changes and dialog work once the screen is gone or finishing.
					if (getCurrentActivity() != null
							&& !getCurrentActivity().isFinishing()) {
						Constants.showToastRes(getCurrentActivity(),
								R.string.toast_request_failed);
						// Restores the field for this pushType from UserInfo, which still holds
						// the last confirmed value.
						loadState(pushType);
						showProgressShowDialog(false, "");
					}
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					if (getCurrentActivity() != null
							&& !getCurrentActivity().isFinishing()) {
						if (arg0 != null) {
							DebugLog.logInfo("request",
									"request---" + arg0.result);
							try {
								JSONObject json = new JSONObject(arg0.result);
								// Only result 0 commits. Any other value, including the -1
								// fallback passed here, reverts the field and shows the server's
								// failInfo.
								int result = JsonParseUtilBase.getIntOr(json,
										"result", -1);
								if (result == 0) {
									saveState(pushType);
								} else {
									loadState(pushType);
									String failInfo = JsonParseUtilBase
											.getStringOrEmpty(json, "failInfo");
									showToast(failInfo);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								loadState(pushType);
								Constants.showToastRes(getCurrentActivity(),
										R.string.toast_parse_error);
							}
						}
						// Runs for every response, including a null one, which skips parsing and
						// leaves the field as toggled.
						showProgressShowDialog(false, "");
					}
				}
			});
		} else {
			Constants.showToastText((Context) this,
					getString(R.string.toast_net_error));
		}
	}

	/**
	 * Each block sets the switch from its stored field and then registers a listener that maps
	 * checked to STATUS_ON and unchecked to STATUS_OFF before sending. Each listener's pushType
	 * must match its case in saveState and loadState. For example, the course switch sends 7 and
	 * the diet switch sends 6, even though course is bound before diet here.
	 */
	private void bindSwitchListeners() {
		noticeSwitch.setCheck(toSwitchState(noticeState));
		noticeSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {

			@Override
			public void onChanged(boolean checkState) {

				if (checkState)
					noticeState = STATUS_ON;
				else
					noticeState = STATUS_OFF;
				sendPushStatus(noticeState, (short) 1);
			}
		});
		informationSwitch.setCheck(toSwitchState(informationState));
		informationSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {

			@Override
			public void onChanged(boolean checkState) {

				if (checkState)
					informationState = STATUS_ON;
				else
					informationState = STATUS_OFF;
				sendPushStatus(informationState, (short) 2);
			}
		});

		inOutSwitch.setCheck(toSwitchState(inOutState));
		inOutSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {

			@Override
			public void onChanged(boolean checkState) {
				if (checkState)
					inOutState = STATUS_ON;
				else
					inOutState = STATUS_OFF;
				sendPushStatus(inOutState, (short) 3);
			}
		});
		homeworkSwitch.setCheck(toSwitchState(homeworkState));
		homeworkSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {

			@Override
			public void onChanged(boolean checkState) {

				if (checkState)
					homeworkState = STATUS_ON;
				else
					homeworkState = STATUS_OFF;
				sendPushStatus(homeworkState, (short) 4);
			}
		});
		albumSwitch.setCheck(toSwitchState(albumState));
		albumSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {

			@Override
			public void onChanged(boolean checkState) {

				if (checkState)
					albumState = STATUS_ON;
				else
					albumState = STATUS_OFF;
				sendPushStatus(albumState, (short) 5);
			}
		});
		courseSwitch.setCheck(toSwitchState(courseState));
		courseSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {

			@Override
			public void onChanged(boolean checkState) {

				if (checkState)
					courseState = STATUS_ON;
				else
					courseState = STATUS_OFF;
				sendPushStatus(courseState, (short) 7);
			}
		});
		dietSwitch.setCheck(toSwitchState(dietState));
		dietSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {

			@Override
			public void onChanged(boolean checkState) {

				if (checkState)
					dietState = STATUS_ON;
				else
					dietState = STATUS_OFF;
				sendPushStatus(dietState, (short) 6);
			}
		});

		taskSwitch.setCheck(toSwitchState(taskState));
		taskSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {

			@Override
			public void onChanged(boolean checkState) {

				if (checkState)
					taskState = STATUS_ON;
				else
					taskState = STATUS_OFF;
				sendPushStatus(taskState, (short) 9);
			}
		});

		busSwitch.setCheck(toSwitchState(busState));
		busSwitch.setOnChangedListener(new SlipButton.OnChangedListener() {

			@Override
			public void onChanged(boolean checkState) {
				if (checkState)
					busState = STATUS_ON;
				else
					busState = STATUS_OFF;
				sendPushStatus(busState, BUS_PUSH_TYPE);
			}
		});
	}

	// Unknown status values are shown as enabled
	private Boolean toSwitchState(short status) {
		// Example: 0 gives true, 1 gives false, and 2 falls through to true.
		if (status == STATUS_ON)
			return true;
		else if (status == STATUS_OFF)
			return false;
		else
			return true;
	}

	/**
	 * Copies the pending field for pushType into UserInfo after the server accepts it; a pushType
	 * with no case, such as 8, changes nothing.
	 */
	protected void saveState(short pushType) {
		switch (pushType) {
		case 1:
			userInfo.setNoticePush(noticeState);
			break;
		case 2:
			userInfo.setInforPush(informationState);
			break;
		case 3:
			userInfo.setEntrancePush(inOutState);
			break;
		case 4:
			userInfo.setHomeworkPush(homeworkState);
			break;
		case 5:
			userInfo.setPhotoPush(albumState);
			break;
		case 6:
			userInfo.setFoodPush(dietState);
			break;
		case 7:
			userInfo.setCoursePush(courseState);
			break;
		case 9:
			userInfo.setTaskPush(taskState);
			break;
		case BUS_PUSH_TYPE:
			userInfo.setBusPush(busState);
			break;
		default:
			break;
		}
	}

	/**
	 * Inverse of saveState: it overwrites the pending field with the value UserInfo holds, undoing
	 * the listener's change after a failed or rejected request.
	 */
	protected void loadState(short pushType) {
		switch (pushType) {
		case 1:
			noticeState = userInfo.getNoticePush();
			break;
		case 2:
			informationState = userInfo.getInforPush();
			break;
		case 3:
			inOutState = userInfo.getEntrancePush();
			break;
		case 4:
			homeworkState = userInfo.getHomeworkPush();
			break;
		case 5:
			albumState = userInfo.getPhotoPush();
			break;
		case 6:
			dietState = userInfo.getFoodPush();
			break;
		case 7:
			courseState = userInfo.getCoursePush();
			break;
		case 9:
			taskState = userInfo.getTaskPush();
			break;
		case BUS_PUSH_TYPE:
			busState = userInfo.getBusPush();
			break;
		default:
			break;
		}
	}

}
