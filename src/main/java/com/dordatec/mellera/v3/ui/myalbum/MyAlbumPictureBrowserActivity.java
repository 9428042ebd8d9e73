/*
 * Shows the album's photo list full-screen in a ViewPager, opening on the photo whose URL matches
 * the IMAGE_PATH extra, and lets the user rotate the shown image, share it, delete it, edit its
 * description or save it to the gallery. Every action reads photoList and currentIndex, and the
 * page-change listener keeps currentIndex on the visible page. The rotations list holds one angle
 * per index. onCreate must create the handler and rotations before initCurrentIndex and initView
 * run. A successful delete edits the shared list, posts an UpdateMyAlbumEvent and makes leaving
 * the screen return RESULT_OK.
 */
package com.dordatec.mellera.v3.ui.myalbum;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.PhotoInfo;
import com.dordatec.mellera.v3.bean.album.timealbum.UpdateMyAlbumEvent;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.ImageDispose;
import com.dordatec.mellera.v3.tools.ImageUtils;
import com.dordatec.mellera.v3.tools.ShareUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.download.DownloadManager;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.album.EditPhotoDesActivity;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.view.MTextView;
import com.dordatec.mellera.v3.ui.view.TouchImageView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAlbumPictureBrowserActivity extends BaseActivity {
    private static final String TAG = "MyAlbumPictureBrowserActivity";
    /**
     * Request code for EditPhotoDesActivity; onActivityResult only applies a new description when
     * this code comes back with RESULT_OK.
     */
    private static final int REQUEST_EDIT_DESCRIPTION = 25;
    private RelativeLayout functionMenu = null;
    /**
     * True once a delayed hide has run; toggleMenu reads it to decide between showing and hiding
     * the top menu.
     */
    private boolean menuHidden;
    /** 设置区域 */
    private ImageView backButton;
    private ImageButton moreButton;
    private RelativeLayout rotateButton;
    private RelativeLayout descriptionLayout;
    private MTextView descriptionView;
    private ViewPager viewPager;
    private ImageViewPagerAdpter adapter;
    /**
     * The same list object as MyAlbumActivity.allPhotos, not a copy, so removals and description
     * edits made here also change that static list.
     */
    private ArrayList<PhotoInfo> photoList;
    /**
     * Index of the page in front; it stays 0 when no photo URL matches the launch path.
     */
    private int currentIndex;
    /**
     * One clockwise angle per photo index (0, 90, 180 or 270), filled by initRotations and reset
     * to 0 when a page is destroyed.
     */
    private List<Integer> rotations;
    private Dialog actionDialog;
    private Bitmap rotatedBitmap;
    private int rotation = 0;
    /**
     * Set after at least one successful delete; the back button and the back key then finish with
     * RESULT_OK.
     */
    private boolean photoDeleted;
    /**
     * Blocks a second delete request while one is in flight; both network callbacks clear it.
     */
    private boolean deleting = false;
    private PopupWindow savePopup; // 保存相册弹出框
    
    /**
     * The path must equal some photo's getUrl() for the browser to open on that photo; otherwise
     * it opens on the first one.
     */
    public static void launch(Context context, String imgPath){
        Intent intent = new Intent(context, MyAlbumPictureBrowserActivity.class);
        intent.putExtra("IMAGE_PATH", imgPath);
        context.startActivity(intent);
    }
    
    private View.OnClickListener deleteListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            deleteCurrentPhoto();
            dismissActionDialog();
        }
    };

    /**
     * Sends the current PhotoInfo with type 1 to the editor; the edited text comes back through
     * onActivityResult under REQUEST_EDIT_DESCRIPTION.
     */
    private View.OnClickListener editDescriptionListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            Intent intent = new Intent(getCurrentActivity(), EditPhotoDesActivity.class);
            intent.putExtra("photoInfo", (Serializable) photoList.get(currentIndex));
            intent.putExtra("type", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            MyAlbumPictureBrowserActivity.this.startActivityForResult(intent, REQUEST_EDIT_DESCRIPTION);
            dismissActionDialog();
        }
    };

    /**
     * 更新照片描述
     * 
     * @param cur
     */
    private void updateDescription(int cur) {
        // Returns without touching the view when there is no list or the index is past the end,
        // for example right after a removal shrinks the list.
        if (photoList == null || cur >= photoList.size()) {
            return;
        }
        PhotoInfo photo = photoList.get(cur);
        if (StringUtil.isNotEmpty(photo.getDescription())) {
            descriptionLayout.setVisibility(View.VISIBLE);
            // Turns emoji codes in the description into image spans sized by
            // Constants.gridItemHeightC.
            SpannableString spannableString = FaceConversionUtil.getInstance().convertText(getCurrentActivity(), photo.getDescription(),
                    Constants.gridItemHeightC);
            descriptionView.setTextColor(getCurrentActivity().getResources().getColor(R.color.color_white));
            descriptionView.setMText(spannableString);
        } else {
            descriptionLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Sends the photo id as the ids parameter. A result of 0 counts as success and any other value
     * shows the failure toast; a body without a result field falls into the parse-error toast.
     */
    private void deletePhoto(String photoIds) {
        showProgressShowDialog(true, "删除相片中...");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ids",photoIds);
        AppRequestManager.getInstance(getCurrentActivity()).deleteMyAlbum(params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // Callbacks can arrive after the screen has closed, so nothing is touched once the
                // activity is gone or finishing.
                if(getCurrentActivity() == null || getCurrentActivity().isFinishing()){
                    return;
                }
                if (arg0 != null) {
                    try {
                        JSONObject o = new JSONObject(arg0.result);
                        int result = o.getInt("result");
                        if (result == 0) {
                            Constants.showToastRes(getCurrentActivity(), R.string.toast_delete_photo_success);
                            UpdateMyAlbumEvent event=new UpdateMyAlbumEvent();
                            event.setRefresh(true);
                            EventBus.getDefault().post(event);
                            photoDeleted = true;
                            // Removes the entry at currentIndex from the shared list. Because
                            // getItemPosition returns POSITION_NONE, notifyDataSetChanged then
                            // rebuilds every page.
                            photoList.remove(currentIndex);
                            adapter.notifyDataSetChanged();
                            // Deleting the last photo closes the browser with RESULT_OK and
                            // returns early, leaving the progress dialog and the deleting flag as
                            // they are.
                            if (photoList.size() == 0) {
                                setResult(RESULT_OK);
                                finish();
                                return;
                            }else{
                                updateDescription(currentIndex);
                            }
                        } else {
                            Constants.showToastRes(getCurrentActivity(), R.string.toast_delete_photo_failed);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToastResource(R.string.toast_parse_error);
                    }
                }
                // Reached after a success, a non-zero result, a parse error or a null response, so
                // the progress dialog and the in-flight flag are always cleared on these paths.
                showProgressShowDialog(false, "");
                deleting = false;
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if(getCurrentActivity() == null || getCurrentActivity().isFinishing()){
                    return;
                }
                showProgressShowDialog(false, "");
                deleting = false;
                Constants.showToastRes(getCurrentActivity(), R.string.toast_delete_photo_failed);
            }
        });
    }
    
    /**
     * Saves into DCIM/Camera/ on external storage; the path ends with a separator so the download
     * lands inside that folder. Progress updates are ignored, and only the end state toggles the
     * dialog and shows a toast.
     */
    private void downloadPhoto(String url) {
        showProgressShowDialog(true, "下载中");
        DownloadManager.downloadToDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString()
                + File.separator + "Camera" + File.separator, url, new DownloadManager.OnDownloadListener() {
            @Override
            public void onSuccess(String path, boolean isExist) {
                showToast("下载成功");
                showProgressShowDialog(false, "");
            }

            @Override
            public void onProgress(long progress, long total, boolean isUploading) {

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                showToast("下载失败，请重新下载");
                showProgressShowDialog(false, "");
            }
        });
    }
    
    /**
     * A linear scan that takes the first photo whose URL equals the IMAGE_PATH extra. With no
     * match, or with no list at all, currentIndex keeps its default of 0.
     */
    private void initCurrentIndex() {
        photoList = MyAlbumActivity.allPhotos;
        if (photoList != null) {
            String imgPath = getIntent().getStringExtra("IMAGE_PATH");
            for (int i = 0; i < photoList.size(); i++) {
                if (imgPath.equals(photoList.get(i).getUrl())) {
                    currentIndex = i;
                    break;
                }
            }
        }
    }
    
    @Override
    public void adjustHeadHeight() {
    }

    /**
     * Wires the menu buttons and the pager. setCurrentItem runs before initRotations fills the
     * angles, so nothing here may read rotations until initView returns.
     */
    private void initView() {
        functionMenu = (RelativeLayout) findViewById(R.id.function_menu);
        backButton = (ImageView) functionMenu.findViewById(R.id.back);
        moreButton = (ImageButton) functionMenu.findViewById(R.id.btn_more);
        rotateButton = (RelativeLayout) functionMenu.findViewById(R.id.btn_rotation);
        descriptionLayout = (RelativeLayout) functionMenu.findViewById(R.id.id_description_rl);
        descriptionView = (MTextView) functionMenu.findViewById(R.id.id_description);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (photoDeleted) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });

        rotateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Reloads the unrotated image synchronously and rotates it by the stored angle
                // plus 90. The angle is therefore absolute, not cumulative: a stored 270 gives
                // (270+90)%360 = 0, which shows the original upright. Only the shown bitmap
                // changes; nothing is saved or sent.
                rotatedBitmap = ImageLoader.getInstance().loadImageSync(AppCommonUtil.getImageUrl(getCurrentActivity(), photoList.get(currentIndex).getUrl()));
                if (rotatedBitmap != null) {
                    rotation = (rotations.get(currentIndex) + 90) % 360;
                    rotatedBitmap = ImageDispose.rotateBitmap(rotation, rotatedBitmap);
                    // getCurrentView is the page last passed to setPrimaryItem, which is the one
                    // in front.
                    TouchImageView imageView = (TouchImageView) adapter.getCurrentView().findViewById(R.id.id_img);
                    imageView.setImageBitmap(rotatedBitmap);
                    rotations.set(currentIndex, rotation);
                }
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (photoList != null && photoList.size() > 0) {
                    showActionDialog();
                }
            }
        });

        viewPager = (ViewPager) findViewById(R.id.my_view_pager);
        adapter = new ImageViewPagerAdpter();
        viewPager.setAdapter(adapter);
        // Keeps currentIndex on the visible page; the rotate, share, delete, edit and save actions
        // all depend on it.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                updateDescription(currentIndex);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int idx) {
            }
        });
        // ViewPager reports onPageSelected only when the item changes. A start index above 0
        // therefore refreshes the description through the listener, while index 0 relies on
        // initRotations to do it.
        viewPager.setCurrentItem(currentIndex);

        initRotations();
    }

    /**
     * Appends a 0 for each photo (add(i, 0) with i equal to the current size), so the size of
     * rotations matches photoList.
     */
    private void initRotations() {
        if (photoList != null) {
            for (int i = 0; i < photoList.size(); i++) {
                rotations.add(i, 0);
            }
        }
        if (currentIndex == 0) {
            updateDescription(currentIndex);
        }
    }

    /**
     * The progress dialog appears before the network check and is hidden again when offline. If a
     * delete is already running, the request is skipped and the dialog that request opened stays
     * up.
     */
    private void deleteCurrentPhoto() {
        String photoId = String.valueOf(photoList.get(currentIndex).getId());
        if(!StringUtil.isEmpty(photoId)){
            showProgressShowDialog(true, "删除相片中");
            if (!ConnectionDetector.checkNetworkOrToast(getCurrentActivity())) {
                showProgressShowDialog(false, "");
                return;
            }
            if (!deleting) {
                deleting = true;
                deletePhoto(photoId);
            }
        } 
    }

    /**
     * Posts message 1, which handleMessage turns into a visible menu.
     */
    private void showMenu() {
        menuHidden = false;
        handler.sendEmptyMessage(1);
    }

    /**
     * Waits 300 ms on a background thread, then marks the menu hidden and posts message 0 so the
     * visibility change happens on the handler's thread. A tap inside those 300 ms still sees
     * menuHidden false and starts another hide.
     */
    private void hideMenuDelayed() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                    menuHidden = true;
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * Message 0 hides the menu and 1 shows it. Returning false lets the Handler's own
     * handleMessage run as well, as Handler.Callback defines.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                functionMenu.setVisibility(View.GONE);
                break;
            case 1:
                functionMenu.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return false;
    }

    public void toggleMenu() {
        if (menuHidden) {
            showMenu();
        } else {
            hideMenuDelayed();
        }
    }

    /**
     * Builds a fresh dialog on each call with share, delete and edit-description items. Each item
     * acts on the photo at currentIndex at the moment it is clicked.
     */
    public void showActionDialog() {
        actionDialog = new Dialog(getCurrentActivity(), R.style.MyAlertDialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.school_album_dialog, null);
        TextView deal1 = (TextView) view.findViewById(R.id.id_deal1);
        deal1.setText("分享");
        deal1.setVisibility(View.VISIBLE);
        view.findViewById(R.id.id_line).setVisibility(View.VISIBLE);
        TextView deal2 = (TextView) view.findViewById(R.id.id_deal2);
        deal2.setText("删除");
        deal2.setOnClickListener(deleteListener);
        deal2.setVisibility(View.VISIBLE);
        view.findViewById(R.id.id_line2).setVisibility(View.VISIBLE);
        TextView deal3 = (TextView) view.findViewById(R.id.id_deal3);
        deal3.setText("修改描述");
        deal3.setVisibility(View.VISIBLE);
        deal3.setOnClickListener(editDescriptionListener);
        actionDialog.setContentView(view);
        actionDialog.setCanceledOnTouchOutside(true);

        deal1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ShareUtils.sharePhotoRelay(getCurrentActivity(), photoList.get(currentIndex), 0);
                dismissActionDialog();
            }
        });

        actionDialog.show();
    }

    /**
     * Nulls the reference after dismissing, so the next showActionDialog always builds a new
     * dialog. Does nothing when no dialog is showing.
     */
    public void dismissActionDialog() {
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.dismiss();
            actionDialog = null;
        }
    }

    /**
     * Opened by a long press on a page. Being focusable with a non-null transparent background
     * lets an outside touch or the back key dismiss it. Save downloads the image URL of the
     * current photo.
     */
    public void showSavePopup() {
        View contentView = LayoutInflater.from(getCurrentActivity()).inflate(R.layout.popup_save_photo, null);
        savePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        savePopup.setBackgroundDrawable(getResources().getDrawable(R.color.color_transparent));
        savePopup.setFocusable(true);
        savePopup.setAnimationStyle(R.style.AnimBottom);
        savePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                dismissSavePopup();
            }
        });
        savePopup.update();
        savePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        TextView save = (TextView) contentView.findViewById(R.id.id_save);
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = AppCommonUtil.getImageUrl(getCurrentActivity(), photoList.get(currentIndex).getUrl());
                downloadPhoto(url);
                dismissSavePopup();
            }
        });
        TextView cancel = (TextView) contentView.findViewById(R.id.id_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissSavePopup();
            }
        });
    }

    public void dismissSavePopup() {
        if (savePopup != null && savePopup.isShowing()) {
            savePopup.dismiss();
            savePopup = null;
        }
    }
    
    /**
     * Only an OK result from the description editor updates the photo. The new text is set on the
     * PhotoInfo shared with the album list. Every result is then forwarded to
     * ShareUtils.handleSsoResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_EDIT_DESCRIPTION && resultCode == RESULT_OK) {
            String desc = data.getStringExtra("photo_des");
            photoList.get(currentIndex).setDescription(desc);
            updateDescription(currentIndex);
        }
        ShareUtils.handleSsoResult(requestCode, resultCode, data);
    }

    /**
     * initCurrentIndex must run before initView so that setCurrentItem opens on the matched photo.
     * The handler must exist before any menu message is posted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_album_picture_browser);
        handler = new Handler(this);
        // This must exist before initView, which fills it through initRotations.
        rotations = new ArrayList<Integer>();
        initCurrentIndex();
        initView();
        ShareUtils.init(getCurrentActivity());
    }

    /**
     * Drops this screen's reference to the list without clearing the shared list. It recycles the
     * last rotated bitmap, empties the image loader's memory cache and removes any handler
     * messages still queued.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (photoList != null) {
            photoList = null;
        }
        if (rotations != null) {
            rotations.clear();
            rotations = null;
        }
        ImageUtils.recycleBitmap(rotatedBitmap);
        ImageLoader.getInstance().clearMemoryCache();
        handler.removeCallbacksAndMessages(null);
        System.gc();
    }

    /**
     * The back key is consumed here and returns RESULT_OK when something was deleted; every other
     * key returns false for default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (photoDeleted) {
                    setResult(RESULT_OK);
                }
                finish();
                res = true;
                break;

            default:
                break;
        }
        return res;
    }

    /**
     * One zoomable image page per photo. POSITION_NONE marks every page as changed, so a deletion
     * rebuilds the pages from the shortened list.
     */
    private class ImageViewPagerAdpter extends PagerAdapter {

        private View currentView;

        public View getCurrentView() {
            return currentView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            TouchImageView imageView = (TouchImageView) ((View) object).findViewById(R.id.id_img);
            imageView.destroyDrawingCache();
            container.removeView((View) object);
            // A recreated page loads the image unrotated, so its stored angle is reset to match.
            // For example, a page turned to 90 and then swiped far enough to be destroyed comes
            // back upright with angle 0.
            rotations.set(position, 0);
        }

        @Override
        public int getCount() {
            return photoList != null ? photoList.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View root = LayoutInflater.from(getCurrentActivity()).inflate(R.layout.touchimageview, null);
            TouchImageView imageView = (TouchImageView) root.findViewById(R.id.id_img);
            // Loads the image asynchronously through the image loader with the default display
            // options.
            ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), photoList.get(position).getUrl()), imageView, ImageLoderConfigUtils.getDefaultDisplayOptions());
            imageView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

                @Override
                public boolean onSingleTapConfirmed(MotionEvent arg0) {
                    // Only a confirmed single tap, not part of a double tap, toggles the menu.
                    toggleMenu();
                    return false;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent arg0) {
                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent arg0) {
                    return false;
                }
            });

            imageView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View arg0) {
                    // Returns false, so the long press is not marked as consumed.
                    showSavePopup();
                    return false;
                }
            });

            container.addView(root);
            return root;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its root view, as returned by instantiateItem.
            return arg0 == arg1;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            currentView = (View) object;
        }
    }

}
