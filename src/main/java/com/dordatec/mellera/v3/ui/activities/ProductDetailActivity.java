/*
 * Shows one product's detail screen: it fetches the product by the "productId" extra, then pages
 * its comments into an XListView whose header shows the author, counts, description and photos,
 * with a comment input and emoji panel below. loadProductDetail must succeed first, because its
 * callback sets product and only then calls loadComments and bindHeader, which both depend on it.
 * The fields page, canLoadMore, comments, replyTarget and canSend are shared between the list
 * listeners, the adapter and the request callbacks, and they decide which page is requested next
 * and whom a new comment replies to. Successful comment, collect and praise calls post a
 * MessageEvent on the default EventBus.
 */
package com.dordatec.mellera.v3.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.activities.CommentInfo;
import com.dordatec.mellera.v3.bean.activities.ProductInfo;
import com.dordatec.mellera.v3.bean.emoji.ChatEmoji;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ColorUtils;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DateUtils;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.DeviceUtils;
import com.dordatec.mellera.v3.tools.ImageUtils;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.NetworkUtils;
import com.dordatec.mellera.v3.tools.ShareUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.activities.busevent.MessageEvent;
import com.dordatec.mellera.v3.ui.emoji.callback.OnEmojiSelectedListener;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.emoji.view.FaceView;
import com.dordatec.mellera.v3.ui.user.myspace.VideoPlayActivity;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.dordatec.mellera.v3.ui.view.MTextView;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.dordatec.mellera.v3.ui.view.floatingview.Floating;
import com.dordatec.mellera.v3.ui.view.floatingview.FloatingBuilder;
import com.dordatec.mellera.v3.ui.view.floatingview.FloatingElement;
import com.dordatec.mellera.v3.ui.view.floatingview.effect.TranslateFloatingTransition;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 作品详情
 *
 */
public class ProductDetailActivity extends BaseActivity implements OnEmojiSelectedListener {

    /**
     * Pull-to-refresh list; the header view is added in initListView and the rows come from
     * comments through CommonAdapter.
     */
    private XListView listView;
    private CommonAdapter adapter;

    /**
     * Backing list for CommonAdapter. A successful page-1 response clears it, later pages append
     * to it, and it can hold placeholderComment at most once because every insertion first checks
     * contains.
     */
    private List<CommentInfo> comments = new ArrayList<CommentInfo>();

    /**
     * The comment being replied to. A fresh CommentInfo means a top-level comment on the product,
     * because sendComment only adds the reply fields that are set. It is replaced by a tapped
     * comment row, and reset after a successful send and when the header comment button is
     * clicked.
     */
    private CommentInfo replyTarget = new CommentInfo();

    private String productId;

    /**
     * Overwritten by each successful comment page and passed to parseComments to place the
     * end-of-activity row.
     */
    private String activityEndTime; //活动结束的时间

    /**
     * Next comment page to request. 1 means a refresh, whose response clears the list, and it only
     * advances when a page returns at least one entry.
     */
    private int page = 1;

    private View headerView;
    /**
     * Null until the detail request succeeds. sendComment, collectProduct and parseComments check
     * for null; praiseProduct is only reachable through the header, which is bound after this is
     * set.
     */
    private ProductInfo product;
    /**
     * Assigned in bindHeader and updated again by a successful send. A send can only get past its
     * product null check after the same callback that set product has also run bindHeader.
     */
    private ImageView triangleView;
    private TextView totalCommentView, totalPraiseView;

    /**
     * Shared by the header avatar, the header photos and the comment avatars.
     */
    private DisplayImageOptions displayOptions;
    private static final String COMMENT_HINT = "评论";


    /**
     * Taken from the "isShowSoft" extra; initCommentInput uses it to open the keyboard on entry.
     */
    private boolean showSoftInput = false;
    private LinearLayout photoLayout;
    /**
     * Guards against overlapping comment requests: loadComments clears it before sending and both
     * callbacks set it back, so pull-to-refresh and load-more are ignored while a page is loading.
     */
    private boolean canLoadMore = true;

    /**********
     * emoji
     ********/
    protected InputMethodManager inputMethodManager;
    private EditText commentEdit;
    private Button sendButton;
    private ImageView addCommentButton;
    protected LinearLayout emojiLayout;
    protected FaceView faceView;
    /**
     * Cleared while a saveReply request is in flight and restored in both of its callbacks, so
     * repeated taps on send don't post the comment twice.
     */
    private boolean canSend = true;

    /**
     * Holds only the ImageViews created for the multi-photo layout, so onBackPressed can release
     * them.
     */
    private List<ImageView> photoViews = new ArrayList<ImageView>();

    /**
     * Builds the intent that onCreate and initListView read back: "productId" selects the product
     * and "isShowSoft" decides whether the keyboard opens at once.
     */
    public static void start(Activity context, String productId, boolean isShowSoftInput) {
        Intent intent = new Intent();
        intent.putExtra("productId", productId);
        intent.putExtra("isShowSoft", isShowSoftInput);
        intent.setClass(context, ProductDetailActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById. initListView runs before
        // initCommentInput because it reads showSoftInput and creates inputMethodManager, which
        // initCommentInput uses in its last step.
        setContentView(R.layout.mellera_activity_product_detail_activity);
        initViews();
        showProgressLayout(View.VISIBLE);
        setTitleText("朵儿活动");


        initListView();
        initCommentInput();

        // Started last because its callback uses listView, adapter and headerView, which are
        // created by the two init calls above.
        loadProductDetail();

        ShareUtils.init(getCurrentActivity());
    }

    /** 活动结束提示条目 */
    private CommentInfo placeholderComment = new CommentInfo();
    /**
     * Besides building the list, this reads both intent extras and gets the input method service
     * that the keyboard helpers rely on.
     */
    private void initListView() {
        showSoftInput = getIntent().getBooleanExtra("isShowSoft", false);
        productId = getIntent().getStringExtra("productId");
        inputMethodManager = (InputMethodManager) getCurrentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        displayOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.default_big_image, 0, ImageScaleType.EXACTLY);

        listView = (XListView) findViewById(R.id.listview);
        // The header is inflated without a parent and added to the list before the adapter is set;
        // bindHeader fills it once the product arrives.
        headerView = getLayoutInflater().inflate(R.layout.mellera_activity_product_detail_header_layout, null);
        photoLayout = (LinearLayout) headerView.findViewById(R.id.photo_layout);

        listView.addHeaderView(headerView);
        adapter = new CommonAdapter();
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh resets page to 1 so that the next successful response clears the old
                // comments. It is skipped while a request is running.
                if (canLoadMore) {
                    page = 1;
                    loadComments();
                }
            }

            @Override
            public void onLoadMore() {
                // Requests the current value of page, which the last non-empty response already
                // advanced.
                if (canLoadMore) {
                    loadComments();
                }
            }
        });

    }


    /**
     * 输入框的相关
     */
    private void initCommentInput() {

        addCommentButton = (ImageView) findViewById(R.id.img_add_comment);
        commentEdit = (EditText) findViewById(R.id.edit_comment);
        sendButton = (Button) findViewById(R.id.btn_send_comment);
        emojiLayout = (LinearLayout) findViewById(R.id.emoji_ll);

        // 初始化按钮状态
        commentEdit.setHint(COMMENT_HINT);
        // The watcher is attached before setText(""), so it runs once with empty text and leaves
        // the send button unclickable and grey from the start.
        commentEdit.addTextChangedListener(commentWatcher);
        commentEdit.setText("");

        // The 500-character cap here matches the limits checked in onEmojiSelected and
        // commentWatcher.
        commentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        /* 输入框触屏监听-隐藏emoji */
        commentEdit.setOnTouchListener(editTouchListener);

        // 初始化表情列表
        faceView = new FaceView(getCurrentActivity(), emojiLayout);
        // Registers this activity, so panel taps arrive in onEmojiSelected and onEmojiDeleted.
        faceView.setOnEmojiSelectedListener(this);
        faceView.initViews();
        addCommentButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switches between the two input panels. When the emoji panel is hidden, it hides
                // the keyboard and shows the panel, and the icon changes to a keyboard. Otherwise
                // it toggles the keyboard back and hides the panel.
                if (emojiLayout.getVisibility() == View.GONE) {
                    addCommentButton.setImageResource(R.drawable.keyboard_01);
                    if (inputMethodManager.isActive()) { //如果软键盘开着，先隐藏它
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    emojiLayout.setVisibility(View.VISIBLE);
                } else {
                    addCommentButton.setImageResource(R.drawable.emoji_click_01);
                    /* 切换输入法面板，隐藏emoji面板 */
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    emojiLayout.setVisibility(View.GONE);
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replyTarget is read when the button is pressed, so a row tapped earlier decides
                // whom the comment replies to.
                if (canSend) {
                    sendComment(replyTarget);
                }
            }
        });

        setSoftInputVisible(commentEdit, showSoftInput); //按需显示软键盘
    }


    /**
     * Fills photoLayout from the product. With no new URLs it hides the layout. With exactly one,
     * it shows getProductImageUrl (not the array entry) with a video flag. With more, it shows
     * square thumbnails in a row, at most three.
     */
    private void showPhotos() {
        int imgCount = 0;
        // The count stays 0 when hasNoProductNewUrls reports none, which selects the hidden-layout
        // branch.
        if (!product.hasNoProductNewUrls()) {
            imgCount = product.getProductNewUrls().length;
        }
        if (imgCount == 0) {
            photoLayout.setVisibility(View.GONE);
        } else if (imgCount == 1) {
            photoLayout.setVisibility(View.VISIBLE);
            View imageView = getLayoutInflater().inflate(R.layout.mellera_activity_img_layout, null);
            final ImageView photoView = (ImageView) imageView.findViewById(R.id.photo);
            ImageView videoFlagView = (ImageView) imageView.findViewById(R.id.video_flag);
            // activityType 0 hides the play flag; any other value marks the item as a video.
            if (product.getActivityType() == 0) {
                videoFlagView.setVisibility(View.GONE);
            } else {
                videoFlagView.setVisibility(View.VISIBLE);
            }
            ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), product.getProductImageUrl()), photoView, displayOptions);
            photoLayout.addView(imageView);
            // The whole photo layout is the click target. Type 0 opens the single image in the
            // big-picture viewer, and any other type opens VideoPlayActivity with full URLs for
            // the video and its cover.
            photoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (product != null) {
                        if (product.getActivityType() == 0) {
                            BrowseBigPictureActivity.startWithUrl(getCurrentActivity(), product.getProductImageUrl(), product.getProductDescription());
                        } else {  //视频播放页面
                            Intent intent = new Intent();
                            intent.putExtra("videoUrl", AppCommonUtil.getImageUrl(getCurrentActivity(),product.getVideoUrl()));
                            intent.putExtra("videoLogoUrl", AppCommonUtil.getImageUrl(getCurrentActivity(),product.getProductImageUrl()));
                            intent.setClass(getCurrentActivity(), VideoPlayActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            });
        } else {
            photoLayout.setVisibility(View.VISIBLE);
            // Three equal squares fill the screen width minus 26dp. For example, on a 1080px-wide
            // screen where 26dp comes to 78px, width is 1002 and each square is 334px; the second
            // and third also get a 5dp left margin.
            int width = DeviceUtils.getScreenWidth(getCurrentActivity()) - DensityUtil.dip2px(getCurrentActivity(), 26);
            final int recWidth = width / 3;
            for (int i = 0; i < imgCount; i++) {
                // Only the first three thumbnails are built, yet a click passes the full URL
                // array, so the viewer can still page through every photo.
                if (i == 3) {
                    break;
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.width = recWidth;
                params.height = recWidth;
                if (i >= 1) {
                    params.leftMargin = DensityUtil.dip2px(getCurrentActivity(), 5);

                }
                final ImageView photoView = new ImageView(this);
                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                photoView.setLayoutParams(params);
                photoViews.add(photoView);
                ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), product.getProductNewUrls()[i]), photoView, displayOptions);
                photoLayout.addView(photoView);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag holds the index i. It is set just after the listener is
                        // attached, before any click can happen, and tells the viewer where to
                        // start.
                        int position = (Integer) photoView.getTag();
                        BrowseBigPictureActivity.startWithUrlsAt(getCurrentActivity(), position, product.getProductNewUrls(), product.getProductDescription());
                    }
                });
                photoView.setTag(i);

            }
        }
        // After 100 ms the list is invalidated so the header is redrawn with its new photo views;
        // the null check covers the case where listView is gone by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listView != null) {
                    listView.postInvalidate();
                }
            }
        }, 100);
    }

    /**
     * 获取作品详情
     */
    private void loadProductDetail() {
        // Without a product ID no request is made and the screen only shows a toast.
        if (TextUtils.isEmpty(productId)) {
            showToast("作品ID为空，请稍后再试");
            return;
        }
        String url = UrlUtil.buildUrl("app/action/getProductDetail");
        HttpUtils httpUtils = new HttpUtils();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("productId", productId);
        // The cache size is set to 0, as in the other requests in this class.
        httpUtils.configHttpCacheSize(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, AppRequestManager.buildParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        Toast.showMessage(getCurrentActivity(), "发送评论失败");
                        showProgressLayout(View.GONE);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        Log.i("ProductDetailActivity", info.result);
                        showProgressLayout(View.GONE);
                        if (Tools.isResultOk(info.result)) {
                            // product is assigned before loadComments because parseComments
                            // returns an empty list while product is null. bindHeader also reads
                            // this.product for the praise total.
                            product = new ProductInfo().parseFromJson(Tools.getResultObject(info.result));
                            loadComments();
                            bindHeader(headerView, product);
                        } else {
                            Toast.showMessage(getCurrentActivity(), Tools.getFailInfo(info.result));
                        }
                    }
                });
    }


    /**
     * Caches the views of a comment row in the convertView tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        com.dordatec.mellera.v3.ui.view.CircleImageView avatar;
        TextView nickname;
        TextView joinTime;
        TextView content;
    }

    /**
     * 发送回复
     */
    private void sendComment(final CommentInfo comment) {
        // Checks run in this order: network, empty text, missing product. canSend is only cleared
        // after all three pass, so an early return leaves sending enabled.
        if (!NetworkUtils.isNetworkAvailable(getCurrentActivity())) {
            showToast("当前网络不可用，请稍后再试");
            return;
        }
        String content = String.valueOf(commentEdit.getText());
        if (TextUtils.isEmpty(content)) {
            showToast("评论内容不能为空");
            return;
        }
        if (product == null) {
            showToast("参数错误，请稍后再试");
            return;
        }
        canSend = false;
        String url = UrlUtil.buildUrl("app/action/saveReply");
        HttpUtils httpUtils = new HttpUtils();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("productId", product.getProductId());
        // Each reply field is sent only when replyTarget has it; userType -1 counts as absent. A
        // fresh CommentInfo therefore posts a plain product comment with just productId and
        // content.
        if (!TextUtils.isEmpty(comment.getUserId())) {
            params.put("toUserId", comment.getUserId());
        }
        if (comment.getUserType() != -1) {
            params.put("toUserType", comment.getUserType());
        }
        if (!TextUtils.isEmpty(comment.getId())) {
            params.put("replyId", comment.getId());
        }
        params.put("content", String.valueOf(commentEdit.getText()));
        httpUtils.configHttpCacheSize(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, AppRequestManager.buildParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        Toast.showMessage(getCurrentActivity(), "发送评论失败");
                        canSend = true;
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        Log.i("ProductDetailActivity", info.result);
                        if (Tools.isResultOk(info.result)) {
                            Toast.showMessage(getCurrentActivity(), "发表评论成功");
                            // The event carries the current user's short display name and the
                            // posted text, and it is only posted while isOver is 0. The text is
                            // read here, before setText(null) below clears it, so this block must
                            // stay above the reset.
                            if (product != null && product.getIsOver() == 0) { //活动没结束
                                CommentInfo comment = new CommentInfo();
                                comment.setReplyNickName(UserInfo.getCurrentUser().getShortDisplayName());
                                comment.setContent(String.valueOf(commentEdit.getText()));
                                MessageEvent event = new MessageEvent();
                                event.productId = product.getProductId();
                                event.commentInfo = comment;
                                EventBus.getDefault().post(event);
                            }
                            commentEdit.setText(null);
                            commentEdit.setHint(COMMENT_HINT);
                            emojiLayout.setVisibility(View.GONE);
                            setSoftInputVisible(commentEdit, false);
                            // Resetting the target makes the next send a top-level comment again.
                            // Setting page to 1 and reloading makes the new comment appear in a
                            // fresh first page.
                            replyTarget = new CommentInfo();
                            page = 1;
                            loadComments();
                            // The header count is raised locally instead of fetching the product
                            // again, and the triangle is shown because the count is now at least
                            // 1.
                            if (product.getIsOver() == 0) { //活动没结束
                                product.setReplyCount(product.getReplyCount() + 1);
                                triangleView.setVisibility(View.VISIBLE);
                                totalCommentView.setText(product.buildCommentCountText(getCurrentActivity()));
                            }

                        } else {
                            Toast.showMessage(getCurrentActivity(), Tools.getFailInfo(info.result));
                        }
                        canSend = true;
                    }
                });
    }

    /**
     * The parameter product shadows the field. The praise total and the click listeners read the
     * field, so both refer to the same object when called from loadProductDetail.
     */
    private void bindHeader(View header, ProductInfo product) {
        if (product == null) {
            return;
        }
        CircleImageView headImg = (CircleImageView) header.findViewById(R.id.header_img);
        TextView nicknameView = (TextView) header.findViewById(R.id.nickname);
        TextView joinTime = (TextView) header.findViewById(R.id.join_time);
        ImageView awardView = (ImageView) header.findViewById(R.id.awards);
        TextView zanView = (TextView) header.findViewById(R.id.zan_num);
        TextView storeView = (TextView) header.findViewById(R.id.store);
        TextView shareView = (TextView) header.findViewById(R.id.share);
        TextView floorNumView = (TextView) header.findViewById(R.id.floor_num);
        totalCommentView = (TextView) header.findViewById(R.id.total_comment);
        totalPraiseView = (TextView) header.findViewById(R.id.total_zan_num);
        TextView commentView = (TextView) header.findViewById(R.id.comment);
        MTextView contentView = (MTextView) header.findViewById(R.id.intro);
        triangleView = (ImageView) header.findViewById(R.id.triangle);

        final View watchOnlyLayout = header.findViewById(R.id.watch_only_this_user_layout);
        TextView watchOnlyView = (TextView) header.findViewById(R.id.watch_only_this_user);
        TextView moreView = (TextView) header.findViewById(R.id.more);

        floorNumView.setText(product.getFloorNumText());
        nicknameView.setText(product.getProductNickName());
        joinTime.setText(product.getUploadDateText());
        headImg.setBorderColor(ColorUtils.getColorForLevel(product.getLevel()));
        ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), product.getLogoUrl()), headImg, displayOptions);
        // A praise flag of 1 gets the grey icon and any other value the red one. praiseProduct
        // treats 0 as already praised and sets 0 after a successful praise.
        if (product.getPraiseFlag() == 1) { //未点赞
            zanView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_grey), null, null, null);
        } else {
            zanView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_red), null, null, null);
        }
        zanView.setText(product.getPraiseCountText());
        zanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praiseProduct((TextView) v);
            }
        });
        if (product.getAward() == 1) {
            awardView.setVisibility(View.VISIBLE);
        } else {
            awardView.setVisibility(View.GONE);
        }
        // A positive reply count uses the product's formatted text and shows the triangle; zero or
        // less shows a fixed zero-count text and hides it.
        if (product.getReplyCount() > 0) {
            triangleView.setVisibility(View.VISIBLE);
            totalCommentView.setText(product.buildCommentCountText(getCurrentActivity()));
        } else {
            totalCommentView.setText("共0条评论");
            triangleView.setVisibility(View.GONE);
        }

        // The total line appears only above 99999 praises. For example, 100000 shows "100000个赞"
        // with the number in pink, while 99999 hides the line.
        if (this.product.getPraiseCount() > 99999) {
            totalPraiseView.setText(Html.fromHtml("<font color='#FA5074'>" + this.product.getPraiseCount() + "</font>个赞"));
            totalPraiseView.setVisibility(View.VISIBLE);
        } else {
            totalPraiseView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(product.getProductDescription())) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            // The description passes through FaceConversionUtil, so emoji codes are rendered as
            // icons at the shared grid item height.
            contentView.setMText(FaceConversionUtil.getInstance().convertText(getCurrentActivity(), product.getProductDescription(), Constants.gridItemHeightC));
            contentView.setTextColor(getResources().getColor(R.color.gray_normal));
        }
        // "More" opens or closes watchOnlyLayout. Share, collect and watch-only also toggle it
        // after their action, which closes the menu they were tapped from.
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleViewVisibility(watchOnlyLayout);
            }
        });

        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareProduct(getCurrentActivity(), ProductDetailActivity.this.product, 0);
                toggleViewVisibility(watchOnlyLayout);
            }
        });

        // Collection flag 1 shows the grey icon. collectProduct treats 0 as already collected and
        // sets 0 with the red icon after success.
        if (product.getCollectionFlag() == 1) {
            storeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.stroe_grey), null, null, null);
        } else {
            storeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.store_red), null, null, null);
        }
        storeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectProduct((TextView) v);
                toggleViewVisibility(watchOnlyLayout);
            }
        });

        // viewType is passed straight to setVisibility, so it must hold one of the View visibility
        // constants.
        watchOnlyLayout.setVisibility(product.viewType); //设置item可见性

        watchOnlyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getCurrentActivity(), MyProductActivity.class);
                intent.putExtra("activityId", ProductDetailActivity.this.product.getActivityId());
                intent.putExtra("userType", ProductDetailActivity.this.product.getUserType());
                intent.putExtra("userId", ProductDetailActivity.this.product.getUserId());
                startActivity(intent);
                toggleViewVisibility(watchOnlyLayout);
            }
        });

        // The watch-only option is hidden when the product's user id equals the string form of the
        // current user's getUserId value. The same comparison stops comment rows from becoming
        // reply targets.
        if (("" + UserInfo.getCurrentUser().getUserId()).equals(product.getUserId())) {
            watchOnlyView.setVisibility(View.GONE);
        } else {
            watchOnlyView.setVisibility(View.VISIBLE);
        }


        // Starts a top-level comment: it clears the reply target, the text and the reply hint,
        // then focuses the input and opens the keyboard.
        commentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentEdit.setHint(COMMENT_HINT);
                commentEdit.setText("");
                replyTarget = new CommentInfo();
                setSoftInputVisible(commentEdit, true);
            }
        });

        // Photos are added to photoLayout on every call, and this method runs once per successful
        // detail load.
        showPhotos();
    }

    /**
     * 显示和隐藏键盘
     */
    private void setSoftInputVisible(View view, boolean visibile) {
        // Showing needs focus first so the keyboard attaches to this view. Hiding uses the view's
        // window token, and does not need focus.
        if (visibile) {
            view.requestFocus();
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } else {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void toggleViewVisibility(View view) {
        // Only VISIBLE counts as shown, so an INVISIBLE view becomes VISIBLE.
        int visibile = view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        view.setVisibility(visibile);
    }

    /**
     * 收藏作品
     */
    private void collectProduct(final TextView storeView) {
        // Does nothing before the product has loaded. A flag of 0 means already collected, so only
        // a 1 sends the request.
        if (product == null) {
            return;
        }
        if (product.getCollectionFlag() == 0) { //已经收藏过了
            Toast.showMessage(getCurrentActivity(), "您已经收藏过了");
        } else {

            // The request goes through AppRequestManager with the product ID and the constant 5.
            // On success the flag, the icon and an EventBus event with collected set are updated
            // together.
            AppRequestManager.getInstance(getCurrentActivity()).addCollectContent(product.getProductId(), 5, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    Toast.showMessage(getCurrentActivity(), "收藏失败");
                }

                @Override
                public void onSuccess(ResponseInfo<String> info) {
                    // Any exception while handling the response is logged and reported with the
                    // same failure toast as a network error.
                    try {
                        if (Tools.isResultOk(info.result)) {
                            Toast.showMessage(getCurrentActivity(), "已收藏到个人中心-我的空间");
                            product.setCollectionFlag(0);
                            storeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.store_red), null, null, null);
                            MessageEvent event = new MessageEvent();
                            event.productId = product.getProductId();
                            event.collected = true;
                            EventBus.getDefault().post(event);
                        } else {
                            Toast.showMessage(getCurrentActivity(), Tools.getFailInfo(info.result));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.showMessage(getCurrentActivity(), "收藏失败");
                    }
                }
            });
        }
    }

    /**
     * 点赞
     */
    private void praiseProduct(final TextView praiseView) {
        // An ended activity (isOver 1) or a praise flag of 0 stops the call before any request is
        // sent.
        if (product.getIsOver() == 1) { //活动已结束
            Toast.showMessage(getCurrentActivity(), "活动已结束");
            return;
        }
        if (product.getPraiseFlag() == 0) { //已经点赞过了
            Toast.showMessage(getCurrentActivity(), "您已经点过赞了");
            return;
        }

        // Created before the request so the success callback can animate the reward text over the
        // praise view.
        final Floating floating = new Floating(getCurrentActivity());
        AppRequestManager.getInstance(getCurrentActivity()).savePraiseOrCollection(0, product, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Toast.showMessage(getCurrentActivity(), "点赞失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    if (Tools.isResultOk(info.result)) {
                        // The count and flag are updated locally, so the header shows the new
                        // state without a refetch, and the event notifies other subscribers.
                        product.setPraiseCount(product.getPraiseCount() + 1);
                        product.setPraiseFlag(0);
                        praiseView.setText(product.getPraiseCountText());
                        praiseView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_red), null, null, null);
                        MessageEvent event = new MessageEvent();
                        event.productId = product.getProductId();
                        event.praised = true;
                        EventBus.getDefault().post(event);

                        JSONObject json = Tools.getResultObject(info.result);
                        // optInt yields 0 when "starValue" is missing, so no animation runs. A
                        // value of 3, for example, floats the text "赠3星值" upward by 50dp from the
                        // praise view.
                        int starCount = json.optInt("starValue");
                        if (starCount > 0) {
                            FloatingElement floatingElement = new FloatingBuilder().anchorView(praiseView).context(getCurrentActivity()).text("赠" + starCount + "星值").transition(new TranslateFloatingTransition(-DensityUtil.dip2px(getCurrentActivity(), 50), 1200)).build();
                            floating.startFloating(floatingElement);
                        }
                    } else {
                        Toast.showMessage(getCurrentActivity(), Tools.getFailInfo(info.result));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result on to ShareUtils so a share login that went through another app can
        // complete.
        ShareUtils.handleSsoResult(requestCode, resultCode, data);
    }

    /**
     * Touching the input hides the emoji panel and resets its icon. Returning false lets the
     * EditText still take focus, place the cursor and open the keyboard.
     */
    private View.OnTouchListener editTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 隐藏表情面板
            addCommentButton.setImageResource(R.drawable.emoji_click_01);
            emojiLayout.setVisibility(View.GONE);
            return false;
        }
    };

    /**
     * Adapter over comments with two row types taken from CommentInfo.status: 0 for a normal
     * comment and 1 for the end-of-activity row.
     */
    class CommonAdapter extends BaseAdapter {


        LayoutInflater inflater;

        public CommonAdapter() {
            this.inflater = getCurrentActivity().getLayoutInflater();
        }

        @Override
        public int getViewTypeCount() {
            // getItemViewType returns status as is, so every status in the list must be 0 or 1 to
            // fit these two types.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return comments.get(position).status;
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item ID; comments have no stable IDs here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int itemType = getItemViewType(position);
            // Type 0 builds or reuses a holder row. Any other type falls to the finish layout,
            // which binds no data.
            if (itemType == 0) {
                ViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.mellera_activity_product_detail_comment_item, null);
                    holder = new ViewHolder();
                    holder.avatar = (CircleImageView) convertView.findViewById(R.id.header_img);
                    holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
                    holder.joinTime = (TextView) convertView.findViewById(R.id.join_time);
                    holder.content = (TextView) convertView.findViewById(R.id.content);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                final CommentInfo comment = comments.get(position);
                holder.nickname.setText(comment.getReplyNickName());
                holder.joinTime.setText(comment.getCreateTime());
                // The text is cleared first because the reply prefix and the content are appended.
                // The nickname is HTML-encoded before Html.fromHtml, so markup in a name is shown
                // as text.
                holder.content.setText(null);
                holder.avatar.setBorderColor(ColorUtils.getColorForLevel(comment.getLevel()));
                if (!TextUtils.isEmpty(comment.getToReplyNickName())) {
                    holder.content.append(Html.fromHtml("回复<font color='#FA5074'>" + TextUtils.htmlEncode(comment.getToReplyNickName()) + "</font>:"));
                } else {
                    holder.content.setText("");
                }
                SpannableString spannableString = FaceConversionUtil.getInstance().convertText(getCurrentActivity(), comment.getContent(), Constants.gridItemHeightC);
                holder.content.append(spannableString);
                // Touch and click both make this comment the reply target, unless its author
                // matches the current user. The string forms of both IDs are compared. The touch
                // listener returns false, so the click still reaches the row.
                holder.content.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (!String.valueOf(comment.getUserId()).equals("" + UserInfo.getCurrentUser().getUserId())) {
                            replyTarget = comment;
                            String hint = "回复" + replyTarget.getReplyNickName() + ":";
                            commentEdit.setHint(hint);
                            setSoftInputVisible(commentEdit, true);
                        }
                        return false;
                    }
                });
                ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), comment.getReplyLogoUrl()), holder.avatar, displayOptions);
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!String.valueOf(comment.getUserId()).equals("" + UserInfo.getCurrentUser().getUserId())) {
                            replyTarget = comment;
                            String hint = "回复" + replyTarget.getReplyNickName() + ":";
                            commentEdit.setHint(hint);
                            setSoftInputVisible(commentEdit, true);
                        }
                    }
                });
            } else {
                // A recycled convertView for this type is reused as is, because the view type
                // separation gives it the same finish layout.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.mellera_activity_product_detail_comment_listview_finish,
                            null);
                }
            }
            return convertView;
        }

    }


    @Override
    public void onEmojiDeleted() {
        // Backspace from the emoji panel removes one character before the cursor, or a whole
        // "[...]" emoji code when that character is "]". For example, with "hi[smile]" and the
        // cursor at 9, "[" is found at 2, so 2..9 is deleted and "hi" is left. At position 0
        // nothing happens.
        int selectionStart = commentEdit.getSelectionStart();
        String body = commentEdit.getText().toString();
        if (selectionStart > 0) {
            String tempStr = body.substring(selectionStart - 1, selectionStart);
            if ("]".equals(tempStr)) {
                int start = body.lastIndexOf("[", selectionStart - 1);
                int end = selectionStart;
                // When no "[" comes before the "]", the code falls through and deletes only the
                // single character.
                if (start >= 0) {
                    commentEdit.getText().delete(start, end);
                    return;
                }
            }
            commentEdit.getText().delete(selectionStart - 1, selectionStart);
        }
    }

    @Override
    public void onEmojiSelected(ChatEmoji mFaceMap) {
        String content = commentEdit.getText().toString();
        // An emoji is inserted as its name text with an icon span, so its name length counts
        // toward the 500 limit. For example, 495 characters plus a 7-character name gives 502, so
        // only the toast appears.
        if ((content.length() + mFaceMap.getName().length() > 500)) {
            Toast.createToast(getCurrentActivity(), "最多只能输入500个字！", Toast.duration).show();
        } else {
            SpannableString ss = FaceConversionUtil.getInstance().createIconSpan(getCurrentActivity(), mFaceMap.getId(),
                    mFaceMap.getName(), Constants.gridItemHeightC);
            commentEdit.append(ss);
        }
    }


    /**
     * 隐藏表情版
     */
    public boolean hideEmojiPanel() {
        // Hides the emoji panel only if it is showing and reports whether it did.
        if (emojiLayout.getVisibility() == View.VISIBLE) {
            emojiLayout.setVisibility(View.GONE);
            addCommentButton.setImageResource(R.drawable.emoji_click);
            return true;
        }
        return false;
    }

    /**
     * 监听输入框文字变化
     */
    private TextWatcher commentWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {

            // Any text makes send clickable and blue, and reaching 500 characters (the filter's
            // cap) shows the limit toast on each change. Empty text makes it unclickable and grey
            // again.
            if (arg0.toString().length() > 0) {// 开启按钮
                sendButton.setClickable(true);
                sendButton.setBackgroundResource(R.drawable.blue_background_with_corner);
                if (arg0.toString().length() >= 500) {
                    Constants.showToastText(getCurrentActivity(), "最多只能输入500个字！");
                }
            } else {// 禁止按钮
                sendButton.setClickable(false);
                sendButton.setBackgroundResource(R.drawable.gray_background_with_corner);
            }
        }
    };


    public void loadComments() {
        // Cleared before sending, so refresh and load-more do nothing until one of the callbacks
        // below restores it.
        canLoadMore = false;
        // A refresh turns pull-to-load back on, because an earlier empty page may have disabled
        // it.
        if (page == 1) { //页数为1时，尝试开启上拉加载更多
            listView.setPullLoadEnable(true);
        }
        String url = UrlUtil.buildUrl("app/action/productDetailReply");
        HttpUtils httpUtils = new HttpUtils();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("currentPage", page);
        params.put("productId", productId);
        httpUtils.configHttpCacheSize(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, AppRequestManager.buildParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        setProgressVisible(false);
                        ListViewUtils.stopLoading(listView);
                        Toast.showMessage(getCurrentActivity(), "获取数据失败");
                        canLoadMore = true;
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        ListViewUtils.stopLoading(listView);
                        setProgressVisible(false);
                        DebugLog.logInfo("json", "朵儿活动返回" + info.result);
                        if (Tools.isResultOk(info.result)) {
                            JSONObject json = Tools.getResultObject(info.result);
                            // The end time from each page replaces the last one and decides where
                            // parseComments puts the end-of-activity row.
                            activityEndTime = json.optString("activityEndTime"); //活动结束时间
                            // Clearing waits for a successful page-1 response, so the old comments
                            // stay visible during a refresh.
                            if (page == 1) {
                                comments.clear(); //清空数据
                            }
                            JSONArray addcommentsArr = json.optJSONArray("replyArray");
                            List<CommentInfo> dataList = parseComments(addcommentsArr, activityEndTime);
                            // page only advances for a non-empty batch. An empty batch turns off
                            // load-more and shows the no-more-data toast only past page 1. For
                            // example, an empty page 3 leaves page at 3.
                            if (dataList.size() > 0) {
                                page += 1; // 成功之后，再+1
                                comments.addAll(dataList);
                            } else {
                                listView.setPullLoadEnable(false);
                                if (page != 1) {
                                    Toast.showMessage(getCurrentActivity(), getResources().getString(R.string.no_more_data));
                                }
                            }
                            // Runs even for an empty batch, because parseComments may have
                            // appended the placeholder straight to comments.
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.showMessage(getCurrentActivity(), Tools.getFailInfo(info.result));
                        }
                        canLoadMore = true;
                    }
                });
    }



    /**
     * 解析列表数据，返回CommentInfo
     */
    private List<CommentInfo> parseComments(JSONArray comments, String activityEndTime) {
        // The parameter comments shadows the field, which is reached as this.comments. Returns the
        // parsed batch, with placeholderComment inserted when the activity is over.
        List<CommentInfo> dataList = new ArrayList<CommentInfo>();
        // A missing array or a product that has not loaded yet gives an empty list.
        if (comments != null && product != null) {
            Date activityEnd = DateUtils.parseDate(activityEndTime);
            for (int i = 0; i < comments.length(); i++) {
                JSONObject obj = comments.optJSONObject(i);
                CommentInfo comment = new CommentInfo().parseFromJson(obj);
                if (product.getIsOver() == 1) { //活动已经结束，需要加在结束提示
                    Date createTime = DateUtils.parseDate(comment.getCreateTimeText()); //用户的评论时间
                    // The placeholder goes just before the first comment in this batch that was
                    // created before the activity ended, unless it is already in the list or in
                    // this batch. That splits comments made after the end from earlier ones.
                    if (!this.comments.contains(placeholderComment) && !dataList.contains(placeholderComment) && createTime.before(activityEnd)) {
                        // Status 1 makes CommonAdapter draw this entry with the finish layout.
                        placeholderComment.status = 1;
                        dataList.add(placeholderComment);
                    }

                }
                dataList.add(comment);
            }
            // If the batch is empty, the activity is over and no placeholder exists yet, the
            // placeholder is appended straight to the shown list. That happens only when comments
            // are already shown, so an empty screen gets no finish row.
            if (dataList.size() == 0 && !this.comments.contains(placeholderComment) && product.getIsOver() == 1) {
                placeholderComment.status = 1;
                if(this.comments.size()>0) { //如果有评论
                    this.comments.add(placeholderComment);
                }
            }
        }
        return dataList;
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard, releases the multi-photo image views and empties their list before
        // the activity finishes.
        this.setSoftInputVisible(commentEdit, false);
        for (ImageView img : photoViews) {
            ImageUtils.releaseView(img);
        }
        photoViews.clear();
        try {
            // System.gc is only a request to the VM; the try/catch logs anything it throws and
            // back navigation continues.
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onStop() {
        super.onStop();
    }

}
