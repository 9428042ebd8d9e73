/*
 * Shows a paged list of users ranked by growth value, with a header line giving the current user's
 * own rank and growth value. onCreateView builds the list, and loadData then sends two independent
 * POST requests: one fills the header, the other fills rankList, which the inner RankingAdapter
 * reads directly. The raw own-value response and the raw first-page response are saved in
 * PublicPreference and reused when a request fails or returns a non-OK result. The dataReady flag
 * makes pull-to-refresh and load-more do nothing while a list request is in flight, and pageIndex
 * holds the next page to ask for.
 */
package com.dordatec.mellera.v3.ui.user.rank;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.application.PublicPreference;
import com.dordatec.mellera.v3.bean.home.GrowRank;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ColorUtils;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.dordatec.mellera.v3.ui.view.XListView;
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
import org.json.JSONObject;

public class GrowValueFragment extends BaseFragment {

    private TextView myRankView;
    private XListView listView;
    private View header;
    private RankingAdapter adapter;
    /**
     * Shared backing list for RankingAdapter; each callback that changes it ends with
     * adapter.notifyDataSetChanged().
     */
    private List<GrowRank> rankList = new ArrayList<GrowRank>();
    /**
     * Next page number to request; it starts at 1, grows by one after each page that adds rows
     * (from the server or the cache), and onRefresh sets it back to 1.
     */
    private int pageIndex = 1;
    /**
     * False from the start of loadRankList until its callback has finished; the refresh and
     * load-more listeners check it, so only one list request runs at a time and gestures before
     * the first load completes are ignored.
     */
    private boolean dataReady;

    /**
     * 拼接我的排名、我的成长值的HTML文本
     */
    private String buildMyRankHtml(JSONObject jsonObject) {
        String mRank = "";
        if (jsonObject == null)
            return mRank;
        // optInt returns 0 for a missing or non-numeric key, so a response without these fields
        // shows rank 0 and value 0.
        int currentRank = jsonObject.optInt("currentRank");
        int growValue = jsonObject.optInt("growValue");
        // Example: currentRank 12 and growValue 340 give "我的排名：<font
        // color='#F57B0B'>12</font>&nbsp;&nbsp;我的成长值：<font color='#FF0000'>340</font>", which
        // Html.fromHtml then renders.
        mRank = "我的排名：<font color='#F57B0B'>" + currentRank + "</font>" + "&nbsp;&nbsp;我的成长值：<font color='#FF0000'>" + growValue + "</font>";
        return mRank;
    }

    /**
     * Inflates the header, adds it to the list before the adapter is set, and wires both pull
     * gestures to loadRankList.
     */
    private void initListView() {
        header = getActivity().getLayoutInflater().inflate(R.layout.rank_header_view, null);
        myRankView = (TextView) header.findViewById(R.id.my_rank);
        listView = (XListView) rootView.findViewById(R.id.id_listview);
        listView.addHeaderView(header);
        adapter = new RankingAdapter();
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 and turns load-more back on, which an earlier
                // empty page may have turned off; the old rows stay until the page-1 callback
                // replaces them.
                if (dataReady) {
                    pageIndex = 1;
                    listView.setPullLoadEnable(true);
                    loadRankList();
                }
            }

            @Override
            public void onLoadMore() {
                if (dataReady) {
                    loadRankList();
                }
            }
        });
        TextView rankHead = (TextView) header.findViewById(R.id.rank_head);
        rankHead.setText("成长值排行榜");
    }

    /**
     * Turns a response body into GrowRank objects, one per element of the result array, in server
     * order, which is the order the adapter numbers ranks in.
     */
    private List<GrowRank> parseRankList(String json) {
        JSONArray array;
        array = Tools.getResultArray(json);
        List<GrowRank> ranks = new ArrayList<GrowRank>();
        for (int i = 0; i < array.length(); i++) {
            ranks.add(new GrowRank().parseJson(array.optJSONObject(i)));
        }
        return ranks;
    }

    /**
     * Both requests are sent one after the other without waiting; their callbacks may arrive in
     * either order and update different views.
     */
    private void loadData() {
        loadMyGrowValue();
        loadRankList();
    }

    private void loadMyGrowValue() {
        // Offline, only the progress indicator is changed, and the header text is left as
        // inflated.
        if (!ConnectionDetector.isNetworkAvailable(getActivity()))
            showCommonProgress(8, "");
        else {
            String url = UrlUtil.buildUrl("app/homePage/getMyGrowInfo");
            HttpUtils httpUtils = new HttpUtils();
            Map<String, Object> params = new HashMap<String, Object>();
            httpUtils.configHttpCacheSize(0);
            httpUtils.send(HttpRequest.HttpMethod.POST, url, AppRequestManager.buildParams(params), new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    setCommonProgressVisible(View.GONE);
                    // Falls back to the last response saved by onSuccess, so the header still
                    // shows the previous rank and value.
                    JSONObject jsonObject = Tools.parseJsonObject(PublicPreference.getInstance(getActivity()).getRankMyGrowValue());
                    myRankView.setText(Html.fromHtml(buildMyRankHtml(jsonObject)));
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    setCommonProgressVisible(View.GONE);
                    DebugLog.logInfo("json", "排行榜，获取我自己的成长值返回结果 = " + responseInfo.result);
                    if (Tools.isResultOk(responseInfo.result)) {
                        JSONObject jsonObject = Tools.parseJsonObject(responseInfo.result);
                        // Only an OK response is saved, so the stored value is always a successful
                        // result.
                        PublicPreference.getInstance(getActivity()).setRankMyGrowValue(responseInfo.result);
                        myRankView.setText(Html.fromHtml(buildMyRankHtml(jsonObject)));
                    } else {
                        JSONObject jsonObject = Tools.parseJsonObject(PublicPreference.getInstance(getActivity()).getRankMyGrowValue());
                        myRankView.setText(Html.fromHtml(buildMyRankHtml(jsonObject)));
                    }
                }

            });

        }
    }

    public void loadRankList() {
        // Cleared first so gestures during the request are ignored; both callbacks set it back to
        // true.
        dataReady = false;
        String url = UrlUtil.buildUrl("app/homePage/personalGrowRank");
        HttpUtils httpUtils = new HttpUtils();
        Map<String, Object> params = new HashMap<String, Object>();
        // The callbacks read pageIndex again to decide between replacing and appending; it cannot
        // change in between because dataReady blocks the gestures.
        params.put("pageIndex", pageIndex);
        httpUtils.configHttpCacheSize(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, AppRequestManager.buildParams(params), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                ListViewUtils.stopLoading(listView);
                showToast("获取数据失败");
                dataReady = true;//增加数据已加载好
                // If the first page fails, the cached first page replaces the list and pageIndex
                // moves to 2, so the next load-more asks the server for page 2. A failed later
                // page leaves the list and pageIndex unchanged, so load-more retries that same
                // page.
                if (pageIndex == 1) {
                    String json = PublicPreference.getInstance(getActivity()).getRankGrowValue();
                    if (!TextUtils.isEmpty(json)) {
                        List<GrowRank> ranks = parseRankList(json);
                        rankList.clear();
                        rankList.addAll(ranks);
                        pageIndex++;
                    }
                }
                // The empty view is shown only when neither the server nor the cache gave any
                // rows.
                if (rankList.size() == 0) {
                    ListViewUtils.showEmptyView(getActivity(), listView, null, null);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ListViewUtils.stopLoading(listView);
                DebugLog.logInfo("json", "请求成长值列表返回" + responseInfo.result);
                if (Tools.isResultOk(responseInfo.result)) {
                    List<GrowRank> list = parseRankList(responseInfo.result);
                    // Only page 1 clears the list and is cached, and later pages are appended.
                    // Example: page 1 with 20 rows gives 20 rows and pageIndex 2, and then page 2
                    // with 20 rows gives 40 rows and pageIndex 3.
                    if (pageIndex == 1) {
                        rankList.clear();
                        PublicPreference.getInstance(getActivity()).setRankGrowValue(responseInfo.result);
                    }
                    // An empty page does not advance pageIndex and turns load-more off until the
                    // next refresh turns it back on.
                    if (list.size() > 0) {
                        pageIndex++;
                        rankList.addAll(list);
                    } else {
                        //没有更多数据了
                        listView.setPullLoadEnable(false);
                        showToastResource(R.string.no_more_data);
                    }
                } else {
                    showToast(Tools.getFailInfo(responseInfo.result));
                }
                // If the list is still empty at this point, for example because page 1 came back
                // empty or not OK, the cached first page is shown and pageIndex moves past it.
                if (rankList.size() == 0) {
                    String json = PublicPreference.getInstance(getActivity()).getRankGrowValue();
                    if (!TextUtils.isEmpty(json)) {
                        List<GrowRank> ranks = parseRankList(json);
                        rankList.addAll(ranks);
                        pageIndex++;
                    }
                }
                if (rankList.size() == 0) {
                    ListViewUtils.showEmptyView(getActivity(), listView, null, null);
                }
                adapter.notifyDataSetChanged();
                // Set only after notifyDataSetChanged, so a new gesture cannot start until the
                // list shows this response.
                dataReady = true;//增加数据已加载好
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rank_list_layout, null);
        initListView();
        // 0 is the value of View.VISIBLE; the own-value callbacks hide the indicator again.
        setCommonProgressVisible(0);
        loadData();
        return rootView;
    }

    /**
     * Inner class, so it reads the fragment's rankList directly; rank numbers come from list
     * positions, not from GrowRank, so the list must stay in server order.
     */
    class RankingAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;
        private DisplayImageOptions options;


        public RankingAdapter() {
            context = getActivity();
            inflater = LayoutInflater.from(context);
            options = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.user_logo, 0, ImageScaleType.EXACTLY);
        }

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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Each row view is inflated once, and its child views are cached in a ViewHolder tag
            // that recycled rows reuse.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.rank_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.rankNum = (TextView) convertView.findViewById(R.id.rank_num);
                viewHolder.logo = (CircleImageView) convertView.findViewById(R.id.rank_logo);
                viewHolder.name = (TextView) convertView.findViewById(R.id.rank_name);
                viewHolder.amount = (TextView) convertView.findViewById(R.id.rank_amount);
                viewHolder.crown = (ImageView) convertView.findViewById(R.id.rank_crown);
                viewHolder.upIcon = (ImageView) convertView.findViewById(R.id.rank_up);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Every field below is set on each call, including both icon visibilities, because a
            // recycled row still carries the previous row's state. Example: position 0 shows 第1名
            // in red with the rank_one crown, and position 3 shows 第4名 in gray with no crown.
            GrowRank rank = rankList.get(position);
            ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(context, rank.getLogoUrl()), viewHolder.logo, options);
            viewHolder.amount.setText(rank.getGrowValue() + "");
            viewHolder.rankNum.setText("第" + (position + 1) + "名");
            viewHolder.name.setText(rank.getName());
            viewHolder.logo.setBorderColor(ColorUtils.getColorForLevel(rank.getLevel()));
            viewHolder.logo.setBorderWidth(DensityUtil.dip2px(context, 3));
            switch (position) {
                case 0:
                    viewHolder.rankNum.setTextColor(context.getResources().getColor(R.color.color_rank_red));
                    viewHolder.crown.setBackgroundResource(R.drawable.rank_one);
                    viewHolder.crown.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    viewHolder.rankNum.setTextColor(context.getResources().getColor(R.color.color_rank_orange));
                    viewHolder.crown.setBackgroundResource(R.drawable.rank_two);
                    viewHolder.crown.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    viewHolder.rankNum.setTextColor(context.getResources().getColor(R.color.color_rank_yellow));
                    viewHolder.crown.setBackgroundResource(R.drawable.rank_three);
                    viewHolder.crown.setVisibility(View.VISIBLE);
                    break;
                default:
                    viewHolder.rankNum.setTextColor(context.getResources().getColor(R.color.color_text_dep_gray));
                    viewHolder.crown.setVisibility(View.GONE);
                    break;
            }
            // A positive rankStatus shows the rank_down drawable, a negative one shows rank_up,
            // and zero hides the icon.
            if (rank.getRankStatus() > 0) {
                viewHolder.upIcon.setBackgroundResource(R.drawable.rank_down);
                viewHolder.upIcon.setVisibility(View.VISIBLE);
            } else if (rank.getRankStatus() < 0) {
                viewHolder.upIcon.setBackgroundResource(R.drawable.rank_up);
                viewHolder.upIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.upIcon.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

    /**
     * Child views of one rank_list_item row, stored as the row's tag so getView skips repeated
     * findViewById calls.
     */
    private class ViewHolder {
        CircleImageView logo;
        TextView name;
        TextView amount;
        TextView rankNum;
        ImageView crown;
        ImageView upIcon;
    }
}
