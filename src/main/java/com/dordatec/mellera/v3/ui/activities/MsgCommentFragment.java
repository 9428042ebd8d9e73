/*
 * Shows the entries returned by the myReplyList endpoint in a pull-to-refresh list, page by page,
 * and lets the user reply to one through a bottom input bar with an emoji panel. onCreateView
 * inflates the layout once, initViews wires the widgets, and loadComments posts currentPage and
 * then replaces or extends the shared comments list that CommonAdapter renders. Tapping a row sets
 * replyTarget and opens the input bar. The send button calls sendReply, which posts to saveReply
 * and, on success, resets to page 1 and reloads. The notLoading and canSend flags stop overlapping
 * loads and duplicate sends.
 */
package com.dordatec.mellera.v3.ui.activities;

import android.content.Context;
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
import com.dordatec.mellera.v3.bean.emoji.ChatEmoji;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ColorUtils;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.NetworkUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.emoji.callback.OnEmojiSelectedListener;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.emoji.view.FaceView;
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

/**
 * 消息-评论
 */
public class MsgCommentFragment extends BaseFragment implements OnEmojiSelectedListener {

    // 评论标签
    private static final String COMMENT_LABEL = "评论";

    // 本地数据
    private List<CommentInfo> comments = new ArrayList<>();
    /**
     * False while a loadComments request is in flight; the refresh and load-more gestures are
     * ignored until a callback sets it back to true.
     */
    private boolean notLoading = true;
    /**
     * Cleared once a reply request actually starts and restored in both request callbacks, so
     * repeated taps on the send button post only one reply.
     */
    private boolean canSend = true;
    /**
     * 1-based page number sent by the next loadComments call; reset to 1 on refresh or after a
     * successful reply, and advanced only when a non-empty page arrives.
     */
    private int currentPage = 1;

    // 被回复的评论
    private CommentInfo replyTarget = new CommentInfo();

    // 界面元素
    private XListView listView;
    private View sendCommentLayout; // 评论布局
    private ImageView addCommentImage;//表情按钮
    private EditText commentEdit;//评论框
    private Button sendButton;//发送按钮
    protected LinearLayout emojiLayout;
    protected FaceView faceView;
    /**
     * Assigned in initViews, so it is null until the view has been created; hideKeyboard checks
     * for that.
     */
    InputMethodManager inputMethodManager;

    // 图片加载选项
    private DisplayImageOptions imageOptions;

    // 评论EditView点击监听
    private View.OnTouchListener editTouchListener = new View.OnTouchListener() {
        // Returning false lets the EditText still handle the touch itself (focus, cursor,
        // keyboard); the listener only closes the emoji panel and restores the emoji icon.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 输入框获取焦点时处理
            addCommentImage.setImageResource(R.drawable.emoji_click_01);
            emojiLayout.setVisibility(View.GONE);
            return false;
        }
    };

    // 输入限制500字
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only setClickable and the background are changed here; sendReply still checks for
            // empty text. Because initViews sets a 500-character LengthFilter, the length can
            // never exceed 500, so the toast appears once the text reaches exactly 500 characters.
            if (s.toString().length() > 0) {
                sendButton.setClickable(true);
                sendButton.setBackgroundResource(R.drawable.blue_background_with_corner);
                if (s.toString().length() >= 500) {
                    Constants.showToastText(getActivity(), "最多只能输入500个字！");
                }
            } else {
                sendButton.setClickable(false);
                sendButton.setBackgroundResource(R.drawable.gray_background_with_corner);
            }
        }
    };

    // 切换输入法状态
    private void toggleSoftInput(View view, boolean value) {
        // The view is focused first because the input method shows the soft keyboard only for the
        // view that has focus.
        if (value) {
            view.requestFocus();
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } else {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // 发送评论
    private void sendReply(final CommentInfo commentInfo) {
        // The three checks (network, text, reply target) each return before canSend is cleared, so
        // a failed check never blocks later sends.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            // 没有网络，弹窗提示
            Toast.showMessage(getActivity(), "当前网络不可用，请稍后再试");
            return;
        }

        /* 评论内容为空 */
        if (TextUtils.isEmpty(String.valueOf(commentEdit.getText()))) {
            Toast.showMessage(getActivity(), "评论类容不能为空");
            return;
        }

        /* 被回复内容为空 */
        if (TextUtils.isEmpty(commentInfo.getId())) {
            // replyTarget starts as a fresh CommentInfo and is replaced only when a row is tapped,
            // so a send without a chosen row stops here.
            Toast.showMessage(getActivity(), "请选择回复对象");
            return;
        }

        // Set only after every check has passed; both the failure and success callbacks set it
        // back to true.
        canSend = false;

        /* 发送请求 */
        String url = UrlUtil.buildUrl("app/action/saveReply");
        HttpUtils httpUtils = new HttpUtils();
        Map<String, Object> contentValue = new HashMap<>();
        // toReplyUserId and toUserType are optional and are sent only when present; a user type of
        // -1 means none. replyId is always set here because an empty id already returned above.
        contentValue.put("productId", commentInfo.getProductId());
        if (!TextUtils.isEmpty(commentInfo.getUserId())) {
            contentValue.put("toUserId", commentInfo.getUserId());
        }
        if (commentInfo.getUserType() != -1) {
            contentValue.put("toUserType", commentInfo.getUserType());
        }
        if (!TextUtils.isEmpty(commentInfo.getId())) {
            contentValue.put("replyId", commentInfo.getId());
        }
        contentValue.put("content", String.valueOf(commentEdit.getText()));
        // Sets the response cache size to zero for this request.
        httpUtils.configHttpCacheSize(0);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, AppRequestManager.buildParams(contentValue), new RequestCallBack<String>() {
            /**
             * 连接失败回调函数
             * @param error HTTP异常
             * @param msg 异常信息描述
             */
            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.showMessage(getActivity(), "发送评论失败");
                canSend = true;
            }

            /**
             * 连接成功回调函数
             * @param info 响应信息描述类
             */
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                Log.i("ProductDetailActivity", info.result);
                // On a good result the input is cleared, the default hint is restored, the
                // keyboard and input bar are hidden, and replyTarget is reset so the next send
                // needs a new row tap. The list is then reloaded from page 1 so the new reply
                // shows up.
                if (Tools.isResultOk(info.result)) {
                    Toast.showMessage(getActivity(), "回复成功");
                    commentEdit.setText(null);
                    commentEdit.setHint(COMMENT_LABEL);
                    toggleSoftInput(commentEdit, false);
                    sendCommentLayout.setVisibility(View.GONE);
                    replyTarget = new CommentInfo();
                    currentPage = 1;
                    loadComments();
                } else {
                    // The server's failure message is shown, and the typed text and target are
                    // kept so the user can try again.
                    Toast.showMessage(getActivity(), Tools.getFailInfo(info.result));
                }
                canSend = true;
            }
        });
    }

    // 解析评论、回复列表
    private List<CommentInfo> parseComments(String json) {
        // Each array element is parsed into a CommentInfo, and the instance returned by
        // parseFromJson is kept. An empty array gives an empty list, which loadComments treats as
        // the end of the data.
        JSONArray jsonArray = Tools.getResultArray(json);
        List<CommentInfo> comments = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            CommentInfo commentInfo = new CommentInfo();
            commentInfo = commentInfo.parseFromJson(jsonArray.optJSONObject(i));
            comments.add(commentInfo);
        }
        return comments;
    }

    // 初始化视图
    private void initViews() {
        /* 初始化图片加载选项 */
        imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.default_big_image, 0, ImageScaleType.EXACTLY);

        // rootView must already be inflated; onCreateView calls this method right after inflating
        // it.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        listView = (XListView) rootView.findViewById(R.id.listview);
        sendCommentLayout = rootView.findViewById(R.id.send_comment_layout);
        addCommentImage = (ImageView) rootView.findViewById(R.id.img_add_comment);
        commentEdit = (EditText) rootView.findViewById(R.id.edit_comment);
        sendButton = (Button) rootView.findViewById(R.id.btn_send_comment);
        emojiLayout = (LinearLayout) rootView.findViewById(R.id.emoji_ll);
        commentEdit.setHint(COMMENT_LABEL);
        commentEdit.addTextChangedListener(textWatcher);
        // The 500-character filter matches the limit that onEmojiSelected checks before it appends
        // an emoji.
        commentEdit.setClickable(false);
        commentEdit.setText("");
        InputFilter[] filters = {new InputFilter.LengthFilter(500)};
        commentEdit.setFilters(filters);
        commentEdit.setOnTouchListener(editTouchListener);

        // FaceView
        faceView = new FaceView(getActivity(), emojiLayout);
        // The listener is attached before initViews builds the panel, so any emoji tap reaches
        // onEmojiSelected and onEmojiDeleted.
        faceView.setOnEmojiSelectedListener(this);
        faceView.initViews();

        //适配器
        adapter = new CommonAdapter();
        // The adapter reads the shared comments list directly, so every change to that list must
        // be followed by notifyDataSetChanged.
        listView.setAdapter(adapter);
        // 设置列表头
        TextView headerSpaceView = new TextView(getActivity());
        // The header is a blank TextView 7dp tall that adds a gap above the first row.
        headerSpaceView.setHeight(DensityUtil.dip2px(getActivity(), 7.0F));
        listView.addHeaderView(headerSpaceView);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and turns load-more back on, since an earlier empty
                // page may have turned it off.
                if (notLoading) {
                    currentPage = 1;
                    listView.setPullLoadEnable(true);
                    loadComments();
                }
            }

            @Override
            public void onLoadMore() {
                // Load-more sends currentPage unchanged, because a successful non-empty load has
                // already advanced it to the next page.
                if (notLoading) {
                    loadComments();
                }
            }


        });

        // 显示表情框
        addCommentImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the panel is hidden, the icon switches to the keyboard image, the keyboard
                // is hidden and the panel is shown. Otherwise the emoji icon returns, the keyboard
                // is toggled back and the panel is hidden.
                if (emojiLayout.getVisibility() == View.GONE) {
                    addCommentImage.setImageResource(R.drawable.keyboard_01);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    emojiLayout.setVisibility(View.VISIBLE);
                } else {
                    addCommentImage.setImageResource(R.drawable.emoji_click_01);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                    emojiLayout.setVisibility(View.GONE);
                }
            }
        });

        // 发送评论
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignores taps while a reply request is still pending.
                if (canSend) {
                    sendReply(replyTarget);
                }
            }
        });
    }

    // 点击表情
    @Override
    public void onEmojiSelected(ChatEmoji chatEmoji) {
        // The emoji's text name is counted against the 500-character limit. For example, with 495
        // characters typed, a 5-character name fits exactly and a 6-character name shows the
        // toast. The span is always appended at the end of the text, not at the cursor.
        if (commentEdit.getText().toString().length() + chatEmoji.getName().length() <= 500) {
            SpannableString spannableString = FaceConversionUtil.getInstance().createIconSpan(getActivity(), chatEmoji.getId(), chatEmoji.getName(), Constants.gridItemHeightC);
            commentEdit.append(spannableString);
        } else {
            Toast.createToast(getActivity(), "最多只能输入500个字！", Toast.duration).show();
        }
    }

    // 关闭表情面板
    public boolean hideEmojiPanel() {
        // Returns true only when the panel was visible and has now been hidden, and false when
        // there was nothing to close.
        if (emojiLayout.getVisibility() == View.VISIBLE) {
            emojiLayout.setVisibility(View.GONE);
            addCommentImage.setImageResource(R.drawable.emoji_click);
            return true;
        }
        return false;
    }

    // 点击表情删除按钮
    @Override
    public void onEmojiDeleted() {
        // substring(selection - 1) runs to the end of the text, so it equals "]" only when the
        // cursor is at the end and the last character is "]". In that case the text from the last
        // "[" up to the cursor is removed as one emoji token. Example: in "hi[smile]" with the
        // cursor at 9, start is 2 and delete(2, 9) leaves "hi".
        int selection = commentEdit.getSelectionStart();
        String text = commentEdit.getText().toString();
        if (selection > 0) {
            String text2 = text.substring(selection - 1);
            if ("]".equals(text2)) {
                int start = text.lastIndexOf("[");
                // 没有配对的"["时按普通字符删除
                if (start >= 0) {
                    int end = selection;
                    commentEdit.getText().delete(start, end);
                    return;
                }
            }
            // In every other case only the single character before the cursor is removed; at
            // position 0 (or with no selection) nothing is deleted.
            commentEdit.getText().delete(selection - 1, selection);
        }
    }


    //适配器
    private CommonAdapter adapter;

    // 适配器
    class CommonAdapter extends BaseAdapter {
        LayoutInflater inflater;

        public CommonAdapter() {
            // Needs an attached activity; the adapter is created in initViews, which runs from
            // onCreateView.
            inflater = getActivity().getLayoutInflater();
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
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: child views are looked up only when a new row is inflated, then
            // cached in a ViewHolder on the row's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.mellera_activity_msg_comment_listview_item, null);

                holder.headerImage = (CircleImageView) convertView.findViewById(R.id.header_img);
                holder.firstComment = (TextView) convertView.findViewById(R.id.first_comment);
                holder.parentComment = (TextView) convertView.findViewById(R.id.parent_comment);
                holder.intro = (TextView) convertView.findViewById(R.id.intro);
                holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
                holder.joinTime = (TextView) convertView.findViewById(R.id.join_time);
                holder.photoLayout = convertView.findViewById(R.id.photo_layout);
                holder.picture = (ImageView) convertView.findViewById(R.id.picture);
                holder.videoFlag = (ImageView) convertView.findViewById(R.id.video_flag);
                holder.parentCommentLayout = convertView.findViewById(R.id.parent_comment_layout);
                holder.productDetailLayout = convertView.findViewById(R.id.product_detail_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 当前评论
            final CommentInfo comment = comments.get(position);

            // 填充数据
            holder.nickname.setText(comment.getReplyNickName());
            holder.joinTime.setText(comment.getCreateTime());

            // The avatar border colour follows the comment's level.
            holder.headerImage.setBorderColor(ColorUtils.getColorForLevel(comment.getLevel()));

            // When there is no description, the text falls back by activityType: 0 gives the image
            // text, and any other value gives the video text.
            String desc = comment.getActivityProductDes();
            if (TextUtils.isEmpty(desc)) {
                if (comment.getActivityType() == 0) {
                    desc = "发表图片";
                } else {
                    desc = "发表视频";
                }
            }
            // The intro reads as the product nickname, a full-width colon, then the description,
            // passed through convertText with the emoji item height.
            SpannableString string = FaceConversionUtil.getInstance().convertText(getActivity(), comment.getProductNickName() + "：" + desc, Constants.gridItemHeightC);
            holder.intro.setText(string);

            ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(), comment.getReplyLogoUrl()), holder.headerImage, imageOptions);
            // The thumbnail block appears only when productUrl is set; the video badge appears
            // inside it for any activityType other than 0.
            if (!TextUtils.isEmpty(comment.getProductUrl())) {
                holder.photoLayout.setVisibility(View.VISIBLE);
                if (comment.getActivityType() == 0) {
                    holder.videoFlag.setVisibility(View.GONE);
                } else {
                    holder.videoFlag.setVisibility(View.VISIBLE);
                }
                ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(), comment.getProductUrl()), holder.picture, imageOptions);
            } else {
                holder.photoLayout.setVisibility(View.GONE);
            }

            // 解析原评论内容
            holder.parentComment.setText(null);
            // The text was cleared first because recycled rows still hold the previous item's text
            // and append would add to it.
            if (!TextUtils.isEmpty(comment.getParentContent())) {
                // Names are HTML-escaped before going through Html.fromHtml, so markup characters
                // in a nickname show up literally and are not parsed.
                String nickname = "<font color='#FA5074'>" + TextUtils.htmlEncode(String.valueOf(comment.getParentReplyName()));
                // Without a second name the result is "name：" in the highlight colour. With one it
                // becomes "name 回复 target：", with both names coloured.
                if (TextUtils.isEmpty(comment.getParentToReplyName())) {
                    nickname += "：";
                } else {
                    nickname += "</font>回复<font color='#FA5074'>" + TextUtils.htmlEncode(comment.getParentToReplyName()) + "</font>：";
                }
                SpannableString spannableString = FaceConversionUtil.getInstance().convertText(getActivity(), comment.getParentContent(), Constants.gridItemHeightC);
                // The HTML-styled names go in first, then the emoji-converted parent content.
                holder.parentComment.append(Html.fromHtml(nickname));
                holder.parentComment.append(spannableString);
                holder.parentCommentLayout.setVisibility(View.VISIBLE);
            } else {
                holder.parentCommentLayout.setVisibility(View.GONE);
            }

            // 解析评论内容
            holder.firstComment.setText(null);
            // The "回复 target：" prefix is added only when the comment names a target. The
            // TextView's visibility depends only on the content, so the prefix is hidden whenever
            // the content is empty.
            if (!TextUtils.isEmpty(comment.getToReplyNickName())) {
                String nickname = "回复<font color='#FA5074'>" + TextUtils.htmlEncode(comment.getToReplyNickName()) + "：</font>";
                holder.firstComment.append(Html.fromHtml(nickname));
            }
            if (!TextUtils.isEmpty(comment.getContent())) {
                SpannableString spannableString = FaceConversionUtil.getInstance().convertText(getActivity(), comment.getContent(), Constants.gridItemHeightC);
                holder.firstComment.append(spannableString);
                holder.firstComment.setVisibility(View.VISIBLE);
            } else {
                holder.firstComment.setVisibility(View.GONE);
            }

            // 主题跳转
            holder.productDetailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures this row's final comment, and all listeners are set
                    // again on every getView call, so a recycled row always opens the product of
                    // the item it now shows.
                    ProductDetailActivity.start(getActivity(), comment.getProductId(), false);
                }
            });
            holder.intro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductDetailActivity.start(getActivity(), comment.getProductId(), false);
                }
            });
            holder.intro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductDetailActivity.start(getActivity(), comment.getProductId(), false);
                }
            });
            // 回复
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row whose userId matches the current user's id (compared as
                    // strings) does nothing. Any other row becomes the reply target, shows the
                    // input bar with a "回复 nickname：" hint and opens the keyboard.
                    if (!comment.getUserId().equals("" + UserInfo.getCurrentUser().getUserId())) {
                        sendCommentLayout.setVisibility(View.VISIBLE);
                        replyTarget = comment;
                        String hint = "回复" + replyTarget.getReplyNickName() + "：";
                        commentEdit.setHint(hint);
                        toggleSoftInput(commentEdit, true);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the looked-up child views of one row so that getView avoids repeated findViewById
     * calls on recycled rows.
     */
    static class ViewHolder {
        CircleImageView headerImage;
        TextView firstComment;
        TextView parentComment;
        TextView intro;
        TextView nickname;
        TextView joinTime;
        View photoLayout;
        ImageView picture;
        ImageView videoFlag;
        View parentCommentLayout;
        View productDetailLayout;
    }

    // 加载评论/回复列表
    public void loadComments() {
        // Both callbacks set this back to true, so a failed request does not stop later loads.
        notLoading = false;

        String url = UrlUtil.buildUrl("app/action/myReplyList");
        HttpUtils mHttpUtils = new HttpUtils();
        Map<String, Object> contentValue = new HashMap<>();
        // The page number is the only parameter this request sends.
        contentValue.put("currentPage", currentPage);
        mHttpUtils.configHttpCacheSize(0);
        mHttpUtils.send(HttpRequest.HttpMethod.POST, url, AppRequestManager.buildParams(contentValue), new RequestCallBack<String>() {
            /**
             * 连接失败回调函数
             * @param e HTTP异常类
             * @param s 异常描述
             */
            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the progress view and pull animations are stopped, and the existing
                // rows are kept. The empty view is shown only when there is nothing to display.
                setCommonProgressVisible(View.GONE);
                ListViewUtils.stopLoading(listView);
                Toast.showMessage(getActivity(), "获取数据失败");
                notLoading = true;
                if (comments.size() == 0) {

                    ListViewUtils.showEmptyView(getActivity(), listView, null, null);
                }
            }

            /**
             * 连接成功回调函数
             * @param responseInfo 响应信息描述类
             */
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                setCommonProgressVisible(View.GONE);
                ListViewUtils.stopLoading(listView);
                DebugLog.logInfo("json", "listCommentInfo返回" + responseInfo.result);
                if (Tools.isResultOk(responseInfo.result)) {
                    List<CommentInfo> list = parseComments(responseInfo.result);
                    // The clear happens only after a good response, so a refresh that fails or
                    // returns an error keeps the old rows on screen.
                    if (currentPage == 1) {
                        comments.clear();
                    }
                    // Example: page 1 returns 10 items, so currentPage becomes 2. If page 2 then
                    // comes back empty, load-more is switched off and currentPage stays at 2 until
                    // the next refresh.
                    if (list.size() > 0) {
                        currentPage++;
                        comments.addAll(list);
                    } else {
                        listView.setPullLoadEnable(false);
                        Toast.showMessage(getActivity(), "数据加载完成");
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A server-side failure shows its message and leaves comments and currentPage
                    // unchanged.
                    Toast.showMessage(getActivity(), Tools.getFailInfo(responseInfo.result));
                }
                // This check runs after both a good and a failed result, so an empty list always
                // ends up showing the empty view.
                if (comments.size() == 0) {

                    ListViewUtils.showEmptyView(getActivity(), listView, null, null);
                }
                notLoading = true;
            }
        });
    }


    // 隐藏键盘
    public void hideKeyboard() {
        // Either field can still be null if this is called before onCreateView has run initViews.
        if ((inputMethodManager != null) && (commentEdit != null)) {
            inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls the already built rootView is detached from its old parent and returned
        // as is. Its widgets, list data and page state are kept, and initViews and the first load
        // run only once.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            super.onCreateView(inflater, container, savedInstanceState);
            rootView = inflater.inflate(R.layout.mellera_activity_msg_comment_fragment, null);
            initViews();
            // The progress view is hidden again by both loadComments callbacks.
            setCommonProgressVisible(View.VISIBLE);
            loadComments();
            // Makes sure the keyboard starts hidden when the fragment is first shown.
            toggleSoftInput(commentEdit, false);

        }
        return rootView;
    }
}
