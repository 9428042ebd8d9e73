/*
 * Header view that inflates a layout holding one text line and fills that line with the user's
 * rank and points in colored segments.
 */
package com.dordatec.mellera.v3.ui.interaction;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.interaction.MyRank;
import com.dordatec.mellera.v3.tools.StringUtil;

public class RankingHeaderView extends LinearLayout {

    private LinearLayout contentView;
    private TextView rankText;

    public RankingHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public RankingHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Inflated with no parent, so the layout's own root params are dropped and the
        // MATCH_PARENT width and WRAP_CONTENT height given to addView apply instead.
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.rank_header_view, null);
        addView(contentView, lp);

        // The search runs through this view's children, which now include the inflated layout.
        rankText = (TextView) findViewById(R.id.my_rank);
    }


    /**
     * Builds four colored segments: a gray label, the rank in orange, a gray label, then the
     * points in red. Example: rank 3 and 120 points give the segments "3 " and "120". myRank is
     * dereferenced, so it must not be null.
     */
    public void setRank(MyRank myRank){
        SpannableStringBuilder spb = StringUtil.buildFourColorText("我的排名：",
                getResources().getColor(R.color.color_text_graytt),
                myRank.getRank() + " ",
                getResources().getColor(R.color.color_orange),
                " 我的积分：",
                getResources().getColor(R.color.color_text_graytt),
                myRank.getPoints()+"",
                getResources().getColor(R.color.color_rank_red)
        );
        rankText.setText(spb);
    }

}
