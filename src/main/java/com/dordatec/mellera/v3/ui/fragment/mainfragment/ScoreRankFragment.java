/*
 * Shows the home page's points leaderboard as a list of ranked users. onCreateView inflates the
 * layout, and onViewCreated builds the list and adapter and then posts a request to the
 * leaderboard endpoint. A successful response replaces the contents of rankList, the state shared
 * between the network callback and CommonAdapter, and then tells the adapter to redraw. Each row
 * shows the rank text, nickname, score and an avatar whose border colour comes from the user's
 * level. The first three list positions get a crown and the first four get distinct backgrounds.
 * Tapping any row opens RankTabActivity with index 0.
 */
package com.dordatec.mellera.v3.ui.fragment.mainfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.home.ScoreRank;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ColorUtils;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.user.rank.RankTabActivity;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.dordatec.mellera.v3.ui.view.MyListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 首页积分排行榜
 */
public class ScoreRankFragment extends BaseFragment {

    private ListView listView;
    private CommonAdapter adapter;
    /**
     * Written only by the success callback and read by the adapter by position, so the adapter
     * always reflects the latest parsed response.
     */
    private List<ScoreRank> rankList = new ArrayList<>();
    /**
     * Keys are 1-based list positions as strings. Only "1", "2" and "3" are present, so a lookup
     * for any other position returns null and that row hides its crown.
     */
    private Map<String, Integer> rankIcons = new HashMap<String, Integer>() {
        {
            put("1", R.drawable.rank_one);
            put("2", R.drawable.rank_two);
            put("3", R.drawable.rank_three);
        }
    };
    private DisplayImageOptions imageOptions;


    private void initView() {
        // Avatar display options with user_logo as the placeholder and EXACTLY scaling. They must
        // exist before the adapter binds rows, because getView passes them to every image load.
        imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.user_logo, 0, ImageScaleType.EXACTLY);
        // The cast is to MyListView, so the listview id in this layout must be that view type or
        // the cast throws.
        listView = (MyListView) rootView
                .findViewById(R.id.listview);
        adapter = new CommonAdapter();
        listView.setAdapter(adapter);
        listView.setFocusable(false);
    }


    /**
     * 请求积分排行榜
     */
    public void requestScoreRank() {
        String url = UrlUtil.buildUrl("app/homePage/scoreRank");
        HashMap<String, Object> params = new HashMap<String, Object>();
        HttpUtils httpUtils = new HttpUtils();
        // A cache size of zero keeps xUtils from answering this POST from its HTTP cache, so each
        // call reaches the server.
        httpUtils.configHttpCacheSize(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, url,
                AppRequestManager.buildParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Failures are only logged, and rankList and the visible rows keep
                        // whatever they held before.
                        DebugLog.logInfo("json", "首页积分排行榜httpException" + error);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugLog.logInfo("json", "首页积分排行榜返回" + responseInfo.result);
                        // A response that isn't OK leaves the list untouched.
                        if (Tools.isResultOk(responseInfo.result)) {
                            JSONArray jsonArray = Tools.getResultArray(responseInfo.result);
                            // Clearing first makes a repeat request replace the rows rather than
                            // append to them. For example, two responses of 5 entries give 5 rows,
                            // not 10.
                            rankList.clear();
                            for (int index = 0; index < jsonArray.length(); index++) {
                                // Entries are added in array order, so the server's order is the
                                // display order. Row position, not currentRank, later picks the
                                // crown and background.
                                ScoreRank scoreRank = new ScoreRank().parseJson(jsonArray.optJSONObject(index));
                                rankList.add(scoreRank);
                            }
                            // Must follow the list update, so the adapter reads the new size and
                            // entries.
                            adapter.notifyDataSetChanged();
                        }

                    }
                });
    }


    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root is not attached here. The view is stored
        // in rootView, which initView searches.
        rootView = inflater.inflate(R.layout.main_fragment_score_rank_layout,
                null);
        return rootView;
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has to run first, because the request's callback calls
        // adapter.notifyDataSetChanged and would fail on a null adapter.
        initView();
        requestScoreRank();
    }


    /**
     * Holds a row's child views so a recycled row skips the findViewById calls. It is stored as
     * the row view's tag.
     */
    class ViewHolder {
        /*排名*/
        TextView rankNum;
        /*背景*/
        View rankBg;
        /*头像*/
        CircleImageView logo;
        /*皇冠*/
        ImageView crown;
        /*昵称*/
        TextView name;
        /*积分*/
        TextView score;

    }


    /**
     * Reads rankList directly and uses the position as the item id.
     */
    class CommonAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rankList.size();
        }

        @Override
        public Object getItem(int position) {
            return rankList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.main_fragment_score_rank_item2, null);
                viewHolder.rankBg = convertView.findViewById(R.id.rank_bg);
                viewHolder.rankNum = (TextView) convertView
                        .findViewById(R.id.rank_num);
                viewHolder.logo = (CircleImageView) convertView
                        .findViewById(R.id.rank_logo);
                viewHolder.crown = (ImageView) convertView.findViewById(R.id.rank_crown);
                viewHolder.name = (TextView) convertView.findViewById(R.id.rank_name);
                viewHolder.score = (TextView) convertView.findViewById(R.id.rank_score);


                convertView.setTag(viewHolder);
            } else {
                // A recycled row already carries its holder as a tag from the branch above.
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ScoreRank scoreRank = rankList.get(position);
            //如果排名大于999名就显示999+
            if (scoreRank.getCurrentRank() > 999) {
                viewHolder.rankNum.setText("999+");
            } else {
                viewHolder.rankNum.setText("第" + scoreRank.getCurrentRank() + "名");
            }
            viewHolder.name.setText(scoreRank.getNickname());
            viewHolder.score.setText(scoreRank.getScoreNum());
            viewHolder.logo.setBorderColor(ColorUtils.getColorForLevel(scoreRank.getLevel()));
            ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(), scoreRank.getLogoUrl()),
                    viewHolder.logo, imageOptions);
            // Position 0 maps to "1" and gets rank_one. Position 3 maps to "4", has no entry, and
            // hides the crown. Setting GONE is needed because a recycled row may still show a
            // crown from an earlier position.
            if (rankIcons.get(String.valueOf(position + 1)) != null) {
                viewHolder.crown.setBackgroundResource(rankIcons.get(String.valueOf(position + 1)));
                viewHolder.crown.setVisibility(View.VISIBLE);
            } else {
                viewHolder.crown.setVisibility(View.GONE);
            }
            // Only positions 0 to 3 get a background here. Rows from position 4 on have no
            // background set by this block.
            if (position == 0) {
                viewHolder.rankBg.setBackgroundResource(R.drawable.home_score_rank_bg1);
            } else if (position == 1) {
                viewHolder.rankBg.setBackgroundResource(R.drawable.home_score_rank_bg2);
            } else if (position == 2) {
                viewHolder.rankBg.setBackgroundResource(R.drawable.home_score_rank_bg3);
            } else if (position == 3) {
                viewHolder.rankBg.setBackgroundResource(R.drawable.home_score_rank_bg4);
            }

            // Every row opens the same screen with index 0, whatever rank it shows. A new listener
            // is attached on each bind.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("index", 0);
                    intent.setClass(getActivity(), RankTabActivity.class);
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }

}
