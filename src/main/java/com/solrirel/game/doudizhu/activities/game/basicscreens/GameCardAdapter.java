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

import java.util.List;

public class GameCardAdapter extends BaseAdapter {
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

	public GameCardAdapter(Context context, List items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		placeholderBitmap = ((BitmapDrawable) context.getResources()
				.getDrawable(2130837631)).getBitmap();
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
		PlayerInfo item = (PlayerInfo) items.get(position);
		return item.online ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PlayerInfo item = (PlayerInfo) items.get(position);
		boolean isLocalItem = !item.online;

		GameCardViewHolder holder;

		if (convertView == null) {
			if (isLocalItem)// 非网络对战界面
			{
				convertView = inflater.inflate(2130903043, null);
			} else {
				convertView = inflater.inflate(2130903044, null);
			}

			holder = new GameCardViewHolder();
			holder.title = (TextView) convertView
					.findViewById(2131427341);
			holder.avatar = (ImageView) convertView
					.findViewById(2131427343);
			holder.subtitle = (TextView) convertView
					.findViewById(2131427344);
			holder.rankIcon = (ImageView) convertView
					.findViewById(2131427345);
			holder.isLocal = isLocalItem;
			convertView.setTag(holder);
		} else {
			holder = (GameCardViewHolder) convertView.getTag();
		}

		holder.title.setText(item.nickname);
		// 等级为-1时显示签名，否则显示等级图标
		if (item.level == -1) {
			holder.subtitle.setVisibility(View.VISIBLE);
			holder.subtitle.setText(item.signature == null ? ""
					: item.signature);
			holder.rankIcon.setVisibility(View.GONE);
		} else {
			holder.subtitle.setVisibility(View.GONE);
			holder.rankIcon.setVisibility(View.VISIBLE);
			holder.rankIcon.setImageResource(getCardIcon(item.level));
		}

		if (item.avatar != null) {
			holder.avatar.setImageBitmap(item.avatar);
		} else {
			holder.avatar.setImageBitmap(placeholderBitmap);
		}

		return convertView;
	}

	private int getCardIcon(int level) {
		int icon;

		switch (level) {
		case 2:
			icon = 2130837577;
			break;
		case 3:
			icon = 2130837578;
			break;
		case 4:
			icon = 2130837579;
			break;
		case 5:
			icon = 2130837580;
			break;
		case 6:
			icon = 2130837581;
			break;
		case 7:
			icon = 2130837582;
			break;
		case 8:
			icon = 2130837583;
			break;
		case 9:
			icon = 2130837584;
			break;
		case 10:
			icon = 2130837576;
			break;
		default:
			icon = 2130837575;
			break;
		}

		return icon;
	}
}
