package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.widget.ImageView;
import android.widget.TextView;

class ChatMessageViewHolder {
	public TextView title;
	public TextView subtitle;
	public ImageView avatar;
	public ImageView rankIcon;
	public boolean isLocal = true;
}
