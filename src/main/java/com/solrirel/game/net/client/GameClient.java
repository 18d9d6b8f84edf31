/*
 * Client side of joining a game room over a Connector. joinGame stores the target and join data,
 * then connects. Once the connector reports success, the client sends one join envelope and routes
 * incoming envelopes by version and sequence to a RoomListener. The state field gates each step,
 * so duplicate joins, late callbacks and messages outside a live link are ignored. In
 * WIFI_JOIN_GAME mode a HeartbeatTask sends periodic messages and drops the link after 15 seconds
 * of silence.
 */
package com.solrirel.game.net.client;

import android.os.Handler;
import android.util.Log;

import com.solrirel.game.doudizhu.core.GameMode;
import com.solrirel.game.doudizhu.message.BidInfo;
import com.solrirel.game.doudizhu.message.CardList;
import com.solrirel.game.doudizhu.message.GameEnvelope;
import com.solrirel.game.doudizhu.message.PairFactory;
import com.solrirel.game.doudizhu.message.PlayerInfo;
import com.solrirel.game.doudizhu.message.PlayerProfile;
import com.solrirel.game.doudizhu.message.SeatId;
import com.solrirel.game.doudizhu.message.SeatStatus;
import com.solrirel.game.doudizhu.message.Wrapper;
import com.solrirel.game.debug.Debug;

public class GameClient implements ConnectionListener, GameClientApi {
	Connector connector;
	private ConnectTarget target;
	/**
	 * Each joinGame sets one of these and clears the other; onConnected sends the profile if set,
	 * else the wrapper.
	 */
	private PlayerProfile joinRoomData;
	private Wrapper joinRoomDataAlt;
	private GameMode joinMode;
	private RoomListener listener;
	private ConnectionState state;
	private int groupId;
	
	/**
	 * Created for each WIFI join and set to null when the link ends, so later cleanup finds
	 * nothing to cancel.
	 */
	Handler heartbeatHandler;
	private Runnable heartbeatTask = new HeartbeatTask(this); 
	long lastReceiveTime = -1;
	
	public GameClient(Connector connector, GameMode joinMode) {
		this.joinMode = joinMode;
		this.connector = connector;
		this.connector.setListener(this);
		this.state = ConnectionState.DISCONNECTED;		
	}

	@Override
	public void setListener(RoomListener listener) {
		this.listener = listener;
	}

	@Override
	public void start() {
		this.connector.start();
	}

	
	@Override
	public void send(GameEnvelope envelope) {
		this.connector.send(envelope);
	}

	@Override
	public void joinGame(ConnectTarget target, PlayerProfile profile) {
		this.target = target;
		joinRoomData = profile;
		joinRoomDataAlt = null;
		
		joinInternal();
	}
	
	@Override
	public void joinGame(ConnectTarget target, Wrapper wrapper) {
		this.target = target;
		joinRoomData = null;
		joinRoomDataAlt = wrapper;
		
		joinInternal();
	}
	
	
	private void joinInternal() {
		// Only a fully disconnected client may join. A join made while connecting or connected is
		// dropped, though the new target and data it stored stay in place.
		if (state != ConnectionState.DISCONNECTED) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "GameClient: join game, but server is not disconnect, quti");
			}
			return;
		}
	
		if (Debug.debugEnabled) {
			Log.d("JuneGame", "GameClient: join game :" + (target.local ? " LOCAL" : target.host));
		}			

		//开始连接，时间不确定。
		state = ConnectionState.CONNECTING;
		// CONNECTING is set first because onConnected and onConnectFailed act only in that state.
		connector.connect(target);
		
		
		//只要wifi需要发送心跳。 
		if (joinMode == GameMode.WIFI_JOIN_GAME) {
			// Handler() binds to the calling thread's Looper, so the join must run on a thread
			// that has one, and the heartbeat runs there.
			heartbeatHandler = new Handler();
			// the silence is counted from the join, not from a former game or none
			lastReceiveTime = System.currentTimeMillis();
			// The first check comes 10 seconds after the join; HeartbeatTask then reschedules
			// itself every 5 seconds.
			heartbeatHandler.postDelayed(heartbeatTask, 10000L);
		}				
	}

	@Override
	public void leave() {
		if (state == ConnectionState.DISCONNECTED) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "GameClient : close, but server is already disconnected,quti ");
			}
			return;
		}

		if (state == ConnectionState.CONNECTING) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "GameClient : close, but server is connecting ");
			}
		}
		else {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "GameClient : close ");
			}
		}
		
		// State is set before disconnect, so a disconnect callback from the connector finds
		// DISCONNECTED and does not reach the listener.
		state = ConnectionState.DISCONNECTED;		
		connector.disconnect();
		
        if (heartbeatHandler != null) {
        	heartbeatHandler.removeCallbacks(heartbeatTask);
        	heartbeatHandler = null;
        }		
	}
	
	//请求连接成功，发送加入游戏房间的消息。
	@Override
	public void onConnected() {
		if (state == ConnectionState.CONNECTING) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "GameClient : Server Connect success.");
			}

			state = ConnectionState.CONNECTED;			
			GameEnvelope envelope = new GameEnvelope();
			// Join envelope: version 1 with sequence 101 carries the profile, and sequence 102
			// carries the wrapper in the round field.
			envelope.version = 1;
			if (joinRoomData != null) {
				envelope.sequence = 101;
				envelope.player = this.joinRoomData;
			}
			else {
				envelope.sequence = 102;
				envelope.round = this.joinRoomDataAlt;
			}
			connector.send(envelope);
		}
	}
	
	@Override
	public void onConnectFailed() {
		if (state == ConnectionState.CONNECTING) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "GameClient : Server Connect faield.");
			}

			state = ConnectionState.DISCONNECTED;
			
			//通知加入游戏失败
			BidInfo result = new BidInfo();
			// A failed connect is reported like a server reply, through onJoinResult with state 4.
			result.state = 4;
            if (heartbeatHandler != null) {
            	heartbeatHandler.removeCallbacks(heartbeatTask);
            	heartbeatHandler = null;
            }            
			listener.onJoinResult(result);
		}
	}
	

	@Override
	public void onDisconnected() {
		// Runs both for drops the connector reports and for heartbeat timeouts; the state check
		// keeps the listener from hearing one disconnect twice.
		if (state != ConnectionState.DISCONNECTED) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "GameClient : Server disconnected.");
			}			
            if (heartbeatHandler != null) {
            	heartbeatHandler.removeCallbacks(heartbeatTask);
            	heartbeatHandler = null;
            }
			state = ConnectionState.DISCONNECTED;
			listener.onDisconnected();			
		}
	}

	@Override
	public void onMessage(GameEnvelope envelope) {
		// Envelopes are dropped until the connector reports success and after any disconnect.
		if (state != ConnectionState.CONNECTED) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "GameClient. Server is not connecting, quit");
			}
			return;
		}
		
		//记录最后收消息时间（心跳）
		lastReceiveTime= System.currentTimeMillis();
		
		//根据消息类型，分别进行处理。
		switch (envelope.version) {
		// Version 11 carries group membership: 1101 is the join result, 1102 the user list, and
		// 1103 a user leaving, as the log labels name them.
		case 11:
			switch (envelope.sequence) {
			case 1101:
				if (Debug.debugEnabled) {
					Log.d("JuneGame", "GameClient : Receive JOIN_GAME_GROUP_RESULT.");
				}		
				handleJoinResult(envelope.joinResult);
				break;

			case 1102:
				if (Debug.debugEnabled) {
					Log.d("JuneGame", "GameClient: " + groupId + " Receive USER_COME_ROOM, user count: " + envelope.userList.players.length);
				}
				handleUserList(envelope.userList);
				break;
				
			case 1103:
				if (Debug.debugEnabled) {
					Log.d("JuneGame", "GameClient: " + groupId + " Receive LEAVE_GAME_GROUP. ");
				}
				handleUserLeave(envelope.userLeft);
				break;
			}
			break;
			
		case 12:
			switch (envelope.sequence) {
			case 1201:
				handleRoomMessage(envelope.seatStatus);
				break;
			}
			break;
			
		case 13:
			// Sequence 1311 is answered at once with PairFactory.create(3, 308), and 1312 is
			// swallowed; every other version 13 envelope goes to the listener.
			if (envelope.sequence == 1311) {
				send(PairFactory.create(3, 308));
				break;
			}
			if (envelope.sequence != 1312) {
				listener.onMessage(envelope);
			}
			break;
		}		
	}
	
	
	private void handleJoinResult(BidInfo result) {
		// Only state 1 records the group id; states 2 and 3 are just logged. Every result,
		// including unknown states, reaches the listener.
		if (result.state == 1) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "GameClient : Join game group success. identifier :" + (result.userId));
			}
			groupId = result.userId;
			this.state = ConnectionState.CONNECTED;		
		}
		else if (result.state == 2) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "GameClient : Join game group failed, too many user. ");
			}	
		}
		else if (result.state == 3) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "GameClient : Join game group failed, message version is not match. ");
			}				
		}
		listener.onJoinResult(result);
	}
	
	private void handleUserList(CardList userList) {
		for (PlayerInfo pair : userList.players) {
			if (Debug.debugEnabled) {
				Log.d("JuneGame", "GameClient :" + groupId + " User info, id: " + pair.id + " name:" + pair.name + " chair:" + pair.seat);
			}			
			listener.onUserInfo(pair);
		}
	}
	
	private void handleUserLeave(SeatId seatId) {
		listener.onUserLeft(seatId.seat);
	}
	
	private void handleRoomMessage(SeatStatus status) {
		listener.onRoomMessage(status);		
	}
	
}
