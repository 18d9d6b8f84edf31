/*
 * Turns room events from the game client into updates of the shared ResultPanel and reports to
 * MultiGameLogic's optional StatusListener. Seat assignments resolve a name and avatar for the
 * seat and remember the player id per seat. Seat departures use that remembered id. Game start,
 * end and exit map to onReady true or false.
 */
package com.solrirel.game.doudizhu.broadcast;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.game.basicscreens.UserImageManager;
import com.solrirel.game.doudizhu.activities.view.BitmapUtils;
import com.solrirel.game.doudizhu.client.EmptyRoomListener;
import com.solrirel.game.doudizhu.client.PlayerInfo;
import com.solrirel.game.doudizhu.client.SeatId;
import com.solrirel.game.doudizhu.core.PlayerSource;

import java.util.HashMap;

class PlayerInfoListener extends EmptyRoomListener {

	final MultiGameLogic outer;

	/**
	 * SeatId to player id for each occupied seat, filled in onSeatAssigned and emptied in
	 * onSeatLeft.
	 */
	private HashMap playerIds;

	PlayerInfoListener(MultiGameLogic multiWifiLogic) {
		outer = multiWifiLogic;
		playerIds = new HashMap();
	}

	@Override
	public void onGameEnd(boolean spring, long hostScore, long player1Score,
			long player2Score) {
		outer.roomView.recordScores(hostScore, player1Score, player2Score);

		if (outer.statusListener != null) {
			outer.statusListener.onReady(false);
		}
	}

	@Override
	public void onGameStart(boolean redeal) {

		if (outer.statusListener != null) {
			outer.statusListener.onReady(true);
		}
	}

	
	@Override
	public void onSeatAssigned(SeatId seat) {
		PlayerSource usermanager = outer.connection.getPlayerSource();


		if (seat == SeatId.HOST) {
			PlayerInfo playerinfo = usermanager.getHost();

			Bitmap bitmap = null;

			// The local photo file is tried only when a local player exists; a null decode falls
			// back to the default man picture.
			if (outer.screenController.getLocalPlayer() != null) {
				bitmap = BitmapUtils.decodeFromFiles(
						outer.appContext, "player_image_file");
				if (bitmap == null)
					bitmap = BitmapFactory.decodeResource(outer.appContext
							.getResources(), R.drawable.default_photo_man);
			} else {
				bitmap = BitmapFactory.decodeResource(outer.appContext
						.getResources(), R.drawable.default_photo_man);
			}

			Bitmap avatar = BitmapUtils.roundCorners(bitmap,outer.appContext.getResources()
							.getInteger(R.integer.round_rect_radius),
					outer.appContext.getResources()
							.getInteger(R.integer.stroke_width));

			// The decoded source is recycled right after roundCorners, so only avatar is kept for
			// the room view.
			if (bitmap != null)
				bitmap.recycle();

			playerIds.put(SeatId.HOST,
					playerinfo.playerId);

			outer.roomView.setPlayerInfo(seat, playerinfo.name, avatar);
			// The host seat returns without a status report; only PLAYER1 and PLAYER2 reach
			// onPlayerStatus.
			return;
		} else {
			PlayerInfo playerinfo = null;
			if (seat == SeatId.PLAYER1) {
				playerinfo = usermanager.getPlayer1();
			} else if (seat == SeatId.PLAYER2) {
				playerinfo = usermanager.getPlayer2();
			}
			
			// A Player the controller knows by this id supplies its image. Otherwise a robot or
			// human default photo is used. Either choice is written back into playerinfo.avatar.
			Player player = outer.screenController.getPlayer(
					playerinfo.playerId);

			if (player != null) {
				playerinfo.avatar = player.image;
			} else {
				Bitmap bitmap = null;

				bitmap = playerinfo.isRobot ? UserImageManager.getComputerPhoto(outer.appContext)
						: UserImageManager.getHumanPhoto(outer.appContext);
				playerinfo.avatar = bitmap;
			}
			playerIds.put(seat, playerinfo.playerId);
			outer.roomView.setPlayerInfo(seat, playerinfo.name,
					playerinfo.avatar);

			if (outer.statusListener != null) {
				outer.statusListener.onPlayerStatus(playerinfo.playerId,
						playerinfo.name, playerinfo.isRobot);
			}
		}
	}

	/**
	 * Frees the seat and reports the id of the player who sat there.
	 */
	@Override
	public void onSeatLeft(SeatId position) {
		outer.roomView.scheduleResultDialog();

		if (outer.statusListener != null) {
			// Read before the remove below so the id is still present; a seat never assigned gives
			// null.
			String playerId = (String) playerIds
					.get(position);

			if (position == SeatId.HOST)
				outer.statusListener.onPlayerLeft(playerId);
			else if (position == SeatId.PLAYER1)
				outer.statusListener.onPlayerLeft(playerId);
			else if (position == SeatId.PLAYER2)
				outer.statusListener.onPlayerLeft(playerId);
		}

		playerIds.remove(position);
	}

	
	@Override
	public void onExit() {
		outer.roomView.showLeaveOrResult();

		if (outer.statusListener != null) {
			outer.statusListener.onReady(false);
		}
	}
}
