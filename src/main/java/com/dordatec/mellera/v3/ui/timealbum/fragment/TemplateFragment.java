/*
 * Shows a square template image with one or two zoomable photo views placed over it, and can save
 * the photos and template merged into a single image file. Slot sizes and margins come from a size
 * map in a 2580-unit space, scaled to the screen width for display and to the template bitmap's
 * width for the saved image. The host should call setSizeMap, setTemplatePath and setUrlMap before
 * the fragment is created, because onCreate lays out the views and starts the image loads from
 * them. Tapping a photo asks the host activity to choose a new one. Photo loads record per-slot
 * flags and cache bitmaps by URL, and saveComposedImage and onDestroy read these.
 */
package com.dordatec.mellera.v3.ui.timealbum.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.FileUtils;
import com.dordatec.mellera.v3.tools.ImageUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.ViewAdapter;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.timealbum.TimeAlbumDealPhotoActivity;
import com.dordatec.mellera.v3.ui.view.TouchImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Collection;
import java.util.HashMap;

/**
 * Keeps its root view from onCreate onward, so views and loads are set up before the fragment's
 * view is requested.
 */
public class TemplateFragment extends BaseFragment{
	public static final String TAG6 = "TemplateFragment";
	
	 private ImageView templateView;
	 private TouchImageView firstPhotoView;
	 private TouchImageView secondPhotoView;
	 private String templatePath;
	 /**
	  * Keys "size1" and "size2" map to photoW, photoH, marginLeft and marginTop, all in 2580-unit
	  * template space; whether "size2" is present decides between the one-photo and two-photo
	  * layouts.
	  */
	 private HashMap<String, HashMap<String, Integer>> sizeMap;
	 /**
	  * Keys "url1" and "url2" give the photo for each slot; the number of entries decides which
	  * compose path saveComposedImage takes.
	  */
	 private HashMap<String, String> urlMap;
	 private Bitmap templateBitmap;
	 private Bitmap firstBitmap;
	 private Bitmap secondBitmap;
	 private DisplayImageOptions addOptions;
	 private DisplayImageOptions backgroundOptions;
	 private DisplayImageOptions templateOptions;
	 private Bitmap composedBitmap;
	 /**
	  * Maps each requested photo URL to its loaded bitmap, or to null for an empty placeholder
	  * URL; the entries are recycled by recycleBitmap and recycleBitmaps.
	  */
	 private HashMap<String, Bitmap> bitmapCache;
	 /**
	  * Slot index 1 or 2 maps to whether that slot's display load has completed; it is reset to
	  * false when each load starts.
	  */
	 private HashMap<Integer, Boolean> loadedFlags = new HashMap<Integer, Boolean>();
	 
	 /**
	  * Draws the view's visible area into a new ARGB bitmap the same size as the view; shifting
	  * the canvas by the negative scroll offsets places the scrolled-to area at the bitmap's
	  * origin.
	  */
	 public static Bitmap captureView(View v) throws OutOfMemoryError {
		  if (null == v) {
		   return null;
		  }
		  Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		  Canvas c = new Canvas(b);
		  c.translate(-v.getScrollX(), -v.getScrollY());
		  v.draw(c);
		  
		  return b;
		 }
	 
	 private View.OnClickListener clickListener = new View.OnClickListener() {
         @Override
         public void onClick(View v) {
        	 // The cast assumes the fragment is hosted by TimeAlbumDealPhotoActivity.
        	 TimeAlbumDealPhotoActivity activity = (TimeAlbumDealPhotoActivity)getActivity();
        	 activity.openChoosePhoto();
         }
     };
	 
	 /**
	  * Center-crops the photo to the slot's aspect ratio and scales it by the larger of the two
	  * fit ratios times intercept. For a 1000x500 photo in a 1290x1290 slot, ratioW is 1.29 and
	  * ratioH is 2.58, so the crop is 500 wide from x=250, and with intercept 1 the result is
	  * 1290x1290.
	  */
	 private Bitmap scaleBitmap(HashMap<String, Integer> sizeMap, Bitmap originBitmap, float intercept) throws OutOfMemoryError {
		    if (null == originBitmap) {
		            return null;
		    }
		    
		    int width = originBitmap.getWidth();
		    int height = originBitmap.getHeight();
		    
			int photoW = sizeMap.get("photoW");
			int photoH = sizeMap.get("photoH");
			
		    Matrix matrix = new Matrix();
		    float ratioW = (float) photoW / (float) width;
		    float ratioH = (float) photoH / (float) height;
		    float ratio;
		    // Using the larger ratio makes the scaled photo cover the slot fully in both
		    // directions.
		    if (ratioW > ratioH) {
		    	ratio = ratioW;
		    } else {
		    	ratio = ratioH;
		    }
		    ratio = intercept * ratio;
		    matrix.postScale(ratio, ratio);
		    
		    Bitmap newBitmap = null;
		    float offsetX = 0;
		    float offsetY = 0;
		    // When the width ratio wins, the photo is relatively too tall, so rows are trimmed
		    // equally from the top and bottom; otherwise columns are trimmed from the left and
		    // right. Equal ratios crop nothing.
		    if (ratioW > ratioH) {
		    	int rateH = photoH * width / photoW;
		    	// Integer division happens before the value is stored as a float, so odd
		    	// differences round down.
		    	offsetY = (height - rateH) / 2;
		    } else if (ratioW < ratioH) {
		    	int rateW = photoW * height / photoH;
		    	offsetX = (width - rateW) / 2;
		    }
		    newBitmap = Bitmap.createBitmap(originBitmap, (int)offsetX, (int)offsetY, (int)(width - 2 * offsetX), (int)(height - 2 * offsetY), matrix, true);
		    
		    return newBitmap;
	 }
	 
	 /**
	  * Builds a template-sized image with both photos placed at their scaled margins and the
	  * template drawn over them. It returns null if any source bitmap is missing, and it recycles
	  * all source and intermediate bitmaps once drawn.
	  */
	 private Bitmap composeBitmaps(HashMap<String, Integer> sizeMap1, HashMap<String, Integer> sizeMap2, int model) throws OutOfMemoryError {
		 if (null == templateBitmap || null == firstBitmap || null == secondBitmap) {
			 return null;
		 }
		 int width = templateBitmap.getWidth();
		 int height = templateBitmap.getHeight();
		 // Converts 2580-unit template coordinates to this bitmap's pixels; for a 1290-pixel-wide
		 // template, intercept is 0.5 and a marginLeft of 200 becomes 100 pixels.
		 float intercept = width / 2580f;
		 
		 Bitmap scaleBitmap1 = scaleBitmap(sizeMap1, firstBitmap, intercept);
		 if (null == scaleBitmap1) {
			 return null;
		 }
		 
		 Bitmap scaleBitmap2 = scaleBitmap(sizeMap2, secondBitmap, intercept);
		 if (null == scaleBitmap2) {
			 return null;
		 }
		 
		 float marginLeft1 = sizeMap1.get("marginLeft") * intercept;
		 float marginTop1 = sizeMap1.get("marginTop") * intercept;
		 float marginLeft2 = sizeMap2.get("marginLeft") * intercept;
		 float marginTop2 = sizeMap2.get("marginTop") * intercept;
		 
		 Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);  
         Canvas canvas = new Canvas(result);
         // Later draws cover earlier ones where the slots overlap. With model 1 the first photo
         // ends on top; otherwise the second does.
         if (model == 1) {
        	 canvas.drawBitmap(scaleBitmap2, marginLeft2, marginTop2, null);  
        	 canvas.drawBitmap(scaleBitmap1, marginLeft1, marginTop1, null);
         } else {
        	 canvas.drawBitmap(scaleBitmap1, marginLeft1, marginTop1, null);
        	 canvas.drawBitmap(scaleBitmap2, marginLeft2, marginTop2, null);
         }
         // The template is drawn last, so it lies over both photos.
         canvas.drawBitmap(templateBitmap, 0, 0, null);   
         canvas.save(Canvas.ALL_SAVE_FLAG);   
         canvas.restore();  
         
         ImageUtils.recycleBitmap(templateBitmap);
         ImageUtils.recycleBitmap(firstBitmap);
         ImageUtils.recycleBitmap(secondBitmap);
         ImageUtils.recycleBitmap(scaleBitmap1);
         ImageUtils.recycleBitmap(scaleBitmap2);
		 return result;
	 }
	 
	 // Sizes and margins are given in a 2580-unit template space and scaled to the screen width
	 private void layoutPhotoView(View v, int photoW, int photoH, int marginLeft, int marginTop) {
		 // For a 1080-pixel screen, a photoW of 1290 gives a 540-pixel view. Height is also scaled
		 // by the screen width, which matches the square template view set up in initTemplateView.
		 if (null != v) {
			 Constants.initScreenMetrics(getActivity());
			 int w1 = Constants.screenWidth * photoW / 2580;
			 int h1 = Constants.screenWidth * photoH / 2580;
			 
			 int paddingLeft = Constants.screenWidth * marginLeft / 2580;
			 int paddingTop = Constants.screenWidth * marginTop / 2580;
				
			 RelativeLayout.LayoutParams vl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			 vl.setMargins(paddingLeft, paddingTop, 0, 0);
			 v.setLayoutParams(vl);
			 ViewAdapter.setViewSize(v, w1, h1);		 
		 }
	 }
	 
	 /**
	  * A non-empty URL loads the photo; on success it marks the slot as loaded, switches to
	  * center-crop and caches the bitmap. An empty URL shows the add placeholder instead, leaves
	  * the slot flag false and caches null under that URL.
	  */
	 private void loadPhoto(final TouchImageView imageView, final String url, final int index) {
		 if (StringUtil.isNotEmpty(url)) {
			 ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(), url), imageView, backgroundOptions, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						loadedFlags.put(index, true);
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						if (bitmapCache == null) {
							bitmapCache = new HashMap<String, Bitmap>();
						}
						bitmapCache.put(url, loadedImage);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
					
				});
			} else {
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(), url), imageView, addOptions);
				if (bitmapCache == null) {
					bitmapCache = new HashMap<String, Bitmap>();
				}
				bitmapCache.put(url, null);
			}
	 }
	 
	 /**
	  * Used for two-photo templates; the second photo view is made visible only on this path.
	  */
	 private void layoutPhotoViews(HashMap<String, Integer> sizeMap1, HashMap<String, Integer> sizeMap2) {
		 if (null == firstPhotoView) {
			 firstPhotoView = (TouchImageView) rootView.findViewById(R.id.id_touchimageview);
		 }
		 
		 if (null == secondPhotoView) {
			 secondPhotoView = (TouchImageView) rootView.findViewById(R.id.id_touchimageview1);
		 }
		 secondPhotoView.setVisibility(View.VISIBLE);
		 
		 layoutPhotoView(firstPhotoView, sizeMap1.get("photoW"), sizeMap1.get("photoH"), sizeMap1.get("marginLeft"), sizeMap1.get("marginTop"));
		 layoutPhotoView(secondPhotoView, sizeMap2.get("photoW"), sizeMap2.get("photoH"), sizeMap2.get("marginLeft"), sizeMap2.get("marginTop"));
	 }
	 
	 private boolean saveBitmap(Bitmap bitmap, String path) throws Exception {
		 return FileUtils.saveBitmap(path, bitmap);
	 }
	 
	 /**
	  * Needs rootView to be inflated already, so it runs from onCreate after inflation. With a
	  * null size map, the photo views get no layout and no click listener.
	  */
	 private void setupViews() {
		 initTemplateView();
		 if (sizeMap != null) {
			 if (sizeMap.containsKey("size2")) {
				 layoutPhotoViews(sizeMap.get("size1"), sizeMap.get("size2"));
				 firstPhotoView.setOnClickListener(clickListener);
				 secondPhotoView.setOnClickListener(clickListener);
			 } else {
				 layoutSinglePhoto(sizeMap.get("size1"));
				 firstPhotoView.setOnClickListener(clickListener);
			 }
		 }
	 }
	 
	 private void layoutSinglePhoto(HashMap<String, Integer> sizeMap) {
		 if (null == firstPhotoView) {
			 firstPhotoView = (TouchImageView) rootView.findViewById(R.id.id_touchimageview);
		 }
		 layoutPhotoView(firstPhotoView, sizeMap.get("photoW"), sizeMap.get("photoH"), sizeMap.get("marginLeft"), sizeMap.get("marginTop"));
		 
	 }

	 /**
	  * The single-photo version of composeBitmaps: it draws one cropped photo at its scaled
	  * margin, puts the template over it and recycles the inputs.
	  */
	 private Bitmap composeSingleBitmap(HashMap<String, Integer> sizeMap1) throws OutOfMemoryError {
		 if (null == templateBitmap || null == firstBitmap) {
			 return null;
		 }
		 int width = templateBitmap.getWidth();
		 int height = templateBitmap.getHeight();
		 float intercept = width / 2580f;
		 
		 Bitmap scaleBitmap1 = scaleBitmap(sizeMap1, firstBitmap, intercept);
		 if (null == scaleBitmap1) {
			 return null;
		 }
		 
		 float marginLeft1 = sizeMap1.get("marginLeft") * intercept;
		 float marginTop1 = sizeMap1.get("marginTop") * intercept;
		 
		 Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);  
         Canvas canvas = new Canvas(result);
         canvas.drawBitmap(scaleBitmap1, marginLeft1, marginTop1, null);  
         canvas.drawBitmap(templateBitmap, 0, 0, null);   
         canvas.save(Canvas.ALL_SAVE_FLAG);   
         canvas.restore();  
         
         ImageUtils.recycleBitmap(templateBitmap);
         ImageUtils.recycleBitmap(firstBitmap);
         ImageUtils.recycleBitmap(scaleBitmap1);
		 return result;
	 }
	 
	 /**
	  * The template view is made square at the screen width, which is the space the photo slots
	  * are positioned in.
	  */
	 private void initTemplateView() {
		 if (null == templateView) {
			 templateView = (ImageView) rootView.findViewById(R.id.id_template);
		 }
		 if (null != templateView) {
			 Constants.initScreenMetrics(getActivity());
			 ViewAdapter.setViewSize(templateView, Constants.screenWidth, Constants.screenWidth); 
		 }
	 }
	 
	 private void loadTemplate(String url) {
		 if (null != templateView) {
				ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(), url), templateView, templateOptions);
			}
	 }
	 
	 /**
	  * Clears the slot's loaded flag before loading so that getPhotoBitmap does not use an older
	  * view image while the new load is in progress.
	  */
	 private void loadFirstPhoto(String url) {
		 if (null != firstPhotoView) {
			 loadedFlags.put(1, false);
			 loadPhoto(firstPhotoView, url, 1);
			}
	 }
	 
	 private void loadSecondPhoto(String url) {
		 if (null != secondPhotoView) {
			 loadedFlags.put(2, false);
			 loadPhoto(secondPhotoView, url, 2);
		 }
	 }
	 public void recycleBitmaps() {
		 if (bitmapCache != null) {
			 Collection<Bitmap> values = bitmapCache.values();
			 for (Bitmap bitmap : values) {
				 ImageUtils.recycleBitmap(bitmap);
			 }
		 }
	 }
	 
	 /**
	  * If the slot's load has completed, it uses the view's current drawing, so the saved image
	  * matches the user's pan and zoom. It falls back to capturing the view, then to loading the
	  * URL synchronously; otherwise it always loads the URL synchronously.
	  */
	 public Bitmap getPhotoBitmap(View v, String url, int index) throws OutOfMemoryError {
		 if (null != v && loadedFlags != null && loadedFlags.containsKey(index) && loadedFlags.get(index)) {
			 // The drawing cache stays enabled until saveComposedImage's finally block disables
			 // and destroys it.
			 v.setDrawingCacheEnabled(true);
			 Bitmap bitmap = v.getDrawingCache();
			 if (null == bitmap) {
				 bitmap = captureView(v);
			 }
			 if (null == bitmap) {
				 bitmap = ImageLoader.getInstance().loadImageSync(AppCommonUtil.getImageUrl(getActivity(), url));
			 }
			 return bitmap;
		 } else {
			 return ImageLoader.getInstance().loadImageSync(AppCommonUtil.getImageUrl(getActivity(), url));
		 }
	 }
	 /**
	  * Out-of-memory errors from starting the loads are printed and ignored, so the views may keep
	  * their placeholders.
	  */
	 public void refresh() {
		 try {
			 loadTemplate(templatePath);
			 loadPhotos();
		 } catch (OutOfMemoryError error) {
			 error.printStackTrace();
		 }
		 
	 }
	 
	 public void setSizeMap(HashMap<String, HashMap<String, Integer>> sizeMap) {
		 this.sizeMap = sizeMap;
	 }
	 
	 public void setTemplatePath(String templatePath) {
		 this.templatePath = templatePath;
	 }
	 
	 /**
	  * With no URL map, both slots show the add placeholder.
	  */
	 public void loadPhotos() {
		 try {
			 if (urlMap != null) {
				 if (urlMap.containsKey("url1")) {
					 loadFirstPhoto(urlMap.get("url1"));
				 }
				 
				 if (urlMap.containsKey("url2")) {
					 loadSecondPhoto(urlMap.get("url2"));
				 }
			 } else {
				 loadFirstPhoto("");
				 loadSecondPhoto("");
			 }
		 } catch (OutOfMemoryError error) {
			 error.printStackTrace();
		 }

	 }
	 public void setUrlMap(HashMap<String, String> urlMap) {
		 this.urlMap = urlMap;
	 }
	 
	 /**
	  * Only a slot whose URL differs between the stored and given maps is reloaded, and its old
	  * cached bitmap is recycled first. A slot key missing from either map leaves that slot
	  * unchanged. If either map is null, both slots revert to the placeholder.
	  */
	 public void updatePhotos(HashMap<String, String> map) {
		 try {
			 if (urlMap != null && map != null) {
				 if (urlMap.containsKey("url1") && map.containsKey("url1") && !urlMap.get("url1").equals(map.get("url1"))) {
					 recycleBitmap(urlMap.get("url1"));
					 loadFirstPhoto(map.get("url1"));
				 }
				 
				 if (urlMap.containsKey("url2") && map.containsKey("url2") && !urlMap.get("url2").equals(map.get("url2"))) {
					 recycleBitmap(urlMap.get("url2"));
					 loadSecondPhoto(map.get("url2"));
				 }
			 } else {
				 loadFirstPhoto("");
				 loadSecondPhoto("");
			 }
		 } catch (OutOfMemoryError error) {
			 error.printStackTrace();
		 }

	 }
	 
	 /**
	  * Returns true only when a composed image was built and FileUtils reports a successful save.
	  * With a null URL map, or on any error, it returns false. Exactly two URLs select the
	  * two-photo path; any other count uses only "url1".
	  */
	 public boolean saveComposedImage(int model, String path) {
		 boolean result = false;
		 
		 if (urlMap != null) {
			 if (urlMap.size() == 2) {
				 try {
					 // The template is decoded at a 2580x2580 target size so the composed image is
					 // close to full template resolution.
					 templateBitmap = ImageLoader.getInstance().loadImageSync(AppCommonUtil.getImageUrl(getActivity(), templatePath), new ImageSize(2580, 2580), ImageLoderConfigUtils.getDefaultDisplayOptions());
					 firstBitmap = getPhotoBitmap(firstPhotoView, urlMap.get("url1"), 1);
					 secondBitmap = getPhotoBitmap(secondPhotoView, urlMap.get("url2"), 2);
					 composedBitmap = composeBitmaps(sizeMap.get("size1"), sizeMap.get("size2"), model);
					 
					 if (composedBitmap != null) {
						 result = saveBitmap(composedBitmap, path);
					 }
				 } catch (OutOfMemoryError error) {
					 error.printStackTrace();
				 } catch (Exception e) {
						e.printStackTrace();
				 } finally {
					 if (null != firstPhotoView) {
						 firstPhotoView.setDrawingCacheEnabled(false);
						 firstPhotoView.destroyDrawingCache();
					 }
					 
					 if (null != secondPhotoView) {
						 secondPhotoView.setDrawingCacheEnabled(false);
						 secondPhotoView.destroyDrawingCache();
					 }
					 ImageUtils.recycleBitmap(templateBitmap);
					 ImageUtils.recycleBitmap(firstBitmap);
					 ImageUtils.recycleBitmap(secondBitmap);
					 ImageUtils.recycleBitmap(composedBitmap);
				 }
			 } else {
				 try {
					 templateBitmap = ImageLoader.getInstance().loadImageSync(AppCommonUtil.getImageUrl(getActivity(), templatePath), new ImageSize(2580, 2580), ImageLoderConfigUtils.getDefaultDisplayOptions());
					 firstBitmap = getPhotoBitmap(firstPhotoView, urlMap.get("url1"), 1);
					 composedBitmap = composeSingleBitmap(sizeMap.get("size1"));
					 if (composedBitmap != null) {
						 result = saveBitmap(composedBitmap, path);
					 }
				 } catch (OutOfMemoryError error) {
					 error.printStackTrace();
				 } catch (Exception e) {
						e.printStackTrace();
				 } finally {
					 if (null != firstPhotoView) {
						 firstPhotoView.setDrawingCacheEnabled(false);
						 firstPhotoView.destroyDrawingCache();
					 }		 
					 
					 ImageUtils.recycleBitmap(templateBitmap);
					 ImageUtils.recycleBitmap(firstBitmap);
					 ImageUtils.recycleBitmap(composedBitmap);
				 }
			 }
		 }
		 
		 return result;
	 }
	 
	 /**
	  * Recycles the cached bitmap for the URL but keeps its map entry; empty URLs are ignored.
	  */
	 public void recycleBitmap(String url) {
		 if (bitmapCache != null && StringUtil.isNotEmpty(url)) {
			 if (bitmapCache.containsKey(url)) {
				 DebugLog.logInfo("测试", "回收图片");
				 ImageUtils.recycleBitmap(bitmapCache.get(url));
			 }
		 }
	 }
	 
	 @Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
		}

	 /**
	  * rootView is inflated here with no parent, so setupViews and refresh can find and load views
	  * before onCreateView runs.
	  */
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.time_template_layout, null);
		addOptions = ImageLoderConfigUtils.createArgbDisplayOptions(R.drawable.time_album_add, 0, ImageScaleType.EXACTLY);
		backgroundOptions = ImageLoderConfigUtils.createCustomDisplayOptions(R.drawable.time_album_common_bg1, false, true, ImageScaleType.NONE_SAFE);
		templateOptions = ImageLoderConfigUtils.createArgbDisplayOptions(R.drawable.time_album_common_bg1, 0, ImageScaleType.EXACTLY);
		setupViews();
		refresh();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The same rootView is returned each time the view is created, so it is first detached
		// from any previous parent, which would otherwise reject it.
		if(rootView.getParent() != null) {
			((ViewGroup)rootView.getParent()).removeAllViews();
        }
		return rootView;
	}
	
	/**
	 * Pending display tasks are cancelled first so a late load does not set an image on these
	 * views. The views are cleared before the cached bitmaps are recycled, so they no longer draw
	 * those bitmaps.
	 */
	@Override
	public void onDestroy() {
		if (null != templateView) {
			ImageLoader.getInstance().cancelDisplayTask(templateView);
		}
		
		if (null != firstPhotoView) {
			 ImageLoader.getInstance().cancelDisplayTask(firstPhotoView);
		}
		
		if (null != secondPhotoView) {
			 ImageLoader.getInstance().cancelDisplayTask(secondPhotoView);
		}
		
		if (null != firstPhotoView) {
			firstPhotoView.setImageBitmap(null);
		}
		if (null != secondPhotoView) {
			secondPhotoView.setImageBitmap(null);
		}
		
		if (null != templateView) {
			templateView.setImageBitmap(null);
		}
		recycleBitmaps();
		System.gc();
		super.onDestroy();
	}
}
