/*
 * Persists login state, app flags, per-user timestamps and drafts, search history and a list of
 * remembered accounts in one private SharedPreferences file, reached through a lazily created
 * singleton. Every setter writes through one shared editor and commits at once, so the value is on
 * disk before it returns. Keys built by getUserScopedKey are prefixed with the current user's
 * account, so those values follow whichever user UserInfo reports at call time. Lists are stored
 * as JSON array strings: search history as objects with a single "key" field, capped at five, and
 * accounts as objects with seven fields that getUserList reads back, with any missing field read
 * as "".
 */
package com.dordatec.mellera.v3.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordatec.mellera.v3.bean.user.SimpleUserInfo;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.velsatra.duoooo.constants.member.AccountRelationType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicPreference {

	private static final String userNicknameKey = "USER_NICKNAME";

	private static final String userBaseRecord = "UserBaseRecord";

	/**
	 * 个推ID
	 */
	private static final String cid = "CID";

	/**
	 * 是否为第一次登录
	 */
	private static final String isFirstLogin = "IS_FIRST_LOGIN";
	/**
	 * 注销
	 */
	private static final String logoutKey = "isLogout";

	/**
	 * 登录用户名
	 */
	private static final String userAccount = "USER_ACCOUNT";

	/**
	 * 登录密码
	 */
	private static final String userPassword = "USER_PASSWORD";

	private static final String userLogoUrl = "USER_LOGOURL";
	private static final String relationKey = "RELATION";
	private static final String phoneNum = "phoneNum";

	private static final String rootUrl = "ROOT_URL";

	private static final String separator = "#";

	private SharedPreferences preferences;

	/**
	 * One editor is created once and reused by every setter; each setter calls commit, which
	 * writes synchronously.
	 */
	private SharedPreferences.Editor editor;

	private static PublicPreference instance = null;

	public List<SimpleUserInfo> userList = null;

	/**
	 * With a null context nothing is opened and preferences, editor and userList stay null; of the
	 * accessors, only getPreferenceValue checks for that.
	 */
	private PublicPreference(Context context) {
		if (context != null) {
			// Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
			preferences = context.getSharedPreferences(userBaseRecord, 0);
			editor = preferences.edit();
			userList = new ArrayList<SimpleUserInfo>();
		}
	}

	/**
	 * The context is used only when the instance is first built; later calls return that same
	 * instance whatever context they pass.
	 */
	public static PublicPreference getInstance(Context context) {
		if (instance == null) {
			instance = new PublicPreference(context);
		}
		return instance;
	}


	public static final String searchHistoryKey = "searchHistoryKey";//搜索记录
	public static final String searchHistoryArea = "searchHistoryArea";//地点搜索记录

	/**
	 * A null list writes nothing. Only the first five items are stored, each wrapped as {"key":
	 * item}, and the whole array replaces whatever was under the identify key.
	 */
	private void saveStringList(String identify,ArrayList<String> data){
		if(data != null){
			JSONArray jsonArray = new JSONArray();
			int size = 5;
			// Caps the count at five: a list of 3 stores 3, a list of 8 stores the first 5.
			size = data.size()<=5?data.size():size;
			for(int i = 0;i<size;i++){
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("key", data.get(i));
					jsonArray.put(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			editor.putString(identify, jsonArray.toString());
			editor.commit();
		}
	}

	/**
	 * Always returns a list, never null. When nothing is stored the default "" does not parse as a
	 * JSON array; that JSONException is caught and an empty list is returned. An entry lacking
	 * "key" reads back as "".
	 */
	public ArrayList<String> getStringList(String identify){
		ArrayList<String> data = new ArrayList<String>();
		String jsonString = preferences.getString(identify, "");
		if(jsonString != null){
			try {
				JSONArray jsonArray = new JSONArray(jsonString);
				for(int i = 0;i<jsonArray.length();i++){
					data.add(((JSONObject) jsonArray.get(i)).optString("key", ""));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return data;
	}

	/**
	 * Type 1 selects the place-search history; any other value selects the keyword history. Both
	 * are scoped to the current account.
	 */
	private String getSearchHistoryKey(int type) {
		if (type == 1) {
			return getUserScopedKey(searchHistoryArea);
		}
		return getUserScopedKey(searchHistoryKey);
	}

	/**
	 * Plain concatenation with no separator: account "u1" and key "lastTime" give "u1lastTime".
	 * The result changes whenever the current user changes.
	 */
	public static String getUserScopedKey(String key) {
		UserInfo currentUser = UserInfo.getCurrentUser();
		return currentUser.getAccount() + key;
	}

	public static final String lastTime = "lastTime";
	public void setLastTime(String time) {
		editor.putString(getUserScopedKey(lastTime), time);
		editor.commit();
	}

	public String getLastTime() {
		return preferences.getString(getUserScopedKey(lastTime), "");
	}

	/**
	 * Empty keywords are ignored. An existing equal entry is removed first so the keyword appears
	 * only once, then it is put at the front, making the history most-recent-first.
	 */
	public void addSearchHistory(String keywords,int type){
		if(!StringUtil.isEmpty(keywords)){
			String identify = getSearchHistoryKey(type);
			ArrayList<String> list = getStringList(identify);
			if(list.size()>0){
				for(int i = 0;i<list.size();i++){
					if(keywords.equals(list.get(i))){
						list.remove(i);
						break;
					}
				}
			}
			// With stored [a,b,c,d,e], adding c gives [c,a,b,d,e]; adding f gives [f,a,b,c,d,e],
			// and saveStringList keeps [f,a,b,c,d].
			list.add(0, keywords);
			saveStringList(identify, list);
		}
	}

	public ArrayList<String> getSearchHistory(int type){
		String identify = getSearchHistoryKey(type);
		ArrayList<String> data = getStringList(identify);
		return data;
	}

	/**
	 * A null list is ignored and an empty list stores "[]". All fields of every entry are written,
	 * including the password, and the result replaces the whole stored list.
	 */
	public void saveUserList(ArrayList<SimpleUserInfo> _userInfos) {
		if (_userInfos != null) {
			JSONArray jsonArray = new JSONArray();
			int size = _userInfos.size();
			for (int i = 0; i < size; i++) {
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put("account", _userInfos.get(i).getAccount());
					jsonObj.put("editAccount", _userInfos.get(i).getEditAccount());
					jsonObj.put("logoUrl", _userInfos.get(i).getLogoUrl());
					jsonObj.put("phoneNum", _userInfos.get(i).getPhoneNum());
					jsonObj.put("password", _userInfos.get(i).getPassword());
					jsonObj.put("userNickname", _userInfos.get(i).getUserNickname());
					jsonObj.put("relation", _userInfos.get(i).getRelation());
					jsonArray.put(jsonObj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// This key is not account-scoped, so one list is shared whatever user is current.
			editor.putString("userList", jsonArray.toString());
			editor.commit();
		}
	}

	/**
	 * Returns an empty list when nothing is stored, because the default "" fails to parse and the
	 * exception is caught. Entries come back in stored order.
	 */
	public ArrayList<SimpleUserInfo> getUserList() {
		ArrayList<SimpleUserInfo> _userlist = new ArrayList<SimpleUserInfo>();
		String jsonString = preferences.getString("userList", "");
		if (jsonString != null) {
			try {
				JSONArray jsonArray = new JSONArray(jsonString);
				int size = jsonArray.length();
				for (int i = 0; i < size; i++) {
					JSONObject jsonObj = (JSONObject) jsonArray.get(i);
					SimpleUserInfo info = new SimpleUserInfo();
					info.setAccount(jsonObj.optString("account", ""));
					info.setEditAccount(jsonObj.optString("editAccount", ""));
					info.setLogoUrl(jsonObj.optString("logoUrl", ""));
					info.setPassword(jsonObj.optString("password", ""));
					info.setPhoneNum(jsonObj.optString("phoneNum", ""));
					info.setRelation(jsonObj.optString("relation", ""));
					info.setUserNickname(jsonObj.optString("userNickname", ""));
					_userlist.add(info);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return _userlist;
	}

	/**
	 * Refreshes the remembered entry for the current account with its avatar, display name and
	 * relation text, then writes the whole list back.
	 */
	public void updateCurrentUser(){
		ArrayList<SimpleUserInfo> _userInfos = getUserList();
		UserInfo userInfo = UserInfo.getCurrentUser();
		boolean tl = false;
		int tlIndex = 0;
		
		// The loop does not break, so if the account appears more than once the last match is the
		// one updated.
		for(int i=0; i< _userInfos.size();i++){
			if(_userInfos.get(i).getAccount().equals(userInfo.getAccount())){
				tl = true;
				tlIndex = i;
			}
		}
		String avatarUrl = userInfo.getAvatarPath();
		String nickName = "";
		// The alias wins when it is set; otherwise the display name is used.
		if (StringUtil.isEmpty(userInfo.getAlias())) {
			nickName = userInfo.getDisplayName();
		} else {
			nickName = userInfo.getAlias();
		}
		String txt = "";
		// Parents get the child's name joined to the guardian name for their relation code;
		// teachers get their position title; any other user gets "".
		if (userInfo.getUserType() == UserInfo.ROLE_PARENT) {
			txt = userInfo.getChildName() + "的"+AccountRelationType.getGuardianName(userInfo.getRelationCode());			
		} else if(userInfo.isTeacher()){
			txt = userInfo.getPositionTitle();
		}

		// If the current account is not in the list, nothing is changed, but the list is still
		// saved back as read.
		if(tl){
			SimpleUserInfo oldUserInfo = _userInfos.get(tlIndex);
			oldUserInfo.setLogoUrl(avatarUrl);
			oldUserInfo.setUserNickname(nickName);
			oldUserInfo.setRelation(txt);
			_userInfos.set(tlIndex, oldUserInfo);
		}
		
		saveUserList(_userInfos);
	}
	
	/**
	 * A null user is ignored. The new user replaces a matching entry or is appended, and the full
	 * list is rewritten.
	 */
	public void saveUser(SimpleUserInfo userInfo) {
		if (userInfo != null) {
			ArrayList<SimpleUserInfo> _userInfos = getUserList();
			boolean tl = false;
			int tlIndex = 0;
			for (int i = 0; i < _userInfos.size(); i++) {
				// An account with no phone is the same user only by its account.
				if (_userInfos.get(i).getAccount().equals(userInfo.getAccount()) || (StringUtil.isNotEmpty(userInfo.getPhoneNum()) && _userInfos.get(i).getPhoneNum().equals(userInfo.getPhoneNum()))) {
					tl = true;
					tlIndex = i;
				}
			}
			// Only the last matching entry is removed, and the new one is appended at the end
			// rather than put back in place, so a re-saved user always becomes the last entry.
			if (tl) {
	
				_userInfos.remove(tlIndex);
				_userInfos.add(userInfo);
			} else {
				_userInfos.add(userInfo);
			}
			saveUserList(_userInfos);
		}
	}

	public static final String scoreExchangeRule = "SCORE_EXCHANGE_RULE";
	/**
	 * 第一次进入应用时初始化
	 */
	public void setFirstLogin(boolean flag) {

		editor.putBoolean(isFirstLogin, flag);
		editor.commit();
	}

	/**
	 * Defaults to true until setFirstLogin stores a value.
	 */
	public boolean isFirstLogin() {
		return preferences.getBoolean(isFirstLogin, true);
	}


	public void setCid(String id) {
		editor.putString(cid, id);
		editor.commit();
	}

	public String getCid() {
		return preferences.getString(cid, "");
	}

	/**
	 * 设置是否是注销状态
	 */
	public void setLogout(boolean flag) {
		editor.putBoolean(logoutKey, flag);
		editor.commit();
	}

	/**
	 * Defaults to false until setLogout stores a value.
	 */
	public boolean isLogout() {
		return preferences.getBoolean(logoutKey, false);
	}

	public String getUserAccount() {
		return preferences.getString(userAccount, "");
	}
	
	public void setUserAccount(String account) {// 账号
		editor.putString(userAccount, account);
		editor.commit();
	}
	
	public String getUserPassword() {
		return preferences.getString(userPassword, "");
	}

	public void setUserPassword(String password) {// 密码
		editor.putString(userPassword, password);
		editor.commit();
	}

	public String getUserLogoUrl() {// logo
		return preferences.getString(userLogoUrl, "");
	}

	public void setUserLogoUrl(String logoUrl) {
		editor.putString(userLogoUrl, logoUrl);
		editor.commit();
	}

	public String getPhoneNum() {
		return preferences.getString(phoneNum, "");
	}

	public void setPhoneNum(String number) {
		editor.putString(phoneNum, number);
		editor.commit();
	}
	
	public int getRelation(){
		// Defaults to 1 when no relation has been stored; this int key is separate from the
		// relation text kept in the user list.
		return preferences.getInt(relationKey,1);
	}
	
	public void setRelation(int value){
		editor.putInt(relationKey,value);
		editor.commit();
	}

	/**
	 * Overwrites the account, password, logo URL and phone number with "" rather than deleting
	 * them.
	 */
	public void clearLoginInfo() {// 清除保存的用户名和密码
		editor.putString(userAccount, "");
		editor.putString(userPassword, "");
		editor.putString(userLogoUrl, "");
		editor.putString(phoneNum,"");
		editor.commit();
	}

	/**
	 * Deletes the account, password and logo URL keys but leaves the phone number; the getters
	 * then return their "" defaults.
	 */
	public void removeLoginInfo(){
		editor.remove(userAccount);
		editor.remove(userPassword);
		editor.remove(userLogoUrl);
		editor.commit();
	}

	public String getUserNickname() {
		return preferences.getString(userNicknameKey, "");
	}

	public void setUserNickname(String nickname) {
		editor.putString(userNicknameKey, nickname);
		editor.commit();
	}

	/**
	 * appVersion is a static constant declared further down; it is not account-scoped.
	 * getAppVersion returns 0 until a version is stored.
	 */
	public void setAppVersion(int version){
		editor.putInt(appVersion, version);
		editor.commit();
	}
	public int getAppVersion(){
		return preferences.getInt(appVersion, 0);
	}

	public void setMelleraAgreement(String version) {
		editor.putString("MelleraAgreement", version);
		editor.commit();
	}

	public String getMelleraAgreement() {
		return preferences.getString("MelleraAgreement", "");
	}

	/**
	 * The parameter shadows the static key name, so this.rootUrl names the key and the bare
	 * rootUrl names the value.
	 */
	public void setRootUrl(String rootUrl) {
		editor.putString(this.rootUrl, rootUrl);
		editor.commit();
	}

	public String getRootUrl() {
		return preferences.getString(rootUrl, "");
	}

	

	public void setLastLoginType(int loginType) {
		editor.putInt("LastLoginType", loginType);
		editor.commit();
	}
	
	public int getLastLoginType() {
		return preferences.getInt("LastLoginType", 0);
	}

	/**
	 * Album and video keys are the prefix plus the id, for example "ALBUM42", and are not scoped
	 * to the current user.
	 */
	public void saveAlbum(long id, String album) {
		editor.putString("ALBUM" + id, album);
		editor.commit();
	}

	public String getAlbum(long id) {
		return preferences.getString("ALBUM" + id, "");
	}

	public void saveVideo(int id, String video) {
		editor.putString("VIDEO" + id, video);
		editor.commit();
	}

	public String getVideo(int id) {
		return preferences.getString("VIDEO" + id, "");
	}

	/**
	 * Each of these keys is stored per account through getUserScopedKey, so every user keeps their
	 * own red-dot times and rank values, each "" until set.
	 */
	public static final String homeAlbumRedTime = "homeAlbumRedTime";
	public static final String homeHomeworkRedTime = "homeHomeworkRedTime";
	public static final String homeCookbookRedTime = "homeCookbookRedTime";
	public static final String homeNoticeRedTime = "homeNoticeRedTime";
	public static final String homeCourseRedTime = "homeCourseRedTime";
	public static final String homeInOutRedTime = "homeInOutRedTime";
	public static final String rankGrowValue = "rankGrowValue";
	public static final String rankMyGrowValue = "rankMyGrowValue";

	/**
	 * 设置家园页面 相册红点显示
	 */
	public void setHomeAlbumRedTime(String time) {
		editor.putString(getUserScopedKey(homeAlbumRedTime), time);
		editor.commit();
	}

	public String getHomeAlbumRedTime() {
		return preferences.getString(getUserScopedKey(homeAlbumRedTime), "");
	}
	/**
	 * 作业
	 * */
	public void setHomeHomeworkRedTime(String time) {
		editor.putString(getUserScopedKey(homeHomeworkRedTime), time);
		editor.commit();
	}

	public String getHomeHomeworkRedTime() {
		return preferences.getString(getUserScopedKey(homeHomeworkRedTime), "");
	}

	/**
	 * 食谱
	 * */
	public void setHomeCookbookRedTime(String time) {
		editor.putString(getUserScopedKey(homeCookbookRedTime), time);
		editor.commit();
	}

	public String getHomeCookbookRedTime() {
		return preferences.getString(getUserScopedKey(homeCookbookRedTime), "");
	}

	/**
	 * 通知
	 * */
	public void setHomeNoticeRedTime(String time) {
		editor.putString(getUserScopedKey(homeNoticeRedTime), time);
		editor.commit();
	}

	public String getHomeNoticeRedTime() {
		return preferences.getString(getUserScopedKey(homeNoticeRedTime), "");
	}

	/**
	 * 课表
	 * */
	public void setHomeCourseRedTime(String time) {
		editor.putString(getUserScopedKey(homeCourseRedTime), time);
		editor.commit();
	}

	public String getHomeCourseRedTime() {
		return preferences.getString(getUserScopedKey(homeCourseRedTime), "");
	}


	/**
	 * 出勤
	 * */
	public void setHomeInOutRedTime(String time) {
		editor.putString(getUserScopedKey(homeInOutRedTime), time);
		editor.commit();
	}

	public String getHomeInOutRedTime() {
		return preferences.getString(getUserScopedKey(homeInOutRedTime), "");
	}


	public String getRankGrowValue() {
		return preferences.getString(getUserScopedKey(rankGrowValue), "");
	}
    public void setRankGrowValue(String value) {
    	editor.putString(getUserScopedKey(rankGrowValue), value);
		editor.commit();
	}
    
    public String getRankMyGrowValue() {
		return preferences.getString(getUserScopedKey(rankMyGrowValue), "");
	}
    public void setRankMyGrowValue(String value) {
    	editor.putString(getUserScopedKey(rankMyGrowValue), value);
		editor.commit();
	}
    
  //视频指导教程
    public static final String videoShowTip = "videoShowTip";
    
    /**
     * The request code is appended after the scoped key: account "u1" and code 3 give
     * "u1videoShowTip3", so each code has its own flag.
     */
    public void setVideoShowTip(int requestCode,boolean flag){
    	editor.putBoolean(getUserScopedKey(videoShowTip)+requestCode, flag);
		editor.commit();
    }
    
    /**
     * Defaults to true, so a tip counts as to be shown until it is set to false for that code.
     */
    public boolean isVideoShowTip(int requestCode){
    	return preferences.getBoolean(getUserScopedKey(videoShowTip)+requestCode, true);
    }
    
    public static final String requestVideoStatus = "requestVideoStatus";//请求视频状态
    public static final String appVersion = "app_version";//版本号
    public static final String isShowGuide = "is_show_guide";//是否展示引导页
    public static final String noticeDraft = "noticeDraft";//发公告草稿
    
    public void setRequestVideoStatus(boolean flag){
    	editor.putBoolean(getUserScopedKey(requestVideoStatus), flag);
    	editor.commit();
    }
    
    public boolean isRequestVideoStatus() {
		return preferences.getBoolean(getUserScopedKey(requestVideoStatus), false);
	}
    
    /**
     * Not account-scoped; one guide flag serves every user on the device and defaults to false.
     */
    public void setShowGuide(boolean flag){
    	editor.putBoolean(isShowGuide, flag);
    	editor.commit();
    }
    
    public boolean isShowGuide() {
		return preferences.getBoolean(isShowGuide, false);
	}
    
	/**
	 * The notice draft is kept per account, so switching users shows each user's own draft.
	 */
	public void setNoticeDraft(String value) {
		editor.putString(getUserScopedKey(noticeDraft), value);
		editor.commit();
	}

	public String getNoticeDraft() {
		return preferences.getString(getUserScopedKey(noticeDraft), "");
	}

	/**
	 * Reads any string key as stored, with no account prefix; returns "" when the key is absent or
	 * when the instance was built without a context.
	 */
	public String getPreferenceValue(String key) {
		return null == preferences ? "" : preferences.getString(key, "");
	}

}
