/*
 * Lets the user pick one photo, either from a gallery grid or the camera, crops it, previews it
 * and publishes it through the inherited publish flow. onCreate sets the layout and calls
 * initPublishViews, which launches the chosen picker at once. onActivityResult then handles the
 * steps in order: a grid or camera result starts a crop into imagePath, and the crop result shows
 * a 200x200-bounded preview and fills the inherited uploadFile. fromSource decides two things:
 * whether cancelling a picker closes the screen, and whether a successful publish opens
 * MySpaceActivity.
 */
package com.dordatec.mellera.v3.ui.user.myspace;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.Bimp;
import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DeviceUtils;
import com.dordatec.mellera.v3.tools.OSSUtils;
import com.dordatec.mellera.v3.ui.album.ImageGridActivity;
import com.dordatec.mellera.v3.ui.view.PickPhotoUtil;
import com.hyphenate.util.ImageUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

public class PublishPictureActivity extends PublishBaseActivity
{
    /**
     * Also used by PublishPictureActivity1 to match its gallery results.
     */
    public static final int REQUEST_IMAGE_GRID = 1;

    public static final int REQUEST_CAMERA = 2;

    /**
     * The only result branch that reads imagePath, which the grid or camera branch must already
     * have set.
     */
    public static final int REQUEST_CROP = 4;

    /**
     * Values of fromSource; the "from" extra defaults to 1, FROM_GALLERY.
     */
    public static final int FROM_NONE = 0;

    public static final int FROM_GALLERY = 1;

    public static final int FROM_MY_SPACE = 2;

    /**
     * 1 opens the gallery grid; any other value opens the camera, both at start and on retake.
     */
    public int pickType;

    /**
     * Nonzero means the screen was opened straight into a picker, so cancelling closes it; retake
     * resets it to FROM_NONE so later cancels keep the screen open.
     */
    public int fromSource;

    private ImageView photoView;

    private TextView retakeButton;

    /**
     * Destination of the crop, chosen before the crop runs so the crop result branch can decode
     * it.
     */
    private String imagePath;

    private void startImageGrid()
    {
        Intent intent = new Intent(getCurrentActivity(), ImageGridActivity.class);
        // Limits the grid to a single selection; CLEAR_TOP with SINGLE_TOP reuses a grid instance
        // already on the stack.
        intent.putExtra("MAX_NUM", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, REQUEST_IMAGE_GRID);
    }

    private void finishIfFromSource()
    {
        if (fromSource != 0)
        {
            finish();
        }
    }

    @Override
    public void initPublishViews()
    {
        super.initPublishViews();

        photoView = (ImageView) findViewById(R.id.photo);
        retakeButton = (TextView) findViewById(R.id.once_again);

        backgroundTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Upload type 1 with the typed text stored in localPath, not a file path; the base
                // publish reads these.
                uploadFile.setUploadType(1);
                uploadFile.setLocalPath(String.valueOf(contentEditText.getText()));
                publish();
            }
        });
        retakeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A fresh UploadFile drops the previous photo's key and path, so cancelling the
                // new pick leaves nothing stale to publish.
                fromSource = FROM_NONE;
                uploadFile = new UploadFile();
                if (pickType == 1)
                {
                    startImageGrid();
                }
                else
                {
                    PickPhotoUtil.takePhoto((Context) getCurrentActivity());
                }
            }
        });
        // Both extras default to 1: gallery mode, and a source that closes the screen on cancel.
        pickType = getIntent().getIntExtra("type", 1);
        fromSource = getIntent().getIntExtra("from", 1);
        if (pickType == 1)
        {
            retakeButton.setText("重选照片");
            startImageGrid();
        }
        else
        {
            retakeButton.setText("重拍一次");
            PickPhotoUtil.takePhoto((Context) getCurrentActivity());
        }
        setSuccessCallback(new RequestCallBack()
        {
            @Override
            public void onSuccess(ResponseInfo responseInfo)
            {
                // Only a my-space launch navigates back to MySpaceActivity after success; other
                // sources stay on this screen.
                if (fromSource == FROM_MY_SPACE)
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == REQUEST_IMAGE_GRID)
        {
            // Bimp.selectedPaths is shared static state filled by the grid; an empty list counts
            // as a cancel.
            if (resultCode != RESULT_OK || Bimp.selectedPaths == null || Bimp.selectedPaths.size() <= 0)
            {
                finishIfFromSource();
                return;
            }
            // Crops the first selected path into a new unique jpg in the video directory, with
            // width equal to the screen width and height 4/5 of it; a 1080px screen gives 1080x864
            // through integer division.
            imagePath = PickPhotoUtil.cropImage(getCurrentActivity(), Uri
                    .fromFile(new File(Bimp.selectedPaths.get(0))), Constants
                    .getVideoDir() + OSSUtils.buildUniqueName(".jpg"), DeviceUtils.getScreenWidth(getCurrentActivity()),
                    DeviceUtils.getScreenWidth(getCurrentActivity()) * 4 / 5);
        }
        else if (requestCode == REQUEST_CAMERA)
        {
            // Checks only for intent data, not resultCode; the source path comes from the
            // "image_path" extra.
            if (data != null)
            {
                imagePath = PickPhotoUtil.cropImage(getCurrentActivity(), Uri.fromFile(new File(data.getStringExtra("image_path"))),
                        Constants.getVideoDir() + OSSUtils.buildUniqueName(".jpg"), DeviceUtils.getScreenWidth(getCurrentActivity()),
                        DeviceUtils.getScreenWidth(getCurrentActivity()) * 4 / 5);
            }
            else
            {
                finishIfFromSource();
            }
        }
        else if (requestCode == REQUEST_CROP)
        {
            if (imagePath != null && data != null)
            {
                // Decoding doubles as a check that the crop produced a readable file.
                Bitmap b = ImageUtils.decodeScaleImage(imagePath, 200, 200);
                if (b != null)
                {
                    photoView.setImageBitmap(b);
                    // Each successful crop gets a new /zone object key paired with the cropped
                    // local file.
                    uploadFile.setFileName(OSSUtils.buildObjectKey("/zone"));
                    uploadFile.setFilePath(imagePath);
                }
                else
                {
                    // Clears the file fields and the preview so a failed crop is not published.
                    uploadFile.setFileName(null);
                    uploadFile.setFilePath(null);
                    photoView.setImageResource(0);
                    finishIfFromSource();
                }
            }
            else
            {
                finishIfFromSource();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initPublishViews looks up the photo and once_again views.
        setContentView(R.layout.my_space_publish_picture_activity);

        initViews();
        setProgressVisible(false);
        setTitleText("发图片");
        initPublishViews();
    }

}
