/*
 * Runs a one-at-a-time upload queue in an Android service: tasks, each a list of files, are loaded
 * from the upload database or added through UploadBinder, and the head of taskQueue becomes
 * currentTask. uploadTask picks the task's first file whose uploadStatus is not 0, and uploadFile
 * sends it through OSSUtils. That file's UploadFileCallBack then moves on to the next pending file
 * or, once the task is finished or has failed, removes it and starts the next head. When all files
 * are uploaded, notifyServer sends a request chosen by uploadState, and NoticeCallback records the
 * outcome as the task's progress. A separate retry path, started by key, re-sends a stored task
 * outside the queue through ResumeCallback; every status change passes through notifyTaskUpdate.
 */
package com.dordatec.mellera.v3.tools.upload;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dordatec.mellera.v3.bean.album.UploadFile;
import com.dordatec.mellera.v3.bean.common.UploadTask;
import com.dordatec.mellera.v3.bean.database.DatabaseAccessFactory;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.FileUtils;
import com.dordatec.mellera.v3.tools.OSSUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.upload.busevent.UploadEvent;
import com.dordatec.mellera.v3.ui.view.PickPhotoUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传管理的服务
 */
public class UploadService extends Service
{
    //服务启动时候需要发送过来的事件
    public static final String EXTRA_EVENT_ACTION   = "eventAction";

    //自动上传队列中的任务
    public static final String ACTION_AUTO_UPLOAD   = "autoUploadTask";

    //恢复（重试）上传任务
    public static final String ACTION_RESUME_UPLOAD = "resumeUploadTask";

    //删除上传队列中的任务
    public static final String ACTION_DELETE_UPLOAD = "deleteUploadTask";

    private static final String TAG = "UploadService";
    //是否开启服务
    public static boolean running = false;

    //当前上传队列中的任务列表
    private List<UploadTask> taskQueue = new ArrayList<>();

    //每个任务的监听器，由addTask时候传入
    private Map<String, OnUploadListener> listeners = new HashMap<>();

    //当前正在上传的任务
    private UploadTask currentTask;

    //当前任务中正在上传的文件下标
    private int currentFileIndex;

    //进行绑定的对象
    private UploadBinder binder = new UploadBinder();

    // 用于回到主线程执行
    private Handler handler = new Handler();

    //网络变化监听器
    private ConnectionChangeReceiver connectionReceiver;

    /**
     * 启动上传服务
     * @param context Context
     */
    public static void startUploadService(Context context)
    {
        // A null context is ignored. The intent carries no action extra, so onStartCommand takes
        // no branch; the effect is creating the service, whose onCreate sets running and registers
        // the network receiver.
        if (context != null)
        {
            Intent intent = new Intent();
            intent.setClass(context, UploadService.class);
            context.startService(intent);
        }
    }

    /**
     * 通过intent来绑定用户服务
     * @param mContext Context
     * @param mServiceConnection ServiceConnection
     */
    public static void bindUploadService(Context mContext, ServiceConnection mServiceConnection) {
        // BIND_AUTO_CREATE creates the service if it is not running. The connection then receives
        // the UploadBinder returned by onBind. Unlike the other helpers, this one does not check
        // the context for null.
        Intent service = new Intent(mContext, UploadService.class);
        mContext.bindService(service,
                mServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * 请求恢复上传任务的启动
     * 这时候需要一个定制的key值，去数据库中取对应的task,
     * 如果在队列中存在，则不操作
     * @param context
     * @param key
     */
    public static void requestResumeTask(Context context, String key)
    {
        if (context != null)
        {
            // The key travels in the "key" extra, which onStartCommand reads back under the same
            // name. An empty key is dropped there; the lookup itself happens in
            // UploadBinder.retryTaskByKey.
            Intent intent = new Intent();
            intent.putExtra(EXTRA_EVENT_ACTION, ACTION_RESUME_UPLOAD);
            intent.putExtra("key", key);
            intent.setClass(context, UploadService.class);
            context.startService(intent);
        }
    }

    /**
     * 根据当前的任务队列判断是否有任务在队列中
     * @param taskKey String
     * @return boolean
     */
    private boolean isTaskQueued(String taskKey)
    {
        boolean hasExistingTask = false;
        // A null or empty key always yields false. addTask therefore appends every task with an
        // empty name, even when an identical one is already queued.
        if (!TextUtils.isEmpty(taskKey))
        {
            int num = taskQueue.size();
            for (int i = 0; i < num; i++)
            {
                UploadTask task = taskQueue.get(i);
                // Matching is by task name only, so two different task objects with the same name
                // count as the same task.
                if (taskKey.equals(task.getTaskName()))
                {
                    hasExistingTask = true;
                    break;
                }
            }
        }
        return hasExistingTask;
    }

    /**
     * 请求自动上传本地队列中的任务
     * @param mContext
     */
    public static void requestAutoUpload(Context mContext)
    {
        if (mContext != null)
        {
            // onStartCommand maps this action to loadAndStartTasks, which rebuilds taskQueue from
            // every stored task.
            Intent intent = new Intent();
            intent.putExtra(EXTRA_EVENT_ACTION, ACTION_AUTO_UPLOAD);
            intent.setClass(mContext, UploadService.class);
            mContext.startService(intent);
        }
    }

    /**
     * 注册网络变化监听器广播
     */
    private void registerConnectionReceiver()
    {
        // Besides the connectivity broadcast, two Wi-Fi state actions are listed by their literal
        // names. Any of them makes the receiver check whether a network is connected.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        connectionReceiver = new ConnectionChangeReceiver();
        // The receiver is kept in a field so unregisterConnectionReceiver can remove the same
        // instance in onDestroy.
        registerReceiver(connectionReceiver, filter);
    }

    /**
     * 发送删除任务的请求
     * @param context
     */
    public static void requestDeleteTask(Context context)
    {
        if (context != null)
        {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_EVENT_ACTION, ACTION_DELETE_UPLOAD);
            intent.setClass(context, UploadService.class);
            context.startService(intent);
        }
    }

    /**
     * 销毁网络变化监听器广播
     */
    private void unregisterConnectionReceiver()
    {
        // The guard covers the case where registration never ran, because unregistering an unknown
        // receiver throws.
        if (connectionReceiver != null)
        {
            unregisterReceiver(connectionReceiver);
        }
    }

    /**
     * 停止服务程序
     * @param context Context
     */
    public static void stopUploadService(Context context)
    {
        if (context != null)
        {
            // stopService only ends the started state. If clients are still bound, Android keeps
            // the service alive until they unbind. When it is finally destroyed, onDestroy empties
            // the queue but leaves the database rows in place.
            Intent intent = new Intent();
            intent.setClass(context, UploadService.class);
            context.stopService(intent);
        }
    }

    /**
     * 开始上传任务;
     * 上传任务中第一个未成功的文件，没有可上传的文件时移除该任务并处理下一个
     *
     * @param task UploadTask
     */
    private void uploadTask(UploadTask task)
    {
        //处理的是当前任务
        currentFileIndex = 0;

        // currentFileIndex is reset to 0 first, and findPendingFileFrom then moves it to the index
        // of the file it returns. Example: statuses [0, 2, 1] give the second file and index 1.
        UploadFile loadFile = findPendingFileFrom(currentFileIndex, task.getFiles());
        if (loadFile != null)
        {
            // The upload is asynchronous. This method returns at once, and the file's
            // UploadFileCallBack decides what happens next.
            uploadFile(loadFile);
        } else
        {//当前任务没有可以上传的文件,删除当前任务
            // No file is pending: the server is told the task is done, the task leaves the queue
            // and the next head, if any, starts at once.
            //通知服务这个任务成功了
            notifyServer(task);
            taskQueue.remove(task);
            DebugLog.logInfo(TAG, "目前还剩下" + taskQueue.size() + "个任务");
            if (taskQueue.size() > 0)
            {
                DebugLog.logInfo(TAG, "当前任务没有可上传的文件，准备上传下一个任务");
                currentTask = taskQueue.get(0);
                // This recursion handles a run of queued tasks with no pending files in one pass.
                // Each of them gets its own notifyServer call before leaving the queue.
                uploadTask(currentTask);
            } else
            {
                DebugLog.logInfo(TAG, "当前任务没有可上传的文件，现在已经没有可以上传的任务，所有任务结束");
                currentTask = null;
                currentFileIndex = 0;
            }
        }
    }

    /**
     * 上传失败，重试，
     * 不会加入上传队列；再次添加队列会进行判断
     * 这里只是去找到目前这个task的第一个可以直接上传的
     *
     * @param task UploadTask
     * @return boolean
     */
    private boolean retryTask(UploadTask task)
    {
        // Returns true whenever something was sent: either the server notification or the first
        // pending file. It returns false only when progress is not 2 and no file is pending.
        boolean hasRetried = true;
        // NoticeCallback sets progress 2 when the files were uploaded but the server request
        // failed, so only the request is repeated here.
        if (task.getProgress() == 2)
        { // 2.数据库是已经成功的,只是向业务通知了一次
            notifyServer(task);
        } else
        {
            // findPendingFile leaves currentFileIndex untouched, so a retry running next to the
            // queue does not disturb the queue's position.
            UploadFile pendingFile = findPendingFile(task.getFiles());
            if (pendingFile != null)
            {
                //处理视频
                if (pendingFile.getUploadType() == 1)
                {
                    DebugLog.logInfo(TAG, "重新发送上传视频啦**************");
                    OSSUtils.uploadFileAfterFetchingUrl(
                            this,
                            pendingFile, new ResumeCallback(
                                    task,
                                    pendingFile
                            )
                    );
                } else if (pendingFile.getUploadType() == 0)
                {
                    //处理图片
                    if (!TextUtils.isEmpty(pendingFile.getFilePath()))
                    {
                        // The retry path crops images with Constants.SIZE_400 for both sides,
                        // whereas uploadFile uses 960 by 720. localPath is replaced only when the
                        // cropped output exists on disk.
                        String treatedPath =
                                PickPhotoUtil.cropScaledImage(
                                        pendingFile.getFilePath(),
                                        Constants.getHiddenCacheDir(getBaseContext()),
                                        Constants.SIZE_400,
                                        Constants.SIZE_400);
                        if (FileUtils.isFileExists(treatedPath))
                        {
                            DebugLog.logInfo(TAG, "压缩图片成功，保存当前路径===================");
                            pendingFile.setLocalPath(treatedPath);
                        }
                    }
                    DebugLog.logInfo(TAG, "重新发送上传图片啦**************");
                    OSSUtils.uploadFileAfterFetchingUrl(
                            this,
                            pendingFile, new ResumeCallback(
                                    task,
                                    pendingFile
                            )
                    );
                }
            } else
            {
                DebugLog.logInfo(TAG, "没有可以上传的任务");
                hasRetried = false;
            }
        }
        return hasRetried;
    }

    /**
     * 更新数据库中的任务状态
     * 状态为3的任务已从数据库删除，不再保存
     *
     * @param task UploadTask
     */
    private void saveTaskStatus(UploadTask task)
    {
        // notifyTaskUpdate calls this for every status event, so the stored row follows each
        // change. The exception is progress 3, which NoticeCallback sets right after deleting the
        // row.
        if (task.getProgress() != 3)
        {
            DatabaseAccessFactory.getInstance(this).
                    getUploadTaskDBUtils().updateTask(task);
        }
    }

    /**
     * 删除当前任务对应的文件
     *
     * @param task UploadTask
     */
    private void deleteTaskFiles(UploadTask task)
    {
        if (task != null)
        {
            // Only each file's localPath is removed, which may be a cropped copy written by this
            // service; filePath is not touched. A null task is ignored, but getFiles is assumed to
            // be non-null.
            for (int j = 0; j < task.getFiles().size(); j++)
            {
                UploadFile uploadFile = task.getFiles().get(j);
                Tools.deletePath(uploadFile.getLocalPath());
            }
        }
    }

    /**
     * 从startIndex开始查找第一个未上传成功的文件，并记录其下标
     *
     * @param startIndex int
     * @param files     List
     * @return UploadFile
     */
    public UploadFile findPendingFileFrom(int startIndex, List<UploadFile> files)
    {
        // Files with any uploadStatus other than 0 are pending: 1 new, 2 after a failure, 3 while
        // an upload was in progress.
        UploadFile pendingFile = null;
        // If startIndex is at or past the end of the list, the loop does not run: null is returned
        // and currentFileIndex keeps its old value.
        for (int i = startIndex; i < files.size(); i++)
        {
            UploadFile uploadFile = files.get(i);

            if (uploadFile.getUploadStatus() != 0)
            {
                pendingFile = uploadFile;
                // The side effect on the shared currentFileIndex is what lets UploadFileCallBack
                // continue from the file it just finished.
                currentFileIndex = i;
                break;
            }
        }

        return pendingFile;
    }

    /**
     * Uses the same pending test as findPendingFileFrom but always scans from the first file and
     * writes no shared state. The retry path uses it for that reason.
     */
    public UploadFile findPendingFile(List<UploadFile> files)
    {
        UploadFile pendingFile = null;
        for (int i = 0; i < files.size(); i++)
        {
            UploadFile uploadFile = files.get(i);
            if (uploadFile.getUploadStatus() != 0)
            {
                pendingFile = uploadFile;
                break;
            }
        }

        return pendingFile;
    }

    /**
     * 有任务添加之后，开启上传任务队列
     * 是否正在上传了
     */
    public void startUploadQueue()
    {
        // Only starts the head when no task is active. Otherwise the callback that finishes
        // currentTask removes it and starts the new head, so calling this repeatedly never runs
        // two tasks at once.
        if (taskQueue.size() > 0)
        {
            //当前没有任务在上传
            if (currentTask == null)
            {
                DebugLog.logInfo(TAG, "当前为第一个任务，准备上传===================");
                currentTask = taskQueue.get(0);
                uploadTask(currentTask);
            } else
            {
                DebugLog.logInfo(TAG, "当前有任务正在上传，排队等待中...===================");
            }
        }
    }

    /**
     * 上传文件，参数：UploadFile
     *
     * @param file UploadFile
     */
    public void uploadFile(UploadFile file)
    {
        // Videos (type 1) are sent as they are. Images (type 0) are first cropped into the hidden
        // cache directory. Any other type sends nothing, so no callback arrives for that file.
        if (file.getUploadType() == 1)
        {
            DebugLog.logInfo(TAG, "开始上传视频啦**************");
            OSSUtils.uploadFileAfterFetchingUrl(
                    this,
                    file, new UploadFileCallBack(file));
        } else if (file.getUploadType() == 0)
        {
            DebugLog.logInfo(TAG, "开始上传图片啦**************");
            if (!TextUtils.isEmpty(file.getFilePath()))
            {
                // The crop runs on the calling thread before the upload starts. When filePath is
                // empty, or the crop produces no file, localPath keeps whatever it held.
                String treatedPath =
                        PickPhotoUtil.cropScaledImage(
                                file.getFilePath(),
                                Constants.getHiddenCacheDir(getBaseContext()),
                                960,
                                720);
                if (FileUtils.isFileExists(treatedPath))
                {
                    DebugLog.logInfo(TAG, "压缩图片成功，保存当前路径===================");
                    file.setLocalPath(treatedPath);
                }
            }
            OSSUtils.uploadFileAfterFetchingUrl(
                    this,
                    file, new UploadFileCallBack(file));
        }
    }

    /**
     * 发布任务更新事件
     *
     * @param task UploadTask
     */
    public void notifyTaskUpdate(UploadTask task)
    {
        // Saving comes before posting, so subscribers reacting to the event see the status already
        // stored. The event carries the same task object the service keeps changing.
        saveTaskStatus(task);
        //抛出消息
        UploadEvent uploadEvent = new UploadEvent();
        uploadEvent.task = task;
        EventBus.getDefault().post(uploadEvent);
    }

    /**
     * Replacing the binder changes what onBind hands to new clients, and also what onStartCommand
     * and the network receiver call through getBinder.
     */
    public void setBinder(UploadBinder binder) {
        this.binder = binder;
    }

    public UploadBinder getBinder()
    {
        return binder;
    }

    /**
     * 外调方法，通过task判断任务中的文件是否全部上传成功
     *
     * @param task UploadTask
     * @return boolean
     */
    public boolean isTaskComplete(UploadTask task)
    {
        // A null task, or one with no files, counts as complete. The whole list is checked, not
        // only the files after currentFileIndex.
        boolean isComplete = true;
        if (task != null)
        {
            for (UploadFile uploadFile : task.getFiles())
            {
                DebugLog.logInfo(TAG, "uploadFile version = " + uploadFile.getUploadStatus());
                if (uploadFile.getUploadStatus() != 0)
                {
                    isComplete = false;
                    break;
                }
            }
        }
        return isComplete;
    }

    /**
     * 根据任务类型通知服务器上传完成
     *
     * @param task UploadTask
     */
    public void notifyServer(UploadTask task)
    {
        // The request is chosen by uploadState (2, 1, 5, 4, 3 or 6), and each request reports to a
        // NoticeCallback for the same task. Any other state sends nothing, so the task keeps its
        // progress and database row.
        if (task.getUploadState() == 2)
        {
            AppRequestManager.getInstance(this).addHomework(
                    task,
                    new NoticeCallback(task)
            );
        } else if (task.getUploadState() == 1)
        {
            AppRequestManager.getInstance(this).addNotice(
                    task,
                    new NoticeCallback(task)
            );
        } else if (task.getUploadState() == 5)
        {
            AppRequestManager.getInstance(this).commitHomework(
                    task,
                    new NoticeCallback(task)
            );
        } else if (task.getUploadState() == 4)
        {
            AppRequestManager.getInstance(this).addCourse(
                    task,
                    new NoticeCallback(task)
            );
        } else if (task.getUploadState() == 3)
        {
            AppRequestManager.getInstance(this).addFood(
                    task,
                    new NoticeCallback(task)
            );
        } else if (task.getUploadState() == 6)
        {
            AppRequestManager.getInstance(this).saveSpaceContent(
                    task,
                    new NoticeCallback(task)
            );
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every client receives the same binder instance. Through it they reach this single
        // service object and its shared queue.
        return binder;
    }

    @Override
    public void onCreate()
    {
        DebugLog.logInfo(TAG, "上传服务onCreate");
        // The static flag is true from onCreate until onDestroy and can be read without binding.
        running = true;
        super.onCreate();
        registerConnectionReceiver();
    }

    @Override
    public void onDestroy()
    {
        DebugLog.logInfo(TAG, "上传服务销毁");
        running = false;
        // Only memory state is reset; the stored tasks remain for a later loadAndStartTasks. An
        // upload still in flight reaches an UploadFileCallBack that sees currentTask as null and
        // does nothing.
        taskQueue.clear();
        currentTask = null;
        currentFileIndex = 0;
        unregisterConnectionReceiver();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        DebugLog.logInfo(TAG, "上传服务onStartCommand");
        //根据key寻找上传任务，可能task被恢复进来
        if (intent != null)
        {
            // An intent without a known action, including a plain start, only logs. A resume
            // intent without a key is dropped.
            String eventAction = intent.getStringExtra(EXTRA_EVENT_ACTION);
            if (ACTION_AUTO_UPLOAD.equals(eventAction)) {
                getBinder().loadAndStartTasks();
            }else if (ACTION_RESUME_UPLOAD.equals(eventAction)) {
                String key = intent.getStringExtra("key");
                if (!TextUtils.isEmpty(key)) {
                    getBinder().retryTaskByKey(key);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Contract a caller may hand to addTask, which stores it in listeners under the task's name.
     */
    public interface OnUploadListener
    {
        /**
         * 任务完成
         * @param message 完成时，有时返回一些信息
         */
        void onSuccess(String message);

        /**
         * 任务失败
         * @param t HttpException
         * @param message String
         */
        void onFailure(HttpException t, String message);

        /**
         * 传输进度
         * @param total total
         * @param current current
         */
        void onProgress(long total, long current);
    }

    /**
     * 队列中每个文件上传的回调
     */
    class UploadFileCallBack extends RequestCallBack
    {
        /**
         * The file this callback reports on; its uploadStatus is updated in place on the task's
         * own file object.
         */
        private UploadFile file;

        public UploadFileCallBack(UploadFile file)
        {
            super();
            this.file = file;
        }

        @Override
        public void onFailure(HttpException e, String s) {
            // Once the service is destroyed or the queue has emptied, currentTask is null and late
            // results are ignored.
            if (currentTask != null) {
                // The whole task is abandoned at its first failed file. Its remaining files keep
                // their pending status, and the row is saved with progress 1 so a later resume by
                // key can pick them up.
                file.setUploadStatus(2);
                DebugLog.logInfo(TAG, "当前任务上传失败 onFailure");
                // 当前任务上传失败,开始下一个任务上传
                currentTask.setProgress(1);
                notifyTaskUpdate(currentTask);
                // 删除最前面任务
                taskQueue.remove(currentTask);
                DebugLog.logInfo(TAG, "目前还剩下" + taskQueue.size() + "个任务");
                if (taskQueue.size() > 0)
                {
                    // The next head starts from its first pending file through uploadTask,
                    // whatever state the failed task left behind.
                    currentTask = taskQueue.get(0);
                    //开始加入请求队列
                    uploadTask(currentTask);
                } else
                {
                    currentTask = null;
                    currentFileIndex = 0;
                    DebugLog.logInfo(TAG, "所有任务全部上传结束");
                }
            }
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading)
        {
            // Status 3 is written on every progress report, not only the first one.
            DebugLog.logInfo(TAG, "current" + current);
            // uploadStatus 3 marks the file as in progress, so a file cut off mid-upload still
            // counts as pending.
            file.setUploadStatus(3);
        }

        @Override
        public void onSuccess(ResponseInfo responseInfo)
        {
            if (currentTask != null)
            {
                // The file is marked done before the completeness check, so a task whose last
                // pending file is this one counts as complete here.
                file.setUploadStatus(0);
                DebugLog.logInfo(TAG, "上传当前任务的第" + currentFileIndex + "个文件成功");
                // 当前文件上传成功,上传下一个，或者开始下一个任务
                // 判断当前任务是否整个任务都成功了
                if (isTaskComplete(currentTask))
                {// 当前任务成功了,开始下一个任务
                    DebugLog.logInfo(TAG, "当前任务上传成功");
                    // The task leaves the queue as soon as the request is sent. The server's
                    // answer is handled later by NoticeCallback, independently of the queue.
                    notifyServer(currentTask);
                    taskQueue.remove(currentTask);
                    DebugLog.logInfo(TAG, "目前还剩下" + taskQueue.size() + "个任务");
                    // 重置,避免下个循环影响
                    if (taskQueue.size() > 0) {
                        DebugLog.logInfo(TAG, "前面一个任务上传成功，开始上传下一个");
                        currentTask = taskQueue.get(0);
                        uploadTask(currentTask);
                    } else {
                        DebugLog.logInfo(TAG, "所有任务全部上传结束");
                        currentFileIndex = 0;
                        currentTask = null;
                    }
                } else
                {
                    // 当前任务还有文件没有上传,继续上传
                    currentFileIndex++;
                    // The search resumes just after the finished file. Example: statuses [0, 2]
                    // with index 0 become index 1, which returns the second file.
                    UploadFile uploadFile =
                            findPendingFileFrom(currentFileIndex,
                                    currentTask.getFiles());
                    if (uploadFile != null) {
                        DebugLog.logInfo(TAG, "开始上传第" + currentFileIndex + "个文件");
                        uploadFile(uploadFile);
                    } else {
                        // This branch is reached only when a pending file lies before
                        // currentFileIndex, because isTaskComplete already found one somewhere in
                        // the task.
                        DebugLog.logInfo(TAG, "当前任务上传失败");
                        // 当前任务已经全部处理完毕,但是还存在可以上传的文件，则为上传失败
                        currentTask.setProgress(1);
                        // As in onFailure, the task is saved with progress 1 and dropped from the
                        // queue, leaving its pending files for a retry by key.
                        notifyTaskUpdate(currentTask);
                        taskQueue.remove(currentTask);
                        DebugLog.logInfo(TAG, "目前还剩下" + taskQueue.size() + "个任务");
                        // 重置,避免下个循环影响
                        if (taskQueue.size() > 0) {
                            DebugLog.logInfo(TAG, "前面一个任务上传失败，开始上传下一个");
                            currentTask = taskQueue.get(0);
                            uploadTask(currentTask);
                        } else {
                            DebugLog.logInfo(TAG, "所有任务全部上传结束");
                            currentFileIndex = 0;
                            currentTask = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * 重试任务中每个文件上传的回调
     */
    class ResumeCallback extends RequestCallBack {
        /**
         * This is the stored task being retried, not currentTask. Nothing here reads or changes
         * taskQueue or currentFileIndex.
         */
        UploadTask task;                // 当前的上传任务

        UploadFile file;

        public ResumeCallback(UploadTask uploadTask, UploadFile uploadFile) {
            task = uploadTask;
            file = uploadFile;
        }

        @Override
        public void onFailure(HttpException e, String s) {
            DebugLog.logInfo(TAG, "onFailure 当前文件上传失败，该任务上传失败");
            // Unlike the queue flow, the file's own uploadStatus is left unchanged; only the task
            // is marked failed and saved.
            task.setProgress(1);
            // The retry chain stops here. Another attempt needs a new retryTaskByKey call, which
            // is refused while a task with that name is queued.
            notifyTaskUpdate(task);
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            // Progress is only logged. Unlike the queue callback, the file is not marked with
            // status 3.
            DebugLog.logInfo(TAG, "current = " + current);
        }

        @Override
        public void onSuccess(ResponseInfo responseInfo) {
            file.setUploadStatus(0);
            // After each success, the task is notified once no file is pending. Otherwise the
            // first pending file from the start of the list is sent with a fresh ResumeCallback,
            // continuing file by file. Files sent later in this chain are not cropped, unlike the
            // first one in retryTask.
            if (isTaskComplete(task)) {
                DebugLog.logInfo(TAG, "重试的任务上传成功，通知服务器");
                notifyServer(task);
            } else {
                // 继续上传
                UploadFile pendingFile = findPendingFile(
                        task.getFiles()
                );
                if (pendingFile != null)
                {
                    if (pendingFile.getUploadType() == 1)
                    {
                        DebugLog.logInfo(TAG, "重新上传下一个视频文件");
                        OSSUtils.uploadFileAfterFetchingUrl(
                                UploadService.this,
                                pendingFile, new
                                        ResumeCallback(
                                        task,
                                        pendingFile));
                    } else if (pendingFile.getUploadType() == 0)
                    {
                        DebugLog.logInfo(TAG, "重新上传下一个图片文件**************");
                        OSSUtils.uploadFileAfterFetchingUrl(
                                UploadService.this,
                                pendingFile, new
                                        ResumeCallback(
                                        task,
                                        pendingFile));
                    }
                } else {
                    DebugLog.logInfo(TAG, "OnSuccess 某个文件上传失败，该任务上传失败");
                    task.setProgress(1);
                    notifyTaskUpdate(task);
                }
            }
        }
    }

    /**
     * 通知服务器后的处理结果回调
     */
    public class NoticeCallback extends RequestCallBack<String> {
        /**
         * The task whose server request this callback answers. Its progress ends as 2 (request
         * failed or rejected) or 3 (accepted).
         */
        private UploadTask task;

        public NoticeCallback(UploadTask task) {
            this.task = task;
        }

        @Override
        public void onFailure(HttpException e, String s) {
            // Progress 2 is saved, so a later retryTask on this task only repeats the request and
            // does not upload the files again.
            task.setProgress(2);
            notifyTaskUpdate(task);
        }

        @Override
        public void onSuccess(ResponseInfo<String> reponseInfo) {
            // On an accepted result the row is deleted first and progress set to 3; saveTaskStatus
            // skips 3, so no write follows the delete. The event is posted before the local copies
            // are removed.
            if (Tools.isResultOk(reponseInfo.result)) {
                DatabaseAccessFactory.getInstance(UploadService.this).
                        getUploadTaskDBUtils().deleteByKey(task.getTaskName());
                task.setProgress(3);
                notifyTaskUpdate(task);
                deleteTaskFiles(task);
            } else {
                task.setProgress(2);
                notifyTaskUpdate(task);
            }
        }
    }

    /**
     * 网络变化监听器广播
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try {
                // Any exception inside the check is caught and printed, so a failing system lookup
                // never escapes the broadcast.
                ConnectivityManager cManager =
                        (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cManager != null)
                {
                    // Both network types are queried, and either one may be missing on a device; a
                    // single connected network is enough.
                    NetworkInfo gprsNet=cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiNet=cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // 设备可能没有移动网络，任一网络已连接即可
                    if((gprsNet!=null&&gprsNet.isConnected())||(wifiNet!=null&&wifiNet.isConnected()))
                    {
                        // A reload happens only when no task is uploading, so a network change
                        // never replaces the queue under an active upload.
                        if (currentTask == null)
                        {
                            taskQueue.clear();
                            getBinder().loadAndStartTasks();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class UploadBinder extends Binder
    {
        /**
         * Gives bound clients the service object itself, so they can call its public methods such
         * as isTaskComplete or notifyTaskUpdate.
         */
        public UploadService getService()
        {
            return UploadService.this;
        }

        /**
         * 从数据库读取并重试一个任务
         *
         * @param uiKey String
         */
        public boolean retryTaskByKey(String uiKey)
        {
            // Returns true when the task is already queued, or when retryTask sent something. It
            // returns false for an empty key, a key missing from the database, or a task with
            // nothing left to send.
            boolean isTaskExisted = false;
            if (TextUtils.isEmpty(uiKey))
            {
                DebugLog.logInfo(TAG, "任务key为空！");
            } else
            {
                if (isTaskQueued(uiKey))
                {//任务在队列中
                    DebugLog.logInfo(TAG, "该任务已经在队列中存在！");
                    isTaskExisted = true;
                } else
                {
                    UploadTask task = DatabaseAccessFactory.getInstance(UploadService.this).
                            getUploadTaskDBUtils().queryByKey(uiKey);
                    if (task != null)
                    {
                        isTaskExisted = retryTask(task);
                        // On success, progress 0 is written straight to the database without an
                        // event, so listeners learn of the outcome only from the callbacks that
                        // follow.
                        if (isTaskExisted)
                        {//任务重试成功
                            task.setProgress(0);
                            DatabaseAccessFactory.getInstance(UploadService.this).
                                    getUploadTaskDBUtils().updateTask(task);
                        } else
                        {
                            //任务重试失败，发送更新事件到上层
                            task.setProgress(1);
                            notifyTaskUpdate(task);
                        }
                    } else
                    {
                        DebugLog.logInfo(TAG, "重试任务数据库中不存在！");
                    }
                }
            }
            return isTaskExisted;
        }

        /**
         * 移除队列中的任务任务
         *
         * @param key String
         */
        public void removeTask(String key)
        {
            // Matching queued tasks are removed and their local files deleted. The database row
            // for the key is deleted even when no queued task matched.
            if (TextUtils.isEmpty(key))
            {
                DebugLog.logInfo(TAG, "任务key为空！");
            } else
            {
                for (int i = 0; i < taskQueue.size(); i++)
                {
                    UploadTask task = taskQueue.get(i);
                    if (task.getTaskName().equals(key))
                    {
                        taskQueue.remove(i);
                        //删除任务对应的本地文件
                        deleteTaskFiles(task);
                    }
                }
                //删除数据库中的任务
                DatabaseAccessFactory.getInstance(UploadService.this).
                        getUploadTaskDBUtils().deleteByKey(key);
            }
        }

        /**
         * 加载数据库中的任务并尝试上传
         *
         * @return boolean
         */
        public boolean loadAndStartTasks()
        {
            // The queue is replaced by every stored task, even while currentTask is still
            // uploading, for example when called from onStartCommand.
            boolean hasTasks = false;
            taskQueue.clear();

            //查询的应该是所有的
            ArrayList<UploadTask> tasks = DatabaseAccessFactory.getInstance(UploadService.this).
                    getUploadTaskDBUtils().queryByTaskType(-1);
            // Example: stored tasks T1 and T2 give the queue [T1, T2], and T1 gets progress 0 with
            // an event. addTask finds T1 already queued, records no listener, and starts it only
            // if the service is idle.
            if (tasks.size() > 0)
            {
                // 加入临时的任务队列，准备上传，
                taskQueue.addAll(tasks);
                UploadTask task = taskQueue.get(0);
                task.setProgress(0);
                //通知更新状态，通知UI进行相关动画
                notifyTaskUpdate(task);
                // No listener is recorded, because addTask skips tasks whose name is already
                // queued.
                addTask(task, null);

                DatabaseAccessFactory.getInstance(UploadService.this).
                        getUploadTaskDBUtils().updateAllComplete(0);
                hasTasks = true;
            }
            // Returns false when the database holds no tasks; the queue is then left empty.
            return hasTasks;
        }

        /**
         * 在子线程中压缩任务中的图片，完成后在主线程执行runnable
         *
         * @param task UploadTask
         * @param runnable Runnable
         */
        public void compressThenRun(final UploadTask task, final Runnable runnable)
        {
            // Cropping runs on a new thread, and localPath is set from that thread. Any exception
            // is caught, so the runnable is still posted. handler was created with the service and
            // runs the runnable on that service's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DebugLog.logInfo(TAG, "有任务准备上传了===================");
                    try {
                        DebugLog.logInfo(TAG, "开始压缩图片了===================");
                        int size = task.getFiles().size();
                        for (int i = 0; i < size; i++) {
                            UploadFile uploadFile = (
                                    task.getFiles()).
                                    get(i);
                            if (!TextUtils.isEmpty(uploadFile.getFilePath())) {
                                DebugLog.logInfo(TAG, "该图片未压缩过，继续压缩===================");
                                // uploadFile crops again from filePath at 960 by 720. On the queue
                                // path, localPath ends up holding that output whenever its crop
                                // succeeds.
                                String treatedPath =
                                        PickPhotoUtil.cropScaledImage(
                                                uploadFile.getFilePath(),
                                                Constants.getHiddenCacheDir(getBaseContext()),
                                                Constants.SIZE_400,
                                                Constants.SIZE_400);
                                if (FileUtils.isFileExists(treatedPath)) {
                                    DebugLog.logInfo(TAG, "压缩图片成功，保存当前路径===================");
                                    uploadFile.setLocalPath(treatedPath);
                                }
                            } else {
                                DebugLog.logInfo(TAG, "该图片不存在，不需要压缩===================");
                            }
                            DebugLog.logInfo(TAG, "path = " + uploadFile.getFilePath());
                        }
                        DebugLog.logInfo(TAG, "压缩图片完毕，开始上传===================");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    handler.post(runnable);
                }
            }).start();
        }

        /**
         * 添加上传任务
         * 逐个添加
         *
         * @param task
         * @param listener
         * @return boolean
         */
        public boolean addTask(UploadTask task, OnUploadListener listener)
        {
            // A null task is rejected with false; any other task returns true, even if it was
            // already queued.
            if (task == null) {
                DebugLog.logInfo(TAG, "上传的任务为空===================");
                return false;
            }

            // 不在队列中的加入队列，并记录监听器
            if (!isTaskQueued(task.getTaskName())) {
                // A task whose name is already queued is neither added again nor given a new
                // listener. startUploadQueue still runs, and it starts the head synchronously,
                // including its image crop, on the calling thread.
                taskQueue.add(task);
                listeners.put(task.getTaskName(), listener);
            }
            // 开始进行上传
            startUploadQueue();
            return true;
        }
    }

}
