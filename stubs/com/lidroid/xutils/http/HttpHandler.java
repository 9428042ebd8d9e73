// Stand-in for the xUtils HTTP library (com.lidroid.xutils), which no registry serves; written from the app's calls (see README).
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * One request, run on HttpUtils' pool over HttpURLConnection. Its callbacks are posted to the main
 * looper; after cancel() only onCancelled comes. The result is the body text, or the target File
 * for a download.
 */
public class HttpHandler<T> implements Runnable {
	private final String method;
	private final String url;
	private final RequestParams params;
	private final File target;
	private final boolean autoResume;
	private final int connectTimeout;
	private final int readTimeout;
	private final RequestCallBack<T> callBack;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled;
	private volatile HttpURLConnection connection;
	private Future<?> future;
	private long lastLoadingTime;

	/** target == null: the answer's text is the result; else the body is written to target. */
	public HttpHandler(String method, String url, RequestParams params, File target, boolean autoResume,
			int connectTimeout, int readTimeout, RequestCallBack<T> callBack) {
		this.method = method;
		this.url = url;
		this.params = params;
		this.target = target;
		this.autoResume = autoResume;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
		this.callBack = callBack;
	}

	public synchronized HttpHandler<T> start(ExecutorService executor) {
		future = executor.submit(this);
		return this;
	}

	public synchronized void cancel() {
		if (cancelled)
			return;
		cancelled = true;
		if (future != null)
			future.cancel(true);
		HttpURLConnection c = connection;
		if (c != null)
			c.disconnect();
		if (callBack != null)
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					callBack.onCancelled();
				}
			});
	}

	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void run() {
		if (callBack != null)
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					callBack.onStart();
				}
			});
		try {
			final ResponseInfo<T> info = new ResponseInfo<T>(request());
			deliver(new Runnable() {
				@Override
				public void run() {
					callBack.onSuccess(info);
				}
			});
		} catch (Exception e) {
			final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
			deliver(new Runnable() {
				@Override
				public void run() {
					callBack.onFailure(error, error.getMessage());
				}
			});
		} finally {
			HttpURLConnection c = connection;
			if (c != null)
				c.disconnect();
		}
	}

	@SuppressWarnings("unchecked")
	private T request() throws IOException, HttpException {
		String fullUrl = url;
		if (params != null && !params.getQueryStringParams().isEmpty())
			fullUrl += (url.contains("?") ? "&" : "?")
					+ URLEncodedUtils.format(params.getQueryStringParams(), StandardCharsets.UTF_8);
		HttpURLConnection c = (HttpURLConnection) new URL(fullUrl).openConnection();
		connection = c;
		if (cancelled)
			throw new IOException("cancelled");
		c.setConnectTimeout(connectTimeout);
		c.setReadTimeout(readTimeout);
		c.setRequestMethod(method);
		if (params != null)
			for (NameValuePair header : params.headers)
				c.addRequestProperty(header.getName(), header.getValue());
		long resumeFrom = target != null && autoResume && target.isFile() ? target.length() : 0;
		if (resumeFrom > 0)
			c.setRequestProperty("Range", "bytes=" + resumeFrom + "-");
		HttpEntity entity = params == null || "GET".equals(method) ? null : params.getEntity();
		if (entity != null) {
			if (c.getRequestProperty("Content-Type") == null && entity.getContentType() != null)
				c.setRequestProperty("Content-Type", entity.getContentType().getValue());
			final long length = entity.getContentLength();
			c.setDoOutput(true);
			if (length >= 0)
				c.setFixedLengthStreamingMode(length);
			else
				c.setChunkedStreamingMode(0);
			OutputStream out = new FilterOutputStream(c.getOutputStream()) {
				private long sent;

				@Override
				public void write(byte[] b, int off, int len) throws IOException {
					out.write(b, off, len);
					sent += len;
					loading(length, sent, true, sent == length);
				}
			};
			try {
				entity.writeTo(out);
			} finally {
				out.close();
			}
		}
		int code = c.getResponseCode();
		if (code == 416 && resumeFrom > 0) // the file was already complete
			return (T) target;
		if (code >= 300) {
			// Failure keeps only the reason phrase; xUtils's HttpException would also carry the
			// status code.
			String reason = c.getResponseMessage();
			throw new HttpException(reason != null ? reason : "HTTP " + code);
		}
		InputStream in = c.getInputStream();
		try {
			if (target == null) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				copy(in, body, c.getContentLengthLong(), 0);
				return (T) new String(body.toByteArray(), charsetOf(c.getContentType()));
			}
			boolean append = code == 206;
			if (target.getParentFile() != null)
				target.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(target, append);
			try {
				long done = append ? resumeFrom : 0;
				long length = c.getContentLengthLong();
				copy(in, out, length < 0 ? -1 : done + length, done);
			} finally {
				out.close();
			}
			return (T) target;
		} finally {
			in.close();
		}
	}

	private void copy(InputStream in, OutputStream out, long total, long done) throws IOException {
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			if (cancelled)
				throw new IOException("cancelled");
			out.write(buffer, 0, n);
			done += n;
			loading(total, done, false, done == total);
		}
		if (done != total)
			loading(total, done, false, true);
	}

	/** Posts onLoading at most once per the callback's rate, and always when forced. */
	private void loading(final long total, final long current, final boolean uploading, boolean force) {
		long now = System.currentTimeMillis();
		if (callBack == null || (!force && now - lastLoadingTime < callBack.getRate()))
			return;
		lastLoadingTime = now;
		deliver(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, uploading);
			}
		});
	}

	private static Charset charsetOf(String contentType) {
		int i = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
		if (i < 0)
			return StandardCharsets.UTF_8;
		return Charset.forName(contentType.substring(i + 8).split(";")[0].replace("\"", "").trim());
	}

	private void deliver(final Runnable step) {
		if (callBack == null)
			return;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled)
					step.run();
			}
		});
	}
}
