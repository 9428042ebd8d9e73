/*
 * Specializes the homework publishing screen for recipes. It sets publish type 3 before the
 * parent's onCreate runs, caps uploads at 30, and titles the screen "publish" or "modify" by
 * whether an edit key is present. Tasks are sent through addFood. When the title field is empty,
 * the title falls back to a dated "published a recipe" text, both in createTask and in fillTask.
 */
package com.dordatec.mellera.v3.ui.interaction.foodbook;

import android.os.Bundle;
import android.text.TextUtils;

import com.dordatec.mellera.v3.bean.common.UploadTask;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.CalendarUtil;
import com.dordatec.mellera.v3.tools.DateUtils;
import com.dordatec.mellera.v3.tools.OSSUtils;
import com.dordatec.mellera.v3.ui.interaction.homework.PublishHomeworkActivity;

/**
 * 发布食谱
 *
 * @see PublishHomeworkActivity
 */
public class PublishFoodBookActivity extends PublishHomeworkActivity {
    @Override
    public void fillTask(UploadTask task) {
        super.fillTask(task);
        String title = "于" + DateUtils.getCurrentDate() + "发布了食谱";
        task.setUploadUrl(!TextUtils.isEmpty(titleEdit.getText().toString()) ?
                titleEdit.getText().toString() : title);
    }

    @Override
    public int getUploadLimit() {
        // At most 30 files per recipe.
        return 30;
    }

    @Override
    public void sendHomework(UploadTask uploadTask) {
        AppRequestManager.getInstance(getCurrentActivity()).addFood(uploadTask, requestCallBack);
    }

    @Override
    public void initPublishViews() {
        super.initPublishViews();
        // The parent's initViews is called after initPublishViews, before the title is set.
        super.initViews();
        if (TextUtils.isEmpty(homeworkKey))
            setTitleText("发布食谱");
        else
            setTitleText("修改食谱");
    }

    @Override
    public UploadTask createTask() {
        UploadTask task = new UploadTask();
        // The title goes into uploadUrl, the body text into uploadPath, the current date-time into
        // videoUrl, and classId, publishType and uploadType into sortOrder, uploadState and
        // fileCount.
        task.setTaskName(OSSUtils.buildUniqueName(""));
        task.setSortOrder(classId);
        task.setUploadState(publishType);
        task.setFileCount(uploadType);
        // 底部文字
        String title = "于" + DateUtils.getCurrentDate() + "发布了食谱";
        task.setUploadUrl(!TextUtils.isEmpty(titleEdit.getText().toString()) ?
                titleEdit.getText().toString() : title);
        task.setVideoUrl(CalendarUtil.getCurrentDateTime());
        task.setUploadPath(contentEditText.getText().toString());
        return task;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already set when the parent's onCreate
        // runs.
        publishType = 3;
        super.onCreate(savedInstanceState);
        setContentView(com.mellera.android.R.layout.homework_publish_layout);
        initData();
    }
}
