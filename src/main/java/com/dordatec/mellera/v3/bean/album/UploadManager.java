/*
 * Keeps a list of pending photo uploads in memory, mirrored in a local database, and sends them
 * one at a time. uploadNext picks the first waiting file. uploadSingleFile asks for target URLs,
 * uploadCompressedImage sends a 400x400 thumbnail, uploadPhotoFile sends the original or a scaled
 * photo, and saveAlbumToServer registers it with an album; each callback starts the next step. A
 * failure marks the file and, when the upload flag is true, moves to the next file, while success
 * deletes the file from list and database. When no waiting file remains, unfinished files are
 * reset to waiting and another round starts if the database still reports work. The uploadStopped
 * and uploadCancelled flags and currentFile decide whether a chain may continue or start, and an
 * OpenCV face detector is loaded once into a static field for thumbnail compression.
 */
package com.dordatec.mellera.v3.bean.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.timealbum.UpdateMyAlbumEvent;
import com.dordatec.mellera.v3.bean.database.DatabaseAccessFactory;
import com.dordatec.mellera.v3.network.JsonParseUtilBase;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.ListUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.ui.album.DetectFace;
import com.dordatec.mellera.v3.ui.view.PickPhotoUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.objdetect.CascadeClassifier;

/**
 * Runs one upload chain at a time: request upload URLs, upload a 400x400 thumbnail, upload the
 * photo, then ask the server to save it to an album. logoUploaded == 1 means the thumbnail is
 * done, fileUploaded == 1 means the photo is done, and uploadStatus is 1 waiting, 2 failed,
 * 3 transferring, 4 oversize, 5 requesting or 0 finished.
 */
public class UploadManager {

    private static final String TAG = "UploadManager";

    /**
     * Static, so it is shared by every instance and the constructor loads it only while it is
     * still null; it is passed to compressPhotoBitmap and may wrap a null classifier.
     */
    public static DetectFace faceDetector;
    /**
     * These three values are compared against getAlbumType in saveAlbumToServer and
     * NoticeServerCallback to choose the save request.
     */
    public static final int ALBUM_TYPE_SCHOOL = 0;//园方相册
    public static final int ALBUM_TYPE_CUSTOM = 1;//定制相册
    public static final int ALBUM_TYPE_MINE = 2;//我的相册

    //存放的是所有没上传成功的文件
    private List<UploadFile> uploadFiles;
    /**
     * Set only by stopUploadWithMessage and not set back to false anywhere here, so once the
     * server answers with result 5 every later step and startUpload on this instance does nothing.
     */
    private boolean uploadStopped;
    /**
     * Set by cancelAllUploads and cleared at the start of every canAutoUpload call; the URL,
     * thumbnail and photo steps and uploadNext return early while it is set, but saveAlbumToServer
     * does not check it.
     */
    private boolean uploadCancelled;//取消了正在上传的任务
    private File cascadeFile;
    public CascadeClassifier cascadeClassifier;
    private Context context;
    //正在进行上传的任务
    private UploadFile currentFile;
    /**
     * On SUCCESS it copies the raw cascade resource into an app-private file, builds a classifier
     * from it and wraps it in DetectFace; any other status goes to the base class.
     */
    private BaseLoaderCallback openCvLoaderCallback = new BaseLoaderCallback(context) {
        @Override
        public void onManagerConnected(int status) {
            switch (status) {
                case LoaderCallbackInterface.SUCCESS: {
                    // A Handler created with no arguments posts to the calling thread's Looper, so
                    // faceDetector stays null until this runnable runs on that thread.
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            InputStream is = context.getResources().openRawResource(
                                    R.raw.lbpcascade_frontalface);
                            File cascadeDir = context.getDir("cascade", Context.MODE_PRIVATE);
                            cascadeFile = new File(cascadeDir, "lbpcascade_frontalface.xml");
                            FileOutputStream os = null;
                            try {
                                os = new FileOutputStream(cascadeFile);
                                // Copies the resource in 4096-byte chunks until read returns -1 at
                                // end of stream.
                                byte[] buffer = new byte[4096];
                                int bytesRead;
                                while ((bytesRead = is.read(buffer)) != -1) {
                                    os.write(buffer, 0, bytesRead);
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                os.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            cascadeClassifier = new CascadeClassifier(
                                    cascadeFile.getAbsolutePath());
                            // empty() is true when the file could not be loaded as a classifier;
                            // DetectFace then receives null instead.
                            if (cascadeClassifier.empty()) {
                                cascadeClassifier = null;
                            }
                            faceDetector = new DetectFace(cascadeClassifier);
                        }
                    });
                    break;
                }
                default: {
                    super.onManagerConnected(status);
                    break;
                }
            }
        }
    };

    /**
     * Holds the context used for database access, toasts and resources, and starts the face
     * detector load if no earlier instance has done it.
     */
    public UploadManager(Context context) {
        this.context = context;
        // The list starts empty here; restoreAndStartUpload or addUploadFiles fill it.
        if (uploadFiles == null) {
            uploadFiles = new ArrayList<>();
        }
        try {
            // initDebug loads the OpenCV libraries packaged with the app, and on true the callback
            // is called directly with SUCCESS. A NoSuchMethodError from the loader is only
            // printed, and the instance is then built without starting a detector.
            if (faceDetector == null && OpenCVLoader.initDebug()) {
                openCvLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
            }
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送通知UI的事件处理
     */
    private void postUploadEvent(int position) {
        // Sets only listChanged and the position; callers pass -1 when no single row index
        // applies.
        UploadPhotoEvent event = new UploadPhotoEvent();
        event.setListChanged(true);
        event.setPosition(position);
        EventBus.getDefault().post(event);
    }

    /**
     * 登录异地，停止所有上传
     */
    private void stopUploadWithMessage(UploadFile uploadFile, String msg) {
        // Clearing currentFile and not calling uploadNext ends the chain here, and the stopped
        // flag keeps any new chain from starting; the toast shows the server's failInfo.
        uploadStopped = true;
        currentFile = null;
        uploadFile.setUploadStatus(2);
        postUploadEvent(-1);
        Constants.showToastText(context, msg);
    }

    /**
     * On result 0 the response maps the file's logoName and fileName to upload URLs. They are
     * stored in logoUploadUrl (thumbnail target) and picUploadUrl (photo target). On result 5 all
     * uploads stop.
     */
    private void requestUploadUrl(final List<UploadFile> files, final UploadFile file, final boolean upload) {
        // When stopped or cancelled no request is made and no callback will fire, so the chain
        // ends without changing the file's status.
        if (uploadStopped || uploadCancelled) return;
        DebugLog.logInfo(TAG, "请求照片上传地址");
        // Although a list is passed, the callback only reads URLs for the single file argument;
        // uploadSingleFile always passes a one-element list.
        HttpHandler<String> handler = AppRequestManager.getInstance(context).requestPictureUrls(files, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                markFileFailed(file, upload);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null) {
                    try {
                        JSONObject ret = new JSONObject(responseInfo.result);
                        // A missing or non-integer result reads as -1, which falls into the failed
                        // branch.
                        int result = JsonParseUtilBase.getIntOr(ret, "result", -1);
                        if (result == 0) {
                            JSONObject obj = Tools.getJSONObject(ret, "");
                            if (obj != null) {
                                DebugLog.logInfo(TAG, "请求地址成功，开始上传logo图");
                                String url = obj.optString(file.getLogoName());
                                file.setLogoUploadUrl(url);
                                String description = obj.optString(file.getFileName());
                                file.setPicUploadUrl(description);
                                uploadCompressedImage(file, upload);
                            } else {
                                markFileFailed(file, upload);
                            }
                        } else if (result == 5) {
                            stopUploadWithMessage(file, JsonParseUtilBase.getStringOrEmpty(ret, "failInfo"));
                        } else {
                            markFileFailed(file, upload);
                        }
                    } catch (JSONException e) {
                        markFileFailed(file, upload);
                        e.printStackTrace();
                    }
                } else {
                    markFileFailed(file, upload);
                }
            }
        });
        // The handler is stored on the file so cancelPendingUploads, removeUploadFile and
        // cancelAndClear can cancel whichever request the file is waiting on.
        file.setHandler(handler);
    }

    /**
     * Sets all four flags, unlike postUploadEvent; only removeFinishedFile uses it, after the file
     * has left the list.
     */
    private void postListChangedEvent(int position) {
        UploadPhotoEvent event = new UploadPhotoEvent();
        event.setListChanged(true);
        event.setAlbumChanged(true);
        event.setLogoUpdated(true);
        event.setFileUpdated(true);
        event.setPosition(position);
        EventBus.getDefault().post(event);
    }

    /**
     * Second step of the chain: sends the 400x400 thumbnail to logoUploadUrl, then continues with
     * uploadPhotoFile.
     */
    private void uploadCompressedImage(final UploadFile file, final boolean upload) {
        if (uploadStopped || uploadCancelled) return;

        // logoUploaded is saved to the database on success, so a retry in a later round or after a
        // restore skips straight to the photo.
        if (file.getLogoUploaded() == 1) {
            DebugLog.logInfo(TAG, "logo已经上传成功，直接上传文件");
            uploadPhotoFile(file, upload);
        } else {
            if (file.getJudgeSize() == 1) {
                long l = AppCommonUtil.getFileSize(file.getPicPath());
                // totalSize holds the file length here; once progress callbacks arrive,
                // UploadFileCallBack overwrites it.
                file.setTotalSize(l);
                // The limit is 10 * 1024 * 1024 = 10,485,760 bytes, and it is only checked when
                // judgeSize is 1.
                if (l > 1024 * 1024 * 10) {
                    handleOversizeFile(file, upload);
                    return;
                }
            }

            // Compression uses the shared faceDetector, which is still null if OpenCV was not
            // loaded or its posted setup has not yet run.
            Bitmap bitmap = PickPhotoUtil.compressPhotoBitmap(faceDetector, file.getPicPath(), Constants.SIZE_400, Constants.SIZE_400, Constants.flagB);
            if (bitmap == null) {
                markFileFailed(file, upload);
                return;
            }
            HttpHandler<String> handler = AppRequestManager.uploadBitmap(bitmap, file.getLogoUploadUrl(), new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    markFileFailed(file, upload);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Saving logoUploaded=1 before going on means a later failure of the photo
                    // step does not send the thumbnail again.
                    file.setLogoUploaded(1);
                    DatabaseAccessFactory.getInstance(context).getUploadPhotoDBUtils().updateFile(file);
                    uploadPhotoFile(file, upload);
                }
            }, 50);
            file.setHandler(handler);
        }
    }

    /**
     * Decides whether a new automatic round may start. It clears uploadCancelled first, even when
     * it returns false, so any automatic restart lifts an earlier cancelAllUploads. It returns
     * false when uploads are stopped, when the given list is null or empty, or when
     * countNotUploadedOnce in the database is zero or less.
     */
    private boolean canAutoUpload(List<UploadFile> uploadFiles) {
        uploadCancelled = false;
        if (uploadStopped) {
            DebugLog.logInfo(TAG, "异地登录，停止所有上传");
            return false;
        }
        if (ListUtils.isEmpty(uploadFiles)) {
            DebugLog.logInfo(TAG, "暂无上传任务");
            return false;
        }
        long count = DatabaseAccessFactory.getInstance(context).getUploadPhotoDBUtils().countNotUploadedOnce();
        if (count <= 0) {
            DebugLog.logInfo(TAG, "无需要再次上传的任务");
            return false;
        }
        return true;
    }

    /**
     * Third step: quality 1 sends the file at picPath unchanged through uploadToOss. Any other
     * quality loads a bitmap scaled to at most 1080 by 1080 and uploads that. Both paths report
     * progress and continue through UploadFileCallBack.
     */
    private void uploadPhotoFile(final UploadFile file, final boolean upload) {
        if (uploadStopped || uploadCancelled) return;

        // fileUploaded is saved in UploadFileCallBack.onSuccess, so a file whose save request
        // failed only repeats the album save.
        if (file.getFileUploaded() == 1) {
            DebugLog.logInfo(TAG, "文件已经上传成功, 直接通知服务器");
            saveAlbumToServer(file, upload);
        } else {
            HttpHandler<String> handler;
            if (file.getQuality() == 1) {
                DebugLog.logInfo(TAG, "logo上传成功-----开始上传原图");
                handler = AppRequestManager.uploadToOss(file.getPicPath(), file.getPicUploadUrl(), new UploadFileCallBack(file, upload));
            } else {
                DebugLog.logInfo(TAG, "logo上传成功-----开始上传压缩图");
                Bitmap bitmap = PickPhotoUtil.loadScaledBitmap(file.getPicPath(), Constants.SCREEN_W_1080, Constants.SCREEN_W_1080);
                if (bitmap == null) {
                    markFileFailed(file, upload);
                    return;
                }
                handler = AppRequestManager.uploadBitmap(bitmap, file.getPicUploadUrl(), new UploadFileCallBack(file, upload), Constants.SIZE_200);
            }
            file.setHandler(handler);
        }
    }

    /**
     * Last step: picks the save request by album type, and NoticeServerCallback then removes,
     * fails or stops on the response; only uploadStopped is checked here.
     */
    private void saveAlbumToServer(final UploadFile file, final boolean upload) {
        if (uploadStopped) return;

        HttpHandler<String> handler = null;
        // An album type other than the three constants sends no request, and null is stored as the
        // handler.
        if (file.getAlbumType() == ALBUM_TYPE_MINE) {//上传到我的相册
            DebugLog.logInfo(TAG, "请求保存我的相册");
            handler = AppRequestManager.uploadMyAlbumPhoto(file, new NoticeServerCallback(file, upload));
        } else if (file.getAlbumType() == ALBUM_TYPE_CUSTOM) {//上传到定制相册
            DebugLog.logInfo(TAG, "请求保存定制相册");
            handler = AppRequestManager.uploadCustomAlbumPhoto(file, new NoticeServerCallback(file, upload));
        } else if (file.getAlbumType() == ALBUM_TYPE_SCHOOL) {//上传到园方相册
            DebugLog.logInfo(TAG, "请求保存园方相册");
            handler = AppRequestManager.saveAlbumPhoto(file, new NoticeServerCallback(file, upload), false);
        }
        file.setHandler(handler);
    }

    /**
     * state 1 keeps the file out of indexOfNextPending and out of the reset in
     * cancelPendingUploads, so it is not retried in later rounds; status 4 is saved to the
     * database.
     */
    private void handleOversizeFile(UploadFile file, boolean upload) {
        DebugLog.logInfo(TAG, "图片大小超过10M");
        file.setState(1);
        file.setUploadStatus(4);
        DatabaseAccessFactory.getInstance(context).getUploadPhotoDBUtils().updateFile(file);
        postUploadEvent(-1);
        if (upload) uploadNext();
    }

    /**
     * Status 2 is set only in memory and state stays 0, so the reset at the end of a round turns
     * it back to waiting for a retry; with upload false the chain ends here.
     */
    private void markFileFailed(UploadFile file, boolean upload) {
        file.setUploadStatus(2);
        postUploadEvent(-1);
        if (upload) uploadNext();
    }

    /**
     * The index is read before removal so subscribers can drop that row; in manual mode -1 is
     * posted instead and no next file is started.
     */
    private void removeFinishedFile(UploadFile file, boolean upload) {
        file.setUploadStatus(0);
        file.setState(1);
        DatabaseAccessFactory.getInstance(context).getUploadPhotoDBUtils().deleteByKey(file.getName());
        Bimp.selectedPaths.remove(file.getPicPath());
        int id = uploadFiles.indexOf(file);
        uploadFiles.remove(file);
        if (upload) {
            postListChangedEvent(id);
            uploadNext();
        } else {
            postListChangedEvent(-1);
        }
    }

    /**
     * Drives the automatic chain: each step's callback ends up here with upload true. A file with
     * both parts already sent only repeats the album save; any other file starts over with a fresh
     * URL request. For example, with three files where the second fails, the first and third are
     * removed, none is waiting, the second is reset to waiting, and autoUploadNext starts a new
     * round if the database count is positive.
     */
    private void uploadNext() {
        if (uploadStopped || uploadCancelled) return;

        int index = indexOfNextPending();
        if (index != -1) {
            DebugLog.logInfo(TAG, "开始上传坐标-----" + index);
            // currentFile marks the chain as running, which makes startUpload and
            // restoreAndStartUpload wait instead of starting a second chain.
            currentFile = uploadFiles.get(index);
            if (currentFile.getLogoUploaded() == 1 && currentFile.getFileUploaded() == 1) {
                DebugLog.logInfo(TAG, "logo和文件均上传成功，只需请求接口");
                saveAlbumToServer(currentFile, true);
            } else {
                DebugLog.logInfo(TAG, "开始上传照片");
                uploadSingleFile(currentFile, true);
            }
        } else {
            DebugLog.logInfo(TAG, "一轮全部上传完成了，进行下一轮上传...");
            cancelPendingUploads();
            autoUploadNext();
        }
    }

    /**
     * Pending means waiting (uploadStatus 1) and not finished (state 0). Returns -1 when there is none
     * or the list is null.
     */
    private int indexOfNextPending() {
        // Scans from the front, so files are tried in list order and files appended by
        // addUploadFiles come after earlier ones.
        if (uploadFiles != null) {
            for (int i = 0; i < uploadFiles.size(); i++) {
                if (uploadFiles.get(i).getUploadStatus() == 1 && uploadFiles.get(i).getState() == 0) {
                    return i;
                }
            }
        } else {
            return -1;
        }

        return -1;
    }

    /**
     * 取消所有未上传的任务
     */
    private void cancelPendingUploads() {
        // Used both at the end of a round and by cancelAllUploads: resets statuses in the
        // database, sets every unfinished (state 0) file in memory back to waiting, and cancels
        // each request still running.
        currentFile = null;
        if (!ListUtils.isEmpty(uploadFiles)) {
            DebugLog.logInfo(TAG, "修改所有未上传的任务状态为等待中...");
            DatabaseAccessFactory.getInstance(context).getUploadPhotoDBUtils().resetStatus();
            for (UploadFile file : uploadFiles) {
                HttpHandler<String> handler = file.getHandler();
                if (file.getState() == 0) {//置为等待中
                    file.setUploadStatus(1);
                }
                if (handler != null && !handler.isCancelled()) {
                    handler.cancel();
                }
            }
            postUploadEvent(-1);
        }
    }

    public List<UploadFile> getUploadFiles() {
        return uploadFiles;
    }

    /**
     * 移除上传任务
     */
    public void removeUploadFile(UploadFile file) {
        // The request is cancelled first, then the file leaves the list and the database; the
        // posted position is its former index, or -1 if it was not in the list.
        HttpHandler<String> handler = file.getHandler();
        if (handler != null && !handler.isCancelled()) handler.cancel();
        int id = uploadFiles.indexOf(file);
        uploadFiles.remove(file);
        DatabaseAccessFactory.getInstance(context).getUploadPhotoDBUtils().deleteByKey(file.getName());
        postUploadEvent(id);
        // A waiting file was not driving the chain, so removing it needs no restart. Any other
        // state moves on to the next file, unless another file is driving the chain.
        if (file.getUploadStatus() != 1 && (currentFile == null || currentFile == file)) uploadNext();//除了等待中的任务，否则要立刻开始下一条任务上传
    }

    /**
     * Status 5 marks the URL request as in progress. With automatic false, success or failure of
     * this file does not start another one.
     */
    public void uploadSingleFile(UploadFile file, boolean automatic) {
        file.setUploadStatus(5);
        List<UploadFile> list = new ArrayList<>();
        list.add(file);
        requestUploadUrl(list, file, automatic);
    }

    /**
     * Files are inserted into the database before being appended; nothing starts here, so callers
     * call startUpload, and a null list is ignored.
     */
    public void addUploadFiles(List<UploadFile> temp) {
        if (temp != null) {
            DatabaseAccessFactory.getInstance(context).getUploadPhotoDBUtils().insertFiles(temp);
            if (uploadFiles == null) uploadFiles = new ArrayList<>();
            uploadFiles.addAll(temp);
            //图片上传时Uploadfiles的Size
            DebugLog.logInfo(TAG, "uploadInfoList的size-----" + uploadFiles.size());
        }
    }

    /**
     * A new chain starts only when none is running; a running chain reaches newly added files
     * through uploadNext.
     */
    public void startUpload() {
        if (!uploadStopped) {
            if (currentFile == null) {//准备初始化上传
                uploadNext();
            } else {
                DebugLog.logInfo(TAG, "当前任务正在上传，等待...");
            }
        } else {
            DebugLog.logInfo(TAG, "已停止所有上传");
        }
    }

    //是否还有未完成的任务
    public boolean hasActiveUploads() {
        // Counts waiting (1), transferring (3) and requesting (5); failed, oversize and finished
        // files do not make this true.
        if (uploadFiles != null && uploadFiles.size() > 0) {
            for (UploadFile file : uploadFiles) {
                if (file.getUploadStatus() == 3
                        || file.getUploadStatus() == 5
                        || file.getUploadStatus() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    //恢复并启动上传
    public void restoreAndStartUpload() {
        // Only when idle, the in-memory list is replaced by the account's rows from the database,
        // so in-memory statuses from before are dropped; canAutoUpload then decides whether to
        // start.
        DebugLog.logInfo(TAG, "调用方法autoStartUpload");
        if (currentFile == null) {
            ArrayList<UploadFile> tepmList = DatabaseAccessFactory.getInstance(context).getUploadPhotoDBUtils().queryAllForAccount();
            if (uploadFiles == null) uploadFiles = new ArrayList<>();
            if (uploadFiles != null && uploadFiles.size() > 0) uploadFiles.clear();
            uploadFiles.addAll(tepmList);
            if (canAutoUpload(tepmList)) {
                DebugLog.logInfo(TAG, "重新开始上传...");
                startUpload();
            }
        }
    }

    /**
     * Called at the end of each round by uploadNext; canAutoUpload also clears uploadCancelled
     * before startUpload runs.
     */
    public void autoUploadNext() {
        DebugLog.logInfo(TAG, "调用方法autoUpload");
        if (canAutoUpload(uploadFiles)) {
            DebugLog.logInfo(TAG, "重新开始上传...");
            startUpload();
        }
    }

    /**
     * 取消所有的上传任务
     */
    public void cancelAllUploads() {
        // The flag is set before the reset so that callbacks of requests already under way find it
        // set and stop; the next canAutoUpload clears it.
        uploadCancelled = true;
        cancelPendingUploads();
    }

    public int getUploadCount() {
        if (uploadFiles != null && uploadFiles.size() > 0) {
            return uploadFiles.size();
        }
        return 0;
    }

    /**
     * Files whose request is still running have it cancelled; the others are marked failed, and
     * then the list itself is set to null, which addUploadFiles or restoreAndStartUpload later
     * recreate.
     */
    public void cancelAndClear() {
        currentFile = null;
        if (uploadFiles != null) {
            for (UploadFile file : uploadFiles) {
                HttpHandler<String> handler = file.getHandler();
                if (handler == null || handler.isCancelled()) {
                    file.setUploadStatus(2);
                    continue;
                }
                handler.cancel();
            }
            if (uploadFiles != null) {
                uploadFiles.clear();
                uploadFiles = null;
            }

        }
    }

    /**
     * Handles the album save response. On result 0 a my-album file first posts UpdateMyAlbumEvent
     * with its logoName as album id and is then removed. Result 5 stops all uploads, any other
     * result or bad JSON marks the file failed, and a null response changes nothing.
     */
    public class NoticeServerCallback extends RequestCallBack<String> {
        private UploadFile file;
        private boolean upload;

        public NoticeServerCallback(UploadFile file, boolean upload) {
            this.file = file;
            this.upload = upload;
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            markFileFailed(file, upload);
            // Only a network failure of the save request shows this toast; other failure paths
            // stay silent.
            Constants.showToastRes(context, R.string.toast_request_failed);
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            if (responseInfo != null) {
                try {
                    DebugLog.logInfo(TAG, responseInfo.result);
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int result = JsonParseUtilBase.getIntOr(obj, "result", -1);
                    if (result == 0) {
                        if (file.getAlbumType() == ALBUM_TYPE_MINE) {
                            UpdateMyAlbumEvent event = new UpdateMyAlbumEvent();
                            event.setAlbumId(file.getLogoName());
                            EventBus.getDefault().post(event);
                        }
                        removeFinishedFile(file, upload);
                    } else if (result == 5) {
                        stopUploadWithMessage(file, JsonParseUtilBase.getStringOrEmpty(obj, "failInfo"));
                    } else {
                        markFileFailed(file, upload);
                    }
                } catch (JSONException e) {
                    markFileFailed(file, upload);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles the photo upload step, turning progress into status, percentage and size fields and
     * continuing to the album save on success.
     */
    class UploadFileCallBack extends RequestCallBack<String> {
        private UploadFile file;
        private boolean upload;

        public UploadFileCallBack(UploadFile file, boolean upload) {
            this.file = file;
            this.upload = upload;
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            markFileFailed(file, upload);
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            if (total <= 0) return;
            // Raising total by a tenth (integer division) keeps the percentage under 100 while
            // current does not pass the reported total; only onSuccess sets 100. Example: total
            // 1,000,000 becomes 1,100,000, and current 1,000,000 gives (int)(90.9) = 90.
            total = total / 10L + total;
            file.setUploadStatus(3);
            file.setStatus(((int) (current * 1.0 / total * 100)));
            file.setCurrentSize(current);//当前上传的大小
            file.setTotalSize(total);//总的大小
            UploadPhotoEvent event = new UploadPhotoEvent();
            event.setListChanged(true);
            EventBus.getDefault().post(event);
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            DebugLog.logInfo(TAG, "文件上传成功");
            // fileUploaded is saved so later retries skip the photo and only repeat the album
            // save; currentSize is set to totalSize so size and percentage both read as complete.
            file.setFileUploaded(1);
            file.setStatus(100);
            file.setCurrentSize(file.getTotalSize());
            DatabaseAccessFactory.getInstance(context).getUploadPhotoDBUtils().updateFile(file);
            postUploadEvent(-1);
            saveAlbumToServer(file, upload);
        }
    }
}
