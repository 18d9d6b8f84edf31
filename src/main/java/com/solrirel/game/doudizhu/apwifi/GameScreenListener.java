/*
 * Feeds room events from the game client into the controller's ResultPanel. On seat assignment it
 * builds the player's name and avatar. Seat departure, game end and exit are passed on as
 * result-panel calls, and a game start does nothing.
 */
package com.solrirel.game.doudizhu.apwifi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.game.basicscreens.UserImageManager;
import com.solrirel.game.doudizhu.activities.view.BitmapUtils;
import com.solrirel.game.doudizhu.client.EmptyRoomListener;
import com.solrirel.game.doudizhu.client.PlayerInfo;
import com.solrirel.game.doudizhu.client.SeatId;
import com.solrirel.game.doudizhu.core.PlayerSource;

class GameScreenListener extends EmptyRoomListener {

    final ApGameController outer;

    GameScreenListener(ApGameController controller) {
        outer = controller;
    }

    @Override
    public void onSeatAssigned(SeatId seat) {
        PlayerInfo player = null;
        PlayerSource controller = outer.gameData.getPlayerSource();
        // The host's picture comes from the saved player image file, falling back to a bundled
        // default. It is then rounded to the sizes held in integer resources.
        if (seat == SeatId.HOST) {
            Bitmap bitmap = BitmapUtils.decodeFromFiles(outer.context, "player_image_file");
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(outer.context.getResources(), R.drawable.default_photo_man);
            }
            Bitmap roundedBitmap = BitmapUtils.roundCorners(bitmap, outer.context.getResources().getInteger(R.integer.image_round_width),
                    outer.context.getResources().getInteger(R.integer.image_round_height));
            // Only the rounded copy goes to the panel, so the source bitmap is recycled to free
            // its pixels right away.
            if (bitmap != null) {
                bitmap.recycle();
            }
            outer.playerView.setPlayerInfo(seat, controller.getHost().name, roundedBitmap);
        } else {
            if (seat == SeatId.PLAYER1) {
                player = controller.getPlayer1();
            } else if (seat == SeatId.PLAYER2) {
                player = controller.getPlayer2();
            }

            // An avatar is given only once and stored on the PlayerInfo, so later assignments of
            // the same player reuse it. Robots get the computer photo and people get the human
            // photo.
            if (player.avatar == null) {
                player.avatar = player.isRobot ? UserImageManager.getComputerPhoto(outer.context) : UserImageManager.getHumanPhoto(outer.context);
            }
            outer.playerView.setPlayerInfo(seat, player.name, player.avatar);
        }
    }

    @Override
    public void onSeatLeft(SeatId seat) {
        outer.playerView.scheduleResultDialog();
    }

    @Override
    public void onGameEnd(boolean spring, long hostScore, long player1Score, long player2Score) {
        // The three scores are kept so the result panel can show them later, when it is shown
        // after a seat is left or on exit.
        outer.playerView.recordScores(hostScore, player1Score, player2Score);
    }

    @Override
    public void onExit() {
        outer.playerView.showLeaveOrResult();
    }

    @Override
    public void onGameStart(boolean redeal) {
    }
}
