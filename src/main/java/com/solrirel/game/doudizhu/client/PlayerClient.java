/*
 * Drives one player's side of a networked card game. Outgoing requests are built as GameEnvelopes
 * and posted as DispatchTasks onto a private HandlerThread, where the start, resume and close
 * tasks also run against the GameClientApi. Incoming game messages arrive through package-private
 * on* handlers, which first update the shared PlayerTable and then fan the result out to every
 * registered GameEventListener; connection progress goes to MessageListeners instead. The thread
 * and handler exist only after startNewGame or resumeGame, so anything that sends must come after
 * one of them.
 */
package com.solrirel.game.doudizhu.client;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.solrirel.game.debug.Debug;
import com.solrirel.game.doudizhu.message.ChatMessage;
import com.solrirel.game.doudizhu.message.Countdown;
import com.solrirel.game.doudizhu.message.DealCards;
import com.solrirel.game.doudizhu.message.GameEnvelope;
import com.solrirel.game.doudizhu.message.GameScore;
import com.solrirel.game.doudizhu.message.HandCards;
import com.solrirel.game.doudizhu.message.PairFactory;
import com.solrirel.game.doudizhu.message.ShownCards;
import com.solrirel.game.doudizhu.message.PlayerProfile;
import com.solrirel.game.doudizhu.message.PlayerStatus;
import com.solrirel.game.doudizhu.message.RawBytes;
import com.solrirel.game.doudizhu.message.ReadyFlag;
import com.solrirel.game.doudizhu.message.Score;
import com.solrirel.game.doudizhu.message.ScoreChange;
import com.solrirel.game.doudizhu.message.SyncState;
import com.solrirel.game.doudizhu.message.TableState;
import com.solrirel.game.doudizhu.message.Ticket;
import com.solrirel.game.doudizhu.message.Wrapper;
import com.solrirel.game.net.client.ConnectTarget;
import com.solrirel.game.net.client.GameClientApi;
import com.solrirel.game.net.client.MessageQueue;
import com.solrirel.game.net.client.RoomListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerClient {
	public int userId;
	/**
	 * Chair of the last seat that played cards in this game, or -1 before the first play; passes
	 * do not change it.
	 */
	private int lastOutChair;
	MessageQueue gameNetwork = new MessageQueue();
	private ClientEventHandler networkHandler = new ClientEventHandler(this);
	public PlayerTable table = new PlayerTable();
	/**
	 * Copy-on-write lists let listeners be added or removed while a dispatch loop runs, since each
	 * loop walks a snapshot.
	 */
	CopyOnWriteArrayList<GameEventListener> gameListeners = new CopyOnWriteArrayList<>();
	CopyOnWriteArrayList<MessageListener> messageListeners = new CopyOnWriteArrayList<>();
	private RoomListener connectionCallback = new EventRelay(this);
	/**
	 * Started by startNewGame or resumeGame and set to null by PlayerClientCloseTask; a second
	 * start throws IllegalThreadStateException, so each instance runs one game session.
	 */
	HandlerThread thread = new HandlerThread("PlayerClient");
	private boolean started = false;
	GameClientApi connector;
	private SharedPreferences preferences;
	/**
	 * Bound to the thread's looper and null until a game is started, so sendEnvelope before that
	 * throws NullPointerException.
	 */
	private Handler handler;
	
	public PlayerClient(GameClientApi conn, SharedPreferences prefs) {
		connector = conn;
		connector.setListener(connectionCallback);
		preferences = prefs;
		// Registers the table so a change to the "sex" preference updates the host's isMale flag.
		preferences.registerOnSharedPreferenceChangeListener(table);
	}
	
	public void addGameListener(GameEventListener gel) {
		gameListeners.add(gel);
	}
	
	public void addMessageListener(MessageListener ml) {
		messageListeners.add(ml);
	}
	
	public void removeGameListener(GameEventListener gel) {
		gameListeners.remove(gel);
	}
	
	public void removeMessageListener(MessageListener ml) {
		messageListeners.remove(ml);
	}
	
	public void startNewGame(final ConnectTarget result, final PlayerProfile startInfo) {
		if(Debug.debugEnabled)
			Log.d("JuneGame",
				"PlayerClient: start " +Debug.getThreadInfo());
		this.started = true;
		// Connects incoming messages to networkHandler before any connection work is posted.
		this.gameNetwork.setSink(networkHandler);
		this.thread.start();
		// The handler must be created after start(), because getLooper() waits for the started
		// thread to prepare its looper.
		handler = new Handler(this.thread.getLooper());
		handler.post(new GameStartTask(this, result, startInfo));
	}
	
	public void resumeGame(final ConnectTarget result, final Wrapper resumeInfo) {
		if(Debug.debugEnabled)
			Log.d("JuneGame",
				"PlayerClient: start " +Debug.getThreadInfo());
		this.started = true;
		this.gameNetwork.setSink(networkHandler);
		this.thread.start();
		handler = new Handler(this.thread.getLooper());
		// Same sequence as startNewGame, but the ResumeTask joins with the Wrapper data instead of
		// a profile.
		handler.post(new ResumeTask(this, result, resumeInfo));
	}
	
	public void close() {
		if(Debug.debugEnabled)
			Log.d("JuneGame",
				"PlayerClient: Close. " +Debug.getThreadInfo());
		if(started) {
			// The close task is queued behind any pending dispatches, so those run before the
			// connector leaves; gameNetwork is closed right away on the calling thread.
			handler.post(new PlayerClientCloseTask(this));
			gameNetwork.close();
		}
	}
	
	public boolean flushMessages() {
		return gameNetwork.flush();
	}
	
	void sendEnvelope(GameEnvelope envelope) {
		// Each outgoing envelope runs as a DispatchTask on the handler thread, in posting order.
		handler.post(new DispatchTask(this, envelope));
	}

	void onGameStart(DealCards dc) {
		if(Debug.debugEnabled)
			Log.d("JuneGame", "PlayerClient. GameStart.");
		table.startGame(dc);
		// Reset so the first play of the new game is not reported as a round change.
		lastOutChair = -1;
		
		for(GameEventListener it : gameListeners) {
			it.onGameStart(dc.redeal == 1);
		}
	}
	
	void onGameEnd(TableState state) {
		if(Debug.debugEnabled)
			Log.d("JuneGame", "PlayerClient. GameEnd.");
		table.endGame(state);
		
		for(GameEventListener it : gameListeners) {
			// These score changes were just computed by table.endGame, which needs all three seats
			// filled.
			it.onGameEnd(state.spring, table.host.scoreChange, 
					table.player1.scoreChange, table.player2.scoreChange);
		}
	}
	
	public void clearTable() {
		table.clearRound();
	}
	
	public void requestRestart() {
		sendEnvelope(PairFactory.create(3, 305));
	}
	
	void onStartLandScore(Ticket v) {
		if(Debug.debugEnabled)
			Log.d("JuneGame", "PlayerClient. StartLandScore. chairId:" + v.seat);
		table.startLandScore(v);
		for(GameEventListener it : gameListeners) {
			it.onLandScoreStart();
		}
	}
	
	void onGameEndExit(Countdown cd) {
		if(Debug.debugEnabled)
			Log.d("JuneGame", "PlayerClient. GameEndExit.");
		table.reset();
		for(GameEventListener it : gameListeners) {
			it.onExit();
		}
	}

	void onLandScore(ScoreChange v) {
		if(Debug.debugEnabled)
			Log.d("JuneGame", "PlayerClient: User land score,"
				+ " user is :" + v.from + " res:" + v.wantsLand + " next is" + v.to);
		// action is null when the bidding chair is empty, and listeners still receive it.
		LandScoreAction action = table.applyLandScore(v);
		for(GameEventListener it : gameListeners) {
			it.onLandScoreChoice(v.from, action);
		}
	}
	
	void onLandScoreFinished(HandCards hc) {
		table.applyLandlord(hc);
		if(Debug.debugEnabled)
			Log.d("JuneGame",
				"PlayerClient. LandScore is finished.");
		if(Debug.debugEnabled)
			Log.d("JuneGame",
				"PlayerClient. =========START OUT CARD===========");
		for(GameEventListener it : gameListeners) {
			it.onPlayerCards(hc.seat, hc.cardBytes);
		}
	}
	
	void onOutCard(SyncState ss) {
		if(Debug.debugEnabled)
			Log.d("JuneGame", "PlayerClient: User out card,"
			+ " user is :" + ss.seat + " next is:" + ss.nextSeat);
		table.applyOutCards(ss);
		// Example: chair 0 plays, then chair 1 plays over it: true. Chair 0 plays, both others
		// pass, chair 0 plays again: false, since passes leave lastOutChair at 0.
		boolean roundChange = lastOutChair != -1 && lastOutChair != ss.seat;
		lastOutChair = ss.seat;
		for(GameEventListener it : gameListeners) {
			it.onOutCards(ss.seat, ss.data, roundChange);
		}
	}

	void onPassCard(GameScore v) {
		if(Debug.debugEnabled)
			Log.d("JuneGame", "PlayerClient: User pass card,"
			+ " user is :" + v.seat + " next is:" + v.nextSeat);
		table.applyPass(v);
		for(GameEventListener it : gameListeners) {
			it.onPassCard(v.seat);
		}
	}
	
	void onChat(ChatMessage v) {
		for(GameEventListener it : gameListeners) {
			it.onChat(v.sender ,v.text, v.index);
		}
	}
	
	void onHandCards(ShownCards v) {
		table.applyHandCards(v);
		// Collects each revealed chair id in message order; showType is forwarded as the
		// listeners' multiple.
		int[] seats = new int[v.cards.length];
		for(int i=0; i<v.cards.length; i++)
			seats[i] = v.cards[i].id;
		for(GameEventListener it : gameListeners) {
			it.onHandCards(seats, v.showType);
		}
	}

	public void requestReady() {
		sendEnvelope(PairFactory.create(2, 201));
	}
	
	public void sendLandScore(boolean res) {
		if(Debug.debugEnabled)
			Log.d("JuneGame", "PlayerClient. LandScore:" + res);
		GameEnvelope envelope = PairFactory.create(3, 303);
		// The bid choice travels as the enabled flag of a ReadyFlag.
		envelope.landScore = new ReadyFlag();
		envelope.landScore.enabled = res;
		sendEnvelope(envelope);
	}
	
	public void sendOutCard(byte[] data) {
		if(Debug.debugEnabled) {
			Log.d("JuneGame", "PlayerClient OutCard.");
			CardLogger.logCards(userId, data, data.length);
		}
		GameEnvelope envelope = PairFactory.create(3, 301);
		envelope.rawData = new RawBytes();
		envelope.rawData.payload = data;
		sendEnvelope(envelope);
	}
	
	public void sendPassCard() {
		if(Debug.debugEnabled)
			Log.d("JuneGame", "PlayerClient. PassCard.");
		sendEnvelope(PairFactory.create(3, 302));
	}
	
	public void sendShowCards(int multiple) {
		GameEnvelope envelope = PairFactory.create(3, 304);
		// The multiple is carried in the score field.
		envelope.score = new Score();
		envelope.score.score = multiple;
		sendEnvelope(envelope);
	}
	
	public void sendChat(String message, int level) {
		GameEnvelope envelope = PairFactory.create(3, 306);
		envelope.chatRequest = new PlayerStatus();
		// level travels as the index field, next to the text.
		envelope.chatRequest.index = level;
		envelope.chatRequest.text = message;
		sendEnvelope(envelope);
	}
}
