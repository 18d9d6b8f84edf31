/*
 * Caches the four child views of a chat row for rebinding. onLeft records which side's layout was
 * inflated.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.widget.ImageView;
import android.widget.TextView;

class ChatMessageViewHolder {
	public TextView name;
	public TextView message;
	public ImageView avatar;
	public ImageView emojiIcon;
	public boolean onLeft = true;
}
