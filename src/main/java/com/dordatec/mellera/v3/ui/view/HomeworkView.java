/*
 * Builds one homework row: inflates homework_content_item, adds it to the container argument,
 * which must be a ViewGroup, and fills it from a BabyHomework. The teacher logo gets a
 * level-colored border, the title comes from the homework, and the status line depends on
 * getUploadState(). State 3 shows how many children submitted and makes the row open
 * HomeworkDetailActivity, 0 shows a sending notice, and any other value shows a resend link that
 * calls the OnResumeListener. The row is added to container, not to this LinearLayout.
 */
package com.dordatec.mellera.v3.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.interaction.BabyHomework;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.ColorUtils;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.StringUtil;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.interaction.homework.HomeworkDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class HomeworkView extends LinearLayout {

	private CircleImageView logoView = null;
	private TextView titleView = null;
	private TextView contentView = null;
	private Activity activity = null;
	private DisplayImageOptions imageOptions;
	private OnResumeListener resumeListener;
	private BabyHomework homework;
	private View container;

	public HomeworkView(Activity activity, BabyHomework homework, View container) {
		super(activity);
		this.homework = homework;
		this.activity = activity;
		this.container = container;
		// Options built once per view with the common_logo drawable and EXACTLY scaling, used for
		// the teacher logo.
		imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_logo,
				0, ImageScaleType.EXACTLY);
		initView();
	}

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.homework_content_item, null);
		// The row is attached to the external container right away, before its fields are filled.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		((ViewGroup) container).addView(view, params);
		titleView = (TextView) view.findViewById(R.id.title);
		contentView = (TextView) view.findViewById(R.id.content);
		
		logoView = (CircleImageView) view.findViewById(R.id.logo);
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only uploadState 3 opens the detail screen; rows still sending or failed ignore
				// taps. Request code 0 routes the result to the hosting activity's
				// onActivityResult.
				if (homework.getUploadState() == 3) {
				Intent intent = new Intent(activity, HomeworkDetailActivity.class);
				intent.putExtra("HOMEWORK_ID", homework.getHomeworkId());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivityForResult(intent, 0);
				}
			}
		});
		// Runs after the child views are looked up, since it writes into them.
		this.setdate(homework);
	}

	private void setdate(final BabyHomework babyHomework) {
		ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(activity, babyHomework.getTeacherLogo()),
				logoView, imageOptions);
		// The border color follows the homework's level, and the border width is 3 dp converted to
		// pixels.
		logoView.setBorderColor(ColorUtils.getColorForLevel(babyHomework.getLevel()));
		logoView.setBorderWidth(DensityUtil.dip2px(activity, 3.f));
		// A non-empty title is shown with its emoji codes turned into images.
		// Otherwise the title is the teacher's name followed by a fixed notice.
		if (StringUtil.isNotEmpty(babyHomework.getTitle())) {
			SpannableString expression = FaceConversionUtil.getInstance().convertText(activity,
					babyHomework.getTitle(), Constants.gridItemHeightC);
			titleView.setText(expression);
		} else {
			titleView.setText(babyHomework.getTeacherName() + "发布了新的作业");
		}

		if (babyHomework.getUploadState() == 3) {
				// Three colored parts: for example, submitCount 5 gives "已有" in gray, "5位" in
				// orange and the rest in gray.
				SpannableStringBuilder colorText = StringUtil.buildThreeColorText(
						"已有", activity.getResources().getColor(R.color.color_text_graytt),
						String.valueOf(babyHomework.getSubmitCount()) + "位", activity.getResources()
								.getColor(R.color.color_orange), "小朋友提交了作业", activity
								.getResources().getColor(R.color.color_text_graytt));
				contentView.setText(colorText);

				contentView.setEnabled(false);
			
		} else if (babyHomework.getUploadState() == 0) {
			contentView.setText("发送中");
			contentView.setTextColor(this.getResources().getColor(R.color.common_gray_text));
			contentView.setEnabled(false);
		} else {
			// Every state other than 0 and 3 counts as failed, so the text is enabled and tappable
			// for a resend.
			contentView.setEnabled(true);
			contentView.setTextColor(this.getResources().getColor(R.color.common_gray_text));
			contentView.setText(Html.fromHtml("发送失败，<font color='red'>重发</color>"));
			contentView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Toast.showMessage(activity, "正在重试");
					// The listener is looked up at click time, so one set with setOnResumeListener
					// after construction still receives the resend.
					if (resumeListener != null) {
						resumeListener.onResend(babyHomework);
					}
				}
			});
		}

	}

	public OnResumeListener getOnResumeListener() {
		return resumeListener;
	}

	public void setOnResumeListener(OnResumeListener resumeListener) {
		this.resumeListener = resumeListener;
	}

	/**
	 * Receives the homework whose resend link was tapped; the view only reports the tap and leaves
	 * the resend itself to the implementer.
	 */
	public interface OnResumeListener {
		void onResend(BabyHomework homework);
	}
}
