/*
 * A computer-controlled Doudizhu seat that plays through a GameClientApi. start creates a
 * HandlerThread and posts the connect task to it. ClientListener then routes each server message,
 * by its sequence code, to a handle method here. Those methods keep the hand in cards and
 * cardCount, feed every play into the GameState AI, and send bid, play, pass and ready envelopes.
 * start must run before close, handleGameEnd or handleGameEndExit, because those post to the
 * handler that start creates. Each send first sleeps, blocking whichever thread called it.
 */
package com.solrirel.game.doudizhu.client;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.solrirel.game.debug.Debug;
import com.solrirel.game.doudizhu.ai.GameState;
import com.solrirel.game.doudizhu.buffer.CardRules;
import com.solrirel.game.doudizhu.message.Countdown;
import com.solrirel.game.doudizhu.message.DealCards;
import com.solrirel.game.doudizhu.message.GameEnvelope;
import com.solrirel.game.doudizhu.message.GameScore;
import com.solrirel.game.doudizhu.message.HandCards;
import com.solrirel.game.doudizhu.message.PlayerProfile;
import com.solrirel.game.doudizhu.message.RawBytes;
import com.solrirel.game.doudizhu.message.ReadyFlag;
import com.solrirel.game.doudizhu.message.ScoreChange;
import com.solrirel.game.doudizhu.message.SyncState;
import com.solrirel.game.doudizhu.message.TableState;
import com.solrirel.game.doudizhu.message.Ticket;
import com.solrirel.game.net.client.ConnectTarget;
import com.solrirel.game.net.client.GameClientApi;

public class AndroidClient implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Sized for a landlord's 20 cards; only the first cardCount entries are live, kept sorted by
     * value.
     */
    private byte[] cards = new byte[20];
    private int cardCount;
    private int cardSpeed;
    public CardRules cardHelper = new CardRules();
    ClientListener listener = new ClientListener(this);
    /**
     * Seat of the latest play; handleTurn compares it with seat to choose between leading and
     * following.
     */
    private int lastOutSeat;
    private int bidStartSeat;
    private LandScoreEvaluator landScorer = new LandScoreEvaluator();
    private Handler handler;
    HandlerThread handlerThread;
    GameClientApi gameClient;
    GameState aiPlayer;
    /**
     * Set by ClientListener.onUserInfo when the server reports the entry for this client's own
     * userId.
     */
    int seat;
    int userId;
    String playerName;

    public AndroidClient(GameClientApi gameClient, int cardSpeed) {
        this.gameClient = gameClient;
        // The listener is registered on the API here, so handle methods can be called as soon as
        // the API delivers messages.
        this.gameClient.setListener(this.listener);
        this.aiPlayer = new GameState();
        this.cardSpeed = cardSpeed;
    }

    public void start(ConnectTarget server, PlayerProfile user) {
        this.playerName = user.nickname;
        if (Debug.debugEnabled) {
            Log.d("JuneGame", "AndroidClient " + this.playerName + ": Start Android." + Debug.getThreadInfo());
        }
        this.handlerThread = new HandlerThread("AndroidClient");
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper());
        this.handler.post(new StartTask(this, server, user));
    }

    public void close() {
        if (Debug.debugEnabled) {
            Log.d("JuneGame", "AndroidClient " + this.playerName + ": Close Android." + Debug.getThreadInfo());
        }
        this.handler.post(new CloseTask(this));
    }

    void handleGameStart(DealCards dealCard) {
        if (Debug.debugEnabled) {
            Log.d("JuneGame", "AndroidClient:" + this.playerName + " " + this.userId + " GameStart.");
        }
        // The dealt hand is sorted before copying, so cards starts in value order; the copy
        // assumes at most 20 cards.
        CardRules.sortByValue(dealCard.cardData, dealCard.cardData.length);
        System.arraycopy(dealCard.cardData, 0, this.cards, 0, dealCard.cardData.length);
        this.cardCount = dealCard.cardData.length;
        CardLogger.logCards(this.userId, this.cards, this.cardCount);
        this.landScorer.setCards(this.cards);
        this.aiPlayer.reset();
        // After a deal this client replies with version 3, sequence 305, with no payload.
        GameEnvelope msg = new GameEnvelope();
        msg.version = 3;
        msg.sequence = 305;
        this.gameClient.send(msg);
    }

    void handleStartLand(Ticket ticket) {
        this.bidStartSeat = ticket.seat;
        // Only the seat chosen to open the bidding bids now, after a fixed 500 ms pause rather
        // than cardSpeed.
        if (this.seat == this.bidStartSeat) {
            if (Debug.debugEnabled) {
                Log.d("JuneGame", "AndroidClient: " + this.seat + " start land is Android, LandScore");
            }
            sendLandScore(false);
        }
    }

    void handleGameEnd(TableState item) {
        if (Debug.debugEnabled) {
            Log.d("JuneGame", "AndroidClient:" + this.playerName + " " + this.userId + " GameEnd.");
        }
        // The client readies itself again five seconds after a game ends; the task runs on the
        // handler thread.
        this.handler.postDelayed(new ReadyTask(this), 5000);
    }

    void handleGameEndExit(Countdown endExit) {
        if (Debug.debugEnabled) {
            Log.d("JuneGame", "AndroidClient:" + this.playerName + " " + this.userId + " GameEndExit.");
        }
        this.handler.postDelayed(new ReadyDelayTask(this), 1000);
    }

    void handleLandScore(ScoreChange score) {
        // A bid is answered only when the turn to bid passes to this seat.
        if (score.to == this.seat) {
            if (Debug.debugEnabled) {
                Log.d("JuneGame", "AndroidClient: " + this.seat + " handleLandScore, user is:" + score.from + " and next is Android");
            }
            sendLandScore(true);
        }
    }

    void handleLandScoreRes(HandCards cards) {
        if (Debug.debugEnabled) {
            Log.d("JuneGame", "AndroidClient: " + this.seat + " handLandScoreRes finishied.");
        }
        this.aiPlayer.setLandlordSeat(cards.seat);
        if (cards.seat == this.seat) {
            // The landlord takes the three bottom cards into slots 17..19.
            System.arraycopy(cards.cardBytes, 0, this.cards, 17, 3);
            this.cardCount = 20;
            // The whole array is sorted so the three bottom cards take their place in value order
            // among the 17.
            CardRules.sortByValue(this.cards, this.cards.length);
            if (Debug.debugEnabled) {
                Log.d("JuneGame", "AndroidClient:" + this.playerName + " " + this.seat + " LandScore is finished.");
                Log.d("JuneGame", "AndroidClient:" + this.playerName + " " + this.seat + " =========START OUT CARD===========");
            }
            // The landlord leads the first trick.
            playFirstCard();
        }
    }

    void handleOutCard(SyncState item) {
        this.lastOutSeat = item.seat;
        this.aiPlayer.recordPlay(item.seat, item.data);
        // The server echoes this client's own plays, so the hand shrinks here rather than when
        // sending; an own play never triggers another move.
        if (item.seat == this.seat) {
            CardRules.removeCards(item.data, this.cards, this.cardCount);
            this.cardCount -= item.data.length;
        } else if (item.nextSeat == this.seat) {
            playFollowCard();
        }
    }

    void handleTurn(GameScore turn) {
        if (turn.nextSeat == this.seat) {
            // If the last play was ours and the turn comes back to us, the others passed, so we
            // lead freely.
            if (this.lastOutSeat == this.seat) {
                playFirstCard();
            } else {
                playFollowCard();
            }
        }
    }

    final void sendReady() {
        if (Debug.debugEnabled) {
            Log.d("JuneGame", "AndroidClient: " + this.seat + " Ready");
        }
        GameEnvelope msg = new GameEnvelope();
        msg.version = 2;
        msg.sequence = 201;
        this.gameClient.send(msg);
    }

    /**
     * A reply bid waits cardSpeed ms, an opening bid waits 500 ms; interrupts are ignored and the
     * bid is sent anyway.
     */
    private void sendLandScore(boolean really) {
        if (really) {
            sleepCardSpeed();
        } else {
            try {
                Thread.sleep(500);
            } catch (Exception e) {
            }
        }
        boolean iscall = this.landScorer.shouldCallLandlord();
        if (Debug.debugEnabled) {
            Log.d("JuneGame", "AndroidClient: " + this.seat + " LandScore:" + iscall);
        }
        GameEnvelope msg = new GameEnvelope();
        msg.version = 3;
        msg.sequence = 303;
        msg.landScore = new ReadyFlag();
        msg.landScore.enabled = iscall;
        this.gameClient.send(msg);
    }

    public void sendOutCard(byte[] cards) {
        sleepCardSpeed();
        if (Debug.debugEnabled) {
            Log.d("JuneGame", "AndroidClient: " + this.seat + " OutCard.");
            CardLogger.logCards(this.userId, cards, cards.length);
        }
        GameEnvelope msg = new GameEnvelope();
        msg.version = 3;
        msg.sequence = 301;
        msg.rawData = new RawBytes();
        msg.rawData.payload = cards;
        this.gameClient.send(msg);
    }

    private void sendPassCard() {
        sleepCardSpeed();
        if (Debug.debugEnabled) {
            Log.d("JuneGame", "AndroidClient: " + this.seat + " PassCard.");
        }
        GameEnvelope msg = new GameEnvelope();
        msg.version = 3;
        msg.sequence = 302;
        this.gameClient.send(msg);
    }

    public void playFollowCard() {
        byte[] outCards = this.aiPlayer.chooseWithTracker(this.cards, this.cardCount);
        // A null or empty choice is sent as a pass.
        if (outCards == null || outCards.length == 0) {
            sendPassCard();
        } else {
            sendOutCard(outCards);
        }
    }

    public void playFirstCard() {
        byte[] outCards = this.aiPlayer.chooseWithStrategy(this.cards, this.cardCount);
        // When the strategy returns null, the lead falls back to the single card in the last live
        // slot, e.g. cards[4] when cardCount is 5.
        if (outCards != null) {
            sendOutCard(outCards);
        } else {
            playLastCard();
        }
    }

    private void playLastCard() {
        // Needs cardCount of at least 1, or the index is -1.
        byte[] outCards = new byte[]{this.cards[this.cardCount - 1]};
        sendOutCard(outCards);
    }

    private void sleepCardSpeed() {
        try {
            Thread.sleep(this.cardSpeed);
        } catch (Exception e) {
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // Falls back to 1500 ms when the preference holds no value.
        if (key.equals("cardspeed")) {
            this.cardSpeed = sp.getInt("cardspeed", 1500);
        }
    }
}
