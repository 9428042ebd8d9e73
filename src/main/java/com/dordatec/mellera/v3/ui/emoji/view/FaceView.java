/*
 * Emoji picker panel. It takes the picker pages from FaceConversionUtil when it is built, and
 * initViews inflates the picker layout into the given parent view and shows those pages in a
 * ViewPager through FacePagerAdapter. Call setOnEmojiSelectedListener before initViews, because
 * the adapter receives the listener only once, when it is created.
 */
package com.dordatec.mellera.v3.ui.emoji.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.emoji.ChatEmoji;
import com.dordatec.mellera.v3.ui.emoji.adapter.FacePagerAdapter;
import com.dordatec.mellera.v3.ui.emoji.callback.OnEmojiSelectedListener;

import java.util.List;

public class FaceView extends LinearLayout {
    private Context context;
    private ViewPager viewPager;
    private View parentView;
    private List<List<ChatEmoji>> emojiPages;
    private FacePagerAdapter pagerAdapter;
    private OnEmojiSelectedListener listener;

    public FaceView(Context context, View parent) {
        super(context);
        this.context = context;
        this.parentView = parent;
        // Can read the emoji asset on the calling thread if the pages are not loaded yet.
        this.emojiPages = FaceConversionUtil.getInstance().getPages(context);
    }

    public void initViews() {
        // The inflated layout is added to parentView, not to this view, at full width and its own
        // height.
        View v = LayoutInflater.from(context).inflate(R.layout.emoji_layout,
                null);
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT);
        ((ViewGroup) parentView).addView(v, params);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        pagerAdapter = new FacePagerAdapter(context, emojiPages, listener);
        viewPager.setAdapter(pagerAdapter);
    }

    public void setOnEmojiSelectedListener(OnEmojiSelectedListener listener) {
        this.listener = listener;
    }

}
