/*
 * Shows the user's coupons in a pull-to-refresh list loaded page by page from the server, and
 * opens a menu of places to spend a coupon when a row is tapped. loadCoupons posts the current
 * pageIndex and getCouponType, merges the parsed page into the shared coupons list, and advances
 * pageIndex only after a non-empty page. The isLoading flag gates refresh and load-more so a pull
 * made while a request is running is ignored. CommonAdapter draws rows straight from the coupons
 * list, and its styling and tap behaviour branch on getCouponType. A header button opens the
 * coupon history screen.
 */
package com.dordatec.mellera.v3.ui.user.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

public class MyCouponActivity extends BaseActivity {

    protected XListView listView;
    // True while no request is running, so a new page may be requested
    protected boolean isLoading;
    protected CommonAdapter adapter;
    protected DisplayImageOptions imageOptions;
    protected TextView historyButton;
    protected MyCouponPopMenu popMenu;


    /**
     * Next page to request, starting at 1; it grows only after a non-empty page and returns to 1
     * on refresh.
     */
    protected int pageIndex = 1;
    /**
     * Backing list read by CommonAdapter; cleared when page 1 arrives and appended to for later
     * pages.
     */
    protected List<Coupon> coupons = new ArrayList<>();


    private void initContentViews() {
        popMenu = new MyCouponPopMenu(getCurrentActivity());
        // Built once here and shared by every row's logo image.
        imageOptions = ImageLoderConfigUtils.createArgbDisplayOptions(R.drawable.common_mellera_1_1, 0, ImageScaleType.EXACTLY);
        historyButton = (TextView) findViewById(R.id.common_background_tv);
        listView = (XListView) findViewById(R.id.listview);

        historyButton.setText("历史");
        historyButton.setVisibility(View.VISIBLE);
        adapter = new CommonAdapter();

        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh rewinds to page 1 and re-enables load-more, which an earlier empty page
                // may have switched off.
                if (isLoading) {
                    pageIndex = 1;

                    listView.setPullLoadEnable(true);

                    loadCoupons();
                }
            }

            @Override
            public void onLoadMore() {
                // Load-more requests the current pageIndex, which already points one past the last
                // page received.
                if (isLoading) {
                    loadCoupons();
                }
            }
        });

        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getCurrentActivity(), CouponHistoryActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Chooses the list type sent to the server and the row style: 0 gives coloured rows that open
     * the menu, any other value gives grey rows with a state flag and no menu.
     */
    public int getCouponType() {
        return 0;
    }

    public void loadCoupons() {
        // Cleared here and set again at the end of both callbacks, so refresh and load-more do
        // nothing until this request finishes.
        isLoading = false;

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pageIndex", pageIndex);
        paramsMap.put("type", getCouponType());

        AppRequestManager.postWithParams("app/creditMall/myCouponList", paramsMap, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                DebugLog.logInfo("json", "优惠券大厅返回异常 = " + s);

                // The progress and pull indicators are stopped and the flag restored, but coupons
                // and pageIndex are left as they were, so the next pull asks for the same page
                // again.
                showProgressLayout(View.GONE);
                ListViewUtils.stopLoading(listView);
                Toast.showMessage(getCurrentActivity(), "获取数据失败");
                isLoading = true;
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                showProgressLayout(View.GONE);
                ListViewUtils.stopLoading(listView);

                DebugLog.logInfo("json", "优惠券大厅返回 = " + responseInfo.result);
                if (Tools.isResultOk(responseInfo.result)) {
                    List<Coupon> newCoupons = Coupon.parseCouponsFromJson(responseInfo.result);

                    // Page 1 replaces the list, covering both the first load and a refresh.
                    // Example: page 1 returns 10 coupons, so the list holds 10 and pageIndex
                    // becomes 2; if page 2 returns none, load-more is switched off and pageIndex
                    // stays 2.
                    if (pageIndex == 1) {
                        coupons.clear();
                    }

                    if (newCoupons.size() > 0) {
                        pageIndex++;
                        coupons.addAll(newCoupons);
                    } else {
                        listView.setPullLoadEnable(false);
                        Toast.showMessage(getCurrentActivity(), "没有更多数据");
                    }
                } else {
                    // A non-OK result shows the server's failure text and leaves the list and page
                    // number unchanged.
                    Toast.showMessage(getCurrentActivity(), Tools.getFailInfo(responseInfo.result));
                }

                // The empty view appears after any response that leaves the list empty, including
                // a non-OK result on the first load.
                if (coupons.size() == 0) {
                    ListViewUtils.showEmptyView(getCurrentActivity(), (AbsListView) listView, "暂无优惠券哦", (View.OnClickListener) null);
                }

                // Runs on every success path so cleared or appended rows are redrawn.
                adapter.notifyDataSetChanged();
                isLoading = true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_my_coupon_layout);
        initViews();
        setTitleText("我的优惠券");

        initContentViews();
        showProgressLayout(View.VISIBLE);
        loadCoupons();
    }


    /**
     * Holds a row's child views so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        TextView moneyView, nameView, startTimeView;
        ImageView logoImg, flagImg, couponImg;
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
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered; its holder is stored as the
            // view's tag and read back when the view is reused.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.coupon_my_coupon_item, null);

                holder = new ViewHolder();
                holder.startTimeView = (TextView) convertView.findViewById(R.id.start_time_to_end_time);
                holder.moneyView = (TextView) convertView.findViewById(R.id.coupon_money);
                holder.nameView = (TextView) convertView.findViewById(R.id.coupon_name);

                holder.logoImg = (ImageView) convertView.findViewById(R.id.logo_img);
                holder.couponImg = (ImageView) convertView.findViewById(R.id.coupon_img);
                holder.flagImg = (ImageView) convertView.findViewById(R.id.coupon_flag);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Coupon coupon = coupons.get(position);

            ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), coupon.getCouponPhoto()), holder.logoImg, imageOptions);

            holder.startTimeView.setText(coupon.getValidityText());


            holder.moneyView.setText(coupon.getCouponPrice() + "");
            holder.nameView.setText(coupon.getCouponName());

            // In type 0, coupons of type 1 get the blue background and any other type the purple
            // one, with the state flag hidden.
            if (getCouponType() == 0) {
                if (coupon.getCouponType() == 1) {
                    holder.couponImg.setBackgroundResource(R.drawable.coupon_my_coupon_blue);
                } else {
                    holder.couponImg.setBackgroundResource(R.drawable.coupon_my_coupon_purple);
                }
                holder.flagImg.setVisibility(View.GONE);
            } else {
                holder.couponImg.setBackgroundResource(R.drawable.coupon_my_coupon_grey);
                holder.flagImg.setVisibility(View.VISIBLE);
                // getOverOrUsedState 0 shows the overdue flag; any other value shows the
                // already-used flag.
                holder.flagImg.setImageResource(coupon.getOverOrUsedState() == 0 ? R.drawable.coupon_overdue : R.drawable.coupon_already_use);
            }

            // The listener is replaced on each bind, so a recycled row opens the menu for the
            // coupon it currently shows; the menu is filled from that coupon's use types and pops
            // up at the bottom of the window.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getCouponType() == 0) {
                        popMenu.setMenuItems(coupon.getUseType());
                        popMenu.showAtLocation(getCurrentActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    }
                }
            });

            return convertView;
        }
    }
}
