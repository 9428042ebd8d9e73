/*
 * Provides the course variant of the homework publish screen. It reuses the parent's flow but sets
 * publishType to 4, caps uploads at 30 and sends through addCourse. createTask and fillTask both
 * store the typed title in the task's uploadUrl field, or, when the title box is empty, a default
 * built from the current date.
 */
package com.dordatec.mellera.v3.ui.interaction.course;

import android.os.Bundle;
import android.text.TextUtils;

import com.dordatec.mellera.v3.bean.common.UploadTask;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.CalendarUtil;
import com.dordatec.mellera.v3.tools.DateUtils;
import com.dordatec.mellera.v3.tools.OSSUtils;
import com.dordatec.mellera.v3.ui.interaction.homework.PublishHomeworkActivity;

public class PublishCourseActivity extends PublishHomeworkActivity {

	@Override
	public void fillTask(UploadTask task) {
		// Runs after the parent fills the task, so the title written here replaces whatever
		// uploadUrl the parent set.
		super.fillTask(task);
		String titleDefault = "于" + DateUtils.getCurrentDate() + "发布了课程";
		task.setUploadUrl(!TextUtils.isEmpty(titleEdit.getText().toString()) ? titleEdit.getText().toString()
				: titleDefault);
	}

	@Override
	public int getUploadLimit() {
		return 30;
	}

	@Override
	public void sendHomework(UploadTask task) {
		AppRequestManager.getInstance(
				getCurrentActivity()).addCourse(task, requestCallBack);
	}

	@Override
	public void initPublishViews() {
		super.initPublishViews();
		initViews();
		// An empty homeworkKey means a new course; a key passed from the list's modify button
		// means editing.
		if (TextUtils.isEmpty(homeworkKey))
			setTitleText("发布课程");
		else
			setTitleText("修改课程");
	}

	@Override
	public UploadTask createTask() {
		UploadTask task = new UploadTask();
		// The task fields carry course data: sortOrder holds classId, uploadState the publish
		// type, fileCount the upload type, videoUrl the creation time and uploadPath the content
		// text.
		task.setTaskName(OSSUtils.buildUniqueName(""));
		task.setSortOrder(classId);
		task.setUploadState(publishType);
		task.setFileCount(uploadType);
		String titleDefault = "于" + DateUtils.getCurrentDate() + "发布了课程";
		task.setUploadUrl(!TextUtils.isEmpty(titleEdit.getText().toString()) ? titleEdit.getText().toString()
				: titleDefault);
		task.setVideoUrl(CalendarUtil.getCurrentDateTime());
		task.setUploadPath(contentEditText.getText().toString());
		return task;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the value is already in place while the parent's setup
		// runs.
		publishType = 4;
		super.onCreate(savedInstanceState);
		setContentView(com.mellera.android.R.layout.homework_publish_layout);
		initData();
	}
}
