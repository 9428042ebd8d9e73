/*
 * Turns the publish-homework screen into a screen for handing in or changing an answer to one
 * homework. publishType is set to 5, and each upload is limited to 60. createTask packs the answer
 * into an UploadTask: the homework id goes in note, the publish type in uploadState, the upload
 * type in fileCount, the current time in videoUrl and the typed text in uploadPath. sendHomework
 * then commits that task through AppRequestManager.
 */
package com.dordatec.mellera.v3.ui.interaction.homework;

import android.os.Bundle;
import android.text.TextUtils;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.common.UploadTask;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.CalendarUtil;
import com.dordatec.mellera.v3.tools.OSSUtils;

/**
 * 提交作业页面
 *
 */
public class HandInHomeworkActivity extends PublishHomeworkActivity {



    private String homeworkId ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already 5 during any parent setup that
        // runs there.
        publishType = 5;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homework_hand_in_layout);
        initData();
    }

    @Override
    public int  getUploadLimit(){
        return 60;
    }

    @Override
    public void sendHomework(UploadTask task){
        AppRequestManager.getInstance(getCurrentActivity()).commitHomework(task,requestCallBack);
    }

    @Override
    public void initPublishViews(){
        super.initPublishViews();
        homeworkId = getIntent().getStringExtra("homeworkId");
        initViews();
        // An empty homeworkKey means a first hand-in, and any other value means an edit of an
        // earlier one.
        if(TextUtils.isEmpty(homeworkKey)){
            setTitleText("提交作业");
        }else{
            setTitleText("修改作业");
        }

    }

    @Override
    public UploadTask createTask(){
        UploadTask task = new UploadTask();
        task.setTaskName(OSSUtils.buildUniqueName(""));
        task.setNote(homeworkId);
        task.setUploadState(publishType);
        task.setFileCount(uploadType);
        task.setVideoUrl(CalendarUtil.getCurrentDateTime());
        task.setUploadPath(contentEditText.getText().toString());
        return task;
    }

}
