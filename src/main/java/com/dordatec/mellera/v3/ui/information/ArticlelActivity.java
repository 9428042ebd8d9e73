/*
 * Shows one article (its id is read from the launching intent) in a WebView, lists its comments
 * page by page, posts new comments with an emoji panel, and shows an optional QR-code block
 * fetched from the server. Background runnables get the article, comment pages and comment posts,
 * and report back as numbered messages that handleMessage applies to the UI. State shared between
 * these paths is the article id, the paging counters and the isLoadingComments flag, which stops
 * two comment requests from running at once. onCreate must build the views before loadArticle and
 * loadQuickCode run, because both paths write into those views.
 */
package com.dordatec.mellera.v3.ui.information;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.google.zxing.Result;
import com.dordatec.mellera.v3.bean.emoji.ChatEmoji;
import com.dordatec.mellera.v3.bean.information.ArticleDetail;
import com.dordatec.mellera.v3.bean.information.Comment;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.CalendarUtil;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.ShareUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.tools.zxing.ZxingUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.album.PictureBrowserActivity;
import com.dordatec.mellera.v3.ui.emoji.callback.OnEmojiSelectedListener;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.emoji.view.FaceView;
import com.dordatec.mellera.v3.ui.information.Runnable.AddCommentRunnable;
import com.dordatec.mellera.v3.ui.information.Runnable.GetArticleContentRunnable;
import com.dordatec.mellera.v3.ui.information.Runnable.GetCommentRunnable;
import com.dordatec.mellera.v3.ui.view.ArticleCommentView;
import com.dordatec.mellera.v3.ui.view.ScrollViewWithScrollListener;
import com.dordatec.mellera.v3.ui.view.webview.WebViewActivity1;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description : Article detail activity for displaying article content and comments
 */
public class ArticlelActivity extends BaseActivity implements OnEmojiSelectedListener {
	/**
	 * Hint for the comment box; sendComment only posts while the hint still equals this value, and
	 * it is put back after a successful post.
	 */
	private static final String COMMENT_HINT = "请输入内容";
	
	/**
	 * Next comment page to request, starting at 1; handleMessage case 1 raises it after each page
	 * and cases 2 and 3 reset it to 1.
	 */
	private int commentPage = 1;
	/**
	 * Number of comments received so far, sent as the offset of the next request; with 25 in total
	 * and a first page of 10, the next request asks for page 2 at offset 10.
	 */
	private int loadedCommentCount = 0;
	/**
	 * Total comment count taken from arg1 of each page message; scrolling only asks for more while
	 * loadedCommentCount is below it.
	 */
	private int totalCommentCount = 0;
	private long articleId;
	private TextView titleView4;
	private LinearLayout contentLayout;
	private ArticleCommentView commentView;
	private LinearLayout dealLayout;
	private TextView storeButton;
	private TextView shareButton;
	private TextView timeView;
	private TextView sourceView;
	private LinearLayout dividerLayout;
	private TextView commentNumView;
	private TextView browseTimesView;
	private WebView webView;
	private TextView browseNumberView;
	private View sendCommentLayout;
	private EditText commentInput;
	private Button sendButton;
	private ImageView addCommentButton;
	protected FaceView faceView;
	protected LinearLayout emojiLayout;
	private RelativeLayout reloadLayout;
	private ScrollViewWithScrollListener scrollView;
	
	private TextView quickCodeTitle;
	private TextView quickCodeDescription;
	private ImageView quickCodeImage;
	private TextView quickCodeLink;
	private View quickCodeLayout;
	private View quickCodeContainer;
	
	/**
	 * Set true just before a GetCommentRunnable thread starts, and cleared only by message 20, so
	 * at most one comment request runs at a time.
	 */
	private boolean isLoadingComments = false;
	private TextView loadMoreView;
	private ArticleDetail articleDetail;
	
	/**
	 * Last QR image loaded by loadQuickCode; the context menu decodes it, and it stays null until
	 * an image load completes.
	 */
	private Bitmap qrBitmap;
	
	/**
	 * Setup emoji keyboard toggle touch listener
	 */
	private OnTouchListener emojiTouchListener = new OnTouchListener() {
		
		// Returns false so the EditText still gets the touch and opens the keyboard; the emoji
		// panel is hidden first so the two never show together.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			addCommentButton.setImageResource(R.drawable.emoji_click_01);
			emojiLayout.setVisibility(View.GONE);
			return false;
		}
	};

	
	/**
	 * Display article content
	 * @param articleDetail Article detail object
	 */
	private void showArticle(ArticleDetail articleDetail) {
		// A null detail leaves the screen unchanged, including the reload layout.
		if (articleDetail != null) {
			reloadLayout.setVisibility(View.GONE);
			titleView4.setText(Html.fromHtml(articleDetail.getTitle()));
			sourceView.setText(articleDetail.getSource());
			// The shown count adds one to the server's count, so a value of 41 is shown as 42,
			// which includes the current view.
			int times = articleDetail.getBrowseTimes() + 1;
			browseTimesView.setText("浏览量："+times);
			timeView.setText("日期："+articleDetail.getCreateTime());
			
			// Image tags are rewritten by AppCommonUtil.formatHtmlImages before the HTML is loaded
			// into the WebView.
			String html = articleDetail.getContent();
			html = AppCommonUtil.formatHtmlImages(html);
			
			// webView is set to null in onDestroy, so a late article message after teardown skips
			// loading.
			if (webView != null) {
				webView.loadDataWithBaseURL("http://cdn.example", html, "text/html", "utf-8", null);
			}
		}
	}

	/**
	 * 滚动监听，加载更多评论
	 */
	private ScrollViewWithScrollListener.OnScrollListener scrollListener = new ScrollViewWithScrollListener.OnScrollListener() {
		
		// Called when the scroll view reaches its end; it is the only trigger for pages after the
		// first.
		@Override
		public void onScrollToBottom() {
			DebugLog.logInfo("Article", "Pull up to load more comment");
			
			// Once every comment is loaded (for example 25 of 25), reaching the bottom does
			// nothing and the load-more text stays hidden.
			if (loadedCommentCount < totalCommentCount) {
				loadMoreView.setVisibility(View.VISIBLE);
				if (ConnectionDetector.checkNetworkOrToast(ArticlelActivity.this)) {
					if (!isLoadingComments) {
						isLoadingComments = true;
						// Passes the current page and offset; handleMessage case 1 advances both
						// when the page arrives.
						new Thread(new GetCommentRunnable(ArticlelActivity.this,handler,articleId,0,commentPage,loadedCommentCount)).start();
					}
				}
			}
		}
		
		@Override
		public void onScroll() {
			
		}
		
		@Override
		public void onScrollToTop() {
			
		}
	};

	
	/**
	 *
	 * 初始化控件
	 */
	private void initView() {
		// Base-class views are set up first so that setTitleText has a title view to write into.
		initViews();
		setTitleText(getString(R.string.title_new_information));
		reloadLayout = (RelativeLayout)findViewById(R.id.rl_reload);
		reloadLayout.setOnClickListener(clickListener);
		
		loadMoreView = (TextView)findViewById(R.id.txt_load_more_comment);
		
		sendCommentLayout = findViewById(R.id.sendComment);
		
		sendButton = (Button)findViewById(R.id.btn_send_comment);
		sendButton.setOnClickListener(clickListener);
		
		addCommentButton = (ImageView)findViewById(R.id.img_add_comment);
		addCommentButton.setOnClickListener(clickListener);
		
		commentInput = (EditText)findViewById(R.id.edit_comment);
		
		commentInput.setHint(COMMENT_HINT);
		
		commentInput.addTextChangedListener(textWatcher);
		// The touch listener, not a click listener, drives the box, closing the emoji panel on
		// each touch.
		commentInput.setClickable(false);
		commentInput.setOnTouchListener(emojiTouchListener);
		
		// Group accounts never see the comment bar, and handleMessage also skips the favourite and
		// share setup for them.
		if (UserInfo.getCurrentUser().isGroup()) {
			sendCommentLayout.setVisibility(View.GONE);
		} 
		
		dealLayout = (LinearLayout)findViewById(R.id.id_deal_ll);
		storeButton = (TextView) findViewById(R.id.id_store);
		shareButton = (TextView) findViewById(R.id.id_share);
		
		emojiLayout = (LinearLayout)findViewById(R.id.emoji_ll);
		faceView = new FaceView(this, emojiLayout);
		faceView.setOnEmojiSelectedListener(this);
		faceView.initViews();
		
		scrollView = (ScrollViewWithScrollListener)findViewById(R.id.scroll_parent);
		scrollView.getView();
		scrollView.setOnScrollListener(scrollListener);
		
		titleView4 = (TextView)findViewById(R.id.article_title);
		timeView = (TextView)findViewById(R.id.article_time);
		sourceView = (TextView)findViewById(R.id.article_src);
		dividerLayout = (LinearLayout)findViewById(R.id.divider_ll);
		contentLayout = (LinearLayout)findViewById(R.id.other_content);
		
		// The comment header row is inflated by hand and added under the divider with a 45-pixel
		// top margin; its counters are found inside that inflated row, not in the activity layout.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = 45;
		
		LinearLayout tmp = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.comment_tip_layout, null);
		dividerLayout.addView(tmp,layoutParams);
		commentNumView = (TextView)tmp.findViewById(R.id.txt_comment_num);
		browseTimesView = (TextView)tmp.findViewById(R.id.browse_times);
		browseNumberView = (TextView)tmp.findViewById(R.id.browse_number);
		browseNumberView.setVisibility(View.GONE);
		
		webView = (WebView)this.findViewById(R.id.webView);
		webView.setVisibility(View.VISIBLE);
		// JavaScript must be on for the click hooks injected in MyWebViewClient.onPageFinished to
		// run.
		webView.getSettings().setJavaScriptEnabled(true);
		// 设置是否自动加载图片
	    webView.getSettings().setLoadsImagesAutomatically(true);
	    webView.getSettings().setBuiltInZoomControls(false);
	    webView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
	    // The name "imagelistner" must match the window.imagelistner calls in the injected script,
	    // or image and link taps do nothing.
	    webView.addJavascriptInterface(new Javascriptinterface(getCurrentActivity()), "imagelistner");
	    webView.setWebViewClient(new MyWebViewClient());

		// The comment view gets the same handler, so its actions come back through handleMessage.
		commentView = new ArticleCommentView(handler,this, contentLayout);
	}

	
	/**
	 * 点击事件
	 */
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			InputMethodManager imm = (InputMethodManager)ArticlelActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
			
			// One listener serves the emoji toggle, send, back and reload views, and they are told
			// apart by view id.
			switch (v.getId()) {
			case R.id.img_add_comment:
				// Opening the panel hides the soft keyboard and shows the keyboard icon; closing
				// it toggles the keyboard back and shows the emoji icon.
				if(emojiLayout.getVisibility() == View.GONE) {
					addCommentButton.setImageResource(R.drawable.keyboard_01);
					if(imm.isActive()){
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					}
					emojiLayout.setVisibility(View.VISIBLE);
				} else {
					addCommentButton.setImageResource(R.drawable.emoji_click_01);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					emojiLayout.setVisibility(View.GONE);
				}
				break;
			
			case R.id.btn_send_comment:
				// A comment is only sent when there is a network and
				// AppCommonUtil.checkPostInterval allows it, which limits how often posts go out.
				if (ConnectionDetector.checkNetworkOrToast(getCurrentActivity()) && AppCommonUtil.checkPostInterval(getCurrentActivity())) {
					sendComment();
				}
				break;
			
			case R.id.btn_back:
				finish();
				break;
			
			// Reload hides itself and shows progress before retrying; if there is still no
			// network, loadArticle shows it again.
			case R.id.rl_reload:
				reloadLayout.setVisibility(View.GONE);
				setProgressVisible(true);
				loadArticle();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Posts to the handler so the icon change runs on the handler's thread even when called from a
	 * request callback.
	 */
	private void setFavoriteIcon(final boolean isFavorited) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				if (isFavorited) {
					storeButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.store_red),null,null,null);
				} else {
					storeButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.stroe_grey),null,null,null);
				}
			}
		});
	}
	

	/**
	 * Load article content
	 */
	private void loadArticle() {
		// With no network, the reload layout replaces the progress view and no request starts.
		if (!ConnectionDetector.checkNetworkOrToast(getCurrentActivity())) {
			setReloadVisible2(true);
			showProgressLayout(View.GONE, "");
		} else {
			// articleId is only set here, from the "article_id" extra (0 when missing), so this
			// must run before anything that sends the id.
			articleId = getIntent().getLongExtra("article_id", 0);
			new Thread(new GetArticleContentRunnable(ArticlelActivity.this,handler,articleId,0)).start();
		}
	}
	
	
	/**
	 * Show or hide reload button
	 * @param show true to show, false to hide
	 */
	private void setReloadVisible2(boolean show) {
		if (show) {
			reloadLayout.setVisibility(View.VISIBLE);
		} else {
			reloadLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Setup favorite and share button click listeners
	 */
	private void setupFavoriteAndShare() {
		// Runs only once article detail has arrived, because the favourite state and the share
		// data come from articleDetail.
		dealLayout.setVisibility(View.VISIBLE);
		storeButton.setVisibility(View.VISIBLE);

		if (articleDetail.isCollected()) {
			setFavoriteIcon(true);
		} else {
			setFavoriteIcon(false);
		}
		
		storeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A second tap on an already saved article only shows a toast; otherwise the icon
				// turns red at once and favoriteArticle turns it back if the request fails.
				if (articleDetail.isCollected()) {
					showToast("您已收藏过啦");
				} else {
					setFavoriteIcon(true);
					favoriteArticle();
				}
			}
		});

		shareButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShareUtils.shareArticle(getCurrentActivity(),articleDetail,String.valueOf(articleId),1);
			}
		});
	}
	

	/**
	 * Add article to favorites
	 */
	private void favoriteArticle() {
		setProgressVisible(true);
		
		// Sends the article id with content type 6; the callback clears progress and sets the icon
		// from the result.
		AppRequestManager.getInstance(getCurrentActivity()).addCollectContent(String.valueOf(articleId), 6, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				setProgressVisible(false);
				showToast("收藏失败");
				setFavoriteIcon(false);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				setProgressVisible(false);
				
				try {
					// Only a result that Tools.isResultOk accepts marks the article as saved
					// locally; any other reply or a parse exception restores the grey icon.
					if (Tools.isResultOk(responseInfo.result)) {
						showToast("已收藏到个人中心-我的空间");
						articleDetail.setCollected(true);
						setFavoriteIcon(true);
					} else {
						setFavoriteIcon(false);
						showToast(Tools.getFailInfo(responseInfo.result));
					}
				}
				catch(Exception e) {
					e.printStackTrace();
					setFavoriteIcon(false);
					showToast("收藏失败");
				}
			}
		
		});
	}
	
	
	/**
	 * 评论编辑框监听回调
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// The send button is only clickable while the box holds text, and it turns grey again
			// when the box is emptied.
			if (s.toString().length() > 0) {
				sendButton.setClickable(true);
				sendButton.setBackgroundResource(R.drawable.blue_background_with_corner);
				// At 140 characters or more a limit toast is shown on every further change, but
				// the text is not cut.
				if (s.toString().length() >=  140) {
					Constants.showToastRes(ArticlelActivity.this,R.string.toast_max_count);
				}
			} else {
				sendButton.setClickable(false);
				sendButton.setBackgroundResource(R.drawable.gray_background_with_corner);
			}
		}
	};

	@Override
	public void onEmojiSelected(ChatEmoji chatEmoji) {
		// The emoji's name counts toward the 140 limit, so 135 characters plus a 6-character name
		// (141) is refused with a toast.
		if ((commentInput.getText().toString().length() + chatEmoji.getName().length()) > 140) {
			Toast toast = Toast.createToast(getCurrentActivity(), "最多只能输入140个字！", Toast.duration);
			toast.show();
		} else {
			SpannableString spannableString = FaceConversionUtil.getInstance().createIconSpan(this, chatEmoji.getId(), chatEmoji.getName(), Constants.gridItemHeightC);
			commentInput.append(spannableString);
		}
	}

	@Override
	public void onEmojiDeleted() {
		
		// Deletes one character before the cursor, or a whole bracketed emoji name when the cursor
		// follows a closing bracket.
		int selectionStart = commentInput.getSelectionStart();
		String commentText = commentInput.getText().toString();
		// At position 0 there is nothing before the cursor, so nothing is deleted.
		if (selectionStart > 0) {
			String tmp = commentText.substring(selectionStart - 1, selectionStart);
			int start = commentText.lastIndexOf("[", selectionStart - 1);
			// For "ab[smile]" with the cursor at 9, the character before it is "]" and the last
			// "[" before index 8 is at 2, so range 2 to 9 is removed and "ab" is left.
			if ("]".equals(tmp) && start >= 0) {
				int end = selectionStart;
				commentInput.getText().delete(start, end);
			} else {
				commentInput.getText().delete(selectionStart - 1, selectionStart);
			}
		}
	}
	
	
	/**
	 * Send comment to server
	 */
	private void sendComment() {
		// The button is disabled before building the comment; message 12 or a successful post (2
		// or 3) sets its state again.
		sendButton.setClickable(false);
		Comment comment = new Comment();
		comment.setAccount(UserInfo.getCurrentUser().getAccount());
		comment.setUserId(UserInfo.getCurrentUser().getUserId());
		comment.setNickname(UserInfo.getCurrentUser().getShortDisplayName());
		comment.setAccountNick(UserInfo.getCurrentUser().getAlias());
		comment.setAccountType(UserInfo.getCurrentUser().getUserType());
		comment.setLogoUrl(UserInfo.getCurrentUser().getAvatarPath());
		comment.setLevel(UserInfo.getCurrentUser().getLevel());
		comment.setContent(commentInput.getText().toString().trim());
		AppCommonUtil.setText(comment.getContent());
		comment.setTargetId(articleId);
		comment.setInforType(0);
		comment.setCreateTimeText(CalendarUtil.getCurrentDateTimeMinute());

		String s = commentInput.getText().toString().trim();
		// Posts only when the trimmed text is not empty and the hint is still COMMENT_HINT; type 0
		// is set right before the AddCommentRunnable thread starts.
		if(s != null && !s.equals("") && COMMENT_HINT.equals(commentInput.getHint())) {
			comment.setType(0);
			new Thread(new AddCommentRunnable(ArticlelActivity.this, handler, comment)).start();
		}
	}
	
	
	/**
	 * Close emoji panel
	 * @return true if panel was open and closed, false otherwise
	 */
	public boolean closeEmojiPanel() {
		// Returns true only when the panel was open, which lets onKeyDown use up the back key for
		// closing it.
		if (emojiLayout.getVisibility() == View.VISIBLE) {
			emojiLayout.setVisibility(View.GONE);
			addCommentButton.setImageResource(R.drawable.emoji_click);
			return true;
		}else
			return false;
	}
	
	@Override
    public boolean onKeyDown(int keyCode,KeyEvent event) {
    	// The first back press closes an open emoji panel; only a press with the panel closed goes
    	// on to the default back handling.
    	if (keyCode == KeyEvent.KEYCODE_BACK && closeEmojiPanel()) {
			return true;
		}else
	    	return super.onKeyDown(keyCode, event);
    }

	@Override
	public boolean handleMessage(Message msg) {
		// Messages that arrive after the activity starts finishing are ignored.
		if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
			return false;
		}
		
		InputMethodManager imm = (InputMethodManager)ArticlelActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		switch (msg.what) {
			case 0:
				if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
					// The detail is stored in a field because the favourite and share listeners
					// read it later.
					articleDetail = (ArticleDetail) msg.obj;
					showArticle(articleDetail);
					
					// Favourite and share buttons are set up for non-group users only, matching
					// the hidden comment bar in initView.
					if (!(UserInfo.getCurrentUser().isGroup())) {
						setupFavoriteAndShare();
					}
				
					showProgressLayout(View.GONE, "");
					
					// The first comment page is requested only after the article has loaded, so
					// comments never show before the article.
					if (ConnectionDetector.checkNetworkOrToast(getCurrentActivity())) {
						if (!isLoadingComments) {
							isLoadingComments = true;
							new Thread(new GetCommentRunnable(this,handler,articleId,0,commentPage,loadedCommentCount)).start();
						}
					}
				}
				break;
			case 1:
				Bundle data = msg.getData();
				List<Comment> comments = (List<Comment>) data.get("comment_list");
				
				// Page 1 replaces the list; later pages are added after what is already shown.
				if (commentPage == 1) {
					commentView.clearComments();
				}
				
				// Each page resets the total from arg1 and adds its size to the loaded count, so a
				// page of 10 with arg1 25 gives 10 of 25 and page 2 next.
				totalCommentCount = msg.arg1;
				loadedCommentCount += comments.size();
				commentPage++;
				
				commentView.setCommentCount(totalCommentCount);
				commentNumView.setText(""+totalCommentCount);
				commentView.addComments(comments, 0);
				loadMoreView.setVisibility(View.GONE); 
				
				break;
			// Failed send: the button becomes clickable again and the keyboard and emoji panel
			// close, but the typed text stays.
			case 12:
				sendButton.setClickable(true);
				imm.hideSoftInputFromWindow(this.commentInput.getWindowToken(), 0); 
				addCommentButton.setImageResource(R.drawable.emoji_click_01);
				emojiLayout.setVisibility(View.GONE);
				Constants.showToastRes(this,R.string.toast_send_comment_fail);
				break;
			case 5:
				showProgressLayout(View.GONE, "");
				Constants.showToastRes(this,R.string.toast_imei_error);
				break;
			case 10:
				setReloadVisible2(true);
				showProgressLayout(View.GONE, "");
				break;
			case 20:
				// The only place the loading flag is cleared, so new comment requests wait for
				// this message.
				isLoadingComments = false;
				break;
			case 11:
				loadMoreView.setVisibility(View.GONE);
				break;
			case 13:
				imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0); 
				addCommentButton.setImageResource(R.drawable.emoji_click_01);
				emojiLayout.setVisibility(View.GONE);
				
				break;
			// After a successful post, comments are reloaded from page 1 at offset 0 so the new
			// comment shows in the list.
			case 2:
			case 3:
				if (ConnectionDetector.checkNetworkOrToast(getCurrentActivity())) {
					if (!isLoadingComments) {
						isLoadingComments = true;
						commentPage = 1;
						loadedCommentCount = 0;
						new Thread(new GetCommentRunnable(this,handler,articleId,0,commentPage,loadedCommentCount)).start();
					}
				}
				
				imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0); 
				addCommentButton.setImageResource(R.drawable.emoji_click_01);
				emojiLayout.setVisibility(View.GONE);
				// The toast time is recorded before the success toast;
				// AppCommonUtil.checkEmoticonOnly decides if that toast is skipped.
				AppCommonUtil.setLastToastTime(System.currentTimeMillis());
				
				if (!AppCommonUtil.checkEmoticonOnly(getCurrentActivity())) {
					Constants.showToastRes(this,R.string.toast_send_comment_success);
				}
				
				// Clearing the text runs the text watcher, which turns the button grey; the lines
				// after it set the same state directly.
				commentInput.setText("");
				commentInput.setHint(COMMENT_HINT);
				sendButton.setClickable(false);
				sendButton.setBackgroundResource(R.drawable.gray_background_with_corner);
				break;
			default:
				break;
		}
		
		return false;
	}


	/**************************************JS start*****************************************/ 	
	private class MyWebViewClient extends WebViewClient{ 
		  
        /**
         * Runs when the HTML finishes loading, then injects a script that gives every img and a
         * element an onclick calling the imagelistner bridge.
         */
        @Override 
        public void onPageFinished(WebView view, String url) { 
             webView.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url); 
            //html加载完成之后，添加监听图片和链接点击的js函数 
            webView.loadUrl("javascript:(function(){" +
            		"var objs = document.getElementsByTagName(\"img\"); " +
            		"for(var i=0;i<objs.length;i++)  " +
            		"{    " +
            		"objs[i].onclick=function()  " +
            		"    {  " +
            		"        window.imagelistner.clickImage(this.src);  " +
            		"    }  " +
            		"}" +
            		"var objects = document.getElementsByTagName(\"a\"); " +
            		"for(var i=0;i<objects.length;i++)  " +
            		"{    " +
            		"objects[i].onclick=function()  " +
            		"    {  " +
            		"        window.imagelistner.clickLink(this.href, this.innerText);  " +
            		"    }  " +
            		"}" +
            		"})()"); 
              } 
        
        
        @Override 
        public void onPageStarted(WebView view, String url, Bitmap favicon) { 
            webView.getSettings().setJavaScriptEnabled(true); //开启javascript设置
          
             super.onPageStarted(view, url, favicon); 
        } 
        
        /**
         * Returning true stops the WebView from opening any URL itself; link taps reach the app
         * only through the injected clickLink hook.
         */
        @Override 
        public boolean shouldOverrideUrlLoading(WebView view, String url) 
        { 
             return true;
        } 
   } 

	public class Javascriptinterface {  
	     private Context context;  
	     
	      
	     public Javascriptinterface(Context context) {  
	          this.context = context;  
	     }  
	      
	     @JavascriptInterface 
	     public void clickImage(String imageSrc) {
	    	 // Opens the picture browser with only the tapped image, at index 0.
	    	 PictureBrowserActivity.startAtIndex(getCurrentActivity(), new String[] { imageSrc }, 0);
	     }  
	     
	     @JavascriptInterface 
	     public void clickLink(String linkUrl, String title) {
	    	 // Titles longer than 10 characters are cut to the first 10 plus "...", so a
	    	 // 14-character link text becomes 13 characters.
	    	 if (StringUtil.isNotEmpty(title) && title.length() > 10) {
	    		 title = title.substring(0, 10) + "...";
	    	 }
	    	 
	    	 WebViewActivity1.start(getCurrentActivity(), title, linkUrl);
	     } 
	}
	
	/**************************************JS  end*****************************************/
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: views are found before loadArticle sets articleId, and loadQuickCode runs
		// after so it can send that id.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_detail);
		showProgressLayout(View.VISIBLE, "");
		
		adjustHeadHeight();
		initView();
		initQuickCode();
		loadArticle();

		ShareUtils.init(getCurrentActivity());
		loadQuickCode();
		
		// Long-pressing the QR image opens the menu built in onCreateContextMenu.
		registerForContextMenu(quickCodeImage);
	}
	
	private void initQuickCode()
	{
		quickCodeContainer = findViewById(R.id.read_quick_code);
		quickCodeTitle = (TextView)findViewById(R.id.quick_code_title);
		quickCodeDescription = (TextView)findViewById(R.id.quick_code_description);
		quickCodeImage= (ImageView)findViewById(R.id.quick_code_img);
		quickCodeLink = (TextView)findViewById(R.id.quick_code_link);
		quickCodeLayout = findViewById(R.id.quick_code_layout);
		
		// Tapping the QR image opens the stored link with an ACTION_VIEW intent; a bad URI or a
		// missing handler is caught and only logged.
		quickCodeImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The link target is kept as the tag of quickCodeLink and stays null until
				// loadQuickCode succeeds, so taps before that do nothing.
				if (quickCodeLink.getTag() != null) {
					try 
					{
						Uri uri = Uri.parse(quickCodeLink.getTag().toString());
						Intent intent = new Intent(Intent.ACTION_VIEW,uri);  
						startActivity(intent);
					}
					 catch (Exception e) 
					 {
							e.printStackTrace();
					 }
					
				}
			}
		});
		
		quickCodeLink.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (quickCodeLink.getTag() != null) {
					
				
					String url = quickCodeLink.getTag().toString();
					
					// The link open is reported with getInfoLink only when AppCommonUtil.openUrl
					// returns true.
					if(AppCommonUtil.openUrl(getCurrentActivity(), url))
					{
						AppRequestManager.getInstance(getCurrentActivity()).getInfoLink(String.valueOf(articleId), null);
					}
				}
				
			}
		});
	}
	
	
	private void loadQuickCode()
	{
		// Sends articleId as "infoId"; any failure, non-OK result or missing resultInfo hides the
		// whole QR block.
		Map<String,Object> params = new HashMap<String, Object>();
		params.put("infoId", articleId);
		AppRequestManager.postWithParams("infor/extraDetail", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				quickCodeLayout.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				DebugLog.logInfo("json", "二维码成功返回 = " + responseInfo.result);
				
				// The body is checked with Tools.isResultOk before parsing, and only the
				// "resultInfo" object is read.
				if (Tools.isResultOk(responseInfo.result))
				{
					JSONObject json = Tools.parseJsonObject(responseInfo.result);
					JSONObject jsonInfo = json.optJSONObject("resultInfo");
					
					if(jsonInfo!=null)
					{
						quickCodeTitle.setText(jsonInfo.optString("title"));
						quickCodeDescription.setText(jsonInfo.optString("description"));
						
						// With an empty image URL the image and its box are hidden, but the title,
						// description and link still show.
						if (TextUtils.isEmpty(jsonInfo.optString("twoDimsUrl")))
						{
							quickCodeImage.setVisibility(View.GONE);
							quickCodeContainer.setVisibility(View.GONE);
						}
						else{
						
							quickCodeImage.setVisibility(View.VISIBLE);
							quickCodeContainer.setVisibility(View.VISIBLE);
						
							ImageLoader.getInstance().displayImage(
									AppCommonUtil.getImageUrl(getCurrentActivity(),jsonInfo.optString("twoDimsUrl")), 
									quickCodeImage, 
									ImageLoderConfigUtils.getDefaultDisplayOptions(), new ImageLoadingListener() {
								
								@Override
								public void onLoadingCancelled(String imageUri, View view) {
									
								}
								
								@Override
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
									
								}
								
								@Override
								public void onLoadingStarted(String imageUri, View view) {
									
								}
								
								// Only a completed load sets qrBitmap; a failed or cancelled load
								// leaves the earlier value in place.
								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
									// keep the QR bitmap for the context menu scan
									qrBitmap = loadedImage;
								}
							});
						}
						// Target and text come from separate keys, so the shown text may differ
						// from the opened address.
						quickCodeLink.setTag(jsonInfo.optString("skipLinkAddress"));
						quickCodeLink.setText(jsonInfo.optString("skipLinkText"));
						quickCodeLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
						quickCodeLink.getPaint().setAntiAlias(true);//抗锯齿
						
						quickCodeLayout.setVisibility(View.VISIBLE);
					}
					else
					{
						quickCodeLayout.setVisibility(View.GONE);
					}
				}
				else
				{
					quickCodeLayout.setVisibility(View.GONE);
				}

			}
			
			
		});
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,ContextMenuInfo menuInfo) {
	     // Item ids 1 and 2 are matched in onContextItemSelected.
	     menu.add(0,1,0,"识别二维码");
	     menu.add(0,2,0,"取消");
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	     switch (item.getItemId()) {
	          case 1:
	        	  
		        	  // Decoding runs only after the QR image has loaded; a null result from
		        	  // ZxingUtils.decodeBitmap opens nothing.
		        	  if (qrBitmap != null)
						{
							Result re = ZxingUtils.decodeBitmap(qrBitmap);
							
							if(re!=null)
							{
								if(AppCommonUtil.openUrl(getCurrentActivity(), re.getText()))
								{
									AppRequestManager.getInstance(getCurrentActivity()).getInfoLink(String.valueOf(articleId), null);
								}
							}
						}
	        	  
		              break;
	          // The cancel item only closes the menu, and returning true marks the selection
	          // handled.
	          case 2:
		              break;
	          default:
		              return super.onContextItemSelected(item);
	     }
	     
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to ShareUtils.handleSsoResult, which takes the result of the share sign-in
		// flow.
		ShareUtils.handleSsoResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The WebView is cleared and destroyed after the base onDestroy, and the field is nulled
		// so showArticle skips it if a message comes in late.
		webView.clearFormData();
		webView.clearHistory();
		webView.removeAllViews();
		webView.destroy();
		webView = null;
	}
}
