/*
 * Feeds a ListView of information rows in four layouts: date headers, a large cover item, ordinary
 * items with a small image, and a last item whose background has bottom corners. getItemViewType
 * picks the layout from each Information's flags. getView either inflates a new row and stores its
 * view holder as the tag, or reuses a recycled row of the same type by reading that tag back.
 * Images load through the shared ImageLoader with one of two DisplayImageOptions built once in the
 * constructor. Each row gets a fresh click listener that opens ArticlelActivity with the item's
 * id, except for date headers, whose click does nothing.
 */
package com.dordatec.mellera.v3.ui.information.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.information.Information;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.information.ArticlelActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 *@ClassName InformationAdapter
 *首页大图显示的Adapter
 */
public class InformationAdapter  extends BaseAdapter  {
	//导航条（以日期为标签）
	private static final int TYPE_TIME = 0;
	//置顶文章
	private static final int TYPE_FIRST   = 1;
	//最后一条消息
	private static final int TYPE_LAST		 = 2;
	//普通文章
	private static final int TYPE_COMMON = 3;
	
	
	private LayoutInflater inflater;
	/**
	 * Held by reference as passed in. getCount treats null as zero rows, but getItemViewType and
	 * getView index it directly.
	 */
	private List<Information> items;
	private Context           context;
	private DisplayImageOptions logoOptions;
	private DisplayImageOptions coverOptions;

	/**
	 * Both option sets are built once here and shared by every row, so each getView call only
	 * starts a load with ready options.
	 */
	public InformationAdapter(Context _context,List<Information> _items){
		items     = _items;
		context   = _context;
		inflater  = LayoutInflater.from(_context);
		//普通新闻小图标
		logoOptions  = ImageLoderConfigUtils.createArgbDisplayOptions(R.drawable.user_login_logo, 0,
				ImageScaleType.EXACTLY);
		//首张大图
		coverOptions = ImageLoderConfigUtils.createArgbDisplayOptions(R.drawable.common_mellera_640_360, 0,
				ImageScaleType.EXACTLY);

	}
	
	@Override
	public int getCount() {
		if(items!=null)
			return items.size();
		return 0;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		int result =-1;
		// Flags are checked in this order. The time flag wins, so a header also marked first or
		// last is still a header. Then isFirst gives TYPE_FIRST, and otherwise isLast picks
		// TYPE_LAST over TYPE_COMMON. Example: time false, first true, last true gives TYPE_FIRST.
		// A null item returns -1.
		Information information = items.get(position);
		if(information==null) return result;
		// isRead carries isFirst() and isPinned carries isLast(); the branches below go by those
		// values.
		boolean isRead    = information.isFirst();
		boolean isPinned  = information.isLast();

        if(information.isTime()) return TYPE_TIME;
		if(isRead)
		{
			return TYPE_FIRST;
		}
		else
		{
			result = TYPE_COMMON;
			if(isPinned)
			{
				result =  TYPE_LAST;
			}
		}
		
		return result;
	}	
	
	/**
	 * How many types of view are being used inside this ListView. This
	 * is called by the AdapterView.
	 */
	@Override
	public int getViewTypeCount() {
		// Must match the four type constants 0 to 3, because ListView keeps a separate recycle bin
		// for each type index returned by getItemViewType.
		return 4;
	}	
	
	/**
	 * 调整首张大图显示控件的尺寸
	 * */
	private void resizeLogo(ViewHolderFirst viewHolder)
	{
		// Sets the size in pixels to the full screen width and gridItemHeightA minus 50; for
		// example, a gridItemHeightA of 410 gives a 360 pixel tall image. It runs only at
		// inflation, because a recycled TYPE_FIRST row keeps this size.
		ViewGroup.LayoutParams lp = viewHolder.logo.getLayoutParams();
		lp.width  = Constants.screenWidth;
		lp.height = Constants.gridItemHeightA-50;
		viewHolder.logo.setLayoutParams(lp);
	}

	class ViewHolderTime
	{
		private TextView time;
	}


	class ViewHolderFirst
	{
		private TextView  title;
		private ImageView logo;
	}

	class ViewHolderLast
	{
		private TextView  title;
		private ImageView logo;
	}
	
	class ViewHolderCommon
	{
		private TextView  title;
		private ImageView logo;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Information information  = items.get(position);
		final int  viewType = getItemViewType(position);
		// ListView passes back only a convertView made for the same view type, so the tag casts in
		// the reuse branch match the holder class created here.
		if(convertView == null){
			switch (viewType)
			{

				case TYPE_TIME:
					ViewHolderTime holderTime = new ViewHolderTime();
					convertView = inflater.inflate(R.layout.list_item_information_time,null);
					holderTime.time = (TextView)convertView.findViewById(R.id.txt_time);
					holderTime.time.setText(items.get(position).getPublishDate());
					convertView.setTag(holderTime);
					break;
				case TYPE_FIRST:
					convertView   = inflater.inflate(R.layout.list_item_information_first,null);
					ViewHolderFirst viewHolder = new ViewHolderFirst();
					viewHolder.title = (TextView)convertView.findViewById(R.id.txt_title);
					viewHolder.logo  = (ImageView)convertView.findViewById(R.id.img_logo);
					resizeLogo(viewHolder);
					String coverUrl = AppCommonUtil.getImageUrl(context, information.getCoverUrl());
					ImageLoader.getInstance().displayImage(coverUrl, viewHolder.logo, coverOptions);
					// Html.fromHtml followed by toString turns markup and entities in the title
					// into plain text, so no styling reaches the TextView.
					viewHolder.title.setText(Html.fromHtml(information.getTitle()).toString());
					convertView.setTag(viewHolder);
					
				break;
				
				case TYPE_LAST:
					// TYPE_LAST and TYPE_COMMON share one layout and differ only in the background
					// of ll_information_item. That background is set once here and stays when the
					// row is recycled, because recycled rows keep their type.
					convertView       =  inflater.inflate(R.layout.list_item_information_common,null);
					ViewHolderLast viewHolderLast  = new ViewHolderLast();
					viewHolderLast.title           = (TextView)convertView.findViewById(R.id.txt_title);
					viewHolderLast.logo            = (ImageView)convertView.findViewById(R.id.img_logo);
					View llTmp = convertView.findViewById(R.id.ll_information_item);
					llTmp.setBackgroundResource(R.drawable.white_gray_background_with_bottom_corner);

					String lUrl = AppCommonUtil.getImageUrl(context, information.getCoverUrl());
					ImageLoader.getInstance().displayImage(lUrl, viewHolderLast.logo, logoOptions);
					viewHolderLast.title.setText(Html.fromHtml(information.getTitle()).toString());
					convertView.setTag(viewHolderLast);
				  break;

					case TYPE_COMMON:
					convertView          =  inflater.inflate(R.layout.list_item_information_common,null);
					ViewHolderCommon viewHolderCommon  = new ViewHolderCommon();
					viewHolderCommon.title             = (TextView)convertView.findViewById(R.id.txt_title);
					viewHolderCommon.logo              = (ImageView)convertView.findViewById(R.id.img_logo);
					View llTmpC = convertView.findViewById(R.id.ll_information_item);
				    llTmpC.setBackgroundResource(R.drawable.white_gray_background);

				    String cUrl = AppCommonUtil.getImageUrl(context, information.getCoverUrl());
					ImageLoader.getInstance().displayImage(cUrl, viewHolderCommon.logo, logoOptions);
					viewHolderCommon.title.setText(Html.fromHtml(information.getTitle()).toString());
					convertView.setTag(viewHolderCommon);

				   break;
				
			}
		}else{
			
			// Reuse path: only the text and image are rebound. Sizing and backgrounds stay as they
			// were set at inflation.
			switch (viewType)
			{

				case TYPE_TIME:
					ViewHolderTime holderTime = (ViewHolderTime)convertView.getTag();
					holderTime.time.setText(items.get(position).getPublishDate());
					break;
				case TYPE_FIRST:
					ViewHolderFirst viewHolder = (ViewHolderFirst)convertView.getTag();
					String fUrl = AppCommonUtil.getImageUrl(context,information.getCoverUrl());
					ImageLoader.getInstance().displayImage(fUrl, viewHolder.logo, coverOptions);
					viewHolder.title.setText(Html.fromHtml(information.getTitle()).toString());
				break;
				
				case TYPE_LAST:
					ViewHolderLast viewHolderLast  = (ViewHolderLast)convertView.getTag();
					String lUrl = AppCommonUtil.getImageUrl(context, information.getCoverUrl());
					ImageLoader.getInstance().displayImage(lUrl, viewHolderLast.logo, logoOptions);
					viewHolderLast.title.setText(Html.fromHtml(information.getTitle()).toString());
				  break;

					case TYPE_COMMON:
					ViewHolderCommon viewHolderCommon  = (ViewHolderCommon)convertView.getTag();
					String cUrl = AppCommonUtil.getImageUrl(context, information.getCoverUrl());
					ImageLoader.getInstance().displayImage(cUrl, viewHolderCommon.logo, logoOptions);
					viewHolderCommon.title.setText(Html.fromHtml(information.getTitle()).toString());
				   break;
				
			}
	    }
		
		// Set on every call, replacing any listener left on a recycled view, so the captured
		// information and viewType always belong to the current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if(viewType == TYPE_FIRST || 
				   viewType == TYPE_LAST  ||
				   viewType == TYPE_COMMON)

				{

					// 点击某事件后，将上一次的收到跳转的时间赋值为0
					AppCommonUtil.setLastToastTime(0L);
					Intent intent = new Intent(context,ArticlelActivity.class);
					// The article is identified to ArticlelActivity only by the id under the key
					// "article_id".
					intent.putExtra("article_id", information.getId());
					context.startActivity(intent);
					return;
				}
			}

		});
		
		return convertView;
	}

}
