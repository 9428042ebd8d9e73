/*
 * A screen with no view of its own: it starts the system video recorder, then turns the recorder's
 * answer into a file path and a duration for its caller. The duration limit from VCameraUtils is
 * passed on to the recorder. The caller gets RESULT_OK with path and duration only when a file was
 * found. Otherwise setResult is never called, so the caller sees a canceled result.
 */
package com.dordatec.mellera.v3.tools.vcamera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Records a video with the system recorder and hands back what the publish screens read: the
 * extras "path" (the video file) and "duration" (milliseconds).
 */
public class VCameraActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs only on first creation. After a restore the recorder has already been started and
		// its answer comes to onActivityResult, so starting it again would open a second recorder.
		if (savedInstanceState == null) {
			Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, getIntent().getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
			startActivityForResult(intent, VCameraUtils.REQUEST_RECORD_VIDEO);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, because this screen starts only the one request.
		String path = resultCode == RESULT_OK && data != null ? filePath(data.getData()) : null;
		if (path != null) {
			int duration = 0;
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			try {
				retriever.setDataSource(path);
				// The duration metadata is text in milliseconds. If it is missing or does not
				// parse, duration stays 0 but the path is still returned.
				duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
			} catch (Exception e) {
				e.printStackTrace();
			}
			setResult(RESULT_OK, new Intent().putExtra("path", path).putExtra("duration", duration));
		}
		// finish() always runs, so the screen closes whether or not a recording came back.
		finish();
	}

	/** The file behind the recorder's answer: a file URI's path, or the media store's file of a content URI. */
	private String filePath(Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file URI already holds the path. Any other URI is looked up in the media store's DATA
		// column.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Video.Media.DATA }, null, null, null);
		try {
			// An empty cursor gives null, and the screen then closes without a result.
			return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
