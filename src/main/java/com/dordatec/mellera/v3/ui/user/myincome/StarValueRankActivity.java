/*
 * Shows a star-value contribution ranking with a date picker above it. At start the activity
 * fetches the date list for the current role and reverses it. It labels the weekday header from
 * the first seven entries, splits the list into weeks of seven across four pager pages and loads
 * the ranking for the last date. The ranking list then pages through loadRankList, which shares
 * currentPage, currentDate, canLoadMore and rankRequestSeq with the date taps, the load-more
 * listener and the adapter. Tapping a day in any page restarts the ranking at page 1 for that date
 * and clears the selection in the other pages.
 */
package com.dordatec.mellera.v3.ui.user.myincome;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DateUtils;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.user.myincome.entity.RankDate;
import com.dordatec.mellera.v3.ui.user.myincome.entity.RankInfo;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 星值贡献榜
 */
public class StarValueRankActivity extends BaseActivity {

    // 日期片段
    private List<StarValueDateFragment> dateFragments = new ArrayList<>();
    // 滑动组件
    private ViewPager viewPager;
    // 页卡适配器
    private MyPagerAdapter pagerAdapter;
    // 周标题布局
    private LinearLayout weekLayout;
    // 当前日期
    private TextView currentDateView;

    // 列表
    private XListView listView;
    // 日期列表
    private List<RankDate> rankDates = new ArrayList<>();
    // 排名列表
    private List<RankInfo> rankInfos = new ArrayList<>();
    // 适配器
    private CommonAdapter adapter;

    /**
     * 当前页
     */
    private int currentPage = 1;
    /**
     * 当前日期
     */
    private String currentDate;
    /**
     * Gates both pull-to-refresh and load-more, so a request only starts when this is true. It is
     * cleared when a ranking request starts; the response to the latest request, success or
     * failure, sets it back to true.
     */
    private boolean canLoadMore = true;
    /**
     * Counts ranking requests, so only the response to the latest one is applied.
     */
    private int rankRequestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_income_star_value_rank_layout);
        // The views must be found before initPager hands viewPager its adapter, and both must
        // exist before loadDateList, whose response fills weekLayout, the date fragments and
        // currentDateView.
        initRankViews();
        initPager();
        loadDateList();
    }

    /**
     * Draws rows straight from the activity's rankInfos; that list is only changed in
     * loadRankList's success callback, which then calls notifyDataSetChanged.
     */
    class CommonAdapter extends BaseAdapter {
        protected DisplayImageOptions displayOptions = ImageLoderConfigUtils.createScaledDisplayOptions(
                R.drawable.common_logo, 0,
                ImageScaleType.EXACTLY);

        public CommonAdapter() {

        }

        public RankInfo getRankInfo(int position) {
            return rankInfos.get(position);
        }

        @Override
        public int getCount() {
            return rankInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return getRankInfo(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, so they shift whenever page 1 is reloaded for another
            // date.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated only when none is passed in, and its
            // looked-up views are cached in a ViewHolder stored as the view's tag.
            if (null == convertView) {
                convertView = getLayoutInflater().inflate(R.layout.my_income_star_value_rank_item, null);
                holder = new ViewHolder();
                holder.headerImg = (ImageView) convertView.findViewById(R.id.header_img);
                holder.rankNoImg = (ImageView) convertView.findViewById(R.id.rank_no_img);
                holder.rankIcon = (ImageView) convertView.findViewById(R.id.rank_icon);
                holder.starValueText = (TextView) convertView.findViewById(R.id.star_value);
                holder.rankNumText = (TextView) convertView.findViewById(R.id.rank_num_txt);
                holder.nameText = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The rank shown comes from the row position, not from RankInfo.getRank(): position 0
            // is first place whatever the server's rank field says.
            RankInfo rankInfo = rankInfos.get(position);
            holder.nameText.setText(rankInfo.getUserName());
            holder.starValueText.setText("送出" + rankInfo.getScore() + "星值");
            ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), rankInfo.getLogoUrl()), holder.headerImg,
                    displayOptions);
            // Every branch sets the visibility of rankNoImg, rankIcon and rankNumText and the name
            // colour, because a recycled row may still carry the state of a top-three row or a
            // plain row. Example: position 4 hides both medal images and shows the text 5.
            if (position == 0) {
                holder.rankNoImg.setVisibility(View.VISIBLE);
                holder.rankNoImg.setBackgroundResource(R.drawable.my_income_star_value_rank_no1);
                holder.nameText.setTextColor(Color.parseColor("#fe5732"));
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setBackgroundResource(R.drawable.my_income_star_value_rank_1);
                holder.rankNumText.setVisibility(View.GONE);
            } else if (position == 1) {
                holder.rankNoImg.setVisibility(View.VISIBLE);
                holder.rankNoImg.setBackgroundResource(R.drawable.my_income_star_value_rank_no2);
                holder.nameText.setTextColor(Color.parseColor("#fa9900"));
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setBackgroundResource(R.drawable.my_income_star_value_rank_2);
                holder.rankNumText.setVisibility(View.GONE);
            } else if (position == 2) {
                holder.rankNoImg.setVisibility(View.VISIBLE);
                holder.rankNoImg.setBackgroundResource(R.drawable.my_income_star_value_rank_no3);
                holder.nameText.setTextColor(Color.parseColor("#31a3df"));
                holder.rankIcon.setVisibility(View.VISIBLE);
                holder.rankIcon.setBackgroundResource(R.drawable.my_income_star_value_rank_3);
                holder.rankNumText.setVisibility(View.GONE);
            } else {
                holder.nameText.setTextColor(getResources().getColor(R.color.common_black_text));
                holder.rankNoImg.setVisibility(View.GONE);
                holder.rankIcon.setVisibility(View.GONE);
                holder.rankNumText.setVisibility(View.VISIBLE);
                holder.rankNumText.setText("" + (position + 1));
            }
            // The avatar is 83dp square for the top three and 63dp for the rest; the existing
            // params object is edited in place, and both sizes are set on every call for the same
            // recycling reason.
            ViewGroup.LayoutParams layoutParams = holder.headerImg.getLayoutParams();
            if (position < 3) {
                layoutParams.height = DensityUtil.dip2px(getCurrentActivity(), 83);
                layoutParams.width = layoutParams.height;
            } else {
                layoutParams.height = DensityUtil.dip2px(getCurrentActivity(), 63);
                layoutParams.width = layoutParams.height;
            }
            return convertView;
        }
    }

    class ViewHolder {
        ImageView headerImg;
        ImageView rankNoImg;
        ImageView rankIcon;
        TextView starValueText;
        TextView rankNumText;
        TextView nameText;
    }

    private void initRankViews() {
        super.initViews();
        setTitleText("星值贡献榜");
        listView = (XListView) findViewById(R.id.listview);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        weekLayout = (LinearLayout) findViewById(R.id.week_layout);
        currentDateView = (TextView) findViewById(R.id.current_date);
        viewPager.setOffscreenPageLimit(3);
        adapter = new CommonAdapter();
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Restarts at page 1 and re-enables load-more, which an earlier empty page may
                // have switched off; like load-more it does nothing while a ranking request is
                // pending.
                if (canLoadMore) {
                    currentPage = 1;
                    listView.setPullLoadEnable(true);
                    loadRankList(currentDate);
                }
            }

            @Override
            public void onLoadMore() {
                // currentPage has already been advanced past the last non-empty page, so this asks
                // for the next page of the same date.
                if (canLoadMore) {
                    loadRankList(currentDate);
                }
            }
        });
    }

    private void setWeekDays(List<RankDate> dates) {
        // Runs only when at least seven dates exist; otherwise the header keeps its previous
        // labels. Labels come from the first seven entries, the same week that page 0 of the pager
        // receives.
        if (7 <= dates.size()) {
            weekLayout.removeAllViews();
            for (int i = 0; i < 7; i++) {
                RankDate rankDate = dates.get(i);
                TextView dayView = new TextView(getCurrentActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // Width 0 with weight 1 splits the row into seven equal columns regardless of text
                // length.
                params.width = 0;
                params.weight = 1;
                dayView.setLayoutParams(params);
                dayView.setText(getWeekdayName(rankDate.getDate()));
                dayView.setGravity(Gravity.CENTER);
                dayView.setTextColor(getResources().getColor(R.color.gray_normal));
                weekLayout.addView(dayView);
            }
        }
    }

    private void initPager() {
        // Four pages of seven days cover 28 dates; with setOffscreenPageLimit(3) and four pages,
        // ViewPager keeps every page created while swiping.
        for (int i = 0; i < 4; i++) {
            StarValueDateFragment dateFragment = new StarValueDateFragment();
            dateFragments.add(dateFragment);
            dateFragment.setItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped day's view carries its date string as tag. The page is reset to 1
                    // so the reply replaces the list instead of appending. This call ignores
                    // canLoadMore; rankRequestSeq then discards any reply still pending for the
                    // old date.
                    currentPage = 1;
                    currentDate = String.valueOf(v.getTag());
                    currentDateView.setText(DateUtils.formatDateLabel(currentDate));
                    loadRankList(currentDate);
                    clearOtherSelections();
                }
            });
        }
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Page i gets dates[7i, 7i+7) only if the list reaches that far; a partial week is skipped and
     * that page keeps its previous dates. Example: with 20 dates pages 0 and 1 get 0–6 and 7–13,
     * while pages 2 and 3 need ends 21 and 28 and are skipped. The pager then jumps to page 3,
     * which holds the newest-listed dates only when 28 are present.
     */
    private void distributeDates(List<RankDate> dates) {
        if (dates != null) {
            for (int i = 0; i < dateFragments.size(); i++) {
                int start = i * 7;
                int end = (i + 1) * 7;
                if (end <= dates.size()) {
                    dateFragments.get(i).setDates(dates.subList(start, end));
                }
            }
            viewPager.setCurrentItem(3);
        }
    }

    /**
     * get week day name
     */
    @Nullable
    private String getWeekdayName(String date) {
        String weekDay = null;
        Calendar c = Calendar.getInstance();
        c.setTime(DateUtils.parseDate(date));
        // Calendar numbers days from 1 for Sunday to 7 for Saturday, each mapped to its
        // one-character Chinese weekday; the result is null only if no case matches.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                weekDay = "日";
                break;
            case 2:
                weekDay = "一";
                break;
            case 3:
                weekDay = "二";
                break;
            case 4:
                weekDay = "三";
                break;
            case 5:
                weekDay = "四";
                break;
            case 6:
                weekDay = "五";
                break;
            case 7:
                weekDay = "六";
                break;
        }
        return weekDay;
    }

    /**
     * Keeps the selection of the page currently shown and sets -1 on every other page, treating
     * the visible page as the one that was tapped.
     */
    private void clearOtherSelections() {
        for (int i = 0; i < dateFragments.size(); i++) {
            if (i != viewPager.getCurrentItem()) {
                dateFragments.get(i).setSelectedIndex(-1);
            }
        }
    }

    private void loadDateList() {
        // The endpoint depends on whether the current user is a parent or a teacher; loadRankList
        // makes the same choice for the ranking itself.
        String url = UserInfo.getCurrentUser().isParent() ? "app/starValue/parentHasRecordList" : "app/starValue/teacherHasRecordList";
        AppRequestManager.postWithParams(url, null, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                showToastResource(R.string.network_error);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                JSONObject jsonObject = Tools.getResultObject(arg0.result);
                JSONArray dateArray = jsonObject.optJSONArray("hasValueList");
                // A missing hasValueList is treated as a failed request, and the server's failure
                // text is shown instead.
                if (dateArray != null) {
                    // Entries are appended to rankDates without clearing it; this holds because
                    // loadDateList runs only once, from onCreate.
                    for (int i = 0; i < dateArray.length(); i++) {
                        JSONObject data = dateArray.optJSONObject(i);
                        RankDate dayData = new RankDate();
                        dayData.setDate(data.optString("date"));
                        dayData.setRank(data.optInt("hasValue"));
                        rankDates.add(dayData);
                    }
                    // Reversing moves the entry the server sent first to the end of the list; that
                    // entry becomes currentDate and, when 28 dates exist, sits on page 3, which
                    // distributeDates selects.
                    Collections.reverse(rankDates);
                    setWeekDays(rankDates);
                    distributeDates(rankDates);
                    if (rankDates.size() > 0) {
                        currentDate = rankDates.get(rankDates.size() - 1).getDate();
                        currentDateView.setText(DateUtils.formatDateLabel(currentDate));
                        loadRankList(currentDate);
                    } else {
                        // With no dates no ranking request is made, so the list shows the empty
                        // state directly.
                        ListViewUtils.showEmptyView(getCurrentActivity(), listView, null, null);
                    }
                } else {
                    showToast(Tools.getFailInfo(arg0.result));
                }
            }
        });
    }

    /**
     * Requests one page of the ranking for the given date and either replaces rankInfos (page 1)
     * or appends to it. The parameter shadows the field, so callers pass the date explicitly.
     */
    private void loadRankList(String currentDate) {

        // The full-screen progress only covers first-page loads; later pages are fetched without
        // it.
        if (currentPage == 1) {
            showProgressLayout(View.VISIBLE);
        }
        canLoadMore = false;
        // Example: tapping day A starts seq 1 and tapping B starts seq 2; when A's reply arrives,
        // 1 differs from 2, so it is dropped and neither the list nor canLoadMore changes until
        // B's reply.
        final int seq = ++rankRequestSeq;
        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", currentPage);
        params.put("currentDate", currentDate);
        String url = UserInfo.getCurrentUser().isParent() ? "app/starValue/parentStarRank" : "app/starValue/teacherStarRank";
        AppRequestManager.postWithParams(url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (seq != rankRequestSeq) {
                    return;
                }
                canLoadMore = true;
                showToastResource(R.string.network_error);
                showProgressLayout(View.GONE);
                ListViewUtils.stopLoading(listView);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                DebugLog.logInfo("json", "星值贡献榜返回 " + arg0.result);
                if (seq != rankRequestSeq) {
                    return;
                }
                showProgressLayout(View.GONE);
                ListViewUtils.stopLoading(listView);
                // Clearing only when the reply arrives keeps the old rows on screen during a date
                // change; a page-1 reply that is not ok therefore ends with an empty list and the
                // empty view.
                if (currentPage == 1) {
                    rankInfos.clear();
                }
                if (Tools.isResultOk(arg0.result)) {
                    JSONObject jsonObject = Tools.getResultObject(arg0.result);
                    JSONArray rankArray = jsonObject.optJSONArray("rankList");
                    // A missing rankList leaves currentPage unchanged and skips the empty-state
                    // check, even though page 1 was already cleared above.
                    if (rankArray == null) {
                        adapter.notifyDataSetChanged();
                        canLoadMore = true;
                        return;
                    }
                    for (int i = 0; i < rankArray.length(); i++) {
                        JSONObject data = rankArray.optJSONObject(i);
                        RankInfo dayData = new RankInfo();
                        dayData.setLogoUrl(data.optString("logoUrl"));
                        dayData.setUserName(data.optString("nickname"));
                        dayData.setRank(data.optInt("rank"));
                        dayData.setScore(data.optInt("sumStarValue"));
                        rankInfos.add(dayData);
                    }
                    // Example: page 1 returns 20 rows, so currentPage becomes 2; page 2 returns
                    // none, so load-more is switched off and the no-more toast shows because
                    // currentPage is 2.
                    if (rankArray.length() > 0) {
                        currentPage++;
                    } else {
                        listView.setPullLoadEnable(false);
                        if (currentPage > 1) {
                            showToast("没有更多数据");
                        }
                    }
                } else {
                    showToast(Tools.getFailInfo(arg0.result));
                }
                if (rankInfos.size() == 0) {
                    ListViewUtils.showEmptyView(getCurrentActivity(), listView, null, null);
                }
                adapter.notifyDataSetChanged();
                canLoadMore = true;
            }
        });
    }

    /**
     * Serves the fragments built in initPager by position, so page i is always
     * dateFragments.get(i), the page that distributeDates fills with week i.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return dateFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return dateFragments.get(position);
        }
    }
}
