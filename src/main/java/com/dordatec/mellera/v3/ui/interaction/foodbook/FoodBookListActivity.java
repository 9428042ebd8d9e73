/*
 * Shows a paged, pull-to-refresh list of recipes that merges server results with local upload
 * tasks that are still sending or have failed. loadFoodbooks posts the current page number; a
 * page-1 reply rebuilds the list with the local tasks (read from the upload-task database) placed
 * ahead of the server items, and later pages append. The adapter draws each row by its content
 * type (3 uploaded, 0 sending, anything else failed with a resend link) and shows edit and delete
 * only to the sender who also holds food-edit permission. Upload events arriving over EventBus
 * update the local rows or trigger a reload from page 1, and results from the publish and detail
 * screens refresh or prune the list. The loadComplete flag keeps pull gestures from starting a
 * second request while one is in flight.
 */
package com.dordatec.mellera.v3.ui.interaction.foodbook;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.database.DatabaseAccessFactory;
import com.dordatec.mellera.v3.bean.interaction.Foodbook;
import com.dordatec.mellera.v3.bean.user.Permission;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ColorUtils;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DialogUtils;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.tools.upload.UploadService;
import com.dordatec.mellera.v3.tools.upload.busevent.UploadEvent;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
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

/**
 * 食谱列表
 *
 * @see CommonAdapter
 */
public class FoodBookListActivity extends BaseActivity {
    // 食谱列表
    private XListView listView;

    /**
     * Caches the child views of one row so a recycled row skips the findViewById lookups; it is
     * stored as the row view's tag.
     */
    static class ViewHolder {
        View photoLayoutView;
        TextView timeView;      // 时间
        TextView deleteView;    // 删除按钮
        TextView modifyView;    // 修改按钮
        ImageView videoFlagView; // 录像标记
        ImageView photoView;    // 图片
        TextView scanNumView;   // 浏览量
        TextView teacherView;   // 老师姓名
        TextView titleView;     // 标题
        CircleImageView headerImgView; // 老师头像
    }

    /**
     * 列表的Adapter
     */
    private CommonAdapter adapter;

    /**
     * Next page to request, starting at 1; it advances only after a non-empty page arrives and is
     * reset to 1 before every full reload.
     */
    private int pageIndex = 1;

    /**
     * False while a list request is in flight and set back to true in both callbacks; it starts
     * false, so pull gestures do nothing until the first load finishes.
     */
    private boolean loadComplete;

    // 服务器返回的食谱数据列表
    private List<Foodbook> foodbooks = new ArrayList<>();
    // 本地未上传完成的图片食谱列表，最新
    private List<Foodbook> localFoodbooks = new ArrayList<>();

    /**
     * Hidden when the user lacks food-edit permission.
     */
    private TextView publishButton;

    /**
     * Reads the activity's foodbooks list directly, so any code that changes that list must call
     * notifyDataSetChanged afterwards.
     */
    class CommonAdapter extends BaseAdapter {
        private DisplayImageOptions avatarImageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.user_logo, 0, ImageScaleType.EXACTLY);
        private DisplayImageOptions photoImageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_mellera_5_4, 0, ImageScaleType.EXACTLY);


        @Override
        public int getCount() {
            return foodbooks.size();
        }

        @Override
        public Object getItem(int position) {
            return foodbooks.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift whenever entries are inserted or
            // removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when there is no recycled view to reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.foodbook_listview_item, null);
                holder.timeView = (TextView) convertView.findViewById(R.id.time);
                holder.teacherView = (TextView) convertView.findViewById(R.id.teacher);
                holder.scanNumView = (TextView) convertView.findViewById(R.id.scan_num);
                holder.titleView = (TextView) convertView.findViewById(R.id.food_title);
                holder.modifyView = (TextView) convertView.findViewById(R.id.modify);
                holder.deleteView = (TextView) convertView.findViewById(R.id.delete);

                holder.headerImgView = (CircleImageView) convertView.findViewById(R.id.header_img);
                holder.photoView = (ImageView) convertView.findViewById(R.id.photo);
                holder.videoFlagView = (ImageView) convertView.findViewById(R.id.video_flag);

                holder.modifyView = (TextView) convertView.findViewById(R.id.modify);
                holder.deleteView = (TextView) convertView.findViewById(R.id.delete);
                holder.photoLayoutView = convertView.findViewById(R.id.photo_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Foodbook foodbook = foodbooks.get(position);

            // Photo type 1 marks a video; any other value hides the video badge.
            if (foodbook.getPhotoType() == 1) {
                holder.videoFlagView.setVisibility(View.VISIBLE);
            } else {
                holder.videoFlagView.setVisibility(View.GONE);
            }
            holder.titleView.setText(foodbook.getSendTitle());
            // When the row is not failed, timeView is disabled, which keeps a resend listener left
            // over from a recycled failed row from firing on click.
            if (foodbook.getContentType() == 3) { // 已上传成功
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(foodbook.getFormatTime());
                holder.timeView.setEnabled(false);
                holder.teacherView.setText(foodbook.getNickname());
                holder.teacherView.setVisibility(View.VISIBLE);
                holder.scanNumView.setVisibility(View.VISIBLE);
                holder.scanNumView.setText("浏览量 " + foodbook.getBrowseCount());
            } else { // 未上传成功的
                holder.teacherView.setVisibility(View.GONE);
                holder.scanNumView.setVisibility(View.GONE);
                // Only 0 means sending; every other non-3 value is treated as failed and offers a
                // resend.
                if (foodbook.getContentType() == 0) { // 正在发送
                    holder.timeView.setText("发送中");
                    holder.timeView.setEnabled(false);
                } else {    // 发送失败
                    holder.timeView.setText(Html.fromHtml("发送失败，<font color='red'>重发</font>"));
                    holder.timeView.setEnabled(true);
                    // Resumes the upload task keyed by the entry's location, then marks the entry
                    // as sending (0) at once. The row then shows the sending text, and edit and
                    // delete clicks are ignored until an upload event changes the state.
                    holder.timeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UploadService.requestResumeTask(getCurrentActivity(), foodbook.getLocation());
                            foodbook.setContentType(0);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
            // The thumbnail is the first image URL for photo type 0 and the video cover otherwise.
            // A null or empty result falls back to the bundled default drawable.
            String imgurl = null;
            if (foodbook.getPhotoType() == 0) { // 图片
                if (foodbook.getImageUrls() != null && foodbook.getImageUrls().length > 0)
                    imgurl = foodbook.getImageUrls()[0];
            } else {    // 视频
                imgurl = foodbook.getVideoLogoUrl();
            }
            if (TextUtils.isEmpty(imgurl))
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.home_dynamic_food_default, holder.photoView);
            else
                ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), imgurl), holder.photoView, photoImageOptions);

            // The avatar border colour follows the sender's level.
            holder.headerImgView.setBorderColor(ColorUtils.getColorForLevel(foodbook.getLevel()));
            ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), foodbook.getLogoUrl()), holder.headerImgView, avatarImageOptions);
            // Only uploaded rows open the detail screen. Request code 1 lets onActivityResult drop
            // or reload entries afterwards. The browse count is bumped locally rather than
            // refetched.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (foodbook.getContentType() == 3) {   // 已上传成功，跳转
                        Intent intent = new Intent();
                        intent.putExtra("foodbookId", foodbook.getFoodId());
                        intent.setClass(getCurrentActivity(), FoodBookDetailActivity.class);
                        startActivityForResult(intent, 1);
                        foodbook.setBrowseCount(foodbook.getBrowseCount() + 1);
                        adapter.notifyDataSetChanged();
                    }
                }
            });

            // The numeric user id is turned into a string by concatenation so it can be compared
            // with the string sender id.
            if (("" + UserInfo.getCurrentUser().getUserId()).equals(foodbook.getSenderId())
                    && Permission.canEditFood()) { // 自己发送的食谱
                holder.modifyView.setVisibility(View.VISIBLE);
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {    // 其他人发送的
                holder.modifyView.setVisibility(View.GONE);
                holder.deleteView.setVisibility(View.GONE);
            }


            // Listeners are re-attached on every bind because rows are recycled. The edit key is
            // the server food id when present, else the local location key of a not-yet-uploaded
            // task. Clicks are ignored while the entry is sending.
            holder.modifyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (foodbook.getContentType() != 0) {
                        String uniqueKey = "";
                        if (!TextUtils.isEmpty(foodbook.getFoodId()))
                            uniqueKey = foodbook.getFoodId();
                        else
                            uniqueKey = foodbook.getLocation();
                        PublishFoodBookActivity.launchPublish(getCurrentActivity(), PublishFoodBookActivity.class, uniqueKey, foodbook.getSendTitle(), foodbook.getContent(),
                                foodbook.getImageUrls(), foodbook.getThumbnailUrls(),
                                foodbook.getVideoLogoUrl(), foodbook.getPhotoType());
                    }
                }
            });


            // Deletion asks for confirmation first and is ignored while the entry is sending.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (foodbook.getContentType() != 0)
                        DialogUtils.showTwoButtonDialog(getCurrentActivity(), getResources().getString(R.string.text_is_delete_diet),
                                "确定", "取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        delete(foodbook);
                                    }
                                }, null);
                }
            });
            return convertView;
        }
    }

    /**
     * 删除
     */
    private void delete(final Foodbook foodbook) {
        // An uploaded recipe is deleted on the server by foodId. The row is removed from the list
        // only when the reply reports success; otherwise the server's failure text is shown.
        if (foodbook.getContentType() == 3) { // 已发布成功的
            RequestParams params = new RequestParams();
            params.addQueryStringParameter("foodId", foodbook.getFoodId());
            AppRequestManager.getWithParams("food.do?delete", params, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String arg1) {
                    showToast("删除失败，请稍后再试");
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    if (Tools.isResultOk(arg0.result)) {
                        foodbooks.remove(foodbook);
                        adapter.notifyDataSetChanged();
                    } else
                        showToast(Tools.getFailInfo(arg0.result));
                }
            });
        } else { // 未发布成功的
            // A recipe that is not uploaded only has its upload-task record deleted by location
            // and its row removed, with no server call. Nothing happens when the location is
            // empty.
            if (!TextUtils.isEmpty(foodbook.getLocation())) {
                DatabaseAccessFactory.getInstance(getCurrentActivity()).getUploadTaskDBUtils().deleteByKey(foodbook.getLocation());
                foodbooks.remove(foodbook);
                adapter.notifyDataSetChanged();
            }
        }
    }

    protected void initViews() {
        super.initViews();
        setTitleText("食谱");
        defaultImageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.default_big_image, 0, ImageScaleType.EXACTLY);

        publishButton = (TextView) findViewById(R.id.common_background_tv);
        publishButton.setText("发布");
        if (!Permission.canEditFood())
            publishButton.setVisibility(View.GONE);
        else
            publishButton.setVisibility(View.VISIBLE);

        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getCurrentActivity(), PublishFoodBookActivity.class);
                // Request code 0 makes a RESULT_OK return reload the list from page 1.
                startActivityForResult(intent, 0);
            }
        });


        listView = (XListView) findViewById(R.id.listView);
        adapter = new CommonAdapter();
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh re-enables load-more, because an earlier empty page may have turned it
                // off, and restarts at page 1; it is skipped while a load is in flight.
                if (loadComplete) {
                    listView.setPullLoadEnable(true);
                    pageIndex = 1;
                    loadFoodbooks();
                }
            }

            @Override
            public void onLoadMore() {
                if (loadComplete)
                    loadFoodbooks();
            }
        });
    }

    /**
     * 查询食谱列表
     */
    private void loadFoodbooks() {
        // Blocks further pull-triggered loads until one of the callbacks sets the flag back.
        loadComplete = false;
        // Copies the page number into the callback, so the reply is handled as the page that was
        // actually asked for even if pageIndex changes meanwhile.
        final int requestPage = pageIndex;
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        AppRequestManager.postWithParams("app/garden/getFoodList", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String arg1) {
                showProgressLayout(View.GONE);
                DebugLog.logInfo("json", "食谱列表数据返回异常 = " + arg1);
                ListViewUtils.stopLoading(listView);
                Toast.showMessage(getCurrentActivity(), "获取数据失败");
                loadComplete = true;
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                showProgressLayout(View.GONE);
                ListViewUtils.stopLoading(listView);
                DebugLog.logInfo("json", "食谱列表数据返回 = " + arg0.result);
                if (Tools.isResultOk(arg0.result)) {
                    List<Foodbook> foodbookList = Foodbook.parseList(arg0.result);
                    // Page 1 rebuilds both lists and puts the local tasks from the database first.
                    // For example, 2 local tasks and 10 server items give 12 rows with the 2 local
                    // ones on top; page 2 then appends below them.
                    if (requestPage == 1) {
                        foodbooks.clear();
                        localFoodbooks.clear();
                        localFoodbooks.addAll(DatabaseAccessFactory.getInstance(getCurrentActivity()).getUploadTaskDBUtils().toFoodbooks(getCurrentActivity()));
                        foodbooks.addAll(localFoodbooks);
                    }
                    // An empty page turns off load-more and leaves pageIndex unchanged. For
                    // example, if page 3 comes back empty, pageIndex stays 3.
                    if (foodbookList.size() > 0) {
                        pageIndex = requestPage + 1;
                        foodbooks.addAll(foodbookList);
                    } else {
                        listView.setPullLoadEnable(false);
                        Toast.showMessage(getCurrentActivity(), "没有更多数据");
                    }
                } else
                    Toast.showMessage(getCurrentActivity(), Tools.getFailInfo(arg0.result));

                // The empty view appears only when neither server nor local entries exist,
                // including after a failed result.
                if (foodbooks.size() == 0)
                    ListViewUtils.showEmptyView(getCurrentActivity(), listView, null, null);
                adapter.notifyDataSetChanged();
                // Set even when the server reports failure, so the user can pull again.
                loadComplete = true;
            }
        });
    }

    private DisplayImageOptions defaultImageOptions;

    /**
     * Request 0 is the publish screen and request 1 the detail screen. From the detail screen,
     * RESULT_OK with a foodId removes that entry locally, while result code 1 reloads from page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 0) { // 发布后刷新
            if (resultCode == RESULT_OK) {
                listView.setPullLoadEnable(true);
                pageIndex = 1;
                loadFoodbooks();
            }
        } else if (requestCode == 1) { // 详情返回
            if (resultCode == RESULT_OK) {
                if (intent != null) {
                    String foodId = intent.getStringExtra("foodId");
                    if (!TextUtils.isEmpty(foodId)) {
                        // Breaks right after the removal, so the cached size j is never used
                        // against the shortened list.
                        for (int i = 0, j = foodbooks.size(); i < j; i++) {
                            Foodbook bookInfo = foodbooks.get(i);
                            if (foodId.equals(bookInfo.getFoodId())) {
                                foodbooks.remove(i);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (resultCode == 1) {   // 需要刷新列表
                listView.setPullLoadEnable(true);
                pageIndex = 1;
                loadFoodbooks();
            }
        }
    }


    /**
     * initViews must run before loadFoodbooks so that listView and the adapter exist when the
     * reply arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foodbook_list_activity);
        initViews();
        showProgressLayout(View.VISIBLE);
        loadFoodbooks();
        // 注册
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // 反注册
        EventBus.getDefault().unregister(this);
        // Unregisters before the parent teardown so no upload event reaches a destroyed activity.
        super.onDestroy();
    }

    /**
     * 上传任务状态变化的事件
     *
     * @param uploadEvent 更新事件
     */
    @Subscribe
    public void onUploadEvent(UploadEvent uploadEvent) {
        // Upload events are matched to local entries by task name against location; the "" prefix
        // turns a null location into "null" instead of throwing. Progress 3 drops the entry and
        // reloads from page 1. Progress 0 marks every local entry as sending, not only the matched
        // one. Any other value is copied into the content type, so the row shows the failed state
        // with a resend link. The loop breaks right after a removal.
        for (int i = 0; i < localFoodbooks.size(); i++) {
            Foodbook foodbook = localFoodbooks.get(i);
            // 找到对应item
            if (("" + foodbook.getLocation()).equals(uploadEvent.task.getTaskName())) {
                // 任务上传完毕，从本地列表中删除
                if (uploadEvent.task.getProgress() == 3) {
                    localFoodbooks.remove(foodbook);
                    // 重新拉取数据
                    pageIndex = 1;
                    listView.setPullLoadEnable(true);
                    loadFoodbooks();
                } else if (uploadEvent.task.getProgress() == 0) {
                    for (int m = 0; m < localFoodbooks.size(); m++) {
                        localFoodbooks.get(m).setContentType(0);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // 刷新ui
                    foodbook.setContentType(uploadEvent.task.getProgress());
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
