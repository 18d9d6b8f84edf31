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

	private HashMap sessionIds;

	PlayerInfoListener(MultiGameLogic multiWifiLogic) {
		outer = multiWifiLogic;
		sessionIds = new HashMap();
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

			if (bitmap != null)
				bitmap.recycle();

			sessionIds.put(SeatId.HOST,
					playerinfo.playerId);

			outer.roomView.setPlayerInfo(seat, playerinfo.name, avatar);
			return;
		} else {
			PlayerInfo playerinfo2 = null;
			if (seat == SeatId.PLAYER1) {
				playerinfo2 = usermanager.getPlayer1();
			} else if (seat == SeatId.PLAYER2) {
				playerinfo2 = usermanager.getPlayer2();
			}
			
			Player player2 = outer.screenController.getPlayer(
					playerinfo2.playerId);

			if (player2 != null) {
				playerinfo2.avatar = player2.image;
			} else {
				Bitmap bitmap2 = null;

				bitmap2 = playerinfo2.isRobot ? UserImageManager.getDefaultPhoto(outer.appContext)
						: UserImageManager.getLocalPhoto(outer.appContext);
				playerinfo2.avatar = bitmap2;
			}
			sessionIds.put(seat, playerinfo2.playerId);
			outer.roomView.setPlayerInfo(seat, playerinfo2.name,
					playerinfo2.avatar);

			if (outer.statusListener != null) {
				outer.statusListener.onPlayerStatus(playerinfo2.playerId,
						playerinfo2.name, playerinfo2.isRobot);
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
			String session = (String) sessionIds
					.get(position);

			if (position == SeatId.HOST)
				outer.statusListener.onPlayerLeft(session);
			else if (position == SeatId.PLAYER1)
				outer.statusListener.onPlayerLeft(session);
			else if (position == SeatId.PLAYER2)
				outer.statusListener.onPlayerLeft(session);
		}

		sessionIds.remove(position);
	}

	
	@Override
	public void onExit() {
		outer.roomView.showLoadingOrResult();

		if (outer.statusListener != null) {
			outer.statusListener.onReady(false);
		}
	}
}
