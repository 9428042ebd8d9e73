/*
 * Builds a padded text view inside a scroll view and fills it from the "activity" argument once
 * the host activity exists. getScrollableView returns that same scroll view to whatever asks the
 * ScrollAbleFragment for it. loadData only writes into the text view built here, so it can be
 * called again at any later point.
 */
package com.dordatec.mellera.v3.ui.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dordatec.mellera.v3.bean.activities.Activities;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.ui.view.scrollablelayout.ScrollAbleFragment;

/**
 * The 活动详情 page of ActivityDetailTabActivity: the details of the "activity" argument (its
 * resume when it has none) in a scroll view.
 */
public class ScrollViewFragment extends ScrollAbleFragment {

    private ScrollView scrollView;
    private TextView detailText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are built in code with no layout resource. Each call to onCreateView replaces
        // both fields, so loadData always writes into the current text view.
        scrollView = new ScrollView(getActivity());
        detailText = new TextView(getActivity());
        // 15 dp is converted to pixels for the screen density and used on all four sides.
        int padding = DensityUtil.dip2px(getActivity(), 15);
        detailText.setPadding(padding, padding, padding, padding);
        scrollView.addView(detailText);
        return scrollView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so detailText is already set and loadData gets past its
        // first check.
        loadData();
    }

    /**
     * Shows the argument's details. Does nothing before the view exists.
     */
    public void loadData() {
        if (detailText == null || getArguments() == null) {
            return;
        }
        // If the argument is missing this gives null, and the text is left as it was.
        Activities activity = (Activities) getArguments().getSerializable("activity");
        if (activity != null) {
            // An empty or null details string falls back to the resume. The resume may itself be
            // null, and the next line turns that into empty text. Html.fromHtml renders tags as
            // formatting instead of showing them.
            String details = TextUtils.isEmpty(activity.getDetails()) ? activity.getResume() : activity.getDetails();
            detailText.setText(details == null ? "" : Html.fromHtml(details));
        }
    }

    @Override
    public View getScrollableView() {
        return scrollView;
    }
}
