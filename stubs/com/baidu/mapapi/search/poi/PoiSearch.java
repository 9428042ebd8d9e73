// Stand-in for the Baidu search SDK: a plain stand-in; every search finds nothing (RESULT_NOT_FOUND, on the main thread) (see README).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

public class PoiSearch {
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		return answerNotFound();
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		return answerNotFound();
	}

	public boolean searchInBound(PoiBoundSearchOption option) {
		return answerNotFound();
	}

	/**
	 * Never queries Baidu's servers: returns true and posts an empty result, which is dropped if
	 * destroy runs first.
	 */
	private boolean answerNotFound() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(new PoiResult());
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
