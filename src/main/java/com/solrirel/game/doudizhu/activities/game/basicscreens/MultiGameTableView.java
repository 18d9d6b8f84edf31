/*
 * One game table in the lobby row: a vertical stack of seat views (image and name) with spacers,
 * plus either host icons or an add-player button. updateSeats rebuilds the stack from a player
 * array and records each seat's image and name by Player.id; updateSeat then uses those records to
 * refresh one player in place. setSeatSize must come before updateSeats, because seat heights are
 * computed from its values. Clicking the table or the add button opens the join screen for
 * serverInfo.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.ScreenDimens;
import com.solrirel.game.doudizhu.broadcast.Player;
import com.solrirel.game.net.client.ConnectTarget;
import com.solrirel.game.uiframework.ScreenInfo;

import java.util.HashMap;

public class MultiGameTableView extends FrameLayout {

    private LinearLayout seatContainer;
    private int seatWidth;
    private int seatHeight;
    /**
     * Join target (host and port); both click listeners read it at click time.
     */
    ConnectTarget serverInfo;
    private int seatSpacing;
    private ImageView hostIconTop;
    private ImageView hostIconBottom;
    private HashMap<String, ImageView> seatImages = new HashMap<String, ImageView>();
    private HashMap<String, TextView> seatNames = new HashMap<String, TextView>();

    public MultiGameTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //TABLE之间的距离
        int seatSpacingResId = attrs.getAttributeResourceValue(null, "interval", 0);
        try {
            seatSpacing = (int) context.getResources().getDimension(seatSpacingResId);
        } catch (Resources.NotFoundException e) {

        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        seatContainer = (LinearLayout) findViewById(R.id.multi_game_seat);
        hostIconTop = (ImageView) findViewById(R.id.multi_game_host_icon_top);
        hostIconBottom = (ImageView) findViewById(R.id.multi_game_host_icon_bottom);
        setOnClickListener(new MultiGameTableClickListener(this));
    }

    //设置图片宽高
    public void setSeatSize(int width, int height) {
        seatWidth = width;
        seatHeight = height;
    }

    /**
     * Old seats and the old add button are removed first; a null array leaves the table empty, and
     * the host icons keep their current visibility.
     */
    public void updateSeats(Player[] players, boolean finished) {
        seatContainer.removeAllViews();
        seatImages.clear();
        seatNames.clear();

        if (players != null) {
            //玩家存在，根据table的size大小来设置图片大小，目前统一玩家在三人以内。
            int insidePlayerImgHeight = (seatHeight - seatSpacing * 2) / 3;
            int screenPix = ScreenInfo.getInstance().getDensity();
            int seatHeightUsed = 0;
            for (int index = 0; index < players.length; index++) {
                Player player = players[index];
                View insidePlayerContainer = View.inflate(getContext(), R.layout.multi_game_seat, null);
                ImageView playerImage = (ImageView) insidePlayerContainer.findViewById(R.id.multi_game_seat_image);
                // The image size comes from ScreenDimens for the current density, not from the
                // seat size.
                playerImage.getLayoutParams().height = ScreenDimens.getInstance().getDimensionForDensity(1001, screenPix);
                playerImage.getLayoutParams().width = ScreenDimens.getInstance().getDimensionForDensity(1001, screenPix);
                // Seats 0 and 1 get the fixed height, and seat 2 takes whatever remains; with the
                // numbers above, seat 2 gets 300 - (90 + 15 + 90 + 15) = 90.
                if (index != 2) {
                    //前两个玩家，调成一个比例
                    seatContainer.addView(insidePlayerContainer, new FrameLayout.LayoutParams(seatWidth, insidePlayerImgHeight));
                } else {
                    //第三个玩家，充满整个空间。
                    seatContainer.addView(insidePlayerContainer, new FrameLayout.LayoutParams(seatWidth, seatHeight - seatHeightUsed));
                }
                // Keyed by id, so if an id appears twice, updateSeat only reaches the last seat
                // with that id.
                seatImages.put(player.id, playerImage);
                //每个玩家占据的space总高度
                seatHeightUsed += insidePlayerImgHeight;


                // A spacer follows only seats 0 and 1, so no spacer is placed under a third
                // player.
                if (index == 0 || index == 1) {
                    //前两个玩家之间占一个spacing的高度
                    FrameLayout spacer = new FrameLayout(getContext());
                    seatContainer.addView(spacer, new FrameLayout.LayoutParams(seatWidth, seatSpacing));
                    seatHeightUsed += seatSpacing;
                }


                playerImage.setImageBitmap(player.image);
                TextView nameText = (TextView) insidePlayerContainer.findViewById(R.id.multi_game_seat_name);
                nameText.setText(player.name);
                seatNames.put(player.id, nameText);
            }
            //游戏结束的话，就不显示添加用户按钮。
            if (finished) {
                hostIconTop.setVisibility(VISIBLE);
                hostIconBottom.setVisibility(VISIBLE);
            } else {
                hostIconTop.setVisibility(GONE);
                hostIconBottom.setVisibility(GONE);
                //游戏没开始的话，如果人数小于3个的话，显示添加player的按钮
                if (players.length < 3) {
                    View addUserLay = View.inflate(getContext(), R.layout.multi_game_add_user, null);
                    ImageButton addUserImg = (ImageButton) addUserLay.findViewById(R.id.multi_game_add_user);
                    addUserImg.setOnClickListener(new MultiGameEmptySeatListener(this));
                    seatContainer.addView(addUserLay, new FrameLayout.LayoutParams(seatWidth, seatHeight - seatHeightUsed));
                }
            }
        }
    }

    public void setServerInfo(ConnectTarget serverInfo) {
        this.serverInfo = serverInfo;
    }

    /**
     * Only players seated by the last updateSeats are matched; any other player is ignored.
     */
    public void updateSeat(Player player) {
        ImageView imageView = seatImages.get(player.id);
        if (imageView != null) {
            imageView.setImageBitmap(player.image);
        }
        TextView nameText = seatNames.get(player.id);
        if (nameText != null) {
            nameText.setText(player.name);
        }
    }


}
