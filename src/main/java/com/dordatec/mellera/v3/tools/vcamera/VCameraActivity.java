package com.dordatec.mellera.v3.tools.vcamera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * The recorder VCameraUtils opens: the system recorder takes the video, and this hands back the
 * video's file ("path") and its length in milliseconds ("duration"), as the publish screens read
 * them. A cancelled or unreadable recording comes back as RESULT_CANCELED.
 */
public class VCameraActivity extends Activity {
	private static final int REQUEST_CAPTURE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, getIntent().getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
		startActivityForResult(capture, REQUEST_CAPTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String path = resultCode == RESULT_OK && data != null && data.getData() != null ? pathOf(data.getData()) : null;
		if (path == null) {
			setResult(RESULT_CANCELED);
		} else {
			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			retriever.setDataSource(path);
			String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			setResult(RESULT_OK, new Intent().putExtra("path", path).putExtra("duration", duration == null ? 0 : Integer.parseInt(duration)));
		}
		finish();
	}

	/** The file of a recording: a file URI's path, or the media store's file for a content URI. */
	private String pathOf(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Video.Media.DATA }, null, null, null);
		try {
			return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
