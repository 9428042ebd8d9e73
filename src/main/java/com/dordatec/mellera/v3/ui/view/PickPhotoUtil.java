/*
 * Launches the camera, gallery, image-grid and system crop screens, and decodes, scales, rotates
 * and saves picked images to files. Instances hold popup state plus the grid settings that the
 * popup's click listener uses to choose between the camera, the grid and the system gallery.
 * Cropping writes its output target into the static tempFile, which onActivityResult reads into
 * photoPath when a REQUEST_CROP result arrives, so a crop must be launched before that result is
 * handled. The static helpers decode with sampling, rotate by the degree ImageDispose reads from
 * the file, save through Tools or ImageUtils, and recycle intermediate bitmaps. Many launchers
 * cast the context to Activity, so callers must pass an Activity.
 */
package com.dordatec.mellera.v3.ui.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DialogUtils;
import com.dordatec.mellera.v3.tools.FileUtils;
import com.dordatec.mellera.v3.tools.ImageDispose;
import com.dordatec.mellera.v3.tools.ImageUtils;
import com.dordatec.mellera.v3.tools.OSSUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.activities.UseCameraActivity1;
import com.dordatec.mellera.v3.ui.album.DetectFace;
import com.dordatec.mellera.v3.ui.album.ImageGridActivity;

import java.io.File;
import java.io.IOException;

public class PickPhotoUtil {

    /**
     * Request codes let callers tell results apart: the static cropImage uses
     * REQUEST_CROP_ACTIVITY, while the instance crop methods use REQUEST_CROP, the only code
     * onActivityResult acts on.
     */
    public static final int REQUEST_PICK_PHOTO = 1;

    public static final int REQUEST_TAKE_PHOTO = 2;

    public static final int REQUEST_CROP = 3;

    public static final int REQUEST_CROP_ACTIVITY = 4;

    private Context context;

    /**
     * Static, so every instance shares it; each createTempPhotoUri call replaces it, and the most
     * recent crop target is the one onActivityResult reports.
     */
    private static File tempFile;

    /**
     * Null whenever no popup is showing; showPopup sets it, and dismissPopup or the dismiss
     * listener clears it.
     */
    private PopupWindow popupWindow;

    private TextView takePhotoView;

    private TextView pickPhotoView;

    private TextView cancelView;

    private View closeView;

    /**
     * Set only by onActivityResult for REQUEST_CROP; stays null until then.
     */
    private String photoPath;

    /**
     * Sent as MAX_NUM when the popup opens the grid; it is 0 unless setMaxNum is called.
     */
    private int maxNum;

    private View parentView;

    /**
     * When true, pick_photo opens ImageGridActivity instead of the system gallery.
     */
    private boolean useImageGrid;

    /**
     * Forwarded to the grid as the JUDGE_PHOTO extra.
     */
    private boolean judgePhoto;

    private static final String TAG = "PickPhotoUtil";
    /**
     * Shared by all four popup views; close_view and cancel fall through to the same dismiss call.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.close_view:
                case R.id.cancel:
                    dismissPopup();
                    break;
                case R.id.pick_photo:
                    if (useImageGrid) {
                        openImageGridWithJudge(context, maxNum,
                                judgePhoto);
                    } else {
                        openGallery();
                    }
                    break;
                case R.id.take_photo:
                    takePhoto(context);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Leaves parentView null, so this instance suits the launch and crop methods but not
     * showPopup, which anchors the popup to parentView.
     */
    public PickPhotoUtil(Context context) {
        this.context = context;
    }

    public PickPhotoUtil(Context context, View parentView) {
        this.context = context;
        this.parentView = parentView;
    }

    /**
     * pref becomes useImageGrid; judgePhoto keeps its default of false.
     */
    public PickPhotoUtil(Context context, View parentView, boolean pref) {
        this.context = context;
        this.parentView = parentView;
        this.useImageGrid = pref;
    }

    public PickPhotoUtil(Context context, View parentView, boolean pref,
                         boolean judge) {
        this.context = context;
        this.parentView = parentView;
        this.useImageGrid = pref;
        this.judgePhoto = judge;
    }

    /**
     * Returns null when decoding fails, an empty ContentValues when an error is caught before the
     * puts, and otherwise picPath and logoPath entries. Example for a 4000x3000 source with a
     * 1080x1080 limit: heightRatio = ceil(3000/1080) = 3 and widthRatio = ceil(4000/1080) = 4.
     * Both sides exceed the limit, so scale takes the larger value, 4. BitmapFactory rounds
     * inSampleSize down to a power of two.
     */
    public static ContentValues compressPhotoToValues(DetectFace faceDetector, String path, int maxWidth, int maxHeight, String nameStr) {
        int scale = 1;
        Bitmap result = null;
        ContentValues values = new ContentValues();
        try {
            DebugLog.logInfo(TAG, "读取图片前 =**************************** "
                    + System.currentTimeMillis());
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // This first pass only fills outWidth and outHeight and allocates no pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            // Do optimized scaling on demand.
            int heightRatio = (int) Math.ceil((float) opts.outHeight
                    / (float) maxHeight);
            int widthRatio = (int) Math.ceil((float) opts.outWidth
                    / (float) maxWidth);
            // When only one side exceeds its limit, only that side's ratio is used. When neither
            // does, the image decodes at full size.
            if (opts.outHeight > maxHeight && opts.outWidth > maxWidth) {
                scale = heightRatio > widthRatio ? heightRatio : widthRatio;
            } else if (opts.outHeight > maxHeight
                    && opts.outWidth <= maxWidth) {
                scale = heightRatio;
            } else if (opts.outHeight <= maxHeight
                    && opts.outWidth > maxWidth) {
                scale = widthRatio;
            } else
                scale = 1;

            // Do the actual decoding.
            opts.inSampleSize = scale;
            // Must be reset before the second decode, or decodeFile would again return only bounds
            // and no bitmap.
            opts.inJustDecodeBounds = false;

            DebugLog.logInfo(TAG, "开始压缩图片 = " + System.currentTimeMillis());

            result = BitmapFactory.decodeFile(path, opts);

            DebugLog.logInfo(TAG, "压缩大图完成= " + System.currentTimeMillis());

            if (result == null) {
                values = null;
            } else {
                DebugLog.logInfo(TAG, "开始保存大图到sdcard = "
                        + System.currentTimeMillis());
                // The full decoded image is saved as nameStr in the image directory; the logo is
                // derived from it next.
                File imageFile = Tools.saveBitmap(
                        Constants.getImageDir() + "/" + nameStr, result);
                DebugLog.logInfo(TAG, "保存大图成功  = "
                        + System.currentTimeMillis());
                String imagePath = imageFile.getAbsolutePath();

                File logoFile = null;
                // A timestamp in the name gives each logo its own file under the create subfolder.
                String logoPath = Constants.getImageDir() + "/create/logo"
                        + System.currentTimeMillis() + ".jpg";
                // A face detector creates the 250x250 logo from the image and its saved path.
                // Without one, the bitmap is simply resized to 250x250 and saved.
                if (faceDetector != null) {
                    logoFile = faceDetector.saveFaceFlagImage(result, imagePath,
                            logoPath, Constants.SIZE_250, Constants.SIZE_250);
                } else {
                    result = Tools.resizeBitmap(result, Constants.SIZE_250,
                            Constants.SIZE_250);
                    logoFile = Tools.saveBitmap(logoPath, result);
                }

                DebugLog.logInfo(TAG, "保存logo成功 =********************* "
                        + System.currentTimeMillis());
                String logoFilePath = logoFile.getAbsolutePath();

                values.put("picPath", imagePath);
                values.put("logoPath", logoFilePath);

                // Runs only after both files are written and their paths stored.
                recycleBitmap(result);
            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return values;
    }

    /**
     * OPTIONS_RECYCLE_INPUT tells ThumbnailUtils to recycle the input bitmap, so callers must not
     * use the bitmap they passed in afterwards.
     */
    public static Bitmap cropThumbnail(Bitmap bitmap, int width, int height) {
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * The decode is capped at SCREEN_W_1080 on both sides. The bitmap is then face-scaled when a
     * detector is given and isFace is true, or otherwise center-cropped to maxWidth x maxHeight,
     * and finally rotated by the file's stored degree. Returns null if decoding fails or memory
     * runs out.
     */
    public static Bitmap compressPhotoBitmap(DetectFace faceDetector, String path, int maxWidth, int maxHeight,
                                             boolean isFace) {
        Bitmap result = null;
        try {
            Bitmap bitmap = ImageUtils.decodeSampledBitmap(path, Constants.SCREEN_W_1080, Constants.SCREEN_W_1080);
            Bitmap finalBitmap = null;
            if (bitmap != null) {
                if (faceDetector != null && isFace == true) {
                    finalBitmap = faceDetector.detectFaceAndScale(bitmap, path, maxWidth,
                            maxHeight);
                } else {
                    finalBitmap = cropThumbnail(bitmap, maxWidth, maxHeight);
                }
                if (finalBitmap != null) {
                    int degree = ImageDispose.readPictureDegree(path);
                    result = ImageDispose.rotateBitmap(degree, finalBitmap);
                }
                // When rotation returns the same instance, that bitmap is the result and must not
                // be recycled. When finalBitmap is null, both are null and nothing is recycled.
                if (result != finalBitmap) {
                    recycleBitmap(finalBitmap);
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same decode-then-rotate path, but sampled straight to maxWidth x maxHeight with no cropping.
     */
    public static Bitmap loadScaledBitmap(String path, int maxWidth, int maxHeight) {
        Bitmap result = null;
        try {
            Bitmap bitmap = ImageUtils.decodeSampledBitmap(path, maxWidth, maxHeight);
            if (bitmap != null) {
                int degree = ImageDispose.readPictureDegree(path);
                result = ImageDispose.rotateBitmap(degree, bitmap);
            } else {
                result = null;
            }

            // If decoding failed, both references are null and the recycle is skipped.
            if (result != bitmap) {
                recycleBitmap(bitmap);
            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Starts the system crop action with the aspect ratio and output size both set to width and
     * height, writing a JPEG to outPath. The path is returned at once, before the crop screen has
     * written it, so read the file only after the REQUEST_CROP_ACTIVITY result.
     */
    public static String cropImage(final Activity activity, Uri uri, String outPath, int width, int height) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("output", Uri.fromFile(new File(outPath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        activity.startActivityForResult(intent, REQUEST_CROP_ACTIVITY);
        return outPath;
    }

    /**
     * Decodes at full resolution with no sampling and saves a copy named name in the image
     * directory. Returns null when the file can't be decoded.
     */
    public static String compressImageToFile(String path, String name) {
        Bitmap result = null;
        // Stays the source path when decoding runs out of memory
        String imagePath = path;
        try {
            result = BitmapFactory.decodeFile(path);
            if (result == null) {
                return null;
            } else {
                File imageFile = Tools.saveBitmap(Constants.getImageDir() + "/" + name, result);
                imagePath = imageFile.getAbsolutePath();

            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // recycleBitmap ignores null, so this also runs after a failed decode.
        recycleBitmap(result);
        return imagePath;
    }

    /**
     * Returns a null or empty path unchanged. A path that already ends with the size suffix built
     * from width and height is returned unchanged too, so cropping an image twice makes no second
     * file.
     */
    public static String cropScaledImage(String path, String dir, int width, int height) {
        if (!TextUtils.isEmpty(path)) {
            String crop = OSSUtils.buildFileSuffix(width, height, path);
            if (!path.endsWith(crop)) {
                String outPath = FileUtils.getNameWithoutExtension(path) + crop;
                return saveCroppedImage(path, dir, width, height, outPath);
            }
        }
        return path;
    }

    /**
     * Returns null when decoding fails, an empty string when no file exists at outPath afterwards,
     * and outPath otherwise.
     */
    public static String saveCroppedImage(String path, String dir, int width, int height, String name) {
        String outPath = dir + "/" + name;
        Bitmap result = null;
        try {
            result = ImageUtils.decodeSampledBitmap(path, width, height);

            if (result == null) {
                return null;
            }
            try {
                // An IOException here is only logged; the existence check below then reports
                // failure as an empty string.
                ImageUtils.saveBitmapToFile(result, outPath, Constants.SIZE_200);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // Success is judged only by whether a file exists at outPath, so a file left from an
        // earlier run also counts.
        if (!FileUtils.isFileExists(outPath)) {
            outPath = "";
        } else {
            recycleBitmap(result);
        }
        return outPath;
    }

    /**
     * The first listener opens the camera screen and the second opens the system gallery through
     * startGalleryPick.
     */
    public static void showPickDialog(final Activity activity) {
        DialogUtils.showActivitiesDialog(activity, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 启动相机程序
                takePhoto(activity);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //从相册获取
                startGalleryPick(activity);
            }
        });
    }


    /**
     * Shows a toast and launches nothing when no SD card is mounted. Otherwise the result comes
     * back under REQUEST_TAKE_PHOTO.
     */
    public static void takePhoto(Context context) {
        if (!AppCommonUtil.isSdCardMounted()) {
            Toast.showMessage(context, context.getResources()
                    .getString(R.string.sd_card_does_not_exist));
        } else {
            Intent intent = new Intent(context, UseCameraActivity1.class);
            ((Activity) context).startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        }
    }

    /**
     * Opens the grid with photo judging turned off.
     */
    public static void pickPhoto(final Context context, int num) {
        openImageGridWithJudge(context, num, false);
    }

    /**
     * Like openImageGrid, but it also passes how many images are already chosen. CLEAR_TOP with
     * SINGLE_TOP reuses a grid screen that is already on top instead of stacking a new one.
     */
    public static void openImageGridAlreadyChosen(final Context context, int num, int alreadyChoose) {
        Intent intent = new Intent(context, ImageGridActivity.class);
        intent.putExtra("MAX_NUM", num);
        intent.putExtra("ALREADY_CHOOSE", alreadyChoose);
        intent.putExtra("JUDGE_PHOTO", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ((Activity) context).startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    public static void openImageGridWithJudge(final Context context, int num, boolean judgePhoto) {
        openImageGrid(context, num, judgePhoto, REQUEST_PICK_PHOTO);
    }

    /**
     * requestCode lets a caller get grid results under a code other than REQUEST_PICK_PHOTO.
     */
    public static void openImageGrid(final Context context, int num, boolean judge, int requestCode) {
        Intent intent = new Intent(context, ImageGridActivity.class);
        intent.putExtra("MAX_NUM", num);
        intent.putExtra("JUDGE_PHOTO", judge);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }


    /**
     * Safe to call with null or with a bitmap that is already recycled.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private Uri toUri(String pathString) {
        return Uri.fromFile(new File(pathString));
    }

    /**
     * Saves to a unique .jpg name under tempPath. The source is decoded capped at SCREEN_W_1080,
     * then center-cropped to width x height, which recycles the decoded bitmap. The return rules
     * match saveCroppedImage: null, an empty string, or the path.
     */
    public static String compressAndSaveThumbnail(String path, String tempPath, int width, int height) {
        Bitmap result = null;
        String outPath = tempPath + "/" + OSSUtils.buildUniqueName(".jpg");
        try {
            result = ImageUtils.decodeSampledBitmap(path, Constants.SCREEN_W_1080, Constants.SCREEN_W_1080);
            if (result == null) {
                return null;
            }
            result = cropThumbnail(result, width, height);
            try {
                ImageUtils.saveBitmapToFile(result, outPath, 50);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        if (!FileUtils.isFileExists(outPath)) {
            outPath = "";
        } else {
            recycleBitmap(result);
        }
        return outPath;
    }

    public static void startGalleryPick(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        activity.startActivityForResult(intent, PickPhotoUtil.REQUEST_PICK_PHOTO);
    }

    /**
     * Same dialog as showPickDialog, except the second choice opens the image grid with maxNum and
     * judge.
     */
    public static void showPickOrGrid(final Context context, final int maxNum,
                                      final boolean judge) {
        DialogUtils.showActivitiesDialog(context, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 启动相机程序
                takePhoto(context);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageGridWithJudge(context, maxNum, judge);
            }
        });
    }

    /**
     * A unique .jpg name in the app image directory, so a new crop does not overwrite an earlier
     * one.
     */
    private String createTempPhotoPath() {
        return Constants.getImageDir() + "/" + OSSUtils.buildUniqueName(".jpg");
    }

    /**
     * Replaces the shared tempFile as a side effect; the crop result handler depends on this.
     */
    private Uri createTempPhotoUri() {
        tempFile = new File(createTempPhotoPath());
        return Uri.fromFile(tempFile);
    }

    /**
     * GET_CONTENT with CATEGORY_OPENABLE limits the choice to images that can be opened as
     * streams.
     */
    public void openGallery() {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra("return-data", true);
        ((Activity) context).startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * Acts only on REQUEST_CROP, copying the crop target path into photoPath, or showing a toast
     * if no target was ever created. The pick and take-photo codes are accepted and ignored here.
     */
    public void onActivityResult(int requestCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PICK_PHOTO:
                break;
            case REQUEST_TAKE_PHOTO:
                break;
            case REQUEST_CROP:
                if (tempFile != null) {
                    photoPath = tempFile.getAbsolutePath();
                } else {
                    Constants.showToastText(context, "相片已经保存在相册中，请从相册中选择或选择横屏拍照！");
                }
                break;
        }
    }

    /**
     * return-data is false, so the crop screen writes to the new temp file instead of sending the
     * bitmap back in the Intent.
     */
    public void cropPhotoFile(File file, int aspectX, int aspectY, int outputX,
                              int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, createTempPhotoUri());
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        ((Activity) context).startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Gives no aspect or output size, so the user may crop freely; the output still goes to a new
     * tempFile.
     */
    public void cropPhotoPath(String uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(toUri(uri), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, createTempPhotoUri());
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        ((Activity) context).startActivityForResult(intent, REQUEST_CROP);
    }

    public void cropPhotoFromPath(String path, int aspectX, int aspectY,
                                  int outputX, int outputY) {
        cropPhotoFile(new File(path), aspectX, aspectY, outputX, outputY);
    }

    /**
     * Null until a REQUEST_CROP result has been handled.
     */
    public String getPhotoPath() {
        return photoPath;
    }

    /**
     * Inflates a new view and window on every call, and needs a non-null parentView to anchor the
     * popup at the bottom.
     */
    public void showPopup() {
        // 第一步：加载弹窗的view
        View view = LayoutInflater.from(context).inflate(
                R.layout.image_popup, null);
        // 第二步：创建一个PopuWindow
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
                R.color.color_transparent));
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.anim.sharepopup);
        // Clears the field so dismissPopup and later checks treat the popup as gone, however it
        // was closed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }

        });
        popupWindow.update();
        // 第三步：展示PopuWindow
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);

        // The image_popup layout must contain all four ids, because the lookups are used without
        // null checks.
        takePhotoView = (TextView) view.findViewById(R.id.take_photo);
        pickPhotoView = (TextView) view.findViewById(R.id.pick_photo);
        cancelView = (TextView) view.findViewById(R.id.cancel);
        closeView = view.findViewById(R.id.close_view);

        takePhotoView.setOnClickListener(clickListener);
        pickPhotoView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
        closeView.setOnClickListener(clickListener);
    }

    /**
     * Does nothing when no popup exists or it is already hidden.
     */
    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Returns the value last given to setMaxNum, or 0.
     */
    public int getMaxNum() {
        return maxNum;
    }
}
