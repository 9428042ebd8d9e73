/*
 * Records one short video, shows its thumbnail, size and duration, and publishes it with optional
 * text. Recording results arrive in onActivityResult under request code 0 with a duration and a
 * path. showVideoThumbnail turns them into a JPEG thumbnail and fills the inherited uploadFile
 * with the thumbnail and video paths. publish then either posts text only through publishText or
 * saves an UploadTask to the database and hands it to the bound UploadService before closing.
 * fromSource decides whether the recorder opens at start, whether cancelling closes the screen,
 * and whether success returns to MySpaceActivity.
 */
package com.dordatec.mellera.v3.ui.user.myspace;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.bean.common.UploadTask;
import com.dordatec.mellera.v3.bean.database.DatabaseAccessFactory;
import com.dordatec.mellera.v3.tools.CalendarUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.OSSUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.upload.UploadService;
import com.hyphenate.util.TextFormater;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PublishVideoActivity extends PublishBaseActivity
{
    public static final String VIDEO_RECORD_ACTION = "com.mellera.videorecord";

    /**
     * Values of fromSource; unlike the picture screens, the "from" extra defaults to SOURCE_NONE
     * here.
     */
    public static final int SOURCE_NONE = 0;

    public static final int SOURCE_RECORD = 1;

    public static final int SOURCE_MY_SPACE = 2;

    public ImageView thumbnailView;

    public TextView sizeView;

    public TextView durationView;

    public TextView retakeButton;

    public int fromSource;

    /**
     * Milliseconds, as showVideoThumbnail divides it by 1000 for display.
     */
    public int duration;

    public View videoLayout;

    public View addLayout;

    public String videoPath;

    public TextView tipsView;

    /**
     * Null until onServiceConnected runs; publish only queues the task when it is set.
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

    private void bindUploadService()
    {
        UploadService.bindUploadService(getCurrentActivity(), uploadConnection);
    }

    /**
     * Tries a MINI_KIND thumbnail first and, if that yields nothing, a frame 100 microseconds in
     * from MediaMetadataRetriever; when no frame is found, fileName is cleared.
     */
    @SuppressLint("NewApi")
    public void showVideoThumbnail(String videoPath, int duration)
    {
        // An empty path leaves the views and uploadFile unchanged.
        if (TextUtils.isEmpty(videoPath))
        {
            return;
        }
        Bitmap videoBitmap = null;
        File videoFile = new File(videoPath);

        try
        {
            videoBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
            if (videoBitmap == null)
            {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(getCurrentActivity(), Uri.fromFile(videoFile));
                videoBitmap = mmr.getFrameAtTime(100L);
                if (videoBitmap == null)
                {
                    uploadFile.setFileName(null);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            uploadFile.setFileName(null);
        }

        if (videoBitmap != null)
        {
            videoLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            videoLayout.setVisibility(View.GONE);
        }

        // The thumbnail goes to a uniquely named jpg in the video directory, created if it is
        // missing.
        File fi = new File(Constants.getVideoDir(), OSSUtils.buildUniqueName(".jpg"));
        FileOutputStream fos = null;
        try
        {
            if (!fi.getParentFile().exists())
            {
                fi.getParentFile().mkdirs();
            }
            fos = new FileOutputStream(fi);
            // Written at full JPEG quality; this file becomes uploadFile's filePath below.
            videoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            sizeView.setText("大小：" + TextFormater.formatSize(videoFile.length()));
            // Shown in whole seconds with a floor of 1: 2500 ms shows 2, and 400 ms gives 0, which
            // becomes 1.
            int s = duration / 1000;
            s = s < 1 ? 1 : s;
            // Hides the add prompt and shows retake once a thumbnail has been saved.
            addLayout.setVisibility(View.GONE);
            thumbnailView.setImageBitmap(videoBitmap);
            durationView.setText("时长：" + s + "''");

            retakeButton.setText("重拍一次");
            retakeButton.setVisibility(View.VISIBLE);
            // filePath holds the local thumbnail, fileName its remote jpg path. videoName gets
            // "/zone/" plus the video file name, and videoPath the local video path, which
            // publish reads to find the video.
            uploadFile.setFileName(OSSUtils.buildObjectKey("/zone"));
            uploadFile.setFilePath(fi.getAbsolutePath());
            uploadFile.setVideoName("/zone/" + videoFile.getName());
            uploadFile.setVideoPath(videoPath);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            videoLayout.setVisibility(View.GONE);
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void publish()
    {
        // Falls back to a text-only post when there is no video path or the file length is zero or
        // less.
        if (TextUtils.isEmpty(uploadFile.getVideoPath()) || getFileLength(uploadFile.getVideoPath()) <= 0)
        {
            // The publish button copies the typed text into localPath before calling, so this
            // checks whether any text was entered.
            if (!TextUtils.isEmpty(uploadFile.getLocalPath()))
            {
                // Replaces the type 4 set by the button with 0 for the text-only post.
                uploadFile.setUploadType(0);
                uploadFile.setLocalPath(contentEditText.getText().toString());
                publishText();
            }
            else
            {
                com.dordatec.mellera.v3.tools.Toast.showMessage(getCurrentActivity(), "发布视频或文字不能为空");
            }
        }
        else
        {
            UploadTask uploadTask = buildUploadTask();
            // The task is saved to the database before being queued, so it is stored even when the
            // service is not yet bound.
            DatabaseAccessFactory.getInstance(getCurrentActivity()).getUploadTaskDBUtils().saveTask(uploadTask);
            if (uploadService != null)
            {
                uploadService.getBinder().addTask(uploadTask, (UploadService.OnUploadListener) null);
            }
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void initPublishViews()
    {
        super.initPublishViews();
        // Only SOURCE_RECORD and SOURCE_MY_SPACE open the recorder at once; a SOURCE_NONE launch
        // waits for the add layout to be tapped.
        fromSource = getIntent().getIntExtra("from", SOURCE_NONE);
        if (fromSource == SOURCE_RECORD || fromSource == SOURCE_MY_SPACE)
        {
            // The recorder opens before the views below are looked up; its result is delivered to
            // onActivityResult after this method returns, by which time the fields are set.
            startVideoCamera();
        }

        retakeButton = (TextView) findViewById(R.id.once_again);
        tipsView = (TextView) findViewById(R.id.tips);
        durationView = (TextView) findViewById(R.id.duration);
        sizeView = (TextView) findViewById(R.id.size);
        thumbnailView = (ImageView) findViewById(R.id.video_img);
        videoLayout = findViewById(R.id.video_layout);
        addLayout = findViewById(R.id.video_add_layout);

        retakeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Resetting the source means cancelling the new recording keeps this screen and
                // its current video.
                fromSource = SOURCE_NONE;
                startVideoCamera();
            }
        });
        backgroundTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // uploadType 4 marks a text publish. buildUploadTask sets it to 1 for the queued
                // video file.
                uploadFile.setUploadType(4);
                uploadFile.setLocalPath(String.valueOf(contentEditText.getText()));
                publish();
            }
        });

        addLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Leaves fromSource unchanged, so cancelling here still closes the screen for
                // record or my-space launches.
                startVideoCamera();
            }
        });
        setSuccessCallback(new RequestCallBack()
        {
            @Override
            public void onSuccess(ResponseInfo responseInfo)
            {
                // Only a my-space launch navigates back to MySpaceActivity after success.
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

    public UploadTask buildUploadTask()
    {
        // Uses a unique name with an empty suffix as the task name, puts the current date-time in
        // videoUrl and the typed text in uploadPath, and wraps the single uploadFile in a new
        // list.
        UploadTask task = new UploadTask();
        task.setTaskName(OSSUtils.buildUniqueName(""));
        task.setUploadState(6);
        task.setFileCount(4);
        task.setVideoUrl(CalendarUtil.getCurrentDateTime());
        task.setUploadPath(contentEditText.getText().toString());
        List<UploadFile> files = new ArrayList<UploadFile>();
        // Sets the type on the shared uploadFile itself, replacing the 4 set by the publish
        // button.
        uploadFile.setUploadType(1);
        files.add(uploadFile);
        task.setFiles(files);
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
        // Only request code 0 is handled; results with any other code are ignored.
        if (requestCode == 0)
        {
            if (resultCode == RESULT_OK)
            {
                // A missing duration extra reads as 0, which still counts as valid and shows a
                // thumbnail.
                duration = data.getIntExtra("duration", 0);
                videoPath = data.getStringExtra("path");
                if (duration >= 0)
                {
                    showVideoThumbnail(videoPath, duration);
                }
                else
                {
                    // A negative duration is treated like a cancel.
                    if (fromSource != SOURCE_NONE)
                    {
                        finish();
                    }
                }
            }
            else
            {
                if (fromSource != SOURCE_NONE)
                {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_space_publish_video_activity);

        // The layout, base views and title are set up before initPublishViews looks up the video
        // views.
        initViews();
        setProgressVisible(false);
        setTitleText("发短视频");
        initPublishViews();
        // Started and bound after initPublishViews, which may already have launched the recorder.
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
