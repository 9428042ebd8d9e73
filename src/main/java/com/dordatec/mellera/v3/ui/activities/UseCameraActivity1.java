/*
 * Has no screen of its own. On first creation it picks a unique .jpg path in the image directory,
 * asks the system camera to write the photo there, and finishes once the camera returns. The path
 * is returned to the caller only if the file really exists. The path survives recreation through
 * the saved instance state.
 */
package com.dordatec.mellera.v3.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.OSSUtils;

import java.io.File;

/**
 * 拍照：系统相机把照片存到图片目录，拍成后以 "image_path" 返回路径（RESULT_OK），取消则不带数据返回。
 */
public class UseCameraActivity1 extends Activity {

	private static final int REQUEST_CAPTURE = 1;
	private String imagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the activity is recreated, the camera request is already pending. Only the path is
		// restored here, so a second capture never starts.
		if (savedInstanceState != null) {
			imagePath = savedInstanceState.getString("image_path");
			return;
		}
		imagePath = Constants.getImageDir() + "/" + OSSUtils.buildUniqueName(".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
		startActivityForResult(intent, REQUEST_CAPTURE);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("image_path", imagePath);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK alone is not enough: the file must also exist on disk. Otherwise no result is
		// set, and the caller gets the default cancelled result with no data.
		if (resultCode == RESULT_OK && new File(imagePath).exists()) {
			setResult(RESULT_OK, new Intent().putExtra("image_path", imagePath));
		}
		finish();
	}
}
