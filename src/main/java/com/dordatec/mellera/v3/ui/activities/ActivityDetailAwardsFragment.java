/*
 * Shows a paged list of an activity's products inside a scrollable container and keeps each row's
 * like, collect and comment state in step with events from elsewhere in the app. The first time
 * its view is built, onCreateView inflates the layout, reads the activity from the arguments, sets
 * up the list and requests page 1. Each later page is requested when the list asks to load more,
 * and the parsed rows are appended to products, which CommonAdapter renders. Like and collect taps
 * go through AppRequestManager, update the tapped ProductInfo and post a MessageEvent on the
 * default EventBus. onMessageEvent applies such events, from here or elsewhere, to the matching
 * product, and an optional outside callback is told the result of each page request after this
 * fragment has handled it.
 */
package com.dordatec.mellera.v3.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.activities.Activities;
import com.dordatec.mellera.v3.bean.activities.CommentInfo;
import com.dordatec.mellera.v3.bean.activities.ProductInfo;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ColorUtils;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.ShareUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.activities.busevent.MessageEvent;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.user.myspace.VideoPlayActivity;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.dordatec.mellera.v3.ui.view.MTextView;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.dordatec.mellera.v3.ui.view.scrollablelayout.ScrollAbleFragment;
import com.dordatec.mellera.v3.ui.view.scrollablelayout.ScrollableHelper;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityDetailAwardsFragment extends ScrollAbleFragment
        implements ScrollableHelper.ScrollableContainer {

    /**
     * Rows shown by the adapter, in the order the server returns them. Page 1 replaces the
     * contents and later pages are appended. Positions stored in view tags index into this list.
     */
    private List<ProductInfo> products = new ArrayList<ProductInfo>();
    private XListView listView;
    private RequestCallBack<String> callBack;
    private CommonAdapter adapter;
    /**
     * Checked by onLoadMore before it starts a request; loadProducts sets it back to true when a
     * request ends, whether it failed or succeeded.
     */
    private boolean canLoadMore = true;
    private DisplayImageOptions imageOptions;
    /**
     * Supplies the activity id for page requests and the remaining time checked before a like.
     * onCreateView replaces it with the "activity" argument the first time the view is built.
     */
    private Activities activities;
    /**
     * Next page to request, starting at 1. It goes up by one after each non-empty page, and
     * parseProducts reads it to tag rows. Setting it back to 1 makes the next load clear the list
     * and turn load-more back on.
     */
    public int page = 1;
    /**
     * Built once and kept across view recreation, so the list and the rows already loaded survive;
     * see onCreateView.
     */
    private View rootView;

    /**
     * Turns a response body into ProductInfo rows through Tools.getResultArray and stamps each row
     * with the page being loaded as its sort order. It is called before page goes up, so every row
     * from the first load gets 1 and every row from the next load gets 2.
     */
    private List<ProductInfo> parseProducts(String json) {
        List<ProductInfo> infos = new ArrayList<>();

        JSONArray jsonArray = Tools.getResultArray(json);

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = jsonArray.optJSONObject(i);

            ProductInfo productInfo = new ProductInfo().parseFromJson(jsonObject);
            productInfo.setSortOrder(page);

            infos.add(productInfo);
        }
        return infos;
    }

    /**
     * Caches a row's child views so that recycled rows skip the findViewById lookups. The adapter
     * stores it as the row view's tag.
     */
    class ViewHolder {
        MTextView intro;
        CircleImageView header_img;
        TextView nickname;
        TextView join_time;
        ImageView photo;
        TextView awards;
        TextView intro_text;
        TextView zan_num;
        TextView store;
        TextView share;
        TextView watch_only_this_user;
        View watch_only_this_user_layout;
        ImageView video_logo;
        View photo_layout;
        ImageView triangle;
        TextView floor_num;
        ImageView img_count;
        LinearLayout comment_layout;
        TextView total_comment;
        TextView comment;
        TextView more;
    }

    /**
     * Sends a like for the row whose position the tapped view carries as its tag. Nothing is sent
     * if the activity's time has run out or the product is already liked. The product goes into
     * likeCallBack's user tag before those checks, because the single shared callback has no other
     * way to know which product a response belongs to. The tag therefore holds the last product
     * tapped.
     */
    private void likeProduct(View view) {
        final int pos = (int) view.getTag();
        final ProductInfo info = products.get(pos);

        likeCallBack.setUserTag(info);

        // A leftTime of zero or less means the activity is over, so no request is sent.
        if (activities.getLeftTime() <= 0) {
            Toast.showMessage(getActivity(), "活动已结束");
            return;
        }

        // A praise flag of 0 marks an existing like. getView draws the red icon for it and the
        // grey icon for 1.
        if (info.getPraiseFlag() == 0) {
            Toast.showMessage(getActivity(), "您已经点过赞了");
            return;
        }

        // The response goes to likeCallBack, which reads the product back from its user tag.
        AppRequestManager.getInstance(getActivity())
                .savePraiseOrCollection(0, info, likeCallBack);
    }

    /**
     * Shared handler for every like request. On an OK result it raises the stored product's count
     * by one, marks it as liked, refreshes the list and broadcasts the change to other
     * subscribers.
     */
    private RequestCallBack<String> likeCallBack = new RequestCallBack<String>() {

        @Override
        public void onFailure(HttpException error, String msg) {
            Toast.showMessage(getActivity(), "点赞失败");
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            DebugLog.logInfo("json", "responseInfo.result = " + responseInfo.result);

            ProductInfo info = (ProductInfo) likeCallBack.getUserTag();

            try {
                // A failure inside the result check is caught and only printed; the list is still
                // refreshed below.
                if (Tools.isResultOk(responseInfo.result)) {

                    info.setPraiseCount(info.getPraiseCount() + 1);
                    info.setPraiseFlag(0);

                    adapter.notifyDataSetChanged();

                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.productId = info.getProductId();
                    // onMessageEvent reads praised as "this product was liked": it adds one to
                    // the count and sets the praise flag to 0. Every registered subscriber acts on
                    // it, this fragment included.
                    messageEvent.praised = true;

                    EventBus.getDefault().post(messageEvent);
                } else {
                    Toast.showMessage(getActivity(), Tools.getFailInfo(responseInfo.result));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            adapter.notifyDataSetChanged();
        }
    };


    /**
     * Collects the tapped row's product. The row's option panel is closed first by setting
     * viewType to GONE, so the panel closes even when the product is already collected (collection
     * flag 0) and no request goes out.
     */
    private void collectProduct(View view) {
        final int pos = (int) view.getTag();
        final ProductInfo info = products.get(pos);

        info.viewType = View.GONE;
        adapter.notifyDataSetChanged();

        if (info.getCollectionFlag() == 0) {
            Toast.showMessage(getActivity(), "您已经收藏过了");
            return;
        }


        AppRequestManager.getInstance(getActivity()).addCollectContent(
                info.getProductId(), 5, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Toast.showMessage(getActivity(), "收藏失败");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            if (Tools.isResultOk(responseInfo.result)) {
                                Toast.showMessage(getActivity(), "已收藏到个人中心-我的空间");

                                // A collection flag of 0 turns the store icon red on the next bind
                                // and blocks a second collect.
                                info.setCollectionFlag(0);
                                adapter.notifyDataSetChanged();

                                MessageEvent messageEvent = new MessageEvent();
                                messageEvent.productId = info.getProductId();
                                // onMessageEvent reads collected as "this product was collected" and
                                // sets the collection flag to 0.
                                messageEvent.collected = true;

                                EventBus.getDefault().post(messageEvent);
                            } else {
                                Toast.showMessage(getActivity(), Tools.getFailInfo(responseInfo.result));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.showMessage(getActivity(), "收藏失败");
                        }
                    }
                });
    }

    /**
     * Renders products into list rows and reuses recycled views through ViewHolder. Listeners that
     * need only a position are attached once, when a row is created, and read the position from
     * the tapped view's tag, which every bind resets. Listeners that need the product itself are
     * attached anew on every bind and capture it.
     */
    class CommonAdapter extends BaseAdapter {
        LayoutInflater inflater = getActivity().getLayoutInflater();

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // New row: inflate it, look up its child views once and attach the position-based
            // listeners.
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent, so the inflater does not apply the layout params of
                // the item layout's root.
                convertView = inflater.inflate(R.layout.mellera_activity_detail_product_listview_item,
                        null);
                holder.watch_only_this_user_layout = convertView.findViewById(R.id.watch_only_this_user_layout);
                holder.watch_only_this_user = (TextView) convertView
                        .findViewById(R.id.watch_only_this_user);
                holder.more = (TextView) convertView.findViewById(R.id.more);
                holder.header_img = (CircleImageView) convertView.findViewById(R.id.header_img);
                holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
                holder.join_time = (TextView) convertView.findViewById(R.id.join_time);
                holder.intro_text = (TextView) convertView.findViewById(R.id.intro);
                holder.photo = (ImageView) convertView.findViewById(R.id.photo);
                holder.awards = (TextView) convertView.findViewById(R.id.awards);
                holder.zan_num = (TextView) convertView.findViewById(R.id.zan_num);
                holder.floor_num = (TextView) convertView.findViewById(R.id.floor_num);
                holder.store = (TextView) convertView.findViewById(R.id.store);
                holder.share = (TextView) convertView.findViewById(R.id.share);
                holder.intro = (MTextView) convertView.findViewById(R.id.intro);
                holder.video_logo = (ImageView) convertView.findViewById(R.id.video_logo);
                holder.photo_layout = convertView.findViewById(R.id.photo_layout);
                holder.triangle = (ImageView) convertView.findViewById(R.id.triangle);
                holder.comment_layout = (LinearLayout) convertView
                        .findViewById(R.id.comment_layout);
                holder.total_comment = (TextView) convertView.findViewById(R.id.total_comment);
                holder.comment = (TextView) convertView.findViewById(R.id.comment);
                holder.img_count = (ImageView) convertView.findViewById(R.id.img_count);
                // The like, share, collect and photo listeners are set only here, so they must
                // find the row through v.getTag(); those tags are refreshed at the end of each
                // bind.
                holder.zan_num.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        likeProduct(v);
                    }
                });

                holder.share.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int pos = (int) v.getTag();
                        ProductInfo info = products.get(pos);

                        // Closes the row's option panel before the share flow opens.
                        info.viewType = v.GONE;
                        adapter.notifyDataSetChanged();
                        ShareUtils.shareProduct(getActivity(),
                                info, 0);

                    }
                });

                holder.store.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        collectProduct(v);
                    }
                });
                holder.photo.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int pos = (int) v.getTag();

                        ProductInfo info = products.get(pos);

                        // Activity type 1 opens VideoPlayActivity with the video URL and the cover
                        // image URL, both resolved by AppCommonUtil.getImageUrl. Any other type
                        // opens BrowseBigPictureActivity with all image URLs and the description.
                        if (info.getActivityType() == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("videoUrl", AppCommonUtil.getImageUrl(getActivity(), info
                                    .getVideoUrl()));
                            intent.putExtra("videoLogoUrl", AppCommonUtil.getImageUrl(getActivity(),
                                    info.getProductImageUrl()));
                            intent.setClass(getActivity(), VideoPlayActivity.class);
                            startActivity(intent);
                        } else {
                            BrowseBigPictureActivity.startWithUrls(getActivity(),
                                    info.getProductNewUrls(),
                                    info.getProductDescription()
                            );
                        }
                    }
                });
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Bind: from here on the row is filled from the product at this position.
            final ProductInfo product = products.get(position);
            holder.nickname.setText(product.getProductNickName());

            holder.floor_num.setText(product.getFloorNumText());
            // The avatar border colour follows the user's level through ColorUtils.
            holder.header_img.setBorderColor(ColorUtils.getColorForLevel(product.getLevel()));

            // The photo and the avatar both load with the shared imageOptions, so initViews must
            // have run before the first bind.
            ImageLoader.getInstance().displayImage(
                    AppCommonUtil.getImageUrl(getActivity(), product
                            .getProductImageUrl()), holder.photo, imageOptions);

            // Type 0 hides the video marker; any other type shows it.
            if (product.getActivityType() == 0) {
                holder.video_logo.setVisibility(View.GONE);
            } else {
                holder.video_logo.setVisibility(View.VISIBLE);
            }

            // An empty product image URL hides the whole photo area.
            if (TextUtils.isEmpty(product.getProductImageUrl())) {
                holder.photo_layout.setVisibility(View.GONE);
            } else {
                holder.photo_layout.setVisibility(View.VISIBLE);
            }

            ImageLoader.getInstance().displayImage(
                    AppCommonUtil.getImageUrl(getActivity(), product
                            .getLogoUrl()), holder.header_img, imageOptions);

            holder.join_time.setText(product.getUploadDateText());

            if (product.getPraiseFlag() == 1) {
                holder.zan_num.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(
                                R.drawable.zan_grey), null, null, null);
            } else {
                holder.zan_num.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.zan_red), null, null,
                        null);
            }
            // Image-count badge: two URLs show the two-circle badge, three show the three-circle
            // badge, and any other length hides it.
            if (product.getProductNewUrls() != null) {
                if (product.getProductNewUrls().length == 2) {
                    holder.img_count.setVisibility(View.VISIBLE);
                    holder.img_count.setBackgroundResource(R.drawable.mellera_activity_two_circle);
                } else if (product.getProductNewUrls().length == 3) {
                    holder.img_count.setVisibility(View.VISIBLE);
                    holder.img_count.setBackgroundResource(R.drawable.mellera_activity_three_circle);

                } else {
                    holder.img_count.setVisibility(View.GONE);
                }
            }

            // Old comment rows are removed first because a recycled row may still hold the
            // previous product's comments. Each comment then gets its own inflated row: the reply
            // prefix from buildReplyHtml, followed by the comment text converted by
            // FaceConversionUtil at Constants.gridItemHeightC.
            holder.comment_layout.removeAllViews();
            int supportCount = product.getComments().size();
            // The triangle marker shows only when there is at least one comment.
            if (product.getComments().size() > 0) {
                holder.triangle.setVisibility(View.VISIBLE);
                for (int i = 0; i < supportCount; i++) {
                    View view = getActivity().getLayoutInflater().inflate(
                            R.layout.mellera_activity_detail_product_comment_item,
                            null);
                    TextView content = (TextView) view
                            .findViewById(R.id.comment);
                    CommentInfo commentInfo = product.getComments().get(i);
                    SpannableString spannableString = FaceConversionUtil
                            .getInstance().convertText(getActivity(),
                                    commentInfo.getContent(), Constants.gridItemHeightC);
                    content.append(Html.fromHtml(commentInfo
                            .buildReplyHtml()));
                    content.append(spannableString);
                    holder.comment_layout.addView(view);
                }
            } else {
                holder.triangle.setVisibility(View.GONE);
            }
            // With no replies a fixed zero-count text is shown; otherwise the product builds the
            // count text.
            if (product.getReplyCount() > 0) {
                holder.total_comment.setText(product.buildCommentCountText(getActivity()));
            } else {
                holder.total_comment.setText("共0条评论");
            }


            // A collection flag of 1 draws the grey store icon; any other value draws the red one.
            if (product.getCollectionFlag() == 1) {
                holder.store.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(
                                R.drawable.stroe_grey), null, null, null);
            } else {
                holder.store.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.store_red), null, null,
                        null);
            }

            // Award 1 shows the award name on the awards badge. Otherwise the text and the
            // background are both cleared, so a recycled row loses any badge it had.
            if (product.getAward() == 1) {
                holder.awards.setText(product.getAwardName());
                holder.awards.setBackgroundResource(R.drawable.mellera_activity_awards);
            } else {
                holder.awards.setText(null);
                holder.awards.setBackgroundDrawable(null);
            }

            // makePublic 1 hides the share button; any other value shows it.
            if (product.getMakePublic() == 1) {
                holder.share.setVisibility(View.GONE);

            } else {
                holder.share.setVisibility(View.VISIBLE);
            }
            holder.zan_num.setText(product.getPraiseCountText());

            // An empty description hides the intro. Otherwise the description is converted by
            // FaceConversionUtil and shown in grey.
            if (TextUtils.isEmpty(product.getProductDescription())) {
                holder.intro.setVisibility(ViewGroup.GONE);
            } else {
                holder.intro.setVisibility(ViewGroup.VISIBLE);
                SpannableString intro_span = FaceConversionUtil.getInstance().convertText(
                        getActivity(),
                        product.getProductDescription(),
                        Constants.gridItemHeightC);

                holder.intro.setMText(intro_span);
                holder.intro
                        .setTextColor(getResources().getColor(R.color.gray_normal));
            }

            // The more button toggles this product's option panel. viewType lives on the
            // ProductInfo rather than the view, so the open or closed state stays with the product
            // when rows are recycled. VISIBLE becomes GONE, and GONE or any other stored value
            // becomes VISIBLE.
            holder.more.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    product.viewType = product.viewType == View.VISIBLE ? View.GONE : View.VISIBLE;
                    adapter.notifyDataSetChanged();
                }
            });

            // viewType is passed straight to setVisibility, so it has to hold one of the View
            // visibility constants.
            holder.watch_only_this_user_layout.setVisibility(product.viewType);
            // Opens MyProductActivity with this product's activity id, user id and user type, then
            // closes the panel.
            holder.watch_only_this_user.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MyProductActivity.class);
                    intent.putExtra("activityId", product.getActivityId());
                    intent.putExtra("userId", product.getUserId());
                    intent.putExtra("userType", product.getUserType());
                    startActivity(intent);

                    product.viewType = View.GONE;
                    adapter.notifyDataSetChanged();
                }
            });

            // The panel's button is hidden when the product's user id matches the current user's
            // user id turned into a string.
            if ((UserInfo.getCurrentUser().getUserId() + "").equals(product
                    .getUserId())) {
                holder.watch_only_this_user.setVisibility(View.GONE);
            } else {
                holder.watch_only_this_user.setVisibility(View.VISIBLE);
            }


            // The comment button and the row itself both open ProductDetailActivity for this
            // product; the flag passed is true only from the comment button.
            holder.comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductDetailActivity.start(
                            getActivity(), product.getProductId(), true);
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ProductDetailActivity.start(
                            getActivity(), product.getProductId(), false);
                }
            });
            // Positions are stored last so the listeners attached once above resolve to this
            // bind's product. These are adapter positions, so the list's header view does not
            // shift them.
            holder.zan_num.setTag(position);
            holder.store.setTag(position);
            holder.photo.setTag(position);
            holder.share.setTag(position);
            return convertView;
        }
    }

    /**
     * Must run after rootView is inflated and before loadProducts, which uses listView and
     * adapter. Pull-to-refresh is off and load-more is on, so the list only grows at the bottom.
     */
    private void initViews() {
        imageOptions = ImageLoderConfigUtils
                .createScaledDisplayOptions(R.drawable.default_big_image,
                                            0, ImageScaleType.EXACTLY);

        listView = (XListView) rootView.findViewById(R.id.listview);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);

        // An empty TextView 7 dp tall, converted to pixels by DensityUtil.dip2px, is added as a
        // spacer above the first row.
        TextView top = new TextView(getActivity());
        top.setHeight(DensityUtil.dip2px(getActivity(), 7));

        listView.addHeaderView(top);

        adapter = new CommonAdapter();
        listView.setAdapter(adapter);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // No request is started while canLoadMore is false.
                if (canLoadMore) {
                    loadProducts();
                }
            }
        });
    }

    /**
     * Returned to ScrollableHelper as the view that scrolls in this container.
     */
    @Override
    public View getScrollableView() {
        return listView;
    }

    public void setActivities(Activities activities) {
        this.activities = activities;
    }

    /**
     * Optional outside listener. loadProducts passes each page's failure or success on to it after
     * its own handling; with null nothing is passed on.
     */
    public void setCallBack(RequestCallBack<String> callBack) {
        this.callBack = callBack;
    }

    /**
     * Requests the current page for this activity by POST with sortFlag 2 and merges the result
     * into products. It needs listView, adapter and activities set, so it runs after initViews.
     * Example: a first call sends page 1, clears the list and, if 10 rows come back, shows them
     * and sets page to 2. A later empty page turns load-more off and leaves page unchanged.
     */
    public void loadProducts() {
        // Page 1 is a fresh start, so load-more is turned back on in case an earlier empty page
        // turned it off.
        if (page == 1) {
            listView.setPullLoadEnable(true);
        }
        String url = UrlUtil.buildUrl("app/action/getProductList");

        HttpUtils httpUtils = new HttpUtils();

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sortFlag", 2);

        params.put("page", page);
        params.put("activityId", activities.getActivityId());

        // A cache size of 0 keeps this HttpUtils instance from answering from its HTTP cache, so
        // each page is fetched again.
        httpUtils.configHttpCacheSize(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, AppRequestManager.buildParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ListViewUtils.stopLoading(listView);
                        Toast.showMessage(getActivity(), "获取数据失败");

                        if (callBack != null) {
                            callBack.onFailure(error, msg);
                        }
                        canLoadMore = true;
                        // If nothing has been loaded yet, the empty view is shown for the list.
                        if (products.size() == 0) {
                            ListViewUtils.showEmptyView(getActivity(), listView, null, null);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        ListViewUtils.stopLoading(listView);
                        DebugLog.logInfo("json", "朵儿活动返回" + responseInfo.result);

                        if (Tools.isResultOk(responseInfo.result)) {
                            List<ProductInfo> productInfos = parseProducts(responseInfo.result);

                            // The list is cleared only after an OK response, so a failed page-1
                            // reload keeps the old rows on screen.
                            if (page == 1) {
                                products.clear();
                            }
                            Log.i("pageIndex", "onSuccess =" + page);

                            // An empty page ends paging: load-more is turned off and page is not
                            // raised.
                            if (productInfos.size() == 0) {
                                listView.setPullLoadEnable(false);

                                Toast.showMessage(getActivity(), "数据加载完成");
                            } else {
                                page++;

                                products.addAll(productInfos);
                            }

                            // Shows the empty view when the activity has no products at all after
                            // this response.
                            if (products.size() == 0) {
                                ListViewUtils.showEmptyView(getActivity(), listView, null, null);
                            }

                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.showMessage(getActivity(), Tools.getFailInfo(responseInfo.result));
                        }
                        // Set on both OK and not-OK results so that the next load-more can run.
                        canLoadMore = true;

                        // The outside listener hears of the response only after the list has been
                        // updated.
                        if (callBack != null) {
                            callBack.onSuccess(responseInfo);
                        }
                    }

                });
    }

    public RequestCallBack<String> getCallBack() {
        return callBack;
    }

    public Activities getActivities() {
        return activities;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate and unregistered in onDestroy, so events arrive for the whole
        // life of the fragment, including before the view exists; onMessageEvent checks for a null
        // adapter.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On a later onCreateView the kept rootView is detached from its old parent, since a view
        // can have only one parent, and returned without reloading or rebuilding the list.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            super.onCreateView(inflater, container, savedInstanceState);
            rootView = inflater.inflate(R.layout.mellera_activity_detail_recommend_fragment, null);
            // The activity must be in the arguments as a Serializable under "activity", and
            // getArguments() must not return null here.
            activities = (Activities) getArguments().getSerializable("activity");
            initViews();
            loadProducts();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Applies a product change to the first product with the same id. A collect sets the
     * collection flag to 0, and a comment is appended and the reply count raised by one. Several
     * changes in one event are applied together. Products with an empty id never match, and if no
     * product matches, nothing changes.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        for (int i = 0, size = products.size(); i < size; i++) {
            ProductInfo productInfo = products.get(i);

            if (TextUtils.isEmpty(productInfo.getProductId())) {
                continue;
            }

            if (!productInfo.getProductId().equals(event.productId)) {
                continue;
            }

            if (event.praised) {

                productInfo.setPraiseCount(productInfo.getPraiseCount() + 1);
                productInfo.setPraiseFlag(0);

            }
            if (event.collected) {
                productInfo.setCollectionFlag(0);
            }
            if (event.commentInfo != null) {
                productInfo.addComment(event.commentInfo);
                productInfo.setReplyCount(productInfo.getReplyCount() + 1);
            }

            // adapter is null until initViews runs, while events can arrive from onCreate onwards.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Only the first matching product is updated.
            break;
        }
    }
}
