/*
 * Shows the signed-in user's score screen: the avatar and name header, total score and rank, the
 * score task lists, the star-value tasks and a row of recommended score products, and it lets the
 * user replace the avatar. onCreate finds the views, fills the header, creates the task and gift
 * lists, and requests the products once. onResume re-requests the score, the task info and the
 * star-value tasks each time the screen returns, and every response clears and rebuilds its own
 * list and layout. The avatar change runs from photoPickListener through onActivityResult (pick,
 * crop, crop result) to uploadPickedImage and then uploadAvatar, which reloads the score and
 * tasks.
 */
package com.dordatec.mellera.v3.ui.user.scoretask;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.application.PublicPreference;
import com.dordatec.mellera.v3.bean.album.Bimp;
import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.bean.home.Gift;
import com.dordatec.mellera.v3.bean.user.Permission;
import com.dordatec.mellera.v3.bean.user.ScoreTask;
import com.dordatec.mellera.v3.bean.user.TaskType;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ColorUtils;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.ListUtils;
import com.dordatec.mellera.v3.tools.OSSUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.information.callback.OnListItemClickListener;
import com.dordatec.mellera.v3.ui.user.rank.RankTabActivity;
import com.dordatec.mellera.v3.ui.user.scoretask.view.ScoreProductItemView;
import com.dordatec.mellera.v3.ui.user.scoretask.view.TaskInfoView;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.dordatec.mellera.v3.ui.view.PickPhotoUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreTaskActivity extends BaseActivity {

	private CircleImageView avatarView;
	private TextView userNameView;
	private TextView myRankView;
	private TextView scoreRankView;
	private TextView scoreAddView;
	private TextView zanSumView;
	private TextView scoreMultipleView;
	private LinearLayout contentLayout;
	private LinearLayout zanLayout;
	private TextView readRuleView;
	private LinearLayout scoreLayout;
	private LinearLayout productLayout;
	private HorizontalScrollView horizontalScroll;
	
	/**
	 * Created in initData. renderScoreTasks clears and refills the first two, and
	 * loadStarValueTasks replaces the third, so repeated onResume calls never stack old entries.
	 */
	private List<ScoreTask> fisherTasks;
	private List<ScoreTask> dailyTasks;
	private ArrayList<ScoreTask> zanTasks;
	
	private DisplayImageOptions displayOptions;
	private UserInfo userInfo;
	private PublicPreference preference;
	/**
	 * Both are set only from the currentScore response in loadMyScore and are shown together in
	 * myRankView.
	 */
	private int totalScore;
	private int currentRank;
	/**
	 * Read from the launching intent and handed to Constants.backToMain by both the back key and
	 * the back button.
	 */
	private boolean fromNotification = false;
	private boolean fromLaunch = false;
	private PickPhotoUtil photoPicker;
	/**
	 * Holds the picked path from request 1, then the cropped path read back from photoPicker in
	 * request 3, which uploadPickedImage uploads.
	 */
	private String photoPath;
	/**
	 * Only appended to. loadScoreProducts is called only from onCreate, so the gifts are added
	 * once per activity instance.
	 */
	private List<Gift> gifts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_task_layout);
		fromNotification = getIntent().getBooleanExtra(Constants.FROM_NOTIFICATION_KEY, false);
		fromLaunch = getIntent().getBooleanExtra(Constants.IS_AUTO_LOGIN_KEY, false);
		photoPicker = new PickPhotoUtil(this, getWindow().getDecorView(), true);
		preference = PublicPreference.getInstance(getCurrentActivity());
		userInfo = UserInfo.getCurrentUser();
		displayOptions = ImageLoderConfigUtils.createScaledDisplayOptions(
				R.drawable.user_logo, 0, ImageScaleType.EXACTLY);
		
		// Order matters: findViews must run before setClickListeners and initData, which use the
		// views. initData must create the lists before any response callback calls addAll on them.
		adjustHeadHeight();
		findViews();
		setClickListeners();
		initData();
		loadScoreProducts();
	}
	
	/**
	 * Every element of the response array becomes a Gift via Gift.parseJson with type 0, kept in
	 * response order. An empty array gives an empty list, which makes the caller hide scoreLayout.
	 */
	protected ArrayList<Gift> parseGifts(JSONObject paramJSONObject) {
		ArrayList<Gift> localArrayList = new ArrayList<Gift>();
		JSONArray localJSONArray = Tools.getJSONArray(paramJSONObject, "");
		for (int i = 0; i < localJSONArray.length(); i++) {
			JSONObject localJSONObject = localJSONArray.optJSONObject(i);
			Gift localShelfProduct = new Gift().parseJson(localJSONObject);
			localShelfProduct.setType(0);
			localArrayList.add(localShelfProduct);
		}
		return localArrayList;
	}

	/**
	 * 获取日常赞值任务
	 */
	protected ArrayList<ScoreTask> parseStarValueTasks(JSONObject paramJSONObject) {
		// Field mapping: "type" goes to id, "max" to completedCount and "already" to sequence. The
		// score flag becomes 1 only when already equals a non-zero max: max 3 and already 3 gives
		// 1, max 3 and already 2 gives 0, and max 0 and already 0 gives 0. Every task is marked
		// completed, whatever the flag.
		ArrayList<ScoreTask> localArrayList = new ArrayList<ScoreTask>();
		JSONArray localJSONArray = Tools.getJSONArray(paramJSONObject, "taskList");
		for (int i = 0; i < localJSONArray.length(); i++) {
			JSONObject localJSONObject = localJSONArray.optJSONObject(i);
			ScoreTask localStarValueTaskInfo = new ScoreTask();
			localStarValueTaskInfo.setName(JsonParseUtilBase.getStringOrEmpty(
					localJSONObject, "name"));
			localStarValueTaskInfo.setId(JsonParseUtilBase.getInt(
					localJSONObject, "type"));
			localStarValueTaskInfo.setCompletedCount(JsonParseUtilBase.getInt(
					localJSONObject, "max"));
			localStarValueTaskInfo.setSequence(JsonParseUtilBase.getInt(
					localJSONObject, "already"));
			if ((localStarValueTaskInfo.getSequence() == localStarValueTaskInfo
					.getCompletedCount())
					&& (localStarValueTaskInfo.getCompletedCount() != 0))
				localStarValueTaskInfo.setScore(1);
			else
				localStarValueTaskInfo.setScore(0);
			localStarValueTaskInfo.setCompleted(true);
			localArrayList.add(localStarValueTaskInfo);
		}
		return localArrayList;
	}

	/**
	 * Posts an empty parameter map. A result of 0 with gifts appends them and draws them, a result
	 * of 0 without gifts hides the product section, any other result toasts "failInfo", and a JSON
	 * error toasts a parse error.
	 */
	private void loadScoreProducts() {
		HashMap<String, Object> localHashMap = new HashMap<String, Object>();
		AppRequestManager.getInstance(getCurrentActivity());
		AppRequestManager.postWithParams("app/creditMall/scoreProRecommend", localHashMap,
				new RequestCallBack<String>() {
					public void onFailure(HttpException e, String paramString) {
						if ((ScoreTaskActivity.this.getCurrentActivity() == null)
								|| (ScoreTaskActivity.this.getCurrentActivity().isFinishing()))
							return;
					}

					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The request is asynchronous, so the activity may be finishing when it
						// returns. Touching its views is skipped in that case.
						if ((ScoreTaskActivity.this.getCurrentActivity() == null)
								|| (ScoreTaskActivity.this.getCurrentActivity().isFinishing())
								|| (responseInfo == null))
							return;
						DebugLog
								.logInfo("requestScoreList",
										"requestScoreList---"
												+ responseInfo.result);
						try {
							JSONObject localJSONObject = new JSONObject(
									responseInfo.result);
							// getIntOr falls back to -1, so a response without "result" takes the
							// failure branch.
							if (JsonParseUtilBase.getIntOr(localJSONObject,
									"result", -1) == 0) {
								ArrayList<Gift> localArrayList = parseGifts(localJSONObject);
								if ((localArrayList != null)
										&& (localArrayList.size() > 0)) {
									gifts.addAll(localArrayList);
									showProducts();
								} else {
									scoreLayout.setVisibility(View.GONE);
								}
							} else {
								ScoreTaskActivity.this
										.showToast(JsonParseUtilBase
												.getStringOrEmpty(localJSONObject,
														"failInfo"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Constants.showToastRes(ScoreTaskActivity.this.getCurrentActivity(),
									R.string.toast_parse_error);
						}
					}
				});
	}

	/**
	 * Given only to the fisher TaskInfoView (type 1). It opens the image grid for one picture, and
	 * the choice comes back through onActivityResult case 1 via Bimp.selectedPaths.
	 */
	private OnListItemClickListener photoPickListener = new OnListItemClickListener() {

		@Override
		public void onItemClick(int index) {
			PickPhotoUtil.openImageGridWithJudge(ScoreTaskActivity.this.getCurrentActivity(), 1, false);
		}
	};
	
	
	/**
	 * Given to the star-value TaskInfoView (type 3). Item index 0 opens MainActivity with index 1,
	 * item 3 with index 2, and any other item without an index extra. CLEAR_TOP with SINGLE_TOP
	 * brings back an existing MainActivity instead of stacking a new one, and this screen then
	 * finishes.
	 */
	private OnListItemClickListener navigateListener = new OnListItemClickListener() {

		@Override
		public void onItemClick(int index) {
			Intent intent = new Intent(getCurrentActivity(), MainActivity.class);
			if(index == 0){
				intent.putExtra("index", 1);
			}else if(index == 3){
				intent.putExtra("index", 2);
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			ScoreTaskActivity.this.finish();
		}
	};

	/**
	 * The second upload step: the file is already stored by OSSUtils, and this call passes the
	 * UploadFile with the flag 1 to updatePhotoUrl. A null bean returns before any request, which
	 * leaves the progress dialog opened by uploadPickedImage still showing.
	 */
	private void uploadAvatar(final UploadFile fileBean) {
		if (fileBean == null) {
			return;
		}
		AppRequestManager.getInstance(getCurrentActivity()).updatePhotoUrl(fileBean, 1,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						showToast("头像上传失败");
						showProgressShowDialog(false, "");
						DebugLog.logInfo("json", "头像背景图片异常 = " + arg1);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						DebugLog.logInfo("json", "头像上传 = " + arg0.result);
						if (Tools.isResultOk(arg0.result)) {
							// On success the logo becomes the uploaded file's fileName. Score and
							// tasks are reloaded, the avatar is redrawn, and the new logo is saved
							// to preferences.
							UserInfo.getCurrentUser().setAvatarPath(fileBean.getFileName());
							loadMyScore();
							loadScoreInfo();
							
							ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), userInfo.getAvatarPath()), avatarView, displayOptions);
							preference.updateCurrentUser();
							preference.setUserLogoUrl(userInfo.getAvatarPath());
						} else {
							showToast(Tools.getFailInfo(arg0.result));
						}
						// Closes the progress dialog on both the ok and the failure-message paths;
						// onFailure closes it separately.
						showProgressShowDialog(false, "");
					}
				});
	}

	/**
	 * Builds one ScoreProductItemView per gift, given productLayout, with a 10 dp main_bg_color
	 * spacer after every gift except the last, so 3 gifts get 2 spacers. The section becomes
	 * visible only after the row is built.
	 */
	private void showProducts() {
		if ((productLayout == null) || (ListUtils.isEmpty(gifts)))
			return;
		for (int i = 0; i < gifts.size(); i++) {
			new ScoreProductItemView(getCurrentActivity(), gifts.get(i),productLayout);
			if(i != gifts.size() - 1){
				View spaceView = new View(getCurrentActivity());
				spaceView.setBackgroundColor(getResources().getColor(R.color.main_bg_color));
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(getCurrentActivity(), 10),LinearLayout.LayoutParams.MATCH_PARENT);
				productLayout.addView(spaceView, layoutParams);
			}
		}
		scoreLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Group users and users who have not joined star value get nothing, and both views keep their
	 * layout state. For everyone else the count text and the layout are shown before the request
	 * returns.
	 */
	private void loadStarValueTasks() {
		if ((UserInfo.getCurrentUser().isGroup()) || (!UserInfo.getCurrentUser().isJoinedStarValue()))
			return;
		zanSumView.setVisibility(View.VISIBLE);
		zanLayout.setVisibility(View.VISIBLE);

		HashMap<String ,Object> localHashMap = new HashMap<String ,Object>();
		AppRequestManager.getInstance(getCurrentActivity());
		AppRequestManager.postWithParams("app/starValue/starValueTask",
				localHashMap, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0,
							String arg1) {
						if ((ScoreTaskActivity.this.getCurrentActivity() == null) || (ScoreTaskActivity.this.getCurrentActivity().isFinishing()))
							return;
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if ((ScoreTaskActivity.this.getCurrentActivity() == null)
								|| (ScoreTaskActivity.this.getCurrentActivity().isFinishing())
								|| (arg0 == null))
							return;
						DebugLog.logInfo("requestSendZanList", "requestSendZanList---"+ arg0.result);
						try {
							JSONObject localJSONObject = new JSONObject(arg0.result);
							if (JsonParseUtilBase.getIntOr(localJSONObject, "result", -1) == 0) {
								// already and left are read from this nested object: already 2 and
								// left 3 produce a line reporting 2 given and 3 still available.
								JSONObject localJSONObject2 = Tools.getJSONObject(localJSONObject,"");
								int already = JsonParseUtilBase.getInt(localJSONObject2, "already");
								int left = JsonParseUtilBase.getInt(localJSONObject2, "left");
								zanSumView.setText("今日已赠送" + already + "个爱心赞 还有" + left + "个可赠送");
								ArrayList<ScoreTask> localArrayList = parseStarValueTasks(localJSONObject2);
								if ((localArrayList != null)&& (localArrayList.size() > 0)) {
									zanTasks.clear();
									zanTasks.addAll(localArrayList);
									// Removing the old views first keeps a second onResume from
									// drawing the task block twice.
									zanLayout.removeAllViews();
									if ((zanTasks != null) && (zanTasks.size() > 0)) {
										new TaskInfoView(getCurrentActivity(),zanTasks, zanLayout, 3, navigateListener);
									}
								} else {
									// An empty task list hides the layout, though zanSumView stays
									// visible with the counts.
									zanLayout.setVisibility(View.GONE);
								}
							} else {
								ScoreTaskActivity.this.showToast(JsonParseUtilBase.getStringOrEmpty(localJSONObject, "failInfo"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Constants.showToastRes(ScoreTaskActivity.this.getCurrentActivity(),R.string.toast_parse_error);
						}
					}
				});
	}

	/**
	 * Today's score goes into the score_task_today format, and "isScoreTwo" toggles
	 * scoreMultipleView. Fisher tasks are added to contentLayout before the daily tasks, so they
	 * always appear first.
	 */
	private void renderScoreTasks(JSONObject jsonObject) throws JSONException {
		int todayScore = jsonObject.optInt("todaySocreNum");
		scoreAddView.setText(String.format(getResources().getString(R.string.score_task_today), todayScore));
		if(jsonObject.optBoolean("isScoreTwo")){
			scoreMultipleView.setVisibility(View.VISIBLE);
		}else{
			scoreMultipleView.setVisibility(View.GONE);
		}
		fisherTasks.clear();
		// If buildDailyTasks throws (for example when "dailyTaskList" is absent), the exception
		// leaves before contentLayout is cleared. The old views then stay on screen while the
		// lists already hold new data.
		buildFisherTasks(jsonObject);
		// 日常任务
		dailyTasks.clear();
		buildDailyTasks(jsonObject);
		contentLayout.removeAllViews();
		if (fisherTasks != null && fisherTasks.size() > 0) {
			new TaskInfoView(ScoreTaskActivity.this, fisherTasks, contentLayout, 1, photoPickListener);
		}
		if (dailyTasks != null && dailyTasks.size() > 0) {
			new TaskInfoView(ScoreTaskActivity.this, dailyTasks, contentLayout, 2, null);
		}
	}

	/**
	 * GETs the current score with userId, userType, schoolId and the hashed device id in the
	 * query. The local name preference hides the field of the same name within this method.
	 */
	private void loadMyScore() {
		if (!ConnectionDetector.checkNetworkOrToast(ScoreTaskActivity.this)) {
			return;
		}

		UserInfo preference = UserInfo.getCurrentUser();

		String myScoreUrl = UrlUtil.buildUrl("member.do?currentScore&userId=%s&userType=%s&schoolId=%s&imei=%s",
				preference.getUserId(), preference.getUserType(), preference.getSchoolId(), Constants.getHashedDeviceId());
		HttpUtils httpUtils = new HttpUtils();
		// xUtils takes this expiry in milliseconds, so this instance uses a 10-second cache window
		// for the GET.
		httpUtils.configCurrentHttpCacheExpiry(10000);
		httpUtils.send(HttpRequest.HttpMethod.GET, myScoreUrl,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (arg0 != null) {
							DebugLog.logInfo("json", arg0.result);
							try {
								JSONObject json = new JSONObject(arg0.result);
								// getInt throws when "result" is missing, which lands in the catch
								// and only prints the trace, with no toast.
								if (json.getInt("result") == 0) {
									JSONObject resultJSON = json.getJSONObject("resultInfo");
									totalScore = resultJSON.optInt("scoreNum");
									currentRank = resultJSON.optInt("currentRank");
									UserInfo.getCurrentUser().setScore(totalScore);
									myRankView.setText(String.format(getResources().getString(R.string.score_task_total), totalScore,currentRank));
								} else {
									Constants.showToastText(getCurrentActivity(),json.getString("failInfo"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * The first daily entry is always a built continue-login task with score -1 and completed
	 * false, even when the server list is empty. For a teacher, only tasks whose permission
	 * Permission.hasPermission grants are kept: 5 server tasks with 2 permitted give 3 entries.
	 * Other user types get every task.
	 */
	private void buildDailyTasks(JSONObject jsonObject) throws JSONException {
		// 连续登陆的奖励
		ScoreTask continueLoginTask = new ScoreTask();
		int continueTime = jsonObject.optInt("continueLoginTime");
		continueLoginTask.setName(String.format(getResources().getString(R.string.score_continue_login_time), continueTime));
		continueLoginTask.setMaxScore(JsonParseUtilBase.getInt(jsonObject, "continueScore"));
		continueLoginTask.setCompleted(false);
		continueLoginTask.setScore(-1);
		dailyTasks.add(continueLoginTask);
		// 其他日常任务
		JSONArray taskArr = jsonObject.getJSONArray("dailyTaskList");
		boolean isTeacher = userInfo.getUserType() == UserInfo.ROLE_TEACHER;
		for (int i = 0; i < taskArr.length(); i++) {
			JSONObject taskObject = taskArr.getJSONObject(i);
			if (isTeacher) {
				int taskCode = taskObject.optInt("id");
				// only tasks this user type is permitted to do
				if (Permission.hasPermission(TaskType.getTaskPermission(taskCode))) {
					ScoreTask dailyTask = new ScoreTask();
					dailyTask.setId(taskCode);
					dailyTask.setName(taskObject.optString("behavior_name"));
					dailyTask.setMaxScore(taskObject.optInt("obtain_score"));
					dailyTask.setScore(taskObject.optInt("isc"));
					dailyTask.setCompleted(true);
					dailyTasks.add(dailyTask);
				}
			} else {
				ScoreTask dailyTask = new ScoreTask();
				dailyTask.setId(taskObject.optInt("id"));
				dailyTask.setName(taskObject.optString("behavior_name"));
				dailyTask.setMaxScore(taskObject.optInt("obtain_score"));
				dailyTask.setScore(taskObject.optInt("isc"));
				dailyTask.setCompleted(true);
				dailyTasks.add(dailyTask);
			}
		}
	}

	/**
	 * The key is optional here: without "fisherTaskList" the list stays empty and renderScoreTasks
	 * draws no fisher block. Fisher tasks get no score from the response.
	 */
	private void buildFisherTasks(JSONObject jsonObject) throws JSONException {
		if (JsonParseUtilBase.hasKey(jsonObject, "fisherTaskList")) {
			JSONArray taskArr = jsonObject.getJSONArray("fisherTaskList");
			for (int i = 0; i < taskArr.length(); i++) {
				JSONObject taskObject = taskArr.getJSONObject(i);
				ScoreTask fishTask = new ScoreTask();
				fishTask.setId(taskObject.optInt("id"));
				fishTask.setName(taskObject.optString("behavior_name"));
				fishTask.setMaxScore(taskObject.optInt("obtain_score"));
				fishTask.setCompleted(true);
				fisherTasks.add(fishTask);
			}
		}
	}
	
	/**
	 * POSTs imei, account, userId and userType as body parameters. A result of 0 hands
	 * "resultInfo" to renderScoreTasks. Other results toast "failInfo", and JSON errors are only
	 * printed.
	 */
	private void loadScoreInfo() {
		if (!ConnectionDetector.checkNetworkOrToast(ScoreTaskActivity.this)) {
			return;
		}
		String URL = UrlUtil.buildUrl("app/scoreShop/myScoreInfo");

		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("imei", Constants.getHashedDeviceId());
		params.addBodyParameter("account", userInfo.getAccount());
		params.addBodyParameter("userId", String.valueOf(userInfo.getUserId()));
		params.addBodyParameter("userType", String.valueOf(userInfo.getUserType()));
		httpUtils.send(HttpRequest.HttpMethod.POST, URL, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Unlike the other callbacks, this one shows a toast even when the activity is
				// finishing, since no activity check is made here.
				Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
					return;
				}
				DebugLog.logInfo("json", arg0.result);
				if (arg0 != null) {
					try {
						JSONObject json = new JSONObject(arg0.result);
						if (JsonParseUtilBase.getIntOr(json,"result", -1) == 0) {
							JSONObject resultJSON = json.getJSONObject("resultInfo");
							renderScoreTasks(resultJSON);
						} else {
							Constants.showToastText(getCurrentActivity(),json.getString("failInfo"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private void initData() {
		// 头像
		ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), userInfo.getAvatarPath()), avatarView,displayOptions);
		// The avatar ring colour follows the user's level and is drawn 3 dp wide.
		avatarView.setBorderColor(ColorUtils.getColorForLevel(UserInfo.getCurrentUser().getLevel()));
		avatarView.setBorderWidth(DensityUtil.dip2px(getCurrentActivity(), 3));
		// 昵称
		userNameView.setText(UserInfo.getCurrentUser().getAlias());
		// 初始化数据
		fisherTasks = new ArrayList<ScoreTask>();
		dailyTasks = new ArrayList<ScoreTask>();
		zanTasks = new ArrayList<ScoreTask>();
		gifts = new ArrayList<Gift>();
	}

	/**
	 * Back returns through Constants.backToMain with the launch flags and consumes the event.
	 * Other keys return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Constants.backToMain(getCurrentActivity(), fromNotification, fromLaunch);
			return true;
		}
		return false;
	}

	private void setClickListeners() {
		scoreRankView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ScoreTaskActivity.this, RankTabActivity.class);
				// CLEAR_TOP with SINGLE_TOP reuses an existing RankTabActivity in the task, and
				// the rule screen below does the same.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				ScoreTaskActivity.this.startActivity(intent);
			}
		});
		readRuleView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ScoreTaskActivity.this, ScoreTaskRuleActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				ScoreTaskActivity.this.startActivity(intent);
			}
		});
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Constants.backToMain(ScoreTaskActivity.this, fromNotification, fromLaunch);
			}
		});
	}

	/**
	 * Runs after onCreate and again on every return to the screen, including after the crop flow,
	 * so all three sections show fresh server data.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 我的积分
		loadMyScore();
		// 任务积分
		loadScoreInfo();
		// 日常赞值任务
		loadStarValueTasks();
	}

	private void findViews() {
		// BaseActivity.initViews runs before the title is set and before this class looks up its
		// own views.
		super.initViews();
		setTitleText("做任务赚积分");
		avatarView = (CircleImageView) findViewById(R.id.id_user_logo);
		userNameView = (TextView) findViewById(R.id.id_user_name);
		myRankView = (TextView) findViewById(R.id.id_my_rank);
		scoreRankView = (TextView) findViewById(R.id.id_score_rank);
		scoreAddView = (TextView) findViewById(R.id.id_score_add);
		zanSumView = (TextView) findViewById(R.id.id_zan_sum);
		scoreMultipleView = (TextView) findViewById(R.id.id_score_multiple);
		contentLayout = (LinearLayout) findViewById(R.id.id_content);
		zanLayout = (LinearLayout) findViewById(R.id.id_zan_layout);
		readRuleView = (TextView) findViewById(R.id.id_read_rule);
		scoreLayout = (LinearLayout) findViewById(R.id.id_score_rl);
		productLayout = (LinearLayout) findViewById(R.id.id_score_product);
		horizontalScroll = (HorizontalScrollView) findViewById(R.id.id_horizontalscrollview);
	}

	/**
	 * Only RESULT_OK is handled. Request 1 crops the first path in Bimp.selectedPaths, request 2
	 * crops the "image_path" extra, and request 3 reads the cropped path back from photoPicker and
	 * uploads it. All crops use Constants.SIZE_250 for the four size values.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				if (Bimp.selectedPaths.size() != 0) {
					photoPath = Bimp.selectedPaths.get(0);
					if (StringUtil.isNotEmpty(photoPath)) {
						photoPicker.cropPhotoFromPath(
								photoPath,
								Constants.SIZE_250,
								Constants.SIZE_250,
								Constants.SIZE_250,
								Constants.SIZE_250);
					} else {
						Constants.showToastText(getCurrentActivity(), "图片选择出错！");
					}
				} else {
					// An empty selection returns here, so super.onActivityResult is not called for
					// this case.
					return;
				}
				break;
			case 2:
				if (data != null) {
					final String imagePath = data.getStringExtra("image_path");
					photoPicker.cropPhotoFromPath(
							imagePath,
							Constants.SIZE_250,
							Constants.SIZE_250,
							Constants.SIZE_250,
							Constants.SIZE_250);
				}
				break;
			case 3:
				photoPicker.onActivityResult(requestCode, data);
				photoPath = photoPicker.getPhotoPath();
				if (StringUtil.isNotEmpty(photoPath)) {
					uploadPickedImage();
				}
				break;
			default:
				break;
			}
			// The superclass sees only RESULT_OK results; other result codes skip this call.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 上传头像
	 */
	private void uploadPickedImage() {
		// Checks the network, shows a cancelable progress dialog, and uploads photoPath under a
		// key from OSSUtils.buildObjectKey("/logov3"). The same UploadFile, with that key as its
		// file name, is then passed to uploadAvatar. An empty path toasts and uploads nothing.
		if (!ConnectionDetector.checkNetworkOrToast(this))
			return;
		if (TextUtils.isEmpty(photoPath)) {
			showToast("图片获取失败，请稍后再试");
		} else {
			showProgressShowDialog(true, "头像上传中...");
			final UploadFile avatarUpload = new UploadFile();
			avatarUpload.setLocalPath(photoPath);
			avatarUpload.setFileName(OSSUtils.buildObjectKey("/logov3"));
			setLoadingCancelable(true);
			OSSUtils.uploadFileAfterFetchingUrl(getCurrentActivity(), avatarUpload,
					new RequestCallBack<File>() {
						@Override
						public void onFailure(HttpException exception,
								String msg) {
							showToast("头像上传失败，请稍后再试");
							showProgressShowDialog(false, "");
						}

						@Override
						public void onSuccess(ResponseInfo<File> arg0) {
							uploadAvatar(avatarUpload);
						}
					});
		}
	}
}
