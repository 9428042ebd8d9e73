/*
 * Shows a class's courses as a paged, pull-to-refresh list, with locally stored courses that are
 * still uploading placed ahead of the server results on the first page. loadCourseList posts
 * pageIndex and classId, and its callback either rebuilds or appends to the shared courses list
 * that CommonAdapter renders. The loaded flag makes the pull gestures wait until the current
 * request has answered. EventBus upload events update the cached entries in place, or reload the
 * list once an upload finishes. Results from the publish screen (request code 0) and the detail
 * screen (request code 1) reload the list or remove an entry.
 */
package com.dordatec.mellera.v3.ui.interaction.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.database.DatabaseAccessFactory;
import com.dordatec.mellera.v3.bean.interaction.Course;
import com.dordatec.mellera.v3.bean.user.Permission;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ColorUtils;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DialogUtils;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.tools.upload.UploadService;
import com.dordatec.mellera.v3.tools.upload.busevent.UploadEvent;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.interaction.view.MutiImageView;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.dordatec.mellera.v3.ui.view.MTextView;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CourseListActivity extends BaseActivity {
	private XListView listView;
	private List<Course> courses = new ArrayList<Course>();
	/**
	 * Courses built from the local upload table on each first-page load; onUploadEvent matches
	 * upload tasks against these entries by location.
	 */
	private List<Course> cachedCourses = new ArrayList<Course>();
	private CommonAdapter adapter;
	/**
	 * False while a request is in flight. The pull listeners ignore gestures until either callback
	 * sets it back to true, and this happens on failure as well.
	 */
	private boolean loaded;
	/**
	 * Next page to request, counting from 1. It advances only after a non-empty page arrives and
	 * is reset to 1 on every full reload.
	 */
	private int pageIndex = 1;
	private int classId;
	private TextView publishButton;

	private void initView() {
		initViews();
		setTitleText("课程");
		listView = (XListView) findViewById(R.id.listView);
		publishButton = (TextView) findViewById(R.id.common_background_tv);
		publishButton.setText("发布");
		// The publish button exists only for users allowed to edit courses.
		publishButton.setVisibility(Permission.canEditCourse() ? View.VISIBLE
				: View.GONE);
		publishButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("CLASS_ID", classId);
				intent.setClass(getCurrentActivity(), PublishCourseActivity.class);
				// Request code 0: onActivityResult reloads from page 1 when the publish screen
				// returns RESULT_OK.
				startActivityForResult(intent, 0);
			}
		});
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				if (loaded) {
					// An earlier empty page turns load-more off, so a refresh must turn it back on
					// before starting again at page 1.
					listView.setPullLoadEnable(true);
					pageIndex = 1;
					loadCourseList();
				}
			}

			@Override
			public void onLoadMore() {
				if (loaded) {
					loadCourseList();
				}
			}
		});
	}

	private void initData() {
		if (UserInfo.getCurrentUser().isBound()) {
			classId = UserInfo.getCurrentUser().getClassId();
		} else {
			// Unbound users get the class from the SELECT_CLASS extra, or 0 if it is absent.
			classId = getIntent().getIntExtra("SELECT_CLASS", 0);
		}
		adapter = new CommonAdapter();
		listView.setAdapter(adapter);
		showProgressLayout(View.VISIBLE);
		loadCourseList();
	}

	private void loadCourseList() {
		loaded = false;
		// Captures the page at call time, so the callback works with the page it asked for even if
		// pageIndex changes meanwhile. For example, a non-empty reply to page 3 sets pageIndex to
		// 4.
		final int requestPage = pageIndex;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pageIndex", pageIndex);
		map.put("classId", classId);
		AppRequestManager.postWithParams("app/garden/getCourseList", map,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						showProgressLayout(View.GONE);
						DebugLog.logInfo("json", "课程列表数据返回异常 = " + arg1);
						ListViewUtils.stopLoading(listView);
						showToast("获取数据失败");
						loaded = true;
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						showProgressLayout(View.GONE);
						ListViewUtils.stopLoading(listView);
						DebugLog.logInfo("json", "课程列表数据返回 = " + arg0.result);
						if (Tools.isResultOk(arg0.result)) {
							List<Course> list = Course.parseList(arg0.result);
							// The first page replaces the whole list: cached uploads are reloaded
							// from the table and put first, then the server items are appended
							// after them.
							if (requestPage == 1) {
								// locally stored courses that are still uploading come first
								cachedCourses.clear();
								cachedCourses.addAll(DatabaseAccessFactory
										.getInstance(getCurrentActivity()).getUploadTaskDBUtils()
										.toCourses(getCurrentActivity()));
								courses.clear();
								courses.addAll(cachedCourses);
							}
							// An empty page leaves pageIndex unchanged and turns load-more off;
							// after a page-1 reload the list may still hold the cached uploads.
							if (list.size() > 0) {
								pageIndex = requestPage + 1;
								courses.addAll(list);
							} else {
								listView.setPullLoadEnable(false);
								showToast("没有更多数据");
							}
						} else {
							showToast(Tools.getFailInfo(arg0.result));
						}
						// The empty view appears only when there are neither server courses nor
						// pending uploads.
						if (courses.size() == 0) {
							ListViewUtils.showEmptyView(getCurrentActivity(), listView, null, null);
						}

						adapter.notifyDataSetChanged();
						loaded = true;
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 comes from the publish screen and 1 from the detail screen.
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				listView.setPullLoadEnable(true);
				pageIndex = 1;
				loadCourseList();
			}
		} else if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					// On RESULT_OK from the detail screen, the first entry whose course id matches
					// the returned courseId is dropped. The loop breaks right after removal
					// because the captured size is no longer valid.
					String courseId = data.getStringExtra("courseId");
					if (!TextUtils.isEmpty(courseId)) {
						for (int i = 0, size = courses.size(); i < size; i++) {
							if (courseId.equals(courses.get(i).getCourseId())) {
								courses.remove(i);
								break;
							}
						}
						adapter.notifyDataSetChanged();
					}
				}
			} else if (resultCode == 1) {
				// Result code 1 from the detail screen triggers a full reload from page 1.
				listView.setPullLoadEnable(true);
				pageIndex = 1;
				loadCourseList();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_list_activity);
		initView();
		initData();
		// Registered after the first load has started and unregistered in onDestroy; events posted
		// before this point are not received.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void onUploadEvent(UploadEvent event) {
		// The task name is compared with the course location as text, so a null location compares
		// as "null". Only the first matching course is handled.
		for (int i = 0; i < cachedCourses.size(); i++) {
			final Course course = cachedCourses.get(i);
			if (("" + course.getLocation()).equals(event.task.getTaskName())) {
				// 3: upload finished, 0: upload (re)started
				if (event.task.getProgress() == 3) {
					// The finished entry is dropped and a page-1 reload rebuilds the list.
					// Removing while looping is harmless because of the break that follows.
					cachedCourses.remove(course);
					pageIndex = 1;
					listView.setPullLoadEnable(true);
					loadCourseList();
				} else if (event.task.getProgress() == 0) {
					// Progress 0 puts every cached course back into the sending state, not just
					// the matching one.
					for (int j = 0; j < cachedCourses.size(); j++) {
						Course c = cachedCourses.get(j);
						c.setContentType(0);
					}
					adapter.notifyDataSetChanged();
				} else {
					// Any other progress value is stored as the content type, which getView shows
					// as failed with a resend link.
					course.setContentType(event.task.getProgress());
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}

	class CommonAdapter extends BaseAdapter {
		private DisplayImageOptions imageOptions = ImageLoderConfigUtils
				.createScaledDisplayOptions(R.drawable.user_logo, 0, ImageScaleType.EXACTLY);

		@Override
		public int getCount() {
			return courses.size();
		}

		@Override
		public Object getItem(int position) {
			return courses.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item id is simply the position.
			return position;
		}

		@Override
		public View getView(int i, View view, ViewGroup arg2) {
			ViewHolder holder;
			// Rows are recycled and their child views are kept in a ViewHolder tag, so each
			// inflate and lookup happens only once per row.
			if (view == null) {
				holder = new ViewHolder();
				view = getLayoutInflater().inflate(R.layout.course_listview_item,
						null);
				holder.headerImg = (CircleImageView) view
						.findViewById(R.id.header_img);
				holder.title = (TextView) view.findViewById(R.id.title);
				holder.nickname = (TextView) view.findViewById(R.id.nickname);
				holder.time = (TextView) view.findViewById(R.id.time);
				holder.zan = (TextView) view.findViewById(R.id.zan);
				holder.comment = (TextView) view.findViewById(R.id.comment);
				holder.content = (MTextView) view.findViewById(R.id.content);
				holder.deleteButton = (TextView) view.findViewById(R.id.delete);
				holder.modifyButton = (TextView) view.findViewById(R.id.modify);
				holder.scanNum = (TextView) view.findViewById(R.id.scan_num);
				holder.imgLayout = (MutiImageView) view
						.findViewById(R.id.img_layout);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			final Course course = courses.get(i);

			// The images are reset on every bind because a recycled row may still show a previous
			// course's images.
			holder.imgLayout.setShowBigImg(false);
			holder.imgLayout.setImages(course.getPhotoType(),
					course.getImageUrls(), course.getThumbnailUrls(), course.getVideoLogoUrl());
			// 3: published on the server, 0: still sending, otherwise sending failed
			if (course.getContentType() == 3) {
				holder.time.setText(course.getFormatTime());
				holder.scanNum.setText("浏览量 " + course.getBrowseCount());
				holder.nickname.setVisibility(View.VISIBLE);
				holder.scanNum.setVisibility(View.VISIBLE);
				// Disabling the time view keeps a resend listener left on a recycled row from
				// firing.
				holder.time.setEnabled(false);
			} else {
				holder.scanNum.setVisibility(View.GONE);
				holder.nickname.setVisibility(View.GONE);
				if (course.getContentType() == 0) {
					holder.time.setText("发送中");
					holder.time.setEnabled(false);
				} else {
					holder.time.setText(Html
							.fromHtml("发送失败，<font color='red'>重发</font>"));
					holder.time.setEnabled(true);
					// Resend resumes the upload task keyed by the course location. It shows the
					// row as sending at once, before any upload event arrives.
					holder.time.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							UploadService.requestResumeTask(getCurrentActivity(),
									course.getLocation());
							course.setContentType(0);
							adapter.notifyDataSetChanged();
						}
					});
				}
			}
			// Edit and delete appear only when the sender id equals the current user's
			// getUserId as text and the edit permission is granted.
			if (("" + UserInfo.getCurrentUser().getUserId()).equals(course
					.getSenderId()) && Permission.canEditCourse()) {
				holder.modifyButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setVisibility(View.VISIBLE);
			} else {
				holder.modifyButton.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.GONE);
			}
			holder.nickname.setText(course.getNickname());
			holder.title.setText(course.getSendTitle());
			holder.content.setMText(getCurrentActivity(), course.getContent());
			holder.content.setVisibility(TextUtils.isEmpty(course.getContent()) ? View.GONE
					: View.VISIBLE);
			holder.headerImg
					.setBorderColor(ColorUtils.getColorForLevel(course.getLevel()));
			ImageLoader.getInstance().displayImage(
					AppCommonUtil.getImageUrl(getCurrentActivity(), course.getLogoUrl()),
					holder.headerImg, imageOptions);
			// Only published courses open the detail screen, with request code 1. The browse count
			// shown is raised by one locally, without waiting for the server.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (course.getContentType() == 3) {
						Intent intent = new Intent();
						intent.putExtra("courseId", course.getCourseId());
						intent.setClass(getCurrentActivity(), CourseDetailActivity.class);
						startActivityForResult(intent, 1);
						course.setBrowseCount(course.getBrowseCount() + 1);
						adapter.notifyDataSetChanged();
					}
				}
			});
			holder.modifyButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Ignored while the course is sending. The course id is used as the key if it
					// is present, otherwise the local location is used; that key makes the publish
					// screen show its modify title.
					if (course.getContentType() != 0) {
						Activity activity = getCurrentActivity();
						String homeworkKey = !TextUtils.isEmpty(course.getCourseId()) ? course.getCourseId() : course.getLocation();
						PublishCourseActivity.launchPublish(activity, PublishCourseActivity.class, homeworkKey, course.getSendTitle(), course.getContent(), course.getImageUrls(), course.getThumbnailUrls(), course.getVideoLogoUrl(), course.getPhotoType());
					}
				}
			});
			holder.deleteButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Ignored while the course is sending; otherwise delete runs only after the
					// user confirms the dialog.
					if (course.getContentType() != 0) {
						DialogUtils
								.showMySpaceDialog(
										getCurrentActivity(),
										getResources().getString(
												R.string.text_is_delete_course),
										"确定", "取消", new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												delete(course);
											}
										}, null);
					}
				}
			});

			return view;
		}
	}

	static class ViewHolder {
		CircleImageView headerImg;
		TextView title, nickname, comment, zan, scanNum;
		MTextView content;
		TextView time;
		TextView modifyButton, deleteButton;
		MutiImageView imgLayout;
	}

	/**
	 * Published courses are deleted through a GET with courseId and leave the list only when the
	 * server reports success. Other courses are removed from the local upload table by location.
	 * If the location is empty, nothing happens.
	 */
	private void delete(final Course course) {
		if (course.getContentType() == 3) {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("courseId", course.getCourseId());
			AppRequestManager.getWithParams("course.do?delete", params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							showToast("删除失败，请稍后再试");
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							if (Tools.isResultOk(arg0.result)) {
								courses.remove(course);
								adapter.notifyDataSetChanged();
							} else {
								showToast(Tools.getFailInfo(arg0.result));
							}
						}
					});
		} else {
			if (!TextUtils.isEmpty(course.getLocation())) {
				DatabaseAccessFactory.getInstance(getCurrentActivity()).getUploadTaskDBUtils()
						.deleteByKey(course.getLocation());
				courses.remove(course);
				adapter.notifyDataSetChanged();
			}
		}
	}
}
