/*
 * Shows a list of images full screen in a swipeable pager, taking them either from a URL or path
 * array in the launching intent or from a photo list held by the album screen that opened it.
 * readIntentExtras picks the source and the starting page, the adapter builds one zoomable view
 * per page, and the page-change listener keeps currentIndex in step and calls showPhotoAt to
 * refresh the toolbar. Only album mode (imageFrom 1) shows that toolbar, with rotate, praise,
 * collect, share and edit-description actions. Praise and collect go through server requests whose
 * callbacks write shared fields such as praised, praising, collecting and entries of photoList. A
 * long press can save the current image through DownloadManager, whose completion broadcasts are
 * received until onDestroy unregisters the receiver.
 */
package com.dordatec.mellera.v3.ui.album;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.SpannableString;
import android.view.GestureDetector.OnDoubleTapListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.PhotoInfo;
import com.dordatec.mellera.v3.bean.user.Permission;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.ImageDispose;
import com.dordatec.mellera.v3.tools.ImageUtils;
import com.dordatec.mellera.v3.tools.ShareUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.AlbumImageLoader;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.user.myspace.VideoPlayActivity;
import com.dordatec.mellera.v3.ui.view.MTextView;
import com.dordatec.mellera.v3.ui.view.TouchImageView;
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
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片浏览器
 */
@SuppressLint("NewApi")
public class PictureBrowserActivity extends BaseActivity implements Callback {

    private static final String TAG = "PictureBrowserActivity";
    // imageUrls:可显示的图片的地址列表，currentIndex：当前显示的图片是imageUrls中的第几张
    private String[] imageUrls;
    /**
     * Source of the images: 0 and 4 bring a URL array in the intent, 1 takes photoList from an
     * album screen; 4 loads each page as a local file path, and only 1 shows the toolbar.
     */
    private int imageFrom;
    /**
     * Read only in album mode; 2 selects the order-album list, AlbumImageLoader and server-side
     * praise state, while the browse record and the per-photo praised flag are used only for 1.
     */
    private int albumType;
    /**
     * With albumType other than 2, a value of 1 selects the video-only list as the source.
     */
    private int photoType;

    private ViewPager viewPager;
    private ImageViewPagerAdpter pagerAdapter;

    private ImageButton backButton;
    private ImageButton moreButton;

    private RelativeLayout rotateButton;

    private TextView browseCountText;

    private RelativeLayout descriptionLayout;
    private MTextView descriptionText;

    private ImageView praiseBackground;
    private TextView praiseNumText;
    private LinearLayout praiseLayout;

    private ImageView videoIcon;
    private ProgressBar praiseProgress;

    /**
     * Shown and hidden only through MSG_SHOW_MENU and MSG_HIDE_MENU, so the change always happens
     * on the main thread.
     */
    private RelativeLayout functionMenu = null;

    /**
     * Last bitmap produced by a rotation; it is replaced on each turn and recycled in onDestroy.
     */
    private Bitmap currentBitmap;

    private int rotation = 0;

    /**
     * Set when an order-album praise request is sent and cleared by its callbacks, so repeated
     * taps send at most one request at a time.
     */
    private boolean praising = false;

    private TextView collectText;

    /**
     * Page on screen; the same index addresses imageUrls, photoList and rotationAngles, which all
     * have one entry per page.
     */
    private int currentIndex;

    private static final int MSG_HIDE_MENU = 0;

    private static final int MSG_SHOW_MENU = 1;

    /**
     * Created in onCreate on the main thread with this activity as its Callback, so posted
     * runnables and handleMessage run there even when network callbacks or worker threads post to
     * it.
     */
    private Handler handler;

    /**
     * One angle per page in album mode, always a multiple of 90 between 0 and 270; a page's angle
     * goes back to 0 when the adapter destroys that page.
     */
    private List<Integer> rotationAngles;
    private PopupWindow savePopup;
    private DisplayImageOptions displayOptions;

    private DownloadManager downloadManager;
    /**
     * Id of the latest enqueued download; checkDownloadStatus queries only this id, so a later
     * save takes over the tracking from an earlier one.
     */
    private long downloadId;
    private boolean collecting;

    /**
     * Holds the same list object as the source activity's static field, not a copy, so
     * setCollected or setDescription on an entry is seen there too.
     */
    private ArrayList<PhotoInfo> photoList;

    /**
     * Alternates the meaning of a tap: false makes the next tap hide the menu after a delay and
     * set it true, true makes the next tap show the menu and set it false.
     */
    private boolean menuReady;
    private static final int REQUEST_EDIT_DESCRIPTION = 25;

    private Dialog moreDialog;

    private Floating floating;
    /**
     * Photo id to the value of praised last computed for that photo, so revisiting an order-album
     * page does not query the server again; only created for order albums.
     */
    private HashMap<Long, Boolean> praiseStateMap;
    /**
     * Order albums only: true while the server reports that the current user has not praised the
     * current photo (hasPraise false); a tap sends a praise only while it is true, and a
     * successful praise sets it false.
     */
    private boolean praised;

    private UserInfo userInfo;

    /**
     * Opens the browser on local file paths (imageFrom 4) starting at the first page; with
     * CLEAR_TOP and SINGLE_TOP an existing instance in the task is brought back instead of
     * stacking another one.
     */
    public static void startFromUrls(Context context, String[] urls) {
        Intent intent = new Intent(context, PictureBrowserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("IMAGE_RESOURCE", urls);
        bundle.putInt("IMAGE_FROM", 4);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Opens the browser on remote URLs (imageFrom 0) at the given page, without the toolbar; a tap
     * on the image closes it.
     */
    public static void startAtIndex(Context context, String[] urls, int index) {
        Intent intent = new Intent(context, PictureBrowserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("IMAGE_RESOURCE", urls);
        bundle.putInt("IMAGE_FROM", 0);
        bundle.putInt("IMAGE_INDEX", index);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler and userInfo are set before initViews, which reads userInfo, and
        // readIntentExtras runs before initViews because the toolbar's visibility depends on
        // imageFrom and albumType.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_browser);
        handler = new Handler(this);
        userInfo = UserInfo.getCurrentUser();
        rotationAngles = new ArrayList<Integer>();

        displayOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_mellera_640_360, 0, ImageScaleType.NONE_SAFE);

        readIntentExtras();

        initViews();

        // init viewpager
        viewPager = (ViewPager) this.findViewById(R.id.my_view_pager);
        pagerAdapter = new ImageViewPagerAdpter(imageUrls);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // On a fresh pager a non-zero index fires onPageSelected, which fills the toolbar; index 0
        // is the pager's starting item, so no selection is reported and initRotations covers that
        // case.
        viewPager.setCurrentItem(currentIndex);

        initRotations();
        ShareUtils.init(getCurrentActivity());

        // The filter matches every download completion on the device; checkDownloadStatus narrows
        // it to downloadId, and the matching unregister is in onDestroy.
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadReceiver, intentFilter);
    }

    /**
     * Sets imageUrls and currentIndex; with no extras, or an imageFrom other than 0, 1 or 4,
     * imageUrls stays null and the adapter reports zero pages.
     */
    private void readIntentExtras() {
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            imageFrom = extras.getInt("IMAGE_FROM");
            if (imageFrom == 4 || imageFrom == 0) {
                currentIndex = extras.getInt("IMAGE_INDEX", 0);
                imageUrls = (String[]) extras.getSerializable("IMAGE_RESOURCE");
            } else if (imageFrom == 1) {
                albumType = extras.getInt("album_type");
                photoType = extras.getInt("photo_type");
                // 从动态相册中可显示的图片列表
                if (albumType == 2) {
                    photoList = AlbumOrderDetailActivity.photoList;
                } else {
                    if (photoType == 1) {
                        photoList = OnlyShowVideoActivity.videoList;
                    } else {
                        photoList = NewAlbumDetailActivity.photoList;
                    }
                }

                if (photoList != null) {
                    imageUrls = new String[photoList.size()];
                    for (int i = 0; i < photoList.size(); i++) {
                        // Type 1 entries, the ones that show the video icon, page through their
                        // getLogoUrl image; others use getUrl.
                        if (photoList.get(i).getType() == 1) {
                            imageUrls[i] = photoList.get(i).getLogoUrl();
                        } else {
                            imageUrls[i] = photoList.get(i).getUrl();
                        }
                    }
                }

                // Order albums receive the start page as an index; other albums pass IMAGE_PATH
                // and the first URL equal to it becomes the page, e.g. urls {a, b, c} with path b
                // gives index 1, and no match leaves index 0.
                if (albumType == 2) {
                    currentIndex = extras.getInt("IMAGE_INDEX", 0);
                } else {
                    String imagePath = extras.getString("IMAGE_PATH");
                    if (imageUrls != null) {
                        for (int i = 0; i < imageUrls.length; i++) {
                            if (imagePath.equals(imageUrls[i])) {
                                currentIndex = i;
                                break;
                            }
                        }
                    }
                }
            }
        }

    }

    private OnClickListener toolbarClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Back, rotate and praise share this listener and are told apart by view id.
            switch (v.getId()) {
                case R.id.btn_back:
                    PictureBrowserActivity.this.finish();
                    break;
                case R.id.btn_rotation:
                    // loadImageSync downloads and decodes in the calling thread, so it runs on a plain
                    // thread; the page and index are the ones on screen at the tap, and the turned
                    // bitmap is shown through the handler, which onDestroy clears.
                    final int index = currentIndex;
                    final TouchImageView imageView = (TouchImageView) pagerAdapter
                            .getCurrentView().findViewById(R.id.id_img);
                    new Thread() {
                        public void run() {
                            final Bitmap bitmap;
                            // The image is loaded through the same loader that instantiateItem
                            // used for this album type.
                            if (albumType == 2) {
                                bitmap = AlbumImageLoader.getInstance()
                                        .loadImageSync(AppCommonUtil.getImageUrl(getCurrentActivity(), imageUrls[index]));
                            } else {
                                bitmap = ImageLoader.getInstance()
                                        .loadImageSync(AppCommonUtil.getImageUrl(getCurrentActivity(), imageUrls[index]));
                            }

                            if (bitmap == null) {
                                return;
                            }
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    // A load that ends after onDestroy has nothing to turn.
                                    if (rotationAngles == null) {
                                        return;
                                    }
                                    // Each turn rotates a fresh load of the original image by the
                                    // cumulative angle rather than turning the last bitmap again,
                                    // e.g. a stored 270 gives (270 + 90) % 360 = 0 and the
                                    // original orientation.
                                    rotation = (rotationAngles.get(index) + 90) % 360;
                                    currentBitmap = ImageDispose.rotateBitmap(rotation, bitmap);
                                    imageView.setImageBitmap(currentBitmap);
                                    rotationAngles.set(index, rotation);
                                }
                            });
                        }
                    }.start();

                    break;
                case R.id.praise_LL:
                    // No praise without a list, since the current entry is read below.
                    if (photoList == null || photoList.size() <= 0) {
                        return;
                    }
                    if (albumType == 2) {
                        // A true praised means the server said the photo can still be praised;
                        // otherwise the user is told it was already praised.
                        if (praised) {
                            if (!praising && praised) {
                                praising = true;
                                showProgressShowDialog(true, "点赞中");
                                sendPraiseRequest(photoList.get(currentIndex), 1, currentIndex);
                            }
                        } else {
                            Constants.showToastText(PictureBrowserActivity.this, "您已对该照片点赞");
                        }
                    } else {
                        // Other albums keep praise state on the PhotoInfo itself and go through
                        // addPraise instead of clickPraise.
                        if (!photoList.get(currentIndex).isPraised()) {
                            addPraise(photoList.get(currentIndex), currentIndex);
                        } else {
                            Constants.showToastText(PictureBrowserActivity.this, "您已对该照片点赞");
                        }
                    }
                    break;
            }
        }
    };

    private OnClickListener collectClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The collect type sent to the server is 7 for any order-album entry, 4 for a type 1
            // entry and 1 for any other entry.
            int type = -1;
            if (albumType == 2) {
                type = 7;
                collectCurrent(type);
            } else {
                if (photoList.get(currentIndex).getType() == 1) {
                    type = 4;
                    collectCurrent(type);
                } else {
                    type = 1;
                    collectCurrent(type);
                }
            }

        }
    };
    
    private OnClickListener editDescriptionClickListener = new OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // The current PhotoInfo goes to the editor, and the new text comes back in
            // onActivityResult under REQUEST_EDIT_DESCRIPTION.
            Intent intent = new Intent(getCurrentActivity(), EditPhotoDesActivity.class);
            intent.putExtra("photoInfo", photoList.get(currentIndex));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, REQUEST_EDIT_DESCRIPTION);
            dismissMoreDialog();
        }
    };
    
    /**
     * Every completed download reaches this receiver; a NullPointerException from the status check
     * is printed instead of escaping onReceive.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                try {
                    checkDownloadStatus();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public boolean handleMessage(Message message) {
        // Returning false lets the Handler's own handleMessage run after this callback as well.
        switch (message.what) {
            case MSG_HIDE_MENU:
                functionMenu.setVisibility(View.GONE);
                break;
            case MSG_SHOW_MENU:
                functionMenu.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return false;
    }
    
    protected void initViews() {
        // Every toolbar control is looked up inside functionMenu, so they all share its
        // visibility.
        functionMenu = (RelativeLayout) this.findViewById(R.id.function_menu);
        backButton = (ImageButton) functionMenu.findViewById(R.id.btn_back);
        moreButton = (ImageButton) functionMenu.findViewById(R.id.btn_more);
        videoIcon = (ImageView) functionMenu.findViewById(R.id.id_video);
        rotateButton = (RelativeLayout) functionMenu.findViewById(R.id.btn_rotation);
        browseCountText = (TextView) functionMenu.findViewById(R.id.text_browse);
        descriptionLayout = (RelativeLayout) functionMenu.findViewById(R.id.id_description_rl);
        descriptionText = (MTextView) functionMenu.findViewById(R.id.id_description);
        praiseBackground = (ImageView) functionMenu.findViewById(R.id.praise_bg);
        praiseNumText = (TextView) functionMenu.findViewById(R.id.praise_num);
        praiseLayout = (LinearLayout) functionMenu.findViewById(R.id.praise_LL);
        praiseProgress = (ProgressBar) functionMenu.findViewById(R.id.id_zan_progress);

        // The menu appears only in album mode (imageFrom 1). Order albums show praise only to user
        // type 0 and hide "more" for everyone else. Group accounts lose both "more" and praise
        // whatever the album.
        if (imageFrom == 1) {
            functionMenu.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);
            if (albumType == 2) {
                // Only created for order albums, and only showPhotoAt and handlePraiseResponse
                // read or write it, both on order-album paths.
                praiseStateMap = new HashMap<Long, Boolean>();
                if (userInfo.getUserType() == UserInfo.ROLE_PARENT) {
                    praiseLayout.setVisibility(View.VISIBLE);
                } else {
                    moreButton.setVisibility(View.GONE);
                }
            } else {
                praiseLayout.setVisibility(View.VISIBLE);
                browseCountText.setVisibility(View.VISIBLE);
                descriptionLayout.setVisibility(View.VISIBLE);
            }
            if (UserInfo.getCurrentUser().isGroup()) {
                moreButton.setVisibility(View.GONE);
                praiseLayout.setVisibility(View.GONE);
            }
        } else {
            functionMenu.setVisibility(View.GONE);
        }

        backButton.setOnClickListener(toolbarClickListener);
        rotateButton.setOnClickListener(toolbarClickListener);
        // Used to float the star-value text above praiseLayout after a praise succeeds.
        floating = new Floating(getCurrentActivity());
        praiseLayout.setOnClickListener(toolbarClickListener);
        moreButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The more dialog reads the current photoList entry, so it is not opened without
                // one.
                if (photoList == null || photoList.size() <= 0) {
                    return;
                }
                showMoreDialog();
            }
        });
        videoIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The video icon only appears on type 1 entries, whose getUrl is the video and
                // getLogoUrl its cover image; both are made absolute before being handed to
                // VideoPlayActivity.
                if (photoList == null || photoList.size() <= 0) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("videoUrl",
                        AppCommonUtil.getImageUrl(getCurrentActivity(), photoList.get(currentIndex).getUrl()));
                intent.putExtra("videoLogoUrl",
                        AppCommonUtil.getImageUrl(getCurrentActivity(), photoList.get(currentIndex).getLogoUrl()));
                intent.setClass(getCurrentActivity(), VideoPlayActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Fills one 0 angle per page in album mode so that rotation can read and write any page's
     * entry.
     */
    private void initRotations() {
        // 把图片角度都初始化为0
        if (imageFrom == 1) {
            if (imageUrls != null) {
                for (int i = 0; i < imageUrls.length; i++) {
                    rotationAngles.add(i, 0);
                }
            }

            // Other start pages are filled by onPageSelected, fired by setCurrentItem in onCreate.
            if (currentIndex == 0) {
                // 显示第0张图的信息
                showPhotoAt(currentIndex);
            }
        }
    }

    /**
     * Offline, no record is sent and the count stays as it is; once sent, any failure, non-zero
     * result or unreadable JSON falls back to adding 1 locally.
     */
    private void addBrowseRecord(final int position) {
        if (!ConnectionDetector.isNetworkAvailable(getCurrentActivity())) {
            return;
        }
        AppRequestManager.getInstance(getCurrentActivity()).addPhotoBrowseNum(String.valueOf(photoList.get(position).getId()),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        increaseBrowseCount(position);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A reply after the screen closed, or an empty reply, is dropped before
                        // touching views.
                        if (getCurrentActivity() == null || getCurrentActivity().isFinishing() || responseInfo == null) {
                            return;
                        }
                        DebugLog.logInfo("PictureBrowserActivity", "requestAddPhotoBrowse---"
                                + responseInfo.result);
                        try {
                            JSONObject json = new JSONObject(responseInfo.result);
                            if (JsonParseUtilBase.getIntOr(json, "result", -1) == 0) {
                                // The server's count replaces the local one, e.g. resultInfo 41 is
                                // stored and shown as formatCount(41) followed by 次浏览; the text
                                // changes only if that page is still on screen.
                                int browseCount = JsonParseUtilBase.getInt(json, "resultInfo");
                                if (photoList != null && position < photoList.size()) {
                                    photoList.get(position).setBrowseNumber(browseCount);
                                }
                                if (position == currentIndex) {
                                    browseCountText.setText(AppCommonUtil.formatCount(browseCount) + "次浏览");
                                }
                            } else {
                                increaseBrowseCount(position);
                            }
                        } catch (JSONException e) {
                            increaseBrowseCount(position);
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Local fallback: a stored count of 7 becomes 8, and the label only changes when position is
     * still the page on screen.
     */
    private void increaseBrowseCount(int position) {
        if (photoList != null) {
            int browseCount = photoList.get(position).getBrowseNumber()+1;
            photoList.get(position).setBrowseNumber(browseCount);
            if (position == currentIndex) {
                browseCountText.setText(AppCommonUtil.formatCount(browseCount) + "次浏览");
            }
        }
    }

    /**
     * Marks the entry in the browsing list and in the list of the activity it came from. Both are
     * indexed by the current page. The video-only list is itself the browsing list, and the
     * album's list holds other entries at that index, so only it is marked.
     */
    private void markCurrentCollected() {
        photoList.get(currentIndex).setCollected(true);
        if (albumType == 2) {
            AlbumOrderDetailActivity.photoList.get(currentIndex).setCollected(true);
        } else if (photoType != 1) {
            NewAlbumDetailActivity.photoList.get(currentIndex).setCollected(true);
        }
    }

    private void collectPhoto(String id, int type) {
        // Both callbacks close the progress dialog through hideMenuRunnable, reset the collect
        // text colour and clear collecting so a later tap can try again.
        AppRequestManager.getInstance(getCurrentActivity()).addCollectContent(id, type, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                handler.post(hideMenuRunnable);
                showToast("收藏失败");
                setCollectTextColor(false);
                collecting = false;
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                handler.post(hideMenuRunnable);

                try {
                    // Only an ok result marks the entry collected in both lists; any exception
                    // while reading the reply counts as a failure.
                    if (Tools.isResultOk(info.result)) {
                        showToast("已收藏到个人中心-我的空间");
                        setCollectTextColor(true);
                        markCurrentCollected();
                    } else {
                        setCollectTextColor(false);
                        showToast(Tools.getFailInfo(info.result));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setCollectTextColor(false);
                    showToast("收藏失败");
                }

                collecting = false;
            }
        });
    }

    /**
     * 保存图片
     */
    @SuppressLint("NewApi")
    private void savePicture(String imageUrl) {
        // An empty URL does nothing, not even the progress dialog.
        if (StringUtil.isEmpty(imageUrl)) {
            return;
        }
        DebugLog.logInfo("down", "imageUrl  " + imageUrl);
        String picPath = imageUrl;// 图片的名字

        // The file name is pic plus the last path segment only when the URL ends in one of the
        // listed extensions, e.g. a URL ending in /123.jpg gives pic123.jpg; any other URL is used
        // whole as the name.
        if (imageUrl.lastIndexOf('/') != -1) {
            if (imageUrl.endsWith(".jpg") || imageUrl.endsWith(".png")
                    || imageUrl.endsWith(".JPG") || imageUrl.endsWith(".PNG")
                    || imageUrl.endsWith(".bmp") || imageUrl.endsWith(".BMP")) {
                picPath = "pic" + imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
            }
        }
        DebugLog.logInfo("down", "picPath  " + picPath);
        // The existence check looks under Constants.getImageDir(), while the request writes the
        // same name under the public DCIM directory.
        File file = new File(Constants.getImageDir() + "/" + picPath);
        if (file.exists()) {
            DebugLog.logInfo("down", "exists");
            Constants.showToastText(this, "已下载！");
        } else {
            showProgressShowDialog(true, "正在下载");
            DownloadManager.Request request;
            try {
                request = new DownloadManager.Request(Uri.parse(imageUrl));
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DCIM, picPath);
                request.setTitle(getString(R.string.app_name));
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                        | DownloadManager.Request.NETWORK_WIFI);
                request.setVisibleInDownloadsUi(true);
                request.setShowRunningNotification(true);
                downloadId = downloadManager.enqueue(request);
                // Called at once to report the state right after enqueueing; completion is caught
                // later by downloadReceiver, and the progress dialog stays until a success or
                // failure status is seen.
                checkDownloadStatus();
            } catch (Exception e) {
                // Any exception while building or enqueueing the request closes the progress
                // dialog and shows a toast.
                DebugLog.logError(TAG, e.getMessage(), e);
                Constants.showToastText(this, "读取相册失败!");
                showProgressShowDialog(false, "");
                return;
            }
        }
    }

    private void setCollectTextColor(final boolean success) {
        // Posted because it is called from network callbacks; collectText belongs to the most
        // recently built more dialog, red when collected and black otherwise.
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (success) {
                    collectText.setTextColor(getResources().getColor(R.color.color_btn_red));
                } else {
                    collectText.setTextColor(getResources().getColor(R.color.common_black_text));
                }
            }
        });
    }

    private void collectCurrent(int type) {
        // An entry already collected gets only a toast; otherwise collecting blocks further
        // requests until collectPhoto's callback clears it.
        if (photoList.get(currentIndex).isCollected()) {
            showToast("您已收藏过啦");
        } else {
            if (!collecting) {
                collecting = true;
                showProgressShowDialog(true, "收藏中");
                collectPhoto(String.valueOf(photoList.get(currentIndex).getId()), type);
            }
        }
    }

    /**
     * Closes the progress dialog; it is posted through the handler so network callbacks can use
     * it.
     */
    private Runnable hideMenuRunnable = new Runnable() {

        @Override
        public void run() {
            showProgressShowDialog(false, "");
        }
    };

    /**
     * Only the first row for downloadId is read; an empty cursor does nothing.
     */
    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c != null) {
            if (c.moveToFirst()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = c.getInt(columnIndex);

                // PAUSED falls through to PENDING and RUNNING, so a paused download shows a toast
                // and logs both lines, and PENDING logs both lines; only SUCCESSFUL and FAILED
                // close the progress dialog, and FAILED also removes the download.
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                        com.dordatec.mellera.v3.tools.Toast.createToast(this, "下载暂停！",
                                com.dordatec.mellera.v3.tools.Toast.duration).show();
                    case DownloadManager.STATUS_PENDING:
                        DebugLog.logInfo("down", "STATUS_PENDING");
                    case DownloadManager.STATUS_RUNNING:
                        DebugLog.logInfo("down", "STATUS_RUNNING");
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        handler.post(hideMenuRunnable);
                        com.dordatec.mellera.v3.tools.Toast.createToast(this, "下载成功！",
                                com.dordatec.mellera.v3.tools.Toast.duration).show();
                        break;
                    case DownloadManager.STATUS_FAILED:
                        handler.post(hideMenuRunnable);
                        com.dordatec.mellera.v3.tools.Toast.createToast(this, "下载失败！",
                                com.dordatec.mellera.v3.tools.Toast.duration).show();
                        downloadManager.remove(downloadId);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Order albums: praised true, meaning praise is still possible, shows the white icon, and
     * false shows red.
     */
    private void updatePraiseIcon() {
        if (praised) {
            praiseBackground.setBackgroundResource(R.drawable.zan_white);
        } else {
            praiseBackground.setBackgroundResource(R.drawable.zan_red);
        }
    }

    /**
     * Other albums: marked is the photo's own praised flag, so red again means already praised.
     */
    private void setPraiseIcon(boolean marked) {
        if (marked) {
            praiseBackground.setBackgroundResource(R.drawable.zan_red);
        } else {
            praiseBackground.setBackgroundResource(R.drawable.zan_white);
        }
    }

    /**
     * Builds a fresh page view for each position with no recycling and remembers the page the
     * pager last made primary.
     */
    private class ImageViewPagerAdpter extends PagerAdapter {

        private String[] urls;
        private View currentView;

        public ImageViewPagerAdpter(String[] urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            // A null URL array gives an empty pager.
            return urls != null ? urls.length : 0;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
            // A destroyed page is rebuilt later from the unrotated image, so its stored angle
            // returns to 0 to match.
            if (imageFrom == 1) {
                rotationAngles.set(position, 0);
            }
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public Object instantiateItem(View container, int position) {
            LayoutInflater inflater = LayoutInflater.from(getCurrentActivity());
            View rootView = inflater.inflate(R.layout.touchimageview, null);
            TouchImageView imageView = (TouchImageView) rootView.findViewById(R.id.id_img);

            // imageFrom 4 entries are local paths wrapped in the file scheme; the others are made
            // absolute with getImageUrl, order albums through AlbumImageLoader.
            if (imageFrom == 4) {
                ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(urls[position]),
                        imageView, displayOptions);
            } else if (albumType == 2) {
                AlbumImageLoader.getInstance().displayImage(
                        AppCommonUtil.getImageUrl(getCurrentActivity(), urls[position]), imageView,
                        displayOptions);
            } else {
                ImageLoader.getInstance().displayImage(
                        AppCommonUtil.getImageUrl(getCurrentActivity(), urls[position]), imageView,
                        displayOptions);
            }
            imageView.setOnDoubleTapListener(new OnDoubleTapListener() {

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // A confirmed single tap, one not part of a double tap, toggles the toolbar in
                    // album mode or closes the browser otherwise.
                    onPhotoTap();
                    return false;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return false;
                }
            });

            imageView.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // A long press offers saving in every mode, not only album mode.
                    showSavePopup();
                    return false;
                }
            });
            ((ViewPager) container).addView(rootView);
            return rootView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved, so pages are rebuilt from imageUrls after recreation.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The pager calls this with the page on screen; rotation reads it through
            // getCurrentView.
            currentView = ((View) object);
        }

        public View getCurrentView() {
            return currentView;
        }
    }

    private float scrollOffset = 0f;
    private int scrollPixels = 0;
    /**
     * Keeps currentIndex in step with the pager and records scroll offsets at the first and last
     * page.
     */
    OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // currentIndex is updated before showPhotoAt because it and the request callbacks
            // compare positions against it.
            currentIndex = position;
            if (imageFrom == 1) {
                // 显示当前的图片信息
                showPhotoAt(currentIndex);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // A new drag clears the offsets, so only offsets from the current gesture are seen at
            // idle.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                scrollOffset = 0f;
                scrollPixels = 0;
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (!(currentIndex == 0 && scrollOffset == 0f && scrollPixels == 0)) {
                    // 往右滑动时，最后一张
                    if (currentIndex == (imageUrls.length - 1) && scrollOffset == 0f
                            && scrollPixels == 0) {
                    }
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Non-zero offsets are kept only while the first or last page is the left-hand one.
            if (position == 0 || position == imageUrls.length - 1) {
                if (positionOffset != 0) {
                    scrollOffset = positionOffset;
                }
                if (positionOffsetPixels != 0) {
                    scrollPixels = positionOffsetPixels;
                }
            }

        }
    };

    /**
     * 隐藏进度条 记录图片请求错误的时候调用
     */
    protected void handlePraiseError(int praiseType, final int position, String failInfo) {
        // praiseType 0 is the state query: the spinner goes, and the label and icon return to the
        // can-praise state; praiseType 1 is the praise itself, which only closes the progress
        // dialog and shows the message.
        if (praiseType == 0) {
            setProgressVisible(false);
            showToast(failInfo);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    praiseNumText.setText("点赞");
                    praised = true;
                    updatePraiseIcon();
                }
            });
        } else if (praiseType == 1) {
            handler.post(hideMenuRunnable);
            showToast(failInfo);
        }
    }

    /**
     * 在浏览图片时候，显示文字描述 显示点赞数和判断当前照片是否被点过赞
     */
    protected void showPhotoAt(int position) {
        // Positions beyond the list, or a null list, leave the toolbar unchanged.
        if (photoList != null && position < photoList.size()) {
            final PhotoInfo photo = photoList.get(position);
            // Only albumType 1 records a browse and uses the per-photo praised flag; order albums
            // take their praise state from the server below.
            if (albumType == 1) {
                addBrowseRecord(position);
                setPraiseIcon(photo.isPraised());
            }
            // The description is converted for emoji at Constants.gridItemHeightC before display;
            // an empty one hides the block.
            if (StringUtil.isNotEmpty(photo.getDescription())) {
                descriptionLayout.setVisibility(View.VISIBLE);
                SpannableString content = FaceConversionUtil.getInstance()
                        .convertText(getCurrentActivity(),
                                photo.getDescription(),
                                Constants.gridItemHeightC);
                descriptionText.setTextColor(getCurrentActivity().getResources().getColor(R.color.color_white));
                descriptionText.setMText(content);
            } else {
                descriptionLayout.setVisibility(View.GONE);
            }

            // Type 1 entries show the video icon in place of the rotate button.
            if (photo.getType() == 1) {
                rotateButton.setVisibility(View.GONE);
                videoIcon.setVisibility(View.VISIBLE);
            } else {
                rotateButton.setVisibility(View.VISIBLE);
                videoIcon.setVisibility(View.GONE);
            }
            // With a praise count of 0 or less the label shows no number.
            if (photo.getPraiseNumber() > 0) {
                praiseNumText
                        .setText("点赞(" + AppCommonUtil.formatCount(photo.getPraiseNumber())
                                + ")");
            } else {
                praiseNumText.setText("点赞");
            }

            // Parent users on order albums use the cached state for this photo when present;
            // otherwise the spinner shows and a type 0 query is sent, whose reply fills the cache.
            if (albumType == 2) {
                if (userInfo.getUserType() == UserInfo.ROLE_PARENT) {
                    if (praiseStateMap != null) {
                        if (praiseStateMap.containsKey(photo.getId())) {
                            praised = praiseStateMap.get(photo.getId());
                            updatePraiseIcon();
                        } else {
                            setProgressVisible(true);
                            sendPraiseRequest(photo, 0, position);
                        }
                    } else {
                        setProgressVisible(true);
                        sendPraiseRequest(photo, 0, position);
                    }
                }
            }
        }
    }

    protected void handlePraiseResponse(int praiseType, final JSONObject result, final int position)
            throws JSONException {
        // Type 0: the count and hasPraise from resultInfo set praised and the cache, keyed by the
        // photoId in the reply rather than the requested photo; hasPraise true gives praised false
        // and the red icon.
        if (praiseType == 0) {
            setProgressVisible(false);
            JSONObject resultInfo = result.getJSONObject("resultInfo");
            final int praiseNum = resultInfo.optInt("praiseNum", 0);
            final boolean hasPraise = resultInfo.optBoolean("hasPraise");
            final long photoId = resultInfo.optLong("photoId");
            if (hasPraise) {
                praiseStateMap.put(photoId, false);
                praised = false;
            } else {
                praiseStateMap
                        .put(photoId, true);
                praised = true;
            }
            // The count is stored on the entry at position, so it is still there if the user
            // returns to that page.
            photoList.get(position).setPraiseNumber(praiseNum);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (praiseNum > 0) {
                        praiseNumText.setText("点赞(" + AppCommonUtil.formatCount(praiseNum)
                                + ")");
                    } else {
                        praiseNumText.setText("点赞");
                    }
                    updatePraiseIcon();
                }
            });
        } else if (praiseType == 1) {
            // Type 1: a true resultInfo means the praise was saved; the count goes up by one
            // locally, e.g. 4 becomes 5 and the label reads 点赞(5).
            final boolean ok = result.optBoolean("resultInfo");
            if (ok) {
                handler.post(hideMenuRunnable);
                praiseStateMap
                        .put(photoList.get(position).getId(),
                                false);
                praised = false;
                final int praiseNum = photoList.get(position).getPraiseNumber() + 1;
                photoList.get(position).setPraiseNumber(praiseNum);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (praiseNum > 0) {
                            praiseNumText.setText("点赞(" + AppCommonUtil.formatCount(praiseNum)
                                    + ")");
                        } else {
                            praiseNumText.setText("点赞");
                        }
                        // A starValue above 0 floats the text 赠N星值 from the praise button.
                        int starNum = JsonParseUtilBase.getInt(Tools.getJSONObject(result, ""), "starValue");
                        if (starNum > 0) {
                            FloatingElement floatingElement = new FloatingBuilder().anchorView(
                                    praiseLayout).context(getCurrentActivity()).text("赠" + starNum + "星值")
                                    .transition(new TranslateFloatingTransition(-DensityUtil.dip2px(getCurrentActivity(), 50), 1200)).build();
                            floating.startFloating(floatingElement);
                        }
                        updatePraiseIcon();
                    }
                });
            } else {
                // A false resultInfo is handled like a failed praise with an empty message.
                handlePraiseError(praiseType, position, "");
            }

        }
    }

    /**
     * Used for albums other than order albums; sends the photo id and its album id, and every
     * finished reply closes the progress dialog and clears praising unless the screen is closing.
     */
    protected void addPraise(final PhotoInfo photo, final int position) {
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            showProgressShowDialog(false, "");
            praising = false;
            Constants.showToastRes(this, R.string.toast_net_is_null);
            return;
        }
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("photoId", photo.getId());
        requestParams.put("subjectId", photo.getAlbumId());
        AppRequestManager.getInstance(getCurrentActivity()).savePraiseAlbum(requestParams, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                    return;
                }
                showProgressShowDialog(false, "");
                praising = false;
                Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
                    return;
                }
                if (info != null) {
                    DebugLog.logInfo("PictureBrowserActivity", "requestAddPraise---" + info.result);
                    try {
                        JSONObject json = new JSONObject(info.result);
                        if (JsonParseUtilBase.getIntOr(json, "result", -1) == 0) {
                            int num = 0;
                            // On success the entry is marked praised and its count raised by one;
                            // the label and icon change only if that page is still on screen.
                            if (photoList != null && photoList.size() > position) {
                                photoList.get(position).setPraised(true);
                                num = photoList.get(position).getPraiseNumber() + 1;
                                photoList.get(position).setPraiseNumber(num);
                            }
                            if (position == currentIndex) {
                                setPraiseIcon(true);
                                praiseNumText.setText("点赞" + "(" + AppCommonUtil.formatCount(num) + ")");
                                int starNum = JsonParseUtilBase.getInt(Tools.getJSONObject(json, ""), "starValue");
                                if (starNum > 0) {
                                    FloatingElement floatingElement = new FloatingBuilder().anchorView(
                                            praiseLayout).context(getCurrentActivity()).text("赠" + starNum + "星值")
                                            .transition(new TranslateFloatingTransition(-DensityUtil.dip2px(getCurrentActivity(), 50), 1200)).build();
                                    floating.startFloating(floatingElement);
                                }
                            }
                        } else {
                            // A non-zero result shows the server's failInfo text.
                            showToast(JsonParseUtilBase.getStringOrEmpty(json, "failInfo"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToastResource(R.string.toast_praise_failed);
                    }
                }
                showProgressShowDialog(false, "");
                praising = false;
            }
        });
    }

    /**
     * praiseType 0 asks the current state, 1 adds a praise; only type 1 sets praising, so only its
     * callbacks clear it.
     */
    private void sendPraiseRequest(PhotoInfo photo, final int praiseType, final int position) {
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            // Offline, the spinner and progress dialog are both reset, since either request type
            // may have shown one of them.
            setProgressVisible(false);
            handler.post(hideMenuRunnable);
            praising = false;
            Constants.showToastRes(this, R.string.toast_net_is_null);
            return;
        }
        AppRequestManager.getInstance(getCurrentActivity()).clickPraise(photo, 0, praiseType,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        handlePraiseError(praiseType, position, "");
                        if (praiseType == 1) {
                            praising = false;
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        // onDestroy has nulled photoList when the screen was left before the
                        // answer came, and then there is nothing to show it on.
                        if (info != null && photoList != null) {
                            DebugLog.logInfo("json", "responseInfo.result = " + info.result);
                            try {
                                JSONObject result = new JSONObject(info.result);
                                if (result.optInt("result", -1) == 0) {
                                    handlePraiseResponse(praiseType, result, position);
                                } else {
                                    handlePraiseError(praiseType, position,
                                            result.optString("failInfo"));
                                }
                            } catch (JSONException e) {
                                handlePraiseError(praiseType, position, "");
                                e.printStackTrace();
                            }
                        }

                        if (praiseType == 1) {
                            praising = false;
                        }
                    }

                });
    }

    @Override
    public void setProgressVisible(final boolean visible) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (visible) {
                    praiseProgress.setVisibility(View.VISIBLE);
                    praiseBackground.setVisibility(View.GONE);
                } else {
                    praiseBackground.setVisibility(View.VISIBLE);
                    praiseProgress.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds a new dialog on each call; share and collect are always offered, and edit description
     * only for teachers who may upload to albums.
     */
    public void showMoreDialog() {
        moreDialog = new Dialog(getCurrentActivity(), R.style.MyAlertDialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialog = inflater.inflate(R.layout.school_album_dialog,
                null);
        TextView shareText = (TextView) dialog.findViewById(R.id.id_deal1);
        shareText.setText("分享");
        shareText.setVisibility(View.VISIBLE);
        View line = dialog.findViewById(R.id.id_line);
        // collectText is reassigned here, so setCollectTextColor always colours the latest dialog.
        collectText = (TextView) dialog.findViewById(R.id.id_deal2);
        line.setVisibility(View.VISIBLE);
        collectText.setVisibility(View.VISIBLE);
        collectText.setText("收藏");
        collectText.setOnClickListener(collectClickListener);
        // Starts red when the current entry is already collected.
        setCollectTextColor(photoList.get(currentIndex).isCollected());
        if (UserInfo.getCurrentUser().isTeacher()) {
            TextView editDescription = (TextView) dialog.findViewById(R.id.id_deal3);
            editDescription.setText("修改描述");
            editDescription.setVisibility(View.VISIBLE);
            View line2 = dialog.findViewById(R.id.id_line2);
            editDescription.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            editDescription.setOnClickListener(editDescriptionClickListener);
            // The upload permission check hides the edit entry again for teachers without it.
            if(!Permission.canUploadAlbum()){
                line2.setVisibility(View.GONE);
                editDescription.setVisibility(View.GONE);
            }
        }
        moreDialog.setContentView(dialog);
        moreDialog.setCanceledOnTouchOutside(true);
        shareText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order-album photos go through a separate share call.
                if (albumType == 2) {
                    ShareUtils.shareOrderAlbumPhoto(getCurrentActivity(),
                            photoList.get(currentIndex), 0);
                } else {
                    ShareUtils.shareAlbumPhoto(getCurrentActivity(),
                            photoList.get(currentIndex), 0);
                }
                dismissMoreDialog();
            }

        });
        moreDialog.show();
    }
    
    public void dismissMoreDialog() {
        // Clears the reference so a later call does nothing until a new dialog is built.
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
            moreDialog = null;
        }
    }

    /**
     * A new popup is built on each long press and shown at the bottom of the window; being
     * focusable, it takes touches and back presses while open.
     */
    public void showSavePopup() {
        View menuView = LayoutInflater.from(this).inflate(R.layout.popup_save_photo,
                null);
        savePopup = new PopupWindow(menuView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        savePopup.setBackgroundDrawable(getResources().getDrawable(R.color.color_transparent));
        savePopup.setFocusable(true);
        savePopup.setAnimationStyle(R.style.AnimBottom);
        savePopup.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                dismissSavePopup();
            }
        });
        savePopup.update();
        savePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        TextView saveText = (TextView) menuView.findViewById(R.id.id_save);
        saveText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Saves the image of the page on screen, made absolute with getImageUrl.
                String imageUrl = AppCommonUtil.getImageUrl(getCurrentActivity(),
                        imageUrls[currentIndex]);
                savePicture(imageUrl);
                dismissSavePopup();
            }
        });
        TextView shareText = (TextView) menuView.findViewById(R.id.id_cancel);
        shareText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissSavePopup();
            }
        });
    }

    public void dismissSavePopup() {
        if (savePopup != null && savePopup.isShowing()) {
            savePopup.dismiss();
            savePopup = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A saved description is written to the current entry and the toolbar redrawn; that redraw
        // also sends another browse record for albumType 1.
        if (requestCode == REQUEST_EDIT_DESCRIPTION && resultCode == RESULT_OK) {
            String description = data.getStringExtra("photo_des");
            photoList.get(currentIndex).setDescription(description);
            showPhotoAt(currentIndex);
        }
        // Every result, not only the edit one, is passed on for share login handling.
        ShareUtils.handleSsoResult(requestCode, resultCode, data);
    }
    
    public void onPhotoTap() {
        // Outside album mode a tap simply closes the browser.
        if (imageFrom == 1) {
            if (menuReady) {
                showFunctionMenu();
            } else {
                hideFunctionMenuDelayed();
            }
        } else {
            this.finish();
        }

    }

    private void showFunctionMenu() {
        // Cleared first so the next tap takes the hide path.
        menuReady = false;
        handler.sendEmptyMessage(MSG_SHOW_MENU);
    }

    private void hideFunctionMenuDelayed() {
        // A plain thread waits 300 ms before setting menuReady and queueing the hide message; if
        // the screen closes first, onDestroy removes any message still queued.
        new Thread() {
            public void run() {
                try {
                    sleep(300);
                    menuReady = true;
                    handler.sendEmptyMessage(MSG_HIDE_MENU);
                } catch (Exception e) {
                }
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        // Nulling photoList and rotationAngles lets late praise replies and rotation runnables see
        // the screen is gone and return early.
        super.onDestroy();
        if (photoList != null) {
            photoList = null;
        }
        if (rotationAngles != null) {
            rotationAngles = null;
        }
        ImageUtils.recycleBitmap(currentBitmap);
        // Drops any queued menu, progress and UI runnables so none run after destruction.
        handler.removeCallbacksAndMessages(null);
        System.gc();
        // downloadReceiver is set when the activity is constructed, so the receiver registered in
        // onCreate is always unregistered here.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    public void adjustHeadHeight() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the browser; other keys return false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }

}
