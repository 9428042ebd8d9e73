/*
 * Uploads images to a server as multipart HTTP POST requests and returns the "result" field of the
 * JSON reply as a string. Each of the four static methods builds its own DefaultHttpClient with
 * HTTP/1.1 and UTF-8 charsets. Each adds one or more "image" parts, and all but uploadFile add a
 * UTF-8 "msg" text part, then executes the post and shuts the client's connection manager down
 * before returning. A non-200 status, a missing body or an unparsable reply gives null, and the
 * two methods that set timeouts turn a connect or read timeout into "4".
 */
package com.dordatec.mellera.v3.tools;

import android.graphics.Bitmap;

import com.dordatec.mellera.v3.bean.user.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketHttpRequester 
{
	/**
	 * 上传图片并带有内容
	 * @param bimap 图片
	 * @param request_url 上传的地址
	 * @param str 图片旁边的文字
	 * @return  超时返回"4"，否则返回服务器的result，失败返回null
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static String uploadBitmap(final Bitmap bimap,String request_url,String str) throws ClientProtocolException, IOException, JSONException
	{
		// Stays null unless the reply parses or a timeout is caught, so every other failure path
		// hands the caller null.
		String result = null;
		HttpClient httpclient = new DefaultHttpClient();
		httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);      
		HttpParams httpParams = httpclient.getParams();
		// Connecting may take up to 30 s and each read may wait up to 40 s; exceeding either
		// raises one of the timeout exceptions caught below, which become "4".
		HttpConnectionParams.setConnectionTimeout(httpParams, 30 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 40 * 1000);
		HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);
		HttpProtocolParams.setHttpElementCharset(httpParams, "utf-8");

		HttpPost httppost = new HttpPost(request_url);
		MultipartEntity reqEntity = new MultipartEntity();
		ByteArrayOutputStream stream = null;
		try
		{
			stream = new ByteArrayOutputStream();
			// A null bitmap is allowed, and the request then carries only the "msg" part.
			if(bimap!=null)
			{
				// The bitmap is encoded as JPEG at quality 100 into memory, and the whole encoded
				// image is sent as one byte array under the file name android.jpg.
				bimap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				byte[] byteArray    = stream.toByteArray(); 
				ByteArrayBody fileBody  = new ByteArrayBody(byteArray, "android.jpg");
				reqEntity.addPart("image", fileBody);
			}
			// The text is encoded with the platform default charset and decoded as UTF-8, so it
			// comes back unchanged when the default is UTF-8. A null str throws
			// NullPointerException here, before any request is sent.
			String sss	= new String(str.getBytes(), HTTP.UTF_8);
			StringBody baseBody = new StringBody(sss, Charset.forName(HTTP.UTF_8));
			reqEntity.addPart("msg", baseBody);
			httppost.setEntity(reqEntity);
			DebugLog.logInfo("", "executing request " + httppost.getRequestLine());
			DebugLog.logInfo("123", httppost.getParams().toString());
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			
			DebugLog.logInfo("http上传", response.getStatusLine().toString());
			// Any status other than 200, including other 2xx codes, returns null without reading
			// the body, and the finally block still runs after this return.
			if(response.getStatusLine().getStatusCode() != 200)
			{
				httpclient.getConnectionManager().shutdown();
				return result;
			}
			if (resEntity != null)
			{
				String json = EntityUtils.toString(resEntity,"UTF-8");
				DebugLog.logInfo("http返回值", "json="+json);
				try
				{
					JSONObject jsonObject=new JSONObject(json);
					// getString throws when "result" is absent, so such a reply lands in the catch
					// and the method returns null.
					result = jsonObject.getString("result");
				}
				catch (Exception exception)
				{
					DebugLog.logError("error", exception.getMessage());
					httpclient.getConnectionManager().shutdown();
					return result;
				}
			}
			else
			{
				httpclient.getConnectionManager().shutdown();
				return result;
			}
		}
		catch (ConnectTimeoutException e)
		{
			// Only these two timeout types are caught. Other IOExceptions and runtime errors
			// propagate to the caller after the finally block has run.
			System.out.println("ConnectTimeoutException");
			result = "4";
			e.printStackTrace();
		}
		catch (SocketTimeoutException se) {
			System.out.println("SocketTimeoutException");
			result = "4";
			se.printStackTrace();
		}
		finally
		{
			// Runs on every exit, including the early returns, so closing the stream, passing the
			// caller's bitmap to ImageUtils.recycleBitmap and shutting down the client happen
			// whatever the outcome. Exceptions from this cleanup are printed and not rethrown.
			try {
				IOUtils.close(stream);
				ImageUtils.recycleBitmap(bimap);
				httpclient.getConnectionManager().shutdown();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 单传图片
	 * @param file 图片
	 * @param request_url 上传地址
	 * @return 服务器返回的result，失败返回null
	 * @throws ClientProtocolException
	 * @throws IOException
	 * @throws JSONException
	 */
	public static String uploadFile(File file,String request_url) throws ClientProtocolException, IOException, JSONException
	{
		String result = null;
	    // No connect or read timeouts are set on this client, and timeout exceptions are not
	    // caught here, so they reach the caller as IOExceptions.
	    HttpClient httpclient = new DefaultHttpClient();
	    httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);      
	    HttpParams httpParams = httpclient.getParams();
	    HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);
		HttpProtocolParams.setHttpElementCharset(httpParams, HTTP.UTF_8);
        HttpPost httppost = new HttpPost(request_url);
        MultipartEntity reqEntity = new MultipartEntity();
        // The file is sent as a single "image" part, and FileBody reads it from disk while execute
        // writes the request body.
        FileBody fileBody = new FileBody(file);
        reqEntity.addPart("image", fileBody);
        httppost.setEntity(reqEntity);
        DebugLog.logInfo("executing request", "executing request " + httppost.getRequestLine());
        DebugLog.logInfo("123", httppost.getParams().toString());
        HttpResponse response = httpclient.execute(httppost);
        HttpEntity resEntity = response.getEntity();
        
        DebugLog.logInfo("http上传", response.getStatusLine().toString());
        // Non-200 replies return null before the body is read.
        if(response.getStatusLine().getStatusCode() != 200)
        {
        	httpclient.getConnectionManager().shutdown();
			return result;
        }
        if (resEntity != null)
        {
			String json = EntityUtils.toString(resEntity,"UTF-8");
			DebugLog.logInfo("http返回值", "json="+json);
			try
			{
				JSONObject jsonObject=new JSONObject(json);
				// Going through Integer.parseInt normalises the value, so "007" becomes "7". A
				// non-numeric value such as "ok" throws NumberFormatException, is caught below and
				// yields null.
				result = String.valueOf(Integer.parseInt(jsonObject.getString("result")));
			}
			catch (Exception exception)
			{
				DebugLog.logError("error", exception.getMessage());
				httpclient.getConnectionManager().shutdown();
				return result;
			}
		}
        // Reached both after a successful parse and when the response has no entity; in the second
        // case result is still null.
        httpclient.getConnectionManager().shutdown();
        return result;
	}
	
	/**
	 * 上传图片并带有文字，成功时更新当前用户的头像地址
	 */
	public static String uploadFileWithMessage(File file,String request_url,String str) throws ClientProtocolException, IOException, JSONException
	{
		String result = null;
	    HttpClient httpclient = new DefaultHttpClient();
	    httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);      
	    HttpParams httpParams = httpclient.getParams();
	    HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);
		HttpProtocolParams.setHttpElementCharset(httpParams, HTTP.UTF_8);
        HttpPost httppost = new HttpPost(request_url);
        MultipartEntity reqEntity = new MultipartEntity();
        FileBody fileBody = new FileBody(file);
        reqEntity.addPart("image", fileBody);
        // Same charset round trip as in uploadBitmap, and a null str throws NullPointerException
        // before the request is sent.
        String sss	= new String(str.getBytes(), HTTP.UTF_8);
		StringBody baseBody = new StringBody(sss, Charset.forName(HTTP.UTF_8));
		reqEntity.addPart("msg", baseBody);
        httppost.setEntity(reqEntity);
        DebugLog.logInfo("", "executing request " + httppost.getRequestLine());
        DebugLog.logInfo("123", httppost.getParams().toString());
        // Without timeouts or an enclosing try block, any IOException from execute or from reading
        // the body propagates to the caller.
        HttpResponse response = httpclient.execute(httppost);
        HttpEntity resEntity = response.getEntity();
        DebugLog.logInfo("http上传", response.getStatusLine().toString());
        
        int code = response.getStatusLine().getStatusCode();
        DebugLog.logInfo("code", String.valueOf(code));
        if(code == 200)
        {
			if (resEntity != null)
			{
				String json = EntityUtils.toString(resEntity,"UTF-8");
				DebugLog.logInfo("http返回值", "json="+json);
				try
				{
					JSONObject jsonObject=new JSONObject(json);
					result = jsonObject.getString("result");
					// Only result "0" updates the avatar. getString throws if "resultInfo" is
					// missing, so a "0" reply without it falls into the catch, and the method
					// returns null even though result was already set.
					if(result.equals("0") && jsonObject.getString("resultInfo") != null)
					{
						String avatarUrl = jsonObject.getString("resultInfo");
						// Writes the server-supplied path into the object returned by
						// UserInfo.getCurrentUser(), a side effect that goes beyond the returned
						// string.
						UserInfo.getCurrentUser().setAvatarPath(avatarUrl);
					}
					DebugLog.logInfo("上传图片结果", result);
				}
				catch (Exception exception)
				{
					DebugLog.logError("error", exception.getMessage());
					httpclient.getConnectionManager().shutdown();
					return null;
				}
				httpclient.getConnectionManager().shutdown();
	        }
			else
			{
	        	httpclient.getConnectionManager().shutdown();
	        	return result;
	        }
        }
        else
        {
        	httpclient.getConnectionManager().shutdown();
        	return result;
        }
        return result;
	}
	
	/**
	 * 上传多张图片并带有文字，超时返回"4"
	 */
	public static String uploadFiles(ArrayList<File> files,String request_url,String str) throws ClientProtocolException, IOException, JSONException
	{
		String result = null;
		HttpClient httpclient = new DefaultHttpClient();
		httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);      
		HttpParams httpParams = httpclient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 30 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 40 * 1000);
		HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);
		HttpProtocolParams.setHttpElementCharset(httpParams, "utf-8");
	
		HttpPost httppost = new HttpPost(request_url);
		MultipartEntity reqEntity = new MultipartEntity();
		// Every file is added under the same part name "image", in list order. An empty list sends
		// only the "msg" part, and a null list throws before anything is sent.
		for(int i=0;i<files.size();i++)
		{
			FileBody fileBody = new FileBody(files.get(i));
			reqEntity.addPart("image", fileBody);
		}
		String sss	= new String(str.getBytes(), HTTP.UTF_8);
		StringBody baseBody = new StringBody(sss, Charset.forName(HTTP.UTF_8));
		 reqEntity.addPart("msg", baseBody);
		try
		{
			httppost.setEntity(reqEntity);
			DebugLog.logInfo("", "executing request " + httppost.getRequestLine());
			DebugLog.logInfo("123", httppost.getParams().toString());
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			
			DebugLog.logInfo("http上传", response.getStatusLine().toString());
			if(response.getStatusLine().getStatusCode() != 200)
			{
				httpclient.getConnectionManager().shutdown();
				// With no finally block, each early return shuts the client down itself, while the
				// shutdown after the catches covers the success and timeout paths.
				return null;
			}
			if (resEntity != null)
			{
				String json = EntityUtils.toString(resEntity,"UTF-8");
				DebugLog.logInfo("http返回值", "json="+json);
				try
				{
					JSONObject jsonObject=new JSONObject(json);
					result = jsonObject.getString("result");
				}
				catch (Exception exception)
				{
					DebugLog.logError("error", exception.getMessage());
					httpclient.getConnectionManager().shutdown();
					return null;
				}
			}
			else
			{
				httpclient.getConnectionManager().shutdown();
				return null;
			}
		}
		catch (ConnectTimeoutException e)
		{
			System.out.println("ConnectTimeoutException");
			// "4" is the same timeout marker uploadBitmap returns, so callers can tell a timeout
			// apart from the null returned for other failures.
			result = "4";
			e.printStackTrace();
		}
		catch (SocketTimeoutException se) {
			System.out.println("SocketTimeoutException");
			result = "4";
			se.printStackTrace();
		}
		httpclient.getConnectionManager().shutdown();
		return result;
	}
}
