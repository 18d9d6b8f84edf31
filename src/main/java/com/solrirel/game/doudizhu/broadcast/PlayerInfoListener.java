package com.solrirel.game.doudizhu.broadcast;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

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
	public void onGameEnd(boolean luckyFlag, long ignoreId, long score1,
			long score2) {
		outer.roomView.recordScores(ignoreId, score1, score2);

		if (outer.statusListener != null) {
			outer.statusListener.onReady(false);
		}
	}

	@Override
	public void onGameStart(boolean flag) {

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
							.getResources(), 2130837568);
			} else {
				bitmap = BitmapFactory.decodeResource(outer.appContext
						.getResources(), 2130837568);
			}

			Bitmap avatar = BitmapUtils.roundCorners(bitmap,outer.appContext.getResources()
							.getInteger(2131099649),
					outer.appContext.getResources()
							.getInteger(2131099650));

			if (bitmap != null)
				bitmap.recycle();

			sessionIds.put(SeatId.HOST,
					playerinfo.signature);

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
					playerinfo2.signature);

			if (player2 != null) {
				playerinfo2.avatar = player2.image;
			} else {
				Bitmap bitmap2 = null;

				bitmap2 = playerinfo2.isOnline ? UserImageManager.getComputerPhoto(outer.appContext)
						: UserImageManager.getHumanPhoto(outer.appContext);
				playerinfo2.avatar = bitmap2;
			}
			sessionIds.put(seat, playerinfo2.signature);
			outer.roomView.setPlayerInfo(seat, playerinfo2.name,
					playerinfo2.avatar);

			if (outer.statusListener != null) {
				outer.statusListener.onPlayerStatus(playerinfo2.signature,
						playerinfo2.name, playerinfo2.isOnline);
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
				outer.statusListener.onMessage(session);
			else if (position == SeatId.PLAYER1)
				outer.statusListener.onMessage(session);
			else if (position == SeatId.PLAYER2)
				outer.statusListener.onMessage(session);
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
