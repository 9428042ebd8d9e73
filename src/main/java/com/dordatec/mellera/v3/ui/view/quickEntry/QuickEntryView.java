/*
 * Shows a full-screen, near-opaque popup with an add button and three entries (album, video, take
 * photo) that fly in from below, and routes a tap on an entry to a publishing or upload screen.
 * showPopup builds the view each time, wires the listeners, starts animateChildrenIn and rotates
 * the add button, then shows the window at the bottom of parent. Tapping an entry plays
 * scale-and-fade on all three, rotates the add button back and dismisses after animDuration.
 * Tapping the add button instead slides the children back down through animateChildrenOut, which
 * dismisses it. Every delayed step goes through the one handler.
 */
package com.dordatec.mellera.v3.ui.view.quickEntry;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.ui.album.ChooseUploadPhotoActivity;
import com.dordatec.mellera.v3.ui.album.PublishAlbumVideoActivity;
import com.dordatec.mellera.v3.ui.user.myspace.PublishPictureActivity1;
import com.dordatec.mellera.v3.ui.user.myspace.PublishVideoActivity;
import com.umeng.analytics.MobclickAgent;

public class QuickEntryView extends PopupWindow {

    Activity activity;

    private int screenHeight;
    private int screenWidth;
    private int statusBarTop;
    /**
     * Length in milliseconds of the exit scale-and-fade and rotate animations, and the delay
     * before an entry tap dismisses the popup.
     */
    private long animDuration = 350;

    public QuickEntryView(Activity context) {
        activity = context;
    }

    /**
     * Created with the constructing thread's looper, so the popup must be built on a looper thread
     * such as the UI thread; every staggered animation and delayed dismiss is posted through it.
     */
    private Handler handler = new Handler();

    /**
     * With flag false the view turns from 0 to 45 degrees, and with flag true from 45 back to 0.
     * It pivots on its center (type 1 is relative to self), and fill-after keeps the end angle.
     */
    public static Animation createRotateAnimation(boolean flag, long duration) {
        Animation animation = new RotateAnimation(flag ? 45 : 0,
                !flag ? 45 : 0, 1, 0.5f, 1, 0.5f);
        animation.setStartOffset(0);
        animation.setDuration(duration);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Opens the picture publisher for non-teacher users; the result for request code 0 returns to
     * the host activity's onActivityResult.
     */
    private void startPublishPictureActivity(int type) {
        Intent intent = new Intent();
        intent.setClass(activity, PublishPictureActivity1.class);
        intent.putExtra("type", type);
        intent.putExtra("from", 2);
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Staggers the entrance: child i is hidden at once and shown 150*i ms later, so four children
     * start at 0, 150, 300 and 450 ms. Each then slides from 600 px below to its place over 500
     * ms.
     */
    private void animateChildrenIn(ViewGroup rootLayout) {
        int delay;
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            final View child = rootLayout.getChildAt(i);
            child.setVisibility(View.INVISIBLE);
            delay = i * 150;
            handler.postDelayed(new Runnable() {
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    ValueAnimator tranAnimator = ObjectAnimator.ofFloat(child,
                            "translationY", new float[]{600f, 0f});
                    tranAnimator.setDuration(500);
                    // The evaluator's duration only needs to be non-zero, since it cancels inside
                    // the curve; the curve overshoots before settling.
                    KickBackAnimator kickBackAnimator = new KickBackAnimator();
                    kickBackAnimator.setDuration(350);
                    tranAnimator.setEvaluator(kickBackAnimator);
                    tranAnimator.start();
                }
            }, delay);
        }
    }

    /**
     * flag true grows the view to three times its size while fading it out; flag false shrinks it
     * to nothing while fading. Both pivot on the center, share one duration and a decelerating
     * interpolator, and stay at their end state.
     */
    private static Animation createScaleFadeAnimation(long duration,
                                                      boolean flag) {
        AnimationSet localAnimationSet = new AnimationSet(true);
        ScaleAnimation localScaleAnimation = new ScaleAnimation(1, flag ? 3
                : 0, 1, flag ? 3 : 0, 1, 0.5f, 1, 0.5f);
        localAnimationSet.addAnimation(localScaleAnimation);
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        localAnimationSet.addAnimation(animation);
        localAnimationSet.setDuration(duration);
        localAnimationSet.setInterpolator(new DecelerateInterpolator());
        localAnimationSet.setFillAfter(true);
        return localAnimationSet;
    }

    /**
     * Opens the video publisher for non-teacher users, with the result returned to the host
     * activity.
     */
    private void startPublishVideoActivity() {
        Intent intent = new Intent(activity, PublishVideoActivity.class);
        intent.putExtra("from", 2);
        activity.startActivityForResult(intent, 0);
    }

    // 收回移动
    private void animateChildrenOut(ViewGroup rootLayout) {
        // Reverses the entrance in reverse order: child i waits (count-i-1)*50 ms, so with four
        // children the last starts at once and the first after 150 ms. Each slides down 600 px
        // over 500 ms and is hidden when it ends.
        int delay;
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            final View child = rootLayout.getChildAt(i);
            delay = (rootLayout.getChildCount() - i - 1) * 50;
            handler.postDelayed(new Runnable() {
                public void run() {
                    child.setVisibility(View.VISIBLE);

                    ValueAnimator transAnimator = ObjectAnimator.ofFloat(child,
                            "translationY", new float[]{0f, 600f});
                    transAnimator.setDuration(500);
                    KickBackAnimator easeEvaluator = new KickBackAnimator();
                    easeEvaluator.setDuration(350);
                    transAnimator.setEvaluator(easeEvaluator);
                    transAnimator.start();
                    // Added after start(), it still receives the end, which comes 500 ms later,
                    // and hides the child so it no longer takes touches.
                    transAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            child.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                }
            }, delay);

            // The popup closes 400 ms after the loop reaches the direct child with id id_album,
            // independent of the other slides; if rootLayout has no such child, this method never
            // dismisses it.
            if (child.getId() == R.id.id_album) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        QuickEntryView.this.dismiss();
                    }
                }, 400);
            }
        }
    }

    /**
     * Sizes the popup to the full display in pixels and records the top of the visible frame,
     * which is the status bar height.
     */
    public void updateScreenSize() {
        // 获取状态高度,即上标题栏
        Rect frame = new Rect();
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        statusBarTop = frame.top;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        this.setWidth(screenWidth);
        this.setHeight(screenHeight);
    }

    /**
     * Builds a fresh content view on every call, so listeners and animations are bound to the
     * views inflated here.
     */
    public void showPopup(View parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        RelativeLayout contentView = (RelativeLayout) inflater.inflate(
                R.layout.quick_entry_layout, null);
        this.setContentView(contentView);

        // MATCH_PARENT here replaces any size set earlier by updateScreenSize.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 242 of 255 leaves the layout background about 95% opaque.
        contentView.getBackground().setAlpha(242);
        final RelativeLayout rootLayout = (RelativeLayout) contentView
                .findViewById(R.id.id_rl);
        final ImageView addImage = (ImageView) contentView
                .findViewById(R.id.add_image);
        final TextView albumView = (TextView) contentView
                .findViewById(R.id.id_album);
        final TextView videoView = (TextView) contentView
                .findViewById(R.id.id_video);
        final TextView takePhotoView = (TextView) contentView
                .findViewById(R.id.id_take_photo);

        albumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps once the popup is no longer showing.
                if (QuickEntryView.this.isShowing()) {
                    if (Constants.analyticsEnabled) {
                        MobclickAgent.onEvent(activity, "quickentry_album");
                    }
                    // The tapped entry grows and fades while the other two shrink and fade, and
                    // the add button turns back, all over animDuration before the dismiss fires.
                    Animation outAnimation = createScaleFadeAnimation(
                            animDuration, true);
                    Animation outAnimation1 = createScaleFadeAnimation(
                            animDuration, false);
                    Animation outAnimation2 = createScaleFadeAnimation(
                            animDuration, false);
                    albumView.startAnimation(outAnimation);
                    videoView.startAnimation(outAnimation1);
                    takePhotoView.startAnimation(outAnimation2);

                    Animation anim = createRotateAnimation(true, animDuration);
                    addImage.startAnimation(anim);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            QuickEntryView.this.dismiss();
                        }
                    }, animDuration);

                    // Teachers go to the upload chooser. CLEAR_TOP with SINGLE_TOP reuses an
                    // existing instance of it in the task and drops the activities above it,
                    // instead of stacking a new one. Other users go to the picture publisher.
                    if (UserInfo.getCurrentUser().isTeacher()) {
                        Intent intent = new Intent(activity,
                                ChooseUploadPhotoActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("from", 2);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(intent);
                    } else {
                        startPublishPictureActivity(1);
                    }
                }
            }
        });

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (QuickEntryView.this.isShowing()) {
                    if (Constants.analyticsEnabled) {
                        MobclickAgent.onEvent(activity, "quickentry_video");
                    }

                    Animation outAnimation = createScaleFadeAnimation(
                            animDuration, true);
                    Animation outAnimation1 = createScaleFadeAnimation(
                            animDuration, false);
                    Animation outAnimation2 = createScaleFadeAnimation(
                            animDuration, false);
                    videoView.startAnimation(outAnimation);
                    albumView.startAnimation(outAnimation1);
                    takePhotoView.startAnimation(outAnimation2);

                    Animation anim = createRotateAnimation(true, animDuration);
                    addImage.startAnimation(anim);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            QuickEntryView.this.dismiss();
                        }
                    }, animDuration);
                    // Same flow as the album entry, with teachers sent to the album video
                    // publisher and other users to the video publisher.
                    if (UserInfo.getCurrentUser().isTeacher()) {
                        Intent intent = new Intent(activity,
                                PublishAlbumVideoActivity.class);
                        intent.putExtra("uploadFrom", 2);
                        intent.putExtra("from", 1);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        activity.startActivity(intent);

                    } else {
                        startPublishVideoActivity();
                    }
                }
            }
        });
        takePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.analyticsEnabled) {
                    MobclickAgent.onEvent(activity, "quickentry_takephoto");
                }
                // Same exit and routing as the album entry, with type 2 passed to either screen in
                // place of 1.
                Animation outAnimation = createScaleFadeAnimation(animDuration,
                        true);
                Animation outAnimation1 = createScaleFadeAnimation(animDuration,
                        false);
                Animation outAnimation2 = createScaleFadeAnimation(
                        animDuration, false);
                takePhotoView.startAnimation(outAnimation);
                videoView.startAnimation(outAnimation1);
                albumView.startAnimation(outAnimation2);

                Animation anim = createRotateAnimation(true, animDuration);
                addImage.startAnimation(anim);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        QuickEntryView.this.dismiss();
                    }
                }, animDuration);
                if (UserInfo.getCurrentUser().isTeacher()) {
                    Intent intent = new Intent(activity,
                            ChooseUploadPhotoActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("from", 2);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);

                } else {
                    startPublishPictureActivity(2);
                }
            }
        });

        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without choosing an entry: a short 150 ms turn back, then the children
                // slide down and animateChildrenOut dismisses the popup.
                if (QuickEntryView.this.isShowing()) {
                    Animation anim = createRotateAnimation(true, 150);
                    addImage.startAnimation(anim);
                    animateChildrenOut(rootLayout);
                }
            }
        });

        // Entrance: the children fly in staggered while the add button turns to 45 degrees over
        // 150 ms.
        animateChildrenIn(rootLayout);
        Animation anim = createRotateAnimation(false, 150);
        addImage.startAnimation(anim);

        // A background drawable plus focus lets the back key and touches outside the window
        // dismiss the popup; the drawable is transparent so only the layout's own background
        // shows.
        setBackgroundDrawable(activity.getResources().getDrawable(
                R.color.color_transparent));
        setOutsideTouchable(true);
        setFocusable(true);

        this.setAnimationStyle(R.style.AnimFade);
        // Shown at the bottom of the window that holds parent, with no offset; the window
        // animation comes from the AnimFade style.
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

    }

}
