/*
 * Receives room callbacks for an AndroidClient and forwards them into it. A successful join stores
 * the user id and sends ready. The matching user-info entry then sets the seat, both on the client
 * and on its AI. Game messages are dispatched by sequence code to the client's handle methods.
 * Disconnect is only logged; room-status and user-left callbacks are ignored.
 */
package com.solrirel.game.doudizhu.client;

import android.util.Log;

import com.solrirel.game.debug.Debug;
import com.solrirel.game.doudizhu.message.BidInfo;
import com.solrirel.game.doudizhu.message.GameEnvelope;
import com.solrirel.game.doudizhu.message.SeatStatus;
import com.solrirel.game.doudizhu.message.PlayerInfo;
import com.solrirel.game.net.client.RoomListener;

class ClientListener implements RoomListener {
    final AndroidClient owner;

    ClientListener(AndroidClient androidClient) {
        this.owner = androidClient;
    }

    @Override
    public void onDisconnected() {
        if (Debug.debugEnabled) {
            Log.d("JuneGame", "AndroidClient:" + this.owner.playerName + " " + this.owner.userId + " disconnected");
        }
    }

    @Override
    public void onJoinResult(BidInfo info) {
        // Only state 1 counts as a successful join; any other state leaves userId unset and sends
        // nothing.
        if (info.state == 1) {
            int id = info.userId;
            if (Debug.debugEnabled) {
                Log.d("JuneGame", "AndroidClient " + this.owner.playerName + ": join server suc, id: " + id + ". Send ready msg.");
            }
            this.owner.userId = id;
            this.owner.sendReady();
        }
    }

    @Override
    public void onRoomMessage(SeatStatus status) {
    }

    @Override
    public void onUserInfo(PlayerInfo item) {
        if (Debug.debugEnabled) {
            Log.d("JuneGame", "AndroidClient:" + this.owner.playerName + " " + this.owner.userId + " user:" + item.id + " added.");
        }
        // Entries for other users are logged and ignored; only our own entry fixes the seat the
        // handle methods compare against.
        if (this.owner.userId == item.id) {
            this.owner.seat = item.seat;
            this.owner.aiPlayer.setOwnSeat(this.owner.seat);
        }
    }

    @Override
    public void onUserLeft(int id) {
    }

    @Override
    public void onMessage(GameEnvelope msg) {
        // Each code picks one payload field of the envelope; unknown codes, including 1307, are
        // dropped silently.
        switch (msg.sequence) {
            case 1301:
                this.owner.handleGameStart(msg.dealCards);
                return;
            case 1302:
                this.owner.handleGameEnd(msg.tableState);
                return;
            case 1303:
                this.owner.handleGameEndExit(msg.countdown);
                return;
            case 1304:
                this.owner.handleOutCard(msg.sync);
                return;
            case 1305:
                this.owner.handleTurn(msg.pass);
                return;
            case 1306:
                this.owner.handleLandScore(msg.scoreChange);
                return;
            case 1308:
                this.owner.handleLandScoreRes(msg.handCards);
                return;
            case 1309:
                this.owner.handleStartLand(msg.landScoreStart);
                return;
            default:
                return;
        }
    }
}
