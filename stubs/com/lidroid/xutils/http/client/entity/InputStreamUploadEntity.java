// Stand-in for the xUtils HTTP library (com.lidroid.xutils), which no registry serves; written from the app's calls (see README).
package com.lidroid.xutils.http.client.entity;

import java.io.InputStream;

import org.apache.http.entity.InputStreamEntity;

/** A request body read from a stream of the given length; upload progress is reported by HttpHandler. */
public class InputStreamUploadEntity extends InputStreamEntity {
	public InputStreamUploadEntity(InputStream inputStream, long length) {
		super(inputStream, length);
	}
}
