/*
 * A transparent SurfaceView drawn above other content that renders floating heart bitmaps on its
 * own thread. surfaceCreated sets the drawing area and starts a thread. That thread decodes four
 * bitmaps, then draws a frame about every 16 ms while running is true. surfaceDestroyed clears
 * running and cancels the timer task. HeartView objects are added to a shared list by addHeart,
 * from the timer thread or from callers, and are drawn, advanced and pruned in drawFrame, both
 * sides locking on the class object. Frames are drawn and timer hearts added only after
 * setIsShow(true).
 */
package com.dordatec.mellera.v3.ui.video.view.surfaceview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DensityUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class FavorLayoutSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    private SurfaceHolder holder;
    /**
     * Gates drawFrame and the timer's additions; addHeart itself checks only running.
     */
    private boolean show;//视频运行时才显示动画
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; the render loop and addHeart both
     * test it.
     */
    private boolean running;
    private Thread thread;
    private Context context;
    private Timer timer;
    private TimerTask timerTask;
    private FavorLayoutSurfaceviewUtils utils;
    /**
     * Area handed to each new HeartView; surfaceCreated overwrites whatever the setters stored.
     */
    private int screenWidth;//动画显示范围的宽
    private int screenHeight;//动画显示范围的高


    /**
     * Decoded at the start of run on the render thread and null before then. addHeart skips a type
     * whose bitmap is null.
     */
    Bitmap zan1Bitmap;
    Bitmap zan2Bitmap;
    Bitmap zan3Bitmap;
    Bitmap zan4Bitmap;

    /**
     * After construction, every access happens inside a synchronized block on
     * FavorLayoutSurfaceView.class.
     */
    private ArrayList<HeartView> hearts = new ArrayList<>();
    private Paint paint;
    private Object lock = new Object();
    private int interval = 500;// 从底部飞浮出来的心形图片速率
    /**
     * A 16 ms frame budget gives about 60 frames per second.
     */
    private long frameDelay = 16;//每帧延迟的时间，小于50帧就不太流畅


    public FavorLayoutSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public FavorLayoutSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        this.context = context;
        utils = new FavorLayoutSurfaceviewUtils();
        holder = getHolder();
        holder.addCallback(this);
        paint = new Paint();
        paint.setTextSize(40);
        paint.setColor(Color.WHITE);
        setFocusable(true);
        hearts.clear();
        setZOrderOnTop(true);
        // Together with setZOrderOnTop, the translucent format lets cleared pixels show the
        // content beneath the surface.
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        timer = new Timer();
    }


    /**
     * 清除背景
     */
    private void clearCanvas(Canvas canvas) {
        // CLEAR mode resets every pixel to fully transparent, wiping the previous frame before
        // hearts are redrawn.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
    }


    /**
     * Cancels only the current task; the Timer stays usable for the next startHeartTimer.
     */
    private void cancelTimerTask() {
        if (timerTask != null) {
            try {
                timerTask.cancel();

            } catch (Exception e) {
            }
        }
    }

    private void drawFrame() {
        if (!show) {
            return;
        }
        // lockCanvas returns null when the surface is not ready, and the frame is then skipped
        // without posting.
        Canvas canvas = holder.lockCanvas();
        if (holder == null || canvas == null) {
            return;
        }
        try {
            if (canvas != null) {
                clearCanvas(canvas);
                // Each heart is drawn in its current state, then advanced; once advanced past its
                // end it is removed, so its final position is never drawn.
                synchronized (FavorLayoutSurfaceView.class) {
                    Iterator<HeartView> it = hearts.iterator();
                    while (it.hasNext()) {
                        HeartView h = it.next();
                        h.draw(canvas);
                        h.updateAnimation();
                        if (h.isFinished()) {
                            it.remove();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null && holder != null) {
                // Posting in finally releases the locked canvas even when drawing throws.
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }


    /**
     * 从底部飞浮出来的心形图片 start
     */
    public void startHeartTimer() {
        // Cancelling the old task first keeps repeated calls from stacking schedules.
        cancelTimerTask();
        // 将要执行的任务
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (show) {
                    addHeart(false, true);
                }
            }
        };
        // First run after 10 ms, then every 500 ms, so up to two hearts per second take the
        // mid-height path (bottom = true).
        timer.schedule(timerTask, 10, interval); // 间隔时间 interval ,从底部飞浮出来的心形图片速率
    }


    /**
     * 从底部飞浮出来的心形图片
     *
     * @param isDef  是否有默认选择
     * @param bottom 是否从底部添加
     */
    public void addHeart(boolean isDef, boolean bottom) {
        if (running) {
            //是否有默认选择
            if (isDef) {
                // The default type is fixed per view when the utils object is built; otherwise a
                // new random type is drawn.
                utils.resetToDefault();
            } else {
                utils.randomizeSelection();
            }

            String type = utils.getSelectedZan();
            if (!TextUtils.isEmpty(type)) {
                Bitmap b = null;
                if (type.equals("zan1")) {
                    b = zan1Bitmap;
                } else if (type.equals("zan2")) {
                    b = zan2Bitmap;
                } else if (type.equals("zan3")) {
                    b = zan3Bitmap;
                } else if (type.equals("zan4")) {
                    b = zan4Bitmap;
                }
                if (b != null) {
                    // Captures the current area; hearts already flying keep the size they were
                    // created with.
                    HeartView h = new HeartView(type, screenWidth, screenHeight, b, bottom);
                    synchronized (FavorLayoutSurfaceView.class) {
                        hearts.add(h);
                    }
                }
            }


        }
    }


    /**
     * 添加一个默认样式的心形
     */
    public void addBottomHeart() {
        // Uses the default image with bottom = false, so the heart flies the full height to the
        // top edge.
        addHeart(true, false);
    }




    /**
     * 每次添加7次心形
     */
    public void addHeartBurst() {
        // Seven hearts, each with a random type and its own random path, all starting at the same
        // moment and flying to the top.
        addHeart(false, false);
        addHeart(false, false);
        addHeart(false, false);
        addHeart(false, false);
        addHeart(false, false);
        addHeart(false, false);
        addHeart(false, false);
    }


    /**
     * Runs on the thread started by surfaceCreated: bitmaps are decoded first, then frames are
     * drawn until running becomes false.
     */
    @Override
    public void run() {

        // 初始化图片
        zan1Bitmap = null;
        try {
            zan1Bitmap = BitmapFactory.decodeResource(
                    context.getResources(),
                    R.drawable.video_zan1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        zan2Bitmap = null;
        try {
            zan2Bitmap = BitmapFactory.decodeResource(
                    context.getResources(),
                    R.drawable.video_zan2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        zan3Bitmap = null;
        try {
            zan3Bitmap = BitmapFactory.decodeResource(
                    context.getResources(),
                    R.drawable.video_zan3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        zan4Bitmap = null;
        try {
            zan4Bitmap = BitmapFactory.decodeResource(
                    context.getResources(),
                    R.drawable.video_zan4);
        } catch (Exception e) {
            e.printStackTrace();
        }

        while (running) {
            long l = System.currentTimeMillis();

            drawFrame();
            long l1 = System.currentTimeMillis();
            if (l1 - l < frameDelay) {
                try {
                    // Sleeps the rest of the frame budget: if drawFrame took 5 ms, it sleeps 11
                    // ms; frames slower than 16 ms run back to back.
                    Thread.sleep(frameDelay - ((l1 - l)));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }




    /**
     * show：视频运行时才显示动画
     */
    public void setIsShow(boolean show) {
        // Takes effect on the next frame and the next timer tick.
        this.show = show;
    }

    /**
     * 动画显示范围的高
     */
    public void setScreenH(int screenH) {
        screenHeight = screenH;
    }

    /**
     * 动画显示范围的宽
     */
    public void setScreenW(int screenW) {
        screenWidth = screenW;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Drops hearts left over from an earlier surface before the new render thread starts.
        synchronized (FavorLayoutSurfaceView.class) {
            hearts.clear();
        }
        //相对于布局
        screenWidth = DensityUtil.dip2px(context, 150);
        screenHeight = Constants.screenWidth - DensityUtil.dip2px(context, 80);

        running = true;
        // A new thread is started on every surfaceCreated; the previous one exits once running is
        // false.
        thread = new Thread(this);
        thread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The loop ends after its current frame; the thread is not joined here.
        running = false;
        cancelTimerTask();
    }


}
