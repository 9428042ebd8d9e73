// Stand-in for the xUtils HTTP library (com.lidroid.xutils), which no registry serves; written from the app's calls (see README).
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/** Answers of a request, called on the main thread. */
public abstract class RequestCallBack<T> {
	private final int rate;
	private Object userTag;

	public RequestCallBack() {
		this(1000);
	}

	/** @param rate least time in ms between two onLoading calls */
	public RequestCallBack(int rate) {
		this.rate = rate;
	}

	public int getRate() {
		return rate;
	}

	public Object getUserTag() {
		return userTag;
	}

	public void setUserTag(Object userTag) {
		this.userTag = userTag;
	}

	public void onStart() {
	}

	public void onLoading(long total, long current, boolean isUploading) {
	}

	public void onCancelled() {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
