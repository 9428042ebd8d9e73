// Stand-in for the xUtils HTTP library (com.lidroid.xutils), which no registry serves; written from the app's calls (see README).
package com.lidroid.xutils.http;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/** Headers, query string and body of a request: a set body entity, else the body parameters as a UTF-8 form. */
public class RequestParams {
	final List<NameValuePair> headers = new ArrayList<NameValuePair>();
	private final List<NameValuePair> queryParams = new ArrayList<NameValuePair>();
	private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
	private HttpEntity bodyEntity;

	public void addHeader(String name, String value) {
		headers.add(new BasicNameValuePair(name, value));
	}

	public void addQueryStringParameter(String name, String value) {
		queryParams.add(new BasicNameValuePair(name, value));
	}

	public List<NameValuePair> getQueryStringParams() {
		return queryParams;
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new BasicNameValuePair(name, value));
	}

	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	HttpEntity getEntity() {
		if (bodyEntity != null || bodyParams.isEmpty())
			return bodyEntity;
		return new UrlEncodedFormEntity(bodyParams, StandardCharsets.UTF_8);
	}
}
