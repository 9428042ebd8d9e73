/*
 * Shows a paged list of claimable coupons and lets the user claim one. onCreate builds the list
 * and requests page 1. Pull-to-refresh restarts from page 1 and scrolling to the end asks for the
 * next page. Both gestures are ignored while a request is in flight, because loadComplete stays
 * false until a callback sets it. Claiming posts the coupon id and, on success, copies the
 * returned counts into the same Coupon object and redraws the list.
 */
package com.dordatec.mellera.v3.ui.user.coupon;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.coupon.Coupon;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 领券大厅 - 优惠券
 */
public class CouponHallActivity extends BaseActivity {

    private XListView listView;
    private CommonAdapter adapter;
    /**
     * loadCoupons clears this list only when a page-1 response succeeds and otherwise appends to
     * it; fetchCoupon edits its entries in place.
     */
    private List<Coupon> coupons = new ArrayList<>();
    /**
     * Next page to request; it advances only after a non-empty page. Example: page 1 returns ten
     * coupons, so it becomes 2. An empty page 2 leaves it at 2 and disables load-more. A refresh
     * sets it back to 1.
     */
    private int pageIndex = 1;
    /**
     * False from the start of loadCoupons until either callback ends. Its default is false, so
     * pull gestures before the first response do nothing.
     */
    private boolean loadComplete;

    private DisplayImageOptions imageOptions;

    private TextView titleView;


    private void initListView() {
        imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_mellera_1_1, 0,
                ImageScaleType.EXACTLY);

        listView = (XListView) findViewById(R.id.listview);
        adapter = new CommonAdapter();
        listView.setAdapter(adapter);

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh resets paging and re-enables load-more, which an earlier empty page
                // may have turned off. The old rows stay on screen until page 1 succeeds.
                if (loadComplete) {
                    pageIndex = 1;
                    listView.setPullLoadEnable(true);
                    loadCoupons();
                }
            }

            @Override
            public void onLoadMore() {
                if (loadComplete) {
                    loadCoupons();
                }
            }
        });
    }

    /**
     * One holder per recycled row. getView resets every view it holds on every bind, so state from
     * the coupon a recycled row showed before does not carry over.
     */
    static class ViewHolder {
        ProgressBar progressBar;
        TextView descriptionView;
        TextView alreadyPercentView;
        TextView timeView;
        TextView moneyView;
        TextView nameView;
        TextView fastGetButton;
        TextView leftNumView;
        ImageView logoImage;
        ImageView couponImage;
    }

    class CommonAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return coupons.size();
        }

        @Override
        public Object getItem(int position) {
            return coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.coupon_hall_listview_item, null);
                holder = new ViewHolder();
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
                holder.descriptionView = (TextView) convertView.findViewById(R.id
                        .coupon_description);
                holder.alreadyPercentView = (TextView) convertView.findViewById(R.id
                        .already_get_percent);
                holder.timeView = (TextView) convertView.findViewById(R.id
                        .start_time_to_end_time);
                holder.moneyView = (TextView) convertView.findViewById(R.id.coupon_money);
                holder.nameView = (TextView) convertView.findViewById(R.id.coupon_name);
                holder.fastGetButton = (TextView) convertView.findViewById(R.id.fast_get);
                holder.leftNumView = (TextView) convertView.findViewById(R.id.left_num);

                holder.logoImage = (ImageView) convertView.findViewById(R.id.logo_img);
                holder.couponImage = (ImageView) convertView.findViewById(R.id.coupon_img);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Coupon coupon = coupons.get(position);
            ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl
                    (getCurrentActivity(), coupon.getCouponPic()), holder
                    .logoImage, imageOptions);

            holder.descriptionView.setText(coupon.getUseDescribe());

            holder.alreadyPercentView.setText(coupon.getClaimedText());
            holder.timeView.setText(coupon.getValidityText());
            // Concatenating with an empty string turns the price into text before it reaches
            // setText.
            holder.moneyView.setText("" + coupon.getCouponPrice());
            holder.nameView.setText(coupon.getCouponName());

            // A rate of 100 or more marks the coupon as gone. The bar shows full through its
            // secondary layer while primary progress is 0, the claim button is disabled and
            // greyed, and the remaining count is hidden.
            if (coupon.getRate() >= 100) {
                //已领完
                holder.progressBar.setSecondaryProgress(100);
                holder.progressBar.setProgress(0);

                holder.couponImage.setBackgroundResource(R.drawable.coupon_grey);

                holder.fastGetButton.setText("已领完");
                holder.fastGetButton.setEnabled(false);
                holder.fastGetButton.setTextColor(getResources().getColor(R.color
                        .common_gray_text));

                holder.leftNumView.setVisibility(View.GONE);

            } else {
                //进度
                holder.progressBar.setSecondaryProgress(0);
                holder.progressBar.setProgress(coupon.getRate());

                //立即领取
                if (coupon.getAlreadyNum() == coupon.getLimitNum()) {
                    holder.fastGetButton.setText("已领取");
                    holder.fastGetButton.setTextColor(Color.parseColor("#999999"));
                    holder.fastGetButton.setEnabled(false);
                } else {
                    holder.fastGetButton.setText("立即领取");
                    holder.fastGetButton.setTextColor(getResources().getColor(R.color
                            .common_black_text));
                    holder.fastGetButton.setEnabled(true);
                }

                // An empty related-product string, or one shorter than four characters, gets the
                // purple background; longer ones get blue.
                if (TextUtils.isEmpty(coupon.getRelateProduct()) || coupon.getRelateProduct()
                        .length() < 4) {
                    holder.couponImage.setBackgroundResource(R.drawable.coupon_purple);
                } else {
                    holder.couponImage.setBackgroundResource(R.drawable.coupon_blue);
                }

                // A remaining count shows only when the limit is above 1 and some remain. Example:
                // limit 5 with 2 taken shows 3; limit 5 with 5 taken hides it; a limit of 1 always
                // hides it.
                if (coupon.getLimitNum() <= 1) {
                    holder.leftNumView.setVisibility(View.GONE);
                } else {
                    //剩余的
                    if (coupon.getLimitNum() - coupon.getAlreadyNum() > 0) {
                        holder.leftNumView.setText(String.valueOf(coupon.getLimitNum() - coupon
                                .getAlreadyNum
                                        ()));
                        holder.leftNumView.setVisibility(View.VISIBLE);
                    } else {
                        holder.leftNumView.setVisibility(View.GONE);
                    }
                }

            }

            //立即领取点击
            holder.fastGetButton.setOnClickListener(new View.OnClickListener() {
                // Reattached on every bind so it claims the coupon now at this position, not the
                // one the recycled view showed before.
                @Override
                public void onClick(View v) {
                    //领取优惠券
                    fetchCoupon(coupon);
                }
            });

            return convertView;
        }

    }


    /**
     * 加载优惠券数据
     */
    public void loadCoupons() {
        // Cleared first so the pull listeners ignore gestures until this request ends. Only page 1
        // shows the blocking progress indicator.
        loadComplete = false;
        if (pageIndex == 1) {
            setProgressVisible(true);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);

        AppRequestManager.postWithParams("app/creditMall/getCouponList", params, new
                RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        ListViewUtils.stopLoading(listView);
                        showProgressLayout(View.GONE);

                        DebugLog.logInfo("json", "优惠券大厅返回 = " + responseInfo.result);
                        if (Tools.isResultOk(responseInfo.result)) {
                            List<Coupon> list = Coupon.parseCouponsFromJson(
                                    responseInfo.result);

                            // Clearing waits until page 1 has succeeded, so a refresh whose
                            // response is rejected keeps the old rows.
                            if (pageIndex == 1) {
                                coupons.clear();
                            }

                            // An empty page means the end: load-more is switched off and pageIndex
                            // does not advance.
                            if (list.size() > 0) {
                                pageIndex++;
                                coupons.addAll(list);
                            } else {
                                listView.setPullLoadEnable(false);
                                Toast.showMessage(getCurrentActivity(), "没有更多数据");
                            }
                        } else {
                            Toast.showMessage(getCurrentActivity(), Tools
                                    .getFailInfo(responseInfo.result));
                        }

                        // The empty view appears whenever the list is still empty after this
                        // response, whether the server sent no coupons or rejected the request.
                        if (coupons.size() == 0) {
                            ListViewUtils.showEmptyView(getCurrentActivity(), listView, null, null);
                        }

                        adapter.notifyDataSetChanged();
                        // Set only after the adapter refresh, so the next pull is accepted once
                        // the new rows are in place.
                        loadComplete = true;
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        DebugLog.logInfo("json", "优惠券大厅返回异常 = " + msg);
                        ListViewUtils.stopLoading(listView);
                        showProgressLayout(View.GONE);
                        Toast.showMessage(getCurrentActivity(), "获取数据失败");

                        // A failure leaves pageIndex and the list unchanged, so the next pull
                        // retries the same page.
                        loadComplete = true;
                    }
                });
    }


    /**
     * 领取优惠券
     */
    public void fetchCoupon(final Coupon coupon) {
        setProgressVisible(true);

        Map<String, Object> params = new HashMap<>();
        params.put("couponId", coupon.getId());

        AppRequestManager.postWithParams("app/creditMall/couponFetch", params, new
                RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        setProgressVisible(false);

                        DebugLog.logInfo("json", "优惠券领取返回 = " + responseInfo.result);
                        if (Tools.isResultOk(responseInfo.result)) {
                            Toast.showMessage(getCurrentActivity(), "领取成功");
                            // The result carries the coupon's new claimed count and rate, and
                            // optInt yields 0 for a missing key. Writing them into the shared
                            // Coupon and refreshing redraws its row. For example, alreadyNum
                            // reaching the limit disables the button, and a rate of 100 switches
                            // the row to the claimed-out look.
                            JSONObject object = Tools.getResultObject(responseInfo.result);
                            coupon.setAlreadyNum(object.optInt("alreadyNum"));
                            coupon.setRate(object.optInt("rate"));
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.showMessage(getCurrentActivity(), Tools.getFailInfo
                                    (responseInfo.result));
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A failed claim leaves the coupon and its row unchanged.
                        setProgressVisible(false);
                        Toast.showMessage(getCurrentActivity(), "获取数据失败");
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_hall_layout);
        initViews();
        setTitleText("领券大厅");

        showProgressLayout(View.VISIBLE);

        // initListView must run before loadCoupons because the request callbacks use listView and
        // adapter.
        initListView();
        loadCoupons();
    }
}
