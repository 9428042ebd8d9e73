/*
 * Shows one album's photos in a pinned-section list, where each day gets a header row followed by
 * a row holding that day's photos, and lets teachers change the album. onCreate reads the album id
 * and name from the intent, builds the views, then requests the first page, the full photo list
 * and the date tabs. Pull-down, load-more and the date chooser call loadPhotoList again, and its
 * callbacks add to or clear detailItems, the list the adapter reads. A new cover goes through a
 * chain: onActivityResult fills uploadFile and posts DEFAULT_CODE, handleMessage asks for upload
 * URLs, two bitmaps are uploaded in turn and the record is saved, each step starting the next only
 * on success. Successful deletes and cover saves set albumChanged and call reloadAlbum, and the
 * flags loading, deleting and praising let only one request of each kind run at a time.
 */
package com.dordatec.mellera.v3.ui.album;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.AlbumDateTab;
import com.dordatec.mellera.v3.bean.album.AlbumDetailItem;
import com.dordatec.mellera.v3.bean.album.AlbumInfo;
import com.dordatec.mellera.v3.bean.album.Bimp;
import com.dordatec.mellera.v3.bean.album.PhotoInfo;
import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.bean.album.UploadManager;
import com.dordatec.mellera.v3.bean.album.UploadPhotoEvent;
import com.dordatec.mellera.v3.bean.common.ConnResult;
import com.dordatec.mellera.v3.bean.user.Permission;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.JsonParseUtil;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.service.UploadService;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.DialogUtils;
import com.dordatec.mellera.v3.tools.ListUtils;
import com.dordatec.mellera.v3.tools.OSSUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.album.adapter.NewPhotoListAdapter;
import com.dordatec.mellera.v3.ui.view.PickPhotoUtil;
import com.dordatec.mellera.v3.ui.view.PinnedSectionListView;
import com.dordatec.mellera.v3.ui.view.XListView;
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
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相册详情页面
 */
public class NewAlbumDetailActivity extends BaseActivity
{

	/**
	 * Message what value posted from onActivityResult once a cover picture path is ready;
	 * handleMessage answers it by starting the cover upload chain.
	 */
	private static final int			DEFAULT_CODE	= 0;

	public static final String			TAG				= "NewAlbumDetailActivity";

	/** 分页请求--下拉刷新 */
	public static final int				TYPE_PULL_DOWN	= 1;

	/** 分页请求--上拉加载更多 */
	public static final int				TYPE_PULL_UP	= 2;

	/** 分页请求--重新请求数据 */
	public static final int				TYPE_REFRESH	= 3;

	/**
	 * Date chooser result meaning by year. loadPhotoList then runs the paged request with
	 * chooseType 1, which differs from the all choice only in the islast value it sends.
	 */
	public static final int				CHOOSE_TYPE_BY_YEAR		= 1;

	/** 日期选择界面--全部 */
	public static final int				CHOOSE_TYPE_ALL			= 2;

	/** 日期选择界面--根据年月来选择及查询 */
	public static final int				CHOOSE_TYPE_BY_MONTH	= 3;

	/* UI */
	private RelativeLayout				headerRoot;
	/**
	 * Header row that shows how many classes can see the album; only teachers see it, and only
	 * once albumInfo is known.
	 */
	private RelativeLayout				chooseNumLayout;
	private ImageView					headerImage;

	/**
	 * Overlay on the cover image, shown together with the praise and browse counts only when the
	 * cover has a URL.
	 */
	private ImageView					filterBackground;

	private TextView					classChooseNumText;

	/**
	 * Header icon that opens uploadLayout; updatePermissionViews decides whether it shows.
	 */
	private ImageView					photoDealIcon;
	/**
	 * Title-bar button whose text doubles as a mode flag: 取消 means select-for-delete mode is on,
	 * and the click listener reads the text back to decide what to do.
	 */
	private TextView					manageButton;

	/**
	 * Handles taking, picking and cropping the cover picture. It is created in onCreate;
	 * showPickPhotoDialog builds one with the extra true flag only if it is null.
	 */
	protected PickPhotoUtil				photoPicker;

	/**
	 * Overlay holding the video, camera and gallery choices; tapping the overlay itself hides it
	 * again.
	 */
	private RelativeLayout				uploadLayout;

	private TextView					videoButton;

	private TextView					takePhotoButton;						// 拍照

	private TextView					albumButton;

	/**
	 * Bar with the selected count and the delete button, shown and hidden by updateSelectionBar.
	 */
	private RelativeLayout				bottomLayout;

	private TextView					selectedCountText;

	private TextView					commitButton;

	private TextView					addPhotoButton;

	/**
	 * The header view from initHeaderViews sits above the rows, so the cover and its counts scroll
	 * with the list.
	 */
	private PinnedSectionListView		listView;
	/**
	 * Flat list the adapter draws. Each day is a header item of type 1 with the day text in
	 * remark, then an item of type 0 whose photos are that day's photos. The pull-down cursor
	 * reads index 1 and the pull-up cursor the last item, so every day must keep this
	 * header-then-row order.
	 */
	private ArrayList<AlbumDetailItem>	detailItems;
	private NewPhotoListAdapter			photoAdapter;

	private View						headerView;

	/**
	 * Whole album as returned by requestAllPhotos, held in a public static so code outside this
	 * instance can read it. It is replaced on each non-empty response and set to null in
	 * onDestroy.
	 */
	public static ArrayList<PhotoInfo>	photoList;

	/**
	 * Options dialog built anew by each showOptionsDialog call; dismissOptionsDialog closes it.
	 */
	private Dialog						optionsDialog;

	private TextView					praiseText;

	private TextView					browseText;

	/**
	 * Delete confirmation dialog built by showDeleteConfirmDialog and closed by
	 * dismissCommonDialog.
	 */
	private CommonDialog				deleteDialog;

	/**
	 * Album id from the ALBUM_ID extra; sent with every request in this class.
	 */
	private String						albumId;

	/**
	 * Starts as the ALBUM_NAME extra. For teachers updatePermissionViews replaces it with the
	 * server title, and updateTitle shows it shortened in the title bar.
	 */
	private String						albumName;

	/**
	 * Cover data filled by requestAlbumCover: URL, praise and browse counts, whether this user
	 * praised it, and its photo id, which requestAddPraise sends.
	 */
	private PhotoInfo					coverPhoto;

	/**
	 * Set when photos, the cover or the album details change; leaving the screen then returns
	 * RESULT_OK to the caller.
	 */
	private boolean						albumChanged	= false;

	/**
	 * True while a delete request runs; deleteSelectedPhotos starts no second one until the
	 * callback resets it.
	 */
	private boolean						deleting		= false;

	/**
	 * Paging cursor sent as photoId. Pull-down sets it to the first photo of the first day row,
	 * pull-up to the last photo of the last row, and a refresh sends whatever value was left,
	 * starting at 0.
	 */
	private long						lastPhotoId;

	/**
	 * True while a praise request runs, so repeated taps on the praise label send only one
	 * request.
	 */
	private boolean						praising		= false;

	/**
	 * Local path of the picture chosen for the cover; onCoverSaved shows this file in the header
	 * at once.
	 */
	private String						picturePath;
	/**
	 * Carries one cover upload through the chain: the two storage keys, the local path, the two
	 * upload URLs and finally the album id.
	 */
	private UploadFile					uploadFile;

	/**
	 * Built from each cover response or returned by the edit screen. It is null until then, and
	 * while it is null the permission checks hide the teacher actions.
	 */
	private AlbumInfo					albumInfo;

	/**
	 * Read from the FROM_NOTIFICATION_KEY extra; with fromAlbumList it is only passed to
	 * Constants.backToMain when leaving.
	 */
	private boolean						fromUpload		= false;

	private boolean						fromAlbumList	= false;

	/**
	 * Layout with the praise and browse labels, hidden when the cover has no URL.
	 */
	private LinearLayout				zanBrowseLayout;

	/** 日期选择界面对应的数据类 */
	private ArrayList<AlbumDateTab>	dateTabs;

	/** 根据年月来查询 */
	private String					yearMonth;

	/**
	 * True while a page or year-month request runs; loadPhotoList drops calls made meanwhile.
	 */
	private boolean					loading	= false;

	/**
	 * Request code shared by the camera and gallery buttons; its result only refreshes the upload
	 * badge.
	 */
	public static final int			REQUEST_CHOOSE_PHOTO			= 10;

	public static final int			REQUEST_EDIT_ALBUM				= 11;

	/**
	 * Request code of the date chooser; its result decides which load runs next.
	 */
	public static final int			REQUEST_CHOOSE_DATE				= 15;

	/**
	 * Shown only while the upload manager has pending items; it opens the upload list with request
	 * code 99.
	 */
	private View					uploadButton;

	/**
	 * Badge text on the upload button with the pending count.
	 */
	private TextView				redCircleText;

	/**
	 * Shows the floating star-value label after a successful praise.
	 */
	private Floating				floatingView;

	/**
	 * Obtained from UploadService on the first onResume; its pending count drives the badge.
	 */
	private UploadManager			uploadManager;

	public static final int			REQUEST_PUBLISH_VIDEO			= 4;

	public static final int			REQUEST_PREVIEW_PICTURE			= 5;									// 预览图片

	/** 封面DisplayImageOptions */
	private DisplayImageOptions		coverOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_album_detail_layout);

		// The two boolean extras below are used only when leaving, where they go to
		// Constants.backToMain.
		albumId = getIntent().getStringExtra("ALBUM_ID");
		albumName = getIntent().getStringExtra("ALBUM_NAME");
		fromUpload = getIntent().getBooleanExtra(Constants.FROM_NOTIFICATION_KEY, false);
		fromAlbumList = getIntent().getBooleanExtra(Constants.IS_AUTO_LOGIN_KEY, false);

		coverOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.school_album_cover, 0,
				ImageScaleType.EXACTLY);

		photoPicker = new PickPhotoUtil(this, getWindow().getDecorView());
		uploadFile = new UploadFile();

		// initView must run before bindListeners and initAdapter, which use the views it looks
		// up.
		adjustHeadHeight();
		initView();
		bindListeners();
		initAdapter();

		// First load is a refresh with chooseType 2, the all choice, so the empty message and add
		// button can appear. The full list and the date tabs are requested at the same time.
		loadPhotoList(TYPE_REFRESH, 2);
		requestAllPhotos();
		requestDateTabs();

		// Registered last, after the views exist, so onUploadEvent, which reaches the list and
		// header views, cannot run before they are set up.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy()
	{
		// Drops the shared static list and the Bimp selection lists, so the next screen that uses
		// them starts empty.
		if (photoList != null)
		{
			photoList.clear();
			photoList = null;
		}
		Bimp.selectedPaths.clear();
		Bimp.tempPaths.clear();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back does the same as the back button in bindListeners: report RESULT_OK if anything
		// changed, then let backToMain navigate. Returning true consumes the key; other keys
		// return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (albumChanged)
			{
				setResult(RESULT_OK);
			}
			Constants.backToMain(this, fromUpload, fromAlbumList);
			return true;
		}
		return false;
	}

	@Override
	protected void onResume()
	{
		// Runs on every return to the screen, so the cover counts and the upload badge pick up
		// changes made on other screens.
		requestAlbumCover();
		initUploadManager();

		super.onResume();
	}

	/**
	 * Priority 2 lets this handler see upload events before subscribers of lower priority, and
	 * cancelEventDelivery at the end stops the event from reaching them. Each flag acts on its
	 * own: a logo change marks the album changed, a file change reloads the lists, an album change
	 * updates the badge.
	 */
	@Subscribe(priority = 2)
	public void onUploadEvent(UploadPhotoEvent event)
	{
		DebugLog.logError("UploadPhotoEvent", "UploadPhotoEvent----2");
		if (event.isLogoUpdated())
		{
			albumChanged = true;
		}
		if (event.isFileUpdated())
		{
			reloadAlbum();
		}

		if (event.isAlbumChanged())
		{
			updateUploadBadge();
		}
		if (event.isListChanged())
		{

		}

		EventBus.getDefault().cancelEventDelivery(event);
	}

	/**
	 * 
	 * [请求上传地址]
	 */
	private void requestUploadUrl()
	{
		// The request takes a list, so the single cover file is wrapped in a one-element list.
		List<UploadFile> picturePathList = new ArrayList<UploadFile>();
		picturePathList.add(uploadFile);
		AppRequestManager.getInstance(getCurrentActivity()).requestPictureUrls(picturePathList, new RequestCallBack<String>()
		{
			@Override
			public void onFailure(HttpException error, String msg)
			{
				showErrorMessage("获取上传地址失败，请稍后再试");
			}

			@Override
			public void onSuccess(ResponseInfo<String> info)
			{
				// The activity may have closed while the request ran; all UI work is skipped then.
				if (getCurrentActivity() == null || getCurrentActivity().isFinishing())
				{
					return;
				}
				if (info != null)
				{
					DebugLog.logInfo(TAG, "requestPictureUrl---onSuccess" + info.result);
					try
					{
						JSONObject jsonObj = new JSONObject(info.result);
						// result 0 means success and 5 carries a server message in failInfo. Any
						// other value, a missing result read as -1, bad JSON or a null response
						// all show the same generic message, which also closes the loading dialog.
						int result = jsonObj.optInt("result", -1);

						if (result == 0)
						{
							JSONObject dataObj = jsonObj.optJSONObject("resultInfo");
							if (dataObj != null)
							{
								// resultInfo maps each storage key to its upload URL, so the keys
								// set in onActivityResult pick out the picture URL and the logo
								// URL.
								uploadFile.setPicUploadUrl(dataObj.optString(uploadFile.getFileName()));
								uploadFile.setLogoUploadUrl(dataObj.optString(uploadFile.getLogoName()));
								uploadCoverImage();
							}
							else
							{
								showErrorMessage("获取上传地址失败，请稍后再试");
							}
						}
						else if (result == 5)
						{
							String errorMsg = JsonParseUtilBase.getStringOrEmpty(jsonObj, "failInfo");
							showErrorMessage(errorMsg);
						}
						else
						{
							showErrorMessage("获取上传地址失败，请稍后再试");
						}
					}
					catch (JSONException e)
					{
						showErrorMessage("获取上传地址失败，请稍后再试");
						e.printStackTrace();
					}
				}
				else
				{
					showErrorMessage("获取上传地址失败，请稍后再试");
				}
			}
		});
	}

	private void uploadCoverImage()
	{
		// First upload step: a copy compressed to SIZE_400 by SIZE_400 goes to the logo URL, and
		// only a successful upload moves on to uploadCoverThumbnail.
		Bitmap softmapBitmap = PickPhotoUtil.compressPhotoBitmap(UploadManager.faceDetector, uploadFile.getPicPath(),
				Constants.SIZE_400, Constants.SIZE_400, Constants.flagB);
		// A null bitmap stops the chain; showErrorMessage also closes the loading dialog opened by
		// handleMessage.
		if (softmapBitmap == null)
		{
			showErrorMessage("图片上传失败");
		}
		else
		{
			AppRequestManager.uploadBitmap(softmapBitmap, uploadFile.getLogoUploadUrl(),
					new RequestCallBack<String>(200)
					{
						@Override
						public void onFailure(HttpException error, String msg)
						{
							showErrorMessage("图片上传失败");
						}

						@Override
						public void onSuccess(ResponseInfo<String> info)
						{
							uploadCoverThumbnail();
						}
					}, 50);
		}
	}

	private void uploadCoverThumbnail()
	{
		// Second upload step: a copy scaled with SCREEN_W_1080 for both sides goes to the picture
		// URL; success moves on to saveAlbumCover.
		Bitmap smallBitmap = PickPhotoUtil
				.loadScaledBitmap(uploadFile.getPicPath(), Constants.SCREEN_W_1080, Constants.SCREEN_W_1080);
		if (smallBitmap == null)
		{
			showErrorMessage("图片上传失败");
		}
		else
		{
			AppRequestManager.uploadBitmap(smallBitmap, uploadFile.getPicUploadUrl(),
					new RequestCallBack<String>(200)
					{
						@Override
						public void onFailure(HttpException error, String msg)
						{
							showErrorMessage("图片上传失败");
						}

						@Override
						public void onSuccess(ResponseInfo<String> info)
						{
							saveAlbumCover();
						}
					}, Constants.SIZE_200);
		}
	}

	private void saveAlbumCover()
	{
		// The album id is set only now, right before the photo record is saved on the server.
		uploadFile.setAlbumId(albumId);
		AppRequestManager.saveAlbumPhoto(uploadFile, new RequestCallBack<String>()
		{
			@Override
			public void onSuccess(ResponseInfo<String> info)
			{
				if (getCurrentActivity() == null || getCurrentActivity().isFinishing())
				{
					return;
				}
				if (info != null)
				{
					try
					{
						DebugLog.logInfo("保存封面照片", info.result);
						JSONObject jsonObj = new JSONObject(info.result);
						int result = jsonObj.optInt("result", -1);

						// Same result codes as requestUploadUrl: 0 finishes the chain, 5 shows the
						// server's failInfo, anything else a generic upload error.
						if (result == 0)
						{
							onCoverSaved();
						}
						else if (result == 5)
						{
							String errorMsg = JsonParseUtilBase.getStringOrEmpty(jsonObj, "failInfo");
							showErrorMessage(errorMsg);
						}
						else
						{
							showErrorMessage("图片上传失败");
						}
					}
					catch (JSONException e)
					{
						showErrorMessage("图片上传失败");
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg)
			{
				showErrorMessage("图片上传失败");
			}
		}, true);
	}

	private void onCoverSaved()
	{
		// Last step of the chain: closes the loading dialog, marks the album changed, reloads the
		// lists, shows the local file at once and then asks the server for the new cover and
		// counts.
		dismissLoadingDialog();
		albumChanged = true;
		reloadAlbum();
		if (picturePath != null)
		{
			ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(picturePath), headerImage,
					coverOptions);
		}
		requestAlbumCover();
	}

	private void updateUploadBadge()
	{
		// Only teachers with upload permission get the badge and button; for everyone else the
		// method returns without touching them.
		UserInfo userInfo = UserInfo.getCurrentUser();
		if (!userInfo.isTeacher())
		{
			return;
		}

		if (!Permission.canUploadAlbum())
		{
			return;
		}
		if (uploadManager != null)
		{
			int count = uploadManager.getUploadCount();
			if (count > 0)
			{
				if (uploadButton != null)
				{
					uploadButton.setVisibility(View.VISIBLE);
				}
				if (redCircleText != null)
				{
					// Counts above 99 are capped in the text: 150 shows 99+, while 42 shows 42.
					if (count > 99)
					{
						redCircleText.setText("99+");
					}
					else
					{
						redCircleText.setText("" + count);
					}
				}
				// With the button visible the title is cut to 5 characters, otherwise to 10;
				// updatePermissionViews applies the same rule.
				updateTitle(5);
			}
			else
			{
				updateTitle(10);
				if (uploadButton != null)
				{
					uploadButton.setVisibility(View.GONE);
				}
			}
		}
	}

	private void initUploadManager()
	{
		// The manager is fetched once and reused on later resumes.
		if (uploadManager == null)
		{
			uploadManager = UploadService.getUploadManager(getApplicationContext());
		}

		updateUploadBadge();
	}

	private void updateManageButton()
	{
		UserInfo userInfo = UserInfo.getCurrentUser();
		// Teachers get the manage entry and everyone else the short-video entry. deletePhotos
		// calls this again to reset the text after select mode.
		if (userInfo.isTeacher())
		{
			manageButton.setVisibility(View.VISIBLE);
			manageButton.setText("管理");
		}
		else
		{
			manageButton.setVisibility(View.VISIBLE);
			manageButton.setText("短视频");
		}
	}

	private void showPickPhotoDialog()
	{
		// photoPicker is normally created in onCreate; this only covers the case where it is
		// missing.
		if (photoPicker == null)
		{
			photoPicker = new PickPhotoUtil(getCurrentActivity(), getWindow().getDecorView(), true);
		}
		DialogUtils.showPhotoPickDialog(getCurrentActivity(), new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// 拍照
				PickPhotoUtil.takePhoto(getCurrentActivity());
			}
		}, new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// 从手机中取
				PickPhotoUtil.openImageGridWithJudge(getCurrentActivity(), 1, false);
			}
		});
	}

	/**
	 * Builds one tab per year. Each tab has a map for months 1 to 12, all false, and the months
	 * named in the comma-separated "month" string are then set true. Example: "3,5" marks March
	 * and May. A token that is not a plain integer, such as " 5", makes Integer.valueOf throw
	 * NumberFormatException, which is not caught here. A number outside 1 to 12 adds an extra key.
	 * selectedMonth -1 means no month is chosen yet.
	 */
	public static ArrayList<AlbumDateTab> parseDateTabs(JSONObject object)
	{
		ArrayList<AlbumDateTab> list = new ArrayList<AlbumDateTab>();
		JSONArray data = Tools.getJSONArray(object, "info");
		for (int i = 0; i < data.length(); i++)
		{
			JSONObject obj = data.optJSONObject(i);
			AlbumDateTab contentItem = new AlbumDateTab();
			contentItem.setYear(JsonParseUtilBase.getStringOrEmpty(obj, "year"));
			String monthString = JsonParseUtilBase.getStringOrEmpty(obj, "month");
			HashMap<Integer, Boolean> monthHashMap = new HashMap<Integer, Boolean>();
			for (int j = 1; j < 13; j++)
			{
				monthHashMap.put(j, false);
			}
			if (StringUtil.isNotEmpty(monthString))
			{
				String[] months = monthString.split(",");
				for (int k = 0; k < months.length; k++)
				{
					monthHashMap.put(Integer.valueOf(months[k]), true);
				}
			}
			contentItem.setCheckedMap(monthHashMap);
			contentItem.setSelectedMonth(-1);
			list.add(contentItem);
		}
		return list;
	}

	private void showDeleteConfirmDialog(int choosedCount)
	{
		// A new dialog is built on each call and kept in deleteDialog so dismissCommonDialog can
		// close it. The right button deletes the checked photos and then closes; the left one only
		// closes.
		deleteDialog = new CommonDialog(this.getCurrentActivity());
		deleteDialog.setOperationListener(new CommonDialog.OnOperationListener()
		{
			@Override
			public void onCenterClick()
			{
			}

			@Override
			public void onLeftClick()
			{
				dismissCommonDialog();
			}

			@Override
			public void onRightClick()
			{
				deleteSelectedPhotos();
				dismissCommonDialog();
			}
		});
		deleteDialog.show();
		// Example: with 3 checked photos the message reads 确认删除3张照片?
		deleteDialog.setMessageText("确认删除" + choosedCount + "张照片?");
		deleteDialog.setTwoButtons("取消", "确定");
	}

	/**
	 * Only one photo request runs at a time. A call made while loading is true is dropped, not
	 * queued. With no network the progress bar is hidden and the list stopped. A refresh with
	 * chooseType 3 goes to the year-month query; every other case goes to the paged list.
	 */
	private void loadPhotoList(int type, int chooseType)
	{
		// Offline the loading flag is left untouched, so a later call can still start a request.
		if (!ConnectionDetector.checkNetworkOrToast(getCurrentActivity()))
		{
			setProgressVisible(false);
			listView.stopRefresh();
			listView.stopLoadMore();
		}
		else
		{
			if (!loading)
			{
				loading = true;
				if (type == TYPE_REFRESH && chooseType == 3)
				{
					requestPhotosByYearMonth();
				}
				else
				{
					fetchPhotoPage(type, chooseType);
				}
			}
		}
	}

	private void appendPhotoItem(PhotoInfo container)
	{
		// Adds one day group at the end: a header item of type 1 and a row item of type 0 whose
		// list holds only this photo. Both carry the day text in remark, which later photos are
		// matched against.
		AlbumDetailItem recordItem = new AlbumDetailItem();
		recordItem.setType(1);
		recordItem.setRemark(container.getFormatDay());
		recordItem.setChecked(false);
		detailItems.add(recordItem);

		AlbumDetailItem photoItem = new AlbumDetailItem();
		photoItem.setChecked(false);
		photoItem.setRemark(container.getFormatDay());
		photoItem.setType(0);
		ArrayList<PhotoInfo> tempList = new ArrayList<PhotoInfo>();
		tempList.add(container);
		photoItem.setPhotos(tempList);
		detailItems.add(photoItem);
	}

	private void appendPhotoList(List<PhotoInfo> list)
	{
		if (list == null)
		{
			return;
		}
		if (list.size() == 0)
		{
			return;
		}
		boolean isFirst = false;
		String dateStr;
		// When groups exist, matching starts from the last item's day, so a page that begins on
		// the same day the previous page ended joins that row instead of opening a second header.
		if (detailItems.size() > 0)
		{
			dateStr = detailItems.get(detailItems.size() - 1).getRemark();

		}
		else
		{
			// With no groups yet, the first photo opens one; isFirst then makes the loop skip that
			// photo once, so it is not added twice.
			isFirst = true;
			PhotoInfo container = list.get(0);
			appendPhotoItem(container);
			dateStr = container.getFormatDay();
		}
		for (int i = 0; i < list.size(); i++)
		{
			PhotoInfo container = list.get(i);
			// A new group starts only when the day differs from the previous photo's day. Example
			// with an empty list and days A, A, B: photo 0 opens group A and is skipped, photo 1
			// joins row A, photo 2 opens group B, giving four items. A day that comes back later
			// in the page gets a second header.
			if (container.getFormatDay().equals(dateStr))
			{
				if (isFirst)
				{
					isFirst = false;
				}
				else
				{
					detailItems.get(detailItems.size() - 1).getPhotos().add(container);
				}
			}
			else
			{
				dateStr = container.getFormatDay();
				appendPhotoItem(container);
			}
		}
	}

	private void fetchPhotoPage(final int type, final int chooseType)
	{
		// Pull-down takes the first photo of item 1, the row under the first header.
		if (type == TYPE_PULL_DOWN)
		{
			if (!ListUtils.isEmpty(detailItems))
			{
				ArrayList<PhotoInfo> photoList = detailItems.get(1).getPhotos();
				lastPhotoId = photoList.get(0).getId();
			}
		}
		else if (type == TYPE_PULL_UP)// 上拉加载更多
		{
			// Pull-up takes the last photo of the last item, which is always a row.
			if (!ListUtils.isEmpty(detailItems))
			{
				ArrayList<PhotoInfo> photoList = detailItems.get(detailItems.size() - 1).getPhotos();
				if (!ListUtils.isEmpty(photoList))
				{
					lastPhotoId = photoList.get(photoList.size() - 1).getId();
				}
			}
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		// islast is sent only on a refresh and carries the chooseType: 1 for by year, 2 for all.
		if (type == TYPE_REFRESH)
		{
			map.put("islast", chooseType);
		}
		map.put("albumId", albumId);
		map.put("photoId", lastPhotoId);
		map.put("type", type);

		AppRequestManager.getInstance(getCurrentActivity()).queryAlbumPageById(map, new RequestCallBack<String>()
		{

			@Override
			public void onFailure(HttpException error, String msg)
			{
				// Clears the flags and stops both pull indicators so the list can be pulled again
				// after the error toast.
				if (getCurrentActivity() == null || getCurrentActivity().isFinishing())
				{
					return;
				}
				setProgressVisible(false);
				loading = false;
				listView.stopRefresh();
				listView.stopLoadMore();
				Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
			}

			@Override
			public void onSuccess(ResponseInfo<String> info)
			{
				if (getCurrentActivity() == null || getCurrentActivity().isFinishing())
				{
					return;
				}
				listView.stopRefresh();
				listView.stopLoadMore();
				if (info != null)
				{
					DebugLog.logInfo("requestAlbumDetailList", "requestAlbumDetailList-----" + info.result);
					ConnResult<ArrayList<PhotoInfo>> result = JsonParseUtil.getPhotoDetailList(info.result);

					if (result != null)
					{
						if (result.getResultCode() == 0)
						{
							// A refresh replaces the list; pull-down and pull-up keep it and add
							// to the front or the back.
							if (type == TYPE_REFRESH && detailItems != null)
							{
								detailItems.clear();
							}

							final List<PhotoInfo> photoList = result.getResultData();
							if (photoList != null && photoList.size() > 0)
							{
								if (type == TYPE_PULL_DOWN)
								{
									prependPhotoList(photoList);
								}
								else
								{
									appendPhotoList(photoList);
								}
								listView.setPullLoadEnable(true);
							}
							else
							{
								// An empty page after pull-up turns load-more off; an empty
								// refresh or pull-down leaves it as it was.
								if (type == TYPE_PULL_UP)
								{
									listView.setPullLoadEnable(false);
								}
							}
							// Pull loads pass chooseType 0, which keeps the header shown and hides
							// the empty message.
							updateEmptyView(chooseType);
							photoAdapter.notifyDataSetChanged();
						}
						else
						{
							Constants.showToastText(getCurrentActivity(), result.getFailInfo());
						}
					}
					else
					{
						Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
					}
				}
				// loading is cleared on every handled response, even a failed parse, so the next
				// pull can run.
				setProgressVisible(false);
				loading = false;
			}
		});
	}

	private void prependPhotoItem(PhotoInfo photoObj)
	{
		// Mirrors appendPhotoItem but inserts at the front: the header goes to index 0 and its row
		// to index 1.
		AlbumDetailItem recordItem = new AlbumDetailItem();
		recordItem.setType(1);
		recordItem.setRemark(photoObj.getFormatDay());
		recordItem.setChecked(false);
		detailItems.add(0, recordItem);

		AlbumDetailItem photoItem = new AlbumDetailItem();
		photoItem.setChecked(false);
		photoItem.setRemark(photoObj.getFormatDay());
		photoItem.setType(0);
		ArrayList<PhotoInfo> tempList = new ArrayList<PhotoInfo>();
		tempList.add(0, photoObj);
		photoItem.setPhotos(tempList);
		detailItems.add(1, photoItem);
	}

	private void prependPhotoList(List<PhotoInfo> list)
	{
		if (list == null)
		{
			return;
		}
		if (list.size() == 0)
		{
			return;
		}
		boolean isFirst = false;
		String dateStr;
		if (detailItems.size() > 0)
		{

			// Matching starts from the first header's day, so photos from the same day as the
			// current top are merged into the row at index 1.
			dateStr = detailItems.get(0).getRemark();
		}
		else
		{
			isFirst = true;
			PhotoInfo photoObj = list.get(list.size() - 1);
			prependPhotoItem(photoObj);
			dateStr = photoObj.getFormatDay();
		}

		// Walks the page from its end to its start and inserts each photo at the front, so the
		// page keeps its order above the existing items. Example: items header A and row A holding
		// x, page days B then A: the A photo goes first into row A, giving p1 then x, and the B
		// photo then adds header B and row B at the top.
		for (int i = list.size() - 1; i >= 0; i--)
		{
			PhotoInfo photoObj = list.get(i);
			if (photoObj.getFormatDay().equals(dateStr))
			{
				if (isFirst)
				{
					isFirst = false;
				}
				else
				{
					detailItems.get(1).getPhotos().add(0, photoObj);
				}
			}
			else
			{
				dateStr = photoObj.getFormatDay();
				prependPhotoItem(photoObj);
			}
		}
	}

	private void updateEmptyView(int chooseType)
	{
		// Only the all and by-year loads, chooseType 2 and 1, can show the empty message; any
		// other value, such as the 0 passed by pull loads, shows the header and hides the message
		// and the add button.
		if (chooseType == 2 || chooseType == 1)
		{
			if (detailItems != null && detailItems.size() > 0)
			{
				showErrorLayout(View.GONE, "");
				headerRoot.setVisibility(View.VISIBLE);
				addPhotoButton.setVisibility(View.GONE);
			}
			else
			{
				showErrorLayout(View.VISIBLE, "暂时木有相片哦");
				headerRoot.setVisibility(View.GONE);
				UserInfo userInfo = UserInfo.getCurrentUser();
				// The add button is shown only to teachers with upload permission; otherwise its
				// visibility is not changed here.
				if (userInfo.isTeacher() && Permission.canUploadAlbum())
				{
					addPhotoButton.setVisibility(View.VISIBLE);
				}
			}
		}
		else
		{
			headerRoot.setVisibility(View.VISIBLE);
			showErrorLayout(View.GONE, "");
			addPhotoButton.setVisibility(View.GONE);
		}
	}

	private void deletePhotos(String photoIds)
	{
		showProgressShowDialog(true, "删除相片中...");
		UserInfo userInfo = UserInfo.getCurrentUser();
		// photoIds is the string from the adapter's getCheckedPhotoIds and is put into the URL as
		// is, together with the user and album ids.
		String url = UrlUtil.buildUrl("album.do?deletePhoto&imei=%s&userId=%d&userType=%d&photoIds=%s&albumId=%s",
				Constants.getHashedDeviceId(), userInfo.getUserId(), userInfo.getUserType(), photoIds, albumId);
		AppRequestManager.getRequest(url, new RequestCallBack<String>()
		{

			@Override
			public void onFailure(HttpException error, String msg)
			{
				if (getCurrentActivity() == null || getCurrentActivity().isFinishing())
				{
					return;
				}
				showProgressShowDialog(false, "");
				deleting = false;
				Constants.showToastRes(getCurrentActivity(), R.string.toast_delete_photo_failed);
			}

			@Override
			public void onSuccess(ResponseInfo<String> info)
			{
				if (getCurrentActivity() == null || getCurrentActivity().isFinishing())
				{
					return;
				}
				if (info != null)
				{
					try
					{
						JSONObject jsonObj = new JSONObject(info.result);
						// getInt throws when result is missing, which lands in the parse-error
						// toast below.
						int isSuccess = jsonObj.getInt("result");
						if (isSuccess == 0)
						{
							Constants.showToastRes(getCurrentActivity(), R.string.toast_delete_photo_success);
							albumChanged = true;

							// 删除完成刷新
							listView.postInvalidate();

							// A delete can change the cover, so the cover and the lists are both
							// reloaded; reloadAlbum also leaves select mode.
							requestAlbumCover();
							reloadAlbum();
						}
						else
						{
							Constants.showToastRes(getCurrentActivity(), R.string.toast_delete_photo_failed);
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
						showToastResource(R.string.toast_parse_error);
					}
				}
				// Runs after every handled response, restoring the title-bar button text and
				// clearing the delete guard.
				updateManageButton();
				showProgressShowDialog(false, "");
				deleting = false;
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
			// Posted from onActivityResult once a cover path is set; shows a loading dialog that
			// stays up until the chain ends, then asks for upload URLs.
			case DEFAULT_CODE:
				showLoadingDialog("封面上传中，请等候", false, null);
				requestUploadUrl();
				break;
			default:
				break;
		}
		return super.handleMessage(msg);
	}

	private void setManageMode(boolean isManageMode)
	{
		UserInfo userInfo = UserInfo.getCurrentUser();
		if (userInfo.isTeacher())
		{
			// Select mode needs at least one item; with an empty list the call falls through to
			// the leave branch. Non-teachers never change mode.
			if (isManageMode && detailItems != null && detailItems.size() > 0)
			{
				manageButton.setText("取消");
				photoAdapter.setSelectMode(true);
				photoAdapter.setAllChecked(false);
				photoAdapter.notifyDataSetChanged();
			}
			else
			{
				manageButton.setText("管理");
				photoAdapter.setSelectMode(false);
				photoAdapter.setAllChecked(false);
				photoAdapter.notifyDataSetChanged();

				// -1 is not 0, so with isChecking false updateSelectionBar hides the bottom bar.
				updateSelectionBar(false, -1);
			}
		}

	}

	/** 隐藏加载进度条并提示错误信息 */
	private void showErrorMessage(String errorStr)
	{
		dismissLoadingDialog();
		showToast(errorStr);
	}

	/**
	 * [请求相册封面，以及点赞改变时的封面信息]
	 */
	private void requestAlbumCover()
	{
		// Offline the method returns before the request; failures are ignored, so the header keeps
		// the cover it already shows.
		if (!ConnectionDetector.checkNetworkOrToast(getCurrentActivity()))
		{
			return;
		}
		AppRequestManager.getInstance(getCurrentActivity()).getAlbumCoverInfo(albumId, new RequestCallBack<String>()
		{
			@Override
			public void onFailure(HttpException e, String msg)
			{
			}

			@Override
			public void onSuccess(ResponseInfo<String> info)
			{
				if (getCurrentActivity() == null || getCurrentActivity().isFinishing())
				{
					return;
				}
				setProgressVisible(false);
				if (info != null)
				{
					DebugLog.logInfo("NewAlbumDetailActivity", "requestAlbumCoverInfo---" + info.result);
					try
					{
						JSONObject jsonObject = new JSONObject(info.result);
						int respCode = JsonParseUtilBase.getIntOr(jsonObject, "result", -1);
						if (respCode == 0)
						{
							JSONObject dataObject = Tools.getJSONObject(jsonObject, "");
							// An empty data object carries no cover, so the header keeps its
							// current state.
							if (!dataObject.toString().equals("{}"))
							{
								coverPhoto.setUrl(JsonParseUtilBase.getStringOrEmpty(dataObject, "coverUrl"));
								coverPhoto.setPraiseNumber(JsonParseUtilBase.getInt(dataObject, "praiseNumber"));
								coverPhoto.setBrowseNumber(JsonParseUtilBase.getInt((dataObject), "browseNumber"));
								// isPraise 0 means not praised; any other number counts as
								// praised.
								coverPhoto.setPraised(JsonParseUtilBase.getInt(dataObject, "isPraise") == 0 ? false : true);
								coverPhoto.setId(JsonParseUtilBase.getLong(dataObject, "photoId"));
								// A fresh albumInfo is built on each response with the receiver
								// classes, cover URL, id and title; the permission checks and the
								// edit screen read it.
								albumInfo = new AlbumInfo();

								albumInfo.setReceiverClass(JsonParseUtilBase.getStringOrEmpty(dataObject, "receiverClass"));
								albumInfo.setThumbnail(JsonParseUtilBase.getStringOrEmpty(dataObject, "coverUrl"));
								albumInfo.setAlbumId(albumId);
								albumInfo.setTitle(JsonParseUtilBase.getStringOrEmpty(dataObject, "albumName"));
								showCoverInfo();
							}
						}

					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			}
		});
	}

	private void requestDateTabs()
	{
		HashMap<String, Object> queryParams = new HashMap<String, Object>();
		queryParams.put("albumId", albumId);
		AppRequestManager.getInstance(getCurrentActivity()).queryAlbumByDate(queryParams, new RequestCallBack<String>()
		{
			@Override
			public void onFailure(HttpException e, String msg)
			{
			}

			@Override
			public void onSuccess(ResponseInfo<String> info)
			{
				if (getCurrentActivity() == null || getCurrentActivity().isFinishing())
				{
					return;
				}
				setProgressVisible(false);
				if (info != null)
				{
					DebugLog.logInfo("NewAlbumDetailActivity", "requestAlbumDateTab---" + info.result);
					try
					{
						JSONObject jsonObject = new JSONObject(info.result);
						int respCode = JsonParseUtilBase.getIntOr(jsonObject, "result", -1);
						if (respCode == 0)
						{
							JSONObject dataObject = Tools.getJSONObject(jsonObject, "");
							// isSameMonth true turns off the list's item flag and the adapter's
							// edit mode; false turns both on.
							boolean isSameMonth = JsonParseUtilBase.getBoolean(dataObject, "isSameMonth");

							listView.setIsShowItem(!isSameMonth);
							photoAdapter.setEditMode(!isSameMonth);
							photoAdapter.notifyDataSetChanged();

							// dateTabs is emptied and refilled in place, so the same list object
							// is kept and later handed to the date chooser.
							if (dateTabs == null)
							{
								dateTabs = new ArrayList<AlbumDateTab>();
							}

							if (!ListUtils.isEmpty(dateTabs))
							{
								dateTabs.clear();
							}

							ArrayList<AlbumDateTab> temparray = parseDateTabs(dataObject);
							dateTabs.addAll(temparray);
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 显示相册封面
	 */
	private void showCoverInfo()
	{
		ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), coverPhoto.getUrl()),
				headerImage, coverOptions);
		// Without a cover URL the counts and their overlay are hidden; the image call above still
		// runs either way.
		if (StringUtil.isEmpty(coverPhoto.getUrl()))
		{
			zanBrowseLayout.setVisibility(View.GONE);
			filterBackground.setVisibility(View.GONE);
		}
		else
		{
			zanBrowseLayout.setVisibility(View.VISIBLE);
			filterBackground.setVisibility(View.VISIBLE);
			praiseText.setText("点赞" + AppCommonUtil.formatCount(coverPhoto.getPraiseNumber()));
			browseText.setText("浏览" + AppCommonUtil.formatCount(coverPhoto.getBrowseNumber()));
		}

		// Red praise icon once this user has praised the cover, grey otherwise.
		if (coverPhoto.isPraised())
		{
			praiseText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_red), null, null, null);
		}
		else
		{
			praiseText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_grey), null, null,
					null);
		}

		// Ends by refreshing the teacher-only views, since albumInfo was just rebuilt.
		updatePermissionViews();
	}

	/**
	 * Teachers only. The upload icon shows when the user has upload permission and either the
	 * album has no receiver classes, the user is not bound, or the user's class id appears in the
	 * receiver class list. headerImage and showOptionsDialog apply the same class rule.
	 */
	private void updatePermissionViews()
	{
		UserInfo userInfo = UserInfo.getCurrentUser();
		if (userInfo.isTeacher())
		{
			if (albumInfo == null)
			{
				photoDealIcon.setVisibility(View.GONE);
				chooseNumLayout.setVisibility(View.GONE);
				return;
			}

			// For teachers the server title replaces the intent name, cut to 5 characters while
			// the upload button shows and to 10 otherwise.
			albumName = albumInfo.getTitle();
			if (uploadButton != null && uploadButton.getVisibility() == View.VISIBLE)
			{
				updateTitle(5);
			}
			else
			{
				updateTitle(10);
			}

			// A non-empty receiverClass shows the result of countItems followed by 个班可见; an empty
			// one means every class can see the album.
			if (StringUtil.isNotEmpty(albumInfo.getReceiverClass()))
			{
				classChooseNumText.setText(AlbumInfo.countItems(albumInfo.getReceiverClass()) + "个班可见");
			}
			else
			{
				classChooseNumText.setText("全部班级可见");
			}
			chooseNumLayout.setVisibility(View.VISIBLE);

			if (Permission.canUploadAlbum())
			{
				// The class rule: an empty receiver list or an unbound user allows upload;
				// otherwise the user's class id must be in the list.
				if (albumInfo != null)
				{
					String receiverClass = albumInfo.getReceiverClass();
					if (StringUtil.isEmpty(receiverClass) || !UserInfo.getCurrentUser().isBound())
					{
						photoDealIcon.setVisibility(View.VISIBLE);
					}
					else
					{
						if (AlbumInfo.contains(AlbumInfo.splitToList(receiverClass), String.valueOf(UserInfo.getCurrentUser().getClassId())))
						{
							photoDealIcon.setVisibility(View.VISIBLE);
						}
						else
						{
							photoDealIcon.setVisibility(View.GONE);
						}
					}
				}
				else
				{
					photoDealIcon.setVisibility(View.GONE);
				}
			}
			else
			{
				photoDealIcon.setVisibility(View.GONE);
			}
		}
		else
		{
			photoDealIcon.setVisibility(View.GONE);
			chooseNumLayout.setVisibility(View.GONE);
		}
	}

	private void updateTitle(int maxLen)
	{
		// Example: a 12-character name with maxLen 10 shows its first 10 characters plus ...; a
		// null or empty name is passed to setTitleText unchanged.
		if (StringUtil.isNotEmpty(albumName) && albumName.length() > maxLen)
		{
			setTitleText(albumName.substring(0, maxLen) + "...");
		}
		else
		{
			setTitleText(albumName);
		}
	}

	private void initView()
	{
		super.initViews();
		updateTitle(10);
		showErrorLayout(View.GONE, "");

		manageButton = (TextView)findViewById(R.id.common_background_tv);
		bottomLayout = (RelativeLayout)findViewById(R.id.id_bottomview);
		commitButton = (TextView)findViewById(R.id.id_commit);
		selectedCountText = (TextView)findViewById(R.id.id_text);
		addPhotoButton = (TextView)findViewById(R.id.id_add_photo);

		updateManageButton();

		// The progress indicator stays until the first response hides it.
		setProgressVisible(true);

		uploadLayout = (RelativeLayout)findViewById(R.id.id_upload_rl);

		videoButton = (TextView)findViewById(R.id.id_video);
		takePhotoButton = (TextView)findViewById(R.id.id_take_photo);
		albumButton = (TextView)findViewById(R.id.id_album);

		listView = (PinnedSectionListView)findViewById(R.id.id_list);
		listView.setShadowVisible(false);
		// The header is added here, before initAdapter sets the adapter on the list.
		initHeaderViews();

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);

		// Looks up the upload button and badge; uploadManager is still null at this point, so the
		// badge stays as laid out until onResume.
		initUploadButton();
	}

	private void initHeaderViews()
	{
		// The header is inflated on its own and added to the list, so its views are found in
		// headerView and not in the activity.
		headerView = getLayoutInflater().inflate(R.layout.school_album_detail_header_layout, null);
		listView.addHeaderView(headerView);

		headerRoot = (RelativeLayout)headerView.findViewById(R.id.id_header_rl);
		chooseNumLayout = (RelativeLayout)headerView.findViewById(R.id.id_choose_num_rl);
		headerImage = (ImageView)headerView.findViewById(R.id.id_header_img);
		filterBackground = (ImageView)headerView.findViewById(R.id.id_filter_bg);

		classChooseNumText = (TextView)headerView.findViewById(R.id.id_class_choose_num);

		praiseText = (TextView)headerView.findViewById(R.id.id_zan);
		browseText = (TextView)headerView.findViewById(R.id.id_browse);

		photoDealIcon = (ImageView)headerView.findViewById(R.id.id_photo_deal);

		zanBrowseLayout = (LinearLayout)headerView.findViewById(R.id.id_zan_browse_rl);
		// Group accounts never see the praise label, so they cannot send a praise.
		if (UserInfo.getCurrentUser().isGroup())
		{
			praiseText.setVisibility(View.GONE);
		}
	}

	private void initAdapter()
	{
		// coverPhoto starts empty so praise clicks and showCoverInfo have an object before the
		// first cover response.
		coverPhoto = new PhotoInfo();

		detailItems = new ArrayList<AlbumDetailItem>();
		// The adapter keeps this same detailItems list, so the adds and clears elsewhere only need
		// notifyDataSetChanged.
		photoAdapter = new NewPhotoListAdapter(getCurrentActivity(), detailItems, 0);
		photoAdapter.setSelectMode(false);
		listView.setAdapter(photoAdapter);
		photoAdapter.notifyDataSetChanged();

		// Starts the shared full list empty; requestAllPhotos fills it.
		photoList = new ArrayList<PhotoInfo>();
	}

	private void bindListeners()
	{
		listView.setXListViewListener(new XListView.IXListViewListener()
		{
			@Override
			public void onRefresh()
			{
				// Both pull loads pass chooseType 0, so they never show the empty message.
				loadPhotoList(TYPE_PULL_DOWN, 0);
			}

			@Override
			public void onLoadMore()
			{
				loadPhotoList(TYPE_PULL_UP, 0);
			}
		});

		findViewById(R.id.btn_back).setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (albumChanged)
				{
					setResult(RESULT_OK);
				}
				Constants.backToMain(NewAlbumDetailActivity.this, fromUpload, fromAlbumList);
			}
		});

		manageButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Parents go straight to the video list. Others use the button text as the mode
				// flag: 取消 leaves select mode, anything else opens the options dialog.
				UserInfo userInfo = UserInfo.getCurrentUser();
				if (userInfo.isParent())
				{
					Intent intent = new Intent(getCurrentActivity(), OnlyShowVideoActivity.class);
					intent.putExtra("albumName", albumName);
					intent.putExtra("albumId", albumId);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
				else
				{
					if (manageButton.getText().equals("取消"))
					{
						setManageMode(false);
					}
					else
					{
						showOptionsDialog();
					}
				}
			}
		});

		photoDealIcon.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The icon and the add button both open the same upload choices.
				uploadLayout.setVisibility(View.VISIBLE);
			}
		});
		addPhotoButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				uploadLayout.setVisibility(View.VISIBLE);
			}
		});

		uploadLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				uploadLayout.setVisibility(View.GONE);
			}
		});

		floatingView = new Floating(getCurrentActivity());

		praiseText.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// An already praised cover only gets a toast. The progress dialog is shown before
				// the network check, so the offline path hides it again.
				if (!coverPhoto.isPraised())
				{
					showProgressShowDialog(true, "点赞中");
					if (!ConnectionDetector.checkNetworkOrToast(getCurrentActivity()))
					{
						showProgressShowDialog(false, "");
						return;
					}
					if (!praising)
					{
						praising = true;
						requestAddPraise();
					}
				}
				else
				{
					showToast("您已对该照片点赞");
				}
			}
		});

		videoButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(getCurrentActivity(), PublishAlbumVideoActivity.class);
				intent.putExtra("uploadFrom", 1);
				intent.putExtra("from", 1);
				intent.putExtra("albumId", albumId);
				intent.putExtra("albumName", albumName);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, REQUEST_PUBLISH_VIDEO);
				uploadLayout.setVisibility(View.GONE);
			}
		});
		takePhotoButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(getCurrentActivity(), ChooseUploadPhotoActivity.class);
				// The camera and gallery buttons open the same chooser, told apart by type 2 and
				// type 1.
				intent.putExtra("type", 2);
				intent.putExtra("albumId", albumId);
				intent.putExtra("albumName", albumName);
				intent.putExtra("from", 1);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, REQUEST_CHOOSE_PHOTO);
				uploadLayout.setVisibility(View.GONE);
			}
		});
		albumButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(getCurrentActivity(), ChooseUploadPhotoActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("albumId", albumId);
				intent.putExtra("albumName", albumName);
				intent.putExtra("from", 1);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, REQUEST_CHOOSE_PHOTO);
				uploadLayout.setVisibility(View.GONE);
			}
		});
		commitButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The confirmation shows only when at least one photo is checked; otherwise a
				// toast asks the user to pick some.
				int choosedCount = photoAdapter.countAllChecked();
				if (choosedCount > 0)
				{
					showDeleteConfirmDialog(choosedCount);
				}
				else
				{
					Constants.showToastText(getCurrentActivity(), "请选择您要删除的照片");
				}
			}
		});
		
		uploadButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(getCurrentActivity(), UploadPhotoListActivity.class);
				// The upload list gets this class name and reports back through request code 99.
				intent.putExtra("class_name", "com.dordatec.mellera.v3.ui.album.NewAlbumDetailActivity");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, 99);
			}
		});

		headerImage.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				UserInfo userInfo = UserInfo.getCurrentUser();
				// Cover change is for teachers only: add-album permission allows it outright,
				// otherwise upload permission plus the class rule used in updatePermissionViews.
				if (userInfo.isTeacher())
				{
					if (Permission.canAddAlbum())
					{
						showPickPhotoDialog();
					}
					else
					{
						if (Permission.canUploadAlbum() && albumInfo != null)
						{
							String receiverClass = albumInfo.getReceiverClass();
							if (StringUtil.isEmpty(receiverClass) || !UserInfo.getCurrentUser().isBound())
							{
								showPickPhotoDialog();
							}
							else
							{
								if (AlbumInfo.contains(AlbumInfo.splitToList(receiverClass), String.valueOf(UserInfo.getCurrentUser().getClassId())))
								{
									showPickPhotoDialog();
								}
							}
						}
					}
				}
			}
		});
	}

	/**
	 * [删除选中的照片]
	 */
	private void deleteSelectedPhotos()
	{
		String choosedPhotoIds = photoAdapter.getCheckedPhotoIds();
		// An empty id string means nothing is checked, and nothing happens.
		if (!StringUtil.isEmpty(choosedPhotoIds))
		{
			showProgressShowDialog(true, "删除相册中");
			if (!ConnectionDetector.checkNetworkOrToast(getCurrentActivity()))
			{
				showProgressShowDialog(false, "");
				return;
			}
			if (!deleting)
			{
				deleting = true;
				deletePhotos(choosedPhotoIds);
			}
		}
	}

	private void initUploadButton()
	{
		uploadButton = findViewById(R.id.upload_button);
		redCircleText = (TextView) findViewById(R.id.red_circle_textview);

		updateUploadBadge();
	}

	private void requestPhotosByYearMonth()
	{
		HashMap<String, Object> queryParams = new HashMap<String, Object>();
		queryParams.put("albumId", albumId);
		// yearMonth comes from onActivityResult, which stores it before calling loadPhotoList with
		// chooseType 3.
		queryParams.put("time", yearMonth);
		AppRequestManager.getInstance(getCurrentActivity()).queryAlbumByDateRange(queryParams, new RequestCallBack<String>()
		{
			@Override
			public void onFailure(HttpException e, String msg)
			{
				if (getCurrentActivity() == null || getCurrentActivity().isFinishing())
				{
					return;
				}
				setProgressVisible(false);
				loading = false;
				listView.stopRefresh();
				listView.stopLoadMore();
				Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
			}

			@Override
			public void onSuccess(ResponseInfo<String> info)
			{
				if (getCurrentActivity() == null || getCurrentActivity().isFinishing())
				{
					return;
				}
				listView.stopRefresh();
				listView.stopLoadMore();
				if (info != null)
				{
					DebugLog.logInfo("requestDataByYearMonth", "requestDataByYearMonth-----" + info.result);
					ConnResult<ArrayList<PhotoInfo>> result = JsonParseUtil.getPhotoDetailList(info.result);

					if (result != null)
					{
						if (result.getResultCode() == 0)
						{
							// Replaces the whole list with the month's photos; an empty result
							// turns load-more off.
							if (detailItems != null && detailItems.size() > 0)
							{
								detailItems.clear();
							}

							final List<PhotoInfo> photoList = result.getResultData();
							if (photoList != null && photoList.size() > 0)
							{
								appendPhotoList(photoList);

								listView.setPullLoadEnable(true);
							}
							else
							{
								listView.setPullLoadEnable(false);
							}
							photoAdapter.notifyDataSetChanged();
							listView.postInvalidate();
						}
						else
						{
							Constants.showToastText(getCurrentActivity(), result.getFailInfo());
						}
					}
					else
					{
						Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
					}
				}
				setProgressVisible(false);
				loading = false;
			}
		});
	}

	private void requestAllPhotos()
	{
		UserInfo userInfo = UserInfo.getCurrentUser();
		// Fetches the whole album in one request, apart from the paged list the screen shows.
		String url = UrlUtil.buildUrl("album.do?allPhoto&imei=%s&userId=%d&userType=%d&subjectId=%s&schoolId=%d&classId=%d", Constants.getHashedDeviceId(),
				userInfo.getUserId(), userInfo.getUserType(), albumId, userInfo.getSchoolId(),
				userInfo.getClassId());
		AppRequestManager.getRequest(url, new RequestCallBack<String>()
		{
			@Override
			public void onFailure(HttpException e, String msg)
			{
			}

			@Override
			public void onSuccess(ResponseInfo<String> info)
			{
				if (getCurrentActivity() == null || getCurrentActivity().isFinishing())
				{
					return;
				}
				if (info != null)
				{
					DebugLog.logInfo(TAG, "getAllPhotoList-----" + info.result);
					ConnResult<ArrayList<PhotoInfo>> result = JsonParseUtil.getPhotoDetailList(info.result);

					if (result != null)
					{
						if (result.getResultCode() == 0)
						{

							final ArrayList<PhotoInfo> photoList = result.getResultData();
							if (photoList != null && photoList.size() > 0)
							{
								// The static list is replaced only when the response has photos;
								// an empty or failed response leaves the previous contents.
								if (NewAlbumDetailActivity.photoList != null && NewAlbumDetailActivity.photoList.size() > 0)
								{
									NewAlbumDetailActivity.photoList.clear();
								}
								if (NewAlbumDetailActivity.photoList == null)
								{
									NewAlbumDetailActivity.photoList = new ArrayList<PhotoInfo>();
								}
								NewAlbumDetailActivity.photoList.addAll(photoList);
							}
						}
					}
				}
			}
		});
	}

	private void reloadAlbum()
	{
		// Leaves select mode first, then repeats the three loads of onCreate with the all choice,
		// so any date filter in use is dropped.
		setManageMode(false);
		loadPhotoList(TYPE_REFRESH, 2);
		requestAllPhotos();
		requestDateTabs();
	}

	public void updateSelectionBar(boolean isChecking, int selectedCount)
	{
		// 0 always hides the bar; other counts show it only while isChecking is true. Example:
		// true with 4 shows 已选择4张, false with -1 hides it.
		if (selectedCount == 0)
		{
			bottomLayout.setVisibility(View.GONE);
		}
		else
		{
			if (isChecking)
			{
				bottomLayout.setVisibility(View.VISIBLE);
				selectedCountText.setText("已选择" + selectedCount + "张");
			}
			else
			{
				bottomLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * [点赞]
	 */
	protected void requestAddPraise()
	{
		HashMap<String, Object> queryParams = new HashMap<String, Object>();
		// Sends the cover's photo id, which requestAlbumCover filled in; before that response it
		// is the default of a new PhotoInfo.
		queryParams.put("photoId", coverPhoto.getId());
		queryParams.put("subjectId", albumId);
		AppRequestManager.getInstance(getCurrentActivity()).savePraiseAlbum(queryParams, new RequestCallBack<String>()
		{
			@Override
			public void onFailure(HttpException e, String msg)
			{
				if (getCurrentActivity() == null || getCurrentActivity().isFinishing())
				{
					return;
				}
				showProgressShowDialog(false, "");
				praising = false;
				Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
			}

			@Override
			public void onSuccess(ResponseInfo<String> info)
			{
				if (getCurrentActivity() == null || getCurrentActivity().isFinishing())
				{
					return;
				}
				if (info != null)
				{
					DebugLog.logInfo("NewAlbumDetailActivity", "requestAddPraise---" + info.result);
					try
					{
						JSONObject jsonObject = new JSONObject(info.result);
						int respCode = JsonParseUtilBase.getIntOr(jsonObject, "result", -1);
						if (respCode == 0)
						{
							// Refreshes the shared full list, then raises the local count by one
							// rather than waiting for another cover request.
							requestAllPhotos();
							int praiseNum = coverPhoto.getPraiseNumber();
							praiseNum++;
							coverPhoto.setPraiseNumber(praiseNum);
							coverPhoto.setPraised(true);
							praiseText.setText("点赞" + AppCommonUtil.formatCount(coverPhoto.getPraiseNumber()));
							praiseText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_red), null,
									null, null);
							JSONObject dataObject = Tools.getJSONObject(jsonObject, "");
							int value = JsonParseUtilBase.getInt(dataObject, "starValue");
							// A positive starValue shows a floating label anchored at the praise
							// text, e.g. 赠5星值 for 5.
							if (value > 0)
							{
								FloatingElement element = new FloatingBuilder().anchorView(praiseText)
										.context(getCurrentActivity())
										.text("赠" + value + "星值")
										.transition(new TranslateFloatingTransition(-DensityUtil.dip2px(
												getCurrentActivity(),
												50.0F), 1200L)).build();
								floatingView.startFloating(element);
							}
						}
						else
						{
							showToastResource(R.string.toast_praise_failed);
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
						showToastResource(R.string.toast_praise_failed);
					}
				}
				showProgressShowDialog(false, "");
				praising = false;
			}
		});
	}

	public void showOptionsDialog()
	{
		// A new dialog and view are built on every call.
		optionsDialog = new Dialog(getCurrentActivity(), R.style.MyAlertDialog);
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View optionsDialogView = inflater.inflate(R.layout.school_album_dialog, null);
		TextView editText = (TextView)optionsDialogView.findViewById(R.id.id_deal1);
		editText.setText("编辑相册");
		View view1 = optionsDialogView.findViewById(R.id.id_line);
		TextView deleteText = (TextView)optionsDialogView.findViewById(R.id.id_deal2);
		deleteText.setText("批量删除照片");
		View view2 = optionsDialogView.findViewById(R.id.id_line2);
		TextView onlyVideoText = (TextView)optionsDialogView.findViewById(R.id.id_deal3);
		onlyVideoText.setText("只看短视频");
		// Edit and delete rows are set visible only with the matching permission and the class
		// rule. The only-video row is always shown, and without either permission the two rows
		// keep the layout's own visibility.
		if (Permission.canAddAlbum() || Permission.canDeleteAlbum())
		{
			if (albumInfo != null)
			{
				String receiverClass = albumInfo.getReceiverClass();
				if (StringUtil.isEmpty(receiverClass) || !UserInfo.getCurrentUser().isBound())
				{
					if (Permission.canAddAlbum())
					{
						editText.setVisibility(View.VISIBLE);
					}
					if (Permission.canDeleteAlbum())
					{
						deleteText.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					if (AlbumInfo.contains(AlbumInfo.splitToList(receiverClass), String.valueOf(UserInfo.getCurrentUser().getClassId())))
					{
						if (Permission.canAddAlbum())
						{
							editText.setVisibility(View.VISIBLE);
						}
						if (Permission.canDeleteAlbum())
						{
							deleteText.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						editText.setVisibility(View.GONE);
						deleteText.setVisibility(View.GONE);
					}
				}
			}
			else
			{
				editText.setVisibility(View.GONE);
				deleteText.setVisibility(View.GONE);
			}
		}

		// The line between edit and delete needs both rows; the second line shows when either one
		// is visible.
		if (editText.getVisibility() == View.VISIBLE && deleteText.getVisibility() == View.VISIBLE)
		{
			view1.setVisibility(View.VISIBLE);
		}

		if (editText.getVisibility() == View.VISIBLE
				|| deleteText.getVisibility() == View.VISIBLE)
		{
			view2.setVisibility(View.VISIBLE);
		}

		onlyVideoText.setVisibility(View.VISIBLE);

		optionsDialog.setContentView(optionsDialogView);
		optionsDialog.setCanceledOnTouchOutside(true);

		editText.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(getCurrentActivity(), CreateOrEditAlbumActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("type", 1);
				intent.putExtra("albumInfo", albumInfo);
				startActivityForResult(intent, REQUEST_EDIT_ALBUM);
				dismissOptionsDialog();
			}
		});

		onlyVideoText.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(getCurrentActivity(), OnlyShowVideoActivity.class);
				intent.putExtra("albumName", albumName);
				intent.putExtra("albumId", albumId);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				dismissOptionsDialog();
			}
		});

		deleteText.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setManageMode(true);
				dismissOptionsDialog();
			}
		});
		optionsDialog.show();
	}

	public void openDateChooser()
	{
		Intent intent = new Intent(getCurrentActivity(), AlbumChooseDateActivity.class);
		// Passes the tabs from requestDateTabs; if that response has not arrived, dateTabs is
		// still null.
		intent.putExtra("listTab", dateTabs);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivityForResult(intent, REQUEST_CHOOSE_DATE);
	}

	public void openPicturePreview(String imagePath)
	{
		Intent intent = new Intent(getCurrentActivity(), PictureBrowserActivity.class);
		// 给bundle设置所要展示的图片路径
		Bundle bundle = new Bundle();
		bundle.putInt("album_type", 1);
		bundle.putInt("IMAGE_FROM", 1);
		bundle.putString("IMAGE_PATH", imagePath);
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivityForResult(intent, REQUEST_PREVIEW_PICTURE);
	}

	/**
	 * 用于设置列表中的是否需要重新刷新
	 * 
	 * @param albumChanged
	 *            定义相册中是否有照片的变化
	 */
	public void setAlbumChanged(boolean albumChanged)
	{
		this.albumChanged = albumChanged;
	}

	public void dismissOptionsDialog()
	{
		if (optionsDialog != null)
		{
			// The reference is cleared only when the dialog was showing.
			if (optionsDialog.isShowing())
			{
				optionsDialog.dismiss();
				optionsDialog = null;
			}
		}
	}

	@Override
	public void dismissCommonDialog()
	{
		if (deleteDialog != null)
		{
			if (deleteDialog.isShowing())
			{
				deleteDialog.dismiss();
				deleteDialog = null;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only RESULT_OK results are handled; others go straight to super.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case REQUEST_EDIT_ALBUM :
				{
						// The edit screen returns an optional crop path and the updated album;
						// both the badge and the permission views are refreshed from them.
						String editImagePath = data.getStringExtra("cropPath");
						albumInfo = (AlbumInfo)data.getSerializableExtra("Album_Info");
						if (editImagePath != null)
						{
							ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(editImagePath),
									headerImage, coverOptions);
						}
						albumChanged = true;
						updateUploadBadge();
						updatePermissionViews();
					break;
				}
				case REQUEST_PUBLISH_VIDEO :
					requestAlbumCover();
					reloadAlbum();
					break;
				// Code 3 is the picker's final result: it reads the path, makes two new storage
				// keys, one for the picture and one for the small logo, and posts DEFAULT_CODE so
				// handleMessage starts the upload.
				case 3:
				{
					photoPicker.onActivityResult(requestCode, data);

					picturePath = photoPicker.getPhotoPath();

					if (StringUtil.isNotEmpty(picturePath))
					{
						String fileKey = OSSUtils.getInstance().createObjectKey();
						String smallFileKey = OSSUtils.getInstance().createObjectKey();

						uploadFile.setFileName(fileKey);
						uploadFile.setLogoName(smallFileKey);
						uploadFile.setPicPath(picturePath);
						uploadFile.setAlbumType(UploadManager.ALBUM_TYPE_SCHOOL);
						uploadFile.setStatus(0);

						Message message = new Message();
						message.what = DEFAULT_CODE;
						handler.sendMessage(message);
					}
					else
					{
						// An empty path means no usable picture came back; the toast asks the user
						// to pick from the gallery instead.
						Constants.showToastText(getCurrentActivity(), "相片已经保存在相册中，请从相册中选择或选择横屏拍照！");
					}
					break;
				}
				case 1:
					// Gallery picks arrive in Bimp.selectedPaths and the first one is cropped.
					// With none the method returns before super.onActivityResult is called.
					if (Bimp.selectedPaths.size() != 0)
					{
						picturePath = Bimp.selectedPaths.get(0);
						if (StringUtil.isNotEmpty(picturePath))
						{
							File file = new File(picturePath);
							photoPicker.cropPhotoFile(file, 640, 360,1280, 720);
						}
					}
					else
					{
						return;
					}
					break;
				// A result with image_path is cropped with the same four sizes as the gallery
				// case.
				case 2:
					if (data != null)
					{
						File file = new File(data.getStringExtra("image_path"));
						photoPicker.cropPhotoFile(file, 640, 360, 1280, 720);
					}
					break;
				case REQUEST_CHOOSE_PHOTO :
					updateUploadBadge();

				 	break;
				case REQUEST_CHOOSE_DATE :
				{
					// chooseType defaults to 2, the all choice; the by-month choice loads only
					// when yearmonth is non-empty.
					int chooseType = data.getIntExtra("chooseType", 2);
					if (chooseType == CHOOSE_TYPE_ALL)
					{
						loadPhotoList(TYPE_REFRESH, 2);
					}
					else if (chooseType == CHOOSE_TYPE_BY_YEAR)
					{
						loadPhotoList(TYPE_REFRESH, 1);
					}
					else if (chooseType == CHOOSE_TYPE_BY_MONTH)
					{
						yearMonth = data.getStringExtra("yearmonth");
						if (StringUtil.isNotEmpty(yearMonth))
						{
							loadPhotoList(TYPE_REFRESH, 3);
						}
					}
					break;
				}
				// The upload list reports three independent flags: mark the album changed, reload
				// the lists, and refresh the badge.
				case 99 :
					if (data.getBooleanExtra("isRefreshAlbumList", false))
					{
						albumChanged = true;
					}
					if (data.getBooleanExtra("isRefreshPhotoList", false))
					{
						reloadAlbum();
					}
					if (data.getBooleanExtra("isRefreshRedCircle", false))
					{
						updateUploadBadge();
					}
					break;
				default:
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
