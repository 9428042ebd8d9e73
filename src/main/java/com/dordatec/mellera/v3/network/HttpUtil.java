/*
 * Static wrappers around HttpURLConnection that download a URL to a file, send a GET, or POST with
 * an XML body or a form body. Each sets 15-second connect and read timeouts, reads the whole
 * response in 1 KB chunks into memory or the file, and on failure logs and returns null.
 * handleConnResult turns a parsed ConnResult into a success flag, appends any message to the
 * caller's StringBuilder and runs a success callback on the main handler. The class keeps no state
 * beyond constants, and every request blocks the calling thread until it finishes or times out.
 */
package com.dordatec.mellera.v3.network;

import android.content.Context;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对网络请求的封装
 * 
 */
public class HttpUtil
{

	private final static String TAG = "HttpUtil";
	public static final String CHARSET_UTF8 = "utf-8";

	/**
	 * Applied to both the connect and read timeouts, in milliseconds. The read timeout applies to
	 * each blocking read, not to the whole transfer.
	 */
	public static final int TIMEOUT_MS = 15000;

	/**
	 * @Description 通过url下载文件
	 * @param url
	 *            文件url
	 * @param path
	 *            文件存放的目录（包括文件名）
	 * @param override
	 *            是否覆盖
	 * @return 目标文件
	 */
	public static File downloadFile(String url, String path, boolean override)
	{
		DebugLog.logInfo(TAG, url + "->" + path);
		File file = new File(path);
		// Without override, an existing file is returned as is and nothing is fetched.
		if (override || !file.exists())
		{
			HttpURLConnection conn = null;
			RandomAccessFile raf = null;
			InputStream is = null;
			int downloadSize = 0;
			try
			{
				URL downloadUrl = new URL(url);
				conn = (HttpURLConnection) downloadUrl.openConnection();
				conn.setReadTimeout(TIMEOUT_MS);
				conn.setConnectTimeout(TIMEOUT_MS);

				// The body goes to path + "temp" first and replaces the target only after the
				// whole stream has been read, so a failed transfer leaves any earlier file at the
				// path untouched.
				File tempfile = new File(path + "temp");
				if (!tempfile.getParentFile().exists())
				{
					tempfile.getParentFile().mkdirs();
				}
				if (tempfile.exists())
				{
					tempfile.delete();
				}
				tempfile.createNewFile();

				// 设置文件流
				is = conn.getInputStream();
				raf = new RandomAccessFile(tempfile, "rw");
				raf.seek(0);

				// 写数据文件
				byte[] buf = new byte[1024];
				int count = -1;
				while ((count = is.read(buf)) != -1)
				{
					raf.write(buf, 0, count);
					downloadSize += count;
				}
				raf.close();
				is.close();
				conn.disconnect();
				// An empty body returns null without touching the target file.
				if (downloadSize == 0)
				{
					return null;
				}
				if (file.exists())
				{
					file.delete();
				}
				tempfile.renameTo(file);

			}
			catch (Exception e)
			{
				DebugLog.logWarn(TAG, e.getMessage());
				// After a failure the method still returns an existing file at the path, which may
				// be an older copy, and returns null only if none exists.
				if (!file.exists())
				{
					file = null;
				}
			}
			finally
			{
				try
				{
					if (raf != null)
						raf.close();
					if (is != null)
						is.close();
				}
				catch (IOException e)
				{
					DebugLog.logWarn(TAG, e.getMessage());
				}
			}
		}
		return file;
	}

	/**
	 * @Description 通过Get方式请求url，并返回结果
	 * @param url
	 * @param encoding
	 * @return 请求的返回结果
	 */
	public static String httpGet(String url, String encoding)
	{
		DebugLog.logInfo(TAG, "" + url);
		String result = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		try
		{
			URL getUrl = new URL(url);
			conn = (HttpURLConnection) getUrl.openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			is = conn.getInputStream();

			// 写数据文件
			byte[] buf = new byte[1024];
			int count = -1;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while ((count = is.read(buf)) != -1)
			{
				baos.write(buf, 0, count);
			}
			is.close();
			conn.disconnect();
			// Bytes are decoded only after all have been read, so multi-byte characters split
			// across 1 KB reads still come out whole.
			result = baos.toString(encoding);
			return result;
		}
		catch (Exception e)
		{
			DebugLog.logWarn(TAG, e.getMessage(), e);
			return null;
		}
		finally
		{
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{
					DebugLog.logWarn(TAG, e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * @Description 通过post方式请求url，并返回结果
	 * @param url
	 *            请求的url
	 * @param encoding
	 *            发送的编码方式
	 * @param content
	 *            发送的内容
	 * @return
	 */
	public static String httpPostXml(String url, String encoding, String content)
	{
		DebugLog.logInfo(TAG, "" + url);
		String result = null;
		InputStream is = null;
		OutputStream os = null;
		HttpURLConnection connection = null;
		try
		{
			URL urlpost = new URL(url);
			HttpURLConnection uc = (HttpURLConnection) urlpost.openConnection();
			connection = (HttpURLConnection) urlpost.openConnection();
			connection.setDoOutput(true);// 允许连接提交信息
			connection.setDoInput(true);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setRequestMethod("POST");// 网页提交方式“GET","POST"
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(true);
			connection.setRequestProperty("content-Type", "text/xml; charset=UTF-8");
			os = connection.getOutputStream();
			// The content's bytes in the given encoding form the entire request body and are
			// written before the response is read; a null content throws here and the method
			// returns null.
			os.write(content.getBytes(encoding));
			os.flush();

			is = connection.getInputStream();
			// 写数据文件
			byte[] buf = new byte[1024];
			int count = -1;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while ((count = is.read(buf)) != -1)
			{
				baos.write(buf, 0, count);
			}
			is.close();
			// The response is decoded with the same encoding as the request body and logged in
			// full.
			result = baos.toString(encoding);
			DebugLog.logInfo("resultPost", result);
			return result;
		}
		catch (Exception e)
		{
			DebugLog.logWarn(TAG, e.getMessage());
			return null;
		}
		finally
		{
			try
			{
				if (is != null)
					is.close();
				if (os != null)
					os.close();
			}
			catch (IOException e)
			{
				DebugLog.logError("error", e.getMessage());
			}
		}
	}

	/**
	 * @Description 通过post方式请求url，并返回结果
	 * @param url
	 *            请求的url
	 * @param encoding
	 *            发送的编码方式
	 * @param params
	 *            参数列表
	 * @return
	 */
	public static String httpPostForm(String url, String encoding, Map<String, String> params)
	{
		OutputStream os = null;
		InputStream is = null;
		try
		{
			URL urlpost = new URL(url);
			HttpURLConnection uc = (HttpURLConnection) urlpost.openConnection();
			HttpURLConnection insp = (HttpURLConnection) urlpost.openConnection();
			insp.setDoOutput(true);// 允许连接提交信息
			insp.setDoInput(true);
			insp.setReadTimeout(TIMEOUT_MS);
			insp.setConnectTimeout(TIMEOUT_MS);
			insp.setRequestMethod("POST");// 网页提交方式“GET","POST"
			os = insp.getOutputStream();
			StringBuilder sb = new StringBuilder();
			// Every pair is prefixed with '&', so the body starts with one: {a=1} gives "&a=1".
			// Keys and values are URL-encoded in the given encoding, so a value holding '&', '=',
			// '%' or a space arrives whole; a null value becomes "null", and order follows the
			// map's iteration.
			Set<String> key = params.keySet();
			for (String k : key)
			{
				sb.append("&");
				sb.append(URLEncoder.encode(k, encoding));
				sb.append("=");
				sb.append(URLEncoder.encode(String.valueOf(params.get(k)), encoding));
			}
			os.write(sb.toString().getBytes(encoding));
			os.flush();

			is = insp.getInputStream();
			// 写数据文件
			byte[] buf = new byte[1024];
			int count = -1;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while ((count = is.read(buf)) != -1)
			{
				baos.write(buf, 0, count);
			}
			is.close();

			String result = baos.toString(encoding);
			return result;
		}
		catch (Exception e)
		{
			DebugLog.logWarn(TAG, e.getMessage(), e);
			return null;
		}
		finally
		{
			try
			{
				if (is != null)
					is.close();
				if (os != null)
					os.close();
			}
			catch (IOException e)
			{
				DebugLog.logWarn(TAG, e.getMessage(), e);
			}
		}
	}

	/**
	 * 处理请求网络返回的结果
	 * 
	 * @param context
	 * @param runnable
	 * @param result
	 * @param prompt
	 * @return 是否成功
	 */
	public static boolean handleConnResult(final Context context, final Runnable runnable, ConnResult result,
			StringBuilder prompt)
	{
		// A null result means nothing was parsed and appends the network-error text. Code 0
		// returns true and posts the callback, and any other code returns false and appends
		// failInfo if present. With code 0 this returns true at once while runnable runs later, so
		// the caller must not assume it has already run.
		boolean flag = false;
		if (result == null)
		{
			// 网络不通
			if (prompt != null && context != null)
			{
				// Needs both context and prompt; if either is null, the failure shows only as the
				// false return.
				prompt.append(context.getString(R.string.toast_net_error));
			}
		}
		else
		{
			switch (result.getResultCode())
			{
			case 0:
				// 成功
				flag = true;
				// Posting rather than running inline means the callback runs on the handler's
				// thread after this method returns, even when called from that thread.
				Constants.getMainHandler().post(new Runnable()
				{

					@Override
					public void run()
					{
						if (runnable != null)
						{
							runnable.run();
						}
					}
				});
				break;

			default:
				if (result.getFailInfo() != null && prompt != null)
					prompt.append(result.getFailInfo());
				break;
			}
		}
		return flag;
	}

	/**
	 * Unlike the other helpers this is an instance method, and it lets JSONException propagate
	 * when the body is not a JSON object instead of returning null.
	 */
	public JSONObject httpGetJson(String url, String encoding) throws JSONException
	{
		String ret = httpGet(url, encoding);
		return new JSONObject(ret);
	}
}
