/*
 * Used as a loading listener, it collects the bitmap from each successful load so the caller can
 * recycle them together later. Start, failure and cancel events are ignored.
 */
package com.dordatec.mellera.v3.tools.imageloader;

import android.graphics.Bitmap;
import android.view.View;

import com.dordatec.mellera.v3.tools.ImageUtils;
import com.dordatec.mellera.v3.tools.ListUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class Releasebitmap implements ImageLoadingListener{
	
	private List<Bitmap> bitmaps=new ArrayList<Bitmap>();
	
	/**
	 * After recycling, the list is set to null, so the null check in onLoadingComplete drops any
	 * later bitmaps. An empty list stays in place.
	 */
	public void recycleBitmaps(){
		if (!ListUtils.isEmpty(bitmaps)) {
			for(Bitmap bitmap:bitmaps){
				ImageUtils.recycleBitmap(bitmap);
			}
			bitmaps.clear();
			bitmaps=null;
		} 
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (bitmaps!=null) {
			bitmaps.add(loadedImage);
		}
		
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}

}
