/*
 * Lets the user pick local images from a grid of every folder that holds JPEG or PNG files. Each
 * onResume clears folders and calls loadFolders, whose worker thread walks MediaStore, records one
 * ImageFloder per distinct parent directory and then sends message 1 to handler3. Only then, on
 * the main thread, does loadImages list those folders' files, sort them newest first and attach a
 * fresh adapter. The selection lives in the static Bimp.selectedPaths, and the counter adds
 * alreadyChoose, the number picked before this screen opened.
 */
package com.dordatec.mellera.v3.ui.album;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.Bimp;
import com.dordatec.mellera.v3.bean.album.ImageFloder;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.album.adapter.ImageGridAdapter1;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ImageGridActivity extends BaseActivity implements
		View.OnClickListener {

	private GridView gridView;
	private ImageGridAdapter1 adapter;
	private TextView countTv;
	private TextView cancelTv;
	private TextView commitTv;
	/**
	 * Set once in initGridViews as selections plus alreadyChoose; later updates go through
	 * updateSelectedCount's parameter and leave this field unchanged.
	 */
	private int selectedCount;
	private int maxNum;
	private List<String> imagePaths;
	/**
	 * Directories already seen during the current scan, so each folder is added once; the worker
	 * sets it to null when done, and the next scan recreates it.
	 */
	private HashSet<String> folderPaths = new HashSet<String>();
	/**
	 * Filled by the worker thread in loadFolders and read by loadImages only after message 1
	 * arrives; onResume clears it before each scan.
	 */
	private List<ImageFloder> folders = new ArrayList<ImageFloder>();
	/**
	 * Count of images picked before this screen opened, from the ALREADY_CHOOSE extra; it is added
	 * to every displayed count but is not part of Bimp.selectedPaths.
	 */
	private int alreadyChoose = 0;
	private boolean judgePhoto;
	/**
	 * Guards the commit branch so setResult and finish run at most once, even if the button is
	 * tapped again before the activity closes.
	 */
	private boolean submitted = false;//已经提交

	@SuppressLint("HandlerLeak")
	private Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Constants.showToastText((Context) ImageGridActivity.this, "最多选择" + maxNum + "张图片");
				break;

			case 1:
				loadImages();
				break;

			}
		}
	};

	// 加载全部图片
	private void loadImages() {
		// Reused across resumes and cleared rather than appended to, so a rescan does not
		// duplicate paths.
		if (imagePaths == null) {
			imagePaths = new ArrayList<String>();
		} else {
			imagePaths.clear();
		}
		for (int i = 0; i < folders.size(); i++) {
			String path = folders.get(i).getPath();
			// Lists the folder on disk directly; the suffix test is case-sensitive, so for example
			// a.PNG or b.JPEG is left out.
			String fileNames[] = new File(path).list(new FilenameFilter() {

				@Override
				public boolean accept(File dir, String filename) {
					return filename.endsWith(".jpg") || filename.endsWith(".png")
							|| filename.endsWith(".jpeg")||filename.endsWith(".JPG");
				}
			});
			// File.list gives null for a path that is not a readable directory; such folders add
			// nothing.
			if (fileNames != null && fileNames.length != 0) {
				List<String> fileList = Arrays.asList(fileNames);
				Iterator<String> iterator = fileList.iterator();

				while (iterator.hasNext()) {
					String str = iterator.next();
					String pic_name = path + "/" + str;
					imagePaths.add(pic_name);
				}
			}
		}
		// Newest first: with lhs modified at 100 and rhs at 200, compareByLastModified returns 1,
		// so lhs sorts after rhs. Each comparison reads both file times from disk again.
		Collections.sort(imagePaths, new Comparator() {
			public int compareByLastModified(String lhs, String rhs) {
				File file1 = new File(lhs);
				File file2 = new File(rhs);
				if (file1.lastModified() < file2.lastModified()) {
					return 1;
				} else if (file1.lastModified() == file2.lastModified()) {
					return 0;
				} else {
					return -1;
				}
			}

			@Override
			public int compare(Object lhs, Object rhs) {
				return compareByLastModified((String) lhs, (String) rhs);
			}
		});
		// A new adapter is created on every scan, so the grid always shows the latest file list
		// together with maxNum, alreadyChoose and judgePhoto.
		adapter = new ImageGridAdapter1(getCurrentActivity(), imagePaths,maxNum,alreadyChoose,judgePhoto);
		gridView.setAdapter(adapter);

	}

	// 加载全部文件夹路径
	private void loadFolders() {
		// 判断是否有外部存储
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Without mounted external storage no scan starts and the grid gets no adapter.
			Toast.createToast(this, "暂无外部存储",
					Toast.duration).show();
			return;
		}
		// MediaStore queries and directory listings run off the main thread; the grid is built
		// only when message 1 comes back through handler3.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// folderPaths is set to null at the end of each scan, so it is recreated here for
				// the next one.
				if (folderPaths == null) {
					folderPaths = new HashSet<String>();
				}
				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				// 获取手机外部存储的所有jpeg和png图片
				ContentResolver cr = ImageGridActivity.this
						.getContentResolver();
				// Only image/jpeg and image/png rows, ordered by modification date ascending, so
				// each folder's place in folders follows its oldest indexed image.
				Cursor cursor = cr.query(mImageUri, null,
						MediaStore.Images.Media.MIME_TYPE + "=? or "
								+ MediaStore.Images.Media.MIME_TYPE + "=?",
						new String[] { "image/jpeg", "image/png" },
						MediaStore.Images.Media.DATE_MODIFIED);
				while (cursor.moveToNext()) {
					// 获取图片的路径
					String path = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Images.Media.DATA));

					// 获取该图片的父路径名
					if (path == null) {
						continue;
					}
					File parentFile = new File(path).getParentFile();
					if (parentFile == null) {
						continue;
					}
					String dirPath = parentFile.getAbsolutePath();
					// The app's own image directory is left to the step after the loop; empty
					// paths are ignored.
					if (dirPath.equals(Constants.getImageDir())
							|| StringUtil.isEmpty(dirPath)) {
						continue;
					}
					// 利用一个HashSet防止多次扫描同一个文件夹
					if (folderPaths == null) {
						continue;
					}
					if (folderPaths.contains(dirPath)) {
						continue;
					}

					folderPaths.add(dirPath);
					// 初始化imageFloder
					ImageFloder imageFloder = new ImageFloder();
					imageFloder.setPath(dirPath);
					File file = new File(dirPath);
					// The count comes from the directory listing with the same case-sensitive
					// suffixes as loadImages, not from MediaStore, so it can differ from the
					// number of indexed rows.
					String fileNames[] = file.list(new FilenameFilter() {

						@Override
						public boolean accept(File dir, String filename) {
							return filename.endsWith(".jpg")
									|| filename.endsWith(".png")
									|| filename.endsWith(".JPG")
									|| filename.endsWith(".jpeg");
						}
					});
					// A folder that MediaStore reports but whose listing has no matching names is
					// dropped.
					if (fileNames == null || fileNames.length == 0) {
						continue;
					}
					int picSize = fileNames.length;

					imageFloder.setImageCount(picSize);
					folders.add(imageFloder);
				}
				cursor.close();
				// Because the loop never records the image directory in folderPaths, this appends
				// it whenever Constants.getImageDir() is non-empty; it gets a path but no image
				// count.
				if (StringUtil.isNotEmpty(Constants.getImageDir())
						&& folderPaths != null
						&& !folderPaths.contains(Constants.getImageDir())) {
					// 初始化imageFloder
					ImageFloder imageFloder1 = new ImageFloder();
					imageFloder1.setPath(Constants.getImageDir());
					folders.add(imageFloder1);
				}
				folderPaths = null;
				handler3.sendEmptyMessage(1);
			}
		}).start();
	}

	private void initGridViews() { 
		initViews();
		setProgressVisible(false);
		setTitleText("相册");
		cancelTv = (TextView) findViewById(R.id.common_background_tv);
		cancelTv.setVisibility(View.VISIBLE);
		cancelTv.setText("取消");
		commitTv = (TextView) findViewById(R.id.id_commit);
		countTv = (TextView) findViewById(R.id.id_text);
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(0));
		// Example: 2 paths in Bimp.selectedPaths, alreadyChoose 1 and maxNum 9 show 已选择3/9张.
		selectedCount = Bimp.selectedPaths.size()+alreadyChoose;
		countTv.setText("已选择" + selectedCount +"/"+ maxNum
				+ "张");
		cancelTv.setOnClickListener(this);
		commitTv.setOnClickListener(this);
	}

	/**
	 * Takes a count of new picks and adds alreadyChoose for display; the selectedCount field is
	 * not changed.
	 */
	public void updateSelectedCount(int selectedCount) {
		countTv.setText("已选择" + ((selectedCount+alreadyChoose)) +"/"+ maxNum
				+ "张");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_background_tv:
			// Cancel only empties the shared selection and resets the counter to alreadyChoose;
			// the activity stays open.
			Bimp.selectedPaths.clear();
			countTv.setText("已选择" + alreadyChoose + "/" + maxNum
					+ "张");			
			if (null != adapter)
				adapter.notifyDataSetChanged();
			break;
		case R.id.id_commit:
			// Commit needs at least one new pick; images counted by alreadyChoose alone do not
			// allow it.
			if(Bimp.selectedPaths.size()==0){
				showToast("您还未选择照片");
				break;
			}
			if (!submitted) {
				submitted = true;
				DebugLog.logInfo("setResult------", "setResult-------------------");
				// No Intent data is attached; the picks remain in Bimp.selectedPaths.
				setResult(RESULT_OK);
				finish();
				overridePendingTransition(R.anim.activity_translate_in,
						R.anim.activity_translate_out);
			}			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);		
		// Extras are read before initGridViews because it formats the counter from maxNum and
		// alreadyChoose; defaults are 1, 0 and false.
		maxNum = getIntent().getIntExtra("MAX_NUM", 1);
		alreadyChoose=getIntent().getIntExtra("ALREADY_CHOOSE", 0);
		judgePhoto=getIntent().getBooleanExtra("JUDGE_PHOTO", false);
		adjustHeadHeight();
		initGridViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Constants.initScreenMetrics(this);
		if (folders == null) {
			folders = new ArrayList<ImageFloder>();
		}
		// Every resume rescans from an empty list, so returning from another screen picks up new
		// or deleted images.
		folders.clear();
		loadFolders();
	}
}
