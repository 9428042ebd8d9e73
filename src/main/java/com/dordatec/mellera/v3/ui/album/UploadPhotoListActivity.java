/*
 * Shows the upload queue held by the upload manager as a list of rows, each with a thumbnail,
 * target album, progress bar and status text, and reports refresh flags to the calling screen when
 * it closes. onCreate sets up the views, slide and back listeners and the adapter, then
 * loadUploadData fetches the manager and its file list, and then registers for UploadPhotoEvent.
 * Events set the refresh flags and redraw the list. When the list has changed and no uploads
 * remain, the screen returns a result and closes by itself. Sliding a row marks it cancelled and
 * reveals a delete button, and failed rows retry on tap.
 */
package com.dordatec.mellera.v3.ui.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.bean.album.UploadManager;
import com.dordatec.mellera.v3.bean.album.UploadPhotoEvent;
import com.dordatec.mellera.v3.service.UploadService;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.album.view.SlideDeleteListView;
import com.dordatec.mellera.v3.ui.view.NumberProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UploadPhotoListActivity extends BaseActivity {
	private SlideDeleteListView listView;
	private UploadAdapter adapter;
	/**
	 * Class name read from the "class_name" extra. A result intent is only set when it is
	 * non-empty.
	 */
	private String targetClassName;
	public static final int REQUEST_CODE = 99;
	private UploadManager uploadManager;
	private DisplayImageOptions displayOptions;
	/**
	 * These three flags are set by onUploadEvent and sent back to the caller as extras by
	 * finishWithResult.
	 */
	boolean refreshAlbumList = false;
	boolean refreshPhotoList = false;
	boolean refreshRedCircle = false;
	/**
	 * The list object returned by the upload manager, read directly by the adapter. It stays null
	 * until loadUploadData runs.
	 */
	public List<UploadFile> uploadFiles;
	private static final String TAG = "UploadPhotoListActivity";

	/**
	 * The cast binds before the division, so integer division drops the remainder: 2560.0 gives
	 * "2kb", and anything under 1024 gives "0kb".
	 */
	private String formatSize(double size) {
		return (int) size / 1024 + "kb";
	}

	private void initAdapter() {
		adapter = new UploadAdapter();
		listView.setAdapter(adapter);
	}

	private void initListeners() {
		listView.setSlideListener(new SlideDeleteListView.SlideListener() {

			@Override
			public void onSlide(View view, SlideDeleteListView.RemoveDirection direction, int position) {
				TextView idDelete = (TextView) view.findViewById(R.id.id_delete);
				if (position < uploadFiles.size()) {
					if (direction == SlideDeleteListView.RemoveDirection.RIGHT) {
						uploadFiles.get(position).setCancelled(false);
					} else {
						if (position != -1) {
							idDelete.setTag(Integer.valueOf(position));
						}
						uploadFiles.get(position).setCancelled(true);
					}
				}
				// The redraw runs even when the position is out of range, so the rows always
				// reflect the current flags.
				adapter.notifyDataSetChanged();

			}
		});

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishWithResult();

			}
		});

	}

	private void initTitleViews() {
		initViews();
		setTitleText("上传照片");
		setProgressVisible(false);
		listView = (SlideDeleteListView) findViewById(R.id.listview);
	}

	class ViewHolder {
		ImageView logoView;
		TextView deleteView;
		TextView albumNameView;
		NumberProgressBar progressView;
		TextView sizeView;
	}

	/**
	 * Backed by the activity's uploadFiles field rather than its own copy. getCount returns 0
	 * while that list is still null.
	 */
	private class UploadAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return uploadFiles != null ? uploadFiles.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return uploadFiles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.school_ablum_upload_listview_item, null);
				holder.logoView = (ImageView) convertView.findViewById(R.id.img);
				holder.albumNameView = (TextView) convertView.findViewById(R.id.ablum);
				holder.progressView = (NumberProgressBar) convertView.findViewById(R.id.numberProgressBar);
				holder.sizeView = (TextView) convertView.findViewById(R.id.size);
				holder.deleteView = (TextView) convertView.findViewById(R.id.id_delete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Status codes map as follows: 0 means done, 1 or 5 means waiting, 3 shows the byte
			// counts, 4 shows the size warning resource, and any other value means failed with a
			// retry.
			if (position < uploadFiles.size()) {
				final UploadFile uploadFile = uploadFiles.get(position);
				holder.progressView.setProgress(uploadFile.getStatus());
				if (uploadFile.getUploadStatus() == 0) {
					holder.sizeView.setText("上传完成");
					holder.sizeView.setTextColor(getCurrentActivity().getResources().getColor(R.color.common_gray_text));
					// Views are recycled, so each branch resets the click listener. Otherwise a
					// row that once showed a failure would keep its retry handler.
					holder.sizeView.setOnClickListener(null);
				} else if (uploadFile.getUploadStatus() == 1||uploadFile.getUploadStatus()==5) {
					holder.sizeView.setText("等待上传......");
					holder.sizeView.setTextColor(getCurrentActivity().getResources().getColor(R.color.common_gray_text));
					holder.sizeView.setOnClickListener(null);
					// Overrides the progress set from getStatus above, so waiting rows always show
					// an empty bar.
					holder.progressView.setProgress(0);
				}else if (uploadFile.getUploadStatus() == 3) {
					// This shows the uploaded size first and the total size second, each in whole
					// kb.
					holder.sizeView.setText(formatSize(uploadFile.getCurrentSize()) + "/" + formatSize(uploadFile.getTotalSize()));
					holder.sizeView.setTextColor(getCurrentActivity().getResources().getColor(R.color.common_gray_text));
					holder.sizeView.setOnClickListener(null);
				}else if(uploadFile.getUploadStatus()==4){
					holder.sizeView.setText(getString(R.string.toast_photo_size));
					holder.sizeView.setTextColor(getCurrentActivity().getResources().getColor(R.color.common_gray_text));
					holder.sizeView.setOnClickListener(null);
				} else {
					holder.sizeView.setText("上传失败，点击重试");
					holder.sizeView.setTextColor(getCurrentActivity().getResources().getColor(R.color.common_red_btn));
					// Clicking disables the label, puts the file back into waiting state and asks
					// the manager to upload this single file again.
					holder.sizeView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// mark as waiting again and restart the upload
							holder.sizeView.setClickable(false);
							// uploadStatus is set to 1 before the refresh so that the row redraws
							// in the waiting state before the upload restarts.
							uploadFile.setUploadStatus(1);
							notifyDataSetChanged();
							uploadManager.uploadSingleFile(uploadFile, false);
						}
					});

				}
				holder.albumNameView.setText("上传照片到《" + uploadFile.getAlbumName() + "》");
				ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(uploadFile.getPicPath()), holder.logoView, displayOptions);
				// The cancelled flag is set by onSlide, so the delete button appears only on rows
				// that were slid.
				if (uploadFile.isCancelled()) {
					holder.deleteView.setVisibility(View.VISIBLE);
				} else {
					holder.deleteView.setVisibility(View.GONE);
				}
				holder.deleteView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only tells the manager to drop the file. This handler does not redraw
						// the list itself.
						uploadManager.removeUploadFile(uploadFile);
					}
				});

			}

			return convertView;
		}

	}

	/**
	 * The null check makes this a one-time fetch, and later calls change nothing.
	 */
	private void loadUploadData() {
		if (uploadManager == null) {
			uploadManager = UploadService.getUploadManager(getApplicationContext());
			uploadFiles = uploadManager.getUploadFiles();
		}
	}

	/**
	 * Used by both the title back button and the back key. With no manager or no target class it
	 * closes without setting any result.
	 */
	private void finishWithResult() {
		if (uploadManager != null && StringUtil.isNotEmpty(targetClassName)) {
			Intent i = new Intent();
			i.setClassName(getCurrentActivity(), targetClassName);
			i.putExtra("isRefreshAlbumList", refreshAlbumList);
			i.putExtra("isRefreshPhotoList", refreshPhotoList);
			i.putExtra("isRefreshRedCircle", refreshRedCircle);
			setResult(RESULT_OK, i);
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_album_upload_layout);
		targetClassName = getIntent().getStringExtra("class_name");
		displayOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_logo, 0, ImageScaleType.EXACTLY);
		adjustHeadHeight();
		initTitleViews();
		initListeners();
		initAdapter();
		// Runs after initAdapter, so the adapter exists before uploadFiles is assigned. getCount
		// tolerates the null list meanwhile.
		loadUploadData();
		// Registration here is paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed. Other keys return false without calling super.onKeyDown.
		boolean isKeyDone = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			isKeyDone = true;
		}

		return isKeyDone;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Priority 3 places this subscriber ahead of lower-priority ones. The cancelEventDelivery call
	 * at the end stops the event from reaching them, which EventBus only allows in the default
	 * posting thread mode.
	 */
	@Subscribe(priority = 3)
	public void onUploadEvent(UploadPhotoEvent event) {
		DebugLog.logError("UploadPhotoEvent", "UploadPhotoEvent----3");
		
		if (event.isLogoUpdated()) {
			refreshAlbumList = true;
		}
		if (event.isFileUpdated()) {
			refreshPhotoList = true;
		}
		if (event.isAlbumChanged()) {
			refreshRedCircle = true;
		}
		if (event.isListChanged()) {
			// A position of -1 means no row's slide state needs adjusting.
			if (event.getPosition() != -1 && listView != null) {
				listView.adjustSlidingPosition(event.getPosition());
			}
			adapter.notifyDataSetChanged();
			// all uploads finished: return to the caller
			if (uploadManager != null && StringUtil.isNotEmpty(targetClassName)) {
				// Once the manager reports zero uploads, the screen closes itself. The red-circle
				// extra is forced to true here whatever refreshRedCircle holds.
				if (uploadManager.getUploadCount() == 0) {
					Intent i = new Intent();
					i.setClassName(getCurrentActivity(), targetClassName);
					i.putExtra("isRefreshAlbumList", refreshAlbumList);
					i.putExtra("isRefreshPhotoList", refreshPhotoList);
					i.putExtra("isRefreshRedCircle", true);
					setResult(RESULT_OK, i);
					finish();
				}
			}
		}
		EventBus.getDefault().cancelEventDelivery(event);
	}
}
