/*
 * Carries the upload task that changed. Subscribers read the task field directly.
 */
package com.dordatec.mellera.v3.tools.upload.busevent;

import com.dordatec.mellera.v3.bean.common.UploadTask;

/** Posted on EventBus by the upload service whenever a task's state changes. */
public class UploadEvent {
	public UploadTask task;
}
