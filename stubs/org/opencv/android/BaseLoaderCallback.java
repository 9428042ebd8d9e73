// Stand-in for OpenCV's Android classes (org.opencv.android), which no registry serves; written from the app's calls (see README).
package org.opencv.android;

import android.content.Context;
import android.util.Log;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {
	public BaseLoaderCallback(Context context) {
	}

	/** Any status but SUCCESS is only logged. */
	@Override
	public void onManagerConnected(int status) {
		// OpenCV's own class instead shows an error dialog whose button finishes the activity.
		if (status != SUCCESS)
			Log.e("OpenCVLoader", "OpenCV not loaded, status " + status);
	}
}
