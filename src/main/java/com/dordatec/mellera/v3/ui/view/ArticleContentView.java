/*
 * Turns a list of ArticleItem into a column of image views and indented text views inside a
 * container, and opens a picture browser at the tapped image. Images are recorded in imageUrlList
 * in the order they are added, and each view is tagged with its position, so a click can pass the
 * whole list plus that index. Text is stripped of HTML, loses its trailing newlines, has doubled
 * line breaks collapsed and gets each paragraph indented. A scroll listener registered in the
 * constructor keeps a running vertical offset.
 */
package com.dordatec.mellera.v3.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.information.ArticleItem;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.album.PictureBrowserActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticleContentView {
    private static final String INDENT = "       ";
    /**
     * The text's first line gets INDENT and each later line the spaces after the newline here.
     */
    private static final String NEWLINE_INDENT = "\n        ";
    private HashMap<ImageView,String> imageUrlMap;
    private Context context;
    private ViewGroup container;
    private ScrollViewWithScrollListener scrollView;

    private int textSize = 16;
    private final int margin = 10;
    /**
     * Sum of vertical scroll deltas, reset to 0 once it passes an eighth of the screen height,
     * e.g. above 240 for a height of 1920.
     */
    private int scrollOffset = 0;

    private String[] imageUrls = null;
    private List<String> imageUrlList = null;

    public ArticleContentView(Context context,
                              ScrollViewWithScrollListener scrollView, ViewGroup container) {
        super();
        this.context = context;
        this.container = container;
        this.scrollView = scrollView;
        // The scroll view must be non-null; the listener is attached here, before any content is
        // added.
        this.scrollView.setOnScrollChangedListener(scrollListener);
        imageUrlMap = new HashMap<ImageView, String>();
        imageUrlList = new ArrayList<String>();
    }

    private ScrollViewWithScrollListener.OnScrollChangedListener scrollListener = new ScrollViewWithScrollListener.OnScrollChangedListener() {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            scrollOffset += (t - oldt);
            if (scrollOffset > Constants.screenHeight / 8) {
                scrollOffset = 0;
            }
        }
    };
    /**
     * Converts each line separately and re-appends a newline, because Html.fromHtml treats a raw
     * newline as whitespace and would merge the lines. For example "a\n<b>b</b>" becomes "a\nb\n".
     * Expects a non-null string.
     */
    private String toPlainText(String article){
        if(article.indexOf("\n") >= 0){
            String[] paragraphes = article.split("\n");
            StringBuffer text = new StringBuffer();
            for(int i = 0; i < paragraphes.length; i++){
                text.append(Html.fromHtml(paragraphes[i]).toString() + "\n");
            }
            article = text.toString();
        } else {
            article = Html.fromHtml(article).toString();
        }
        return article;
    }

    /**
     * Returns on a null or empty list. Items with isDone true become images, the others text; type
     * 1 keeps the text's line breaks through toPlainText.
     */
    public void addContent(List<ArticleItem> articles,short type) {
        if (articles == null || articles.size() == 0) {
            return;
        }
        int current = 0;
        // One params object is shared by all text views added in this call, with its margins set
        // again on each pass.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        String text = "";
        for (int i = 0; i < articles.size(); i++) {
            ArticleItem article = articles.get(i);
            textParams.setMargins(0, margin, 0, margin);
            if (article.isDone()) {
                ImageView imageView = new ImageView(context);
                imageView.setPadding(5,5,5,5);
                imageView .setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setAdjustViewBounds(true);
                ImageLoader.getInstance().displayImage(
                        AppCommonUtil.getImageUrl(context, article.getImageUrl()),
                        imageView,
                        ImageLoderConfigUtils.getDefaultDisplayOptions());
                imageUrlMap.put(imageView, article.getImageUrl());
                imageUrlList.add(article.getImageUrl());
                // The index counts images within this call, starting at 0, and is read back by
                // imageClickListener.
                imageView.setTag(R.string.tag_image_index, Integer.valueOf(current++));
                imageView.setOnClickListener(imageClickListener);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                container.addView(imageView, layoutParams);
            } else {
                MyTextView articleView = new MyTextView(context);
                articleView.setTextSize(DensityUtil.sp2px(context, textSize));
                articleView.setTextColor(context.getResources().getColor(R.color.color_black));
                articleView.setLineSpacing(DensityUtil.sp2px(context, 10));
                if(type == 1){
                    text = toPlainText(article.getContent());
                }else{
                    text = Html.fromHtml(article.getContent()).toString();
                }
                // 去掉文章结尾多余的空行
                while(text.length() > 0 && text.charAt(text.length() - 1) == '\n'){
                    text = text.substring(0,text.length() - 1);
                }
                container.addView(articleView,textParams);
                DebugLog.logError("www", container.getMeasuredWidth() +"articleLayout  " + container.getPaddingLeft());
                // getMeasuredWidth returns 0 until the container has been measured, so the width
                // passed here depends on layout having run.
                articleView.setVisibleWidth(
                        container.getMeasuredWidth() - container.getPaddingLeft() * 2);
                // The replace works left to right on non-overlapping pairs, so "\n\n\n" becomes
                // "\n\n" and leaves one blank line.
                articleView.setText(INDENT + text.replace("\n\n", "\n").replace("\n", NEWLINE_INDENT));
            }
        }
    }


    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag(R.string.tag_image_index);
            // The array is rebuilt from the list on every click, so images added later are
            // included.
            imageUrls = imageUrlList.toArray(new String[imageUrlList.size()]);
            Intent intent = new Intent(context, PictureBrowserActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("IMAGE_RESOURCE", imageUrls);
            bundle.putInt("IMAGE_FROM", 0);
            bundle.putInt("IMAGE_INDEX", index);
            intent.putExtras(bundle);
            // Together these flags bring an existing PictureBrowserActivity on the stack to the
            // front instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            context.startActivity(intent);
        }
    };
}
