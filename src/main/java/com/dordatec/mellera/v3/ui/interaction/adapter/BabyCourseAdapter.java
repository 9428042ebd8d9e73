/*
 * Shows courses as expandable rows, each with a title bar that opens or closes its details. The
 * details hold an image, text and, for users with course-edit permission, delete and edit buttons.
 * expandedStates runs parallel to courses: only the first course starts open, and getView pads the
 * list with closed entries when courses grows. One shared listener routes delete, toggle and edit
 * taps by view id. Delete asks for confirmation and then starts DeleteCourseRunnable on a new
 * thread with the handler, edit opens PublishCourseActivity for a result, and image taps open
 * PictureBrowserActivity.
 */
package com.dordatec.mellera.v3.ui.interaction.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.interaction.BabyCourse;
import com.dordatec.mellera.v3.bean.user.Permission;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.ConnectionDetector;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.album.PictureBrowserActivity;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.interaction.course.PublishCourseActivity;
import com.dordatec.mellera.v3.ui.interaction.runnable.DeleteCourseRunnable;
import com.dordatec.mellera.v3.ui.view.MTextView;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.dordatec.mellera.v3.ui.view.dialog.CommonAlertDialog;
import com.dordatec.mellera.v3.ui.view.dialog.ProgressShowDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class BabyCourseAdapter extends BaseAdapter {
    /**
     * Delete and edit cast this to Activity, for the dialog screen metrics and for
     * startActivityForResult, so it must be an Activity for those taps to work.
     */
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<BabyCourse> courses;
    /**
     * Handed to each DeleteCourseRunnable; the adapter itself never posts to it.
     */
    private Handler handler;
    private DisplayImageOptions imageOptions;

    /**
     * Set while the delete branch builds its confirmation dialog, and cleared at the end of that
     * branch and again in deleteCourse.
     */
    private Boolean deleting = false;
    private ProgressShowDialog progressDialog;
    private CommonAlertDialog alertDialog;
    private ImageView placeholderView;
    /**
     * An open or closed flag for each course, at the same index as in courses.
     */
    private ArrayList<Boolean> expandedStates;
    private BabyCourse selectedCourse;
    /**
     * Invalidated after each toggle, together with notifyDataSetChanged.
     */
    private XListView listView;

    private class CourseDetailView {

        ImageView courseImage;
        TextView courseTitle;
        MTextView courseContent;
        TextView deleteButton;
        TextView editButton;
        ImageView checkIcon;
        LinearLayout titleBar;
        LinearLayout detailsLayout;
        ImageView iconImage;

    }

    /**
     * Every tagged view stores its row position, so each case reads its course index from
     * v.getTag().
     */
    private View.OnClickListener actionListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_delete_course:
                    // Declared final so the OK listener, which runs later, can use the position
                    // that was tapped.
                    final int position = (Integer) v.getTag();
                    if (!deleting) {
                        deleting = true;

                        alertDialog = new CommonAlertDialog(context);
                        // 显示警告
                        alertDialog.show();
                        // The screen metrics are set up before the dialog width is applied, and
                        // both steps need the context to be an Activity.
                        Constants.initScreenMetrics((Activity) context);
                        Constants.setDialogWidth(alertDialog);
                        alertDialog.setMessageText(context.getResources().getString(R.string.text_is_delete_course));
                        alertDialog.setOkListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // The course id is looked up when OK is pressed, using the same
                                // position. Both the id and the position go to deleteCourse.
                                deleteCourse(courses.get(position).getCourseId(), position);
                            }
                        });
                        alertDialog.setCancelListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // Only cancel clears the reference. OK just dismisses, so
                                // alertDialog keeps pointing at that dialog until the next delete
                                // tap replaces it.
                                alertDialog = null;
                            }
                        });
                    }
                    deleting = false;
                    break;
                case R.id.course_title_bar:
                    int p = (Integer) v.getTag();
                    // Only this row's flag flips, so several courses can be open at once.
                    if (expandedStates.get(p)) {
                        expandedStates.set(p, false);
                    } else {
                        expandedStates.set(p, true);
                    }
                    // notifyDataSetChanged rebinds the rows, and getView shows or hides each row's
                    // details from its flag.
                    notifyDataSetChanged();
                    listView.postInvalidate();
                    break;
                case R.id.btn_edit_course:
                    int i = (Integer) v.getTag();
                    Intent intent = new Intent(context, PublishCourseActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole course goes in as a Serializable extra, with its id as a long and
                    // a FROM_TYPE of 8. The result returns to the context Activity under request
                    // code 1.
                    bundle.putSerializable("COURSE_DETAIL", (Serializable) courses.get(i));
                    intent.putExtras(bundle);
                    intent.putExtra("FROM_TYPE", 8);
                    intent.putExtra("COURSE_ID", (long) courses.get(i).getCourseId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    ((Activity) context).startActivityForResult(intent, 1);
                    break;
            }
        }
    };

    /**
     * The first course gets an open flag and every later one a closed flag, so 3 courses give
     * [true, false, false]. It appends, so it expects expandedStates to be empty.
     */
    private void initExpandedStates() {
        for (int i = 0; i < courses.size(); i++) {
            if (i == 0) {
                expandedStates.add(true);
            } else {
                expandedStates.add(false);
            }

        }
    }

    public BabyCourseAdapter(Context context, Handler handler, ArrayList<BabyCourse> courses, XListView listView) {
        super();
        this.context = context;
        this.handler = handler;
        this.courses = courses;
        this.inflater = LayoutInflater.from(context);
        expandedStates = new ArrayList<Boolean>();
        this.imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.default_big_image, 0,
                ImageScaleType.EXACTLY);
        // courses must not be null, since size() is called on it. An empty list leaves
        // expandedStates empty until courses grows and getView pads it.
        if (this.courses.size() != 0) {
            initExpandedStates();
        }
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return courses != null ? courses.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the course itself, while getItemId gives 0 for every position.
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CourseDetailView view;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_course_detail, null);
            view = new CourseDetailView();
            view.courseImage = (ImageView) convertView.findViewById(R.id.course_url);
            view.courseTitle = (TextView) convertView.findViewById(R.id.course_title);
            view.courseContent = (MTextView) convertView.findViewById(R.id.course_content);
            view.deleteButton = (TextView) convertView.findViewById(R.id.btn_delete_course);
            view.editButton = (TextView) convertView.findViewById(R.id.btn_edit_course);
            view.checkIcon = (ImageView) convertView.findViewById(R.id.course_check);
            view.titleBar = (LinearLayout) convertView.findViewById(R.id.course_title_bar);
            view.detailsLayout = (LinearLayout) convertView.findViewById(R.id.course_details);
            view.iconImage = (ImageView) convertView.findViewById(R.id.course_icon);
            convertView.setTag(view);
        } else {
            view = (CourseDetailView) convertView.getTag();
        }
        // Courses added after construction get closed flags here. With 3 flags and 5 courses, two
        // false entries are appended, so expandedStates.get(position) below stays in range.
        if (courses.size() > expandedStates.size()) {
            int missing = courses.size() - expandedStates.size();
            for (int i = 0; i < missing; i++) {
                expandedStates.add(false);
            }
        }
        BabyCourse c = courses.get(position);
        // Only the first row gets R.drawable.home_kc and every other row gets
        // R.drawable.course_icon_2. Both branches set the icon because rows are reused.
        if (position == 0) {
            view.iconImage.setBackgroundResource(R.drawable.home_kc);
        } else {
            view.iconImage.setBackgroundResource(R.drawable.course_icon_2);
        }
        // 显示课程图片
        String url = c.getUrl();
        // A null or empty url hides the image, and no load is started.
        if (url == null || url.equals("")) {
            view.courseImage.setVisibility(View.GONE);
        } else {
            view.courseImage.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(context, c.getUrl()), view.courseImage,
                    imageOptions);
        }
        // 显示课程内容

        if (c.getContent().equals("")) {
            // The content text comes from getContent. An empty string hides it, and a null value
            // throws in the check above.
            view.courseContent.setVisibility(View.GONE);
        } else {
            view.courseContent.setVisibility(View.VISIBLE);

            SpannableString spannableString = FaceConversionUtil.getInstance().convertText(context, c.getContent(),
                    Constants.gridItemHeightC);
            view.courseContent.setTextColor(context.getResources().getColor(R.color.color_text_title));
            view.courseContent.setMText(spannableString);
        }
        // 显示标题
        SpannableString spannableString = FaceConversionUtil.getInstance().convertText(context, c.getName(),
                Constants.gridItemHeightC);
        // The title goes through the same FaceConversionUtil conversion as the content, with
        // Constants.gridItemHeightC as the size argument.
        view.courseTitle.setText(spannableString);

        // The row's flag in expandedStates decides both whether the details are visible and which
        // arrow icon shows.
        if (expandedStates.get(position)) {
            view.detailsLayout.setVisibility(View.VISIBLE);
            view.checkIcon.setImageResource(R.drawable.expanded);
        } else {
            view.detailsLayout.setVisibility(View.GONE);
            view.checkIcon.setImageResource(R.drawable.collapse);
        }
        // Without course-edit permission both buttons are hidden. With it, only their text is set.
        if (Permission.canEditCourse()) {// 判断是否有编辑课程权限
            view.deleteButton.setText(context.getResources().getString(R.string.text_delete));
            view.editButton.setText(context.getResources().getString(R.string.text_update));
        } else {
            view.deleteButton.setVisibility(View.GONE);
            view.editButton.setVisibility(View.GONE);
        }
        // These tags hold the row position so the listeners know which course was tapped. They are
        // set again on every bind because rows are reused.
        view.titleBar.setTag(position);
        view.titleBar.setOnClickListener(actionListener);

        view.deleteButton.setTag(position);
        view.deleteButton.setOnClickListener(actionListener);
        view.editButton.setTag(position);
        view.editButton.setOnClickListener(actionListener);
        view.courseImage.setTag(position);
        view.courseImage.setOnClickListener(actionListener);
        // Image taps open the picture browser with the url as its only image, using the
        // position tag set above.
        view.courseImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int p = (Integer) v.getTag();
                // 打开图片浏览
                String[] imageResource = {courses.get(p).getUrl()};
                Intent intent = new Intent(context, PictureBrowserActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("IMAGE_RESOURCE", imageResource);
                bundle.putInt("IMAGE_FROM", 0);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * With no network only a toast is shown. Otherwise the delete request is built from the hashed
     * device id, the user id, the user type and the course id.
     */
    private void deleteCourse(long courseId, int position) {
        if (!ConnectionDetector.isNetworkAvailable(context)) {
            Constants.showToastRes(context, R.string.toast_net_is_null);
        } else {
            UserInfo user = UserInfo.getCurrentUser();
            String url = UrlUtil.buildUrl("course.do?delete", Constants.getHashedDeviceId(),
                    user.getUserId(), user.getUserType(), courseId);
            // The request runs on its own thread, so the UI thread does not wait for it. The
            // position goes along to the runnable with the handler and url.
            new Thread(new DeleteCourseRunnable(handler, url, position)).start();
            // The flag is cleared as soon as the thread starts, not when the request finishes.
            deleting = false;

        }
    }
}
