/*
 * Renders a list of ProblemItem entries into a caller-supplied ViewGroup, adding one child per
 * item: an ImageView for items whose isSelected() is true, otherwise a MyTextView holding indented
 * plain text. Images load asynchronously through Universal Image Loader. Each image's raw URL is
 * appended to imageUrlList, and its position is stored as a view tag. Tapping an image opens
 * PictureBrowserActivity with the whole URL list and that position, so tag values and list indexes
 * must stay in step. showItems only appends to the container and to the list.
 */
package com.dordatec.mellera.v3.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.help.ProblemItem;
import com.dordatec.mellera.v3.tools.AppCommonUtil;
import com.dordatec.mellera.v3.tools.DebugLog;
import com.dordatec.mellera.v3.tools.DensityUtil;
import com.dordatec.mellera.v3.tools.imageloader.ImageLoderConfigUtils;
import com.dordatec.mellera.v3.ui.album.PictureBrowserActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonProblemContentView {

	private Context context;
	private ViewGroup container;
	private int textSize = 14; 
	private final int itemSpacing = 10;
	private TextView contentText;
	private ImageView urlImage;
	private ScrollViewWithScrollListener scrollView;
	/**
	 * Each text block starts with INDENT, and every line break inside it is replaced by
	 * INDENTED_NEWLINE so that later lines are indented too.
	 */
	private static final String INDENTED_NEWLINE = "\n        ";
	private static final String INDENT = "       ";
	private HashMap<ImageView, String> imageUrlMap;
	private int imageIndex = 0;
	private String[] imageUrls = null;
	/**
	 * Raw image URLs in display order; entry i belongs to the image tagged i and is copied into
	 * imageUrls on each tap.
	 */
	private List<String> imageUrlList = null;

	public CommonProblemContentView(Context context,
			ScrollViewWithScrollListener scrollView, ViewGroup container) {
		this.context = context;
		this.container = container;
		imageUrlMap = new HashMap<ImageView, String>();
		imageUrlList = new ArrayList<String>();
		initViews();
	}

	/**
	 * Unlike the other constructor, this one skips initViews, so contentText and urlImage stay
	 * null.
	 */
	public CommonProblemContentView(Context context, ViewGroup container) {
		this.context = context;
		this.container = container;
		imageUrlMap = new HashMap<ImageView, String>();
		imageUrlList = new ArrayList<String>();
	}

	/**
	 * When content has newlines, each line is converted by Html.fromHtml on its own and rejoined
	 * with '\n', so source line breaks survive instead of being folded into spaces. For example
	 * "a<b>b</b>\nc" yields "ab\nc\n", and showItems strips that trailing newline. Null content
	 * throws.
	 */
	private String stripHtml(String content) {
		String result = "";
		if (content.indexOf("\n") >= 0) {
			String[] paragraphs = content.split("\n");
			StringBuffer stripedResult = new StringBuffer();
			for (int i = 0; i < paragraphs.length; i++) {
				stripedResult.append(Html.fromHtml(paragraphs[i]).toString()
						+ "\n");
			}
			result = stripedResult.toString();
		} else {
			result = Html.fromHtml(content).toString();
		}
		return result;
	}

	private void initViews() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.common_problem_detail, null);
		contentText = (TextView) view
				.findViewById(R.id.common_problem_content);
		urlImage = (ImageView) view.findViewById(R.id.common_problem_url);
	}

	/**
	 * A null or empty list adds nothing. imagePosition counts only image items: for [text, image,
	 * text, image] the two images get tags 0 and 1, matching their indexes in imageUrlList.
	 */
	public void showItems(List<ProblemItem> items, int contentType) {
		if (items == null || items.size() == 0) {
			return;
		}
		// One LayoutParams instance is shared by every child added below, with 10 px top and
		// bottom margins.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int imagePosition = 0;
		for (int i = 0; i < items.size(); i++) {
			ProblemItem problemItem = items.get(i);
			params.setMargins(0, 10, 0, 10);
			if (problemItem.isSelected()) {
				ImageView image = new ImageView(context);
				image.setPadding(5, 5, 5, 5);
				image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				image.setAdjustViewBounds(true);
				ImageLoader.getInstance().displayImage(
						AppCommonUtil.getImageUrl(context,
								problemItem.getImageUrl()), image,
						ImageLoderConfigUtils.getDefaultDisplayOptions());
				imageUrlMap.put(image, problemItem.getImageUrl());
				imageUrlList.add(problemItem.getImageUrl());
				image.setTag(R.string.tag_image_index, Integer.valueOf(imagePosition));
				image.setOnClickListener(imageClickListener);
				container.addView(image, params);
				imagePosition++;
			} else {
				MyTextView textView = new MyTextView(context);
				textView.setTextSize(DensityUtil.sp2px(context, textSize));
				textView.setTextColor(context.getResources().getColor(
						R.color.common_black_text));
				textView.setLineSpacing(DensityUtil.sp2px(context, 10));
				String problemString = "";
				// contentType 33 goes through stripHtml to keep line breaks; any other type is
				// converted in a single Html.fromHtml pass.
				if (contentType == 33) {
					problemString = stripHtml(problemItem.getContent());
				} else {
					problemString = Html.fromHtml(problemItem.getContent())
							.toString();
				}

				// Drops the trailing newlines: the one stripHtml appends, or the two that
				// Html.fromHtml leaves after a closing paragraph. For example, "abc\nx\n" becomes "abc\nx".
				while (problemString.length() > 0
						&& '\n' == problemString.charAt(problemString.length() - 1)) {
					problemString = problemString.substring(0,
							problemString.length() - 1);
				}
				container.addView(textView, params);

				// The container's last measured width is used, so the value is only meaningful
				// once the container has been laid out; the left padding is doubled to cover both
				// sides.
				int textViewWidth = container.getMeasuredWidth()
						- container.getPaddingLeft() * 2;
				DebugLog.logError("www", container.getMeasuredWidth() + "articleLayout  " + container.getPaddingLeft());
				textView.setVisibleWidth(textViewWidth);
				// Double breaks are collapsed before indenting, so "a\n\nb" becomes INDENT + "a" +
				// INDENTED_NEWLINE + "b".
				textView.setText(INDENT
						+ problemString.replace("\n\n", "\n").replace("\n",
								INDENTED_NEWLINE));
			}
		}
	}

	private View.OnClickListener imageClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag(R.string.tag_image_index);
			// The array is rebuilt on every tap, so it holds all URLs added so far.
			imageUrls = imageUrlList.toArray(new String[imageUrlList.size()]);
			Intent forwardIntent = new Intent(context,
					PictureBrowserActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("IMAGE_RESOURCE", imageUrls);
			bundle.putInt("IMAGE_FROM", 0);
			bundle.putInt("IMAGE_INDEX", position);
			forwardIntent.putExtras(bundle);

				// CLEAR_TOP with SINGLE_TOP reuses an existing PictureBrowserActivity in the task,
				// finishing the activities above it, instead of stacking a new instance.
				forwardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				forwardIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(forwardIntent);
		}

	};

}
