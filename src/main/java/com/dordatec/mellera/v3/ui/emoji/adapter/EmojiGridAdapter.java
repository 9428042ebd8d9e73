/*
 * Fills one page of the emoji grid. Each cell shows a ChatEmoji's drawable resource and keeps the
 * emoji as its ImageView tag, and a click reads that tag back. A click on the delete drawable
 * calls onEmojiDeleted, and a click on an emoji with a non-empty name calls onEmojiSelected. Cells
 * whose emoji has an empty name are hidden.
 */
package com.dordatec.mellera.v3.ui.emoji.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mellera.android.R;
import com.dordatec.mellera.v3.bean.emoji.ChatEmoji;
import com.dordatec.mellera.v3.ui.emoji.callback.OnEmojiSelectedListener;

import java.util.List;

public class EmojiGridAdapter extends BaseAdapter {

	private Context context;
	private List<ChatEmoji> emojis;
	private LayoutInflater inflater;
	private OnEmojiSelectedListener listener;

	/**
	 * The constructor is package-private; FacePagerAdapter creates one adapter per pager page.
	 */
	EmojiGridAdapter(Context context, List<ChatEmoji> emojis,
			OnEmojiSelectedListener listener) {

		this.context = context;
		this.emojis = emojis;
		this.listener = listener;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return emojis.size();
	}

	@Override
	public Object getItem(int position) {
		return emojis.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The list index doubles as the stable id.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder = null;
		// A recycled cell reuses its ViewHolder from the tag and skips both inflation and the
		// findViewById lookup.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.emoji_grid_item, null);

			holder.emojiImage = (ImageView) view.findViewById(R.id.emoji_item);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ChatEmoji emoji = emojis.get(position);
		// The delete entry is recognised by its drawable id rather than its name, so it is shown
		// even when nameless.
		if (emoji.getId() == R.drawable.delete_emoji) {
			holder.emojiImage.setTag(emoji);
			holder.emojiImage.setImageResource(emoji.getId());
		} else {
			if (TextUtils.isEmpty(emoji.getName())) {
				// A hidden cell gets no tag, so the click listener below would read whatever tag
				// the view carried before.
				holder.emojiImage.setVisibility(View.GONE);
			} else {
				holder.emojiImage.setTag(emoji);
				holder.emojiImage.setImageResource(emoji.getId());
			}
		}
		// A new listener replaces the old one on every bind, and it reads the tag at click time so
		// a recycled cell reports the emoji it currently shows.
		holder.emojiImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChatEmoji emoji = (ChatEmoji) v.getTag();
				if (emoji.getId() == R.drawable.delete_emoji) {
					listener.onEmojiDeleted();
				} else {
					if (!TextUtils.isEmpty(emoji.getName())) {
						listener.onEmojiSelected(emoji);
					}
				}

			}
		});

		return view;
	}

	class ViewHolder {
		public ImageView emojiImage;

	}

}
