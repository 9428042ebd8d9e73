/*
 * Starts VCameraActivity for a video of at most maxSeconds. The caller's onActivityResult receives
 * path and duration under REQUEST_RECORD_VIDEO.
 */
package com.dordatec.mellera.v3.tools.vcamera;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/** Starts the video recorder (VCameraActivity); its path and duration come back to the activity with request code 0. */
public class VCameraUtils {
	/**
	 * Used both for the caller's request to VCameraActivity and for VCameraActivity's own request
	 * to the recorder.
	 */
	public static final int REQUEST_RECORD_VIDEO = 0;

	public static void startRecordVideo(Activity activity, int maxSeconds) {
		Intent intent = new Intent(activity, VCameraActivity.class);
		intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxSeconds);
		activity.startActivityForResult(intent, REQUEST_RECORD_VIDEO);
	}
}
