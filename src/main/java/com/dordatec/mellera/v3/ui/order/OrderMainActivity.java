/*
 * Shows a paged, pull-to-refresh list of orders fetched from the server, filtered by a type, and
 * counts down the remaining time of pending orders once a second. The type comes first from the
 * launching intent and later from a drop-down menu. onCreate reads the entry type, builds the
 * views and the adapter, binds listeners and calls refresh. Both refresh and loadMore go through
 * requestOrderList, whose callback fills the shared orderList, advances pageIndex and starts the
 * countdown thread. The loading and cancelling flags stop a second list or cancel request from
 * starting while one is in flight. The countdown thread posts message 0 to the handler, and
 * handleMessage updates the list on the main thread until stopped is set.
 */
package com.dordatec.mellera.v3.ui.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.order.OrderBase;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.order.adapter.OrderListAdapter;
import com.dordatec.mellera.v3.ui.score.ScoreConfirmOrderRaffleActivity;
import com.dordatec.mellera.v3.ui.user.mycustomservice.OnlinePayActivity;
import com.dordatec.mellera.v3.ui.view.cptr.PtrClassicFrameLayout;
import com.dordatec.mellera.v3.ui.view.cptr.PtrDefaultHandler;
import com.dordatec.mellera.v3.ui.view.cptr.PtrFrameLayout;
import com.dordatec.mellera.v3.ui.view.cptr.loadmore.OnLoadMoreListener;
import com.dordatec.mellera.v3.ui.view.cptr.recyclerview.RecyclerAdapterWithHF;
import com.dordatec.mellera.v3.ui.view.dialog.CommonDialog;
import com.dordatec.mellera.v3.ui.view.selectpopup.CustomSelectPopMenu;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseActivity for the progress and error layouts, toasts, the title bar and the handler
 * that delivers countdown ticks to handleMessage.
 */
public class OrderMainActivity extends BaseActivity {
    private RelativeLayout headerLayout;
    private LinearLayout filterLayout;
    private TextView filterText,recordNumView;
    private CustomSelectPopMenu filterMenu;
    /**
     * Each item is a menu label followed by '#' and a number. The whole strings go to the popup
     * menu, which reports a pick back as a position and a text.
     */
    private String[] filterItems={"全部#0","在线视频#2","定制相册#4","时光相册#3","积分商城#1"};

    private RecyclerView orderListView;
    private PtrClassicFrameLayout refreshFrame;
    private RecyclerAdapterWithHF adapterWithHeader;

    private List<OrderBase> orderList;
    private OrderListAdapter orderListAdapter;
    /**
     * Next page to request, starting at 1. refresh resets it to 1, and it advances only when a
     * page returns at least one order.
     */
    private int pageIndex = 1;
    /**
     * Read only from a page-1 response and shown in the record count header.
     */
    private int totalCount;
    /**
     * fromType is the "from" extra fixed in onCreate and decides the title and the header layout.
     * selectedType is the type sent with each list request.
     */
    private int fromType,selectedType;
    private CommonDialog confirmDialog;
    /**
     * Single ticking thread; startCountdown creates one only while this is null.
     */
    private Thread countdownThread;
    /**
     * Set by stopCountdown and never cleared here. It ends the tick loop and stops handleMessage
     * from redrawing.
     */
    private boolean stopped;
    /**
     * True from the confirm click until the cancel request's callback runs, so repeated confirms
     * send only one request.
     */
    private boolean cancelling;
    /**
     * True while a list request is in flight, and refresh and loadMore do nothing while it is set.
     * Both callbacks clear it, except when they return early because the activity is gone or
     * finishing.
     */
    private boolean loading;

    /**
     * Launches the list with the given entry type under the "from" extra. With CLEAR_TOP plus
     * SINGLE_TOP, an instance already in the task has the activities above it closed and is reused
     * instead of a new one being created.
     */
    public static void start(Activity context,int type){
        Intent intent=new Intent(context,OrderMainActivity.class);
        intent.putExtra("from", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private void bindListeners() {
        // Pull-down always reloads from page 1, and pulling past the end loads the next page.
        refreshFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptr) {
                refresh();
            }
        });

        refreshFrame.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterMenu.showAsDropDown(filterLayout, 0, 0);
                // The menu's click listener is set again each time the menu opens.
                filterMenu.setOnMenuClickListener(new CustomSelectPopMenu.OnMenuClickListener() {
                    @Override
                    public void onMenuClick(int position, String text) {
                        filterText.setText(text);
                        // Stores the type coded after '#' in the chosen item as the type sent in
                        // the next request. A filter change always reloads from page 1.
                        selectedType=position;
                        // refresh is skipped while a request is loading, so in that case the new
                        // filter only takes effect with the next request.
                        refresh();
                    }
                });
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through exitPage so the countdown stops before the activity finishes.
                exitPage();
            }
        });
        adapterWithHeader.setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                // 进入订单详情
                OrderBase order=orderList.get(position);
                Intent intent=new Intent();
                // Picks the detail screen from the order type; only types 1 to 4 set a target
                // class.
                switch (order.getType()){
                    case 1:
                        intent.setClass(getCurrentActivity(),OrderDetailScoreMallActivity.class);
                        break;
                    case 2:
                        intent.setClass(getCurrentActivity(),OrderDetailCustomVideoActivity.class);
                        break;
                    case 3:
                        intent.setClass(getCurrentActivity(),OrderDetailTimeAlbumActivity.class);
                        break;
                    case 4:
                        intent.setClass(getCurrentActivity(),OrderDetailCustomAlbumActivity.class);
                        break;
                }
                intent.putExtra("order_id", order.getOrderId());
                intent.putExtra("type", order.getType());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Request code 1 ties back to onActivityResult, which reloads page 1 when the
                // detail screen returns RESULT_OK.
                startActivityForResult(intent, 1);
            }
        });
    }

    private void loadMore(){
        // Without network the footer is reset at once and no request is sent. Otherwise the page
        // at the current pageIndex is requested.
        if (!ConnectionDetector.checkNetworkOrToast(getCurrentActivity())) {
            showProgressLayout(View.GONE,"");
            refreshFrame.loadMoreComplete(true);
        } else if (!loading) {
            loading = true;
            requestOrderList();
        }
    }

    /**
     * Sends pageIndex and selectedType as they stand at call time. The callback reads pageIndex
     * again, so it must not change while the request is in flight; the loading check in refresh
     * and loadMore keeps it unchanged.
     */
    private void requestOrderList(){
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pageIndex", pageIndex);
        params.put("type", selectedType);
        AppRequestManager.getInstance(getCurrentActivity()).myOrderList(params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                // Returns early when the activity is gone or finishing, so no views of a closing
                // screen are touched; loading stays set in that case.
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                    return;
                }
                loading = false;
                showProgressLayout(View.GONE, "");
                // Both the pull header and the load-more footer are closed, since either one may
                // have started the request.
                refreshFrame.refreshComplete();
                refreshFrame.loadMoreComplete(true);
                Constants.showToastText((Context) getCurrentActivity(), "数据获取失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                    return;
                }
                // Closed before parsing, so they finish even when the body fails to parse.
                refreshFrame.refreshComplete();
                refreshFrame.loadMoreComplete(true);
                if (info != null) {
                    DebugLog.logInfo("requestMainOrderList", "requestMainOrderList---" + info.result);
                    try {
						JSONObject json = new JSONObject(info.result);
						// A missing result field counts as -1, so only an explicit 0 is success.
						// Any other value shows the server's failInfo.
						int result = JsonParseUtilBase.getIntOr(json, "result", -1);
						if (result == 0) {
							JSONObject data = Tools.getJSONObject(json, "");
							// The count and the clearing happen only on page 1, so a refresh
							// replaces the list while later pages append to it.
							if (pageIndex == 1) {
								totalCount = JsonParseUtilBase.getInt(data, "totalNum");
								if(recordNumView!=null){
									recordNumView.setText("全部记录（"+totalCount+"）");
								}
							}
							if (pageIndex == 1 && orderList != null) {
								orderList.clear();
							}
                            List<OrderBase> orders = parseOrders(data);
                            // An empty page marks the end of data and leaves pageIndex as it is.
                            // Example: after pages 1 and 2 return orders pageIndex is 3, and if
                            // page 3 comes back empty it stays 3.
                            if (orders != null && orders.size() > 0) {
                                orderList.addAll(orders);
                                ++pageIndex;
                                refreshFrame.setLoadMoreEnable(true);
                            } else {
                                refreshFrame.setNoMoreData();
                            }
                            // Runs after pageIndex has been advanced, so a pageIndex still at 1
                            // here means page 1 came back with no orders.
                            updateEmptyState();
							adapterWithHeader.notifyDataSetChanged();
                            // Called on every successful page, but it creates the thread only the
                            // first time.
                            startCountdown();
						} else {
                            showToast(JsonParseUtilBase.getStringOrEmpty(json, "failInfo"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Constants.showToastRes(getCurrentActivity(), R.string.toast_parse_error);
					}
                }
				// Reached for null, parsed, failed and unparsable responses alike, so the progress
				// view hides and loading is cleared on each of them.
				showProgressLayout(View.GONE, "");
				loading = false;
            }
        });
    }

    private void cancelOrder(final int position){
        // Captured before the request, so the callback edits this same object rather than whatever
        // sits at position later.
        final OrderBase order = orderList.get(position);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("orderId", order.getOrderId());
        params.put("type", order.getType());
        AppRequestManager.getInstance(getCurrentActivity()).cancelOrder(params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                    return;
                }
                cancelling = false;
                showProgressShowDialog(false, "");
                Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                    return;
                }
                if (info != null) {
                    DebugLog.logInfo("requestCancelOrder", "requestCancelOrder---" + info.result);
                    try {
						JSONObject json = new JSONObject(info.result);
						int result = JsonParseUtilBase.getIntOr(json, "result", -1);
						if (result == 0) {
                            // Zeroing leftTime and setting the closed status stops handleMessage
                            // from counting this order down, since it only touches the two pending
                            // statuses.
                            order.setLeftTime(0L);
                            order.setStatus("已关闭");
							adapterWithHeader.notifyDataSetChanged();
						} else {
                            showToast(JsonParseUtilBase.getStringOrEmpty(json, "failInfo"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Constants.showToastRes(getCurrentActivity(), R.string.toast_parse_error);
					}
                }
				// Cleared on every path that reaches here, which allows another cancel.
				cancelling = false;
				showProgressShowDialog(false, "");
            }
        });
    }

    private void updateEmptyState(){
        // With orders listed, the header shows except for entry type 5. With page 1 empty, the
        // error layout shows, and the header stays visible only for entry type 0 with a non-zero
        // selectedType.
        if(pageIndex==1){
            if(orderList!=null&&orderList.size()>0){
                showErrorLayout(View.GONE,"");
                if(fromType==5){
                    headerLayout.setVisibility(View.GONE);
                }else{
                    headerLayout.setVisibility(View.VISIBLE);
                }
            }else {
                showErrorLayout(View.VISIBLE,"暂时木有订单哦");
                if(fromType==0&&selectedType!=0){
                    headerLayout.setVisibility(View.VISIBLE);
                }else {
                    headerLayout.setVisibility(View.GONE);
                }
            }
        }else{
            // Later pages always hide the error layout, even when the page that just came back was
            // empty, because earlier pages are still listed.
            showErrorLayout(View.GONE,"");
            if(fromType==5){
                headerLayout.setVisibility(View.GONE);
            }else{
                headerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Must run before initAdapter, which uses orderListView, and before bindListeners, which uses
     * refreshFrame and filterLayout.
     */
    private void initView() {
        adjustHeadHeight();

        initViews();

        headerLayout=(RelativeLayout) findViewById(R.id.id_header_rl);
        filterLayout=(LinearLayout)findViewById(R.id.filter_layout);
        filterText=(TextView)findViewById(R.id.filter_textview);
        recordNumView=(TextView)findViewById(R.id.id_record_num);

        orderListView = (RecyclerView) findViewById(R.id.id_order_list);
        //用线性布局管理器（ListView）
        LinearLayoutManager llm = new LinearLayoutManager(getCurrentActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        orderListView.setLayoutManager(llm);

        //下拉刷新/加载更多
        refreshFrame = (PtrClassicFrameLayout)findViewById(R.id.rotate_header_list_view_frame);
        refreshFrame.setLastUpdateTimeRelateObject(this);

        // Type 5 hides the whole header. Type 0 is the only entry that shows the filter, while
        // type 1 and all other types keep the header without a filter.
        if(fromType==5){
            setTitleText("订购记录");
            headerLayout.setVisibility(View.GONE);
        }else{
            headerLayout.setVisibility(View.VISIBLE);
            if(fromType==0){
                setTitleText("我的订单");
                filterLayout.setVisibility(View.VISIBLE);
            }else if(fromType==1){
                setTitleText("兑换记录");
                filterLayout.setVisibility(View.GONE);
            }else {
                setTitleText("订购记录");
                filterLayout.setVisibility(View.GONE);
            }
        }
    }

    private void initAdapter(){
        // This is the only assignment of orderList. The adapter holds this same instance, and
        // requestOrderList clears and fills it in place.
        orderList=new ArrayList<OrderBase>();
        orderListAdapter=new OrderListAdapter(getCurrentActivity(),orderList);
        adapterWithHeader=new RecyclerAdapterWithHF(orderListAdapter);
        orderListView.setAdapter(adapterWithHeader);
        //设置item动画
        orderListView.setItemAnimator(new DefaultItemAnimator());
        adapterWithHeader.notifyDataSetChanged();
    }

    private void startCountdown() {
        if (countdownThread == null) {
            // Sleeps a second and then posts message 0. The order updates themselves happen in
            // handleMessage, on the handler's thread, not here.
            countdownThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!stopped) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            // An interrupt only cuts the sleep short; the tick is still sent and
                            // the loop runs on until stopped is set.
                            e.printStackTrace();
                        }
                        handler.sendEmptyMessage(0);
                    }
                }
            });
            countdownThread.start();
        }
    }

    /**
     * Does not interrupt the thread. The loop sees stopped after its current sleep, so one more
     * tick may still arrive, and handleMessage then skips the redraw.
     */
    private void stopCountdown() {
        stopped = true;
        countdownThread = null;
    }

    /**
     * Shared by the back button and the back key.
     */
    private void exitPage() {
        stopCountdown();
        finish();
    }

	private void dismissDialog(){
		// Does nothing when no dialog was built or it is already hidden.
		if(confirmDialog!=null&&confirmDialog.isShowing()){
			confirmDialog.dismiss();
		}
	}

    /**
     * Builds one OrderBase per entry of orderArray, in the order the server sent them.
     */
    protected ArrayList<OrderBase> parseOrders(JSONObject json) {
        ArrayList<OrderBase> lista = new ArrayList<OrderBase>();
        JSONArray jsonArray = Tools.getJSONArray(json, "orderArray");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject subJson = jsonArray.optJSONObject(i);
            OrderBase productInfo = new OrderBase();
            productInfo.setStatus(JsonParseUtilBase.getStringOrEmpty(subJson, "orderStatus"));
            productInfo.setOrderId(JsonParseUtilBase.getStringOrEmpty(subJson,"orderId"));
            productInfo.setType(JsonParseUtilBase.getInt(subJson, "type"));
            productInfo.setBuyType(JsonParseUtilBase.getInt(subJson, "buyType"));
            productInfo.setScore(JsonParseUtilBase.getInt(subJson, "payScore"));
            productInfo.setPrice(JsonParseUtilBase.getDouble(subJson, "price"));
            // leftTime is counted down by handleMessage.
            productInfo.setLeftTime(JsonParseUtilBase.getLong(subJson, "leftTime"));
            productInfo.setPhotoNum(JsonParseUtilBase.getStringOrEmpty(subJson, "photoNum"));
            productInfo.setMonths(JsonParseUtilBase.getStringOrEmpty(subJson,"months"));
            productInfo.setThumbnail(JsonParseUtilBase.getStringOrEmpty(subJson, "thumbnail"));
            productInfo.setName(JsonParseUtilBase.getStringOrEmpty(subJson, "productName"));
            productInfo.setConvertNum(JsonParseUtilBase.getInt(subJson, "num"));
            productInfo.setAmount(JsonParseUtilBase.getDouble(subJson, "amount"));
            lista.add(productInfo);
        }
        return lista;
    }

    /**
     * Reloads page 1; used by pull-down, filter changes, onCreate and onActivityResult. pageIndex
     * is reset only when a request is actually sent, so a refresh ignored during loading leaves
     * paging untouched.
     */
    public void refresh(){
        if (!ConnectionDetector.checkNetworkOrToast(getCurrentActivity())) {
            showProgressLayout(View.GONE);
            refreshFrame.refreshComplete();
        } else if (!loading) {
            loading = true;
            pageIndex = 1;
            requestOrderList();
        }
    }

    /**
     * Each call builds a new dialog and replaces confirmDialog. The left button confirms and the
     * right button only closes it.
     */
    public void showCancelDialog(final int position){
        confirmDialog = new CommonDialog(getCurrentActivity());
        confirmDialog.setOperationListener(new CommonDialog.OnOperationListener() {

            @Override
            public void onLeftClick() {
                dismissDialog();
                // Makes a confirm do nothing while an earlier cancel is still pending.
                if (!cancelling) {
                    cancelling = true;
                    showProgressShowDialog(true, "取消订单中");
					cancelOrder(position);
                }
            }

            @Override
            public void onCenterClick() {

            }

            @Override
            public void onRightClick() {
                dismissDialog();
            }
        });
        confirmDialog.show();
        confirmDialog.setMessageText("确认取消该订单吗？");
        confirmDialog.setTwoButtons("确认取消", "我再想想");
    }

    public void payOrder(int index){
        // Only types 1 and 3 lead to payment. A type 1 order in "待完成" goes to the raffle
        // confirmation, and any other type 1 order goes to product payment at the formatted
        // amount.
        OrderBase order=orderList.get(index);
        if(order.getType()==1){
            if(order.getStatus().equals("待完成")){//积分商城待完成订单进入抽奖确认页
                ScoreConfirmOrderRaffleActivity.start(getCurrentActivity(),
                        order.getOrderId(), order.getName(), order.getThumbnail());
            }else{
                OnlinePayActivity.startProductPayment(getCurrentActivity(),
                        order.getOrderId(), order.getName(),
                        AppCommonUtil.formatPercentage(order.getAmount()),
                        2, 0);
            }
        }else if(order.getType()==3){
            // A type 3 order pays the unformatted amount directly.
            OnlinePayActivity.startOnlinePayment(getCurrentActivity(),
                    order.getOrderId(), order.getAmount(), 0);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                for (OrderBase order : orderList) {
                    if (order.getStatus().equals("待支付") || order.getStatus().equals("待完成")) {
                        long time = order.getLeftTime();
                        time = time - 1;
                        if (time < 0) {
                            order.setLeftTime(0L);
                            order.setStatus("已关闭");
                        } else {
                            order.setLeftTime(time);
                        }
                    }
                }
                // The redraw is skipped once stopped is set, which covers the last tick that may
                // arrive after exit.
                if (!stopped) {
					adapterWithHeader.notifyDataSetChanged();
                }
                break;
            }
        }
        return super.handleMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 0 and 1 both reload page 1 on RESULT_OK; any other result leaves the list
		// as it is.
		if(resultCode==Activity.RESULT_OK){
            if(requestCode==0){
                refresh();
            } else if(requestCode==1){
                refresh();
            }
		}
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list_layout);
        // The menu must exist before bindListeners, whose filter click shows it.
        filterMenu=new CustomSelectPopMenu(getCurrentActivity(),filterItems);
        // Must be read before initView, which picks the title and header visibility from it.
        // The default is 0 when no "from" extra is given.
        fromType=getIntent().getIntExtra("from",0);
        // The first request filters by the entry type. Picking a filter item later replaces this
        // with the type coded in that item.
        selectedType=fromType;
        // Stays visible until the first list callback hides it.
        showProgressLayout(View.VISIBLE,"");
        // Order matters: views first, then the adapter on orderListView, then listeners that use
        // both, then the first request.
        initView();
        initAdapter();
        bindListeners();
        refresh();
    }

    @Override
    protected void onDestroy() {
        // Also stops the thread when the activity finishes without going through exitPage.
        stopCountdown();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through exitPage and is consumed. Every other key returns false without
        // calling the base class.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            exitPage();
            return true;
        } else {
            return false;
        }
    }

}
