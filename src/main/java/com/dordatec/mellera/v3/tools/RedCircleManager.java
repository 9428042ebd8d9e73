/*
 * Keeps one process-wide unread count for the activity messages. fetchUnReadNum asks the server
 * and stores the count, and getUnReadNum reads the stored value without making a request.
 * saveCurrentTime records when the messages were opened and sets the count to zero. The count
 * lives only in memory, so it reads 0 until the first successful fetch.
 */
package com.dordatec.mellera.v3.tools;

import android.content.Context;

import com.dordatec.mellera.v3.application.PublicPreference;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The unread count of the activity messages (the red dot): app/action/getUnreadNewsCount answers
 * with the number of messages since the last time the user opened them, as resultInfo.
 */
public class RedCircleManager {
	private static final RedCircleManager INSTANCE = new RedCircleManager();
	private int unReadNum;

	public static RedCircleManager getInstance() {
		return INSTANCE;
	}

	/** Fetches and keeps the count, then passes the answer on to callBack. */
	public void fetchUnReadNum(Context context, final RequestCallBack<String> callBack) {
		AppRequestManager.getInstance(context).getUnreadNewsCount(new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				callBack.onFailure(error, msg);
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				if (Tools.isResultOk(info.result)) {
					// A failed result leaves the previous count in place. A missing number becomes
					// 0 because optInt defaults to 0, and Math.max turns a negative number into 0,
					// e.g. -3 gives 0.
					unReadNum = Math.max(0, Tools.parseJsonObject(info.result).optInt(Tools.DATA_KEY));
				}
				// callBack gets the raw answer after the count is updated, whether or not the
				// result code was success.
				callBack.onSuccess(info);
			}
		});
	}

	public int getUnReadNum() {
		return unReadNum;
	}

	/** The messages have been opened: counting starts again from now. */
	public void saveCurrentTime(Context context) {
		// The opening time is stored as text in yyyy-MM-dd HH:mm:ss form, and the count is set to
		// zero at once so the badge clears before the next fetch.
		PublicPreference.getInstance(context)
				.setLastTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
		unReadNum = 0;
	}
}
