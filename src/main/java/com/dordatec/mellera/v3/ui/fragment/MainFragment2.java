/*
 * Shows the home screen as a zoomable list of mixed updates (notices, homework, courses, food
 * books and albums) fetched a page at a time from the homeDynamic endpoint. The list holds header
 * views, an adapter that chooses one of four row layouts by how many image URLs an item has, and a
 * footer used for paging. loadHomeData fills the shared items list and the isIdle flag gates every
 * request, so pull-to-refresh (via refresh) and scroll-to-bottom paging never overlap. Tapping a
 * row opens a detail activity picked by the item's type.
 */
package com.dordatec.mellera.v3.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.SimpleArrayMap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.home.HomeItem;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.AppRequestManager;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.DeviceUtils;
import com.dordatec.mellera.v3.tools.Tools;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.album.NewAlbumDetailActivity;
import com.dordatec.mellera.v3.ui.emoji.view.FaceConversionUtil;
import com.dordatec.mellera.v3.ui.fragment.mainfragment.EightIconFragment;
import com.dordatec.mellera.v3.ui.fragment.mainfragment.SlideFragment;
import com.dordatec.mellera.v3.ui.group.GroupChooseSchoolActivity;
import com.dordatec.mellera.v3.ui.interaction.course.CourseDetailActivity;
import com.dordatec.mellera.v3.ui.interaction.foodbook.FoodBookDetailActivity;
import com.dordatec.mellera.v3.ui.interaction.homework.HomeworkDetailActivity;
import com.dordatec.mellera.v3.ui.notice.NoticeDetailActivity;
import com.dordatec.mellera.v3.ui.view.XListViewFooter;
import com.dordatec.mellera.v3.ui.view.zoomlistview.PullToZoomListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens to its own list's scroll events to trigger loading of the next page when the user stops
 * scrolling at the footer.
 */
public class MainFragment2 extends BaseFragment implements AbsListView.OnScrollListener
{

    private TextView titleView2;

    private ImageButton chooseButton;
    
    private PullToZoomListView listView;

    private CommonAdapter adapter;

    private SlideFragment slideFragment;

    private EightIconFragment eightIconFragment;

    // listview最后一个可见item的位置
    private int lastVisiblePosition = 0;

    private XListViewFooter footerView;

    /**
     * Number of the next page to request; starts at 1, is reset to 1 by refresh and only advances
     * after a page that returned at least one item.
     */
    private int pageIndex = 1;

    /**
     * False from the moment a request is sent until either of its callbacks runs; refresh and
     * scroll paging both skip their work while it is false.
     */
    private boolean isIdle = true;
    
    /**
     * Backing list read by the adapter and written only by the request callbacks in loadHomeData,
     * which replace it on page 1 and append to it afterwards.
     */
    private List<HomeItem> items = new ArrayList<HomeItem>();
    
    /**
     * Header row that is hidden whenever the loaded list is empty, so it shows only above real
     * items.
     */
    private View barView;
    
    /**
     * Caches the child views of one inflated row; only the fields present in that row's layout are
     * filled, e.g. a no-image row leaves all image fields null.
     */
    class ViewHolder
    {
        ImageView firstImage; // 第一张图片
        
        ImageView secondImage; // 第二张图片
        
        ImageView thirdImage; // 第三张图片
        
        ImageView videoFlag; // 视频标志
        
        TextView leftPhotoNum; // 图片的数量

        TextView contentText; // 文字内容
        
        TextView nameText; //  姓名

        TextView typeName; // 类型名称

        View photoLayout; // 图片总的layout
        
        View upDownPhotoLayout; // 右上和右下的layout
    }

    /**
     * Binds items to rows; the row layout is picked from the image count and the label and click
     * target from the item type.
     */
    class CommonAdapter extends BaseAdapter
    {

        /**
         * View type values equal the number of images shown in the row, so getItemViewType can
         * return the capped image count directly.
         */
        public static final int VIEW_TYPE_NO_IMAGE = 0;

        public static final int VIEW_TYPE_ONE_IMAGE = 1;

        public static final int VIEW_TYPE_TWO_IMAGE = 2;

        public static final int VIEW_TYPE_THREE_IMAGE = 3;
        
        /**
         * Item type codes as read from HomeItem.getType; they key both the label map and the click
         * dispatch in getView.
         */
        public static final int TYPE_NOTICE = 0;
        
        public static final int TYPE_HOMEWORK = 1;
        
        public static final int TYPE_COURSE = 2;
        
        public static final int TYPE_FOODBOOK = 3;

        public static final int TYPE_ALBUM = 4;

        // listview中条目中图片的高度，由可用宽度按28:50计算
        private int itemImageHeight = 0;

        /**
         * Created when the adapter is constructed, so the fragment must already be attached to an
         * activity at that point.
         */
        LayoutInflater inflater = getActivity().getLayoutInflater();

        DisplayImageOptions imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_mellera_5_4, 0, ImageScaleType.EXACTLY);

        SimpleArrayMap<Integer, String> typeNames;
        
        /**
         * Computes the picture height once from the screen width; with a 1080px screen and 20dp
         * converting to 60px, useWidth is 1020 and the height is 1020 * 28 / 50 = 571 (integer
         * division drops the .2).
         */
        public CommonAdapter()
        {
            // 手机屏幕的宽度 - 20dp = 图片的宽度
            int useWidth = DeviceUtils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 20.0F);
            itemImageHeight = useWidth * 28 / 50;
            
            typeNames = new SimpleArrayMap<Integer, String>();
            typeNames.put(TYPE_NOTICE, "通知");
            typeNames.put(TYPE_HOMEWORK, "作业");
            typeNames.put(TYPE_COURSE, "课程");
            typeNames.put(TYPE_FOODBOOK, "食谱");
            typeNames.put(TYPE_ALBUM, "相册");
        }

        public HomeItem getHomeItem(int position)
        {
            return items.get(position);
        }
        
        /**
         * Albums keep their pictures in the album logo field, every other type in the thumbnail
         * field; both are comma-separated lists, and null or empty yields null, which the caller
         * treats as a no-image row.
         */
        public String[] getImageUrls(HomeItem item)
        {
            String urls = null;
            if (item.getType() == TYPE_ALBUM)
            {
                urls = item.getAlbumlogoUrl();
            }
            else
            {
                urls = item.getThumbnail();
            }
            
            return TextUtils.isEmpty(urls) ? null : urls.split(",");
        }


        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public Object getItem(int position)
        {
            return getHomeItem(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Uses the position itself as the id, so ids are not stable across reloads.
            return position;
        }

        /**
         * Must be at least the number of distinct values getItemViewType can return, which are 0
         * through 3.
         */
        @Override
        public int getViewTypeCount()
        {
            return 6;
        }

        /**
         * Caps the image count at 3: "a,b" gives 2, "a,b,c,d,e" gives 3, and no URLs gives
         * VIEW_TYPE_NO_IMAGE. The initial value is always overwritten by one of the two branches.
         */
        @Override
        public int getItemViewType(int position)
        {
            int type = VIEW_TYPE_THREE_IMAGE;
            
            String[] imageSrcs = getImageUrls(getHomeItem(position));
            if (imageSrcs != null)
            {
                type = imageSrcs.length < 3 ? imageSrcs.length : 3;
            }
            else
            {
                type = VIEW_TYPE_NO_IMAGE;
            }
            
            return type;
        }

        /**
         * Works in two passes: the first switch inflates a fresh row or reuses convertView for the
         * chosen layout, the second fills it from the item. Both depend on getItemViewType and
         * getImageUrls giving the same answer for this position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            final int type = getItemViewType(position);
            ViewHolder vh = null;
            // A recycled convertView is only handed back for the same view type, so the ViewHolder
            // in its tag always matches the layout of this case.
            switch (type)
            {
                case VIEW_TYPE_NO_IMAGE:
                {
                    if (convertView == null)
                    {
                        convertView = inflater.inflate(R.layout.main_listview_no_img_item, null);

                        vh = new ViewHolder();

                        vh.contentText = (TextView) convertView.findViewById(R.id.content);

                        vh.typeName = (TextView) convertView.findViewById(R.id.type_name);
                        vh.nameText = (TextView) convertView.findViewById(R.id.name);

                        convertView.setTag(vh);
                    }
                    else
                    {
                        vh = (ViewHolder) convertView.getTag();
                    }
                    break;
                }
                case VIEW_TYPE_ONE_IMAGE:
                {
                    if (convertView == null)
                    {
                        convertView = inflater.inflate(R.layout.main_listview_one_img_item, null);

                        vh = new ViewHolder();

                        vh.photoLayout = convertView.findViewById(R.id.photo_layout);

                        vh.firstImage = (ImageView) convertView.findViewById(R.id.imageView1);

                        vh.videoFlag = (ImageView) convertView.findViewById(R.id.video_flag);

                        vh.contentText = (TextView) convertView.findViewById(R.id.content);

                        vh.typeName = (TextView) convertView.findViewById(R.id.type_name);
                        vh.nameText = (TextView) convertView.findViewById(R.id.name);

                        convertView.setTag(vh);

                    }
                    else
                    {
                        vh = (ViewHolder) convertView.getTag();
                    }
                }
                    break;
                case VIEW_TYPE_TWO_IMAGE:
                {
                    if (convertView == null)
                    {
                        convertView = inflater.inflate(R.layout.main_listview_two_img_item, null);

                        vh = new ViewHolder();

                        vh.photoLayout = convertView.findViewById(R.id.photo_layout);

                        vh.firstImage = (ImageView) convertView.findViewById(R.id.imageView1);

                        vh.secondImage = (ImageView) convertView.findViewById(R.id.imageView2);

                        vh.contentText = (TextView) convertView.findViewById(R.id.content);

                        vh.typeName = (TextView) convertView.findViewById(R.id.type_name);
                        vh.nameText = (TextView) convertView.findViewById(R.id.name);
                        
                        convertView.setTag(vh);
                    }
                    else
                    {
                        vh = (ViewHolder) convertView.getTag();
                    }
                    break;
                }
                case VIEW_TYPE_THREE_IMAGE:
                {
                    if (convertView == null)
                    {
                        convertView = inflater.inflate(R.layout.main_listview_three_img_item, null);

                        vh = new ViewHolder();

                        vh.photoLayout = convertView.findViewById(R.id.photo_layout);

                        vh.upDownPhotoLayout = convertView.findViewById(R.id.up_down_photo_layout);

                        vh.firstImage = (ImageView) convertView.findViewById(R.id.imageView1);

                        vh.secondImage = (ImageView) convertView.findViewById(R.id.imageView2);

                        vh.thirdImage = (ImageView) convertView.findViewById(R.id.imageView3);

                        vh.leftPhotoNum = (TextView) convertView.findViewById(R.id.left_photo_num);

                        vh.contentText = (TextView) convertView.findViewById(R.id.content);

                        vh.typeName = (TextView) convertView.findViewById(R.id.type_name);
                        vh.nameText = (TextView) convertView.findViewById(R.id.name);

                        convertView.setTag(vh);
                    }
                    else
                    {
                        vh = (ViewHolder) convertView.getTag();
                    }
                    break;
                }
            }
            
            final HomeItem homeItem = getHomeItem(position);
            final String imageSrcs[] = getImageUrls(homeItem);
            // Every case sets max lines and ellipsis again, because a recycled row still carries
            // the settings from the item it showed before.
            switch (type)
            {
                case VIEW_TYPE_NO_IMAGE:
                    vh.contentText.setMaxLines(3);
                    vh.contentText.setEllipsize(TextUtils.TruncateAt.END);
                    break;
                case VIEW_TYPE_ONE_IMAGE:
                    // Index 0 exists here because a one-image row is chosen only when the URL
                    // array has exactly one element.
                    ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(), imageSrcs[0]), vh.firstImage, imageOptions);
                    if (homeItem.getPhotoType() == 0) // photoType为0时隐藏视频标志
                    {
                        vh.videoFlag.setVisibility(View.GONE);
                    }
                    else
                    {
                        // Any photoType other than 0 shows the video marker; both branches are
                        // needed so a recycled row does not keep the previous item's marker state.
                        vh.videoFlag.setVisibility(View.VISIBLE);
                    }
                    // Setting the height on the existing layout params takes effect when the row
                    // is laid out, which happens after getView returns.
                    vh.photoLayout.getLayoutParams().height = itemImageHeight;
                    vh.contentText.setMaxLines(1);
                    vh.contentText.setEllipsize(TextUtils.TruncateAt.END);
                    break;
                case VIEW_TYPE_TWO_IMAGE:
                    ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(), imageSrcs[0]), vh.firstImage, imageOptions);
                    ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(), imageSrcs[1]), vh.secondImage, imageOptions);
                    vh.photoLayout.getLayoutParams().height = itemImageHeight;
                    vh.contentText.setMaxLines(1);
                    vh.contentText.setEllipsize(TextUtils.TruncateAt.END);
                    break;
                case VIEW_TYPE_THREE_IMAGE:
                    // A three-image row is used for three or more URLs, so only the first three
                    // are shown even when more were sent.
                    ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(), imageSrcs[0]), vh.firstImage, imageOptions);
                    ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(), imageSrcs[1]), vh.secondImage, imageOptions);
                    ImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(getActivity(), imageSrcs[2]), vh.thirdImage, imageOptions);
                    vh.photoLayout.getLayoutParams().height = itemImageHeight;
                    // The right-hand column of the three-image row is half the picture height
                    // wide; with a height of 571 it becomes 285.
                    vh.upDownPhotoLayout.getLayoutParams().width = itemImageHeight / 2;
                    // The badge counts pictures beyond the three shown: a num of 7 gives "4+",
                    // while 3 or less hides the badge.
                    int allNum =  homeItem.getNum();
                    if (allNum > 3)
                    {
                        vh.leftPhotoNum.setVisibility(View.VISIBLE);
                        vh.leftPhotoNum.setText(allNum - 3 + "+");
                    }
                    else
                    {
                        vh.leftPhotoNum.setVisibility(View.GONE);
                    }
                    vh.contentText.setMaxLines(1);
                    vh.contentText.setEllipsize(TextUtils.TruncateAt.END);
                    break;
            }
            
            StringBuffer buffer = new StringBuffer();
            // The second line of the row is the poster's name, a space, then the formatted time.
            buffer.append(homeItem.getName()).append(" ").append(homeItem.getFormatTime());
            vh.nameText.setText(buffer.toString());

            if (!TextUtils.isEmpty(homeItem.getContent()))
            {
                // Converts emoji codes in the text to image spans sized by
                // Constants.gridItemHeightC; empty content hides the text view instead, so a
                // reused row does not show stale text.
                SpannableString spannableString = FaceConversionUtil.getInstance().convertText(getActivity(), homeItem.getContent(), Constants.gridItemHeightC);
                vh.contentText.setText(spannableString);
                vh.contentText.setVisibility(View.VISIBLE);
            }
            else
            {
                vh.contentText.setVisibility(View.GONE);
            }

            // A type code outside 0 to 4 gets null from the map, and the click listener below then
            // does nothing for it.
            String typeName = typeNames.get(homeItem.getType());
            vh.typeName.setText(typeName);
            
            // A new listener is attached on every bind so that a recycled row opens the item it
            // now shows, which the final homeItem captures.
            convertView.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    switch (homeItem.getType())
                    {
                        case TYPE_NOTICE:
                            openNotice(homeItem);
                            break;

                        case TYPE_HOMEWORK:
                            openHomework(homeItem);
                            break;
                            
                        case TYPE_COURSE:
                            openCourse(homeItem);
                            break;
                            
                        case TYPE_FOODBOOK:
                            openFoodBook(homeItem);
                            break;
                            
                        case TYPE_ALBUM:
                            openAlbum(homeItem);
                            break;
                    }
                }
                
            });

            return convertView;
        }

    }

    /**
     * The notice id is stored as text and parsed to a long; the try makes a non-numeric id print
     * the trace and skip opening the screen.
     */
    private void openNotice(HomeItem item)
    {
        try
        {
            Intent intent = new Intent();
            intent.setClass(getActivity(), NoticeDetailActivity.class);
            intent.putExtra("article_id", Long.parseLong(item.getOriginalId()));
            startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Passes the id as a long under "HOMEWORK_ID", while course, food book and album screens get
     * the id as the original string.
     */
    private void openHomework(HomeItem item)
    {
         Intent intent = new Intent();
         intent.setClass(getActivity(), HomeworkDetailActivity.class);
         long homeworkId = Long.parseLong(item.getOriginalId());
         intent.putExtra("HOMEWORK_ID", homeworkId);
         startActivity(intent);
    }
    private void openCourse(HomeItem item)
    {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CourseDetailActivity.class);
        intent.putExtra("courseId", item.getOriginalId());
        startActivity(intent);
    }
    private void openFoodBook(HomeItem item)
    {
        Intent intent = new Intent();
        intent.setClass(getActivity(), FoodBookDetailActivity.class);
        intent.putExtra("foodbookId", item.getOriginalId());
        startActivity(intent);    
    }
    /**
     * Passes the item's name as well, under "ALBUM_NAME", along with the album id.
     */
    private void openAlbum(HomeItem item)
    {
        Intent intent = new Intent();
        intent.setClass(getActivity(), NewAlbumDetailActivity.class);
        intent.putExtra("ALBUM_ID", item.getOriginalId());
        intent.putExtra("ALBUM_NAME", item.getName());
        startActivity(intent);
    }

    /**
     * Builds the list chrome and wires listeners; it must run before any request, because the
     * callbacks and refresh use footerView, barView, adapter and the two child fragments it
     * assigns.
     */
    private void initViews()
    {
        titleView2 = (TextView)rootView.findViewById(R.id.title);
        chooseButton = (ImageButton) rootView.findViewById(R.id.choose);
        listView = (PullToZoomListView) rootView.findViewById(R.id.listView);

        // The zoom header goes in through setHeaderView, while the fixed header and the bar row
        // are added as ordinary list headers, which raises getHeaderViewsCount used for paging.
        View headerView = View.inflate(getContext(), R.layout.main_zoom_view, null);
        listView.setHeaderView(headerView);
        View listViewHeader = View.inflate(getContext(), R.layout.main_listview_header_view, null);
        listView.addHeaderView(listViewHeader);

        barView = View.inflate(getContext(), R.layout.main_listview_bar_item, null);
        listView.addHeaderView(barView);

        // Headers and the footer are added before setAdapter, which older Android versions
        // require.
        footerView = new XListViewFooter(getContext());
        listView.addFooterView(footerView);

        adapter = new CommonAdapter();
        listView.setAdapter(adapter);

        listView.setOnScrollListener(this);

        // The slide and icon fragments are looked up by id from the fragment manager; refresh
        // later asks them to reload their own data.
        slideFragment = (SlideFragment) getFragmentManager().findFragmentById(R.id.slide_fragment);
        eightIconFragment = (EightIconFragment) getFragmentManager().findFragmentById(R.id.eight_icon_fragment);
        
        // Only group accounts get the button for choosing a school.
        titleView2.setText(UserInfo.getCurrentUser().getSchoolName());
        if (UserInfo.getCurrentUser().isGroup())
        {
            chooseButton.setVisibility(View.VISIBLE);
        }
        else
        {
            chooseButton.setVisibility(View.GONE);
        }
        
        // Opens the school chooser; the button is only visible for group accounts, so only they
        // can reach it.
        chooseButton.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), GroupChooseSchoolActivity.class);
                startActivity(intent);
            }
        });
        // Pulling the zoom header down reloads everything through refresh, which ignores the pull
        // while a page is still loading.
        listView.setOnPullListener(new PullToZoomListView.OnPullListener()
        {
            @Override
            public void onPull()
            {
                refresh();
            }
        });
    }

    /**
     * Restarts from page 1 and also reloads the slides, icons and ads. The footer is shown again
     * because an empty earlier page may have hidden it; the old items stay on screen until the new
     * first page arrives and clears them.
     */
    public void refresh()
    {
        if (isIdle)
        {
            pageIndex = 1;
            footerView.setVisibility(View.VISIBLE);

            slideFragment.requestSlides();

            eightIconFragment.requestIcons();
            eightIconFragment.requestAds();

            loadHomeData();
        }
    }

    /**
     * Posts the current pageIndex and clears isIdle before the call; each of the two callbacks
     * sets it back, so one request is in flight at a time. The footer is reset to state 0 on every
     * response.
     */
    private void loadHomeData()
    {
        isIdle = false;
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("pageIndex", pageIndex);
        AppRequestManager.postWithParams("app/homePage/homeDynamic", paramsMap, new RequestCallBack<String>()
        {

            @Override
            public void onFailure(HttpException error, String message)
            {
                // On network failure the list, pageIndex and bar are left unchanged, so the same
                // page is requested again next time.
                footerView.setState(0);
                setCommonProgressVisible(View.GONE);
                isIdle = true;
                showToast("数据获取失败，请检查网络连接");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                DebugLog.logInfo("json", "首页数据返回 = " + responseInfo.result);
                setCommonProgressVisible(View.GONE);
                footerView.setState(0);
                if (Tools.isResultOk(responseInfo.result))
                {          
                    // The result payload is parsed as a list of HomeItem; a null parse result
                    // leaves items and pageIndex untouched.
                    List<HomeItem> temp = JSON.parseArray(Tools.getResultInfo(responseInfo.result), HomeItem.class);
                    if (temp != null)
                    {
                        // Clearing happens only when the response arrives, so a failed refresh
                        // keeps the old list visible.
                        if (pageIndex == 1)
                        {
                            items.clear();  
                        }
                        // Only a non-empty page advances pageIndex, e.g. after pages 1 and 2
                        // return items pageIndex is 3; an empty page keeps it and hides the
                        // footer.
                        if (temp.size() > 0)
                        {
                            pageIndex += 1;
                            items.addAll(temp);
                        }
                        else
                        {
                            footerView.setVisibility(View.GONE);
                            // An empty first page just hides the footer without a message; the "no
                            // more data" toast appears only when paging past existing data.
                            if (pageIndex > 1)
                            {
                                showToast("没有更多数据");
                            }
                        }
                    }
                }
                else
                {
                    // A response that is not OK shows the server's failure text and keeps the
                    // current list.
                    showToast(Tools.getFailInfo(responseInfo.result));
                }
                
                // The adapter is notified on every successful response, even when nothing changed,
                // and the bar is then shown or hidden from the resulting item count.
                adapter.notifyDataSetChanged();
                if (items.size() == 0)
                {
                    barView.setVisibility(View.GONE);
                }
                else
                {
                    barView.setVisibility(View.VISIBLE);
                }
                isIdle = true;
            }

        });
    }

    /**
     * Inflates the layout into the inherited rootView, wires the views, then fetches the first
     * page directly; isIdle starts true, so this first request needs no check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.main_fragment_layout_4_7, null);

        initViews();
        loadHomeData(); 

        return rootView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // Index, counting headers and footer, of the last row on screen; e.g. first 5 with 4
        // visible gives 8.
        lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Index of the last list row, which is the footer: with 10 items, 2 headers and 1 footer
        // it is 10 - 1 + 2 + 1 = 12. Paging starts only when scrolling stops with that row
        // visible.
        int bottom = adapter.getCount() - 1 + listView.getHeaderViewsCount() + listView.getFooterViewsCount();
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisiblePosition == bottom)
        {
            if (isIdle)
            {
                // The footer is put in state 2 before the request and returned to state 0 by
                // either callback.
                footerView.setState(2);
                loadHomeData();
            }
        }
    }

}
