/*
 * Static helpers for the app: exact decimal arithmetic done with BigDecimal built from each
 * Double's string form, number, duration and text formatting, storage and display queries, an
 * OpenCV watermark blend, and custom toasts posted to the main handler through one shared Toast.
 * logout, exitApp and exitAppAndKill all start with clearAppData, which clears album selections,
 * stops the upload services, clears the current user and finishes tracked activities through
 * ActivityManager. Two pieces of static state link calls: setText must run before
 * checkEmoticonOnly, and setLastToastTime feeds checkPostInterval.
 */
package com.dordatec.mellera.v3.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.application.PublicPreference;
import com.dordatec.mellera.v3.bean.album.Bimp;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.service.UploadService;
import com.dordatec.mellera.v3.ui.login.StartActivity;
import com.dordatec.mellera.v3.ui.view.supterToast.SuperToast;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;

public class AppCommonUtil {

    /**
     * Held until the next setText; checkEmoticonOnly reads it instead of taking a parameter.
     */
    private static String text; //当前编辑的文本
/////////////////////// toast 相关 ////////////////////////
    static private android.widget.Toast toast; //系统的toast
    /**
     * Starts at 0, so checkPostInterval passes until setLastToastTime records a time.
     */
    static private long lastToastTime; //最后一次toast的时间
    private static final int TIP_LIMIT = 10;
    /**
     * checkPostInterval picks an index with nextInt(3), so this array needs at least three
     * entries.
     */
    private static String[] tips = {"亲，你说话太快了，喝杯咖啡再来吧"
            ,"亲，多说点什么吧"
            ,"亲，休息20秒就能发布了"};

    public static long getFileSize(String path) {
        // Stays 0 when the file does not exist or File throws, so 0 also means "unknown".
        long size = 0;
        File file = null;
        try {
            file = new File(path);
            if (file.exists()) {
                size = file.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static Bitmap addWatermark(Context context, Bitmap src) {
        if (src == null) {
            return null;
        }

        Bitmap watermark = decodeScaledResource(context.getResources(), R.drawable.watermark);


        int w = src.getWidth();
        int h = src.getHeight();
        int ww = watermark.getWidth();
        int wh = watermark.getHeight();

        // The watermark must be strictly smaller than the image in both dimensions; an equal width
        // or height returns src unchanged.
        if (!Constants.watermarkEnabled || w - ww <= 0 || h - wh <= 0) {
            return src;
        }

        long time = System.currentTimeMillis();
        Bitmap newb;
        try {
            Mat rgba = new Mat();
            Mat rgbaCompose = new Mat();
            Mat rgbaComposeShow = new Mat();
            Utils.bitmapToMat(src, rgba);
            Utils.bitmapToMat(watermark, rgbaCompose);
            // Bottom-right region of the image with the watermark's exact rows and columns, so
            // addWeighted gets equal-sized inputs.
            Mat roi = rgba.submat(rgba.rows() - rgbaCompose.rows(), rgba.rows(), rgba.cols() - rgbaCompose.cols(), rgba.cols());
            // roi shares pixel data with rgba, so writing the blend (image * 1.0 + watermark *
            // 0.8, saturated per channel) into roi changes the full image in place.
            Core.addWeighted(roi, 1.0, rgbaCompose, 0.8, 0.0, roi);
            // RGB_565 output has no alpha channel, so any transparency in the source is lost.
            newb = Bitmap.createBitmap(rgba.cols(), rgba.rows(), Bitmap.Config.RGB_565);
            Utils.matToBitmap(rgba, newb);


            // After success src is recycled, so callers must use only the returned bitmap; on
            // OutOfMemoryError src comes back unrecycled.
            ImageUtils.recycleBitmap(src);
            ImageUtils.recycleBitmap(watermark);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return src;
        }
        DebugLog.logError("添加水印花费时间",System.currentTimeMillis()-time+"");

        return newb;
    }


    public static Bitmap decodeScaledResource(Resources res, int id) {
        //屏幕实际dpi
        final int actualDpi = res.getDisplayMetrics().densityDpi;
        Bitmap result;
        TypedValue value = new TypedValue();
        // Only used to fill value with the resource's density, which the high-dpi branch needs.
        res.openRawResource(id, value);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Above DENSITY_HIGH (240) the bitmap keeps its native pixel size; for example a
        // 320-density image on a 480-dpi screen is not enlarged 1.5x, while lower screens use the
        // default density scaling.
        if (actualDpi > DisplayMetrics.DENSITY_HIGH) {//实际dpi高时按图片自身密度解码，不放大
            opts.inTargetDensity = value.density;
            result = BitmapFactory.decodeResource(res, id, opts);
        } else {
            result = BitmapFactory.decodeResource(res, id);
        }

        return result;
    }

    public static Double add(Double num1, Double num2) {
        // Building from toString keeps the short decimal form, so 0.1 + 0.2 gives 0.3 instead of
        // 0.30000000000000004; a null argument throws NullPointerException.
        BigDecimal b1 = new BigDecimal(num1.toString());
        BigDecimal b2 = new BigDecimal(num2.toString());
        return new Double(b1.add(b2).doubleValue());
    }

    public static Double divideWithScale(Double v1, Double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        // Rounds half up to scale decimals, e.g. 1.0 / 3.0 with scale 2 gives 0.33; a zero divisor
        // throws ArithmeticException.
        return new Double(b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    public static String formatPercentage(double rate) {
        // The rate is scaled down before formatting, e.g. 12.5 becomes 0.125.
        double str = rate / 100;
        return Tools.formatDecimal(str);
    }

    public static String formatCount(int count) {

        String _count = "";
        //大于5位显示万
        if (count < 100000) {
            _count = count + "";
        } else {
            // Integer division truncates before dividing by 10.0, giving ten-thousands with one
            // truncated decimal: 123456 becomes 123 and then 12.3, shown as "12.3万"; 100000 gives
            // 10.0, shown as "10万".
            double num = ((count / 1000) / 10.0);
            _count = decimalFormat.format(num) + "万";
        }
        return _count;
    }

    public static String getImageUrl(Context context, String imageUrl) {

        if (StringUtil.isEmpty(imageUrl)) {
            return "";
        }

        String rootUrl = UserInfo.getCurrentUser().getImgBaseUrl();
        // The current user's imgBaseUrl is preferred as the root. The stored root URL is used
        // only when it is empty.
        if (StringUtil.isEmpty(rootUrl))
            rootUrl = PublicPreference.getInstance(context).getRootUrl();
        // Relative paths are concatenated as-is, with no separator added, so "a/b.jpg" becomes
        // rootUrl + "a/b.jpg"; the four listed schemes pass through untouched.
        if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://") && !imageUrl.startsWith("file://") && !imageUrl.startsWith("drawable://"))
            imageUrl = rootUrl + imageUrl;
        return imageUrl;
    }

    public static void setLastToastTime(long time){
        lastToastTime = time;
    }


    /**
     * 显示短暂提示
     *
     * @param context
     * @param messageId 资源ID
     */
    public static void showToast(final Context context, int messageId) {
        if (context == null) {
            return;
        } else {
            // The string is resolved on the calling thread; only the view work is posted to the
            // main thread.
            final String message = context.getResources().getString(messageId);
            if(message == null || "".equals(message))
                return;
            Constants.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The Toast is created once from the first caller's context and then reused,
                    // so a new call replaces the view of one already showing instead of stacking
                    // toasts.
                    if (toast == null) {
                        toast = android.widget.Toast.makeText(context, "", android.widget.Toast.LENGTH_SHORT);
                    }
                    View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
                    LinearLayout ll = (LinearLayout) view.findViewById(R.id.toast_ll);
                    // Stretches the toast layout to Constants.screenWidth so it spans the screen.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Constants.screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                    ll.setLayoutParams(lp);
                    TextView toastText = (TextView) view.findViewById(R.id.toast_text);
                    toastText.setText(message);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                    // LENGTH_LONG overrides the LENGTH_SHORT used when the Toast was created.
                    toast.setDuration(android.widget.Toast.LENGTH_LONG);
                    toast.setView(view);
                    toast.show();
                }
            });

        }
    }

    public static void logout(Context context, Class magicClass) {
        clearAppData(context, magicClass);

        // The logout flag is set after clearAppData has cleared the user and finished the other
        // activities, and before StartActivity is launched.
        PublicPreference.getInstance(context).setLogout(true);

        Intent startIntent = new Intent(context.getApplicationContext(), StartActivity.class);
        context.startActivity(startIntent);
    }

    public static boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; read-only or absent storage returns false.
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean checkPostInterval(Context context) {
        long current = System.currentTimeMillis();

        long interval = current - lastToastTime;
        boolean flag = true;
        // Strictly more than 20000 ms is required: with the last time at t, a call at t + 15000 or
        // exactly t + 20000 shows a random tip and returns false.
        if(interval>20000){
            flag = true;
        }else{
            Random r = new Random();
            int i = r.nextInt(3);
            Toast.showMessage(context,tips[i]);
            flag = false;
        }
        return flag;
    }

    public static long toCents(double value) {
        // Rounded to the nearest fen: 19.9 gives 1990, where a cast of 19.9 * 100 (1989.999...) gave 1989.
        return Math.round(value * 100);
    }

    public static Double subtract(Double num1, Double num2) {
        BigDecimal b1 = new BigDecimal(num1.toString());
        BigDecimal b2 = new BigDecimal(num2.toString());
        return new Double(b1.subtract(b2).doubleValue());
    }

    /**
     * "#0.#" keeps at least one integer digit and at most one fraction digit, dropping a trailing
     * zero.
     */
    static DecimalFormat decimalFormat = new DecimalFormat(
            "#0.#");

    public static String formatDuration(long seconds) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        // The duration is formatted as a time of day in UTC, so 3725 gives "01:02:05" and
        // durations of 24 hours or more wrap, e.g. 90000 gives "01:00:00".
        return simpleDateFormat.format(seconds * 1000);
    }

    public static void exitApp(Context context, Class magicClass) {
        clearAppData(context, magicClass);

        PublicPreference.getInstance(context).setLogout(true);
        Intent intent = new Intent(context.getApplicationContext(), StartActivity.class);
        // Differs from logout only by this extra, which tells StartActivity the user chose to
        // exit.
        intent.putExtra("is_exit", true);
        context.startActivity(intent);
    }

    public static void setText(String str) {
        text = str;
    }

    // 检查文本是否只有表情
    // 是的话提示不计分
    public static boolean checkEmoticonOnly(Context context) {
        boolean isE = false;
        // Reads the text stored by setText, not a parameter.
        if (StringUtil.isNotEmpty(text) && AppCommonUtil.isEmoticonText(text)) {
            // Shown only when the stored text is non-empty and made up entirely of bracket
            // emoticon tokens.
            Constants.showToastText(context, "亲，只发表情不加积分哦");
            isE = true;
        }
        return isE;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        boolean installed = false;
        for (int i = 0; i < packageInfos.size(); i++) {
            // Compares package names ignoring case across every package the PackageManager
            // returns.
            if (packageInfos.get(i).packageName.equalsIgnoreCase(packageName)) {
                installed = true;
                break;
            }
        }

        return installed;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such platform dimen exists, leaving the result at 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static Double multiply(Double num1, Double num2) {
        BigDecimal b1 = new BigDecimal(num1.toString());
        BigDecimal b2 = new BigDecimal(num2.toString());
        return new Double(b1.multiply(b2).doubleValue());
    }

    public static void exitAppAndKill(Context context, Class magicClass) {

        clearAppData(context, magicClass);

        MobclickAgent.onKillProcess(context);
        Tools.deletePath(Constants.getShowImgDir(context));
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) context;
        activity.finish();
    }

    /**
     * Same display path as the resource-id overload, but the message is passed directly and a null
     * context or empty message shows nothing.
     */
    public static void showToast(final Context context, final String message){
        if(context == null || message == null || "".equals(message))
            return;

        Constants.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    toast = android.widget.Toast.makeText(context, "", android.widget.Toast.LENGTH_SHORT);
                }
                View view = LayoutInflater.from(context).inflate(R.layout.layout_toast, null);
                LinearLayout ll = (LinearLayout) view.findViewById(R.id.toast_ll);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Constants.screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                ll.setLayoutParams(lp);
                TextView toastText = (TextView) view.findViewById(R.id.toast_text);
                toastText.setText(message);
                toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                toast.setDuration(android.widget.Toast.LENGTH_LONG);
                toast.setView(view);
                toast.show();
            }
        });
    }

    public static boolean isEmoticonText(String text) {

        if (StringUtil.isEmpty(text)) {
            return false;
        }

        // Matches one bracketed token of ASCII letters, digits or CJK unified ideographs, such as
        // "[smile]" or "[哈哈]".
        String regex = "\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        StringBuffer buffer = new StringBuffer();
        boolean isEmotionText = false;
        try {
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                buffer.append(matcher.group());
            }
            // The concatenated matches must equal the whole text, so "[smile][哈哈]" is true, while
            // "[smile] hi" or a space between tokens is false.
            if (buffer.toString().equals(text)) {
                isEmotionText = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isEmotionText;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform dimen by name, as getStatusBarHeight does.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    public static Double divide(Double num1, Double num2) {
        BigDecimal b1 = new BigDecimal(num1.toString());
        BigDecimal b2 = new BigDecimal(num2.toString());
        // Fixed scale of 10 decimals, rounded half up, so 1 / 3 gives 0.3333333333; a zero divisor
        // throws ArithmeticException.
        return new Double(b1.divide(b2, 10, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    private static void clearAppData(Context context, Class magicClass){
        // Album selections, both upload services, the video request flag, the current user and
        // pending SuperToasts are all cleared before the activities are finished.
        Bimp.selectedPaths.clear();
        Bimp.tempPaths.clear();
        UploadService.stopUploadService(context);
        com.dordatec.mellera.v3.tools.upload.UploadService.stopUploadService(context);
        PublicPreference.getInstance(context).setRequestVideoStatus(false);
        UserInfo.clearCurrentUser();
        SuperToast.cancelAll();
        // Activities of magicClass stay open, but ActivityManager stops tracking them.
        ActivityManager.getInstance().finishAllActivitiesExcept(magicClass);
    }
    public static boolean openUrl(Context context, String url) {
        Intent intent;
        try {
            Uri uri = Uri.parse(url);
            intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    public static boolean isLargeImage(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only the dimensions are decoded, without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // The shorter side decides: 1080x1920 is large, 960x4000 is not; an unreadable file leaves
        // negative sizes and gives false.
        return Math.min(opts.outWidth, opts.outHeight) > 960;
    }

    public static String getSdCardSize(Context ct) {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getBlockCount();
        // Total capacity of the external storage volume, not free space, formatted for display.
        String size = Formatter.formatFileSize(ct, blockSize * blockCount);
        return size;
    }

    public static String maskString(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.length() == 1) {
                // A single character gets a mask and a trailing space, e.g. "a" becomes "a*** ";
                // longer strings keep the first and last characters, so "abc" becomes "a***c ".
                return str + "*** ";
            } else if (str.length() > 1) {
                String sub1 = str.substring(0, 1);
                String sub2 = str.substring(str.length() - 1);
                return sub1 + "***" + sub2 + " ";
            }
        }
        return "";
    }

    public static int parseIntSafe(String intStr)  {
        // -1 is returned for any unparseable or null input, so a real "-1" cannot be told apart
        // from a failure.
        int result = -1;
        try {
            result = Integer.parseInt(intStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static long getSdCardAvailableMb(Context ct) {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        // Available bytes converted to whole MiB, truncated, e.g. 4096-byte blocks times 300000
        // available gives 1171.
        long avail = blockSize * availCount / 1024 / 1024;
        DebugLog.logInfo("json", "可用空间：" + avail);
        return avail;
    }

    public static double parseDoubleSafe(String doubleStr) {
        // 0 is returned when parsing fails, including for null input.
        double result = 0;
        try {
            result = Double.valueOf(Double.parseDouble(doubleStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getDataSize(Context ct) {
        // Same calculation as getSdCardSize but for the internal data partition.
        StatFs sf = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getBlockCount();
        String size = Formatter.formatFileSize(ct, blockSize * blockCount);
        return size;
    }

    public static long getDataAvailableMb(Context ct) {
        StatFs sf = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        // Same truncated MiB conversion as getSdCardAvailableMb, for the internal data partition.
        long avail = blockSize * availCount / 1024 / 1024;
        return avail;
    }

    public static String formatHtmlImages(String source) {
        if (StringUtil.isEmpty(source)) {
            return "";
        }
        // Jsoup wraps a fragment in html, head and body elements, so the returned string is a full
        // document.
        Document doc = Jsoup.parse(source);
        Elements els = doc.select("img");
        if (els.size() != 0) {
            for (Element el: els) {
                // The style attribute is replaced, not extended, so any existing inline style on
                // the image is lost.
                el.attr("style", "width:100%");
            }
        }
        Elements pels = doc.select("p");
        if (pels.size() != 0) {
            for (Element el: pels) {
                // Lets long unbroken text such as URLs wrap inside paragraphs; existing paragraph
                // styles are replaced the same way.
                el.attr("style", "word-break:break-all");
            }
        }
        return doc.toString();
    }
}
