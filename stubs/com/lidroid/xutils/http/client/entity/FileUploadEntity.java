// Stand-in for the xUtils HTTP library (com.lidroid.xutils), which no registry serves; written from the app's calls (see README).
package com.lidroid.xutils.http.client.entity;

import java.io.File;

import org.apache.http.entity.FileEntity;

/** A request body holding a file's bytes; upload progress is reported by HttpHandler. */
public class FileUploadEntity extends FileEntity {
	public FileUploadEntity(File file, String contentType) {
		super(file, contentType);
	}
}
