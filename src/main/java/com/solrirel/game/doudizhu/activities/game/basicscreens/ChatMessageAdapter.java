/*
 * Adapts a list of PlayerInfo chat entries to ListView rows, with a left-hand layout for other
 * players' messages and a right-hand one for the user's own. Each row shows the sender's nickname,
 * then either text or an emoji image, then an avatar or a placeholder. A holder stored in each
 * row's tag lets recycled rows be rebound without new view lookups.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrirel.game.doudizhu.R;

import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {
	/**
	 * 显示的内容
	 */
	private List items;
	/**
	 * 将列表项布局填充为View
	 */
	private LayoutInflater inflater;
	/**
	 * 头像为空时显示的默认图片
	 */
	private Bitmap placeholderBitmap;

	public ChatMessageAdapter(Context context, List items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		// The cast requires photo_human to load as a BitmapDrawable; any other drawable type
		// throws ClassCastException here.
		placeholderBitmap = ((BitmapDrawable) context.getResources()
				.getDrawable(R.drawable.photo_human)).getBitmap();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Own messages are type 1 and others type 0. Because getViewTypeCount returns 2, ListView
		// only passes back a convertView of the item's own type, so a reused row already has the
		// correct side layout.
		PlayerInfo item = (PlayerInfo) items.get(position);
		return item.fromSelf ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlayerInfo item = (PlayerInfo) items.get(position);
		boolean onLeft = !item.fromSelf;

		ChatMessageViewHolder holder;

		if (convertView == null) {
			if (onLeft)// 非网络对战界面
			{
				convertView = inflater.inflate(R.layout.chatting_item_msg_text_left, null);
			} else {
				convertView = inflater.inflate(R.layout.chatting_item_msg_text_right, null);
			}

			holder = new ChatMessageViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.user_name);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.user_image);
			holder.message = (TextView) convertView
					.findViewById(R.id.user_message);
			holder.emojiIcon = (ImageView) convertView
					.findViewById(R.id.user_message_image);
			holder.onLeft = onLeft;
			convertView.setTag(holder);
		} else {
			holder = (ChatMessageViewHolder) convertView.getTag();
		}

		holder.name.setText(item.nickname);
		// 等级为-1时显示签名，否则显示等级图标
		if (item.emoji == -1) {
			holder.message.setVisibility(View.VISIBLE);
			holder.message.setText(item.text == null ? ""
					: item.text);
			holder.emojiIcon.setVisibility(View.GONE);
		} else {
			holder.message.setVisibility(View.GONE);
			holder.emojiIcon.setVisibility(View.VISIBLE);
			holder.emojiIcon.setImageResource(getEmojiIcon(item.emoji));
		}

		// Both branches set an image so a recycled row never keeps the previous sender's avatar.
		if (item.avatar != null) {
			holder.avatar.setImageBitmap(item.avatar);
		} else {
			holder.avatar.setImageBitmap(placeholderBitmap);
		}

		return convertView;
	}

	/**
	 * Values 2 through 10 map to their matching drawable. Anything else falls back to emoji_1, so
	 * 7 gives emoji_7 and 12 gives emoji_1.
	 */
	private int getEmojiIcon(int emoji) {
		int icon;

		switch (emoji) {
		case 2:
			icon = R.drawable.emoji_2;
			break;
		case 3:
			icon = R.drawable.emoji_3;
			break;
		case 4:
			icon = R.drawable.emoji_4;
			break;
		case 5:
			icon = R.drawable.emoji_5;
			break;
		case 6:
			icon = R.drawable.emoji_6;
			break;
		case 7:
			icon = R.drawable.emoji_7;
			break;
		case 8:
			icon = R.drawable.emoji_8;
			break;
		case 9:
			icon = R.drawable.emoji_9;
			break;
		case 10:
			icon = R.drawable.emoji_10;
			break;
		default:
			icon = R.drawable.emoji_1;
			break;
		}

		return icon;
	}
}
