/*
 * Shows the user's star-value earnings as an expandable list with one group per day and one child
 * row per earning type. onCreate finds the views, attaches the adapter and sends a single request.
 * Its reply is parsed into DayIncome groups, each holding its DayDetail entries, in dayIncomes,
 * which the adapter reads directly. Opening any day collapses every other day, and the first day
 * is opened after loading.
 */
package com.dordatec.mellera.v3.ui.user.myincome;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.user.myincome.entity.DayDetail;
import com.dordatec.mellera.v3.ui.user.myincome.entity.DayIncome;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 星值记录
 */
public class StarValueRecordActivity extends BaseActivity {

    // 可扩展的列表
    private ExpandableListView expandableListView;
    // 数据源
    private List<DayIncome> dayIncomes = new ArrayList<>();
    // 适配器
    private MyExpandableListViewAdapter adapter;
    // 总星值
    private TextView totalStarValueText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_income_star_value_record_layout);
        // initRecordViews registers the expand listener before initAdapter creates the adapter it
        // reads; this works because no group can expand until initAdapter has run.
        initRecordViews();
        initAdapter();
    }

    /**
     * Group positions index dayIncomes and child positions index that day's detail list;
     * hasStableIds is false because both ids are plain positions.
     */
    class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getDetail(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // ExpandableListView recycles group and child rows as separate view types, so a
            // convertView reaching this method was inflated here and its holder has nameText set.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.my_income_star_value_list_child_item, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.name);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
                holder.starValueText = (TextView) convertView.findViewById(R.id.star_value);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DayDetail detail = getDetail(groupPosition, childPosition);
            holder.nameText.setText(detail.getName());
            // The value string is shown as received with a leading plus sign, e.g. "12" becomes
            // "+12"; the bar takes the integer rate.
            holder.starValueText.setText("+" + detail.getValue());
            holder.progressBar.setProgress(detail.getRate());
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The size guard only covers an empty list; any other groupPosition must lie within
            // dayIncomes.
            return dayIncomes.size() > 0 ? dayIncomes.get(groupPosition).getDetails().size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return getIncome(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return dayIncomes.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.my_income_star_value_list_group_item, null);
                holder.dateText = (TextView) convertView.findViewById(R.id.date);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
                holder.starValueText = (TextView) convertView.findViewById(R.id.star_value);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DayIncome income = getIncome(groupPosition);
            holder.dateText.setText(income.getDate());
            holder.starValueText.setText("+" + income.getValue());
            holder.progressBar.setProgress(income.getTotalRate());
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        public DayDetail getDetail(int group, int child) {
            return dayIncomes.get(group).getDetails().get(child);
        }

        public DayIncome getIncome(int position) {
            return dayIncomes.get(position);
        }
    }

    /**
     * One holder type serves both row kinds: groups fill dateText, children fill nameText, and
     * both fill progressBar and starValueText.
     */
    static class ViewHolder {
        TextView dateText;
        ProgressBar progressBar;
        TextView nameText;
        TextView starValueText;
    }

    private void initRecordViews() {
        super.initViews();
        setTitleText("星值收益");
        totalStarValueText = (TextView) findViewById(R.id.total_star_value);
        expandableListView = (ExpandableListView) findViewById(R.id.expandable_list_view);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every group except the one just opened, so at most one day is
                // expanded; this also runs for the expandGroup(0) call after loading.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });
    }

    private void initAdapter() {
        adapter = new MyExpandableListViewAdapter();
        expandableListView.setAdapter(adapter);
        expandableListView.setGroupIndicator(null);
        loadRecords();
    }

    // 请求记录
    private void loadRecords() {
        // The progress layout covers the whole request and is hidden on both success and failure.
        showProgressLayout(View.VISIBLE);
        AppRequestManager.postWithParams("app/starValue/starRecordList", null, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                showToastResource(R.string.network_error);
                showProgressLayout(View.GONE);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                DebugLog.logInfo("json", "星值记录返回 = " + arg0.result);
                showProgressLayout(View.GONE);
                if (Tools.isResultOk(arg0.result)) {
                    JSONArray dateArray = Tools.getResultArray(arg0.result);
                    // Entries are appended without clearing dayIncomes; this holds because
                    // loadRecords runs only once, from initAdapter.
                    for (int i = 0; i < dateArray.length(); i++) {
                        JSONObject data = dateArray.optJSONObject(i);
                        DayIncome income = new DayIncome();
                        income.setDate(data.optString("date"));
                        income.setValue(data.optString("value"));
                        income.setTotalRate(data.optInt("totalRate"));
                        JSONArray detailArray = data.optJSONArray("detail");
                        // Days without a detail array are still added, just without an addDetails
                        // call.
                        if (detailArray != null) {
                            List<DayDetail> details = new ArrayList<>();
                            for (int j = 0; j < detailArray.length(); j++) {
                                DayDetail detail = new DayDetail();
                                JSONObject object = detailArray.optJSONObject(j);
                                detail.setValue(object.optString("value"));
                                detail.setRate(object.optInt("rate"));
                                // The detail's type field supplies the row name.
                                detail.setName(object.optString("type"));
                                details.add(detail);
                            }
                            income.addDetails(details);
                        }
                        dayIncomes.add(income);
                    }
                    adapter.notifyDataSetChanged();
                    if (dayIncomes.size() > 0) {
                        // The first day opens only after notifyDataSetChanged has given the list
                        // its groups; no other group is open yet, so the expand listener collapses
                        // nothing here.
                        expandableListView.expandGroup(0);
                    }
                } else {
                    showToast(Tools.getFailInfo(arg0.result));
                }
                // The empty view also appears when the result is not ok, but onFailure never shows
                // it.
                if (dayIncomes.size() == 0) {
                    ListViewUtils.showEmptyView(getCurrentActivity(), expandableListView, null, null);
                }
            }
        });
    }
}
