/*
 * Shows a city picker. On creation it binds an adapter to an empty list, requests the cities from
 * the server and appends the parsed entries, each group as a header followed by its cities. The
 * search button filters the loaded list by substring and hands the matches to the adapter, showing
 * the no-result view when nothing matches; clearing the search box restores the full list.
 * cityList is the one store that both the request callback and the search read, so initAdapter
 * must run before requestCityList.
 */
package com.dordatec.mellera.v3.ui.login.openregister;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.user.openregister.CityInfo;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.login.openregister.adapter.ChooseCityAdapter;
import com.dordatec.mellera.v3.ui.view.PinnedSectionListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCityActivity extends BaseActivity {
    private PinnedSectionListView listView;
    private Button searchButton;
    private EditText searchEdit;

    private ChooseCityAdapter adapter;
    private ArrayList<CityInfo> cityList;
    private TextView noResultView;

    /**
     * Only an empty box triggers work: typing does not filter, it just restores the full list once
     * the text is cleared. The null check covers edits made before initAdapter creates the list,
     * because initViews attaches this watcher first.
     */
    private TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() == 0) {
                noResultView.setVisibility(View.GONE);

                if (cityList != null) {
                    adapter.setCities(cityList);
                    adapter.notifyDataSetChanged();
                }
            }

        }
    };

    /**
     * Hides the progress indicator on every exit path: no network, request failure and success.
     */
    private void requestCityList() {
        if (!ConnectionDetector.checkNetworkOrToast(ChooseCityActivity.this)) {
            setProgressVisible(false);
        } else {
            AppRequestManager.getInstance(getCurrentActivity()).queryCity(new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException e, String s) {
                    setProgressVisible(false);
                    Constants.showToastRes(
                            ChooseCityActivity.this.getCurrentActivity(),
                            R.string.toast_request_failed);
                }

                @Override
                public void onSuccess(ResponseInfo<String> response) {
                    setProgressVisible(false);
                    if (response != null) {
                        DebugLog.logInfo("requestQueryCity", "requestQueryCity---" + response.result);
                        try {
                            JSONObject jobj = new JSONObject(response.result);
                            // Only result 0 counts as success; a reply without result reads as -1
                            // and shows the server's failInfo text. Malformed JSON is only
                            // printed.
                            if (JsonParseUtilBase.getIntOr(jobj, "result", -1) == 0) {
                                ArrayList<CityInfo> cities = parseCities(jobj);
                                // Appends to the same list the adapter was built with, so
                                // notifyDataSetChanged is enough to show the new rows.
                                cityList.addAll(cities);
                                adapter.notifyDataSetChanged();

                            } else {
                                String msg = JsonParseUtilBase.getStringOrEmpty(jobj, "failInfo");
                                ChooseCityActivity.this.showToast(msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        }
    }

    private void initAdapter() {
        cityList = new ArrayList<>();
        adapter = new ChooseCityAdapter(this, cityList);
        listView.setAdapter(adapter);
    }

    /**
     * Returns null for an empty key or when no city is loaded yet; doSearch treats null like an
     * empty match list. Header entries are in cityList too, so a key contained in a header's name
     * keeps that header.
     */
    private List<CityInfo> filterCities(String key) {
        if (StringUtil.isEmpty(key) || cityList == null || cityList.size() == 0) {
            return null;
        }
        List<CityInfo> items = new ArrayList<CityInfo>();
        for (CityInfo city : cityList) {
            if (key.equals(city.getCityName()) || city.getCityName().contains(key)) {
                items.add(city);
            }
        }
        return items;
    }

    private void setSearchClickListener() {

        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard before searching so it does not cover the results.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                doSearch();
            }
        });
    }

    private void doSearch() {
        // Trimming makes input of only spaces count as empty, which shows a toast instead of
        // searching.
        String key = searchEdit.getText().toString().trim();
        if (StringUtil.isEmpty(key)) {
            Constants.showToastText(this, this.getString(R.string.toast_search_key_is_null));
            return;
        }
        List<CityInfo> items = filterCities(key);
        if (items != null && items.size() != 0) {
            noResultView.setVisibility(View.GONE);
        } else {
            noResultView.setVisibility(View.VISIBLE);
        }
        // Passes the matches to the adapter, which may be null when nothing matched.
        adapter.setCities(items);
        adapter.notifyDataSetChanged();
    }


    protected void initViews() {
        super.initViews();
        setTitleText(getString(R.string.join_choose_city));

        searchButton = (Button) findViewById(R.id.id_btn_search);
        searchEdit = (EditText) findViewById(R.id.id_search);
        noResultView = (TextView) findViewById(R.id.id_no_search);
        searchEdit.addTextChangedListener(searchWatcher);

        listView = (PinnedSectionListView) findViewById(R.id.id_listview);
        // Both pull gestures are turned off, so the list only changes through the request and the
        // search.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.join_choose_city_layout);
        adjustHeadHeight();
        initViews();
        setSearchClickListener();
        initAdapter();

        // Runs last so cityList and the adapter already exist when the callback appends to them.
        requestCityList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Flattens the grouped reply into one list: each group adds a type-1 entry named from "char",
     * then one type-0 entry per city with its name and id. E.g. one group with two cities yields
     * three entries in that order.
     */
    protected ArrayList<CityInfo> parseCities(JSONObject jobj) {
        ArrayList<CityInfo> items = new ArrayList<CityInfo>();
        JSONArray array = Tools.getJSONArray(jobj, "");
        for (int i = 0; i < array.length(); i++) {
            JSONObject objInfo = array.optJSONObject(i);
            CityInfo item = new CityInfo();
            item.setCityName(JsonParseUtilBase.getStringOrEmpty(objInfo, "char"));
            item.setType(1);
            items.add(item);

            JSONArray array2 = Tools.getJSONArray(objInfo, "cityList");
            for (int j = 0; j < array2.length(); j++) {
                JSONObject objInfo2 = array2.optJSONObject(j);
                CityInfo item2 = new CityInfo();
                item2.setCityName(JsonParseUtilBase.getStringOrEmpty(objInfo2, "cityName"));
                item2.setCityId(JsonParseUtilBase.getStringOrEmpty(objInfo2, "id"));
                item2.setType(0);
                items.add(item2);
            }
        }

        return items;
    }
}
