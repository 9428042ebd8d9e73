/*
 * Holds app-wide state in static fields, plus small helpers that read or fill that state.
 * initScreenMetrics measures the display once and then calls initLayoutSizes, which derives the
 * grid sizes from those numbers. initStoragePaths picks a parent folder and sets the path fields;
 * the directory getters later create those folders on demand through createDirIfAbsent.
 * restoreSession reruns the user, screen, storage and device-id setup from a saved Bundle. Until
 * the init methods run, screen and grid fields stay 0 and path fields stay empty.
 */
package com.dordatec.mellera.v3.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.ui.MainActivity;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Common constants and utilities for the application.
 */
public class Constants {

    // Storage paths
    public static String cacheRootDir = "";
    /**
     * Like cacheRootDir, these stay empty until initStoragePaths assigns them from the chosen
     * parent folder, and nothing here resets them afterwards.
     */
    public static String dbFilePath = "";
    public static String dbDirPath = "";
    public static String cropImgDirPath = "";

    /**
     * Kept private so callers go through getImageDir and getVideoDir, which create the folder on
     * every call before returning the path.
     */
    private static String imageDirPath = "";
    private static String videoDirPath = "";

    public static final String RESULT_KEY = "result";
    public static final String DB_FILE_NAME = "mellera.db";
    public static final String EMPTY_TEXT = "";
    public static final int VALUE_1 = 1;
    public static final int VALUE_5 = 5;
    public static final int VALUE_61 = 61;
    public static final int VALUE_62 = 62;
    public static final int VALUE_73 = 73;
    public static final int VALUE_74 = 74;
    public static final int VALUE_71 = 71;

    public static boolean analyticsEnabled = true;
    public static boolean flagB = true;
    public static boolean watermarkEnabled = false;

    ///////////////////////////////////////////////////////////////////////////
    // 点击时间间隔
    ///////////////////////////////////////////////////////////////////////////
    public static final long ONE_SECOND_MS = 1000;
    /**
     * Static and shared by every caller of isRapidClick, so a tap on one screen can mark a tap on
     * another screen as rapid within the same second.
     */
    public static long lastClickTime;

    public static boolean screenSizeReady = false;

    public final static int CODE_72 = 72;
    public final static int CODE_67 = 67;
    public final static int CODE_68 = 68;
    public final static int CODE_69 = 69;
    public final static int CODE_70 = 70;

    public final static int CODE_63 = 63;
    public final static int CODE_64 = 64;
    public final static int CODE_65 = 65;
    public final static int CODE_66 = 66;

    public final static int CODE_75 = 75;
    public final static int CODE_76 = 76;
    public final static int CODE_77 = 77;
    public final static int CODE_78 = 78;
    public final static int CODE_80 = 80;
    public final static int CODE_81 = 81;
    public final static int CODE_99 = 99;
    public final static int CODE_100 = 100;

    public final static short SHORT_0 = 0x00;
    public final static short SHORT_33 = 33;

    public final static short SHORT_1A = 0x01;
    public final static short SHORT_1B = 0x01;

    public final static short SHORT_0B = 0x00;

    public final static int INT_0 = 0x00;
    public final static int INT_1 = 0x01;

    public static final String APP_KEY_PREFIX = "example00";

    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_111 = 111;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;

    /**
     * 60 * 5 * 1000 = 300000 ms, five minutes; it is not final, so any caller may change it for
     * all readers.
     */
    public static long CLICK_INTERVAL_MS = 60 * 5 * 1000;
    public static int maxRetryCount = 10;

    /**
     * Screen width and height obtained at runtime
     */
    public static int screenWidth = 0;
    /**
     * A width and height of 0 mean not yet measured; initScreenMetrics tests this to run only
     * once, and setDialogWidth yields a width of 0 if called before it.
     */
    public static int screenHeight = 0;

    public static int SCREEN_W_600 = 600;
    public static int SCREEN_W_800 = 800;
    public static int SCREEN_W_720 = 720;
    public static int SCREEN_W_960 = 960;
    public static int SCREEN_W_1080 = 1080;
    public static int SIZE_200 = 200;
    public static int SIZE_250 = 250;
    public static int SIZE_400 = 400;

    public static float screenDensity;

    /**
     * Filled by initLayoutSizes right after the screen is measured; they remain 0 while no
     * activity has been measured.
     */
    public static int gridItemWidthA = 0;
    public static int gridItemWidthB = 0;
    public static int gridItemWidthC = 0;
    public static int gridItemHeightA = 0;
    public static int gridItemHeightB = 0;
    public static int gridItemHeightC = 0;
    public static int gridItemWidthD = 0;

    public static String FROM_NOTIFICATION_KEY = "FROM_NOTIFICATION";
    public static String IS_AUTO_LOGIN_KEY = "IS_AUTO_LOGIN";
    public static String PUSH_CONTENT_KEY = "PUSH_CONTENT";
    public static String SOURCE_TYPE_KEY = "SOURCE_TYPE";

    public static String SETTINGS_NAME = "savebitsetting";

    public static final int ALBUM_NAME_MAX_LENGTH = 20;

    /**
     * Device ID
     */
    public static String deviceId = "";

    /**
     * Bound to the main looper at class load, so posted work runs on the UI thread whichever
     * thread posts it.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Rebuilds the handler if the public field was set to null, so callers always get a
     * main-looper handler back.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Calculate screen metrics
     */
    public static void initScreenMetrics(Activity activity) {
        // Both values nonzero means an earlier call already measured, so later calls, even from
        // another activity or after rotation, keep the first size.
        if (screenWidth != 0 && screenHeight != 0) {
            return;
        }
        // With no activity the fields stay 0, so a later call can still measure.
        if (activity == null) {
            return;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenDensity = dm.density;
        int densityDpi = dm.densityDpi;
        DebugLog.logInfo("屏幕像素", screenWidth + "*" + screenHeight + "\n屏幕DPI " + densityDpi + "屏幕密度" + screenDensity);

        // Must follow the assignments above, because every grid size is computed from screenWidth
        // or screenHeight.
        initLayoutSizes(activity);
    }

    public static void dialPhone(Activity activity, String phoneNum) {
        // When StringUtil.isEmpty reports the number empty a toast is shown instead; ACTION_DIAL
        // only opens the dialer with the number filled in and places no call.
        if (StringUtil.isEmpty(phoneNum)) {
            Constants.showToastText(activity, "手机号为空!");
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
            activity.startActivity(intent);
        }
    }

    public static void setDialogWidth(AlertDialog dialog) {
        WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        // 90% of the measured width, truncated: a 1080-pixel screen gives 972, while the height
        // wraps the content.
        dialogParams.width = (int) (screenWidth * 0.9);
        dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(dialogParams);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }


    /**
     * Initialize storage paths
     */
    public static void initStoragePaths(Context context) {
        // The internal files folder is the fallback, kept when external storage is not mounted.
        String parentPath = context.getFilesDir().getAbsolutePath();

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            parentPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mellera";
            // getVolumePaths is looked up by reflection; if any of the four caught exceptions
            // occurs, parentPath keeps the primary external folder set above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                Method method = null;
                try {
                    method = storageManager.getClass().getMethod("getVolumePaths");
                    String[] paths = (String[]) method.invoke(storageManager);
                    // A second volume is tried first. It is kept only if its mellera dir exists
                    // after mkdirs. Otherwise the primary external path is restored.
                    if (paths.length >= 2) {
                        parentPath = paths[1] + "/mellera";
                        File file = new File(parentPath);
                        file.mkdirs();
                        if (!file.exists()) {
                            parentPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mellera";
                            DebugLog.logInfo("外置sd卡未插入", "使用路径-->" + parentPath);
                        } else {
                            DebugLog.logInfo("检测到外置sd卡", "初始化存储路径-->" + parentPath);
                        }
                    }
                } catch (IllegalArgumentException e) {
                    DebugLog.logError("error", e.getMessage());
                } catch (IllegalAccessException e) {
                    DebugLog.logError("error", e.getMessage());
                } catch (InvocationTargetException e) {
                    DebugLog.logError("error", e.getMessage());
                } catch (NoSuchMethodException e) {
                    DebugLog.logError("error", e.getMessage());
                }
            }
        }

        // Every path hangs off parentPath: with a parent P, cacheRootDir is P/cache, images go to
        // P/cache/img, crops to P/cache/.cropimg/, videos to P/cache/video/, and the database
        // folder and file sit in their own folder under P.
        cacheRootDir = parentPath + "/cache";
        imageDirPath = cacheRootDir + "/img";
        cropImgDirPath = cacheRootDir + "/.cropimg/";
        dbDirPath = parentPath + "/melleraDB";
        // The file name matches DB_FILE_NAME; its folder is created later, by getDbDir.
        dbFilePath = parentPath + "/melleraDB/" + "mellera.db";
        videoDirPath = cacheRootDir + "/video/";

        // Only the cache root is created here; the other folders are created when their getters
        // are first used.
        File localCache = new File(cacheRootDir);
        if (!localCache.exists()) {
            localCache.mkdirs();
        }
    }

    public static void showToastRes(Context context, int id) {
        // A null context shows nothing here, while showToastText passes its context straight to
        // Toast.showMessage.
        if (context != null) {
            Toast.showMessage(context, context.getResources().getString(id));
        }
    }

    public static void showToastText(Context context, String message) {
        Toast.showMessage(context, message);
    }


    /**
     * Uses toggleSoftInput, so the result depends on whether the keyboard is already up rather
     * than always showing it.
     */
    public static void showSoftInput(Activity activity) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Handle system exit logic
     */
    public static void backToMain(Context context, boolean back, boolean CLEAR_TOP) {
        // MainActivity is started only when both flags are true; CLEAR_TOP with SINGLE_TOP closes
        // the activities above an existing MainActivity and hands it the intent instead of
        // creating a new one.
        if (back && CLEAR_TOP) {
            DebugLog.logError("backChoose", "MainActivity");
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
        // Runs on every path, so the calling activity always closes; the cast below means context
        // must be an Activity.
        DebugLog.logError("backChoose", "finish");
        ((Activity) context).finish();
    }

    /**
     * Rebuilds static state lost when the process was recreated: savedInstanceState must be
     * non-null, and its UserInfo entry becomes the current user before screen, storage, device id
     * and emoji setup run.
     */
    public static void restoreSession(Bundle savedInstanceState, Activity act) {
        UserInfo user = (UserInfo) savedInstanceState.getSerializable("UserInfo");
        UserInfo.setCurrentUser(user);
        initScreenMetrics(act);
        initStoragePaths(act);
        // Assigning the field here gives getHashedDeviceId a value to hash after a restore.
        deviceId = getDeviceId(act);

        FaceConversionUtil.getInstance().preloadEmojis(act);
    }

    /**
     * Skipping empty paths stops the getters from creating anything before initStoragePaths has
     * filled the path fields.
     */
    private static void createDirIfAbsent(String path) {
        if (!TextUtils.isEmpty(path)) {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    /**
     * 获得手机设备的deviceId
     */
    public static String getDeviceId(Context context) {
        // A null id from TelephonyManager becomes an empty string, so callers never receive null
        // from this method.
        String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        if (deviceId == null) {
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * Initialize layout size variables
     */
    @SuppressWarnings("deprecation")
    private static void initLayoutSizes(Activity activity) {
        // Three widths subtract a dp margin converted to pixels, then split the rest into 7, 5 or
        // 3 equal columns; integer division drops the remainder.
        gridItemWidthB = (Constants.screenWidth - DensityUtil.dip2px(activity, 150.0F)) / 7;

        // The others scale by a fixed ratio, multiplying before dividing to keep integer
        // precision: on a 1080x1920 screen, width A is 1080*300/720 = 450, height A 1080*360/640 =
        // 607, height B 1920*50/1280 = 75 and height C 1080*44/720 = 66.
        gridItemWidthA = Constants.screenWidth * 300 / 720;

        gridItemWidthC = (Constants.screenWidth - DensityUtil.dip2px(activity, 80.0F)) / 5;

        gridItemHeightA = Constants.screenWidth * 360 / 640;
        gridItemHeightB = Constants.screenHeight * 50 / 1280;
        gridItemHeightC = Constants.screenWidth * 44 / 720;
        gridItemWidthD = (Constants.screenWidth - DensityUtil.dip2px(activity, 20.0F)) / 3;

    }

    /**
     * Returns true when the previous call was under one second ago. The timestamp is updated on
     * every call, rapid or not, so steady tapping keeps returning true. The first call compares
     * against 0 and returns false, and synchronized keeps the read and the write together across
     * threads.
     */
    public synchronized static boolean isRapidClick() {
        boolean isRapid = System.currentTimeMillis() - lastClickTime < ONE_SECOND_MS;
        lastClickTime = System.currentTimeMillis();
        return isRapid;
    }

    /**
     * 得到当前应用的版本号
     */
    public static int getVersionCode(Context ctx) {
        // 0 is returned when the package lookup fails.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Hashes whatever deviceId holds at call time, including its empty default before it has been
     * assigned.
     */
    public static String getHashedDeviceId() {
        return Tools.md5(deviceId);
    }

    public static String getVersionName(Context context) {
        // Any failure, not only a missing package, is logged and yields the empty string.
        String versionName = "";

        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            DebugLog.logError("error", e.getMessage());
        }

        return versionName;
    }

    /**
     * Check if external storage is mounted
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * createDirIfAbsent runs on every call, so a deleted folder is recreated; while the path is
     * still empty nothing is created.
     */
    public static String getVideoDir() {
        createDirIfAbsent(videoDirPath);
        return videoDirPath;
    }

    /**
     * Does not depend on initStoragePaths: it uses a dot-prefixed folder named after the package
     * on external storage when that is mounted, otherwise the internal cache folder, and creates
     * it if missing.
     */
    public static String getHiddenCacheDir(Context context) {
        String cacheDirPath;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/." + context.getPackageName();
        } else {
            cacheDirPath = context.getCacheDir().getPath();
        }

        createDirIfAbsent(cacheDirPath);
        return cacheDirPath;
    }

    public static String getImageDir() {
        createDirIfAbsent(imageDirPath);
        return imageDirPath;
    }

    /**
     * Same root choice as getHiddenCacheDir with a showImg subfolder appended; the returned path
     * ends in a slash.
     */
    public static String getShowImgDir(Context context) {
        String cacheDirPath;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/." + context.getPackageName();
        } else {
            cacheDirPath = context.getCacheDir().getPath();
        }
        cacheDirPath += "/showImg/";
        createDirIfAbsent(cacheDirPath);
        return cacheDirPath;
    }

    /**
     * Built from cacheRootDir on each call, so it follows whatever root initStoragePaths last
     * chose.
     */
    public static String getScreenshotDir() {
        createDirIfAbsent(cacheRootDir + "/screenshot/");
        return cacheRootDir + "/screenshot/";
    }

    public static String getCropImgDir() {
        createDirIfAbsent(cropImgDirPath);
        return cropImgDirPath;
    }

    public static String getAppDir() {
        createDirIfAbsent(cacheRootDir + "/duoerapp/");
        return cacheRootDir + "/duoerapp/";
    }

    public static String getDbDir() {
        createDirIfAbsent(dbDirPath);
        return dbDirPath;
    }
}
