// Stand-in for OpenCV's Android classes (org.opencv.android), which no registry serves; written from the app's calls (see README).
package org.opencv.android;

public interface LoaderCallbackInterface {
	int SUCCESS = 0;

	void onManagerConnected(int status);
}
