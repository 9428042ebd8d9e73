/*
 * Lets a user attach up to three photos, taken with the camera or chosen from a picture grid, plus
 * optional text, and publish them as an entry for the activity whose id arrives in the launching
 * intent. The grid is driven by the pictures list, which ends with an add-photo placeholder while
 * room remains. Picker results and deletions edit that list and then refresh the adapter.
 * Publishing first asks the server for one upload URL per picture, then PUTs the pictures one at a
 * time in list order, with uploadIndex marking progress, and finally posts the text and the
 * uploaded object names through saveWorkInfo. Bimp.selectedPaths is shared with the picture grid
 * screen and is cleared when this screen finishes.
 */
package com.dordatec.mellera.v3.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.activities.ImageInfo;
import com.dordatec.mellera.v3.bean.album.Bimp;
import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DialogUtils;
import com.dordatec.mellera.v3.tools.IOUtils;
import com.dordatec.mellera.v3.tools.OSSUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.album.ImageGridActivity;
import com.dordatec.mellera.v3.ui.user.myspace.PublishBaseActivity;
import com.dordatec.mellera.v3.ui.view.MyGridView;
import com.dordatec.mellera.v3.ui.view.PickPhotoUtil;
import com.hyphenate.util.ImageUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.InputStreamUploadEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishPictureActivity extends PublishBaseActivity {

    /**
     * Cap on real pictures; both the placeholder rule and the grid picker's MAX_NUM extra use it.
     */
    private static final int MAX_PICTURES = 3;
    /**
     * Request code for the picture grid result handled in onActivityResult.
     */
    private static final int REQUEST_IMAGE_GRID = 1;
    private CommonAdapter adapter;
    private Dialog pickerDialog;

    /**
     * Request code matched in onActivityResult for a camera result, whose intent carries the photo
     * path under "image_path".
     */
    public static final int REQUEST_CAMERA = 2;
    private MyGridView gridView;
    /**
     * Real pictures come first. The add-photo placeholder (empty filePath) is last, and only while
     * fewer than MAX_PICTURES real pictures are held. Example: two photos gives [p1, p2,
     * placeholder].
     */
    private List<UploadFile> pictures = new ArrayList<>();
    /**
     * The single placeholder instance; every contains and remove call on pictures looks for this
     * object, so it is created once in initPublishViews and reused.
     */
    private UploadFile addPhotoPlaceholder;
    private String activityId;
    /**
     * Index of the next picture to upload, which also equals how many have been uploaded so far;
     * reset to 0 when upload URLs arrive, and read by joinImageUrls so that only finished uploads
     * are named.
     */
    private int uploadIndex;

    /**
     * Opens a two-choice dialog: the first listener starts the camera, the second opens the
     * picture grid. Both dismiss the dialog and clear pickerDialog so the field never keeps a
     * closed dialog.
     */
    private Dialog showPhotoPicker() {
        pickerDialog = DialogUtils.showActivitiesDialog(getCurrentActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PickPhotoUtil.takePhoto(getCurrentActivity());
                if (pickerDialog != null && pickerDialog.isShowing()) {
                    pickerDialog.dismiss();
                    pickerDialog = null;
                }

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seeds the shared selection with the current real photo paths, skipping the
                // placeholder, so the grid opens with them already chosen and hands back the whole
                // new selection.
                Bimp.selectedPaths.clear();
                for (UploadFile picturesBean : pictures) {
                    if (!TextUtils.isEmpty(picturesBean.getFilePath())) {
                        Bimp.selectedPaths.add(picturesBean.getFilePath());
                    }
                }

                Intent intent = new Intent(getCurrentActivity(), ImageGridActivity.class);
                intent.putExtra("MAX_NUM", MAX_PICTURES);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, REQUEST_IMAGE_GRID);
                if (pickerDialog != null && pickerDialog.isShowing()) {
                    pickerDialog.dismiss();
                    pickerDialog = null;
                }

            }
        });

        pickerDialog.show();
        return pickerDialog;
    }

    /**
     * Feeds pictures to the grid, one cell per entry including the placeholder; getItem returns
     * the position itself, and getView reads pictures directly.
     */
    class CommonAdapter extends BaseAdapter {

        LayoutInflater inflater = PublishPictureActivity.this.getCurrentActivity().getLayoutInflater();

        public CommonAdapter() {
            super();
        }



        @Override
        public int getCount() {
            return pictures.size();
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
        public View getView(final int position, View convertView, ViewGroup arg2) {
            // Recycled cells reuse the holder stored in their tag instead of looking up the three
            // views again.
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mellera_activity_publish_pic_item, null);
                viewHolder = new ViewHolder();
                viewHolder.image = (ImageView) convertView.findViewById(R.id.img);
                viewHolder.addPhotoText = (TextView) convertView.findViewById(R.id.add_photo);
                viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.delete);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final UploadFile picturesBean = pictures.get(position);
            // An empty filePath marks the placeholder cell. The bitmap is cleared because a
            // recycled view may still show a photo.
            if (TextUtils.isEmpty(picturesBean.getFilePath())) {
                viewHolder.image.setImageBitmap(null);
                viewHolder.image.setBackgroundResource(R.drawable.add_photo);
                viewHolder.addPhotoText.setVisibility(View.VISIBLE);
                viewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPhotoPicker();

                    }
                });
                viewHolder.deleteButton.setVisibility(View.GONE);
            } else {
                // Decodes a scaled-down copy near 200x200 for the thumbnail rather than the
                // full-size file.
                Bitmap bitmap = ImageUtils.decodeScaleImage(picturesBean.getFilePath(), 200, 200);
                viewHolder.image.setImageBitmap(bitmap);
                // INVISIBLE keeps the caption's space, as in the placeholder cell beside it, so
                // cells stay the same size; once the grid is full and no placeholder cell exists,
                // GONE drops it.
                if (pictures.contains(addPhotoPlaceholder)) {
                    viewHolder.addPhotoText.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.addPhotoText.setVisibility(View.GONE);
                }
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
                viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dropping the path from the shared selection keeps the grid screen from
                        // preselecting a deleted photo next time. After removal the placeholder is
                        // appended if missing, e.g. [p1, p2, p3] minus p2 becomes [p1, p3,
                        // placeholder].
                        Bimp.selectedPaths.remove(pictures.get(position).getFilePath());
                        pictures.remove(position);
                        if (!pictures.contains(addPhotoPlaceholder)) {
                            pictures.add(addPhotoPlaceholder);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
                viewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BrowseBigPictureActivity.clearPictures();
                        // Real photos come before the placeholder, so the position in pictures
                        // equals the index in this browse list.
                        for (UploadFile picturesBean : pictures) {
                            ImageInfo imageInfo = new ImageInfo();
                            if (!TextUtils.isEmpty(picturesBean.getFilePath())) {
                                imageInfo.setLargeUrl("file://" + picturesBean.getFilePath());
                                BrowseBigPictureActivity.addImage(imageInfo);
                            }
                        }

                        BrowseBigPictureActivity.startAtPosition(getCurrentActivity(), position);
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Caches the three views of one grid cell in that cell's tag.
     */
    private class ViewHolder {
        ImageView image;
        TextView addPhotoText;
        ImageView deleteButton;
    }

    /**
     * Offered after a later picture fails. The first button retries the picture at uploadIndex,
     * which is still the failed one because only a success advances it. The second publishes now
     * with just the pictures already uploaded, then sets result 1 and closes.
     */
    private void showUploadDialog(String message) {
        final Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View addView = inflater.inflate(R.layout.my_space_dialog_layout, null);

        TextView publishMessage = (TextView) addView.findViewById(R.id.id_message);
        TextView left = (TextView) addView.findViewById(R.id.id_left);
        TextView right = (TextView) addView.findViewById(R.id.id_right);
        left.setText("继续上传");
        right.setText("立即发布");
        publishMessage.setText(message);
        dialog.setContentView(addView);
        dialog.setCanceledOnTouchOutside(true);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The placeholder is not a real picture, so it is left out of the count; the same
                // adjustment appears wherever uploads are counted.
                int realUploadCount = pictures.size();
                if (hasAddPlaceholder()) {
                    realUploadCount--;
                }
                if (uploadIndex < realUploadCount) {
                    uploadPicture(pictures.get(uploadIndex));
                }
            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                saveWorkInfo();
                setResult(1);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Joins the fileName of each of the first uploadIndex pictures with commas, e.g. names a and b
     * with uploadIndex 2 give "a,b". Returns "" when nothing was uploaded, so saveWorkInfo then
     * omits the field, and null only if pictures is null.
     */
    private String joinImageUrls() {
        String photos = null;
        if (pictures != null) {
            photos = "";
            for (int i = 0; i < uploadIndex; i++) {
                String suffix = pictures.get(i).getFileName();
                if (!TextUtils.isEmpty(suffix)) {
                    photos = photos + suffix + ",";
                }
            }
            // Strips the trailing comma left by the loop.
            if (!TextUtils.isEmpty(photos) && photos.endsWith(",")) {
                photos = photos.substring(0, photos.length() - 1);
            }
        }
        return photos;
    }

    private boolean hasAddPlaceholder() {
        return pictures != null && pictures.contains(addPhotoPlaceholder);
    }



    /**
     * Handles the reply to requestPictureUrls. Every failure path shows the same toast and hides
     * progress, leaving the user to publish again.
     */
    private RequestCallBack<String> urlCallback = new RequestCallBack<String>() {
        @Override
        public void onFailure(HttpException error, String msg) {
            showToast("上传地址获取失败，请稍后再试");
            showProgress(false);
        }

        @Override
        public void onSuccess(ResponseInfo<String> response) {
            Log.i("onSuccess", "获取上传地址成功");
            // resultInfo maps each picture's fileName (its generated object path) to the URL it
            // must be PUT to.
            if (Tools.isResultOk(response.result)) {
                try {
                    JSONObject obj = new JSONObject(response.result).optJSONObject("resultInfo");
                    Log.i("onSuccess", "开始上传第一张图片");

                    int realUploadCount = pictures.size();
                    if (hasAddPlaceholder()) {
                        realUploadCount--;
                    }
                    // Stores a URL on each real picture before any upload starts, since
                    // uploadPicture chains straight through the list without asking again.
                    for (int i = 0; i < realUploadCount; i++) {
                        UploadFile uploadFile = pictures.get(i);
                        if (TextUtils.isEmpty(uploadFile.getFilePath())) {
                            continue;
                        }
                        String url = obj.optString(uploadFile.getFileName());
                        // An absent key gives an empty fileUploadUrl, which uploadPicture rejects
                        // before sending anything.
                        uploadFile.setFileUploadUrl(url);
                    }
                    // More than one entry means at least one real photo, because the placeholder
                    // alone gives size 1. Resetting uploadIndex here starts each run from the
                    // first picture.
                    if (pictures.size() > 1) {
                        uploadIndex = 0;
                        uploadPicture(pictures.get(uploadIndex));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("上传地址获取失败，请稍后再试");
                    showProgress(false);
                }
            } else {
                showToast("上传地址获取失败，请稍后再试");
                showProgress(false);
            }
        }
    };

    /**
     * Uploads one picture to its fileUploadUrl. On success it chains to the next picture,
     * and after the last one it calls saveWorkInfo.
     */
    public void uploadPicture(UploadFile file) {
        // An empty URL, e.g. from a fileName missing in resultInfo, stops the chain here without
        // advancing uploadIndex.
        if (TextUtils.isEmpty(file.getFileUploadUrl())) {
            showToast("上传地址不能为空");
            showProgress(false);
            return;
        }
        HttpUtils http = new HttpUtils();
        final RequestParams params = new RequestParams();
        final String contentType = OSSUtils.getContentType(file.getFilePath());
        // The photo is re-encoded rather than sent as the file on disk: it is scaled to fit the
        // SCREEN_W_600 by SCREEN_W_800 bounds, compressed as JPEG at quality 100, and its byte
        // length is passed so the entity can declare its size.
        final Bitmap bitMap = PickPhotoUtil.loadScaledBitmap(file.getFilePath(), Constants.SCREEN_W_600, Constants.SCREEN_W_800);
        params.addHeader("Content-Type", contentType);
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        final InputStream input = new ByteArrayInputStream(output.toByteArray());
        InputStreamUploadEntity entity = new InputStreamUploadEntity(input, output.toByteArray().length);
        params.setBodyEntity(entity);
        // Socket read timeout of 60 seconds, connect timeout of 15 seconds.
        http.configSoTimeout(60 * 1000);
        http.configTimeout(15 * 1000);
        Log.i("json", "uploadFile" + file.getFileUploadUrl());
        // The handle goes into uploadHandler, declared in the base class, and each upload in the
        // chain replaces it.
        uploadHandler = http.send(HttpRequest.HttpMethod.PUT, file.getFileUploadUrl(), params, new RequestCallBack<File>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // Example: current 512 of total 2048 gives 25. Skipped when total is 0, which
                // avoids dividing by zero.
                int percent = 0;
                if (total > 0) {
                    percent = (int) (current * 1.0 / total * 100);
                    progressBar2.setProgress(percent);
                }
                Log.i("json", "percent = " + percent);
            }

            @Override
            public void onStart() {
                progressBar2.setProgress(0);
                showProgress(true);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Log.i("json", "e = " + e.toString());
                e.printStackTrace();
                showProgress(false);
                // pictures.size() counts the placeholder, so two photos plus the placeholder
                // qualify. With uploadIndex above 0 some pictures are already up, e.g. the second
                // failing gives uploadIndex 1 and the message names picture 2; otherwise only a
                // toast is shown.
                if (pictures.size() > 2 && uploadIndex > 0) {
                    showUploadDialog("上传第" + (uploadIndex + 1) + "张图片失败，是否继续上传？");
                } else {
                    showToast("上传失败，请稍后再试");
                }
                // Releases this picture's buffers and bitmap; the success path does the same.
                try {
                    IOUtils.close(input);
                    IOUtils.close(output);
                    bitMap.recycle();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<File> response) {
                // Advancing first makes uploadIndex both the next picture to send and the count
                // done. With two photos, after the first succeeds it is 1, which chains to
                // pictures.get(1); after the second it is 2, equal to the count, so saveWorkInfo
                // runs.
                ++uploadIndex;
                int realUploadCount = pictures.size();
                if (hasAddPlaceholder()) {
                    realUploadCount--;
                }
                if (uploadIndex < realUploadCount) {
                    if (realUploadCount > 2) {
                        // The toast uses the already advanced index, so it names the picture just
                        // finished, counted from 1; it is shown only when three photos are being
                        // sent.
                        showToast("上传第" + uploadIndex + "张图片成功");
                    }
                    uploadPicture(pictures.get(uploadIndex));
                } else {
                    Log.i("json", "图片上传成功通知");
                    saveWorkInfo();
                }
                try {
                    IOUtils.close(input);
                    IOUtils.close(output);
                    bitMap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void publish() {
        // Photos take the upload route, and saveWorkInfo sends the text after the last upload;
        // text alone is posted at once; with neither, only a toast appears.
        if (pictures != null && pictures.size() > 1) {
            showProgress(true);
            AppRequestManager.getInstance(getCurrentActivity()).requestPictureUrls(pictures, urlCallback);
        } else if (!TextUtils.isEmpty(contentEditText.getText().toString())) {
            saveWorkInfo();
        } else {
            com.dordatec.mellera.v3.tools.Toast.showMessage(getCurrentActivity(), "发布照片或文字不能为空");
        }


    }

    @Override
    public void initPublishViews() {
        super.initPublishViews();
        // The activity id that saveWorkInfo sends with the entry.
        activityId = getIntent().getStringExtra("activityId");
        gridView = (MyGridView) findViewById(R.id.gridview);

        // The list starts as just [placeholder], so the empty grid shows one add-photo cell.
        addPhotoPlaceholder = new UploadFile();
        pictures.add(addPhotoPlaceholder);

        adapter = new CommonAdapter();
        gridView.setAdapter(adapter);
        backgroundTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publish();
            }
        });


    }


    @Override
    public void finish() {
        super.finish();
        // Clears the shared selection so the next visit to the picture grid does not start with
        // this screen's choices.
        Bimp.selectedPaths.clear();
    }



    /**
     * Refreshes the grid on message what 1, building the adapter if it does not exist yet;
     * onActivityResult posts here rather than refreshing directly.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (adapter == null) {
                        adapter = new CommonAdapter();
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Posts the entry: the activity id, activityType 0, the text if any, and the joined names of
     * uploaded pictures if any. The reply goes to publishCallback, and a cache size of 0 keeps the
     * response from being cached.
     */
    public void saveWorkInfo() {
        String url = UrlUtil.buildUrl("app/action/saveWorkInfo");
        HttpUtils http = new HttpUtils();
        http.configHttpCacheSize(0);

        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("activityType", 0);
        if (!TextUtils.isEmpty(contentEditText.getText().toString())) {
            params.put("activityProductDes", contentEditText.getText().toString());
        }
        if (!TextUtils.isEmpty(joinImageUrls())) {
            params.put("activityProductUrl", joinImageUrls());
        }
        Log.i("json", "发送成功通知" + AppRequestManager.buildParams(params));
        http.send(HttpRequest.HttpMethod.POST, url, AppRequestManager.buildParams(params), publishCallback);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA) {

            Log.i("cameraFile", "request_code_camera");
            if (data != null) {
                UploadFile picturesBean = new UploadFile();
                // Each new picture gets a fresh object key under "/activity", which later serves
                // as its key in resultInfo and as its name in activityProductUrl.
                picturesBean.setFileName(OSSUtils.buildObjectKey("/activity"));
                picturesBean.setFilePath(data.getStringExtra("image_path"));
                // The photo lands after the placeholder, so removing and re-adding it moves the
                // placeholder back to the end: [p1, placeholder] plus p2 becomes [p1, p2,
                // placeholder], while a third photo leaves [p1, p2, p3] with no placeholder.
                pictures.add(picturesBean);
                //  更新gridview
                if (addPhotoPlaceholder != null) {
                    pictures.remove(addPhotoPlaceholder);
                    if (pictures.size() < MAX_PICTURES) {
                        pictures.add(addPhotoPlaceholder);
                    }
                }
                Message message = new Message();
                message.what = 1;
                handler2.sendMessage(message);
            }
        } else if (requestCode == REQUEST_IMAGE_GRID) {
            if (Bimp.selectedPaths != null) {
                // The grid returns the full selection, seeded from the current photos, so a
                // non-empty result replaces the list and every entry gets a new object key. An
                // empty result leaves pictures untouched.
                if (Bimp.selectedPaths.size() > 0) {
                    pictures.clear();
                }
                for (int i = 0; i < Bimp.selectedPaths.size(); i++) {
                    // Keeps at most three, ignoring any further paths.
                    if (i == MAX_PICTURES) { // 最多选择三张
                        break;
                    }
                    String path = Bimp.selectedPaths.get(i);
                    Log.i("json", "path = " + path);
                    UploadFile picturesBean = new UploadFile();
                    picturesBean.setFileName(OSSUtils.buildObjectKey("/activity"));
                    picturesBean.setFilePath(path);
                    pictures.add(picturesBean);
                }

                //  更新gridview
                if (addPhotoPlaceholder != null) {
                    pictures.remove(addPhotoPlaceholder);
                    if (pictures.size() < MAX_PICTURES) {
                        pictures.add(addPhotoPlaceholder);
                    }
                }
                Message message = new Message();
                message.what = 1;
                handler2.sendMessage(message);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initViews and initPublishViews because both look up views in
        // it.
        setContentView(R.layout.mellera_activity_publish_picture);
        initViews();
        setProgressVisible(false);
        setTitleText("参加活动");
        initPublishViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
