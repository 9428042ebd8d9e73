/*
 * Shows a paged two-column grid of gift items fetched from a POST endpoint, with pull-to-refresh
 * and load-more handled by a PtrClassicFrameLayout. onCreateView inflates the layout once, wires
 * views and handlers through initViews, then calls loadData for page 1; later calls return the
 * same rootView after detaching it from its old parent. loadData and both gesture handlers share
 * pageIndex, gifts and loadIdle: the handlers request only when loadIdle is true, loadData clears
 * it, and each response callback sets it back. CommonAdapter reads gifts directly and is redrawn
 * after every response, and getScrollableView hands the grid to the enclosing scrollable layout.
 */
package com.dordatec.mellera.v3.ui.score;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.score.MelleraGift;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.DeviceUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.view.cptr.PtrClassicFrameLayout;
import com.dordatec.mellera.v3.ui.view.cptr.PtrDefaultHandler;
import com.dordatec.mellera.v3.ui.view.cptr.PtrFrameLayout;
import com.dordatec.mellera.v3.ui.view.cptr.loadmore.GridViewWithHeaderAndFooter;
import com.dordatec.mellera.v3.ui.view.cptr.loadmore.OnLoadMoreListener;
import com.dordatec.mellera.v3.ui.view.scrollablelayout.ScrollAbleFragment;
import com.dordatec.mellera.v3.ui.view.scrollablelayout.ScrollableHelper;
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

public class ScoreMallExchangeFragment extends ScrollAbleFragment implements ScrollableHelper.ScrollableContainer{
    PtrClassicFrameLayout ptrLayout;
    private GridViewWithHeaderAndFooter gridView;
    /**
     * Next page to request, starting at 1; it advances only when a page returns items and is reset
     * to 1 by pull-to-refresh.
     */
    private int pageIndex=1;
    private List<MelleraGift> gifts=new ArrayList<MelleraGift>();
    private CommonAdapter adapter;
    private View rootView;
    /**
     * Defaults to false and becomes true only when a response arrives, so refresh and load-more
     * gestures made before the first response are ignored.
     */
    private boolean loadIdle;
    private View progressLayout;
    private DisplayImageOptions imageOptions;
    private Handler handler=new Handler();
	private View emptyView;

    private void initViews() {
        progressLayout = rootView.findViewById(R.id.id_common_progress_layout);
        ImageView progressView = (ImageView) rootView.findViewById(R.id.id_common_progress_iv);
        // The animation is taken from the ImageView's background and started by the Runnable
        // posted with a 200 ms delay at the end of this method.
        final AnimationDrawable progressAnimation = (AnimationDrawable) progressView.getBackground();
        progressLayout.setVisibility(View.VISIBLE);

        imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_mellera_1_1, 0, ImageScaleType.EXACTLY);

        ptrLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_classic_header_frame_layout);
        gridView = (GridViewWithHeaderAndFooter) rootView.findViewById(R.id.gridview);
		emptyView=rootView.findViewById(R.id.page_error_layout);
        adapter = new CommonAdapter();
        gridView.setAdapter(adapter);
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if(loadIdle){
                    // Page 1 makes the success callback clear gifts before adding the new page,
                    // and loadMoreComplete(true) undoes the false passed when an earlier page came
                    // back empty.
                    pageIndex=1;
                    ptrLayout.loadMoreComplete(true);
                    loadData();
                }
            }
        });
        ptrLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if(loadIdle){
                    loadData();
                }
            }
        });
        ptrLayout.setLastUpdateTimeRelateObject(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressAnimation.start();
            }
        },200);
    }

    public void loadData(){
        // Cleared before the request is sent so overlapping gestures do nothing until onSuccess or
        // onFailure sets it back.
        loadIdle = false;
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex",pageIndex);
        AppRequestManager.postWithParams("app/creditMall/exchangeProductList", params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Both callbacks hide the progress layer and end the refresh and load-more states,
                // whatever the result.
                progressLayout.setVisibility(View.GONE);
                ptrLayout.setLoadMoreEnable(true);
                ptrLayout.loadMoreComplete(true);
                ptrLayout.refreshComplete();
                DebugLog.logInfo("json","积分商城兑换区返回 = "+responseInfo.result);
                if(Tools.isResultOk(responseInfo.result)){
                    List<MelleraGift> list = MelleraGift.parseList(responseInfo.result);
                    // Clearing happens only for a well-formed page 1 response, so after a refresh
                    // the old items are replaced rather than appended to.
                    if(pageIndex==1){
                        gifts.clear();
                    }
                    // If pages 1 and 2 return items, pageIndex becomes 3; if page 3 is empty,
                    // load-more is turned off, a "no more data" toast shows, and pageIndex stays
                    // at 3.
                    if(list.size()>0){
                        pageIndex++;
                        gifts.addAll(list);
                    }else{
                        ptrLayout.loadMoreComplete(false);
                        Toast.showMessage(getActivity(), "没有更多数据");
                    }
                }else{
                    // For a result that fails Tools.isResultOk, gifts and pageIndex are left
                    // unchanged and only the server's failure text is shown.
                    Toast.showMessage(getActivity(),Tools.getFailInfo(responseInfo.result));
                }

                // The empty view depends on the whole accumulated list, not on the page just
                // received.
                if(gifts.size() == 0) {
					emptyView.setVisibility(View.VISIBLE);
				} else {
					emptyView.setVisibility(View.GONE);
				}
                adapter.notifyDataSetChanged();
                loadIdle = true;
            }

            @Override
            public void onFailure(HttpException e, String s) {
                DebugLog.logInfo("json","积分商城兑换区返回异常 = "+s);
                progressLayout.setVisibility(View.GONE);
                ptrLayout.setLoadMoreEnable(true);
                ptrLayout.refreshComplete();
                ptrLayout.loadMoreComplete(true);
                Toast.showMessage(getActivity(), "获取数据失败");
                loadIdle = true;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if(rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent!=null){
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.score_mall_exchange_fragment, null);
            initViews();
            loadData();
        }

        return rootView;
    }

    @Override
    public View getScrollableView() {
        return gridView;
    }

    static class ViewHolder {
        TextView nameView;
        ImageView giftImage;
        TextView descriptionView;
        ImageView exchangeStatusBackground;
        TextView scoreView;
        TextView scoreAndPriceView;
        ImageView exchangeStatusIcon;
        View scoreAndPriceLayout;
    }
    /**
     * Binds gift rows from the fragment's gifts list; screenWidth is read once here from
     * getActivity(), so the adapter must be built while the fragment is attached.
     */
    class CommonAdapter extends BaseAdapter{
        private int screenWidth;

        public CommonAdapter(){
            screenWidth = DeviceUtils.getScreenWidth(getActivity());
        }
        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public Object getItem(int i) {
            return gifts.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // A recycled row reuses the ViewHolder stored in its tag, avoiding new findViewById
            // lookups.
            ViewHolder holder = null;
            if(convertView == null) {
                holder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.score_mall_exchange_item,null);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.giftImage = (ImageView) convertView.findViewById(R.id.gift_img);
                holder.descriptionView = (TextView) convertView.findViewById(R.id.description);
                holder.exchangeStatusIcon = (ImageView) convertView.findViewById(R.id.exchange_status);
                holder.scoreView = (TextView) convertView.findViewById(R.id.score);
                holder.scoreAndPriceView = (TextView) convertView.findViewById(R.id.score_and_price);
                holder.exchangeStatusBackground = (ImageView) convertView.findViewById(R.id.exchange_status);
                holder.scoreAndPriceLayout = convertView.findViewById(R.id.score_and_price_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final MelleraGift gift = gifts.get(i);
            holder.nameView.setText(gift.getName());
            // Way 1 shows only the score, way 2 shows score plus payment on one line, e.g. "500 +
            // 9.9RMB", and any other value shows the pure score and also the mixed price in the
            // second row.
            if(gift.getConvertWay()==1){
            	holder.scoreView.setText(gift.getPureScore()+"");
            	holder.scoreAndPriceLayout.setVisibility(View.GONE);
            }else if(gift.getConvertWay()==2){
            	holder.scoreView.setText(gift.getPartOfScore()+" + "+ gift.getPartOfPay()+"RMB");
            	holder.scoreAndPriceLayout.setVisibility(View.GONE);
            }else{
            	holder.scoreView.setText(gift.getPureScore()+"");
            	holder.scoreAndPriceView.setText(gift.getPartOfScore()+" + "+ gift.getPartOfPay()+"RMB");
	            holder.scoreAndPriceLayout.setVisibility(View.VISIBLE);
            }
            holder.descriptionView.setText(gift.getIntroduct());
            // TextUtils.isEmpty treats null and "" the same, so the description line collapses in
            // both cases.
            holder.descriptionView.setVisibility(TextUtils.isEmpty(gift.getIntroduct())?View.GONE:View.VISIBLE);
            // The image height set next uses integer arithmetic: a 1080 px screen with 20 dp = 60
            // px gives (1080 - 60) / 2 * 14 / 25 = 285 px.
            ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(), gift.getThumbnail()),holder.giftImage,imageOptions);
            // 两列布局，图片高度按 25:14 的比例计算
            holder.giftImage.getLayoutParams().height=(screenWidth-DensityUtil.dip2px(getActivity(), 20))/2*14/25;
            // A value of 1 selects state_1 as the background; any other value, including 0,
            // selects state_2.
            if(gift.getIsExchange()==1){
                holder.exchangeStatusBackground.setBackgroundResource(R.drawable.score_mall_exchange_state_1);
            } else {
                holder.exchangeStatusBackground.setBackgroundResource(R.drawable.score_mall_exchange_state_2);
            }
            // The listener is replaced on every bind so a recycled row opens the gift now shown in
            // it, passing the id as a string, its type and 0.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScoreMallDetailActivity.start(getActivity(),gift.getId()+"", gift.getType(), 0);
                }
            });
            return convertView;
        }
    }
}
