// Stand-in for the xUtils HTTP library (com.lidroid.xutils), which no registry serves; written from the app's calls (see README).
// Real HTTP through HttpURLConnection on a shared thread pool. No answer cache is kept: the cache
// settings are accepted and every request goes to the server.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpUtils {
	private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "HttpUtils");
					thread.setDaemon(true);
					return thread;
				}
			});
	private int connectTimeout = 15 * 1000;
	private int readTimeout = 15 * 1000;

	public HttpUtils configTimeout(int timeout) {
		connectTimeout = timeout;
		return this;
	}

	public HttpUtils configSoTimeout(int timeout) {
		readTimeout = timeout;
		return this;
	}

	/** Sets the size of the pool that all HttpUtils share. */
	public HttpUtils configRequestThreadPoolSize(int size) {
		synchronized (POOL) {
			if (size > POOL.getMaximumPoolSize()) {
				POOL.setMaximumPoolSize(size);
				POOL.setCorePoolSize(size);
			} else {
				POOL.setCorePoolSize(size);
				POOL.setMaximumPoolSize(size);
			}
		}
		return this;
	}

	public HttpUtils configHttpCacheSize(int size) {
		return this;
	}

	public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
		return this;
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		return send(method, url, null, callBack);
	}

	public <T> HttpHandler<T> send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		return new HttpHandler<T>(method.name(), url, params, null, false, connectTimeout, readTimeout, callBack)
				.start(POOL);
	}

	/**
	 * GETs url into the file target. With autoResume a partly written target is continued (Range).
	 * autoRename (naming the file from the answer) is not done: every caller passes false.
	 */
	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) {
		return new HttpHandler<File>("GET", url, null, new File(target), autoResume, connectTimeout, readTimeout,
				callBack).start(POOL);
	}
}
