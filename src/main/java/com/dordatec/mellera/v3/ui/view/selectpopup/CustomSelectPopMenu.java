/*
 * Builds a PopupWindow that holds one fixed-height text row per item string and reports taps
 * through OnMenuClickListener. Each row's click handler stores its position in selectedIndex and
 * dismisses the menu. It then asks codeOf for the number after '#', or the position if there is
 * none, and nameOf for the text before it. showAsDropDown recolours the rows from selectedIndex on
 * every show, so the last choice is highlighted the next time the menu opens.
 */
package com.dordatec.mellera.v3.ui.view.selectpopup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A drop-down list of filter items. Each item is "name" or "name#code"; a tap marks it as
 * selectedIndex, closes the menu and calls onMenuClick(code, name), the code being the number after
 * '#' or, without one, the item's position. Made without items it lists the space content types.
 */
public class CustomSelectPopMenu extends PopupWindow {

	public interface OnMenuClickListener {
		void onMenuClick(int code, String name);
	}

	/**
	 * Each item is split at its first '#': the label is the text before it and the code is the
	 * integer after it, so the first entry reports code -1.
	 */
	private static final String[] SPACE_ITEMS = { "全部#-1", "文字#0", "照片#1", "位置#2", "语音#3",
			"视频#4", "活动#5", "资讯#6" };
	private static final int COLOR_SELECTED = 0xFFFF5A5F;
	private static final int COLOR_NORMAL = 0xFF333333;

	/**
	 * Public and never range-checked; a value outside 0..items.length-1 just leaves every row in
	 * the normal colour.
	 */
	public int selectedIndex = 0;
	private final String[] items;
	private final LinearLayout listLayout;
	private OnMenuClickListener onMenuClickListener;

	public CustomSelectPopMenu(Context context) {
		this(context, SPACE_ITEMS);
	}

	public CustomSelectPopMenu(Context context, String[] items) {
		super(context);
		this.items = items;
		float density = context.getResources().getDisplayMetrics().density;
		listLayout = new LinearLayout(context);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		listLayout.setBackgroundColor(0xFFFFFFFF);
		for (int i = 0; i < items.length; i++) {
			final int index = i;
			TextView itemView = new TextView(context);
			itemView.setText(nameOf(items[i]));
			itemView.setTextSize(15);
			itemView.setGravity(Gravity.CENTER_VERTICAL);
			// Padding, and the 44 row height below, are dp values scaled by density: at density 2
			// that is 32 px of padding and 88 px rows.
			itemView.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedIndex = index;
					dismiss();
					if (onMenuClickListener != null) {
						// Reads the label from the items array on each tap, with the same split
						// that was used for the row text.
						onMenuClickListener.onMenuClick(codeOf(index), nameOf(CustomSelectPopMenu.this.items[index]));
					}
				}
			});
			listLayout.addView(itemView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
		}
		setContentView(listLayout);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A transparent background drawable, so only the white list itself is visible.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	public void setOnMenuClickListener(OnMenuClickListener listener) {
		onMenuClickListener = listener;
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		for (int i = 0; i < listLayout.getChildCount(); i++) {
			((TextView) listLayout.getChildAt(i)).setTextColor(i == selectedIndex ? COLOR_SELECTED : COLOR_NORMAL);
		}
		super.showAsDropDown(anchor, xoff, yoff);
	}

	private static String nameOf(String item) {
		int mark = item.indexOf('#');
		return mark < 0 ? item : item.substring(0, mark);
	}

	private int codeOf(int index) {
		int mark = items[index].indexOf('#');
		// Parses everything after '#', so a non-numeric tail throws NumberFormatException when
		// that row is tapped. Example: "照片#1" gives 1, and an item with no '#' at position 3 gives
		// 3.
		return mark < 0 ? index : Integer.parseInt(items[index].substring(mark + 1));
	}
}
