/*
 * Tile that shows one online user's avatar and name. Inflation sizes both views from the density
 * table, and setUser fills them in.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.ScreenDimens;
import com.solrirel.game.uiframework.ScreenInfo;

public class MultiGameOnlineUserView extends LinearLayout {
    private ImageView avatarView;
    private TextView nameView;
    private boolean bound;

    public MultiGameOnlineUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        this.avatarView = (ImageView)this.findViewById(R.id.online_user_image);
        this.nameView = (TextView)this.findViewById(R.id.online_user_name);
        int density = ScreenInfo.getInstance().getDensity();
        // The avatar becomes a square, and the name view is as wide as the avatar; both use the
        // dimension stored under 1001.
        this.avatarView.getLayoutParams().width = ScreenDimens.getInstance().getDimensionForDensity(1001, density);
        this.avatarView.getLayoutParams().height = ScreenDimens.getInstance().getDimensionForDensity(1001, density);
        this.nameView.getLayoutParams().width = ScreenDimens.getInstance().getDimensionForDensity(1001, density);
        // bound starts out false on every inflation.
        this.bound = false;
    }

    /**
     * The first call sets bound, and every call replaces the avatar and name, so repeated calls
     * simply overwrite them.
     */
    public void setUser(Bitmap avatar, String name) {
        if(!this.bound) {
            this.bound = true;
        }

        this.avatarView.setImageBitmap(avatar);
        this.nameView.setText(name);
    }

}
