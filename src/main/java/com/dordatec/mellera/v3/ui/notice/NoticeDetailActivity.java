/*
 * Shows one notice with its praise and delete controls and a paged comment list whose input bar
 * supports emoji and replies. onCreate finds the views, binds the listeners, then requests the
 * detail. A successful detail load fills notice, senderId, isPraised and praiseCount, then calls
 * fillNoticeData and refreshComments. Comments arrive one page at a time through the shared page,
 * loadingComments and noMoreComments fields, and the pull-to-refresh header, scroll-to-bottom and
 * a successful send all feed requestCommentList. Each network callback first checks that the
 * activity still exists and is not finishing, and returns early otherwise.
 */
package com.dordatec.mellera.v3.ui.notice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.dordatec.mellera.v3.bean.emoji.ChatEmoji;
import com.dordatec.mellera.v3.bean.information.Comment;
import com.dordatec.mellera.v3.bean.information.Notice;
import com.dordatec.mellera.v3.bean.information.NoticeItem;
import com.dordatec.mellera.v3.bean.interaction.BabyInfoWithPhoneNum;
import com.dordatec.mellera.v3.bean.user.Permission;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.CalendarUtil;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.ListUtils;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.album.PictureBrowserActivity;
import com.dordatec.mellera.v3.ui.emoji.callback.OnEmojiSelectedListener;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.emoji.view.FaceView;
import com.dordatec.mellera.v3.ui.interaction.view.ScanView;
import com.dordatec.mellera.v3.ui.view.ArticleCommentView;
import com.dordatec.mellera.v3.ui.view.MTextView;
import com.dordatec.mellera.v3.ui.view.MyListView;
import com.dordatec.mellera.v3.ui.view.ScrollViewWithScrollListener;
import com.dordatec.mellera.v3.ui.view.cptr.PtrClassicFrameLayout;
import com.dordatec.mellera.v3.ui.view.cptr.PtrDefaultHandler;
import com.dordatec.mellera.v3.ui.view.cptr.PtrFrameLayout;
import com.dordatec.mellera.v3.ui.view.dialog.CommonDialog;
import com.dordatec.mellera.v3.ui.view.floatingview.Floating;
import com.dordatec.mellera.v3.ui.view.floatingview.FloatingBuilder;
import com.dordatec.mellera.v3.ui.view.floatingview.FloatingElement;
import com.dordatec.mellera.v3.ui.view.floatingview.effect.TranslateFloatingTransition;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * faceView reports emoji picks and deletions back through the OnEmojiSelectedListener methods
 * onEmojiSelected and onEmojiDeleted, which edit commentEdit at its cursor.
 */
public class NoticeDetailActivity extends BaseActivity implements OnEmojiSelectedListener {

    private static final String INPUT_HINT = "请输入内容";

    /**
     * Always 1, set in onCreate. It is sent as "inforType" through the comment's inforType field.
     */
    private short sourceType;
    private LinearLayout otherContentLayout;
    /**
     * Read from the "article_id" intent extra in loadNoticeDetail, and 0 when the extra is absent.
     * It is sent in the comment-list URL, the praise parameters and each new comment's targetId.
     */
    private long noticeId;
    private TextView sourceView;
    private TextView titleView8;
    private TextView timeView;
    private TextView topView;
    private TextView deleteView;
    private Button sendButton;
    private ImageView emojiButton;
    private EditText commentEdit;
    /**
     * Hidden for group accounts in initView, along with the delete and praise views.
     */
    private View sendCommentView;
    protected FaceView faceView;
    protected LinearLayout emojiLayout;
    private PtrClassicFrameLayout refreshLayout;
    private ScrollViewWithScrollListener scrollParent;
    private TextView txtLoadMoreComment;

    private ArticleCommentView articleCommentView;
    /**
     * The next comment page to request, counting from 1. refreshComments resets it to 1, and it
     * advances only after a page that contains at least one comment. For example, after pages 1
     * and 2 load it is 3.
     */
    private int page = 1;
    /**
     * The total from the "amount" field of the latest successful comment-list response, shown on
     * scanView and articleCommentView.
     */
    private int commentAmount = 0;
    /**
     * The comment being answered, stored by setReplyTarget. submitComment reads it only when the
     * hint differs from INPUT_HINT.
     */
    private Comment replyTarget;
    /**
     * Blocks a second delete request while one is in flight. Both delete callbacks clear it unless
     * the activity is already finishing.
     */
    private boolean deleting;
    private MyListView commentListView;
    /**
     * Built in showNoticeItems before the adapter is created. The adapter reads it each time it
     * binds an image row.
     */
    private DisplayImageOptions imageOptions;
    private ScanView scanView;
    /**
     * Passed with fromSchool to Constants.backToMain by both the back key and the back button.
     */
    private boolean fromSource = false;
    private boolean fromSchool = false;
    /**
     * Set when a comment page comes back empty, which stops scroll-to-bottom from requesting more.
     * A later non-empty page, for example after a refresh, clears it.
     */
    private boolean noMoreComments;
    /**
     * Created in bindListeners, and used only to play the floating star-value text after a
     * successful praise.
     */
    private Floating floating;
    private TextView zanView;
    /**
     * 1 when the user has praised this notice. It is read from "isPraise" by parseNotice and set
     * to 1 after a successful praise. The click handler sends a request only while it is 0.
     */
    private int isPraised;
    /**
     * Read from "praiseNum" and incremented locally after a successful praise, without reloading
     * the notice.
     */
    private int praiseCount;
    /**
     * The notice's "senderId", copied in after the detail loads. The delete button appears only
     * when it equals the current user's getUserId().
     */
    private int senderId = 0;
    /**
     * Set only by a successful detail load. fillNoticeData, deleteNotice and the scanView click
     * handler read it.
     */
    private Notice notice;

    /**
     * Renders the notice body items, not comments, into commentListView. Items of type 0 are text
     * rows and items of type 1 are image rows, each with its own layout and holder.
     */
    class CommonAdapter extends BaseAdapter {

        private ArrayList<NoticeItem> items;
        private Context context;

        public CommonAdapter(Context context, ArrayList<NoticeItem> list) {
            this.items = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null list shows no rows instead of throwing.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(final int arg0) {
            return null;
        }

        @Override
        public long getItemId(final int arg0) {
            return arg0;
        }

        @Override
        public int getItemViewType(final int position) {
            // The item's type is used directly as the view type, so every item must carry 0 or 1
            // to stay within getViewTypeCount.
            return items.get(position).type;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(final int position, View convertView,
                            final ViewGroup parent) {
            ViewHolder holder = null;
            final NoticeItem item = items.get(position);
            // ListView hands back a recycled convertView only for the same view type, so the tag
            // cast always finds a holder of the matching kind.
            if (item.type == 0) {
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.notice_item_text_layout, null);
                    holder.text = (MTextView) convertView.findViewById(R.id.id_text);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
            } else if (item.type == 1) {
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.notice_item_img_layout, null);
                    holder.image = (ImageView) convertView.findViewById(R.id.id_img);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
            }

            switch (item.type) {
                case 0:
                    // The text is first flattened by formatContent, then emoji codes become icon
                    // spans sized by Constants.gridItemHeightC.
                    String content = formatContent(items.get(position).getContent());
                    SpannableString spannableString = FaceConversionUtil.getInstance().convertText(
                            context, content, Constants.gridItemHeightC);
                    holder.text.setMText(spannableString);

                    break;
                case 1:
                    // The stored content is a path. The loader displays the URL that
                    // AppCommonUtil.getImageUrl derives from it, while the click handler hands the
                    // raw path to the browser.
                    final String url = items.get(position).getContent();
                    ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(context, url),
                            holder.image, imageOptions);
                    // The listener is replaced on every bind, so a recycled row always opens the
                    // image of the item it now shows.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PictureBrowserActivity.startAtIndex(context, new String[]{url}, 0);
                        }
                    });
                    break;
                default:
                    break;
            }
            return convertView;
        }

        class ViewHolder {
            MTextView text;
            ImageView image;
        }

    }

    /**
     * Keeps the send button in step with the text. Empty text disables it and paints it gray, and
     * any text enables it and paints it blue.
     */
    private TextWatcher commentWatcher = new TextWatcher() {
        public void beforeTextChanged(final CharSequence s, final int start,
                                      final int count, final int after) {
        }

        public void onTextChanged(final CharSequence s, final int start,
                                  final int before, final int count) {
        }

        public void afterTextChanged(final Editable s) {
            if (s.toString().length() > 0) {
                sendButton.setClickable(true);
                sendButton.setBackgroundResource(R.drawable.blue_background_with_corner);
                // Nothing is truncated here. The toast repeats on every edit while the length is
                // 140 or more, for example again when a 141st character is typed.
                if (s.toString().length() >= 140) {
                    Constants.showToastRes(NoticeDetailActivity.this,
                            R.string.toast_max_count);
                }
            } else {
                sendButton.setClickable(false);
                sendButton.setBackgroundResource(R.drawable.gray_background_with_corner);
            }

        }
    };

    /**
     * Touching the input closes the emoji panel and resets its icon. Returning false lets the
     * EditText still take focus, place the cursor and show the keyboard.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        public boolean onTouch(final View v, final MotionEvent event) {
            emojiButton
                    .setImageResource(R.drawable.emoji_click_01);
            emojiLayout.setVisibility(View.GONE);
            return false;
        }
    };

    private ScrollViewWithScrollListener.OnScrollListener scrollListener = new ScrollViewWithScrollListener.OnScrollListener() {

        @Override
        public void onScrollToTop() {

        }

        @Override
        public void onScroll() {

        }

        @Override
        public void onScrollToBottom() {
            // The loading label is shown first, and the request callbacks hide it again when they
            // finish.
            if (!noMoreComments) {
                txtLoadMoreComment.setVisibility(View.VISIBLE);
                loadMoreComments();
            }
        }

    };

    /**
     * The order matters. initView finds the views that bindListeners attaches to, and
     * loadNoticeDetail runs last because its callbacks write to those views. The progress layout
     * shown here stays up until a detail callback hides it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_detail_layout);
        sourceType = 1;
        // The notification flag becomes fromSource and the auto-login flag becomes fromSchool.
        // Both only steer where back navigation goes.
        fromSource = getIntent().getBooleanExtra(Constants.FROM_NOTIFICATION_KEY, false);
        fromSchool = getIntent().getBooleanExtra(Constants.IS_AUTO_LOGIN_KEY, false);
        showProgressLayout(View.VISIBLE, "");
        initView();
        bindListeners();
        loadNoticeDetail();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Back first closes an open emoji panel. Only when the panel is already hidden does it call
     * backToMain. Back always returns true, so the default finish never runs, while other keys
     * return false for default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!hideEmojiPanel()) {
                Constants.backToMain(this, fromSource, fromSchool);
            }
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Returns true only when the panel was visible and has now been hidden, which is what lets
     * onKeyDown use one press of back just to close it.
     */
    public boolean hideEmojiPanel() {
        boolean b = false;
        if (emojiLayout.getVisibility() == View.VISIBLE) {
            emojiLayout.setVisibility(View.GONE);
            emojiButton
                    .setImageResource(R.drawable.emoji_click);
            b = true;
        }
        return b;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

        }
        return false;
    }

    /**
     * Must run before bindListeners and loadNoticeDetail, since both rely on the fields found
     * here.
     */
    private void initView() {
        adjustHeadHeight();
        initViews();
        setTitleText(getString(R.string.title_mellera_notice));
        txtLoadMoreComment = (TextView) findViewById(R.id.txt_load_more_comment);
        sendCommentView = findViewById(R.id.sendComment);
        sendButton = (Button) findViewById(R.id.btn_send_comment);
        emojiButton = (ImageView) findViewById(R.id.img_add_comment);
        commentEdit = (EditText) findViewById(R.id.edit_comment);
        commentEdit.setHint(INPUT_HINT);
        commentEdit.addTextChangedListener(commentWatcher);
        // The field is made non-clickable, but touchListener still receives every touch.
        commentEdit.setClickable(false);
        commentEdit.setOnTouchListener(touchListener);

        emojiLayout = (LinearLayout) findViewById(R.id.emoji_ll);
        // faceView builds its emoji grid inside emojiLayout and reports picks to this activity
        // through the listener set next.
        faceView = new FaceView(this, emojiLayout);
        faceView.setOnEmojiSelectedListener(this);
        faceView.initViews();

        scrollParent = (ScrollViewWithScrollListener) findViewById(R.id.scroll_parent);
        scrollParent.getView();
        scrollParent.setOnScrollListener(scrollListener);

        titleView8 = (TextView) findViewById(R.id.article_title);
        timeView = (TextView) findViewById(R.id.article_time);
        sourceView = (TextView) findViewById(R.id.article_src);
        topView = (TextView) findViewById(R.id.is_top);
        otherContentLayout = (LinearLayout) findViewById(R.id.other_content);
        commentListView = (MyListView) findViewById(R.id.id_listview);
        deleteView = (TextView) findViewById(R.id.id_delete);
        zanView = (TextView) findViewById(R.id.zan);
        scanView = (ScanView) findViewById(R.id.scan_view);

        // Comments are rendered by this helper into otherContentLayout. The list view found above
        // holds only the notice body items.
        articleCommentView = new ArticleCommentView(handler, this, otherContentLayout, 1);

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.rotate_header_web_view_frame);
        refreshLayout.setLastUpdateTimeRelateObject(this);

        // Group accounts cannot comment, delete or praise, so those controls are hidden.
        if (UserInfo.getCurrentUser().isGroup()) {
            sendCommentView.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
            zanView.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        // Pulling down reloads comment page 1. refreshComments ends the header animation itself if
        // no request can start.
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshComments();
            }
        });

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                Constants.backToMain(getCurrentActivity(), fromSource, fromSchool);
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // A comment is submitted only when the posting-interval check allows it.
                if (AppCommonUtil.checkPostInterval(getCurrentActivity())) {
                    submitComment();
                }
            }
        });

        emojiButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Opening the panel hides the soft keyboard first, so the two don't share the
                // screen. Closing the panel toggles the keyboard back.
                if (emojiLayout.getVisibility() == View.GONE) {
                    emojiButton
                            .setImageResource(R.drawable.keyboard_01);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    emojiLayout.setVisibility(View.VISIBLE);
                } else {
                    emojiButton
                            .setImageResource(R.drawable.emoji_click_01);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    emojiLayout.setVisibility(View.GONE);
                }
            }
        });

        deleteView.setOnClickListener((v) -> {
            showDeleteDialog();
        });

        floating = new Floating(getCurrentActivity());
        zanView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View arg0) {
                // The button is disabled before the check so fast repeated taps cannot send
                // duplicate requests. Both praise callbacks re-enable it.
                zanView.setEnabled(false);
                if (isPraised == 0) {
                    praise(arg0);
                } else {
                    showToast("您已经点过赞了");
                }

            }
        });
    }

    /**
     * The dialog's left button only dismisses it. The right button confirms, and needs a network
     * connection before it does anything.
     */
    public void showDeleteDialog() {
        commonDialog = new CommonDialog(getCurrentActivity());
        commonDialog.setOperationListener(new CommonDialog.OnOperationListener() {

            @Override
            public void onRightClick() {
                if (ConnectionDetector.checkNetworkOrToast(getCurrentActivity())) {
                    dismissCommonDialog();
                    // The deleting flag lets only one delete request run even if confirm is
                    // pressed again.
                    if (!deleting) {
                        deleting = true;
                        showLoadingDialog("删除通知中", false, null);
                        deleteNotice();
                    }
                }
            }

            @Override
            public void onLeftClick() {
                dismissCommonDialog();
            }

            @Override
            public void onCenterClick() {

            }
        });
        commonDialog.show();
        commonDialog.setMessageText("您确定删除此通知吗？");
        commonDialog.setTwoButtons("取消", "确认");
    }

    /**
     * Keeps the current page, so the request asks for the next page after the last non-empty one.
     */
    private void loadMoreComments() {
        if (ConnectionDetector.checkNetworkOrToast(getCurrentActivity()) && !loadingComments) {
            loadingComments = true;
            requestCommentList();
        }
    }

    /**
     * The page is reset to 1 only when a request can really start. When there is no network or a
     * load is already running, the pull header is finished at once so it doesn't keep spinning.
     */
    public void refreshComments() {
        if (ConnectionDetector.checkNetworkOrToast(getCurrentActivity()) && !loadingComments) {
            loadingComments = true;
            page = 1;
            requestCommentList();
        } else {
            refreshLayout.refreshComplete();
        }
    }

    /**
     * True from the start of a comment request until its callback. Refresh and load-more share it,
     * so only one comment request runs at a time.
     */
    private boolean loadingComments = false;

    private void requestCommentList() {
        // The page number is read when the URL is built, so a page change made later does not
        // affect a request already sent.
        String urlString = UrlUtil.buildUrl("notice.do?commentList&imei=%s&userId=%s&userType=%s&noticeId=%s&page=%s",
                Constants.getHashedDeviceId(),
                UserInfo.getCurrentUser().getUserId(),
                UserInfo.getCurrentUser().getUserType(), String.valueOf(noticeId),
                page);

        AppRequestManager.getRequest(urlString, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                            return;
                        }

                        if (responseInfo != null) {
                            // Ends the pull-to-refresh animation for any non-null response,
                            // whichever action started the request.
                            refreshLayout.refreshComplete();
                            DebugLog.logInfo("requestCommentList",
                                    "requestCommentList---" + responseInfo.result);
                            try {
                                JSONObject json = new JSONObject(responseInfo.result);
                                // A missing "result" reads as -1, so a malformed reply is treated
                                // as a failure and shows the server's failInfo.
                                if (JsonParseUtilBase.getIntOr(json, "result", -1) == 0) {
                                    commentAmount = JsonParseUtilBase.getInt(json, "amount");
                                    // Page 1 replaces the shown comments instead of appending to
                                    // them. This is how a refresh, or the reload after a send,
                                    // avoids duplicates.
                                    if (page == 1 && articleCommentView != null) {
                                        articleCommentView.clearComments();
                                    }

                                    ArrayList<Comment> list = parseComments(json);
                                    // A non-empty page updates both counters, appends the comments
                                    // with senderId so the view can compare authors with the
                                    // notice sender, and advances page. For example, page 2
                                    // returning 10 comments leaves page at 3. An empty page only
                                    // sets noMoreComments, and an empty page 1 leaves the list
                                    // cleared.
                                    if (list != null && list.size() > 0) {
                                        scanView.setCommentNum(commentAmount);
                                        articleCommentView.setCommentCount(commentAmount);
                                        articleCommentView.addComments(list, senderId);
                                        txtLoadMoreComment.setVisibility(View.GONE);
                                        page += 1;
                                        noMoreComments = false;
                                    } else {
                                        noMoreComments = true;
                                    }
                                } else {
                                    showToast(JsonParseUtilBase.getStringOrEmpty(json, "failInfo"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Constants.showToastRes(getCurrentActivity(), R.string.toast_parse_error);
                            }

                        }
                        // These run after every non-null or null response, including parse errors,
                        // so the label never stays visible and later loads are not blocked.
                        txtLoadMoreComment.setVisibility(View.GONE);
                        loadingComments = false;
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                            return;
                        }

                        // The loading flag is cleared and the header is finished here too, so a
                        // failed request doesn't block the next pull or scroll.
                        loadingComments = false;
                        refreshLayout.refreshComplete();
                        txtLoadMoreComment.setVisibility(View.GONE);
                        Constants.showToastText(getCurrentActivity(), "评论获取失败");
                    }
                }
        );

    }


    private void loadNoticeDetail() {
        // Without a network connection the progress layout is removed and no request is made, so
        // the screen stays empty.
        if (!ConnectionDetector.checkNetworkOrToast(this)) {
            showProgressLayout(View.GONE, "");
            return;
        }

        noticeId = getIntent().getLongExtra("article_id", 0);
        // The school and class ids are formatted with %d, while noticeId is passed as a string.
        String urlString = UrlUtil.buildUrl("notice.do?notice&imei=%s&userId=%s&userType=%s&noticeId=%s&schoolId=%d&classId=%d"
                , Constants.getHashedDeviceId()
                , UserInfo.getCurrentUser().getUserId()
                , UserInfo.getCurrentUser().getUserType()
                , String.valueOf(noticeId)
                , UserInfo.getCurrentUser().getSchoolId()
                , UserInfo.getCurrentUser().getClassId());

        AppRequestManager.getRequest(urlString, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Unlike the other callbacks, this one does not return early. It still
                        // reaches the progress hide below, even when parsing is skipped.
                        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()
                                && responseInfo != null) {
                            DebugLog.logInfo("getNoticeDetail",
                                    "getNoticeDetail-----" + responseInfo.result);
                            try {
                                JSONObject json = new JSONObject(responseInfo.result);
                                // org.json's getInt throws JSONException when "result" is absent,
                                // which leads to the parse-error toast.
                                int status = json.getInt("result");
                                if (status == 0) {
                                    // The order matters. parseNotice sets isPraised and
                                    // praiseCount, and senderId must be set before fillNoticeData
                                    // decides whether to show delete and before refreshComments
                                    // passes it to addComments.
                                    notice = parseNotice(json);
                                    senderId = notice.getSenderId();
                                    fillNoticeData();
                                    refreshComments();
                                } else {
                                    showToast(JsonParseUtilBase.getStringOrEmpty(json, "failInfo"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showToastResource(R.string.toast_parse_error);
                            }
                        }

                        // Runs for every success callback, including a null response, a failure
                        // status or a parse error.
                        showProgressLayout(View.GONE, "");
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                            return;
                        }

                        // A transport failure only removes the progress layout and shows no
                        // message.
                        showProgressLayout(View.GONE, "");
                    }
                }
        );
    }


    private void fillNoticeData() {
        if (notice != null) {
            // The title may contain markup, so it is rendered through Html.fromHtml instead of
            // shown raw.
            titleView8.setText(Html.fromHtml(notice.getTitle()));
            timeView.setText(notice.getSendTime());

            sourceView.setText(notice.getSourceLabel());
            if (notice.isTop()) {
                topView.setVisibility(View.VISIBLE);
            } else {
                topView.setVisibility(View.GONE);
            }

            // 点赞
            if (isPraised == 1) {

                // The icon and label come from isPraised and praiseCount set in parseNotice. A
                // count of 0 shows the fixed label, and any other count shows the number, for
                // example "12".
                zanView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_red), null, null, null);
            } else {
                zanView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_grey), null, null, null);
            }
            if (praiseCount == 0) {
                zanView.setText("点赞");

            } else {
                zanView.setText(praiseCount + "");
            }
            // Delete is offered only to the teacher who sent the notice and who also has edit
            // permission.
            if (senderId == UserInfo.getCurrentUser().getUserId()
                    && UserInfo.getCurrentUser().isTeacher()
                    && Permission.canEditMessage()) {
                deleteView.setVisibility(View.VISIBLE);

            } else {
                deleteView.setVisibility(View.GONE);
            }
            // Only departType 1 or 2 passes userLogoUrls and levels to scanView. Any other value,
            // including the default 5, passes empty strings.
            if (UserInfo.getCurrentUser().isTeacher()
                    && Permission.canEditMessage()
                    && (notice.getDepartType() == 1 || notice
                    .getDepartType() == 2)) {
                // The first argument is browseTimes plus one, for example 7 becomes 8. The third
                // argument is fixed at 0.
                scanView.setBrowseAndUsers(notice.getViewCount() + 1,
                        notice.getBrowseNumber(), 0, notice.getUserLogoUrls(),
                        notice.getLevels());

                // The click-through is set only for users without a valid mobile number. It passes
                // the notice id as a string.
                if (!UserInfo.getCurrentUser().hasValidMobile()) {
                    scanView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonBrowseActivity.launch(getCurrentActivity(),
                                    String.valueOf(notice.getId()),
                                    BabyInfoWithPhoneNum.TYPE_NONE);
                        }
                    });
                }
            } else {
                scanView.setBrowseAndUsers(notice.getViewCount() + 1,
                        notice.getBrowseNumber(), 0, "", "");
            }
            // The body items are shown last, and the scroll container is then asked to redraw with
            // the new content.
            showNoticeItems(notice.getNoticeItems());
            scrollParent.postInvalidate();
        }
    }

    /**
     * The view argument is the tapped praise view, used only as the anchor for the floating star
     * text.
     */
    private void praise(final View view) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The notice id is sent as a string built by concatenation.
        map.put("noticeId", "" + noticeId);
        AppRequestManager.getInstance(getCurrentActivity());
        AppRequestManager.postWithParams("app/starValue/noticePraise", map,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                            return;
                        }

                        if (responseInfo != null) {
                            DebugLog.logInfo("sentZanRequest",
                                    "sentZanRequest---" + responseInfo.result);
                            try {
                                JSONObject json = new JSONObject(responseInfo.result);
                                // On success the state changes locally. The icon turns red,
                                // isPraised becomes 1 so later taps only toast, and the count goes
                                // up by one, for example from 4 to 5.
                                if (JsonParseUtilBase.getIntOr(json, "result", -1) == 0) {
                                    zanView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_red), null, null, null);
                                    isPraised = 1;
                                    praiseCount++;
                                    zanView.setText(praiseCount + "");
                                    JSONObject obj = Tools.getJSONObject(json, "");
                                    // starValue is read from a nested object. Only a positive
                                    // value plays the floating text, which rises 50dp from the
                                    // anchor over 1200 ms.
                                    int star = JsonParseUtilBase.getInt(obj, "starValue");
                                    if (star > 0) {
                                        FloatingElement element = new FloatingBuilder()
                                                .anchorView(view)
                                                .context(getCurrentActivity())
                                                .text("赠" + star + "星值")
                                                .transition(new TranslateFloatingTransition(-DensityUtil
                                                        .dip2px(getCurrentActivity(), 50.0F), 1200L))
                                                .build();
                                        floating.startFloating(element);
                                    }
                                } else {
                                    showToast(JsonParseUtilBase.getStringOrEmpty(json, "failInfo"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showToast("点赞失败");
                            }

                        }
                        // Re-enabled after every success callback, including a failure status or a
                        // parse error, so the user can try again.
                        zanView.setEnabled(true);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                            return;
                        }

                        zanView.setEnabled(true);
                        showToast("点赞失败");
                    }
                });
    }

    private void deleteNotice() {
        UserInfo u = UserInfo.getCurrentUser();
        // The id sent is notice.getId(), the detail's "id". notice is set only
        // by a successful detail load.
        String urlString = UrlUtil.buildUrl("notice.do?deleteNotice&imei=%s&userId=%s&userType=%s&id=%d",
                Constants.getHashedDeviceId(),
                u.getUserId(), u.getUserType(), notice.getId());

        AppRequestManager.getInstance(getCurrentActivity());
        AppRequestManager.getRequest(urlString, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                            return;
                        }

                        if (responseInfo != null) {
                            DebugLog.logInfo("requestDeleteNotice",
                                    "requestDeleteNotice---" + responseInfo.result);
                            try {
                                JSONObject json = new JSONObject(responseInfo.result);

                                if (JsonParseUtilBase.getIntOr(json, "result", -1) == 0) {
                                    // RESULT_OK tells a caller that started this screen for a
                                    // result that the notice is gone, and finish closes the
                                    // screen.
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                } else {
                                    showToast(JsonParseUtilBase.getStringOrEmpty(json, "failInfo"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Constants.showToastRes(getCurrentActivity(), R.string.toast_parse_error);
                            }
                        }
                        // The flag and the loading dialog are reset even after finish, and also
                        // after a failure status or a parse error.
                        deleting = false;
                        dismissLoadingDialog();

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                            return;
                        }

                        deleting = false;
                        dismissLoadingDialog();
                        Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
                    }
                }
        );
    }

    /**
     * Sending is disabled at once. A server or transport failure re-enables it through
     * resetCommentInput, while a successful send leaves it disabled because the input is then
     * empty.
     */
    private void submitComment() {
        sendButton.setClickable(false);
        Comment comment = new Comment();
        // The author fields come from the current user and become the accountId, accountName,
        // accountNickName, accountType and accountUrl parameters in sendComment.
        comment.setAccount(UserInfo.getCurrentUser().getAccount());
        comment.setUserId(UserInfo.getCurrentUser().getUserId());
        comment.setNickname(UserInfo.getCurrentUser().getContactName());
        comment.setAccountNick(UserInfo.getCurrentUser().getAlias());
        comment.setAccountType(UserInfo.getCurrentUser().getUserType());
        comment.setLogoUrl(UserInfo.getCurrentUser().getAvatarPath());
        comment.setLevel(UserInfo.getCurrentUser().getLevel());
        comment.setContent(commentEdit.getText().toString().trim());
        AppCommonUtil.setText(comment.getContent());

        // The Comment fields here carry request values, and sendComment reads them back with the
        // matching getters. For example, targetId holds noticeId and inforType holds sourceType.
        // Each setter here and its getter in sendComment must change together.
        comment.setTargetId(noticeId);
        comment.setInforType(sourceType);
        comment.setCreateTimeText(CalendarUtil.getCurrentDateTimeMinute());
        String content = commentEdit.getText().toString().trim();
        // The check uses the trimmed text. For example, "   " enabled the button through the
        // watcher, but trims to "" and nothing is sent, so the button stays disabled until the
        // next edit.
        if (content != null && !content.equals("")) {
            if (INPUT_HINT.equals(commentEdit.getHint())) {
                // Type 0 is a new top-level comment and goes out with no reply fields copied.
                comment.setType(0);
                sendComment(comment);
            } else {
                // Type 1 is a reply, and its reply fields must be filled from replyTarget before
                // sending.
                comment.setType(1);
                // The reply fields are copied from the target comment. userId becomes replyId,
                // account becomes replyAccount, nickname becomes replyName, and accountNick becomes
                // replyNickName. accountType becomes replyUserType, id becomes firstCommentId, and
                // isShare is copied as is.
                comment.setReplyId(replyTarget.getUserId());
                comment.setReplyAccount(replyTarget.getAccount());
                comment.setReplyName(replyTarget.getNickname());
                comment.setReplyNickName(replyTarget.getAccountNick());
                comment.setReplyUserType(replyTarget.getAccountType());
                comment.setFirstCommentId(replyTarget.getId());
                comment.setIsShare(replyTarget.getIsShare());
                sendComment(comment);
            }
        }
    }

    /**
     * Each parameter comes from a getter on the Comment built by submitComment. A new parameter
     * needs both a setter call there and a map entry here.
     */
    private void sendComment(Comment comment) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("noticeId", comment.getTargetId());
        map.put("accountId", comment.getUserId());
        map.put("accountName", comment.getNickname());
        map.put("accountType", comment.getAccountType());
        map.put("content", comment.getContent());
        map.put("accountUrl", comment.getLogoUrl());
        map.put("contentType", comment.getType());
        map.put("replyId", comment.getReplyId());
        map.put("replyUserType", comment.getReplyUserType());
        map.put("replyName", comment.getReplyName());
        map.put("firstCommentId", comment.getFirstCommentId());
        map.put("isShare", comment.getIsShare());
        map.put("inforType", comment.getInforType());
        map.put("accountNickName", comment.getAccountNick());
        map.put("replyAccount", comment.getReplyAccount());
        map.put("replyNickName", comment.getReplyNickName());

        AppRequestManager.postWithParams("notice.do?newSaveComment", map,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                            return;
                        }

                        if (responseInfo != null) {
                            DebugLog.logInfo("requestSendComment",
                                    "requestSendComment---" + responseInfo.result);

                            try {
                                JSONObject json = new JSONObject(responseInfo.result);
                                int result = JsonParseUtilBase.getIntOr(json, "result", -1);
                                // On success the input returns to its idle state. The keyboard and
                                // emoji panel close, the button turns gray, and the text and hint
                                // are reset, which puts the next send back into new-comment mode.
                                if (result == 0) {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                                    sendButton.setClickable(false);
                                    sendButton.setBackgroundResource(R.drawable.gray_background_with_corner);

                                    emojiButton
                                            .setImageResource(R.drawable.emoji_click_01);
                                    emojiLayout.setVisibility(View.GONE);

                                    // The current time is recorded through
                                    // AppCommonUtil.setLastToastTime before the success toast is
                                    // considered.
                                    AppCommonUtil.setLastToastTime(System.currentTimeMillis());

                                    // The success toast is skipped whenever
                                    // AppCommonUtil.checkEmoticonOnly returns true.
                                    if (!AppCommonUtil.checkEmoticonOnly(getCurrentActivity())) {
                                        Constants.showToastRes(getCurrentActivity(), R.string.toast_send_comment_success);
                                    }
                                    commentEdit.setText("");
                                    commentEdit.setHint(INPUT_HINT);
                                    // Reloads page 1, so the new comment appears in place of the
                                    // old list instead of being appended to it.
                                    refreshComments();
                                } else {
                                    // A server-side rejection re-enables sending but shows the
                                    // server's failInfo instead of the generic failure toast.
                                    resetCommentInput(false);
                                    showToast(JsonParseUtilBase.getStringOrEmpty(json, "failInfo"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A reply that cannot be parsed is treated as a failed send and
                                // shows the generic failure toast.
                                resetCommentInput(true);
                            }
                        }


                    }


                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                            return;
                        }

                        resetCommentInput(true);
                    }
                });

    }

    /**
     * Lets the user retry. The typed text is kept and only the keyboard and emoji panel are
     * closed. showError decides whether the generic failure toast appears.
     */
    private void resetCommentInput(boolean showError) {
        sendButton.setClickable(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);

        emojiButton.setImageResource(R.drawable.emoji_click_01);
        emojiLayout.setVisibility(View.GONE);

        if (showError) {
            showToastResource(R.string.toast_send_comment_fail);
        }
    }

    /**
     * Turns HTML-bearing notice text into plain text while keeping line breaks. Each line is
     * decoded separately because Html.fromHtml folds newlines into spaces. Example:
     * "a&amp;b\r\n<b>c</b>\t" becomes "a&b\nc    " before emoji conversion. Null or empty input
     * gives "".
     */
    private String formatContent(String content) {
        String result = "";
        if (StringUtil.isEmpty(content)) {
            return result;
        }
        // Carriage returns are removed before splitting, so a "\r\n" pair gives one line break.
        content = content.replaceAll("\r", "");
        content = content.replaceAll("\t", "    ");
        if (content.indexOf("\n") >= 0) {
            // String.split drops trailing empty pieces. For example, "a\n\n" gives ["a"] and so
            // returns "a" with no trailing breaks.
            String[] str = content.split("\n");
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < str.length; i++) {
                // A break is added after every line except the last, so line breaks inside the
                // text are kept but no trailing break is added.
                if (i == str.length - 1) {
                    sb.append(Html.fromHtml(str[i]).toString());
                } else {
                    sb.append(Html.fromHtml(str[i]).toString() + "\n");
                }
            }
            result = sb.toString();
        } else {
            result = Html.fromHtml(content).toString();
        }
        return result;
    }

    /**
     * Builds the Notice from the detail JSON and, as a side effect, sets isPraised and praiseCount
     * on the activity. "departType" is 5 when missing, and "level" goes to levels.
     */
    private Notice parseNotice(JSONObject json) {
        Notice notice = new Notice();
        // These two fields belong to the activity, not the Notice. fillNoticeData reads them for
        // the praise icon and label.
        isPraised = JsonParseUtilBase.getInt(json, "isPraise");
        praiseCount = JsonParseUtilBase.getInt(json, "praiseNum");
        notice.setId(JsonParseUtilBase.getLong(json, "id"));
        notice.setTitle(JsonParseUtilBase.getStringOrEmpty(json, "title"));
        notice.setSendTime(JsonParseUtilBase.getStringOrEmpty(json, "sendTimeNew"));
        notice.setSource(JsonParseUtilBase.getStringOrEmpty(json, "source"));
        notice.setSenderId(JsonParseUtilBase.getInt(json, "senderId"));
        notice.setRead(JsonParseUtilBase.getInt(json, "isBrowse") != 0);
        // top is true when "isTop" is 0, and fillNoticeData shows topView exactly when
        // top is true.
        notice.setTop(JsonParseUtilBase.getInt(json, "isTop") == 0);
        notice.setContent(JsonParseUtilBase.getStringOrEmpty(json, "content"));
        notice.setLogoUrl(JsonParseUtilBase.getStringOrEmpty(json, "logoUrl"));
        notice.setViewCount(JsonParseUtilBase.getInt(json, "browseTimes"));
        notice.setBrowseNumber(JsonParseUtilBase.getInt(json, "browseNumber"));
        notice.setDepartType(JsonParseUtilBase.getIntOr(json, "departType", 5));
        notice.setReadAmount(JsonParseUtilBase.getInt(json, "readAmount"));
        notice.setNotReadAmount(JsonParseUtilBase.getInt(json, "notReadAmount"));
        notice.setUserLogoUrls(JsonParseUtilBase.getStringOrEmpty(json,
                "userLogoUrls"));
        notice.setLevels(JsonParseUtilBase.getStringOrEmpty(json, "level"));

        ArrayList<NoticeItem> list = new ArrayList<NoticeItem>();
        // When "photoContent" is present, each element's "content" and "TYPE" become one item in
        // order. Otherwise up to two items are built, a text item from "content" and then an image
        // item from "logoUrl", each only when non-empty. With neither, the list is empty and
        // showNoticeItems leaves the view as it is.
        if (json.has("photoContent")) {
            JSONArray array = Tools.getJSONArray(json, "photoContent");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o =array.optJSONObject(i);
                NoticeItem item = new NoticeItem();
                item.setContent(JsonParseUtilBase.getStringOrEmpty(o, "content"));
                item.type = JsonParseUtilBase.getInt(o, "TYPE");
                list.add(item);
            }
        } else {
            if (StringUtil.isNotEmpty(JsonParseUtilBase.getStringOrEmpty(json, "content"))) {
                NoticeItem item = new NoticeItem();
                item.setContent(JsonParseUtilBase.getStringOrEmpty(json, "content"));
                item.type = 0;
                list.add(item);
            }
            if (StringUtil.isNotEmpty(JsonParseUtilBase.getStringOrEmpty(json, "logoUrl"))) {
                NoticeItem item = new NoticeItem();
                item.setContent(JsonParseUtilBase.getStringOrEmpty(json, "logoUrl"));
                item.type = 1;
                list.add(item);
            }
        }
        notice.setNoticeItems(list);

        return notice;
    }

    /**
     * Parses one page of comments. The comment's own "id" goes into id, which a later
     * reply sends as firstCommentId.
     */
    protected ArrayList<Comment> parseComments(JSONObject json) {
        ArrayList<Comment> comments = new ArrayList<Comment>();
        JSONArray array = Tools.getJSONArray(json, "");
        for (int i = 0; i < array.length(); i++) {
            JSONObject o =array.optJSONObject(i);
            Comment comment = new Comment();
            // Keys are renamed on the way in. "accountId" becomes userId, "accountName" becomes
            // nickname, "accountNick" becomes accountNick and "informationId" becomes targetId.
            // submitComment reads these back when building a reply.
            comment.setId(JsonParseUtilBase.getInt(o, "id"));
            comment.setContent(JsonParseUtilBase.getStringOrEmpty(o, "content"));
            comment.setCreateTimeText(JsonParseUtilBase.getStringOrEmpty(o, "commentTime"));
            comment.setUserId(JsonParseUtilBase.getInt(o, "accountId"));
            comment.setAccountType(JsonParseUtilBase.getInt(o, "accountType"));
            comment.setAccountNick(JsonParseUtilBase.getStringOrEmpty(o, "accountNick"));
            comment.setNickname(JsonParseUtilBase.getStringOrEmpty(o, "accountName"));
            comment.setReplyId(JsonParseUtilBase.getInt(o, "replyId"));
            comment.setReplyUserType(JsonParseUtilBase.getInt(o, "replyUserType"));
            comment.setReplyName(JsonParseUtilBase.getStringOrEmpty(o, "replyName"));
            comment.setTargetId(JsonParseUtilBase.getInt(o, "informationId"));

            comment.setType(JsonParseUtilBase.getInt(o, "type"));
            comment.setLogoUrl(JsonParseUtilBase.getStringOrEmpty(o, "logoUrl"));
            comment.setLevel(JsonParseUtilBase.getInt(o, "level"));
            comment.setIsShare(JsonParseUtilBase.getInt(o, "isShare"));
            comment.setFirstCommentId(JsonParseUtilBase.getInt(o, "firstCommentId"));
            comments.add(comment);
        }

        return comments;
    }

    @Override
    public void onEmojiDeleted() {
        // Acts as a backspace at the cursor. Nothing happens when the cursor is at the very start.
        int selection = commentEdit.getSelectionStart();

        String text = commentEdit.getText().toString();
        if (selection > 0) {
            String text2 = text.substring(selection - 1, selection);
            // A "]" just before the cursor is treated as the end of a bracketed emoji token, and
            // everything back to the nearest "[" is removed. For example, "hi[smile]" with the
            // cursor at 9 finds "[" at 2 and deletes 2 to 9, leaving "hi".
            if ("]".equals(text2)) {
                int start = text.substring(0, selection)
                        .lastIndexOf("[");
                Editable editable = commentEdit.getText();
                // a lone "]" without a matching "[" only removes itself
                if (start >= 0) {
                    editable.delete(start, selection);
                } else {
                    editable.delete(selection - 1, selection);
                }
            } else {
                commentEdit.getText().delete(selection - 1, selection);
            }
        }
    }


    @Override
    public void onEmojiSelected(ChatEmoji emoji) {
        // 显示 emoji
        int maxCount = 140;

        // The limit counts the emoji's name length. For example, 135 characters plus a 6-character
        // name makes 141, so the toast shows and nothing is inserted.
        if (commentEdit.getText().toString().length()
                + emoji.getName().length() > maxCount) {
            Toast.createToast(getCurrentActivity(),
                    "最多只能输入" + maxCount + "个字！", Toast.duration)
                    .show();
        } else {
            int index = commentEdit.getSelectionStart();// 获取光标所在位置
            Editable edit = commentEdit.getEditableText();// 获取EditText的文字
            SpannableString sp = FaceConversionUtil.getInstance().createIconSpan(this, emoji.getId(),
                    emoji.getName(), Constants.gridItemHeightC);
            // Inserts at the cursor, or appends when the cursor is at the end or there is no
            // selection (-1).
            if (index < 0 || index >= edit.length()) {
                edit.append(sp);
            } else {
                edit.insert(index, sp);
            }
        }
    }

    /**
     * Stores the reply target and changes the hint to "@" plus its nickname. That differs from
     * INPUT_HINT, so the next send becomes a reply. The keyboard is then toggled so the user can
     * type at once.
     */
    public void setReplyTarget(Comment comment) {
        replyTarget = comment;
        commentEdit.requestFocus();
        commentEdit.setHint("@" + replyTarget.getNickname());
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    public void showNoticeItems(ArrayList<NoticeItem> list) {
        // A null or empty list leaves commentListView and imageOptions untouched.
        if (!ListUtils.isEmpty(list)) {
            // The options must exist before the adapter binds its first image row, so they are
            // built before setAdapter.
            imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.default_big_image, 0, ImageScaleType.EXACTLY_STRETCHED);
            CommonAdapter adapter = new CommonAdapter(getCurrentActivity(), list);
            commentListView.setAdapter(adapter);
            // The list's height is set from its children after the adapter is attached.
            ListViewUtils.setListViewHeightBasedOnChildren(commentListView);
        }
    }
}
