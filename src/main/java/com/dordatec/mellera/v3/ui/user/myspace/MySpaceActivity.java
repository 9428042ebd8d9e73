/*
 * Shows the current user's personal space feed: a header with avatar, names, a filter drop-down
 * and a total count, above a list whose rows are pinned date headers, text, image, location, voice
 * and information entries, the local upload tasks, or an empty placeholder. Pages are fetched by
 * POST with queryType and currentPage; a first page clears the list, refreshes the count and puts
 * the local upload tasks ahead of the server entries, while addItems adds one date row per
 * distinct display time and maps each entry's info type to a row layout. Voice rows share one
 * MediaPlayer: a missing file is downloaded first, progress is polled once a second into the
 * item's sortOrder, and only the row in selectedPosition shows download or stop controls. EventBus
 * upload events change row send states or trigger a reload, and deletes go either to the server or
 * to the local upload table. onCreate must run initContentViews before initList, which uses the
 * list and header built there.
 */
package com.dordatec.mellera.v3.ui.user.myspace;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.database.DatabaseAccessFactory;
import com.dordatec.mellera.v3.bean.myspace.MySpaceItem;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.network.UrlUtil;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.ColorUtils;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DateUtils;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.DeviceUtils;
import com.dordatec.mellera.v3.tools.ListViewUtils;
import com.dordatec.mellera.v3.tools.ShareUtils;
import com.dordatec.mellera.v3.tools.Toast;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.download.DownloadManager;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.tools.upload.UploadService;
import com.dordatec.mellera.v3.tools.upload.busevent.UploadEvent;
import com.dordatec.mellera.v3.ui.BaseActivity;
import com.dordatec.mellera.v3.ui.activities.BrowseBigPictureActivity;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.information.ArticlelActivity;
import com.dordatec.mellera.v3.ui.interaction.view.MutiImageView;
import com.dordatec.mellera.v3.ui.view.CircleImageView;
import com.dordatec.mellera.v3.ui.view.MTextView;
import com.dordatec.mellera.v3.ui.view.PinnedSectionListView;
import com.dordatec.mellera.v3.ui.view.XListView;
import com.dordatec.mellera.v3.ui.view.selectpopup.CustomSelectPopMenu;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

public class MySpaceActivity extends BaseActivity {

    /**
     * Request code for the publish screens launched from the menu; onActivityResult reloads the
     * feed only for this code with RESULT_OK. The video button passes the literal 0, which equals
     * it.
     */
    public static final int REQUEST_CODE = 0;
    /**
     * Sent as the "type" extra to PublishPictureActivity1 by the album button, while SOURCE_CAMERA
     * is sent by the take-photo button.
     */
    public static final int SOURCE_ALBUM = 1;
    public static final int SOURCE_CAMERA = 2;
    private CommonAdapter adapter;
    private ImageView addButton;
    /**
     * Item last started by playVoice; playHandler writes its progress here, and onVoiceClick and
     * downloadVoice zero its progress before a new clip starts. It is not cleared when playback
     * stops, so it can point at an idle item.
     */
    private MySpaceItem playingItem;
    /**
     * Overlay holding the publish buttons; shown and hidden through setPublishMenuVisible by the
     * add button, hidden by a tap on the overlay itself or by any publish button, and set to GONE
     * after back handling.
     */
    private View publishMenuLayout;
    private View headerView;
    private CustomSelectPopMenu popMenu;
    private TextView filterTextView;
    private PinnedSectionListView listView;

    /**
     * Binds the header views, filter popup, publish toggle and pull listeners. It must run before
     * initList, because initList adds headerView to listView and starts the first load, and both
     * views are created here.
     */
    private void initContentViews() {
        setTitleText("我的空间");
        popMenu = new CustomSelectPopMenu(getCurrentActivity());
        listView = (PinnedSectionListView) findViewById(R.id.my_space_listview);
        addButton = (ImageView) findViewById(R.id.my_space_add);
        addButton.setVisibility(View.VISIBLE);
        headerView = getLayoutInflater().inflate(R.layout.my_space_header_layout, null);
        TextView nameView = (TextView) headerView.findViewById(R.id.name);
        CircleImageView headerImage = (CircleImageView) headerView.findViewById(R.id.header_img);
        TextView classNameView = (TextView) headerView.findViewById(R.id.class_name);
        headerImage.setBorderColor(ColorUtils.getColorForLevel(UserInfo.getCurrentUser().getLevel()));

        filterLayout = headerView.findViewById(R.id.filter_layout);
        filterTextView = (TextView) headerView.findViewById(R.id.filter_textview);
        totalCountView = (TextView) headerView.findViewById(R.id.total_count);
        publishMenuLayout = findViewById(R.id.publish_menu_layout);

        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu listener is installed again each time the popup opens. Picking an entry
                // shows its name, restarts at page 1 with the menu offset as queryType and stops
                // any voice playback before the list is reloaded.
                popMenu.showAsDropDown(filterLayout, 0, 0);
                popMenu.setOnMenuClickListener(new CustomSelectPopMenu.OnMenuClickListener() {
                    @Override
                    public void onMenuClick(int offset, String name) {
                        filterTextView.setText(name);
                        currentPage = 1;
                        queryType = offset;
                        stopPlayer();
                        loadItems();
                    }
                });
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (publishMenuLayout.getVisibility() == View.VISIBLE) {
                    setPublishMenuVisible(View.GONE);
                } else {
                    setPublishMenuVisible(View.VISIBLE);
                }
            }
        });
        publishMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPublishMenuVisible(View.GONE);
            }
        });
        listView.setShadowVisible(false);

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        DisplayImageOptions options = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.user_logo,
                0,
                ImageScaleType.EXACTLY);

        ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), UserInfo.getCurrentUser().getAvatarPath()),
                headerImage,
                options);
        nameView.setText(UserInfo.getCurrentUser().getShortDisplayName());
        classNameView.setText(UserInfo.getCurrentUser().getFullDisplayName());
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Both pull actions are ignored while canLoadMore is false, which is the case
                // while loadItems has a request in flight, so a refresh and a load-more never
                // overlap. Refresh goes back to page 1; load-more uses the currentPage already
                // advanced by the last non-empty page.
                if (canLoadMore) {
                    currentPage = 1;
                    loadItems();
                }
            }

            @Override
            public void onLoadMore() {
                if (canLoadMore) {
                    loadItems();
                }
            }
        });
    }

    /**
     * Keeps the add button's drawable in step with the menu: btn_zone_add_r while the menu is
     * shown, btn_zone_add for any other visibility.
     */
    private void setPublishMenuVisible(int visibility) {
        if (visibility == View.VISIBLE) {
            addButton.setBackgroundResource(R.drawable.btn_zone_add_r);
        } else {
            addButton.setBackgroundResource(R.drawable.btn_zone_add);
        }
        publishMenuLayout.setVisibility(visibility);
    }

    /**
     * Asks the server to delete the entry by its id as spaceId, with the HTTP cache size set to 0.
     * The row is removed locally only after the server reports success; otherwise the failure text
     * from the response is shown. The progress indicator is hidden on both the failure and the
     * success path.
     */
    private void deleteItemRemote(final MySpaceItem item) {
        setProgressVisible(true);
        String url = UrlUtil.buildUrl("app/space/deleteSpaceContent");

        HttpUtils utils = new HttpUtils();
        utils.configHttpCacheSize(0);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("spaceId", item.getId());

        utils.send(HttpRequest.HttpMethod.POST,
                url,
                AppRequestManager.buildParams(params),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException e, String s) {
                        setProgressVisible(false);
                        Toast.showMessage(getCurrentActivity(), "删除失败，请稍后再试");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> listResponseInfo) {
                        setProgressVisible(false);
                        if (Tools.isResultOk(listResponseInfo.result)) {
                            removeItem(item);
                            Toast.showMessage(getCurrentActivity(), "删除成功");
                        } else {
                            Toast.showMessage(getCurrentActivity(), Tools.getFailInfo(listResponseInfo.result));
                        }
                    }
                }
        );
    }

    /**
     * The one player shared by all voice rows; created by playVoice and stopped, released and set
     * to null by stopPlayer, so null means no player is active.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Handle of the latest voice download, kept so that starting a new download cancels the
     * previous one.
     */
    HttpHandler<File> downloadHandler;

    /**
     * Message 0 drives the playback progress loop for playingItem; any other message is ignored.
     */
    private Handler playHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The loop runs while a player exists and playingItem is in state 2. It stores
                    // a 0–100 percentage in the item's sortOrder, which getView feeds to the play
                    // progress bar: 4500 ms into a 15000 ms clip gives 4500 * 100 / 15000 = 30.
                    // Once stopPlayer nulls the player or completion sets state 0, the next tick
                    // does not repost and the loop ends.
                    if (mediaPlayer != null && playingItem != null && playingItem.getState() == 2) {
                        int currentPosition = mediaPlayer.getCurrentPosition();
                        int duration = mediaPlayer.getDuration();
                        // A duration of 0 or less would divide by zero, so the progress is left as
                        // is, but the tick still reposts itself a second later.
                        if (duration > 0) {
                            int progress = currentPosition * 100 / duration;
                            playingItem.setSortOrder(progress);
                            adapter.notifyDataSetChanged();
                        }
                        sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
            }
        }
    };

    /**
     * Creates a fresh player for the local file, prepares it synchronously and starts it; callers
     * stop the previous player beforehand. On completion the item goes back to state 0 with
     * progress 0. The first progress tick is sent 200 ms after start. If setting the source or
     * preparing throws, the trace is printed, playingItem is not updated and the item keeps the
     * state its caller set.
     */
    private void playVoice(final MySpaceItem item, String path) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    item.setState(0);
                    item.setSortOrder(0);
                    adapter.notifyDataSetChanged();
                }
            });
            mediaPlayer.start();

            playingItem = item;
            playingItem.setSortOrder(0);
            playHandler.sendEmptyMessageDelayed(0, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the given items in order. Before each item whose display time has no date row in the
     * list yet, it adds a date row (position 6) carrying that display time and create time; then
     * it picks the item's row layout by setting its position field.
     */
    private void addItems(List<MySpaceItem> newItems) {
        int size = newItems.size();

        for (int i = 0; i < size; i++) {
            MySpaceItem item = newItems.get(i);
            // 同一日期只插入一个日期标题
            boolean hasDate = false;
            // The scan covers the whole list, including date rows added earlier in this same call,
            // so two new items with the same display time share a single header.
            int existingSize = items.size();
            for (int j = 0; j < existingSize; j++) {
                MySpaceItem existingItem = items.get(j);
                if (existingItem.position == 6 && existingItem.getDisplayTime().equals(item.getDisplayTime())) {
                    hasDate = true;
                    break;
                }
            }
            if (!hasDate) {
                MySpaceItem dateitem = new MySpaceItem();
                dateitem.position = 6;
                dateitem.setDisplayTime(item.getDisplayTime());
                dateitem.setCreateTime(item.getCreateTime());
                items.add(dateitem);
            }
            // infoType 5 becomes the image layout (1) when activityType is 0, otherwise position
            // 4, which getView fills with one info URL plus the logo. infoType 6 becomes the
            // information layout (5) when isFirst is 0, otherwise the image layout; infoType 7
            // uses the image layout. Any other infoType is used directly as the position, so
            // infoType 3 lands on the voice layout.
            if (item.getInfoType() == 5) {
                if (item.getActivityType() == 0) {
                    item.position = 1;
                } else {
                    item.position = 4;
                }
            } else if (item.getInfoType() == 6) {
                if (item.getIsFirst() == 0) {
                    item.position = 5;
                } else {
                    item.position = 1;
                }
            } else if (item.getInfoType() == 7) {
                item.position = 1;
            } else {
                item.position = item.getInfoType();
            }
            items.add(item);
        }
    }

    /**
     * Each publish button hides the menu and starts its screen for a result, so a successful
     * publish comes back through onActivityResult and reloads the feed. Album and camera both go
     * through startPublish with their SOURCE_ value.
     */
    private void setPublishListeners() {
        findViewById(R.id.publish_word).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPublishMenuVisible(View.GONE);
                Intent intent = new Intent();
                intent.setClass(getCurrentActivity(), PublishWordActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        findViewById(R.id.publish_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getCurrentActivity(), PublishVoiceActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                setPublishMenuVisible(View.GONE);
            }
        });
        findViewById(R.id.publish_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getCurrentActivity(), PublishVideoActivity.class);
                intent.putExtra("from", 1);
                startActivityForResult(intent, 0);
                setPublishMenuVisible(View.GONE);
            }
        });
        findViewById(R.id.publish_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPublishMenuVisible(View.GONE);
                Intent intent = new Intent();
                intent.setClass(getCurrentActivity(), SearchPOILoactionActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        findViewById(R.id.album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPublish(SOURCE_ALBUM);
                setPublishMenuVisible(View.GONE);
            }
        });
        findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPublish(SOURCE_CAMERA);
                setPublishMenuVisible(View.GONE);
            }
        });
    }

    /**
     * Counts rows sharing the item's display time, its date row included. A count of exactly 2
     * means the item is the last entry under that date, so the date row is removed as well. For
     * example, a date row plus one item gives 2 and both go; a date row plus two items gives 3 and
     * the header stays.
     */
    private void removeItem(final MySpaceItem item) {
        int length = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getDisplayTime().equals(item.getDisplayTime())) {
                length++;
            }
        }
        if (length == 2) {
            for (int i = 0; i < items.size(); i++) {
                MySpaceItem mySpaceItem = items.get(i);
                if (mySpaceItem.position == 6 && mySpaceItem.getDisplayTime().equals(item.getDisplayTime())) {
                    items.remove(mySpaceItem);
                }
            }
        }

        items.remove(item);
        adapter.notifyDataSetChanged();
        // The header total is decremented only for viewType 3 rows, reading the Integer tag stored
        // by updateTotalCount: a tag of 12 becomes "全部记录(11)" with tag 11.
        if (item.getViewType() == 3) {
            int total = (Integer) totalCountView.getTag();
            totalCountView.setText("全部记录(" + (total - 1) + ")");
            totalCountView.setTag(total - 1);
        }
        // When the removed row was the last one, checkEmpty adds the empty placeholder row.
        checkEmpty();

    }

    /**
     * Filter sent with each page request; -1 is the value restored after a publish, and other
     * values come from the popup menu's offset.
     */
    private int queryType = -1;
    /**
     * One-based number of the next page to request; reset to 1 for refresh, filter change, publish
     * result and finished uploads.
     */
    private int currentPage = 1;
    /**
     * Rows shown by the adapter, mixing date rows, entries and at most one placeholder; positions
     * in this list are the adapter positions.
     */
    private List<MySpaceItem> items;
    private TextView totalCountView;
    /**
     * False while a page request is in flight; both request callbacks set it back to true.
     */
    private boolean canLoadMore = true;

    /**
     * Requests one page for the current queryType and currentPage and merges it into the list
     * through addItems.
     */
    private void loadItems() {
        canLoadMore = false;
        // Pull-to-load is switched on at the start of every request; it is switched off again only
        // when a page comes back empty or checkEmpty finds no rows.
        listView.setPullLoadEnable(true);
        String url = UrlUtil.buildUrl("app/space/querySpaceContent");
        HttpUtils utils = new HttpUtils();
        utils.configHttpCacheSize(0);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("queryType", queryType);
        params.put("currentPage", currentPage);
        utils.send(HttpRequest.HttpMethod.POST,
                url,
                AppRequestManager.buildParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        ListViewUtils.stopLoading(listView);
                        showProgressLayout(View.GONE);
                        Toast.showMessage(getCurrentActivity(), "获取数据失败，请稍后再试");
                        canLoadMore = true;
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> listResponseInfo) {
                        ListViewUtils.stopLoading(listView);
                        DebugLog.logInfo("json", "MySpaceItem = " + listResponseInfo.result);
                        showProgressLayout(View.GONE);
                        if (Tools.isResultOk(listResponseInfo.result)) {
                            List<MySpaceItem> newItems = parseItems(listResponseInfo.result);
                            // For page 1 the list is rebuilt: old rows are cleared, the total
                            // count is refreshed, and the local upload tasks are converted to
                            // items and added before the server entries, so pending uploads come
                            // first. Clearing happens only after a successful response, so a
                            // failed refresh keeps the old rows.
                            if (currentPage == 1) {
                                items.clear();
                                updateTotalCount(listResponseInfo.result);

                                addItems(DatabaseAccessFactory.getInstance(getCurrentActivity())
                                        .getUploadTaskDBUtils()
                                        .toMySpaceItems(getCurrentActivity()));
                            }
                            // currentPage advances only when the page had entries. Example: page 1
                            // returns 10 entries and currentPage becomes 2; if page 2 then returns
                            // none, a message is shown, pull-to-load is disabled and currentPage
                            // stays 2.
                            if (newItems.size() > 0) {
                                currentPage++;
                                addItems(newItems);
                            } else {
                                Toast.showMessage(getCurrentActivity(), "没有更多数据");
                                listView.setPullLoadEnable(false);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.showMessage(getCurrentActivity(), Tools.getFailInfo(listResponseInfo.result));
                        }
                        // canLoadMore is restored and checkEmpty runs even when the server reports
                        // a failed result.
                        canLoadMore = true;
                        checkEmpty();
                    }
                }
        );
    }

    /**
     * Plays the clip at once if its file already exists at the path built from
     * Constants.getVideoDir() and the info URL; otherwise marks the item state 1, which makes its
     * row show the download bar, and starts the download. An empty info URL only shows a message.
     */
    private void onVoiceClick(final MySpaceItem item) {
        if (TextUtils.isEmpty(item.getInfoUrl())) {
            showToast("音频地址不存在，请稍后再试");
        } else {
            String savePath = DownloadManager.buildSavePath(Constants.getVideoDir(), item.getInfoUrl());

            final File file = new File(savePath);
            if (file.exists()) {
                item.setState(2);
                adapter.notifyDataSetChanged();
                // The previous item's progress is zeroed here because stopPlayer only releases the
                // player and does not touch any item.
                if (playingItem != null) {
                    playingItem.setSortOrder(0);
                }
                stopPlayer();
                playVoice(item, savePath);
            } else {
                item.setState(1);
                adapter.notifyDataSetChanged();
                downloadVoice(item);
            }
        }
    }

    /**
     * Reads totalCount from the result object, 0 when it is absent, and keeps it both as the
     * header text and as an Integer tag that removeItem later decrements.
     */
    private void updateTotalCount(String json) {
        JSONObject data = Tools.getResultObject(json);
        int total = data.optInt("totalCount", 0);
        totalCountView.setText("全部记录(" + total + ")");
        totalCountView.setTag(total);
    }

    /**
     * Builds one MySpaceItem per element of spaceList through fillFrom, keeping the server's
     * order.
     */
    private List<MySpaceItem> parseItems(String json) {
        List<MySpaceItem> items = new ArrayList<MySpaceItem>();
        JSONObject data = Tools.getResultObject(json);
        JSONArray array = data.optJSONArray("spaceList");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            MySpaceItem item = new MySpaceItem().fillFrom(object);
            items.add(item);
        }
        return items;
    }

    /**
     * Adds a single placeholder row (position -1), which getView draws with the error layout, and
     * disables pull-to-load when no rows remain. The placeholder stays until a page-1 load clears
     * the list.
     */
    private void checkEmpty() {
        if (items.size() == 0) {
            MySpaceItem emptyItem = new MySpaceItem();
            emptyItem.position = -1;
            items.add(emptyItem);
            listView.setPullLoadEnable(false);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Opens the picture publish screen with the chosen source as "type" and "from" set to 1, the
     * same "from" value the video button sends.
     */
    private void startPublish(int type) {
        Intent intent = new Intent();
        intent.setClass(getCurrentActivity(), PublishPictureActivity1.class);
        intent.putExtra("type", type);
        intent.putExtra("from", 1);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Only one voice download runs at a time, since an earlier handler is cancelled before the new
     * one is started. The file URL is resolved through AppCommonUtil.getImageUrl; on failure the
     * item returns to state 0 and a message is shown.
     */
    private void downloadVoice(final MySpaceItem item) {
        if (downloadHandler != null) {
            downloadHandler.cancel();
        }
        downloadHandler = DownloadManager.downloadToDir(Constants.getVideoDir(),
                AppCommonUtil.getImageUrl(getCurrentActivity(), item.getInfoUrl()),
                new DownloadManager.OnDownloadListener() {

                    @Override
                    public void onProgress(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        item.setState(0);
                        adapter.notifyDataSetChanged();
                        showToast("获取音频文件失败，请稍后再试");
                    }

                    @Override
                    public void onSuccess(String path, boolean isUploading) {
                        // Playback starts only if the item is still in state 1. getView forces
                        // rows other than selectedPosition back to state 0, so after the user taps
                        // a different voice row during this download, the finished download does
                        // not start playing.
                        if (item.getState() == 1) {
                            item.setState(2);
                            adapter.notifyDataSetChanged();
                            if (playingItem != null) {
                                playingItem.setSortOrder(0);
                            }
                            stopPlayer();
                            playVoice(item, path);
                        }
                    }
                });
    }

    /**
     * Rows with viewType 0 open no dialog. Confirming deletes viewType 3 rows on the server after
     * stopping playback, removing them only on success; any other row with a non-empty id is
     * deleted from the local upload table and removed at once. The dialog is dismissed in every
     * case.
     */
    private void showDeleteDialog(final MySpaceItem item) {
        if (item.getViewType() != 0) {
            final Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View root = inflater.inflate(R.layout.my_space_dialog_layout, null);
            TextView leftBtn = (TextView) root.findViewById(R.id.id_left);
            TextView rightBtn = (TextView) root.findViewById(R.id.id_right);
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(true);

            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getViewType() == 3) {
                        stopPlayer();
                        deleteItemRemote(item);
                    } else if (item.getViewType() != 0 && !TextUtils.isEmpty(item.getId())) {
                        DatabaseAccessFactory.getInstance(getCurrentActivity()).getUploadTaskDBUtils().deleteByKey(item.getId());
                        removeItem(item);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Starts with an empty list and requests the first page; the progress layout shown in onCreate
     * is hidden by either callback of that request.
     */
    private void initList() {
        items = new ArrayList<MySpaceItem>();
        adapter = new CommonAdapter();
        listView.setAdapter(adapter);
        listView.addHeaderView(headerView);

        loadItems();
    }

    /**
     * Does nothing when no player exists; otherwise stops, releases and nulls it, which also ends
     * the playHandler loop on its next tick.
     */
    private void stopPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Each row's view type is its item's position field, and date rows (6) are the pinned
     * sections. getView inflates the layout for that position when convertView is null, otherwise
     * reuses the holder kept in the view's tag, and then fills whatever holder fields the layout
     * provides.
     */
    class CommonAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

        /**
         * List index of the last tapped voice button; only that row shows state-specific controls,
         * and -1 means no row has been tapped.
         */
        public int selectedPosition = -1;
        int itemWidth = 0;
        /**
         * Options for large images; only iconOptions is used by the shown binding code.
         */
        private DisplayImageOptions bigImageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.default_big_image,
                0,
                ImageScaleType.EXACTLY);
        private DisplayImageOptions iconOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.duo_bg_icon,
                0,
                ImageScaleType.EXACTLY);

        public CommonAdapter() {
            // Width handed to every image grid: the screen width minus 42dp. If dip2px turns 42dp
            // into 126px on a 1080px-wide screen, itemWidth is 954.
            itemWidth = DeviceUtils.getScreenWidth(getCurrentActivity()) - DensityUtil.dip2px(getCurrentActivity(), 42.0F);
        }



        /**
         * Looks up the praise, share, delete, type icon and status views shared by several row
         * layouts; a view a layout lacks stays null and is skipped by getView's null checks.
         */
        private void bindViews(ViewHolder holder, View root) {
            holder.zanNumView = (TextView) root.findViewById(R.id.zan_num);
            holder.shareView = (TextView) root.findViewById(R.id.share);
            holder.deleteView = (TextView) root.findViewById(R.id.delete);
            holder.itemIconView = (ImageView) root.findViewById(R.id.item_icon);
            holder.classifyTimeView = (TextView) root.findViewById(R.id.item_classify_time);
            holder.deleteView = (TextView) root.findViewById(R.id.delete);
        }

        @Override
        public boolean isItemViewTypePinned(int position) {
            // The argument is compared with 6, the view type of date rows, so only date rows are
            // pinned.
            return position == 6;
        }

        @Override
        public int getItemViewType(int position) {
            return getItemAt(position).position;
        }

        @Override
        public int getViewTypeCount() {
            return 8;
        }

        public MySpaceItem getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private void setZanGreyIcon(ViewHolder holder) {
            holder.zanNumView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_grey),
                    null,
                    null,
                    null);
        }

        private void setZanRedIcon(ViewHolder holder) {
            holder.zanNumView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.zan_red),
                    null,
                    null,
                    null);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View ret = null;
            final MySpaceItem item = items.get(position);
            ViewHolder holder = null;

            // Views are built only when convertView is null; a recycled convertView is taken to
            // match the item's layout, which holds because getItemViewType returns the same
            // position field that picks the layout here.
            if (item.position == 6) {
                if (convertView == null) {
                    holder = new ViewHolder();
                    ret = getLayoutInflater().inflate(R.layout.my_space_listview_item_date, null);
                    holder.dateView = (TextView) ret.findViewById(R.id.mm_dd);
                    ret.setTag(holder);
                } else {
                    ret = convertView;
                    holder = (ViewHolder) ret.getTag();
                }
            } else if (item.position == 0) {
                if (convertView == null) {
                    holder = new ViewHolder();
                    ret = getLayoutInflater().inflate(R.layout.my_space_listview_item_word, null);
                    holder.introView = (MTextView) ret.findViewById(R.id.intro);
                    holder.zanNumView = (TextView) ret.findViewById(R.id.zan_num);
                    holder.shareView = (TextView) ret.findViewById(R.id.share);
                    holder.deleteView = (TextView) ret.findViewById(R.id.delete);
                    holder.itemIconView = (ImageView) ret.findViewById(R.id.item_icon);
                    holder.classifyTimeView = (TextView) ret.findViewById(R.id.item_classify_time);
                    ret.setTag(holder);
                } else {
                    ret = convertView;
                    holder = (ViewHolder) ret.getTag();
                }
            } else if (item.position == 1) {
                if (convertView == null) {
                    holder = new ViewHolder();
                    ret = getLayoutInflater().inflate(R.layout.my_space_listview_item_img, null);
                    holder.introView = (MTextView) ret.findViewById(R.id.intro);
                    holder.titleView = (TextView) ret.findViewById(R.id.title);
                    holder.photoLayout = (MutiImageView) ret.findViewById(R.id.photo_layout);
                    holder.photoLayout.setMutiImageViewWidth(itemWidth);
                    bindViews(holder, ret);

                    ret.setTag(holder);
                } else {
                    ret = convertView;
                    holder = (ViewHolder) ret.getTag();
                }
            } else if (item.position == 2) {
                if (convertView == null) {
                    holder = new ViewHolder();
                    ret = getLayoutInflater().inflate(R.layout.my_space_listview_item_location, null);
                    holder.introView = (MTextView) ret.findViewById(R.id.intro);
                    holder.locationView = (TextView) ret.findViewById(R.id.location);
                    bindViews(holder, ret);

                    ret.setTag(holder);
                } else {
                    ret = convertView;
                    holder = (ViewHolder) ret.getTag();
                }
            } else if (item.position == 3) {
                if (convertView == null) {
                    holder = new ViewHolder();
                    ret = getLayoutInflater().inflate(R.layout.my_space_listview_item_voice, null);
                    holder.voicePlayView = (ImageView) ret.findViewById(R.id.voice_play);
                    holder.downloadProgressBar = (ProgressBar) ret.findViewById(R.id.progressBar_download);
                    holder.playProgressBar = (ProgressBar) ret.findViewById(R.id.progressbar_play);
                    // The row index is read from the button's tag, set on every bind, so this
                    // listener, created once per inflated view, still follows the row after
                    // recycling. State 0 starts playback or a download, state 2 stops and resets
                    // the clip, and state 1 only changes the selection; in every case the tapped
                    // row becomes selectedPosition.
                    holder.voicePlayView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int position = (Integer) v.getTag();
                            MySpaceItem item = items.get(position);
                            if (item.getState() == 0) {
                                onVoiceClick(item);
                            } else if (item.getState() == 2) {
                                stopPlayer();
                                item.setSortOrder(0);
                                item.setState(0);
                            }
                            selectedPosition = position;
                            adapter.notifyDataSetChanged();
                        }
                    });
                    bindViews(holder, ret);

                    ret.setTag(holder);
                } else {
                    ret = convertView;
                    holder = (ViewHolder) ret.getTag();
                }
            } else if (item.position == 4) {
                if (convertView == null) {
                    holder = new ViewHolder();
                    ret = getLayoutInflater().inflate(R.layout.my_space_listview_item_img, null);
                    holder.titleView = (TextView) ret.findViewById(R.id.title);
                    holder.introView = (MTextView) ret.findViewById(R.id.intro);
                    holder.photoLayout = (MutiImageView) ret.findViewById(R.id.photo_layout);
                    holder.photoLayout.setMutiImageViewWidth(itemWidth);
                    bindViews(holder, ret);

                    ret.setTag(holder);
                } else {
                    ret = convertView;
                    holder = (ViewHolder) ret.getTag();
                }
            } else if (item.position == 5) {
                if (convertView == null) {
                    holder = new ViewHolder();
                    ret = getLayoutInflater().inflate(R.layout.my_space_listview_item_information, null);
                    holder.titleView = (TextView) ret.findViewById(R.id.title);
                    holder.introView = (MTextView) ret.findViewById(R.id.intro);
                    holder.pictureView = (ImageView) ret.findViewById(R.id.picture);
                    bindViews(holder, ret);

                    ret.setTag(holder);
                } else {
                    ret = convertView;
                    holder = (ViewHolder) ret.getTag();
                }
            } else if (item.position == -1) {
                if (convertView == null) {
                    holder = new ViewHolder();
                    ret = getLayoutInflater().inflate(R.layout.my_space_error_layout, null);

                    LinearLayout errorLayout = (LinearLayout) ret.findViewById(R.id.page_error_layout);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) errorLayout.getLayoutParams();
                    // Makes the empty-state layout fill the screen below the header, less 70dp.
                    params.height =
                            DeviceUtils.getScreenHeight(getCurrentActivity()) - headerView.getHeight() - DensityUtil.dip2px(
                                    getCurrentActivity(),
                                    70.0F);
                    errorLayout.setLayoutParams(params);
                    errorLayout.setVisibility(View.VISIBLE);
                    ret.setTag(holder);
                } else {
                    ret = convertView;
                    holder = (ViewHolder) ret.getTag();
                }
            }
            //按类型显示内容
            switch (item.position) {
                // Information rows (infoType 6) using the image layout show only their logo; other
                // rows show all their image URLs, passed as both URL arrays. Big images are
                // enabled only for viewType 3.
                case 1: {
                    String[] urls = null;
                    if (item.getInfoType() == 6) {
                        urls = new String[] {item.getLogoUrl()};
                    } else {
                        urls = item.getImageUrls();
                    }
                    holder.photoLayout.setShowBigImg(item.getViewType() == 3);
                    holder.photoLayout.setImages(0, urls, urls, null);
                    break;
                }
                case 2: {
                    holder.locationView.setText(item.getInfoUrl());
                    break;
                }
                case 3: {
                    // Rows other than selectedPosition get the idle look and have their state
                    // forced to 0, so at most one voice row shows downloading or playing at a
                    // time.
                    if (selectedPosition == position) {
                        if (item.getState() == 0) {
                            holder.downloadProgressBar.setVisibility(View.GONE);
                            holder.playProgressBar.setVisibility(View.VISIBLE);
                            holder.voicePlayView.setVisibility(View.VISIBLE);
                            holder.voicePlayView.setBackgroundResource(R.drawable.voice_play);
                        } else if (item.getState() == 1) {
                            holder.downloadProgressBar.setVisibility(View.VISIBLE);
                            holder.playProgressBar.setVisibility(View.GONE);
                            holder.voicePlayView.setVisibility(View.GONE);
                            holder.voicePlayView.setBackgroundResource(R.drawable.voice_play);
                        } else if (item.getState() == 2) {
                            holder.downloadProgressBar.setVisibility(View.GONE);
                            holder.playProgressBar.setVisibility(View.VISIBLE);
                            holder.voicePlayView.setVisibility(View.VISIBLE);
                            holder.voicePlayView.setBackgroundResource(R.drawable.voice_stop);
                        }
                    } else {
                        holder.downloadProgressBar.setVisibility(View.GONE);
                        holder.playProgressBar.setVisibility(View.VISIBLE);
                        holder.voicePlayView.setVisibility(View.VISIBLE);
                        holder.voicePlayView.setBackgroundResource(R.drawable.voice_play);
                        item.setState(0);
                    }
                    // Progress comes from sortOrder, written every second by playHandler and reset
                    // to 0 when playback stops or completes.
                    holder.playProgressBar.setProgress(item.getSortOrder());
                    holder.voicePlayView.setTag(position);
                    break;
                }
                case 4: {
                    // Video-style rows pass a single info URL and the logo URL to the image grid
                    // with mode 1.
                    holder.photoLayout.setShowBigImg(item.getViewType() == 3);
                    holder.photoLayout.setImages(1, new String[] {item.getInfoUrl()}, null, item.getLogoUrl());
                    break;
                }
                case 5:
                    ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getCurrentActivity(), item.getLogoUrl()),
                            holder.pictureView,
                            iconOptions);
                    break;
                case 6: {
                    if (holder.dateView != null) {
                        holder.dateView.setText(DateUtils.formatDateLabel(item.getCreateTime()));
                    }
                    break;
                }
            }

            //文本显示
            if (holder.introView != null) {
                // Information entries get grey text, all others black; empty content hides the
                // text view.
                if (item.getInfoType() == 6) {
                    holder.introView.setTextColor(getResources().getColor(R.color.common_gray_text));
                } else {
                    holder.introView.setTextColor(getResources().getColor(R.color.black));
                }
                if (TextUtils.isEmpty(item.getContent())) {
                    holder.introView.setVisibility(View.GONE);
                } else {
                    if (item.position == 5) {
                        // Information-layout content longer than 30 characters is cut to 30 plus
                        // "..." and written back into the item. A 50-character text becomes 33
                        // characters, and later binds cut it to the same 33 characters, so the
                        // result stays stable.
                        if (!TextUtils.isEmpty(item.getContent()) && item.getContent().length() > 30) {
                            item.setContent(item.getContent().substring(0, 30) + "...");
                        }
                    }
                    SpannableString spannable = FaceConversionUtil.getInstance()
                            .convertText(getCurrentActivity(),
                                    item.getContent(),
                                    Constants.gridItemHeightC);
                    holder.introView.setMText(spannable);
                    holder.introView.setVisibility(View.VISIBLE);
                }
            }

            //icon分类显示
            if (holder.itemIconView != null && MySpaceItem.TYPE_ICONS.containsKey(item.getInfoType())) {
                int iconResId = MySpaceItem.TYPE_ICONS.get(item.getInfoType());
                holder.itemIconView.setBackgroundResource(iconResId);
            }

            if (holder.classifyTimeView != null) {
                // viewType 3 shows the header text, 0 shows the sending label, and any other value
                // shows a failure message with a red retry link. Only that last case is enabled,
                // so the retry listener below reacts only for failed uploads: it asks
                // UploadService to resume the task by the item id and shows the row as sending
                // right away.
                if (item.getViewType() == 3) {
                    holder.classifyTimeView.setText(item.getHeaderText());
                    holder.classifyTimeView.setEnabled(false);
                } else if (item.getViewType() == 0) {
                    holder.classifyTimeView.setText("发送中");
                    holder.classifyTimeView.setEnabled(false);
                } else {
                    holder.classifyTimeView.setText(Html.fromHtml("发送失败，<font color='red'>重试</font>"));
                    holder.classifyTimeView.setEnabled(true);
                }
                holder.classifyTimeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UploadService.requestResumeTask(getCurrentActivity(), item.getId());
                        item.setViewType(0);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            // The delete action always opens showDeleteDialog, which itself ignores rows with
            // viewType 0.
            if (holder.deleteView != null) {
                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(item);
                    }
                });
            }

            //分享
            if (holder.shareView != null) {
                // Sharing is offered only for viewType 3 rows; taps on other rows do nothing.
                holder.shareView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getViewType() == 3) {
                            ShareUtils.shareSpaceItem(getCurrentActivity(), item, 0);
                        }
                    }
                });
            }

            // The title is shown only for information entries with a non-empty title; every other
            // row hides it.
            if (holder.titleView != null) {
                if (item.getInfoType() == 6) {
                    if (!TextUtils.isEmpty(item.getInfoTitle())) {
                        holder.titleView.setText(item.getInfoTitle());
                        holder.titleView.setVisibility(View.VISIBLE);
                    } else {
                        holder.titleView.setVisibility(View.GONE);
                    }
                } else {
                    holder.titleView.setVisibility(View.GONE);
                }
            }

            if (holder.contentView != null) {
                holder.contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.position == 4) {
                            stopPlayer();
                            Intent intent = new Intent(getCurrentActivity(), VideoPlayActivity.class);
                            intent.putExtra("videoUrl",
                                    AppCommonUtil.getImageUrl(getCurrentActivity(), item.getInfoUrl()));
                            intent.putExtra("videoLogoUrl",
                                    AppCommonUtil.getImageUrl(getCurrentActivity(), item.getLogoUrl()));
                            startActivity(intent);
                        } else if (item.getInfoType() == 6) {
                            Intent intent = new Intent(getCurrentActivity(), ArticlelActivity.class);
                            intent.putExtra("article_id", item.getTypeId());
                            getCurrentActivity().startActivity(intent);
                        } else {
                            BrowseBigPictureActivity.startWithUrls(getCurrentActivity(),
                                    item.getImageUrls(),
                                    item.getContent());
                        }
                    }
                });
            }

            if (holder.zanNumView != null) {
                // Information entries show a comment icon, and a tap opens the article by typeId.
                // Other entries show a red or grey icon from isPraise; a tap on an unpraised
                // viewType 3 row stores the item as the shared zanCallback's user tag and sends
                // the praise request, while an already praised row only shows a message.
                if (item.getInfoType() == 6) {
                    holder.zanNumView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.my_space_comment_icon),
                            null,
                            null,
                            null);
                } else {
                    if (item.getIsPraise() == 0) {
                        setZanGreyIcon(holder);
                    } else {
                        setZanRedIcon(holder);
                    }
                }
                holder.zanNumView.setText(item.getCountLabel());
                holder.zanNumView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getViewType() == 3) {
                            if (item.getInfoType() == 6) {
                                Intent intent = new Intent(getCurrentActivity(), ArticlelActivity.class);
                                intent.putExtra("article_id", item.getTypeId());
                                getCurrentActivity().startActivity(intent);
                            } else {
                                if (item.getIsPraise() == 1) {
                                    showToast("您已经点过赞了");
                                } else {
                                    zanCallback.setUserTag(item);
                                    setProgressVisible(true);
                                    AppRequestManager.getInstance(getCurrentActivity()).saveSpacePraise(item, zanCallback);

                                }
                            }
                        }
                    }
                });
            }
            // A tap anywhere on an information row opens its article by typeId; taps on other rows
            // do nothing here.
            ret.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getInfoType() == 6) {
                        Intent intent = new Intent(getCurrentActivity(), ArticlelActivity.class);
                        intent.putExtra("article_id", item.getTypeId());
                        getCurrentActivity().startActivity(intent);
                    }
                }
            });
            return ret;
        }
    }

    /**
     * One holder type serves every layout; getView fills only the fields its layout has, and the
     * others stay null.
     */
    static class ViewHolder {

        ImageView pictureView;
        ImageView imageView;
        TextView titleView;
        TextView zanNumView;
        MTextView introView;
        TextView shareView;
        ImageView itemIconView;
        TextView classifyTimeView;
        TextView deleteView;
        TextView dateView;
        TextView locationView;
        ImageView iconView;
        ImageView voicePlayView;
        View contentView;
        ProgressBar playProgressBar;
        ProgressBar downloadProgressBar;
        MutiImageView photoLayout;
    }

    private View filterLayout;

    /**
     * One callback reused for every praise request; its user tag is replaced on each tap, so a
     * success updates whichever item was tagged last. A successful result adds one to the praise
     * count and marks the item praised; the progress indicator is hidden on every path.
     */
    RequestCallBack<String> zanCallback = new RequestCallBack<String>() {
        @Override
        public void onFailure(HttpException e, String s) {
            showToast("点赞失败，请稍后再试");
            setProgressVisible(false);
        }

        @Override
        public void onSuccess(ResponseInfo<String> listResponseInfo) {
            MySpaceItem item = (MySpaceItem) getUserTag();
            if (Tools.isResultOk(listResponseInfo.result)) {
                item.setPraiseNum(item.getPraiseNum() + 1);
                item.setIsPraise(1);
                adapter.notifyDataSetChanged();
            } else {
                showToast(Tools.getFailInfo(listResponseInfo.result));
            }
            setProgressVisible(false);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful publish resets the filter to show all (-1, first menu entry, label 全部) and
        // reloads from page 1. Every result, whatever its code, is also passed to
        // ShareUtils.handleSsoResult.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            currentPage = 1;
            queryType = -1;
            popMenu.selectedIndex = 0;
            filterTextView.setText("全部");
            loadItems();
        }
        ShareUtils.handleSsoResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The publish menu is set to GONE after the default back handling has run.
        publishMenuLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the content view must be set before any lookup, initContentViews before
        // initList, and the progress layout is shown before the first load, whose callbacks hide
        // it.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_space_activity);
        initViews();
        showProgressLayout(View.VISIBLE);
        initContentViews();
        initList();
        setPublishListeners();
        ShareUtils.init(getCurrentActivity());

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Releases any active player so audio does not continue after the screen is gone, and
        // unregisters the EventBus subscription made in onCreate.
        super.onDestroy();
        stopPlayer();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onUploadEvent(UploadEvent event) {
        // Finds the first row whose id, as a string, equals the task name, and stops there; an
        // event matching no row changes nothing. Progress 3 reloads from page 1 with pull-to-load
        // on; progress 0 marks every row whose viewType is not 3 as sending; any other value
        // becomes the matched row's viewType.
        for (int i = 0; i < items.size(); i++) {
            MySpaceItem item = items.get(i);
            if (("" + item.getId()).equals(event.task.getTaskName())) {
                if (event.task.getProgress() == 3) {
                    currentPage = 1;
                    listView.setPullLoadEnable(true);
                    loadItems();
                } else if (event.task.getProgress() == 0) {
                    for (int j = 0; j < items.size(); j++) {
                        if (items.get(j).getViewType() != 3) {
                            items.get(j).setViewType(0);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    item.setViewType(event.task.getProgress());
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }

    }
}
