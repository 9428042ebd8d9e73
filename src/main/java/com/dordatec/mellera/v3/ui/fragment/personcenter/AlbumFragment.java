/*
 * Shows a fixed grid of four album photo tiles followed by one "add" tile, filled from the server
 * and kept up to date by album events. The backing list is built with placeholder entries before
 * the first request, and the response callback then overwrites those slots in place. Each tile's
 * smallUrl holds either an image path or the marker "defalutLogo" or "add". The marker decides
 * both what the tile shows and whether a tap opens the upload picker dialog or the full album
 * screen. Registration with EventBus in onCreate is paired with unregistration in onDestroy.
 */
package com.dordatec.mellera.v3.ui.fragment.personcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.activities.ImageInfo;
import com.dordatec.mellera.v3.bean.album.UploadManager;
import com.dordatec.mellera.v3.bean.album.timealbum.UpdateMyAlbumEvent;
import com.dordatec.mellera.v3.service.UploadService;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.DeviceUtils;
import com.dordatec.mellera.v3.tools.DialogUtils;
import com.dordatec.mellera.v3.tools.ImageUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.fragment.BaseFragment;
import com.dordatec.mellera.v3.ui.myalbum.MyAlbumActivity;
import com.dordatec.mellera.v3.ui.myalbum.MyAlbumUploadPhotoActivity;
import com.dordatec.mellera.v3.ui.view.MyGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumFragment extends BaseFragment {
	
	private MyGridView gridView;
	private CommonAdapter adapter;
	private DisplayImageOptions imageOptions;
	/**
	 * Backs the grid; after setupAdapter it holds four photo slots (indices 0-3) followed by a
	 * single "add" entry, and loadAlbumPhotos reads indices 0-3 directly, so the list must never
	 * drop below four entries.
	 */
	private List<ImageInfo> imageInfos = new ArrayList<ImageInfo>();
	public static final int REQUEST_CODE = 10;
	private UploadManager uploadManager;
	
	/**
	 * Splits the screen width, minus the pixel value DensityUtil gives for 30 dp, into five equal
	 * columns; for example, with a width of 1080 and 90 for the margin, (1080 - 90) / 5 = 198 px
	 * per tile side.
	 */
	public static int  getItemSize(Context context){
		return (DeviceUtils.getScreenWidth(context) - DensityUtil.dip2px(context, 30.0F)) / 5;
	}
	
	private void initViews(){
		imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_logo, 0, ImageScaleType.EXACTLY);
		
		gridView = (MyGridView) rootView.findViewById(R.id.gridview);
		gridView.setFocusable(false);
	}

	private void setupAdapter() {
		// Seeds four placeholder slots marked "defalutLogo" so the grid has its full shape before
		// any response arrives and the callback can update slots by index.
		for(int i=0; i < 4; i++){
			ImageInfo imageInfo = new ImageInfo();
			imageInfo.setSmallUrl("defalutLogo");
			imageInfos.add(imageInfo);
		}
		addAddButton();
		adapter = new CommonAdapter();
		gridView.setAdapter(adapter);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		// rootView is inflated here with no parent, before onCreateView runs, so views, adapter
		// and the first request all exist before the fragment's view is asked for.
		rootView = getActivity().getLayoutInflater().inflate(R.layout.person_center_album_fragment, null);
		initViews();
		// setupAdapter must run before loadAlbumPhotos, because the response callback reads
		// imageInfos.get(0..3) and calls adapter.notifyDataSetChanged.
		setupAdapter();
		loadAlbumPhotos();
		initUploadManager();
	}

	private void initUploadManager() {
		if(uploadManager == null){
			uploadManager = UploadService.getUploadManager(getActivity());
		}
	}
	
	private void loadAlbumPhotos() {
		AppRequestManager.postWithParams("app/homePage/getMyAlbumPhoto", (Map<String, Object>) null, 
				new RequestCallBack<String>(){
			
			@Override
			public void onFailure(HttpException error, String info) {
				DebugLog.logInfo("json", "个人中心相册异常 = " + info);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DebugLog.logInfo("json", "个人中心相册返回数据 = " + responseInfo.result);
				if(Tools.isResultOk(responseInfo.result)){
					JSONArray array = Tools.getResultArray(responseInfo.result);
					// Always walks exactly four slots; if the server returns two items, slots 0
					// and 1 get their logoUrl while slots 2 and 3 are reset to the placeholder
					// with largeUrl "2" and "3", and any items past the fourth are ignored.
					for(int i=0; i < 4; i++){
						if(i < array.length()){
							JSONObject jsonObject = array.optJSONObject(i);
							ImageInfo imageInfo = imageInfos.get(i);
							imageInfo.setLargeUrl(jsonObject.optString("id"));
							imageInfo.setSmallUrl(jsonObject.optString("logoUrl"));
							
						}else{
							ImageInfo imageInfo = imageInfos.get(i);
							imageInfo.setLargeUrl("" + i);
							imageInfo.setSmallUrl("defalutLogo");
						}
					}
					adapter.notifyDataSetChanged();
				}
			}
			
		});
	}

	private void addAddButton() {
		// Scans for an existing "add" entry first, so repeated calls still leave only one add
		// tile.
		boolean isExist = false;
		ImageInfo info = new ImageInfo();
		info.setSmallUrl("add");
		for(int i=0; i < imageInfos.size(); i++){
			if("add".equals(imageInfos.get(i).getSmallUrl())){
				isExist = true;
				break;
			}
		}
		if(!isExist){
			imageInfos.add(info);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// A View can have only one parent, so rootView is detached from its old container by
		// clearing that container's children before it is returned again.
		if (rootView.getParent() != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			parent.removeAllViews();
		}
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private class CommonAdapter extends BaseAdapter {
		
		/**
		 * itemSize and the square layoutParams are computed once and shared by every cell;
		 * imageView holds only the cell bound most recently.
		 */
		private int itemSize = 0;
		LinearLayout.LayoutParams layoutParams;
		ImageView imageView;
		
		private CommonAdapter(){
			itemSize = AlbumFragment.getItemSize(getActivity());
			layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		    layoutParams.height = itemSize;
		    layoutParams.width = itemSize;
		}

		@Override
		public int getCount() {
			return imageInfos.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell stores its ImageView in the tag so recycled cells can skip findViewById.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(R.layout.person_center_album_item, null);
				imageView = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(imageView);
			} else {
				imageView = (ImageView) convertView.getTag();
			}
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setLayoutParams(layoutParams);
			final ImageInfo imageInfo = imageInfos.get(position);
			//设置image的图片
			if("add".equals(imageInfo.getSmallUrl())){
				imageView.setImageResource(R.drawable.add_photo);
			}else{
				ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(), imageInfo.getSmallUrl()), 
						imageView, imageOptions);
			}
			
			//设置点击事件
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if("add".equals(imageInfo.getSmallUrl())){
						showUploadDialog();
					}else{
						openAlbum();
					}
				}
			});
			return convertView;
		}

		@Override
		public void notifyDataSetChanged() {
			// Releases only the ImageView bound most recently before asking the grid to rebind all
			// cells.
			ImageUtils.releaseView(imageView);
			super.notifyDataSetChanged();
		}
	}

	private void showUploadDialog() {
		DialogUtils.showPhotoPickDialog(getActivity(), new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent= new Intent(getActivity(),MyAlbumUploadPhotoActivity.class);
				// The "type" extra (2 for this choice, 1 for the other) is the only difference
				// between the two dialog options; starting through getActivity() delivers the
				// result to the host activity rather than this fragment.
				intent.putExtra("type", 2);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				getActivity().startActivityForResult(intent, REQUEST_CODE);
				
			}}, 
					
					new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							Intent intent= new Intent(getActivity(),MyAlbumUploadPhotoActivity.class);
							intent.putExtra("type", 1);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							getActivity().startActivityForResult(intent, REQUEST_CODE);
						}
		});
	}
	
	private void openAlbum(){
		Intent intent = new Intent(getActivity(), MyAlbumActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
	
	@Subscribe
	public void onMessageEvent(UpdateMyAlbumEvent event){
		DebugLog.logInfo("json", " 收到相册的成功回调 event.isDelete() = " + event.isRefresh());
		// A refresh event reloads all four slots from the server; any other event prepends the
		// entry with the event's album id as its image path.
		if(event != null){
			if(event.isRefresh()){
				loadAlbumPhotos();
			}else{
				ImageInfo info = new ImageInfo();
				info.setSmallUrl(event.getAlbumId());
				imageInfos.add(0, info);
				// After the insert the list has six entries with "add" last at index 5, so
				// removing index 4 drops the old fourth photo and keeps four photos plus the add
				// tile.
				if (imageInfos.size() > 5) {
					imageInfos.remove(imageInfos.size() - 2);
				} 
				adapter.notifyDataSetChanged();
			}
		}
	}
	
}
