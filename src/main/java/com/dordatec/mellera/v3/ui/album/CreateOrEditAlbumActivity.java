/*
 * Runs the screen that creates a new album or edits an existing one: the album name, which classes
 * may see it and, when editing, a new cover image. onCreate reads the mode and album from the
 * intent, binds views and listeners, sets up the page for that mode, and then loads the grade and
 * class tree from the server. The commit handler builds the class id string and validates it. A
 * new album is then posted directly. An edit may first fetch an upload address and PUT the cropped
 * cover file, then post the update, with each step started from the previous step's callback. The
 * grade list, the all-classes flag, the upload state and the submitting flag are shared by the
 * listeners and callbacks.
 */
package com.dordatec.mellera.v3.ui.album;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.AlbumInfo;
import com.dordatec.mellera.v3.bean.album.GradeInfo;
import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.bean.information.ClassBean;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.OSSUtils;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.album.adapter.AlbumChoosePermissionAdapter;
import com.dordatec.mellera.v3.ui.view.MyListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.FileUploadEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateOrEditAlbumActivity extends BaseActivity
{
    public static final String TAG = "CreateOrEditAlbumActivity";
    
    /**
     * Its click runs validation and submission; initViews sets its label to the save string.
     */
    private TextView commitButton;
    
    /**
     * Its trimmed text must be non-empty to submit and is sent as "name" or "albumName"; in edit
     * mode it is prefilled with the album title.
     */
    private EditText albumNameInput;
    
    /**
     * Shown only in edit mode; a new album has no cover to change.
     */
    private RelativeLayout coverLogoLayout;
    
    /**
     * Shows the album's thumbnail, or the local cropped file once one is chosen; a tap opens the
     * cover change screen.
     */
    private ImageView coverLogoView;
    
    /**
     * Row holding the all-classes toggle; shown and hidden together with the class list by the
     * expand toggle.
     */
    private RelativeLayout allClassLayout;
    
    /**
     * Grade and class list backed by classPermissionAdapter; hidden in initViews until the user
     * expands it.
     */
    private MyListView classListView;
    
    /**
     * Its text shows how many classes can see the album, and a click expands or collapses the
     * class list.
     */
    private TextView classChooseNumView; // 可见班级展开部分
    
    /**
     * Its left drawable mirrors allClassesChecked and is updated by hand wherever the flag
     * changes.
     */
    private TextView allClassView; // 全部班级
    
    /**
     * When true the commit sends "all" and ignores the individual class flags; a new album starts
     * with it true.
     */
    private boolean allClassesChecked; // 全部班级是否勾选
    
    // 相册类型，1：编辑状态，0：新增状态
    private int albumType;
    
    /**
     * Built in onCreate with the default cover placeholder and exact scaling, and used for both
     * the remote thumbnail and the local crop.
     */
    private DisplayImageOptions coverDisplayOptions;
    
    /**
     * Created empty in initPageState and handed to the adapter as the same instance, so loaded
     * grades are appended with addAll rather than assigned, or the adapter would not see them.
     */
    private ArrayList<GradeInfo> gradeList;
    
    /**
     * Draws gradeList; the grade and class flags it shows are changed in place, so each change
     * needs notifyDataSetChanged.
     */
    private AlbumChoosePermissionAdapter classPermissionAdapter;
    
    /**
     * Sum of class counts across all grades; updateAllClassState compares the selected count
     * against it to decide whether all classes are chosen.
     */
    private int totalClassCount;
    
    /**
     * Read from the "albumInfo" extra and may be null; in edit mode the commit writes the new
     * title and receiver classes into it, and it is returned to the caller on success.
     */
    private AlbumInfo albumInfo;
    
    /**
     * Set from the cover screen's result; a non-empty value makes the edit commit upload a cover,
     * and it is handed back in the result intent.
     */
    private String cropPath;// 封面地址
    /**
     * Taken from the "cropId" extra and sent as "coverPhotoId" on edit; it stays null while no
     * cover has been chosen.
     */
    private String coverPhotoId;// 封面图片的id
    
    /**
     * Created for each new crop, with an object key as file name and the crop as local path;
     * requestUploadUrl fills in its upload address.
     */
    private UploadFile uploadFile;// 上传图片
    /**
     * True once the PUT of the current cover succeeds; a new crop or a failed upload resets it, so
     * a commit after a failed edit request can skip uploading again.
     */
    private boolean coverUploaded;
    /**
     * Carries the class ids across the asynchronous upload, because the upload success callback
     * calls submitEditAlbum with this value.
     */
    private String pendingClassIds; // 待提交的班级ID
    
    private boolean classListExpanded; // 班级选择列表是否展开
    private boolean submitting = false; // 防止重复提交
    
    /**
     * Counts the selected classes in the grade at position, marks the grade checked only when
     * every class is selected, redraws, and returns the count. Example: a grade of 3 classes with
     * 2 selected returns 2 and is unchecked; with 3 selected it returns 3 and is checked. No
     * grades or an empty class list returns 0 and leaves the grade flag as it was.
     */
    private int refreshGradeChecked(int position)
    {
        int item = 0;
        
        if (gradeList == null || gradeList.size() == 0)
            return item;
        
        List<ClassBean> classList = gradeList.get(position).getClasses();
        if (classList == null || classList.size() == 0)
            return item;
        
        for (int i = 0; i < classList.size(); i++)
        {
            if (classList.get(i).isSelected())
            {
                item++;
            }
        }
        // 判断年级是否全选
        if (item >= classList.size())
        {
            gradeList.get(position).setChecked(true);
        }
        else
        {
            gradeList.get(position).setChecked(false);
        }
        
        // Runs once per grade when countSelectedClasses walks the list, so a full count redraws
        // the list once per grade.
        classPermissionAdapter.notifyDataSetChanged();
        
        return item;
    }
    
    /**
     * 上传封面图片
     */
    private void uploadCoverImage(final String uploadUrl, final String url)
    {
        // PUTs the local file named by url as a raw image/jpg body to uploadUrl, the address
        // obtained in requestUploadUrl. On success the edit request is sent with pendingClassIds;
        // on failure onUploadFailed clears the upload and submitting flags.
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("Content-Type", "image/jpg");
        FileUploadEntity photoUploadEntity = new FileUploadEntity(new File(url), "image/jpg");
        requestParams.setBodyEntity(photoUploadEntity);
        HttpUtils uploadpicHttpUtils = new HttpUtils();
        uploadpicHttpUtils.configRequestThreadPoolSize(20);
        uploadpicHttpUtils.configSoTimeout(120000); // 120秒
        uploadpicHttpUtils.configTimeout(150000); // 150秒
        uploadpicHttpUtils.send(HttpRequest.HttpMethod.PUT, uploadUrl, requestParams, new RequestCallBack<String>()
        {
            @Override
            public void onFailure(HttpException arg0, String arg1)
            {
                onUploadFailed("图片上传失败");
            }
            
            @Override
            public void onSuccess(ResponseInfo<String> arg0)
            {
                // Set before the edit request so that, if that request fails, the next commit
                // finds an uploaded cover with an upload address and submits without uploading
                // again.
                coverUploaded = true;
                // 图片上传成功，修改图片信息
                submitEditAlbum(pendingClassIds);
            }
        });
    }
    
    /**
     * 初始化页面状态
     */
    private void initPageState()
    {
        // albumType 1 is edit mode and any other value is add mode. Edit shows the cover and
        // prefills the name; add hides the cover and turns all classes on.
        if (albumType == 1)
        {
            setTitleText("编辑相册");
            
            coverLogoLayout.setVisibility(View.VISIBLE);
            coverLogoView.setVisibility(View.VISIBLE);
            
            if (albumInfo != null)
            {
                ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), albumInfo.getThumbnail()),
                    coverLogoView,
                    coverDisplayOptions);
                
                albumNameInput.setText(albumInfo.getTitle());
            }
        }
        else
        {
            setTitleText("添加相册");
            
            coverLogoLayout.setVisibility(View.GONE);
            coverLogoView.setVisibility(View.GONE);
            
            // The flag and the drawable are set together because the toggle's look is not derived
            // from the flag.
            allClassesChecked = true;
            Drawable leftDrawable = getResources().getDrawable(R.drawable.common_choose_true);
            allClassView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        }
        
        // 初始化可见班级列表
        gradeList = new ArrayList<GradeInfo>();
        // The adapter gets the same list instance that requestGradeList later fills.
        classPermissionAdapter = new AlbumChoosePermissionAdapter(getCurrentActivity(), gradeList);
        classListView.setAdapter(classPermissionAdapter);
    }
    
    /**
     * 新增相册
     */
    private void submitNewAlbum(String classIds)
    {
        // Sends the trimmed name, the current user's display name and the class ids ("all" or
        // comma-joined ids) through saveAlbum. Result 0 sets RESULT_OK (-1) and finishes; any
        // other result shows the server's failInfo and leaves the screen open.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("name", albumNameInput.getText().toString().trim());
        params.put("createName", UserInfo.getCurrentUser().getDisplayName());
        params.put("classIds", classIds);
        
        RequestCallBack<String> requestCallback = new RequestCallBack<String>()
        {
            @Override
            public void onFailure(HttpException arg0, String arg1)
            {
                // Cleanup runs only while the activity is alive and not finishing.
                if (getCurrentActivity() != null && !getCurrentActivity().isFinishing())
                {
                    showProgressShowDialog(false, "");
                    submitting = false;
                    Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
                }
            }
            
            @Override
            public void onSuccess(ResponseInfo<String> arg0)
            {
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing())
                {
                    return;
                }
                
                if (arg0 != null)
                {
                    DebugLog.logInfo(TAG, "requestAddAlbum---" + arg0.result);
                    JSONObject json;
                    try
                    {
                        json = new JSONObject(arg0.result);
                        int result = JsonParseUtilBase.getIntOr(json, "result", -1);
                        if (result == 0)
                        {
                            showToast("新增相册成功");
                            // -1 is Activity.RESULT_OK, which tells the caller to refresh.
                            setResult(-1);
                            finish();
                        }
                        else
                        {
                            String strMessage = JsonParseUtilBase.getStringOrEmpty(json, "failInfo");
                            showToast(strMessage);
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        Constants.showToastRes(getCurrentActivity(), R.string.toast_parse_error);
                    }
                    
                }
                // Reached after success, a failed result or a parse error, so the dialog is hidden
                // and the submit guard cleared in each of those cases.
                showProgressShowDialog(false, "");
                submitting = false;
            }
        };
        AppRequestManager.getInstance(getCurrentActivity()).saveAlbum(params, requestCallback);
    }
    
    /**
     * 设置全选班级
     */
    private void setAllClassesChecked(boolean checked)
    {
        // Sets every grade and class flag to checked and updates the visible-count label. With no
        // grades loaded it returns early and leaves the label alone. The caller must redraw the
        // adapter.
        if (gradeList == null || gradeList.size() == 0)
            return;
        
        for (int i = 0; i < gradeList.size(); i++)
        {
            gradeList.get(i).setChecked(checked);
            List<ClassBean> classBean = gradeList.get(i).getClasses();
            if (classBean != null && classBean.size() > 0)
            {
                for (int j = 0; j < classBean.size(); j++)
                {
                    classBean.get(j).setSelected(checked);
                }
            }
        }
        
        if (checked)
        {
            classChooseNumView.setText("（全部班级可见）");
        }
        else
        {
            classChooseNumView.setText("（0个班级可见）");
        }
    }
    
    /**
     * 计算所有可见班级个数
     */
    private void countTotalClasses()
    {
        // Adds to the current totalClassCount rather than resetting it, so the result is the total
        // only when called once on a zero count; grades with null class lists add nothing.
        // Example: grades of 3, 4 and null classes add 7.
        for (int i = 0; i < gradeList.size(); i++)
        {
            if (gradeList.get(i).getClasses() != null)
            {
                totalClassCount += gradeList.get(i).getClasses().size();
            }
        }
    }
    
    /**
     * 编辑相册
     */
    private void submitEditAlbum(String classIds)
    {
        // Sends the album id, trimmed name, class ids and coverPhotoId through updateAlbum;
        // "coverUrl" is added only when a new cover was chosen and carries the uploaded object
        // key. On result 0 it returns cropPath and the already updated albumInfo with RESULT_OK;
        // the intent's target class is not started, it only carries the result data.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("albumId", albumInfo.getAlbumId());
        params.put("albumName", albumNameInput.getText().toString().trim());
        if (uploadFile != null)
        {
            params.put("coverUrl", uploadFile.getFileName());
        }
        params.put("classIds", classIds);
        params.put("coverPhotoId", coverPhotoId);
        
        RequestCallBack<String> requestCallback = new RequestCallBack<String>()
        {
            
            @Override
            public void onFailure(HttpException arg0, String arg1)
            {
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing())
                {
                    return;
                }
                showProgressShowDialog(false, "");
                submitting = false;
                Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
                
            }
            
            @Override
            public void onSuccess(ResponseInfo<String> arg0)
            {
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing())
                {
                    return;
                }
                // The dialog is hidden before parsing, and submitting is cleared at the end
                // whatever the result.
                showProgressShowDialog(false, "");
                if (arg0 != null)
                {
                    DebugLog.logInfo(TAG, "requestEditAlbum---" + arg0.result);
                    JSONObject json;
                    try
                    {
                        json = new JSONObject(arg0.result);
                        int result = JsonParseUtilBase.getIntOr(json, "result", -1);
                        if (result == 0)
                        {
                            showToast("编辑相册成功");
                            
                            Intent intent = new Intent(getCurrentActivity(), NewAlbumDetailActivity.class);
                            intent.putExtra("cropPath", cropPath);
                            intent.putExtra("Album_Info", albumInfo);
                            setResult(-1, intent);
                            finish();
                        }
                        else
                        {
                            String strMessage = JsonParseUtilBase.getStringOrEmpty(json, "failInfo");
                            showToast(strMessage);
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        Constants.showToastRes(getCurrentActivity(), R.string.toast_parse_error);
                    }
                }
                submitting = false;
            }
        };
        AppRequestManager.getInstance(getCurrentActivity()).updateAlbum(params, requestCallback);
    }
    
    /**
     * 上传失败统一处理
     */
    private void onUploadFailed(String message)
    {
        // Shared by the upload-address and PUT failures; clearing coverUploaded makes the next
        // commit request a fresh upload address.
        showProgressShowDialog(false, "");
        showToast(message);
        coverUploaded = false;
        submitting = false;
    }
    
    private void loadGradeData()
    {
        // Offline, the progress view is hidden and gradeList stays empty; nothing retries later.
        if (!ConnectionDetector.isNetworkAvailable(this))
        {
            // 网络不可用
            setProgressVisible(false);
            return;
        }
        requestGradeList();
    }
    
    private void requestGradeList()
    {
        // Fetches the grade and class tree through chooseAlbumRights. On result 0 it appends the
        // grades, totals the classes and, in edit mode, restores the album's selection, then
        // redraws.
        RequestCallBack<String> requestCallBack = new RequestCallBack<String>()
        {
            @Override
            public void onFailure(HttpException arg0, String arg1)
            {
                setProgressVisible(false);
                Constants.showToastRes(getCurrentActivity(), R.string.toast_request_failed);
            }
            
            @Override
            public void onSuccess(ResponseInfo<String> arg0)
            {
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing())
                {
                    return;
                }
                setProgressVisible(false);
                if (arg0 != null)
                {
                    DebugLog.logInfo(TAG, "requestGradeList---" + arg0.result);
                    JSONObject json;
                    try
                    {
                        json = new JSONObject(arg0.result);
                        int result = JsonParseUtilBase.getIntOr(json, "result", -1);
                        if (result == 0)
                        {
                            ArrayList<GradeInfo> list = parseGradeList(json);
                            gradeList.addAll(list);
                            countTotalClasses();
                            
                            // restoreSelectedClasses must run first because updateAllClassState
                            // counts the class flags it sets, and then recomputes
                            // allClassesChecked from those flags.
                            if (albumType == 1)
                            {
                                restoreSelectedClasses();
                                updateAllClassState();
                            }
                            classPermissionAdapter.notifyDataSetChanged();
                        }
                        else
                        {
                            String strMessage = JsonParseUtilBase.getStringOrEmpty(json, "failInfo");
                            showToast(strMessage);
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        Constants.showToastRes(getCurrentActivity(), R.string.toast_parse_error);
                    }
                    
                }
            }
            
        };
        AppRequestManager.getInstance(getCurrentActivity()).chooseAlbumRights(requestCallBack);
        
    }
    
    private void restoreSelectedClasses()
    {
        // 编辑相册，初始化班级列表选中状态
        if (albumInfo != null)
        {
            // An empty receiver-class string marks an album visible to all classes. Otherwise each
            // class is selected exactly when its id string appears in the split list. Example:
            // "12,15" selects classes 12 and 15 and clears the rest.
            String classIds = albumInfo.getReceiverClass();
            if (StringUtil.isEmpty(classIds))
            {
                allClassesChecked = true;
            }
            else
            {
                allClassesChecked = false;
                List<String> selectedIds = AlbumInfo.splitToList(classIds);
                for (int i = 0; i < gradeList.size(); i++)
                {
                    List<ClassBean> classList = gradeList.get(i).getClasses();
                    if (classList != null)
                    {
                        for (ClassBean klass : classList)
                        {
                            if (AlbumInfo.contains(selectedIds, String.valueOf(klass.getId())))
                            {
                                klass.setSelected(true);
                            }
                            else
                            {
                                klass.setSelected(false);
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * 绑定事件监听
     */
    private void bindListeners()
    {
        commitButton.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View arg0)
            {
                // The dialog is shown first and hidden again on each validation failure below.
                showProgressShowDialog(true, "提交中");
                // Becomes "all" when the toggle is on, else the comma-joined selected ids, which
                // is empty when nothing is selected and fails the check below.
                String classIds = "";
                if (allClassesChecked)
                {
                    classIds = "all";
                }
                else
                {
                    classIds = getSelectedClassIds();
                }
                if (StringUtil.isEmpty(albumNameInput.getText().toString().trim()))
                {
                    showToast("请输入相册名称！");
                    showProgressShowDialog(false, "");
                }
                else if (StringUtil.isEmpty(classIds))
                {
                    showToast("请选择可见班级！");
                    showProgressShowDialog(false, "");
                }
                else
                {
                    // Offline, the dialog is dismissed with no message and nothing is sent.
                    if (!ConnectionDetector.isNetworkAvailable(getCurrentActivity()))
                    {
                        // 网络不可用
                        showProgressShowDialog(false, "");
                        return;
                    }
                    
                    // A tap while a request is in flight returns here; that request's callback
                    // hides the dialog and clears the flag.
                    if (submitting)
                    {
                        return;
                    }
                    
                    submitting = true;
                    
                    // 相册名称不为空、可见班级个数不为0、勾上全部班级时，进行后续请求
                    if (albumType == 1 && albumInfo != null)
                    {
                        // 编辑相册
                        pendingClassIds = classIds;
                        // albumInfo is changed before the request so the success intent carries
                        // the new title and classes.
                        albumInfo.setTitle(albumNameInput.getText().toString().trim());
                        // The screens read an album for all classes by its empty class list; "all" is
                        // only what the request sends.
                        albumInfo.setReceiverClass(allClassesChecked ? "" : classIds);
                        
                        // A non-empty cropPath means a new cover was chosen on the cover screen.
                        if (StringUtil.isNotEmpty(cropPath))
                        {
                            // 更换封面：若已存在上传成功的图片，直接提交本地信息后即可，无需重新申请上传地址
                            if (coverUploaded && !TextUtils.isEmpty(uploadFile.getUploadUrl()))
                            {
                                submitEditAlbum(classIds);
                            }
                            else
                            {
                                // Starts the chain requestUploadUrl, uploadCoverImage,
                                // submitEditAlbum, with each step begun from the previous step's
                                // success callback.
                                requestUploadUrl();
                            }
                            
                        }
                        else
                        {
                            // 未更换封面
                            submitEditAlbum(classIds);
                        }
                        
                    }
                    else
                    {
                        // 新增相册
                        submitNewAlbum(classIds);
                    }
                    
                }
            }
        });
        // 班级下拉
        classChooseNumView.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View arg0)
            {
                // Collapsed shows the up arrow and hides both the all-classes row and the list;
                // expanded shows both with the down arrow.
                if (classListExpanded)
                {
                    allClassLayout.setVisibility(View.GONE);
                    classListView.setVisibility(View.GONE);
                    classChooseNumView.setCompoundDrawablesWithIntrinsicBounds(null,
                        null,
                        getResources().getDrawable(R.drawable.common_up_arrow),
                        null);
                    classListExpanded = false;
                }
                else
                {
                    allClassLayout.setVisibility(View.VISIBLE);
                    classListView.setVisibility(View.VISIBLE);
                    classChooseNumView.setCompoundDrawablesWithIntrinsicBounds(null,
                        null,
                        getResources().getDrawable(R.drawable.common_down_arrow),
                        null);
                    classListExpanded = true;
                }
            }
        });
        // 全部班级
        allClassView.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View arg0)
            {
                // Toggling the all-classes option rewrites every class flag, so turning it off
                // also clears individual choices.
                if (allClassesChecked)
                {
                    allClassView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.common_choose_false),
                        null,
                        null,
                        null);
                    setAllClassesChecked(false);
                    allClassesChecked = false;
                }
                else
                {
                    allClassView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.common_choose_true),
                        null,
                        null,
                        null);
                    setAllClassesChecked(true);
                    allClassesChecked = true;
                }
                // Needed because setAllClassesChecked changes the flags without redrawing the
                // list.
                classPermissionAdapter.notifyDataSetChanged();
            }
        });
        
        // 更换封面
        coverLogoView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Passes the album id as a string when known; the result arrives in
                // onActivityResult, which handles it for any request code.
                Intent intent = new Intent(getCurrentActivity(), AlbumChangeFaceActivity.class);
                if (albumInfo != null)
                {
                    intent.putExtra("albumId", String.valueOf(albumInfo.getAlbumId()));
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 0);
            }
        });
        
    }
    
    /**
     * 计算已勾选班级个数
     */
    private int countSelectedClasses()
    {
        // Sums the per-grade counts; as a side effect each grade's checked flag is refreshed and
        // the list redrawn.
        int checkedCount = 0;
        for (int i = 0; i < gradeList.size(); i++)
        {
            checkedCount += refreshGradeChecked(i);
        }
        return checkedCount;
    }
    
    protected void initViews()
    {
        super.initViews();
        commitButton = (TextView)findViewById(R.id.id_commit);
        commitButton.setText(getResources().getString(R.string.save));
        albumNameInput = (EditText)findViewById(R.id.id_album_name);
        coverLogoLayout = (RelativeLayout)findViewById(R.id.id_album_logo_rl);
        coverLogoView = (ImageView)findViewById(R.id.id_album_logo);
        classChooseNumView = (TextView)findViewById(R.id.id_class_choose_num);
        allClassLayout = (RelativeLayout)findViewById(R.id.id_all_class_rl);
        allClassView = (TextView)findViewById(R.id.id_all_class);
        classListView = (MyListView)findViewById(R.id.id_list);
        // Hidden at start, matching classListExpanded being false.
        classListView.setVisibility(View.GONE);
    }
    
    private void requestUploadUrl()
    {
        // Asks for an upload address for the single pending cover. The response's resultInfo maps
        // the file's object key to its address. Result 5 shows the server's failInfo, while other
        // failures and parse errors show a generic message. uploadFile is set whenever cropPath
        // is, which is what routes the commit here.
        List<UploadFile> list = new ArrayList<UploadFile>();
        list.add(uploadFile);
        AppRequestManager.getInstance(getCurrentActivity()).requestPictureUrls(list, new RequestCallBack<String>()
        {
            @Override
            public void onFailure(HttpException arg0, String arg1)
            {
                onUploadFailed("获取上传地址失败，请稍后再试");
            }
            
            @Override
            public void onSuccess(ResponseInfo<String> arg0)
            {
                if (arg0 != null)
                {
                    DebugLog.logInfo("requestPictureUrl", "requestPictureUrl---" + arg0.result);
                    JSONObject json;
                    try
                    {
                        json = new JSONObject(arg0.result);
                        int result = JsonParseUtilBase.getIntOr(json, "result", -1);
                        
                        if (result == 0)
                        {
                            JSONObject info = json.optJSONObject("resultInfo");
                            if (info != null)
                            {
                                // 获取上传图片文件新地址
                                String url = info.optString(uploadFile.getFileName());
                                // Storing the address lets the commit handler tell later that this
                                // cover already has an upload.
                                uploadFile.setUploadUrl(url);
                                String pathString = uploadFile.getLocalPath();
                                uploadCoverImage(url, pathString);
                            }
                            else
                            {
                                onUploadFailed("获取上传地址失败，请稍后再试");
                            }
                        }
                        else if (result == 5)
                        {
                            String strMessage = JsonParseUtilBase.getStringOrEmpty(json, "failInfo");
                            // 获取上传地址失败
                            onUploadFailed(strMessage);
                        }
                        else
                        {
                            // 获取上传地址失败
                            onUploadFailed("获取上传地址失败，请稍后再试");
                        }
                    }
                    catch (JSONException e)
                    {
                        // 获取上传地址失败
                        onUploadFailed("获取上传地址失败，请稍后再试");
                        e.printStackTrace();
                    }
                }
                else
                {
                    // 获取上传地址失败
                    onUploadFailed("获取上传地址失败，请稍后再试");
                }
            }
        });
    }
    
    protected ArrayList<GradeInfo> parseGradeList(JSONObject json)
    {
        // Each array element is parsed by GradeInfo.parseJson, and the value that call returns is
        // what is added to the list.
        ArrayList<GradeInfo> list = new ArrayList<GradeInfo>();
        JSONArray gradeJson = Tools.getJSONArray(json, "");
        
        for (int i = 0; i < gradeJson.length(); i++)
        {
            JSONObject child = gradeJson.optJSONObject(i);
            GradeInfo info = new GradeInfo();
            list.add(info.parseJson(child));
        }
        return list;
    }
    
    /**
     * 检查可见班级全选按钮
     */
    public void updateAllClassState()
    {
        // Marks all classes chosen only when the selected count equals totalClassCount. Example:
        // with 7 classes, 7 selected shows the all-classes label; 3 selected shows "（3个班级可见）" and
        // clears the flag.
        int checkedCount = countSelectedClasses();
        if (checkedCount == totalClassCount)
        {
            classChooseNumView.setText("（全部班级可见）");
            allClassView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.common_choose_true),
                null,
                null,
                null);
            allClassesChecked = true;
        }
        else
        {
            allClassView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.common_choose_false),
                null,
                null,
                null);
            allClassesChecked = false;
            classChooseNumView.setText("（" + checkedCount + "个班级可见）");
        }
    }
    
    public String getSelectedClassIds()
    {
        // Joins selected class ids in grade then class order, each followed by a comma, and strips
        // the last comma. Example: ids 12 and 15 give "12,15"; no selection gives an empty string.
        StringBuffer idsBuffer = new StringBuffer();
        for (int i = 0; i < gradeList.size(); i++)
        {
            List<ClassBean> classList = gradeList.get(i).getClasses();
            for (int j = 0; j < classList.size(); j++)
            {
                if (classList.get(j).isSelected())
                {
                    idsBuffer.append(classList.get(j).getId() + ",");
                }
            }
        }
        if (idsBuffer.toString().endsWith(","))
        {
            return idsBuffer.toString().substring(0, idsBuffer.length() - 1);
        }
        else
        {
            return idsBuffer.toString();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK is handled; the new cover comes as "cropPath" and its id as "cropId".
        if (resultCode == RESULT_OK)
        {
            cropPath = data.getStringExtra("cropPath");//新封面地址
            coverPhotoId = data.getStringExtra("cropId");
            
            if (cropPath != null)
            {
                // Reset so the next commit uploads this new file instead of reusing an earlier
                // upload.
                coverUploaded = false;
                // Scheme.FILE.wrap turns the local path into a file URI the image loader can read.
                ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(cropPath), coverLogoView, coverDisplayOptions);
                uploadFile = new UploadFile();
                // The object key is built under the "/baby" prefix and later keys the upload
                // address in the server response.
                uploadFile.setFileName(OSSUtils.buildObjectKey("/baby"));
                uploadFile.setLocalPath(cropPath);
            }
            else
            {
                showToast("更换封面失败,请重新裁剪图片");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_create_album_layout);
        // A missing "type" extra gives 0, which is add mode.
        albumType = this.getIntent().getIntExtra("type", 0);
        albumInfo = (AlbumInfo)getIntent().getSerializableExtra("albumInfo");
        coverDisplayOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.school_album_cover,
            0,
            ImageScaleType.EXACTLY);
        // Order matters: views must exist before listeners bind, initPageState needs the views and
        // creates gradeList and the adapter, and loadGradeData fills that list.
        super.initViews();
        initViews();
        bindListeners();
        initPageState();
        loadGradeData();
    }
    
}
