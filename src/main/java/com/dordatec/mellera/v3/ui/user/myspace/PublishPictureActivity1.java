/*
 * Publishes up to nine photos with optional text, shown in a three-column grid that ends with an
 * "add" cell while fewer than nine are chosen. Photos come from the camera or a multi-picker
 * capped at 9, and each becomes an UploadFile in selectedFiles. The static Bimp.selectedPaths is
 * kept in step: gallery results rebuild selectedFiles from it, camera results and deletes update
 * both lists, and publish clears it. publish either posts text only through publishText or saves
 * an UploadTask to the database, passes it to the bound UploadService and closes. onCreate starts
 * and binds the service, and onDestroy unbinds it.
 */
package com.dordatec.mellera.v3.ui.user.myspace;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.Bimp;
import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.bean.common.UploadTask;
import com.dordatec.mellera.v3.bean.database.DatabaseAccessFactory;
import com.dordatec.mellera.v3.tools.CalendarUtil;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.DeviceUtils;
import com.dordatec.mellera.v3.tools.DialogUtils;
import com.dordatec.mellera.v3.tools.OSSUtils;
import com.dordatec.mellera.v3.tools.upload.UploadService;
import com.dordatec.mellera.v3.ui.view.MyGridView;
import com.dordatec.mellera.v3.ui.view.PickPhotoUtil;
import com.hyphenate.util.ImageUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class PublishPictureActivity1 extends PublishBaseActivity
{
    /**
     * MODE_SINGLE opens the multi-picker with a limit of 9; any other type opens the camera.
     */
    public static final int MODE_SINGLE = 1;

    public static final int MODE_MULTI = 2;

    /**
     * Values of fromSource; the "from" extra defaults to 1, so the screen closes if the first pick
     * is cancelled.
     */
    public static final int SOURCE_NONE = 0;

    public static final int SOURCE_GALLERY = 1;

    public static final int SOURCE_MY_SPACE = 2;

    /**
     * Shown in the tips view by initPublishViews.
     */
    private final String uploadHint = "上传宝宝照片，配上情景文字，文字描述不超过140个字。图片大小不超过10M。";

    public int pickType;

    public int fromSource;

    private TextView tipsView;

    public MyGridView photoGrid;

    public CommonAdapter gridAdapter;

    /**
     * Each entry holds the local path in filePath and a generated /zone remote path in fileName.
     * The grid, the delete buttons and buildUploadTask all read this list.
     */
    public List<UploadFile> selectedFiles = new ArrayList<UploadFile>();

    /**
     * Null until onServiceConnected runs and after a disconnect; publish still saves the task to
     * the database when it is null but cannot queue it.
     */
    UploadService uploadService;

    private ServiceConnection uploadConnection = new ServiceConnection()
    {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            UploadService.UploadBinder uploadBinder = (UploadService.UploadBinder) service;
            uploadService = uploadBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            uploadService = null;
        }
    };

    private void showPickDialog()
    {
        // The first listener opens the camera and the second opens the multi-picker with a limit
        // of 9; both reset fromSource so cancelling keeps the screen open.
        DialogUtils.showPhotoPickDialog(getCurrentActivity(), new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                fromSource = SOURCE_NONE;
                PickPhotoUtil.takePhoto((Context) getCurrentActivity());
            }
        }, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                fromSource = SOURCE_NONE;
                PickPhotoUtil.pickPhoto(getCurrentActivity(), 9);
            }
        });
    }

    private void finishIfFromSource()
    {
        if (fromSource != SOURCE_NONE)
        {
            finish();
        }
    }

    /**
     * Caches one grid cell's child views on the cell through setTag, so recycled cells skip the
     * findViewById calls.
     */
    private class ViewHolder
    {
        View photoLayout;

        ImageView image;

        ImageView deleteIcon;

        ImageView videoFlag;
    }

    private void bindUploadService()
    {
        UploadService.bindUploadService(getCurrentActivity(), uploadConnection);
    }

    /**
     * Draws selectedFiles as square cells of getItemSize pixels, followed by the add cell.
     */
    class CommonAdapter extends BaseAdapter
    {
        private int itemSize = 0;

        RelativeLayout.LayoutParams itemParams;

        /**
         * The size and the single LayoutParams object are computed once and shared by every cell.
         */
        public CommonAdapter()
        {
            itemSize = getItemSize(getCurrentActivity());
            itemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            itemParams.height = itemSize;
            itemParams.width = itemSize;
        }

        @Override
        public int getCount()
        {
            // one extra cell for the "add" button until 9 photos are chosen
            return (selectedFiles.size() < 9) ? selectedFiles.size() + 1 : 9;
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the position itself rather than the UploadFile; getView reads selectedFiles
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder viewHolder = null;
            // Inflates and tags a new cell only when there is no recycled view to reuse.
            if (convertView == null)
            {
                convertView = getLayoutInflater().inflate(R.layout.homework_publish_img_item_layout, null);
                viewHolder = new ViewHolder();
                viewHolder.photoLayout = convertView.findViewById(R.id.photo_layout);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.img);
                viewHolder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_icon);
                viewHolder.videoFlag = (ImageView) convertView.findViewById(R.id.video_flag);

                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.photoLayout.setLayoutParams(itemParams);
            // Positions below selectedFiles.size() are photos; the single position after them is
            // the add cell.
            if (position <= selectedFiles.size() - 1)
            {
                final UploadFile uploadFile = selectedFiles.get(position);
                // Decodes the image again on each bind, scaled to the cell size.
                Bitmap bitmap = ImageUtils.decodeScaleImage(uploadFile.getFilePath(), itemSize, itemSize);
                viewHolder.image.setImageBitmap(bitmap);
                viewHolder.deleteIcon.setVisibility(View.VISIBLE);
                // A recycled cell may still carry the add cell's listener, so it is cleared for
                // photo cells.
                viewHolder.image.setOnClickListener(null);

                viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Also removes the path from Bimp.selectedPaths, so a later gallery result
                        // does not bring the deleted photo back.
                        selectedFiles.remove(uploadFile);
                        Bimp.selectedPaths.remove(uploadFile.getFilePath());
                        gridAdapter.notifyDataSetChanged();
                    }
                });
            }
            else
            {
                // The add cell hides the delete icon and opens the pick dialog.
                viewHolder.image.setImageResource(R.drawable.add_upload_photo);
                viewHolder.deleteIcon.setVisibility(View.GONE);
                viewHolder.image.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        showPickDialog();
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * If the screen is 1080px wide and dip2px turns 40dp into 120px, each cell is (1080 - 120) / 3
     * = 320px.
     */
    public int getItemSize(Context context)
    {
        // three columns sharing the screen width minus 40dp
        return (DeviceUtils.getScreenWidth(context) - DensityUtil.dip2px(context, 40.0F)) / 3;
    }

    @Override
    public void publish()
    {
        // Stops only when both the text and the photo list are empty; text alone or photos alone
        // may be published.
        if (TextUtils.isEmpty(contentEditText.getText().toString()) && selectedFiles.size() == 0)
        {
            showToast("发布内容不能为空.");
            return;
        }
        // The task is built before the branch but used only when photos exist.
        UploadTask uploadTask = buildUploadTask();
        if (selectedFiles.size() == 0)
        {
            // Type 0 with the text in localPath posts a text-only entry through publishText.
            uploadFile.setUploadType(0);
            uploadFile.setLocalPath(contentEditText.getText().toString());
            publishText();
        }
        else
        {
            // The task is saved to the database before being queued, so it is stored even when no
            // service is bound yet.
            DatabaseAccessFactory.getInstance(getCurrentActivity()).getUploadTaskDBUtils().saveTask(uploadTask);
            if (uploadService != null)
            {
                uploadService.getBinder().addTask(uploadTask, (UploadService.OnUploadListener) null);
            }
            setResult(RESULT_OK);
            finish();
        }
        // Runs after both branches so the next pick on any screen using Bimp starts empty.
        Bimp.selectedPaths.clear();
    }

    @Override
    public void initPublishViews()
    {
        super.initPublishViews();
        // Must run before the lookups below and before the adapter is created, since CommonAdapter
        // calls getCurrentActivity.
        initViews();

        setTitleText("发图片");
        tipsView = (TextView) findViewById(R.id.tips);
        photoGrid = (MyGridView) findViewById(R.id.gridview);
        tipsView.setText(uploadHint);
        gridAdapter = new CommonAdapter();
        photoGrid.setAdapter(gridAdapter);

        // The type defaults to MODE_SINGLE, so the gallery picker opens unless the caller asks
        // otherwise.
        pickType = getIntent().getIntExtra("type", MODE_SINGLE);
        fromSource = getIntent().getIntExtra("from", 1);
        if (pickType == MODE_SINGLE)
        {
            PickPhotoUtil.pickPhoto(getCurrentActivity(), 9);
        }
        else
        {
            PickPhotoUtil.takePhoto((Context) getCurrentActivity());
        }

        backgroundTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                publish();
            }
        });
        // Same navigation rule as the single-photo screen: only a my-space launch returns to
        // MySpaceActivity after success.
        setSuccessCallback(new RequestCallBack()
        {
            @Override
            public void onSuccess(ResponseInfo responseInfo)
            {
                if (fromSource == SOURCE_MY_SPACE)
                {
                    Intent intent = new Intent();
                    intent.setClass(getCurrentActivity(), MySpaceActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(HttpException e, String s)
            {

            }
        });
    }

    @Override
    public void finish()
    {
        super.finish();
    }

    public UploadTask buildUploadTask()
    {
        // Uses a unique name with an empty suffix as the task name, puts the current date-time in
        // videoUrl and the typed text in uploadPath, and attaches selectedFiles as the file list.
        UploadTask task = new UploadTask();
        task.setTaskName(OSSUtils.buildUniqueName(""));
        task.setUploadState(6);
        task.setFileCount(1);
        task.setVideoUrl(CalendarUtil.getCurrentDateTime());
        task.setUploadPath(contentEditText.getText().toString());
        task.setFiles(selectedFiles);
        return task;
    }

    public void startUploadService()
    {
        // Started through the application context, then bound only if no service instance is held
        // yet.
        UploadService.startUploadService(getApplicationContext());
        if (uploadService == null)
        {
            bindUploadService();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Gallery and camera results are matched against PublishPictureActivity's request codes.
        if (requestCode == PublishPictureActivity.REQUEST_IMAGE_GRID)
        {
            if (resultCode != RESULT_OK || Bimp.selectedPaths == null || Bimp.selectedPaths.size() <= 0)
            {
                finishIfFromSource();
                return;
            }
            // Rebuilt from the whole shared path list, which also holds earlier camera paths, so
            // camera photos survive a later gallery pick; every entry gets a new object key.
            selectedFiles.clear();
            for (int i = 0; i < Bimp.selectedPaths.size(); i++)
            {
                UploadFile uploadFile = new UploadFile();
                uploadFile.setFilePath(Bimp.selectedPaths.get(i));
                uploadFile.setFileName(OSSUtils.buildObjectKey("/zone"));
                selectedFiles.add(uploadFile);
            }
            gridAdapter.notifyDataSetChanged();
        }
        else if (requestCode == PublishPictureActivity.REQUEST_CAMERA)
        {
            // Unlike the single-photo screen, the camera branch also requires RESULT_OK.
            if (resultCode != RESULT_OK || data == null)
            {
                finishIfFromSource();
                return;
            }
            String imagePath = data.getStringExtra("image_path");
            UploadFile uploadFile = new UploadFile();
            uploadFile.setFilePath(imagePath);
            uploadFile.setFileName(OSSUtils.buildObjectKey("/zone"));
            selectedFiles.add(uploadFile);
            // Adding the path to Bimp keeps this photo when a later gallery result rebuilds the
            // list.
            Bimp.selectedPaths.add(imagePath);
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_space_publish_picture_activity_1);
        // The layout must be set before initPublishViews; the service is started after the picker
        // has been launched.
        initPublishViews();
        startUploadService();
    }

    @Override
    protected void onDestroy()
    {
        // Unbinds the connection that startUploadService bound in onCreate.
        unbindService(uploadConnection);
        super.onDestroy();
    }

}
