/*
 * Shows album orders two per list row: row i binds orders 2i and 2i+1 into a left and a right
 * card. Each card's views are tagged with that order's index, so shared click listeners can find
 * it in orders. What a card shows and does depends on the order status and on the current user's
 * role. Parents open editable orders and rename them by long press, other users open any
 * non-pending order for a result, and teachers get accept and read buttons on one status. Actions
 * that need a dialog or a result go through the PrivateOrderFragment passed in.
 */
package com.dordatec.mellera.v3.ui.album.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.album.AlbumOrderInfo;
import com.dordatec.mellera.v3.bean.album.AlbumOrderStatus;
import com.dordatec.mellera.v3.bean.user.UserInfo;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.Constants;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.imageloader.AlbumImageLoader;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.album.AlbumOrderDetailActivity;
import com.dordatec.mellera.v3.ui.album.fragment.PrivateOrderFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class OrderAlbumAdapter extends BaseAdapter {

	/**
	 * Holds the two cards of one row; filled once per inflated row and reused through the view
	 * tag.
	 */
	private class ViewHolder
	{
		AlbumView leftItem, rightItem;
		
		public ViewHolder()
		{
			super();
			leftItem = new AlbumView();
			rightItem = new AlbumView();
		}
	}
	
	private class AlbumView
	{
		RelativeLayout itemLayout;
		ImageView logoImage;
		RelativeLayout imageContainer, chooseLayer;
		TextView yesButton, readButton, statusText, nameText, numText;
		
		public AlbumView()
		{
			super();
		}
	}
	private List<AlbumOrderInfo> orders;
	private Context context;
	private PrivateOrderFragment fragment;
	private DisplayImageOptions imageOptions;
	/**
	 * imageSize is the square edge of each cover in pixels; count caches the last row count.
	 */
	private int imageSize, count;

	public OrderAlbumAdapter(Context context, List<AlbumOrderInfo> orders, PrivateOrderFragment fragment)
	{
		super();
		this.orders = orders;
		this.context = context;
		this.fragment = fragment;
		imageOptions = ImageLoderConfigUtils.createScaledDisplayOptions(R.drawable.common_logo, 0, ImageScaleType.EXACTLY);
		int hspace = DensityUtil.dip2px(context, 30.0F);
		// Two columns share the screen width minus 30dp of spacing: on a 1080px screen at density
		// 3 the spacing is 90px, giving 495px per cover.
		imageSize = (Constants.screenWidth - hspace) / 2;
	}

	private View buildRow(int i, View view, ViewGroup viewgroup)
	{
		final ViewHolder holder;
		if (view == null)
		{
			view = LayoutInflater.from(context).inflate(R.layout.album_order_list_item, null);
			holder = new ViewHolder();
			holder.leftItem.itemLayout = (RelativeLayout) view.findViewById(R.id.item1);
			holder.leftItem.logoImage = (ImageView) view.findViewById(R.id.id_album_logo);
			holder.leftItem.imageContainer = (RelativeLayout) view.findViewById(R.id.img_ll);
			holder.leftItem.chooseLayer = (RelativeLayout) view.findViewById(R.id.id_album_choose);
			holder.leftItem.yesButton = (TextView) view.findViewById(R.id.id_album_yes);
			holder.leftItem.readButton = (TextView) view.findViewById(R.id.id_album_read);
			holder.leftItem.statusText = (TextView) view.findViewById(R.id.id_album_status);
			holder.leftItem.nameText = (TextView) view.findViewById(R.id.id_album_name);
			holder.leftItem.numText = (TextView) view.findViewById(R.id.id_album_num);
			// Sizing only at inflation is enough because imageSize depends on the screen width
			// alone.
			applyItemSize(holder.leftItem);
			holder.rightItem.itemLayout = (RelativeLayout) view.findViewById(R.id.item2);
			holder.rightItem.logoImage = (ImageView) view.findViewById(R.id.id_album_logo2);
			holder.rightItem.imageContainer = (RelativeLayout) view.findViewById(R.id.img_ll2);
			holder.rightItem.chooseLayer = (RelativeLayout) view.findViewById(R.id.id_album_choose2);
			holder.rightItem.yesButton = (TextView) view.findViewById(R.id.id_album_yes2);
			holder.rightItem.readButton = (TextView) view.findViewById(R.id.id_album_read2);
			holder.rightItem.statusText = (TextView) view.findViewById(R.id.id_album_status2);
			holder.rightItem.nameText = (TextView) view.findViewById(R.id.id_album_name2);
			holder.rightItem.numText = (TextView) view.findViewById(R.id.id_album_num2);
			applyItemSize(holder.rightItem);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}
		
		View.OnClickListener listenerForT = new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The tag holds the order index set in buildRow, not the row index.
				int index = (Integer)view.getTag();
				DebugLog.logError("listenerForT--->","index " + index);
				AlbumOrderInfo info = orders.get(index);
				// Pending orders do not open; others start the detail screen through the fragment
				// with request code 2, so the result comes back to the fragment.
				if (!AlbumOrderStatus.isPending(info.getStatus())) {
					Intent intent = new Intent(context, AlbumOrderDetailActivity.class);
					intent.putExtra("album_id", info.getAlbumId());
					intent.putExtra("album_name", info.getAlbumName());
					intent.putExtra("type", info.getStatus());
					intent.putExtra("package_num", info.getAlbumPackage().getPhotoNum());
					intent.putExtra("ORDER_NO", info.getOrderNo());
					// The reject message is passed only for refused orders.
					if(AlbumOrderStatus.isRefused(info.getStatus())){
						intent.putExtra("refuse_reason", info.getRejectMsg());
					}
					// CLEAR_TOP with SINGLE_TOP reuses a detail screen already on the back stack
					// instead of stacking a new one.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					fragment.startActivityForResult(intent, 2);
				}
			}
		};
		View.OnClickListener listenerForP = new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				int index = (Integer)view.getTag();
				DebugLog.logError("listenerForP--->","index " + index);
				AlbumOrderInfo info = orders.get(index);
				// Parents can open only editable orders; taps on others do nothing.
				if (!AlbumOrderStatus.isEditable(info.getStatus())) {
					return;
				}
				
				Intent intent = new Intent(context, AlbumOrderDetailActivity.class);
				intent.putExtra("album_id", info.getAlbumId());
				intent.putExtra("album_name", info.getAlbumName());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(intent);
			}
		};
		View.OnLongClickListener longClickListener  = new View.OnLongClickListener(){

			@Override
			public boolean onLongClick(View view) {
				int index = (Integer)view.getTag();
				DebugLog.logError("longClickListener--->","index " + index);
				AlbumOrderInfo info = orders.get(index);
				int type = info.getStatus();
				// Returning true consumes the long press so no click follows; for non-editable
				// orders, false lets the normal click handling run.
				if(AlbumOrderStatus.isEditable(type)){
					fragment.showRenameDialog(index);
					return true;
 				} 
				return false;
			}
			
		};
		
		
		// Tags are order indexes: row 3 tags its left views 6 and its right views 7.
		holder.leftItem.itemLayout.setTag(i * 2);
		holder.rightItem.itemLayout.setTag(i * 2 + 1);
		holder.leftItem.yesButton.setTag(i * 2);
		holder.rightItem.yesButton.setTag(i * 2 + 1);
		holder.leftItem.readButton.setTag(i * 2);
		holder.rightItem.readButton.setTag(i * 2 + 1);
		holder.leftItem.itemLayout.setVisibility(View.VISIBLE);
		// Both cards are made visible again because a recycled row may have had its right card
		// hidden.
		holder.rightItem.itemLayout.setVisibility(View.VISIBLE);
		
	
		// Parents get the editable-only click and the rename long press; everyone else gets the
		// click that opens non-pending orders.
		if(UserInfo.getCurrentUser().isParent()){
			holder.leftItem.itemLayout.setOnClickListener(listenerForP);
			holder.rightItem.itemLayout.setOnClickListener(listenerForP);
			holder.leftItem.itemLayout.setOnLongClickListener(longClickListener);
			holder.rightItem.itemLayout.setOnLongClickListener(longClickListener);
		}else{
			holder.leftItem.itemLayout.setOnClickListener(listenerForT);
			holder.rightItem.itemLayout.setOnClickListener(listenerForT);
		}
		
		AlbumOrderInfo info = orders.get(i * 2);
		bindOrder(holder.leftItem, info);
		// An odd order count leaves the last row with one card, for example 5 orders put only
		// order 4 in row 2. The right card is made INVISIBLE rather than GONE, so the left card
		// keeps its half-width place.
		if (i * 2 + 1 >= orders.size()) {
			holder.rightItem.itemLayout.setVisibility(View.INVISIBLE);// 设置控件不可见
		}else{
			info = orders.get(i * 2 + 1);
			bindOrder(holder.rightItem, info);
		}	
			
		return view;
	}
	
	private void applyItemSize(AlbumView view) {
		ViewGroup.LayoutParams paras = view.imageContainer.getLayoutParams();
		paras.width = imageSize;
		paras.height = imageSize;
		view.imageContainer.setLayoutParams(paras);
	}
	
	// 绑定数据
	private void bindOrder(AlbumView view, AlbumOrderInfo info)
	{
		AlbumImageLoader.getInstance().displayImage(AppCommonUtil.getImageUrl(context, info.getAlbumLogoUrl()), view.logoImage, imageOptions);						
		view.nameText.setText(info.getAlbumName());
		view.numText.setText("相片  " + info.getAlbumPackage().getPhotoNum());
		// Both overlays start hidden so a recycled card does not keep the previous order's state;
		// each status case then shows what it needs.
		view.chooseLayer.setVisibility(View.GONE);
		view.statusText.setVisibility(View.GONE);
		// Cases branch on the code returned by AlbumOrderStatus.getStatus; codes outside 97 to 100
		// leave both overlays hidden.
		switch (AlbumOrderStatus.getStatus(info.getStatus())) {
		case 97:
			// For code 97, teachers get the choose layer with yes and read buttons, while other
			// users get a status label.
			if(UserInfo.getCurrentUser().isTeacher()){
				view.statusText.setVisibility(View.GONE);
				view.chooseLayer.setVisibility(View.VISIBLE);
				
				View.OnClickListener albumYes = new View.OnClickListener() 
				{
					@Override
					public void onClick(View view) {
						// The button's tag was set to the order index in buildRow before this
						// bind, so the fragment receives the order index.
						int index = (Integer)view.getTag();
						DebugLog.logError("albumYes--->","index " + index);
						fragment.onPositiveClick(index);
					}
				};
				view.yesButton.setOnClickListener(albumYes);
				View.OnClickListener albumRead = new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						int index = (Integer)view.getTag();
						DebugLog.logError("albumRead--->","index " + index);
						fragment.showReadOrderDialog(index);
					}
				};
				view.readButton.setOnClickListener(albumRead);
			}else{
				view.chooseLayer.setVisibility(View.GONE);
				view.statusText.setVisibility(View.VISIBLE);
				view.statusText.setBackgroundResource(R.color.score_order_logistics);
				view.statusText.setText(context.getString(R.string.text_acceptance));
			}
			break;
		case 98:
			view.chooseLayer.setVisibility(View.GONE);
			// For code 98 only teachers see a label, drawn on a grey background with black text.
			if(UserInfo.getCurrentUser().isTeacher()){
				view.statusText.setVisibility(View.VISIBLE);
				view.statusText.setBackgroundResource(R.color.divider_list);
				view.statusText.setTextColor(context.getResources().getColor(R.color.common_black_text));
				view.statusText.setText(context.getString(R.string.text_rejected));
			}else{
				view.statusText.setVisibility(View.GONE);
			}
			break;
		// Code 99 shows the same label style, with white text, to every user.
		case 99:
			view.chooseLayer.setVisibility(View.GONE);
			view.statusText.setVisibility(View.VISIBLE);
			view.statusText.setBackgroundResource(R.color.score_order_logistics);
			view.statusText.setTextColor(context.getResources().getColor(R.color.color_white));
			view.statusText.setText(context.getString(R.string.text_progressing));
			break;
		// Code 100 shows no overlay.
		case 100:
			view.chooseLayer.setVisibility(View.GONE);
			view.statusText.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	public void setOrders(List<AlbumOrderInfo> orders) {
		// Only swaps the reference; rows update after notifyDataSetChanged.
		this.orders = orders;
	}
	
	@Override
	public int getCount() {
		if(orders != null && orders.size() >0){
			// Rounds up: 5 orders need 3 rows, 4 orders need 2.
			count = (orders.size() + 1) / 2;
		}else{
			count = 0;
		}
		return count;
	}

	@Override
	public Object getItem(int arg0) 
	{
		return null;
	}

	@Override
	public long getItemId(int arg0) 
	{
		return arg0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) 
	{
		// Positions here are row indexes, not order indexes; buildRow maps each row to its two
		// orders.
		return buildRow(i, view, viewgroup);
	}

	

}
