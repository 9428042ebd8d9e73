/*
 * Shows a paged list of like notifications fetched from the server in a pull-to-refresh list.
 * onCreateView inflates the layout once and keeps rootView for later recreations, initViews wires
 * up the list and its pull listener, and onViewCreated starts loadData. loadData posts currentPage
 * to the server and merges the parsed entries into zanInfos, which the adapter reads directly to
 * build each row. The canLoad flag is cleared when a request starts and set again in both
 * callbacks, so the pull listener starts no new request while one is running.
 */
package com.dordatec.mellera.v3.ui.activities;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.activities.ZanInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ColorUtils;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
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

public class MsgZanFragment extends BaseFragment {

    private XListView listView;
    private View errorLayout2;
    private CommonAdapter adapter;
    /**
     * Next page to request. It starts at 1 and grows only after a non-empty page arrives; refresh
     * puts it back to 1.
     */
    private int currentPage = 1;
    /**
     * Backing list shared with CommonAdapter, which reads it directly. Every change must be
     * followed by notifyDataSetChanged.
     */
    private List<ZanInfo> zanInfos = new ArrayList<ZanInfo>();
    private DisplayImageOptions imageOptions;
    /**
     * False while a request is running; the pull callbacks skip loadData then.
     */
    private boolean canLoad = true;

    private void initViews() {
        // The same options are used for both the avatar and the product picture.
        imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.default_big_image, 0, ImageScaleType.EXACTLY);
        errorLayout2 = rootView.findViewById(R.id.page_error_layout);
        listView = (XListView) rootView.findViewById(R.id.listview);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // empty spacer above the first item
        TextView topView = new TextView(getActivity());
        topView.setHeight(DensityUtil.dip2px(getActivity(), 7.0F));
        listView.addHeaderView(topView);
        adapter = new CommonAdapter();
        listView.setAdapter(adapter);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh also turns load-more back on, since an empty page turns it off. The page
                // is reset even when a request is already running, so that request's response is
                // then handled as page 1.
                currentPage = 1;
                listView.setPullLoadEnable(true);
                if (canLoad) {
                    loadData();
                }
            }

            @Override
            public void onLoadMore() {
                if (canLoad) {
                    loadData();
                }
            }
        });
    }

    /**
     * Builds one ZanInfo per array element, keeping their order. An empty array gives an empty
     * list, which loadData treats as the end of the data.
     */
    private List<ZanInfo> parseZanInfos(String responseObj) {
        JSONArray jsonArray = Tools.getResultArray(responseObj);
        List<ZanInfo> result = new ArrayList<ZanInfo>();
        for (int i = 0; i < jsonArray.length(); i++) {
            result.add(new ZanInfo().parseFromJson(jsonArray.optJSONObject(i)));
        }
        return result;
    }

    /**
     * Holds the row's child views, so findViewById runs once per inflated row rather than on every
     * bind.
     */
    static class ViewHolder {
        CircleImageView headerImage;
        TextView nickname;
        TextView intro;
        TextView joinTime;
        View photoLayout;
        ImageView picture;
        ImageView videoFlag;
        View productDetailLayout;

    }

    class CommonAdapter extends BaseAdapter {
        LayoutInflater inflater;

        public CommonAdapter() {
            inflater = getActivity().getLayoutInflater();
        }

        @Override
        public int getCount() {
            // Counts only the entries; the spacer header added in initViews is handled by the list
            // itself.
            return zanInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return zanInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A row is inflated only when the list offers none to recycle. Otherwise the holder
            // stored in the recycled row's tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.mellera_activity_msg_zan_listview_item, null);
                holder.headerImage = (CircleImageView) convertView.findViewById(R.id.header_img);
                holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
                holder.intro = (TextView) convertView.findViewById(R.id.intro);
                holder.joinTime = (TextView) convertView.findViewById(R.id.join_time);
                holder.photoLayout = convertView.findViewById(R.id.photo_layout);
                holder.picture = (ImageView) convertView.findViewById(R.id.picture);
                holder.videoFlag = (ImageView) convertView.findViewById(R.id.video_flag);
                holder.productDetailLayout = convertView.findViewById(R.id.product_detail_layout);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ZanInfo zanInfo = zanInfos.get(position);
            holder.nickname.setText(zanInfo.getReplyNickName());
            holder.joinTime.setText(zanInfo.getOperationTime());
            // The avatar border colour follows the liker's level.
            holder.headerImage.setBorderColor(ColorUtils.getColorForLevel(zanInfo.getLevel()));
            // The entry's description is the text. When it is empty, a fixed label is used
            // instead: activityType 0 gets the picture label and any other value gets the video
            // label.
            String comment = zanInfo.getProductDesc();
            if (TextUtils.isEmpty(comment)) {
                if (zanInfo.getActivityType() == 0) {
                    comment = "发表图片";
                } else {
                    comment = "发表视频";
                }
            }
            // The shown text is the product owner's nickname, a full-width colon and then the
            // comment. It is passed through FaceConversionUtil with Constants.gridItemHeightC to
            // get the spannable that is set on the view.
            SpannableString spannableString = FaceConversionUtil.getInstance().convertText(getActivity(), zanInfo.getProductNickName() + "：" + comment, Constants.gridItemHeightC);
            holder.intro.setText(spannableString);
            ImageLoader
                    .getInstance()
                    .displayImage(
                            AppCommonUtil.getImageUrl(getActivity(), zanInfo.getReplyLogoUrl()),
                            holder.headerImage, imageOptions);

            // The picture block shows only when there is a product URL. Recycled rows may carry
            // the state of an earlier entry, so visibility is set in both branches. For example,
            // activityType 0 hides the video flag and any other value shows it.
            if (!TextUtils.isEmpty(zanInfo.getProductUrl())) {
                holder.photoLayout.setVisibility(View.VISIBLE);
                if (zanInfo.getActivityType() == 0) {
                    holder.videoFlag.setVisibility(View.GONE);
                } else {
                    holder.videoFlag.setVisibility(View.VISIBLE);
                }
                ImageLoader
                        .getInstance()
                        .displayImage(
                                AppCommonUtil.getImageUrl(getActivity(),
                                        zanInfo.getProductUrl()), holder.picture,
                                imageOptions);
            } else {
                holder.photoLayout.setVisibility(View.GONE);
            }
            // Set on every bind, so a recycled row never keeps a different colour.
            holder.intro.setTextColor(getResources().getColor(R.color.gray_normal));
            // The product area and the intro text both open the product detail for this entry's
            // productId, with false as the flag.
            holder.productDetailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductDetailActivity.start(getActivity(), zanInfo.getProductId(), false);
                }
            });
            holder.intro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductDetailActivity.start(getActivity(), zanInfo.getProductId(), false);
                }
            });
            // clicks on the rest of the row are consumed without action
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }
    }

    /**
     * Marks a request as running and hides the error view before sending. The current page number
     * is posted as the only parameter.
     */
    public void loadData() {
        canLoad = false;
        errorLayout2.setVisibility(View.GONE);
        String requestURL = UrlUtil.buildUrl("app/action/myPraiseList");
        HttpUtils http = new HttpUtils();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("currentPage", currentPage);
        // A cache size of 0 makes every pull fetch fresh data.
        http.configHttpCacheSize(0);
        http.send(HttpRequest.HttpMethod.POST, requestURL,
                AppRequestManager.buildParams(map), new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Both callbacks do the same cleanup: hide the progress, stop the list's
                        // loading indicator and set canLoad back. If the list is still empty, they
                        // show the error layout.
                        setCommonProgressVisible(View.GONE);
                        ListViewUtils.stopLoading(listView);
                        Toast.showMessage(getActivity(), "获取数据失败");
                        canLoad = true;
                        if (zanInfos.size() == 0) {
                            errorLayout2.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        setCommonProgressVisible(View.GONE);
                        ListViewUtils.stopLoading(listView);
                        DebugLog.logInfo("json", "示例活动返回" + responseInfo.result);
                        if (Tools.isResultOk(responseInfo.result)) {
                            List<ZanInfo> zanInfos2 = parseZanInfos(responseInfo.result);
                            // On page 1 the list is cleared before new items are added, so a
                            // refresh replaces the entries rather than adding to them.
                            if (currentPage == 1) {
                                zanInfos.clear();
                            }
                            // Example: page 1 returns 10 entries, so currentPage becomes 2 and the
                            // list holds 10. If page 2 returns none, load-more is turned off and
                            // the no-more-data toast shows. An empty first page gets no toast;
                            // only the error layout shows.
                            if (zanInfos2.size() > 0) {
                                currentPage++;
                                zanInfos.addAll(zanInfos2);
                            } else {
                                listView.setPullLoadEnable(false);
                                if (currentPage > 1)
                                    Toast.showResource(getActivity(), R.string.no_more_data);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // When the server marks the result as not OK, the list is left as it
                            // was and the server's failure text is shown.
                            Toast.showMessage(getActivity(), Tools.getFailInfo(responseInfo.result));
                        }
                        canLoad = true;
                        if (zanInfos.size() == 0) {
                            errorLayout2.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view that is kept must be detached from its old parent before it is returned again,
        // because a view can have only one parent. On this path initViews does not run again, so
        // the list, adapter and entries stay as they were.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            super.onCreateView(inflater, container, savedInstanceState);
            rootView = inflater.inflate(R.layout.mellera_activity_msg_zan_fragment,
                    null);
            // The progress stays visible until the first request calls back.
            setCommonProgressVisible(View.VISIBLE);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, including when the kept rootView is reused. currentPage is
        // not reset there, so after earlier pages have loaded this asks for the next page and
        // appends it. Unlike the pull callbacks, it does not check canLoad first.
        loadData();
    }
}
