/*
 * Lets a teacher compose a homework entry (an optional title, text, and either a grid of photos or
 * one video) and either publish it or save changes to an existing one. initData reads the launch
 * extras and calls initContent, which rebuilds the shared uploadFiles list that CommonAdapter
 * draws as a grid ending in an "add" tile. The add tile opens a chooser, and onActivityResult
 * turns camera, gallery or video results into UploadFile entries in that same list, with
 * uploadType tracking which kind is attached. publish builds an UploadTask and either posts it at
 * once when nothing is local or stores it and hands it to the bound UploadService. The static
 * Bimp.selectedPaths list is shared with the gallery screen and is cleared in finish.
 */
package com.dordatec.mellera.v3.ui.interaction.homework;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.Bimp;
import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.bean.common.UploadTask;
import com.dordatec.mellera.v3.bean.database.DatabaseAccessFactory;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.CalendarUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.DeviceUtils;
import com.dordatec.mellera.v3.tools.DialogUtils;
import com.dordatec.mellera.v3.tools.FileUtils;
import com.dordatec.mellera.v3.tools.OSSUtils;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.tools.upload.UploadService;
import com.dordatec.mellera.v3.ui.activities.BrowseBigPictureActivity;
import com.dordatec.mellera.v3.ui.album.ImageGridActivity;
import com.dordatec.mellera.v3.ui.user.myspace.PublishBaseActivity;
import com.dordatec.mellera.v3.ui.view.MyGridView;
import com.dordatec.mellera.v3.ui.view.PickPhotoUtil;
import com.hyphenate.util.TextFormater;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PublishHomeworkActivity extends PublishBaseActivity {


    /**
     * Default publishType: only this value makes onCreate set the layout, shows the "cannot
     * delete" toast after publishing, and is written by fillTask as the task's upload state.
     */
    public static final int PUBLISH_TYPE = 2;
    /**
     * Cap on attachments: the gallery gets it as MAX_NUM, and the add tile is only re-appended
     * while the list holds fewer entries than this.
     */
    public static final int MAX_COUNT = 9;


    public EditText titleEdit;
    public MyGridView gridView;
    public int classId;
    /**
     * Null or empty means a new homework (createTask), otherwise the existing entry being edited
     * (fillTask).
     */
    public String homeworkKey;
    public String title;
    public String content;
    public String[] imageUrls;
    /**
     * Parallel to imageUrls by index, giving each photo's thumbnail.
     */
    public String[] thumbnailUrls;
    public String videoLogoUrl;
    public List<UploadFile> uploadFiles = new ArrayList<>();
    /**
     * Placeholder for the "add" tile, recognised everywhere by the fileName "addFile". It is
     * removed before files are counted or added, and re-appended so it stays last.
     */
    public UploadFile addFileItem = new UploadFile();
    public int publishType = PUBLISH_TYPE;

    /**
     * -1 means nothing is attached yet, 0 means photos and 1 means video. The same value is copied
     * into each UploadFile uploadType and into the task file count.
     */
    public int uploadType = -1;
    public CommonAdapter adapter;

    /**
     * Null until onServiceConnected runs after the asynchronous bind, and again after a
     * disconnect; publish then stores the task without handing it over.
     */
    UploadService uploadService;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            UploadService.UploadBinder uploadBinder = (UploadService.UploadBinder) service;
            uploadService = uploadBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            uploadService = null;
        }
    };
    /**
     * Set only when a video is recorded, and shown on every video tile in the grid.
     */
    private String durationText;
    private String sizeText;

    /**
     * Rebuilds uploadFiles from the launch extras, then wires the grid, the upload service and the
     * publish button. initData must have looked up titleEdit and gridView first.
     */
    private void initContent() {

        if (publishType != PUBLISH_TYPE) {
            // The subclasses set their own titles in initPublishViews().
        } else if (TextUtils.isEmpty(homeworkKey)) {
            setTitleText("发布作业");
        } else {
            setTitleText("修改作业");
        }
        // The header text view acts as the publish button; its click listener is attached further
        // down.
        backgroundTextView.setText("完成");

        // The adapter and getPickedFiles both recognise the add tile by this name.
        addFileItem.setFileName("addFile");
        if (homeworkKey == null) {
            uploadFiles.add(addFileItem);
        } else {

            // An edit with no URLs starts with just the add tile and resets uploadType so both
            // photo and video can be chosen again.
            if (imageUrls != null) {

                for (int i = 0; i < imageUrls.length; i++) {

                    if (!TextUtils.isEmpty(imageUrls[i])) {
                        UploadFile uploadFile = new UploadFile();
                        // Progress 1 marks the prefilled entries, and countVideos later counts
                        // them to tell the gallery how many are already chosen.
                        uploadFile.setProgress(1);
                        uploadFile.setUploadType(uploadType);


                        if (uploadType == 0) {
                            if (imageUrls[i].startsWith("file://")) {
                                uploadFile.setUploadStatus(3);
                                uploadFile.setFilePath(imageUrls[i].replace("file://", ""));
                                uploadFile.setFileName("/notice/" + FileUtils.getFileName(imageUrls[i]));
                                // A supplied thumbnail is reused, and its remote name copies the
                                // image's "/notice/" name.
                                if (thumbnailUrls != null && i < thumbnailUrls.length) {
                                    uploadFile.setLogoPath(thumbnailUrls[i].replace("file://", ""));
                                    uploadFile.setLogoName("/notice/" + FileUtils.getFileName(imageUrls[i]));
                                } else {
                                    // Without a thumbnail, a 400x400 copy is compressed into the
                                    // hidden cache; if that file is missing, the image URL itself
                                    // is used as the logo path.
                                    String path = PickPhotoUtil.compressAndSaveThumbnail(uploadFile.getFilePath(),
                                            Constants.getHiddenCacheDir(getCurrentActivity()), Constants.SIZE_400, Constants.SIZE_400);

                                    if (FileUtils.isFileExists(path)) {
                                        uploadFile.setLogoPath(path);
                                    } else {
                                        uploadFile.setLogoPath(imageUrls[i]);
                                    }
                                }
                            } else {
                                // A remote photo keeps status 0 and its server paths; this needs
                                // thumbnailUrls to have an entry at the same index.
                                uploadFile.setUploadStatus(0);
                                uploadFile.setFileName(imageUrls[i]);
                                uploadFile.setLogoName(thumbnailUrls[i]);
                            }
                        } else {


                            // Ensures the replace call below runs on a string even when no logo
                            // URL was passed.
                            if (TextUtils.isEmpty(videoLogoUrl)) {
                                videoLogoUrl = "";
                            }


                            // Video fields are filled the same way as in the video branch of
                            // onActivityResult: filePath/logoPath is the local logo, videoPath the
                            // local video, fileName the remote jpg and videoName the remote video
                            // path. Keep both places in sync.
                            if (imageUrls[i].startsWith("file://")) {
                                uploadFile.setUploadStatus(3);
                                uploadFile.setFilePath(videoLogoUrl.replace("file://", ""));
                                uploadFile.setLogoPath(uploadFile.getFilePath());
                                uploadFile.setVideoPath(imageUrls[i].replace("file://", ""));
                                uploadFile.setFileName("/notice/" + FileUtils.getNameWithoutExtension(imageUrls[i]) + ".jpg");
                                uploadFile
                                        .setVideoName("/notice/" + FileUtils.getFileName(imageUrls[i]));
                            } else {
                                uploadFile.setUploadStatus(0);
                                uploadFile.setFileName(videoLogoUrl);
                                uploadFile.setVideoName(imageUrls[i]);
                            }

                        }
                        uploadFiles.add(uploadFile);
                    }
                }


                // Only photos get an add tile back, and only while fewer than MAX_COUNT URLs were
                // passed (empty entries count too); a video entry stays alone.
                if (imageUrls.length < MAX_COUNT && uploadType == 0) {
                    uploadFiles.add(addFileItem);
                }
            } else {
                uploadFiles.add(addFileItem);
                uploadType = -1;
            }
            // The title field may be absent from the layout in use, and then findViewById leaves
            // it null.
            if (titleEdit != null) {
                titleEdit.setText(title);
            }
            contentEditText.setText(content);
        }
        adapter = new CommonAdapter();
        gridView.setAdapter(adapter);
        // Started here so the service is usually bound by the time publish needs it.
        startUploadService();

        backgroundTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });

        // When the content box grows downward (new bottom greater than old), the scroll view
        // follows to its new bottom edge and scrollOffset records that position.
        contentEditText.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - oldBottom > 0) {
                    scrollOffset = bottom;
                    scrollView.scrollTo(0, bottom);
                }
            }
        });
    }

    /**
     * The connection delivers the service asynchronously into uploadService; onDestroy unbinds the
     * same connection.
     */
    private void bindUploadService() {
        UploadService.bindUploadService(getCurrentActivity(), serviceConnection);
    }

    /**
     * Offered while no photo is attached: its three actions record a video, take a photo, or open
     * the gallery with request code 1.
     */
    private void showMediaChooser() {
        DialogUtils.showPhotoVideoDialog(getCurrentActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVideoCamera();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickPhotoUtil.takePhoto((Context) getCurrentActivity());
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getCurrentActivity(), ImageGridActivity.class);
                intent.putExtra("MAX_NUM", MAX_COUNT);
                // Only entries with progress 1, the prefilled ones, are counted as already chosen.
                int count = countVideos();
                intent.putExtra("ALREADY_CHOOSE", count);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 1);
            }
        });
    }


    /**
     * Offered once photos are attached (uploadType 0), so a video can't be mixed in: camera or
     * gallery only.
     */
    private void showPhotoChooser() {
        DialogUtils.showPhotoPickDialog(getCurrentActivity(), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PickPhotoUtil.takePhoto((Context) getCurrentActivity());
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getCurrentActivity(), ImageGridActivity.class);
                intent.putExtra("MAX_NUM", MAX_COUNT);
                int count = countVideos();
                intent.putExtra("ALREADY_CHOOSE", count);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * The gallery returns its whole selection each time, so entries whose filePath is already in
     * Bimp.selectedPaths are removed first to avoid duplicates. A null selected path compares as
     * the text "null".
     */
    private void removeChosenBimpItems() {

        for (int j = 0; j < Bimp.selectedPaths.size(); j++) {
            for (int i = 0; i < uploadFiles.size(); i++) {
                if ((Bimp.selectedPaths.get(j) + "").equals(uploadFiles.get(i).getFilePath())) {
                    uploadFiles.remove(i);
                }
            }
        }
    }


    // Counts the files whose progress is marked as 1
    private int countVideos() {
        int countVideos = 0;
        for (UploadFile file : uploadFiles) {
            if (file.getProgress() == 1) {
                countVideos++;
            }
        }
        return countVideos;
    }

    /**
     * Starts a publish screen of the given class with the extras that initData reads; the extra
     * names must match on both sides. CLASS_ID is not set here, so the target reads 0 unless the
     * caller adds it.
     */
    public static void launchPublish(Activity activity,
                                     Class clazz, String key, String title, String content,
                                     String[] urls, String[] thumbnail, String videoLogoUrl, int uploadType) {
        Intent localIntent = new Intent(activity, clazz);
        localIntent.putExtra("key", key);
        localIntent.putExtra("title", title);
        localIntent.putExtra("content", content);
        localIntent.putExtra("urls", urls);
        localIntent.putExtra("videoLogoUrl", videoLogoUrl);
        localIntent.putExtra("thumbnailUrl", thumbnail);
        localIntent.putExtra("uploadType", uploadType);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Hand-in screens use request code 1 and all others 0, so the caller's onActivityResult
        // can tell which one returned.
        if (HandInHomeworkActivity.class.equals(clazz)) {
            activity.startActivityForResult(localIntent, 1);
        } else {
            activity.startActivityForResult(localIntent, 0);
        }

    }

    @Override
    public int getUploadLimit() {
        // Value handed to the base class through this override.
        return 60;
    }

    /**
     * Returns true for null, for empty lists and when every file is remote (uploadStatus 0). A
     * single local file sends the task through the upload service instead.
     */
    private boolean allRemoteFiles(List<UploadFile> files) {
        if (files == null) {
            return true;
        }
        if (files != null && files.size() == 0) {
            return true;
        }
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getUploadStatus() != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The publish button is disabled before sendHomework, so both outcomes re-enable it; only
     * success sets RESULT_OK and closes the screen.
     */
    public RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            backgroundTextView.setEnabled(true);
            if (publishType == PUBLISH_TYPE) {
                showToast("作业发布后不能删除，只能修改");
            }
            setResult(Activity.RESULT_OK);
            finish();
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            backgroundTextView.setEnabled(true);
            showToast("发布失败，请稍后再试");
        }
    };


    /**
     * Converts milliseconds to "mm:ss", dropping whole hours: 125500 ms gives 125 s, so "02:05",
     * and 3725000 ms gives 3725 s, 62 minutes, so also "02:05".
     */
    private String formatDuration(int duration) {
        int ts = (int) (duration / 1000.0d);
        int tm = ts / 60;
        int th = tm / 60;
        ts %= 60;
        tm %= 60;
        return String.format("%02d:%02d", tm, ts);
    }


    /**
     * Draws uploadFiles as square tiles and edits that list from its delete buttons, so the grid
     * and the list stay one and the same.
     */
    class CommonAdapter extends BaseAdapter {

        RelativeLayout.LayoutParams itemParams;
        private int itemSize = 0;

        private DisplayImageOptions displayOptions;

        public CommonAdapter() {
            this.displayOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_mellera_1_1, 0,
                    ImageScaleType.EXACTLY);

            // Every tile shares one square layout size, a third of the usable width.
            itemSize = getThumbnailSize(getCurrentActivity());
            itemParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            itemParams.height = itemSize;
            itemParams.width = itemSize;
        }

        @Override
        public int getCount() {
            return uploadFiles.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            // Recycled views reuse the holder stored in their tag instead of searching for the
            // child views again.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.homework_publish_img_item_layout, null);
                holder = new ViewHolder();
                holder.photoLayout = convertView.findViewById(R.id.photo_layout);
                holder.image = (ImageView) convertView.findViewById(R.id.img);
                holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_icon);
                holder.videoFlag = (ImageView) convertView.findViewById(R.id.video_flag);
                holder.videoTimeLayout = convertView.findViewById(R.id.video_time_layout);
                holder.timeView = (TextView) convertView.findViewById(R.id.time);
                holder.sizeView = (TextView) convertView.findViewById(R.id.size);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.photoLayout.setLayoutParams(itemParams);
            final UploadFile file = uploadFiles.get(position);

            // The add tile hides the delete, video and time badges that a recycled view may still
            // show.
            if ("addFile".equals(file.getFileName())) {
                holder.image.setImageResource(R.drawable.add_upload_photo);

                holder.deleteIcon.setVisibility(View.GONE);
                holder.videoFlag.setVisibility(View.GONE);
                holder.videoTimeLayout.setVisibility(View.GONE);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With photos attached only photo sources are offered; otherwise (nothing
                        // or a video attached) the chooser includes video.
                        if (uploadType == 0) {
                            showPhotoChooser();
                        } else {
                            showMediaChooser();
                        }
                    }
                });
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.add_upload_photo, holder.image);
            } else {
                // uploadType 0 is a photo. Any other type shows the video badge, filled from the
                // single durationText/sizeText pair kept for the last recorded video.
                if (file.getUploadType() == 0) {
                    holder.videoFlag.setVisibility(View.GONE);
                    holder.videoTimeLayout.setVisibility(View.GONE);
                } else {
                    holder.videoFlag.setVisibility(View.VISIBLE);
                    holder.videoTimeLayout.setVisibility(View.VISIBLE);
                    holder.timeView.setText(durationText);
                    holder.sizeView.setText(sizeText);
                }

                // uploadStatus 0 files load from the server by their remote fileName, and local
                // files load from their logoPath.
                if (file.getUploadStatus() == 0) {
                    ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), file.getFileName()),
                            holder.image, displayOptions);
                } else {
                    ImageLoader.getInstance().displayImage("file://" + file.getLogoPath(), holder.image,
                            displayOptions);
                }
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Drops the path from the gallery's static selection as well, so the next
                        // gallery pick doesn't bring it back.
                        Bimp.selectedPaths.remove(uploadFiles.get(position).getFilePath());
                        uploadFiles.remove(position);

                        // The tile is missing when the list was full or held a video, so deleting
                        // any item makes adding possible again.
                        if (!uploadFiles.contains(addFileItem)) {
                            uploadFiles.add(addFileItem);
                        }

                        // Only the add tile left means nothing is attached, so the type resets and
                        // the next chooser offers video too.
                        if (uploadFiles.size() <= (0 + 1)) {
                            uploadType = -1;
                        }

                        // Rebinding refreshes the positions captured by the other tiles'
                        // listeners.
                        adapter.notifyDataSetChanged();

                    }
                });
                holder.image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Photos open the full-size viewer over all picked files starting at the
                        // first; tapping a video tile does nothing.
                        if (file.getUploadType() == 0) {
                            BrowseBigPictureActivity.startWithFiles(getCurrentActivity(), 0, getPickedFiles(), null);
                        }
                    }
                });
            }
            return convertView;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses that change publishType skip this and set their own layout before calling
        // initData.
        if (publishType == PUBLISH_TYPE) {
            setContentView(R.layout.homework_publish_layout);
            initData();
        }
    }

    /**
     * Shared setup of every publish screen: the subclasses set their layout and call this too.
     * The extras are read before initPublishViews(), where the subclasses set their titles from the key.
     */
    public void initData() {
        // CLASS_ID defaults to 0 and becomes the task's sort order in createTask.
        classId = getIntent().getIntExtra("CLASS_ID", 0);
        homeworkKey = getIntent().getStringExtra("key");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        imageUrls = getIntent().getStringArrayExtra("urls");
        thumbnailUrls = getIntent().getStringArrayExtra("thumbnailUrl");
        videoLogoUrl = getIntent().getStringExtra("videoLogoUrl");

        // -1 when the extra is missing, so a new homework starts with no attachment type.
        uploadType = getIntent().getIntExtra("uploadType", -1);

        // The base views, contentEditText among them, are set up here before the length limit and
        // initContent use them.
        initPublishViews();
        initViews();
        setMaxLength(5000);
        contentEditText.setMaxEms(maxLength);

        titleEdit = (EditText) findViewById(R.id.homework_publish_title);
        gridView = (MyGridView) findViewById(R.id.gridview);
        initContent();
    }

    /**
     * Clears the static gallery selection on every exit, including both publish paths, so the next
     * screen starts with nothing chosen.
     */
    @Override
    public void finish() {
        super.finish();
        Bimp.selectedPaths.clear();
    }

    public int getThumbnailSize(Context context) {
        // Three tiles per row after 30dp of margins: a 1080 px wide screen where 30dp comes to 90
        // px gives (1080 - 90) / 3 = 330 px.
        return (DeviceUtils.getScreenWidth(context) - DensityUtil.dip2px(context, 30.0F)) / 3;
    }

    private class ViewHolder {
        ImageView image, deleteIcon, videoFlag;
        TextView timeView, sizeView;
        View photoLayout, videoTimeLayout;
    }

    /**
     * Builds the task for a new homework, keeping the homework's fields in UploadTask slots: title
     * in uploadUrl, content in uploadPath, class in sortOrder, time in videoUrl.
     */
    public UploadTask createTask() {

        UploadTask task = new UploadTask();

        // A fresh unique name identifies the task, since a new homework has no key yet.
        task.setTaskName(OSSUtils.buildUniqueName(""));

        task.setUploadState(2);

        // Maps -1 (nothing attached) to 0, so both photos and no attachment give 0 and a video
        // gives 1.
        task.setFileCount(uploadType == -1 ? 0 : uploadType);

        task.setSortOrder(classId);

        task.setVideoUrl(CalendarUtil.getCurrentDateTime());


        // An empty title falls back to the teacher's display name plus a fixed phrase.
        String defaultContent = UserInfo.getCurrentUser().getDisplayName() + "老师发布了新的作业";
        task.setUploadUrl(TextUtils.isEmpty(titleEdit.getText().toString()) ? defaultContent : titleEdit.getText().toString());

        task.setUploadPath(contentEditText.getText().toString());
        return task;
    }

    /**
     * Fills the task for an edit: the existing key is written into the name, id and logo URL, and
     * the upload state is publishType rather than the fixed 2 used by createTask.
     */
    public void fillTask(UploadTask task) {

        task.setTaskName(homeworkKey);
        task.setTaskId(homeworkKey);
        task.setLogoUrl(homeworkKey);
        if (titleEdit != null) {
            String defaultContent = UserInfo.getCurrentUser().getDisplayName() + "老师发布了新的作业";
            task.setUploadUrl(TextUtils.isEmpty(titleEdit.getText().toString()) ? defaultContent:titleEdit.getText().toString());
        }
        task.setUploadPath(contentEditText.getText().toString());

        task.setFileCount(uploadType == -1 ? 0 : uploadType);

        task.setUploadState(publishType);

        task.setVideoUrl(CalendarUtil.getCurrentDateTime());
    }

    /**
     * Starting the service keeps it running independently of this screen; binding only happens
     * when no binder has arrived yet.
     */
    public void startUploadService() {
        UploadService.startUploadService(getApplicationContext());
        if (uploadService == null) {
            bindUploadService();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 2 is the camera result, which carries the photo path in image_path.
        if (requestCode == 2) {

            Log.i("cameraFile", "request_code_camera");

            if (resultCode == Activity.RESULT_OK && data != null) {

                // Like the gallery branch, this clears entries for paths already in the selection
                // before the new photo is added.
                removeChosenBimpItems();
                uploadType = 0;
                UploadFile uploadFile = new UploadFile();
                uploadFile.setUploadType(uploadType);
                // fileName and logoName each get their own generated remote jpg path.
                uploadFile.setFileName(OSSUtils.buildObjectKey("/notice"));
                uploadFile.setFilePath(data.getStringExtra("image_path"));

                String path = PickPhotoUtil.compressAndSaveThumbnail(uploadFile.getFilePath(), Constants.getHiddenCacheDir(
                        getBaseContext()), Constants.SIZE_400, Constants.SIZE_400);
                if (FileUtils.isFileExists(path)) {
                    uploadFile.setLogoPath(path);
                } else {
                    uploadFile.setLogoPath(uploadFile.getFilePath());
                }

                uploadFile.setLogoName(OSSUtils.buildObjectKey("/notice"));

                uploadFiles.add(uploadFile);
                // Removing and re-adding keeps the add tile last; with 8 photos the new one makes
                // 9 and the tile stays off.
                uploadFiles.remove(addFileItem);

                if (uploadFiles.size() < MAX_COUNT) {
                    uploadFiles.add(addFileItem);
                }
                adapter.notifyDataSetChanged();

            }
        } else if (requestCode == 1) {

            // Request 1 is the gallery, which returns its whole current selection in
            // Bimp.selectedPaths.
            if (resultCode == Activity.RESULT_OK && Bimp.selectedPaths != null && Bimp.selectedPaths.size() > 0) {
                uploadType = 0;
                uploadFiles.remove(addFileItem);

                removeChosenBimpItems();

                for (int i = 0; i < Bimp.selectedPaths.size(); i++) {

                    // With the add tile removed, entries stop once MAX_COUNT real files are in the
                    // list; e.g. 2 remote photos plus 8 selected paths adds only 7.
                    if (uploadFiles.size() == MAX_COUNT) {
                        break;
                    }
                    String path = Bimp.selectedPaths.get(i);
                    Log.i("json", "path = " + path);
                    UploadFile uploadFile = new UploadFile();
                    uploadFile.setUploadType(uploadType);
                    uploadFile.setFileName(OSSUtils.buildObjectKey("/notice")); // 远程路径
                    uploadFile.setFilePath(path); // 本地路径

                    String thumblPath = PickPhotoUtil.compressAndSaveThumbnail(uploadFile.getFilePath(),
                            Constants.getHiddenCacheDir(getBaseContext()), Constants.SIZE_400, Constants.SIZE_400);
                    if (FileUtils.isFileExists(thumblPath)) {
                        uploadFile.setLogoPath(thumblPath);
                    } else {
                        uploadFile.setLogoPath(uploadFile.getFilePath());
                    }
                    uploadFile.setLogoName(OSSUtils.buildObjectKey("/notice"));

                    uploadFiles.add(uploadFile);
                }

                if (uploadFiles.size() < MAX_COUNT) {
                    uploadFiles.add(addFileItem);
                }
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 0) {


            // Request 0 is the video recorder, which returns the duration in ms and the file path;
            // a missing duration reads as 0 and is still accepted.
            if (resultCode == Activity.RESULT_OK) {
                int duration = data.getIntExtra("duration", 0);
                String videoPath = data.getStringExtra("path");

                if (duration >= 0 && !TextUtils.isEmpty(videoPath)) {
                    UploadFile uploadFile = new UploadFile();


                    File videoFile = new File(videoPath);

                    durationText = formatDuration(duration);
                    sizeText = TextFormater.formatSize(videoFile.length());

                    Bitmap videoThumbnail = null;

                    try {
                        // Falls back to MediaMetadataRetriever, whose frame time is in
                        // microseconds, when the MINI_KIND thumbnail can't be made.
                        videoThumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);

                        if (videoThumbnail == null) {
                            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                            mmr.setDataSource(getCurrentActivity(), Uri.fromFile(videoFile));
                            videoThumbnail = mmr.getFrameAtTime(100L);
                            if (videoThumbnail == null) {
                                // No frame means no cover image; compress below then throws on the
                                // null bitmap, and the catch skips adding the video.
                                uploadFile.setFileName(null);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        uploadFile.setFileName(null);
                    }

                    // The cover JPEG gets a unique name in the video directory, whose parent
                    // directories are created if missing.
                    File thumblFile = new File(Constants.getVideoDir(),
                            OSSUtils.buildUniqueName(".jpg"));

                    FileOutputStream fileOutputStream = null;
                    try {
                        if (!thumblFile.getParentFile().exists()) {
                            thumblFile.getParentFile().mkdirs();
                        }
                        fileOutputStream = new FileOutputStream(thumblFile);
                        videoThumbnail.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        // uploadType changes only after the cover is written, so a failed
                        // thumbnail leaves the type as it was.
                        uploadType = 1;

                        uploadFile.setUploadType(uploadType);
                        uploadFile.setFileName("/notice/" + FileUtils.getNameWithoutExtension(videoPath)
                                + ".jpg");
                        uploadFile.setFilePath(thumblFile.getAbsolutePath());
                        uploadFile.setLogoPath(thumblFile.getAbsolutePath());

                        uploadFile
                                .setVideoName("/notice/" + videoFile.getName());

                        uploadFile.setVideoPath(videoPath);
                        uploadFiles.add(uploadFile);
                        // The add tile is removed, so at most one video is attached until it is
                        // deleted.
                        uploadFiles.remove(addFileItem);

                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Releases the binding made in startUploadService.
        unbindService(serviceConnection);
        super.onDestroy();
    }

    /**
     * Copies uploadFiles without the add tile, for publish and the full-size viewer.
     */
    public List<UploadFile> getPickedFiles() {

        List<UploadFile> files = new ArrayList<>();

        UploadFile file = null;
        for (int i = 0; i < uploadFiles.size(); i++) {
            file = uploadFiles.get(i);
            if ("addFile".equals(file.getFileName())) {

            } else {
                files.add(file);
            }
        }
        return files;
    }

    @Override
    public void publish() {

        List<UploadFile> listUploadFile = getPickedFiles();
        // Publishing needs either text or at least one attachment.
        if (TextUtils.isEmpty(contentEditText.getText().toString()) && listUploadFile.size() == 0) {

            showToast("发布内容不能为空.");
            return;
        }


        UploadTask task;

        // The key decides between a new homework and an update of an existing one.
        if (TextUtils.isEmpty(homeworkKey)) {
            task = createTask();
        } else {
            task = new UploadTask();
            fillTask(task);
        }

        task.setFiles(listUploadFile);

        if (allRemoteFiles(task.getFiles())) { // nothing local to upload, send directly
            // Kept disabled until requestCallBack answers, so repeated taps don't send the
            // homework twice.
            backgroundTextView.setEnabled(false);
            sendHomework(task);
        } else {
            DebugLog.logInfo("UploadService", "listUploadFile.size" + listUploadFile.size());
            // The task is stored first, so it exists even when the service is not bound yet and
            // addTask is skipped.
            DatabaseAccessFactory.getInstance(getCurrentActivity()).getUploadTaskDBUtils().insertTask(task);

            if (uploadService != null) {
                DebugLog.logInfo("UploadService", "uploadService = " + uploadService);
                uploadService.getBinder().addTask(task, (UploadService.OnUploadListener) null);
            }

            if (publishType == PUBLISH_TYPE) {
                showToast("作业发布后不能删除，只能修改");
            }
            // The screen closes at once while the upload continues in the service.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Posts the task over HTTP, and requestCallBack handles the reply.
     */
    public void sendHomework(UploadTask task) {
        AppRequestManager.getInstance(getCurrentActivity()).addHomework(task, requestCallBack);
    }
}
