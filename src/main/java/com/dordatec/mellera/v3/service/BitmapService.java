/*
 * A bound service that decodes image files into smaller bitmaps through the IBitmapService binder
 * interface. Callers bind with bindBitmapService, which uses an implicit intent on
 * ACTION_BITMAP_SERVICE and one shared connection. The static bitmapService field holds the client
 * interface once connected; it is null before the connection and after a disconnect, so callers
 * must check it. onBind returns a new BitmapServiceImpl, whose methods read the image bounds
 * first, pick a sample size from the width, then decode the pixels.
 */
package com.dordatec.mellera.v3.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.os.RemoteException;

import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.Tools;

import java.io.File;

public class BitmapService extends Service {
    public static IBitmapService bitmapService;
    /**
     * Created once and reused, so unbindBitmapService passes the same object that
     * bindBitmapService bound with.
     */
    private static ServiceConnection connection;


    public static final String ACTION_BITMAP_SERVICE = "com.dordatec.mellera.v3.service.BITMAPSERVICE";

    /**
     * Only the width is compared. An outWidth of 1000 with reqWidth 300 gives round(3.33) = 3,
     * while widths at or below reqWidth keep 1. A negative reqWidth gives a negative value, which
     * BitmapFactory treats as 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth) {
        int width = options.outWidth;
        int inSampleSize = 1;

        if (width > reqWidth) {
            inSampleSize = Math.round((float) width / (float) reqWidth);
        }
        return inSampleSize;
    }

    public static ServiceConnection getConnection() {
        if (connection == null) {
            connection = new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    DebugLog.logError("IBitmapService->ServiceConnection", "Service is connected");
                    bitmapService = IBitmapService.Stub.asInterface(service);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    DebugLog.logError("IBitmapService->onServiceDisconnected",
                            "Service has unexpectedly disconnected");
                    bitmapService = null;
                }
            };
        }
        return connection;
    }

    public static void bindBitmapService(Context context) {
        Intent service = new Intent(ACTION_BITMAP_SERVICE);
        context.bindService(service, getConnection(), Context.BIND_AUTO_CREATE);
    }

    public static void unbindBitmapService(Context context) {
        if (connection != null) {
            context.unbindService(connection);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new BitmapServiceImpl();
    }

    public class BitmapServiceImpl extends IBitmapService.Stub {

        @Override
        public Bitmap decodeSampled(String pathName, int reqWidth) throws RemoteException {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass fills only outWidth and outHeight in the options, without allocating
            // pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathName, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth);
            options.inJustDecodeBounds = false;
            // RGB_565 uses 2 bytes per pixel instead of 4, halving the memory of the decoded
            // image.
            options.inPreferredConfig = Config.RGB_565;// 防止OOM发生
            options.inPurgeable = true;
            options.inInputShareable = true;
            Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
            return bitmap;
        }

        @Override
        public Bitmap decodeScaled(String pathName, final int width, final int height) throws RemoteException {
            Bitmap bitmap = null;
            Bitmap scaledBitmap = null;
            final File file = new File(pathName);
            // Width and height both -1 mean a full-size decode with no sampling or resizing. In
            // that case bitmap stays null and only the decoded result is returned.
            if ((width == -1) && (height == -1)) {
                scaledBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            } else {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                options.inSampleSize = calculateInSampleSize(options, width);
                options.inJustDecodeBounds = false;
                // Only files larger than 30 * 1024 = 30720 bytes use RGB_565; smaller files decode
                // with the default config.
                if (file.length() > (30 * 1024)) {
                    options.inPreferredConfig = Config.RGB_565; // 再次防止OOM，使用RGB_565代替ARGB_8888
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                }
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                scaledBitmap = Tools.resizeBitmap(bitmap, width, height);
            }

            final Bitmap originalBitmap = bitmap;
            final Bitmap scaledBitmap1 = scaledBitmap;
            // Both bitmaps are recycled on the main thread 2000 ms after the call, so the returned
            // bitmap is usable only until then. The Stub's onTransact writes it into the reply as
            // soon as this method returns.
            Constants.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scaledBitmap1 != null) {
                        scaledBitmap1.recycle();
                    }
                    if (originalBitmap != null) {
                        originalBitmap.recycle();
                    }
                }
            }, 2000);

            return scaledBitmap;
        }
    }
}
