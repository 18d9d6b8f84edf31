package com.solrirel.game.doudizhu.message;

import java.io.UnsupportedEncodingException;

public final class GameEnvelope extends com.a.a.a.e {
   public static final GameEnvelope[] EMPTY = new GameEnvelope[0];
   public int version;
   public int sequence;
   public PlayerProfile player;
   public TurnIndex turn;
   public Score score;
   public ReadyFlag ready;
   public RawBytes rawData;
   public PlayerStatus status;
   public Wrapper round;
   public BidInfo bidInfo;
   public SeatId cardList;
   public CardList chat;
   public SeatStatus playerList;
   public DealCards dealCards;
   public Ticket settings;
   public TableState tableState;
   public Countdown countdown;
   public ScoreChange scoreChange;
   public HandCards handCards;
   public SyncState sync;
   public GameScore result;
   public PlayRecord2 reward;
   public ChatMessage announcement;
   private int cachedSize;

   public GameEnvelope() {
      this.version = 0;
      this.sequence = 0;
      this.player = null;
      this.turn = null;
      this.score = null;
      this.ready = null;
      this.rawData = null;
      this.status = null;
      this.round = null;
      this.bidInfo = null;
      this.cardList = null;
      this.chat = null;
      this.playerList = null;
      this.dealCards = null;
      this.settings = null;
      this.tableState = null;
      this.countdown = null;
      this.scoreChange = null;
      this.handCards = null;
      this.sync = null;
      this.result = null;
      this.reward = null;
      this.announcement = null;
      this.cachedSize = -1;
   }

   @Override
   public com.a.a.a.e a(com.a.a.a.a input) {
      return this.mergeFrom(input);
   }

   @Override
   public void a(com.a.a.a.b output) throws com.a.a.a.c, UnsupportedEncodingException {
      output.a(1, this.version);
      output.a(2, this.sequence);
      if(this.player != null) {
         output.a(3, this.player);
      }

      if(this.turn != null) {
         output.a(4, this.turn);
      }

      if(this.score != null) {
         output.a(5, this.score);
      }

      if(this.ready != null) {
         output.a(6, this.ready);
      }

      if(this.rawData != null) {
         output.a(7, this.rawData);
      }

      if(this.status != null) {
         output.a(8, this.status);
      }

      if(this.round != null) {
         output.a(9, this.round);
      }

      if(this.bidInfo != null) {
         output.a(20, this.bidInfo);
      }

      if(this.cardList != null) {
         output.a(21, this.cardList);
      }

      if(this.chat != null) {
         output.a(22, this.chat);
      }

      if(this.playerList != null) {
         output.a(23, this.playerList);
      }

      if(this.dealCards != null) {
         output.a(24, this.dealCards);
      }

      if(this.settings != null) {
         output.a(25, this.settings);
      }

      if(this.tableState != null) {
         output.a(26, this.tableState);
      }

      if(this.countdown != null) {
         output.a(27, this.countdown);
      }

      if(this.scoreChange != null) {
         output.a(28, this.scoreChange);
      }

      if(this.handCards != null) {
         output.a(29, this.handCards);
      }

      if(this.sync != null) {
         output.a(30, this.sync);
      }

      if(this.result != null) {
         output.a(31, this.result);
      }

      if(this.reward != null) {
         output.a(32, this.reward);
      }

      if(this.announcement != null) {
         output.a(33, this.announcement);
      }

   }

   @Override
   public int a() {
      if(this.cachedSize < 0) {
         this.b();
      }

      return this.cachedSize;
   }

   @Override
   public int b() {
      int size = 0 + com.a.a.a.b.b(1, this.version) + com.a.a.a.b.b(2, this.sequence);
      if(this.player != null) {
         size += com.a.a.a.b.b(3, this.player);
      }

      if(this.turn != null) {
         size += com.a.a.a.b.b(4, this.turn);
      }

      if(this.score != null) {
         size += com.a.a.a.b.b(5, this.score);
      }

      if(this.ready != null) {
         size += com.a.a.a.b.b(6, this.ready);
      }

      if(this.rawData != null) {
         size += com.a.a.a.b.b(7, this.rawData);
      }

      if(this.status != null) {
         size += com.a.a.a.b.b(8, this.status);
      }

      if(this.round != null) {
         size += com.a.a.a.b.b(9, this.round);
      }

      if(this.bidInfo != null) {
         size += com.a.a.a.b.b(20, this.bidInfo);
      }

      if(this.cardList != null) {
         size += com.a.a.a.b.b(21, this.cardList);
      }

      if(this.chat != null) {
         size += com.a.a.a.b.b(22, this.chat);
      }

      if(this.playerList != null) {
         size += com.a.a.a.b.b(23, this.playerList);
      }

      if(this.dealCards != null) {
         size += com.a.a.a.b.b(24, this.dealCards);
      }

      if(this.settings != null) {
         size += com.a.a.a.b.b(25, this.settings);
      }

      if(this.tableState != null) {
         size += com.a.a.a.b.b(26, this.tableState);
      }

      if(this.countdown != null) {
         size += com.a.a.a.b.b(27, this.countdown);
      }

      if(this.scoreChange != null) {
         size += com.a.a.a.b.b(28, this.scoreChange);
      }

      if(this.handCards != null) {
         size += com.a.a.a.b.b(29, this.handCards);
      }

      if(this.sync != null) {
         size += com.a.a.a.b.b(30, this.sync);
      }

      if(this.result != null) {
         size += com.a.a.a.b.b(31, this.result);
      }

      if(this.reward != null) {
         size += com.a.a.a.b.b(32, this.reward);
      }

      if(this.announcement != null) {
         size += com.a.a.a.b.b(33, this.announcement);
      }

      this.cachedSize = size;
      return size;
   }

   public GameEnvelope mergeFrom(com.a.a.a.a input) {
      while(true) {
         int tag = input.a();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.version = input.c();
            break;
         case 16:
            this.sequence = input.c();
            break;
         case 26:
            this.player = new PlayerProfile();
            input.a(this.player);
            break;
         case 34:
            this.turn = new TurnIndex();
            input.a(this.turn);
            break;
         case 42:
            this.score = new Score();
            input.a(this.score);
            break;
         case 50:
            this.ready = new ReadyFlag();
            input.a(this.ready);
            break;
         case 58:
            this.rawData = new RawBytes();
            input.a(this.rawData);
            break;
         case 66:
            this.status = new PlayerStatus();
            input.a(this.status);
            break;
         case 74:
            this.round = new Wrapper();
            input.a(this.round);
            break;
         case 162:
            this.bidInfo = new BidInfo();
            input.a(this.bidInfo);
            break;
         case 170:
            this.cardList = new SeatId();
            input.a(this.cardList);
            break;
         case 178:
            this.chat = new CardList();
            input.a(this.chat);
            break;
         case 186:
            this.playerList = new SeatStatus();
            input.a(this.playerList);
            break;
         case 194:
            this.dealCards = new DealCards();
            input.a(this.dealCards);
            break;
         case 202:
            this.settings = new Ticket();
            input.a(this.settings);
            break;
         case 210:
            this.tableState = new TableState();
            input.a(this.tableState);
            break;
         case 218:
            this.countdown = new Countdown();
            input.a(this.countdown);
            break;
         case 226:
            this.scoreChange = new ScoreChange();
            input.a(this.scoreChange);
            break;
         case 234:
            this.handCards = new HandCards();
            input.a(this.handCards);
            break;
         case 242:
            this.sync = new SyncState();
            input.a(this.sync);
            break;
         case 250:
            this.result = new GameScore();
            input.a(this.result);
            break;
         case 258:
            this.reward = new PlayRecord2();
            input.a(this.reward);
            break;
         case 266:
            this.announcement = new ChatMessage();
            input.a(this.announcement);
            break;
         default:
            // unknown fields are skipped; stop once one cannot be
            if(!com.a.a.a.g.a(input, tag)) {
               return this;
            }
         }
      }
   }
}
