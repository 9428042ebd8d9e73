/*
 * Shows a post's media as a single picture, a grid of up to nine thumbnails, or a video cover.
 * setImages clears the view and rebuilds its children from the given URLs on every call. One
 * thumbnail reuses the inflated photo layout, several thumbnails become rows of square ImageViews,
 * and a video shows its cover with a play flag. Taps open the big-picture browser at the tapped
 * index or the video player. When showBigImg is false the views are made non-clickable.
 */
package com.dordatec.mellera.v3.ui.interaction.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.DeviceUtils;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.activities.BrowseBigPictureActivity;
import com.dordatec.mellera.v3.ui.user.myspace.VideoPlayActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class MutiImageView extends LinearLayout {

    private ImageView photoView;
    private ImageView videoFlag;
    private View rootView;

    /**
     * Available width in pixels, by default the screen width minus 20dp. The grid cell size is
     * derived from it on each setImages call.
     */
    private int width;

    private boolean showBigImg = true;//是否可以查看大图
    DisplayImageOptions displayOptions;

    public MutiImageView(Context context) {
        super(context);
        initViews();
    }

    public MutiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MutiImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        displayOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_mellera_1_1,
                0, ImageScaleType.EXACTLY);
        // The photo layout is inflated once and reused. Each setImages call removes all children
        // and re-adds rootView only in the single-image and video cases.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.mellera_activity_img_layout, null);
        photoView = (ImageView) rootView.findViewById(R.id.photo);
        videoFlag = (ImageView) rootView.findViewById(R.id.video_flag);
        // For example, on a 1080px-wide screen where 20dp converts to 60px, width is 1020.
        width = DeviceUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 20.0F);
    }

    /**
     * 设置多图控件的内容
     *
     * @param type      图片类型 0:图片, 其他:视频
     * @param bigUrls   大图集合, 视频类型时首项为视频地址
     * @param thimgurls 缩略图集合
     * @param videoUrl  视频图
     */
    public void setImages(int type, final String bigUrls[], String thimgurls[], final String videoUrl) {
        // Clearing first means repeated calls replace the previous content instead of stacking
        // more views.
        removeAllViews();
        if (type == 0) { //图片
            // With no thumbnails the whole view is hidden, even if bigUrls holds entries.
            if (thimgurls == null || thimgurls.length <= 0) {
                setVisibility(View.GONE);
            } else {
                if (thimgurls.length == 1) {
                    //只有一张图片的情况
                    if (bigUrls != null && bigUrls.length > 0) {
                        // For a single picture, the first big image is shown in the larger photo
                        // view rather than the thumbnail. A missing big image leaves the photo
                        // view with whatever it showed before.
                        ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getContext(), bigUrls[0]),
                                photoView, displayOptions);
                    }
                    photoView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            //进入查看大图的页面
                            BrowseBigPictureActivity.startWithUrls(getContext(), bigUrls, null);
                        }

                    });
                    // setClickable comes after setOnClickListener because attaching a listener
                    // makes the view clickable again; reversing the order would ignore showBigImg.
                    photoView.setClickable(showBigImg ? true : false);
                    videoFlag.setVisibility(View.GONE);
                    setVisibility(View.VISIBLE);
                    addView(rootView);
                } else {
                    //有多张图片的情况,每行三张平分宽度
                    int w = (width - DensityUtil.dip2px(getContext(), 10.0F)) / 3; // 宽度

                    LinearLayout layout1 = new LinearLayout(getContext());
                    layout1.setOrientation(LinearLayout.HORIZONTAL);
                    LayoutParams layoutParams = new LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    layoutParams.height = w;
                    layout1.setLayoutParams(layoutParams);

                    LinearLayout layout2 = new LinearLayout(getContext());
                    layout2.setOrientation(LinearLayout.HORIZONTAL);
                    LayoutParams layoutParams2 = new LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    layoutParams2.height = w;
                    // Only the second and third rows get a 5dp top margin, which separates them
                    // from the row above.
                    layoutParams2.topMargin = DensityUtil.dip2px(getContext(), 5.0F);
                    layout2.setLayoutParams(layoutParams2);

                    LinearLayout layout3 = new LinearLayout(getContext());
                    // layout3 shares layoutParams2, so it has the same height and top margin, and
                    // it keeps LinearLayout's default horizontal orientation.
                    layout3.setLayoutParams(layoutParams2);

                    for (int j = 0; j < thimgurls.length; j++) {
                        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                        imageParams.height = w;
                        imageParams.width = w;
                        // The right margin is skipped only for the last image overall, so an image
                        // that ends an earlier row still carries it.
                        if (j != thimgurls.length - 1) {
                            imageParams.rightMargin = DensityUtil.dip2px(getContext(), 5.0F);
                        }
                        ImageView imageView = new ImageView(getContext());
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setLayoutParams(imageParams);

                        ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getContext(), thimgurls[j]), imageView, displayOptions);

                        //判断添加到哪个布局
                        if (thimgurls.length <= 3) {
                            // Rows are filled as follows: up to 3 images share one row; 4 are
                            // split 2 and 2; 5 or 6 go 3 and then the rest; 7 to 9 go 3, 3 and the
                            // rest. An image beyond the ninth is added to no row and is not shown.
                            layout1.addView(imageView);
                        } else if (thimgurls.length <= 4) {
                            if (j <= 1) {
                                layout1.addView(imageView);
                            } else {
                                layout2.addView(imageView);
                            }
                        } else if (thimgurls.length <= 6) {
                            if (j <= 2) {
                                layout1.addView(imageView);
                            } else {
                                layout2.addView(imageView);
                            }
                        } else if (thimgurls.length <= 9) {
                            if (j <= 2) {
                                layout1.addView(imageView);
                            } else if (j <= 5) {
                                layout2.addView(imageView);
                            } else {
                                layout3.addView(imageView);
                            }
                        }

                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //进入查看大图的页面
                                int index = (Integer) view.getTag();
                                // The index comes from the tag set to j just below. It is read at
                                // click time, so setting the tag after the listener still works.
                                BrowseBigPictureActivity.startWithUrlsAt(getContext(), index, bigUrls, null);

                            }
                        });
                        imageView.setClickable(showBigImg ? true : false);
                        imageView.setTag(j);
                    }
                    // Rows are attached to match the split above: one row for up to 3 images, two
                    // rows for up to 6, and three rows otherwise.
                    if (thimgurls.length <= 3) {
                        addView(layout1);
                    } else if (thimgurls.length <= 6) {
                        addView(layout1);
                        addView(layout2);
                    } else {
                        addView(layout1);
                        addView(layout2);
                        addView(layout3);
                    }
                }
                setVisibility(View.VISIBLE);
            }
        } else {//视频
            // videoUrl is the cover image and bigUrls[0] is the video address. An empty cover
            // hides the view even when a video address exists.
            if (!TextUtils.isEmpty(videoUrl)) {
                ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getContext(), videoUrl),
                        photoView, displayOptions);
                photoView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Without a video address, tapping the cover does nothing.
                        if (bigUrls != null && bigUrls.length > 0) {
                            //播放视频
                            VideoPlayActivity.start(getContext(), AppCommonUtil.getImageUrl(getContext(), bigUrls[0]),
                                    AppCommonUtil.getImageUrl(getContext(), videoUrl));
                        }
                    }
                });
                photoView.setClickable(showBigImg ? true : false);
                videoFlag.setVisibility(View.VISIBLE);
                setVisibility(View.VISIBLE);
                addView(rootView);
            } else {
                setVisibility(View.GONE);
            }
        }
        requestLayout();
    }

    public boolean isShowBigImg() {
        return showBigImg;
    }

    /**
     * 设置单张图片的宽度
     */
    public void setMutiImageViewWidth(int width) {
        // The new width applies immediately only to the single photo or video view, at a 10:7
        // ratio, so 500 wide gives 350 high. For the grid, the width takes effect at the next
        // setImages call.
        this.width = width;
        ViewGroup.LayoutParams layoutParams = photoView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = 7 * width / 10;
    }

    /**
     * 设置是否可以预览大图
     *
     * @param showBigImg 可以预览时true
     */
    public void setShowBigImg(boolean showBigImg) {
        // Clickability is applied inside setImages, so a change here takes effect on the next call
        // and not on views already shown.
        this.showBigImg = showBigImg;
    }

}
