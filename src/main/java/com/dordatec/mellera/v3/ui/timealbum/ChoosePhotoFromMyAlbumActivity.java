/*
 * Shows the user's online album as a paged grid of three photos per row, lets them pick up to a
 * set number, and then opens an editing screen or starts an order. The chosen photo URLs live in
 * the static ChoosePhoto.selectedPhotos list, which other screens can also read, and each photo's
 * displayed number is its position in that list plus one. onCreate reads the intent extras, then
 * setupViews finds the views, bindListeners attaches handlers, initData creates the adapter, and
 * loadPhotos requests page one. Each page that arrives goes through markSelection before it is
 * appended to photos, and the adapter turns that list into rows.
 */
package com.dordatec.mellera.v3.ui.timealbum;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.PhotoInfo;
import com.dordatec.mellera.v3.bean.album.timealbum.AlbumProduct;
import com.dordatec.mellera.v3.bean.album.timealbum.AlbumProductPackage;
import com.dordatec.mellera.v3.bean.album.timealbum.ChoosePhoto;
import com.dordatec.mellera.v3.bean.album.timealbum.TimeAlbumOrder;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.ActivityManager;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.ViewAdapter;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.order.OrderMainActivity;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.dordatec.mellera.v3.ui.view.webview.WebViewActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *@annotation 选择照片页（我的相册）
 *
 */
public class ChoosePhotoFromMyAlbumActivity extends BaseActivity {
	/**
	 * Decides whether the commit button reads "去编辑" or "提交订单", and the click handler branches on
	 * that label.
	 */
	private boolean isTemplate;//是否来自模板
	private boolean showHowUpload;//是否显示照片上传说明
	private AlbumProduct albumProduct;
	private XListView listView;

	/**
	 * Every photo loaded so far, across all pages, in arrival order; the adapter's rows are built
	 * from it.
	 */
	private ArrayList<PhotoInfo> photos;
	private CommonAdapter adapter;
	/**
	 * Pixel width and height of one grid cell, computed in initData.
	 */
	private int itemSize;
	private DisplayImageOptions imageOptions;
	private AlbumProductPackage albumPackage;
	/**
	 * True while a page request is in flight, so repeated load-more events do not start parallel
	 * requests for the same page.
	 */
	private boolean loading = false;
	/**
	 * Next page to request; it goes up only after a non-empty successful response.
	 */
	private int page = 1;//页数
	private RelativeLayout bottomLayout;
	private TextView commitButton;//提交订单或者去编辑
	private TextView selectedCountText;//已选择照片数量
	private TextView howUploadText;//如何上传
	private TextView cancelText;//取消选择
	/**
	 * Exact number of photos an order needs; taken from the "photo_num" extra, which defaults to
	 * 30.
	 */
	private int photoNum;//照片数量
	private int fromType;//来自哪里
	/**
	 * Set on any photo tap; the back paths return RESULT_OK only when it is true.
	 */
	private boolean resultChanged;

	//数据赋值
	private void initData() {
		// Screen width minus 30dp of margins, split into three cells; for example 1080px at
		// density 3 gives (1080 - 90) / 3 = 330px.
		itemSize = (Constants.screenWidth - DensityUtil.dip2px(
				this.getCurrentActivity(), 30.0F)) / 3;
		imageOptions = ImageLoderConfigUtils.createArgbDisplayOptions(
				R.drawable.common_logo, 0, ImageScaleType.EXACTLY);
		photos = new ArrayList<PhotoInfo>();
		adapter = new CommonAdapter();
		// The adapter is attached here, so setupViews must already have found listView.
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		selectedCountText.setText("已选择0/"+photoNum+"张");
		if (isTemplate) {
			commitButton.setText("去编辑");
			commitButton.setTextColor(getResources().getColor(R.color.color_white));
			commitButton.setBackgroundResource(R.drawable.red_fa5074_c_18);
		}else{
			commitButton.setText("提交订单");
			commitButton.setTextColor(getResources().getColor(R.color.common_gray_text));
			commitButton.setBackgroundResource(R.drawable.common_dialog_grey_bg);
		}
	}

	/**
	 * In template mode only the counter text changes; otherwise the order button is clickable only
	 * when count equals photoNum exactly, so 2 of 3 leaves it grey.
	 */
	private void updateSelectedCount(int count) {
		selectedCountText.setText("已选择"+count+"/"+photoNum+"张");
		if (!isTemplate) {
			commitButton.setText("提交订单");
			if (count == photoNum) {
				commitButton.setClickable(true);
				commitButton.setTextColor(getResources().getColor(R.color.color_white));
				commitButton.setBackgroundResource(R.drawable.red_fa5074_c_18);
			}else{
				commitButton.setClickable(false);
				commitButton.setTextColor(getResources().getColor(R.color.common_gray_text));
				commitButton.setBackgroundResource(R.drawable.common_dialog_grey_bg);
			}
		}
	}
	//确保选中的条目索引正确
	private void markSelection(ArrayList<PhotoInfo> photos) {
		// With TYPE_SINGLE, page one preselects photos in order until the shared list holds
		// photoNum entries, and later pages start unselected. For other types, each photo is
		// marked from the shared list, so choices made elsewhere reappear. Example: photoNum 3, an
		// empty list and five photos numbers the first three 1, 2 and 3.
		if (fromType == ChoosePhoto.TYPE_SINGLE) {
			//如果是第一页则初始默认选中前多少个图片
			if (page == 1) {
				for (int i = 0; i < photos.size(); i++) {
					// This compares the list's length, including any empty freed slots, and not
					// the number of real selections.
					if (ChoosePhoto.selectedPhotos.size()>=photoNum) {
						photos.get(i).setSortIndex(-1);
						photos.get(i).setSelected(false);
					}else{
						ChoosePhoto.selectedPhotos.add(photos.get(i).getUrl());
						// indexOf returns the first match, so a URL that appears twice takes the
						// lower number.
						photos.get(i).setSortIndex(ChoosePhoto.selectedPhotos.indexOf(photos.get(i).getUrl())+1);
						photos.get(i).setSelected(true);
					}
				}
			} else {
				for (int i = 0; i < photos.size(); i++) {
					photos.get(i).setSortIndex(-1);
					photos.get(i).setSelected(false);
				}
			}
		}else {
			for (int i = 0; i < photos.size(); i++) {
				//如果已经包含了此文件则对应字段也要设置
				if (ChoosePhoto.selectedPhotos.contains(photos.get(i).getUrl())) {
					photos.get(i).setSortIndex(ChoosePhoto.selectedPhotos.indexOf(photos.get(i).getUrl())+1);
					photos.get(i).setSelected(true);
				}else{
					photos.get(i).setSortIndex(-1);
					photos.get(i).setSelected(false);
				}
			}
		}
		updateSelectedCount(ChoosePhoto.countSelectedPhotos());
	}
	//监听事件
	private void bindListeners() {
		//照片上传说明
		howUploadText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WebViewActivity.start(getCurrentActivity(), "照片上传说明", "http://static.example/html/upload_description.html");
			}
		});
		//顶部左侧返回按钮
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (resultChanged) {
					setResult(RESULT_OK);
				}
				finish();
			}
		});
		//listView加载更多监听
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				loadPhotos();
			}
		});
		//取消选择
		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared list is emptied first, then the loaded photos' flags are reset so no
				// cell still shows a number.
				ChoosePhoto.selectedPhotos.clear();
				updateSelectedCount(0);
				clearSelection();
				adapter.notifyDataSetChanged();
			}
		});
		//提交订单或者去编辑
		commitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int selectedCount = ChoosePhoto.countSelectedPhotos();
				// The branch is chosen by the button's label, so these strings must match the ones
				// set in initData and updateSelectedCount.
				if (commitButton.getText().equals("去编辑")) {
					if (selectedCount<=0) {
						showToast("还未选择照片");
					}else {
						// Single mode moves on to the photo-editing screen and closes this one;
						// other modes just return to the caller with the result flag.
						if (fromType == ChoosePhoto.TYPE_SINGLE) {
							Intent intent = new Intent(getCurrentActivity(), TimeAlbumDealPhotoActivity.class);
							intent.putExtra("albumProduct", albumProduct);
							intent.putExtra("packageInfo", albumPackage);
							intent.putExtra("from", ChoosePhoto.TYPE_SINGLE);
							intent.putExtra("isShowHowUpload", false);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent);
							finish();
						}else {
							if (resultChanged) {
								setResult(RESULT_OK);
							}
							finish();
						}
					}
				}else {
					if (commitButton.getText().equals("提交订单")) {
						// A one-copy order is started with request code 0, and onActivityResult
						// handles its outcome.
						if (selectedCount == photoNum) {
							TimeAlbumOrder order = new TimeAlbumOrder();
							order.setProduct(albumProduct);
							order.setProductPackage(albumPackage);
							order.setQuantity(1);
							Intent intent = new Intent(getCurrentActivity(), TimeAlbumCheckOrderActivity.class);
							intent.putExtra("timeAlbumOrder", order);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivityForResult(intent, 0);
						}else {
							showToast("请选择满照片");
						}
					}
				}
			}
		});
	}

	/**
	 * Resets only the photos already loaded; the shared URL list is cleared by the caller.
	 */
	private void clearSelection() {
		PhotoInfo item;
		for (int i = 0; i < photos.size(); i++) {
			item = photos.get(i);
			item.setSelected(false);
			item.setSortIndex(-1);
		}
	}
	//初始化界面
	private void setupViews() {
		initViews();
		setTitleText("我的相册");
		setProgressVisible(true);
		cancelText = (TextView) findViewById(R.id.common_background_tv);
		cancelText.setText("取消选择");
		// The back and cancel controls are hidden only for a template that is not in single mode.
		if (fromType==ChoosePhoto.TYPE_SINGLE) {
			cancelText.setVisibility(View.VISIBLE);
			findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		}else {
			if (isTemplate) {
				cancelText.setVisibility(View.GONE);
				findViewById(R.id.btn_back).setVisibility(View.GONE);
			}else {
				cancelText.setVisibility(View.VISIBLE);
				findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
			}
		}
		bottomLayout = (RelativeLayout) findViewById(R.id.id_bottomview);
		commitButton = (TextView) findViewById(R.id.id_commit);
		selectedCountText = (TextView) findViewById(R.id.id_text);
		howUploadText = (TextView) findViewById(R.id.id_how_upload);
		if (showHowUpload) {
			howUploadText.setVisibility(View.VISIBLE);
		}else {
			howUploadText.setVisibility(View.GONE);
		}
		listView = (XListView) findViewById(R.id.id_list);
		// Only load-more is used, which is why onRefresh is empty.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
	}
	//加载相册中的照片
	private void loadPhotos() {
		// With no network the spinners stop and loading is left unchanged, so a later load-more
		// can retry.
		if (!ConnectionDetector.checkNetworkOrToast(getCurrentActivity())
				) {
			setProgressVisible(false);
			listView.stopRefresh();
			listView.stopLoadMore();
		} else {
			if (loading) {
				return;
			}
			loading = true;
			requestPhotoPage();
		}
	}
	//请求加载照片
	private void requestPhotoPage() {
		HashMap<String,Object> params=new HashMap<String, Object>();
		params.put("currentPage", page);
		if (fromType == ChoosePhoto.TYPE_SINGLE) {
			// Single mode asks for at least 15 photos per page: photoNum 30 sends 30, photoNum 10
			// sends 15.
			params.put("preNum",photoNum>15?photoNum:15);
		}
		AppRequestManager.getInstance(this.getCurrentActivity()).getMyAlbumList(params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String message) {
				// The callback returns early if the screen is gone, so no view is touched after
				// finishing.
				if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
					return;
				}
				ChoosePhotoFromMyAlbumActivity.this.setProgressVisible(false);
				loading = false;
				listView.stopRefresh();
				listView.stopLoadMore();
				Constants.showToastRes(ChoosePhotoFromMyAlbumActivity.this.getCurrentActivity(), R.string.toast_request_failed);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (getCurrentActivity() == null || getCurrentActivity().isFinishing()) {
					return;
				}
				listView.stopRefresh();
				listView.stopLoadMore();
				if (responseInfo != null) {
					DebugLog.logInfo("requestMyAlbumList", "requestMyAlbumList---"+responseInfo.result);
					try {
						JSONObject json = new JSONObject(responseInfo.result);
						int result = JsonParseUtilBase.getIntOr(json, "result",-1);
						// Only result 0 counts as success; any other value shows the server's
						// failInfo and keeps page as it was.
						if (result == 0) {
							ArrayList<PhotoInfo> photoList = PhotoInfo.parseList(json);
							if (photoList != null && photoList.size() > 0) {
								// Marking runs before page++ and before the photos are appended,
								// so the page-one preselection applies only to the first batch.
								markSelection(photoList);
								photos.addAll(photoList);
								page++;
								ChoosePhotoFromMyAlbumActivity.this.listView.setPullLoadEnable(true);
							} else {
								// An empty page turns off load-more, because no further pages are
								// expected.
								ChoosePhotoFromMyAlbumActivity.this.listView.setPullLoadEnable(false);
							}
							updateEmptyState();
							adapter.notifyDataSetChanged();
						} else {
							showToast(JsonParseUtilBase.getStringOrEmpty(json, "failInfo"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Constants.showToastRes(ChoosePhotoFromMyAlbumActivity.this.getCurrentActivity(), R.string.toast_parse_error);
					}
				}
				// The progress bar and the loading flag are reset after every response that
				// reaches here, including parse errors.
				ChoosePhotoFromMyAlbumActivity.this.setProgressVisible(false);
				loading = false;
			}
		});
	}
	//更新无内容空状态页面
	private void updateEmptyState() {
		// This runs after page++, so page is still 1 only when the first response brought no
		// photos; then the empty message shows. A non-empty first page makes page 2 and hides it.
		if (page == 1) {
			if (photos == null || photos.size() <= 0) {
				if (fromType != ChoosePhoto.TYPE_SINGLE) {
					if (isTemplate) {
						findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
					}
				}
				showErrorLayout(View.VISIBLE, "暂时木有相片哦");
			} else {
				showErrorLayout(View.GONE,"");
			}
		} else {
			showErrorLayout(View.GONE,"");
		}
	}

	class CommonAdapter extends BaseAdapter {
		LayoutInflater inflater = ChoosePhotoFromMyAlbumActivity.this
				.getCurrentActivity().getLayoutInflater();

		public CommonAdapter() {

		}

		@Override
		public int getCount() {
			if (photos == null || photos.size() == 0) {
				return 0;
			}
			// Rows round up: 7 photos give (7 + 2) / 3 = 3 rows.
			return (photos.size() + 2) / 3;
		}

		@Override
		public Object getItem(int position) {
			// Returns the row index itself, not a PhotoInfo.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewGroupHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.time_album_choose_photo_list_item, null);
				holder = new ViewGroupHolder();
				holder.left.image = (ImageView) convertView
						.findViewById(R.id.id_image1);
				holder.left.itemLayout = (RelativeLayout) convertView
						.findViewById(R.id.item1);
				holder.left.selectedLayout = (RelativeLayout) convertView
						.findViewById(R.id.id_selected1);
				holder.left.numberText = (TextView) convertView
						.findViewById(R.id.id_number1);
				holder.center = new ViewHolder();
				holder.center.image = (ImageView) convertView
						.findViewById(R.id.id_image2);
				holder.center.itemLayout = (RelativeLayout) convertView
						.findViewById(R.id.item2);
				holder.center.selectedLayout = (RelativeLayout) convertView
						.findViewById(R.id.id_selected2);
				holder.center.numberText = (TextView) convertView
						.findViewById(R.id.id_number2);
				holder.right = new ViewHolder();
				holder.right.image = (ImageView) convertView
						.findViewById(R.id.id_image3);
				holder.right.itemLayout = (RelativeLayout) convertView
						.findViewById(R.id.item3);
				holder.right.selectedLayout = (RelativeLayout) convertView
						.findViewById(R.id.id_selected3);
				holder.right.numberText = (TextView) convertView
						.findViewById(R.id.id_number3);
				convertView.setTag(holder);
			} else {
				holder = (ViewGroupHolder) convertView.getTag();
			}

			// All three cells are hidden first because a recycled row may still show cells from a
			// fuller row; the last row can be partial. With 7 photos, row 2 shows only index 6 on
			// the left.
			holder.left.itemLayout.setVisibility(View.INVISIBLE);
			holder.center.itemLayout.setVisibility(View.INVISIBLE);
			holder.right.itemLayout.setVisibility(View.INVISIBLE);

			if (photos.size() > position * 3) {
				bindItem(position * 3, holder.left);
			}
			if (photos.size() > position * 3 + 1) {
				bindItem(position * 3 + 1, holder.center);
			}
			if (photos.size() > position * 3 + 2) {
				bindItem(position * 3 + 2, holder.right);
			}

			return convertView;
		}

		private void bindItem(final int position, final ViewHolder holder) {
			holder.itemLayout.setVisibility(View.VISIBLE);
			// The tag holds the absolute photo index, because the click handler reads it back from
			// views that are reused across rows.
			holder.itemLayout.setTag(position);

			ViewAdapter.setViewSize(holder.image, itemSize, itemSize);
			ViewAdapter.setViewSize(holder.selectedLayout, itemSize, itemSize);

			final PhotoInfo photoInfo = photos.get(position);
			ImageLoader.getInstance().displayImage(
					AppCommonUtil.getImageUrl(getCurrentActivity(), photoInfo.getLogoUrl()),
							holder.image, imageOptions);
			if (photoInfo.isSelected()) {
				holder.selectedLayout.setVisibility(View.VISIBLE);
				holder.numberText.setText("" + photoInfo.getSortIndex());
			} else {
				holder.selectedLayout.setVisibility(View.GONE);
			}

			holder.itemLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Deselecting writes an empty string into the slot instead of removing it, so
					// the other numbers stay fixed: [a, b, c] with b removed becomes [a, "", c],
					// and c still shows 3.
					resultChanged = true;
					int position1 = (Integer) v.getTag();
					PhotoInfo item1 = photos.get(position1);
					if (item1.isSelected()) {
						item1.setSelected(false);
						ChoosePhoto.selectedPhotos.set(item1.getSortIndex()-1, "");
						item1.setSortIndex(-1);
					} else {
						// The code treats the returned value as a one-based slot number and any
						// value of -1 or less as no free slot within photoNum.
						int sortIndex = ChoosePhoto.findSlot(photoNum);
						if (sortIndex > -1) {
							item1.setSelected(true);
							// A slot just past the end of the list is appended; an earlier slot
							// reuses a freed empty entry.
							if (ChoosePhoto.selectedPhotos.size() == sortIndex-1) {
								ChoosePhoto.selectedPhotos.add(sortIndex-1, item1.getUrl());
							} else {
								ChoosePhoto.selectedPhotos.set(sortIndex-1,item1.getUrl());
							}
							item1.setSortIndex(sortIndex);
						}else {
							showToast("最多选择"+photoNum+"张图片");
						}
					}

					// The whole grid is redrawn so the numbers on every visible cell match the
					// shared list.
					updateSelectedCount(ChoosePhoto.countSelectedPhotos());
					adapter.notifyDataSetChanged();
				}
			});
		}

	}

	//左，中，右三面
	class ViewGroupHolder {
		/**
		 * The three cells of one grid row, left to right.
		 */
		ViewHolder left = new ViewHolder();
		ViewHolder center = new ViewHolder();
		ViewHolder right = new ViewHolder();
	}

	/**
	 * Views of one grid cell; selectedLayout is the overlay shown with the photo's number.
	 */
	class ViewHolder {
		ImageView image;//照片
		RelativeLayout itemLayout;//父布局
		RelativeLayout selectedLayout;//选择时显示的布局
		TextView numberText;//第几项
	}
	//读取传递过来的参数
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_album_choose_photo_layout);
		// The extras are read before setupViews and initData, because both depend on fromType,
		// isTemplate, showHowUpload and photoNum.
		fromType = getIntent().getIntExtra("from", ChoosePhoto.TYPE_UNSET);
		showHowUpload = getIntent().getBooleanExtra("isShowHowUpload", false);
		albumPackage = (AlbumProductPackage) getIntent().getSerializableExtra("package");
		albumProduct = (AlbumProduct)getIntent().getSerializableExtra("albumProduct");
		photoNum = getIntent().getIntExtra("photo_num", 30);
		isTemplate = getIntent().getBooleanExtra("is_template", false);
		adjustHeadHeight();
		setupViews();
		bindListeners();
		initData();
		loadPhotos();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onBackPressed() {
		// Only the TYPE_UNSET entry reports a result on back; for other types the caller gets
		// nothing even after changes.
		if (fromType == ChoosePhoto.TYPE_UNSET) {
			if (resultChanged) {
				setResult(RESULT_OK);
			}
		}
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Empties the image loader's memory cache when this screen is destroyed.
		ImageLoader.getInstance().clearMemoryCache();
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// After an order returns RESULT_OK on request 0, TYPE_DOUBLE just closes this screen, and
		// other types open the album introduction screen with clear-top and close this one.
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {
				if (fromType == ChoosePhoto.TYPE_DOUBLE) {
					finish();
				}else {
					Intent intent = new Intent(getCurrentActivity(), TimeAlbumIntroductionActivity.class);
					intent.putExtra("album_product", albumProduct);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					finish();
				}
			}
		}else if (resultCode == 3) {
			// For result code 3, TYPE_DOUBLE also finishes any open introduction screens, then the
			// order main screen opens with argument 3.
			if (fromType == ChoosePhoto.TYPE_DOUBLE) {
				ActivityManager.getInstance().finishActivitiesOfClass(TimeAlbumIntroductionActivity.class);
			}
			OrderMainActivity.start(getCurrentActivity(), 3);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
