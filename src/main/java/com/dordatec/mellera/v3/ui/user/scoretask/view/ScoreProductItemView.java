/*
 * Shows one gift card inside a container. The constructor works out sizes from the screen width,
 * inflates a card into the container and sizes it, then loads the gift photo and fills in the name
 * and price; a tap opens the gift's detail page. The price text depends on the gift's conversion
 * way and score stock, and updateView reads the held gift again to refresh the image and texts.
 */
package com.dordatec.mellera.v3.ui.user.scoretask.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.home.Gift;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.ViewAdapter;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.score.ScoreMallDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ScoreProductItemView extends LinearLayout {

    private ImageView imageView;
    private TextView priceView;
    private TextView nameView;

    private Context context;
    private Gift gift;
    private View parentContainer;

    /** 普通加载图片设置 */
    private DisplayImageOptions imageOptions;
    /**
     * As initViews applies them, imageWidth and imageHeight size the whole card, and textWidth and
     * textHeight size the image view inside it.
     */
    private int imageWidth;
    private int imageHeight;
    private int textWidth;
    private int textHeight;

    public ScoreProductItemView(Context context, Gift gift, View parentContainer){
        super(context);
        this.context = context;
        this.gift = gift;
        this.parentContainer = parentContainer;
        imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_mellera_640_360,0, ImageScaleType.EXACTLY);
        // Integer math multiplies first to keep precision. On a 1080-pixel screen the card is
        // 1080*534/640 = 901 wide and 901*38/50 = 684 high; at 3x density 20dp is 60px, so the
        // image is 841 wide and 841*28/50 = 470 high.
        imageWidth = Constants.screenWidth * 534 / 640;
        imageHeight = imageWidth * 38 / 50;
        textWidth = imageWidth - DensityUtil.dip2px(context, 20.0F);
        textHeight = textWidth * 28 / 50;
        initViews();
    }

    // 根据兑换方式拼接价格文字
    private String formatPrice(Gift gift){
        // Way 3 shows the score-only price only while score stock is above zero; once the stock
        // runs out it falls back to the mixed or cash form. Way 1 is always score only, and any
        // other value uses the mixed or cash form.
        if(gift.getConverWay() == 3){
            if(gift.getScoreStock() > 0) {
                return gift.getScoreNum() + "积分";
            } else {
                if(gift.getPartOfScore() > 0){
                    return gift.getPartOfScore() + "积分+" + gift.getPartOfPay() + "元";
                } else {
                    return gift.getPartOfPay() + "元";
                }
            }
        } else if(gift.getConverWay() == 1){
            return gift.getScoreNum() + "积分";
        } else {
            // A score part of zero or less is dropped: partOfScore 200 with partOfPay 10 gives
            // "200积分+10元", and partOfScore 0 gives "10元".
            if(gift.getPartOfScore() > 0){
                return gift.getPartOfScore() + "积分+" + gift.getPartOfPay() + "元";
            } else {
                return gift.getPartOfPay() + "元";
            }
        }
    }

    private void initViews(){
        // The card is inflated without a parent, so the width and height come from the params
        // given to addView before setViewSize is applied.
        View view =  LayoutInflater.from(context).inflate(R.layout.score_product_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ((ViewGroup) parentContainer).addView(view,params);
        ViewAdapter.setViewSize(view,imageWidth,imageHeight);
        imageView = (ImageView) view.findViewById(R.id.id_img);
        ViewAdapter.setViewSize(imageView,textWidth,textHeight);
        priceView = (TextView) view.findViewById(R.id.id_gift_price);
        nameView = (TextView) view.findViewById(R.id.id_gift_name);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id goes through as a string by concatenation with an empty string, together
                // with the gift type and a fixed 1.
                ScoreMallDetailActivity.start(context, "" + gift.getId(), gift.getType(), 1);
            }
        });
        // Runs only after all three child views are found, because updateView writes to each of
        // them.
        updateView();
    }

    public void updateView(){
        // The photo path is resolved by AppCommonUtil.getImageUrl and loaded with the scaled
        // options built in the constructor.
        ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(context, gift.getPhotoUrl())
                , imageView, imageOptions);
        nameView.setText(gift.getProductName());
        priceView.setText(formatPrice(gift));
    }

}
