/*
 * Detects faces in a bitmap with the OpenCV cascade classifier passed to the constructor, turns
 * the face rectangles into a crop box, then crops the bitmap and resizes it to a target size.
 * detectFaceAndScale and saveFaceFlagImage both run the detection and pass the rectangles to
 * computeFacesBoundingCut. They then crop and scale using the returned map of isCut, xPoint,
 * yPoint, cutWidth and cutHeight. The cut computation reads the targetWidth and targetHeight
 * fields, which detectFaceAndScale sets first. The Mat-based crop and scale go through
 * applyHandler, which recycles its input bitmap whenever it builds a new one, so a caller must not
 * reuse a bitmap it passed in once a different one comes back.
 */
package com.dordatec.mellera.v3.ui.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.ImageUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.view.PickPhotoUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.opencv.objdetect.CascadeClassifier;

/**
 *	人脸检测类
 */
public class DetectFace {
	CascadeClassifier classifier;
	/**
	 * Target output size, kept in fields so both cut computations can read it to decide whether to
	 * crop and how far to enlarge a small crop.
	 */
	private int targetWidth;
	private int targetHeight;
	
	public DetectFace(CascadeClassifier classifier2){
		classifier = classifier2;
	}
	private interface IHandler {
		Mat process(Mat mat);
	}
	/**
	 * 将bitmap转换为mat，经handler处理后再转回bitmap，并回收原bitmap
	 */
	private Bitmap applyHandler(Bitmap bitmap, IHandler handler) {
		Mat mat = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
		Utils.bitmapToMat(bitmap, mat, false);
		mat = handler.process(mat);
		Bitmap tempBitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
		Utils.matToBitmap(mat, tempBitmap, false);
		// The output bitmap takes its size from the processed Mat, so a resize or a sub-region
		// gives a bitmap of the new size. The source is recycled after conversion and must not be
		// used by the caller afterwards.
		bitmap.recycle();
		return tempBitmap;

	}
	/**
	 * 使用最大的脸来裁剪
	 */
	private Map<String, Object> computeLargestFaceCut(Mat mat,MatOfRect faces,int imageWidth,int imageHeight){
		// Picks the widest face and builds a square box around it: it starts half a face left of
		// and above the face, spans twice the face size, is clamped to the image, and its longer
		// side is cut to its shorter. Example: in a 1000x800 image, a face at (400,300) sized
		// 100x100 gives xPoint 350, yPoint 250 and a 200x200 cut. isCut depends only on whether
		// the image exceeds the target. With no face, isCut is forced to 0 and the box is the
		// largest top-left square.
		DebugLog.logInfo("检测到%s脸", String.valueOf(faces.toArray().length));
		DebugLog.logInfo("图片宽度：", String.valueOf(imageWidth));
		DebugLog.logInfo("图片高度：", String.valueOf(imageHeight));
		Map<String, Object> map=new HashMap<String, Object>();
		int critical_width=0;
		int critical_index=-1;
		for (int i = 0; i < faces.toArray().length; i++) {
            Rect rect = faces.toArray()[i];
            // Outlines each face in green on the Mat only; callers crop from their bitmap, so
            // these marks do not appear in the output.
            Imgproc.rectangle(mat, new Point(rect.x, rect.y), new Point(rect.x
                    + rect.width, rect.y + rect.height), new Scalar(0, 255, 0));
            if(rect.width>critical_width){
            	critical_index=i;
            	critical_width=rect.width;
            }
        }
		if(imageWidth<=targetWidth&&imageHeight<=targetHeight){//不用裁剪
			map.put("isCut", 0);
		}else{//裁剪
			map.put("isCut", 1);
		}
		if(critical_index!=-1){
			//如果找到最大选区，则按照最大的脸设置裁剪参数
			Rect rect = faces.toArray()[critical_index];
			int shift_x=rect.width;
			int shift_y=rect.height;
			int x=rect.x;
			int y=rect.y;
			int width=rect.width;
			int height=rect.height;
			DebugLog.logInfo("x坐标：", String.valueOf(x));
			DebugLog.logInfo("y坐标：", String.valueOf(y));
			DebugLog.logInfo("width：", String.valueOf(width));
			DebugLog.logInfo("height：", String.valueOf(height));
			if((x-shift_x/2)>=0){
				map.put("xPoint", x-shift_x/2);
			}else{
				map.put("xPoint", 0);
			}
			if((y-shift_y/2)>=0){
				map.put("yPoint", y-shift_y/2);
			}else{
				map.put("yPoint", 0);
			}
			if((Integer)map.get("xPoint")+width*2>=imageWidth){
				map.put("cutWidth", imageWidth-(Integer)map.get("xPoint"));
			}else{
				map.put("cutWidth", width*2);
			}
			if((Integer)map.get("yPoint")+height*2>=imageHeight){
				map.put("cutHeight", imageHeight-(Integer)map.get("yPoint"));
			}else{
				map.put("cutHeight", height*2);
			}
			if((Integer)map.get("cutHeight")>(Integer)map.get("cutWidth")){
				map.put("cutHeight",(Integer)map.get("cutWidth"));
			}else{
				map.put("cutWidth",(Integer)map.get("cutHeight"));
			}
		}else{
			map.put("isCut", 0);
			map.put("xPoint", 0);
			map.put("yPoint", 0);
			if(imageWidth<imageHeight){
				map.put("cutWidth", imageWidth);
				map.put("cutHeight", imageWidth);
			}else {
				map.put("cutWidth", imageHeight);
				map.put("cutHeight", imageHeight);
			}
		}
		return map;
	}
	/**
	 * 使用所有脸区域的边界来裁剪
	 */
	private Map<String, Object> computeFacesBoundingCut(Mat mat,MatOfRect faces,int imageWidth,int imageHeight){
		// Builds a box around all faces. It takes the union of the face rectangles, widens each
		// side by half the width or height of the face that sets that edge, and clamps the result
		// to the image. It then makes the box square and, if it is still smaller than the target,
		// grows it to the target size. With no faces the loop never runs, faces_fit_width stays 0,
		// and the map gets only isCut=0.
		System.out.println(String.format("检测到%s脸", faces.toArray().length));
		System.out.println("图片宽度："+imageWidth+" 图片高度："+imageHeight);
		Map<String, Object> map=new HashMap<String, Object>();
		int faces_right=0;
		int faces_bottom=0;
		int faces_left_width=0;
		int faces_left=0;
		int faces_right_width=0;
		int faces_up_height=0;
		int faces_top_face_height=0;
		int faces_down_height=0;
		int faces_fit_width=0;
		int faces_fit_height=0;
		for (int i = 0; i < faces.toArray().length; i++) {
            Rect rect = faces.toArray()[i];
            Imgproc.rectangle(mat, new Point(rect.x, rect.y), new Point(rect.x
                    + rect.width, rect.y + rect.height), new Scalar(0, 255, 0));
            if(i==0){
            	faces_left=rect.x;
            	faces_right=rect.x + rect.width;
            	faces_bottom=rect.y + rect.height;
            	faces_up_height=rect.y;
            	faces_top_face_height=rect.height;
            	faces_down_height=rect.height;
            	faces_left_width=rect.width;
            	faces_right_width=rect.width;
            	faces_fit_width=rect.width;
            }else{
            	int mid_right=rect.x + rect.width;
            	int mid_bottom=rect.y + rect.height;
            	if(rect.x<faces_left){
            		faces_left=rect.x;
            		faces_left_width=rect.width;
            	}
            	if(rect.y<faces_up_height){
            		faces_up_height=rect.y;
            		faces_top_face_height=rect.height;
            	}
            	if(faces_right<mid_right){
            		faces_right_width=rect.width;
            		faces_right=mid_right;
            	}
            	if(faces_bottom<mid_bottom){
            		faces_down_height=rect.height;
            		faces_bottom=mid_bottom;
            	}
            	faces_fit_width=faces_right-faces_left;
            	faces_fit_height=faces_bottom- faces_up_height;
            }
        }
		// No cut when no face was found or when either image side is no larger than its target;
		// the map then holds only isCut, so the other keys are read only when isCut is 1.
		if(faces_fit_width==0||imageWidth<=targetWidth||imageHeight<=targetHeight){//不用裁剪
			map.put("isCut", 0);
		}else{//裁剪
			map.put("isCut", 1);
			int real_xPoint=0;
			int real_yPoint=0;
			int real_cutWidth=0;
			int real_cutHeight=0;
			// Example: 1000x800 image, 200x200 target, one face at (400,300) sized 100x100. The
			// start becomes (350,250) and the far edges 550 and 450, giving a 200x200 region.
			// set_cutWidth is 800, the region is already square, and since 200 is not below the
			// target it is used as is.
			if(faces_left-faces_left_width/2>=0){
				real_xPoint=faces_left-faces_left_width/2;
			}else{
				real_xPoint=0;
			}
			if(faces_up_height-faces_top_face_height/2>=0){
				real_yPoint=faces_up_height-faces_top_face_height/2;
			}else{
				real_yPoint=0;
			}
			if(faces_right+faces_right_width/2<=imageWidth){
				real_cutWidth=faces_right+faces_right_width/2;
			}else{
				real_cutWidth=imageWidth;
			}
			if(faces_bottom+faces_down_height/2<=imageHeight){
				real_cutHeight=faces_bottom+faces_down_height/2;
			}else{
				real_cutHeight=imageHeight;
			}
			real_cutWidth=real_cutWidth-real_xPoint;
			real_cutHeight=real_cutHeight-real_yPoint;
			int set_cutWidth=0;
			int set_cutHeight=0;
			if(imageWidth<=imageHeight){
				set_cutWidth=imageWidth;
			}else {
				set_cutWidth=imageHeight;
			}
			set_cutHeight=set_cutWidth;
			// The region is made square. A wide region narrower than that square grows in height
			// around its centre, clamped to the image. Otherwise the full shorter side is used,
			// centred on the region across its short side, and along its long side only when
			// exactly one face was found.
			if(real_cutWidth>real_cutHeight){
				if(real_cutWidth<set_cutWidth){
					if(real_yPoint-(real_cutWidth-real_cutHeight)/2>0){
						if(real_yPoint-(real_cutWidth-real_cutHeight)/2+real_cutWidth>=imageHeight){
							real_yPoint=imageHeight-real_cutWidth;
						}else{
							real_yPoint=real_yPoint-(real_cutWidth-real_cutHeight)/2;
						}
					}else{
						real_yPoint=0;
					}
					set_cutWidth=real_cutWidth;
					set_cutHeight=real_cutWidth;
				}else{
					if(faces.toArray().length==1){//只检测到一张脸时
						int new_left=real_cutWidth/2+real_xPoint-set_cutWidth/2;
						if(new_left>=0){
							real_xPoint=new_left;
						}
					}
					int new_up=real_cutHeight/2+real_yPoint-set_cutWidth/2;
					// Centres the shorter-side square vertically on the region, then clamps it so
					// it starts at 0 or later and ends within the image height.
					real_yPoint=Math.max(0,Math.min(new_up,imageHeight-set_cutWidth));
					set_cutHeight=set_cutWidth;
				}
			}else if(real_cutWidth<real_cutHeight){
				if(real_cutHeight<set_cutHeight){
					if(real_xPoint-(real_cutHeight-real_cutWidth)/2>0){
						if(real_xPoint-(real_cutHeight-real_cutWidth)/2+real_cutHeight>=imageWidth){
							real_xPoint=imageWidth-real_cutHeight;
						}else{
							real_xPoint=real_xPoint-(real_cutHeight-real_cutWidth)/2;
						}
					}else{
						real_xPoint=0;
					}
					set_cutWidth=real_cutHeight;
					set_cutHeight=real_cutHeight;
				}else{
					if(faces.toArray().length==1){//只检测到一张脸时
						int new_up=real_cutHeight/2+real_yPoint-set_cutHeight/2;
						if(new_up>=0){
							real_yPoint=new_up;
						}
					}
					int new_left=real_cutWidth/2+real_xPoint-set_cutHeight/2;
					real_xPoint=Math.max(0,Math.min(new_left,imageWidth-set_cutHeight));
					set_cutWidth=set_cutHeight;
				}
			}else{
				set_cutWidth=real_cutWidth;
				set_cutHeight=real_cutHeight;
			}
			// A square smaller than the target in both directions is enlarged to the target, as
			// long as the image can hold the target. Example: a 120x120 square at (350,250) with a
			// 200x200 target gives offset_shift 40 and a 200x200 box at (310,210). A box that
			// would cross an edge is pushed back in. The shift comes from the width gap and is
			// applied to both axes.
			if(set_cutWidth<targetWidth&&set_cutHeight<targetHeight&&imageHeight>=targetHeight&&imageWidth>=targetWidth){
				int offset_shift=(targetWidth-set_cutWidth)/2;
				set_cutWidth=targetWidth;
				set_cutHeight=targetHeight;
				int new_left=real_xPoint-offset_shift;
				if(new_left>0){
					if(real_xPoint-offset_shift+set_cutWidth>=imageWidth){
						real_xPoint=imageWidth-set_cutWidth;
					}else{
						real_xPoint=real_xPoint-offset_shift;
					}
				}else{
					real_xPoint=0;
				}
				int new_up=real_yPoint-offset_shift;
				if(new_up>0){
					if(real_yPoint-offset_shift+set_cutHeight>=imageHeight){
						real_yPoint=imageHeight-set_cutHeight;
					}else{
						real_yPoint=real_yPoint-offset_shift;
					}
				}else{
					real_yPoint=0;
				}
			}
			map.put("xPoint", real_xPoint);
			map.put("yPoint", real_yPoint);
			map.put("cutWidth", set_cutWidth);
			map.put("cutHeight",set_cutHeight);
		}
		return map;
	}
	public Bitmap scaleBitmap(final Bitmap src, final int width, final int height) {
		// Returns src itself when it already has the requested size; otherwise it resizes through
		// OpenCV with the default linear interpolation and recycles src.
		if (src.getWidth() != width || src.getHeight() != height) {
			Bitmap bitmap = applyHandler(src, new IHandler() {

				@Override
				public Mat process(Mat mat) {
					Mat mat2 = new Mat();
					Imgproc.resize(mat, mat2, new Size(width, height));
					return mat2;
				}
			});

			return bitmap;
		} else {
			return src;
		}
	}
	/**
	 * 图像中裁剪区域
	 * 
	 * @param src    输入图像
	 * @param x      裁剪区域左上角的x坐标
	 * @param y      裁剪区域左上角的y坐标
	 * @param width  裁剪区域的宽度
	 * @param height 裁剪区域的高度
	 */
	public Bitmap cropBitmap(final Bitmap src, final int x, final int y, final int width, final int height) {
		// A box covering the whole bitmap returns src untouched. Any other box is checked against
		// the right and bottom edges, then copied out of a sub-Mat view, after which src is
		// recycled.
		if (x != 0 || y != 0 || width != src.getWidth() || height != src.getHeight()) {
			if (x + width > src.getWidth()) {
				throw new IllegalArgumentException("x + width must be <= bitmap.width()");
			}
			if (y + height > src.getHeight()) {
				throw new IllegalArgumentException("y + height must be <= bitmap.height()");
			}
			Bitmap bitmap = applyHandler(src, new IHandler() {

				@Override
				public Mat process(Mat mat) {
					Rect rect = new Rect(x, y, width, height);
					return new Mat(mat, rect);
				}
			});
			return bitmap;
		} else {
			return src;
		}
	}
	/**
	 * Same bounds rules as the other overload, but crops with Bitmap.createBitmap. It recycles src
	 * only when recycleSrc is set and a distinct bitmap came back, because createBitmap may return
	 * the source itself.
	 */
	public Bitmap cropBitmap(Bitmap src, int x, int y, int width, int height, boolean recycleSrc)
	{
		if (x != 0 || y != 0 || width != src.getWidth() || height != src.getHeight())
		{
			if (x + width > src.getWidth())
			{
				throw new IllegalArgumentException("x + width must be <= bitmap.width()");
			}
			if (y + height > src.getHeight())
			{
				throw new IllegalArgumentException("y + height must be <= bitmap.height()");
			}

			Bitmap b = Bitmap.createBitmap(src, x, y, width, height);

				if (recycleSrc && b != src)
				{
					src.recycle();
				}

			return b;
		}
		else
		{
			return src;
		}
	}
	/**
	 * 从磁盘加载bitmap
	 */
	public Bitmap decodeLocalBitmap(String path,BitmapFactory.Options options){
		// Returns null when the path is missing or is a directory, when decoding fails, or when
		// anything throws. The options go straight to BitmapFactory, so a bounds-only decode also
		// yields null.
		Bitmap bitmap=null;
		try{  	
	   		 File f=new File(path); 
	   		 if(f.exists()&&!f.isDirectory()){ 
	        	bitmap=BitmapFactory.decodeFile(path,options);
	   		 } 
	   	} catch(Exception e){}
	   	return bitmap;
	    }
	/**
	 * 检测人脸，裁剪，存为新的bitmap
	 */
	public Bitmap detectFaceAndScale(Bitmap oldBitmap,String path,final int targetWidth,final int targetHeight){
		// The targets must be stored before the cut is computed, because computeFacesBoundingCut
		// reads them from these fields.
		this.targetWidth=targetWidth;
		this.targetHeight=targetHeight;
		Bitmap bitmap = null;
		Bitmap desBitmap = null;
		try{
			Mat mat = new Mat();
			Utils.bitmapToMat(oldBitmap, mat);
			MatOfRect faces = new MatOfRect();
			classifier.detectMultiScale(mat, faces);
			Map<String, Object> map=computeFacesBoundingCut(mat,faces, oldBitmap.getWidth(), oldBitmap.getHeight());
			DebugLog.logInfo("是否裁剪：", String.valueOf(map.get("isCut")));
			DebugLog.logInfo("xPoint：", String.valueOf(map.get("xPoint")));
			DebugLog.logInfo("yPoint", String.valueOf(map.get("yPoint")));
			DebugLog.logInfo("裁剪宽度：", String.valueOf(map.get("cutWidth")));
			DebugLog.logInfo("裁剪高度：", String.valueOf(map.get("cutHeight")));
			
			// In this branch, cropBitmap recycles oldBitmap unless the box is the whole image, and
			// scaleBitmap recycles the cropped bitmap if it must be resized; oldBitmap is then
			// unusable for the caller.
			if((Integer)(map.get("isCut"))==1){//需要裁剪
				bitmap = cropBitmap(oldBitmap, (Integer) map.get("xPoint"), (Integer) map.get("yPoint"), (Integer) map.get("cutWidth"), (Integer) map.get("cutHeight"));
				desBitmap = scaleBitmap(bitmap, targetWidth, targetHeight);
			}else{
			desBitmap = Tools.resizeBitmap(oldBitmap, targetWidth, targetHeight);
			}
			// If no resize was needed, desBitmap is the cropped bitmap itself and must survive, so
			// it is released only when they differ. Any exception is printed and desBitmap is
			// returned as it stands, null if it was never set.
			if(bitmap!=desBitmap)
			ImageUtils.recycleBitmap(bitmap);
		}catch(Exception e){
			e.printStackTrace();
		}
		return desBitmap;
	}
	/**
	 * 检测到人脸则裁剪并缩放，没检测到则直接缩放，结果保存到new_path
	 */
	public File saveFaceFlagImage(Bitmap oldBitmap,String old_path,String new_path,int targetWidth,int targetHeight){
		File file=null;
		Bitmap bitmap=null;
		Bitmap scaleBitmap=null;
		try{
			// new_path must contain a slash: without one, substring(0, -1) throws, the exception
			// is caught and null is returned.
			String temp_faceflag_name=new_path.substring(new_path.lastIndexOf("/")+1);
			String faceflag_path=new_path.substring(0,new_path.lastIndexOf("/"))+"/"+"faceflag_"+temp_faceflag_name;
			// Detection reads the file at old_path while the box is applied to oldBitmap with
			// oldBitmap's size, so both must hold the same image at the same dimensions.
			Mat mat=Imgcodecs.imread(old_path);
			MatOfRect faces = new MatOfRect();
			classifier.detectMultiScale(mat, faces);
			Map<String, Object> map=computeFacesBoundingCut(mat,faces, oldBitmap.getWidth(), oldBitmap.getHeight());
			if((Integer)(map.get("isCut"))==1){//需要裁剪
				bitmap = cropBitmap(oldBitmap, (Integer) map.get("xPoint"), (Integer) map.get("yPoint"), (Integer) map.get("cutWidth"), (Integer) map.get("cutHeight"));
				scaleBitmap = scaleBitmap(bitmap, targetWidth, targetHeight);
			}else{
			scaleBitmap = Tools.resizeBitmap(oldBitmap, targetWidth, targetHeight);
			bitmap = null;
			}
			// Both intermediate bitmaps are recycled after saving; in the crop branch oldBitmap
			// may already have been recycled by cropBitmap.
			file=Tools.saveBitmap(new_path, scaleBitmap);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			if (scaleBitmap != null && !scaleBitmap.isRecycled()) {
				scaleBitmap.recycle();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return file;
	}
}
