/*
 * Top-level envelope that pairs two int32 header fields, version and sequence, with twenty-one
 * optional nested messages. The header fields are always written; each nested message is written
 * only when its field is non-null. The header uses field numbers 1 and 2, and the nested messages
 * use 3 through 9 and 20 through 33. getSerializedSize adds up the header and every non-null
 * child, refreshing each child's cached size as it goes. writeTo then takes each child's length
 * prefix from that cache, so a size pass must follow any change before writing, as
 * MessageNano.toByteArray does. mergeFrom accepts tags in any order and builds a fresh child for
 * each nested field it meets.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

public final class GameEnvelope extends MessageNano {
   public static final GameEnvelope[] EMPTY = new GameEnvelope[0];
   /**
    * Field 1, always encoded, including when it is zero.
    */
   public int version;
   public int sequence;
   public PlayerProfile player;
   public TurnIndex turn;
   public Score score;
   public ReadyFlag landScore;
   public RawBytes rawData;
   public PlayerStatus chatRequest;
   public Wrapper round;
   public BidInfo joinResult;
   public SeatId userLeft;
   public CardList userList;
   public SeatStatus seatStatus;
   public DealCards dealCards;
   public Ticket landScoreStart;
   public TableState tableState;
   public Countdown countdown;
   public ScoreChange scoreChange;
   public HandCards handCards;
   public SyncState sync;
   public GameScore pass;
   public ShownCards shownCards;
   public ChatMessage chatMessage;
   /**
    * Stays -1 until getSerializedSize first runs; getCachedSize checks the sign to decide whether
    * to compute.
    */
   private int cachedSize;

   /**
    * Every nested field starts null, so an envelope built here and sent unchanged carries only the
    * two header fields, 4 bytes when both are zero.
    */
   public GameEnvelope() {
      this.version = 0;
      this.sequence = 0;
      this.player = null;
      this.turn = null;
      this.score = null;
      this.landScore = null;
      this.rawData = null;
      this.chatRequest = null;
      this.round = null;
      this.joinResult = null;
      this.userLeft = null;
      this.userList = null;
      this.seatStatus = null;
      this.dealCards = null;
      this.landScoreStart = null;
      this.tableState = null;
      this.countdown = null;
      this.scoreChange = null;
      this.handCards = null;
      this.sync = null;
      this.pass = null;
      this.shownCards = null;
      this.chatMessage = null;
      this.cachedSize = -1;
   }

   

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // Fields go out in ascending field-number order. mergeFrom accepts any order, so this order
      // only fixes the byte layout.
      output.writeInt32(1, this.version);
      output.writeInt32(2, this.sequence);
      if(this.player != null) {
         output.writeMessage(3, this.player);
      }

      if(this.turn != null) {
         output.writeMessage(4, this.turn);
      }

      if(this.score != null) {
         output.writeMessage(5, this.score);
      }

      if(this.landScore != null) {
         output.writeMessage(6, this.landScore);
      }

      if(this.rawData != null) {
         output.writeMessage(7, this.rawData);
      }

      if(this.chatRequest != null) {
         output.writeMessage(8, this.chatRequest);
      }

      if(this.round != null) {
         output.writeMessage(9, this.round);
      }

      if(this.joinResult != null) {
         // From field 20 on, the tag needs two varint bytes, because 20 << 3 | 2 = 162 exceeds
         // 127.
         output.writeMessage(20, this.joinResult);
      }

      if(this.userLeft != null) {
         output.writeMessage(21, this.userLeft);
      }

      if(this.userList != null) {
         output.writeMessage(22, this.userList);
      }

      if(this.seatStatus != null) {
         output.writeMessage(23, this.seatStatus);
      }

      if(this.dealCards != null) {
         output.writeMessage(24, this.dealCards);
      }

      if(this.landScoreStart != null) {
         output.writeMessage(25, this.landScoreStart);
      }

      if(this.tableState != null) {
         output.writeMessage(26, this.tableState);
      }

      if(this.countdown != null) {
         output.writeMessage(27, this.countdown);
      }

      if(this.scoreChange != null) {
         output.writeMessage(28, this.scoreChange);
      }

      if(this.handCards != null) {
         output.writeMessage(29, this.handCards);
      }

      if(this.sync != null) {
         output.writeMessage(30, this.sync);
      }

      if(this.pass != null) {
         output.writeMessage(31, this.pass);
      }

      if(this.shownCards != null) {
         output.writeMessage(32, this.shownCards);
      }

      if(this.chatMessage != null) {
         output.writeMessage(33, this.chatMessage);
      }

   }

   @Override
   public int getCachedSize() {
      if(this.cachedSize < 0) {
         this.getSerializedSize();
      }

      return this.cachedSize;
   }

   @Override
   public int getSerializedSize() {
      // Each computeMessageSize call asks the child for its full size, which also refreshes the
      // cached size that writeTo later reads for that child.
      int size = 0 + CodedOutputByteBufferNano.computeInt32Size(1, this.version) + CodedOutputByteBufferNano.computeInt32Size(2, this.sequence);
      if(this.player != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(3, this.player);
      }

      if(this.turn != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(4, this.turn);
      }

      if(this.score != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(5, this.score);
      }

      if(this.landScore != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(6, this.landScore);
      }

      if(this.rawData != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(7, this.rawData);
      }

      if(this.chatRequest != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(8, this.chatRequest);
      }

      if(this.round != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(9, this.round);
      }

      // Example: a BidInfo with default state 1 and userId 0 is 2 bytes, so field 20 adds 2 tag
      // bytes, 1 length byte and 2 body bytes, 5 in all.
      if(this.joinResult != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(20, this.joinResult);
      }

      if(this.userLeft != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(21, this.userLeft);
      }

      if(this.userList != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(22, this.userList);
      }

      if(this.seatStatus != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(23, this.seatStatus);
      }

      if(this.dealCards != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(24, this.dealCards);
      }

      if(this.landScoreStart != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(25, this.landScoreStart);
      }

      if(this.tableState != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(26, this.tableState);
      }

      if(this.countdown != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(27, this.countdown);
      }

      if(this.scoreChange != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(28, this.scoreChange);
      }

      if(this.handCards != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(29, this.handCards);
      }

      if(this.sync != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(30, this.sync);
      }

      if(this.pass != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(31, this.pass);
      }

      if(this.shownCards != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(32, this.shownCards);
      }

      if(this.chatMessage != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(33, this.chatMessage);
      }

      // Each null child is left out here just as writeTo skips it, so the cached total equals the
      // bytes actually written.
      this.cachedSize = size;
      return size;
   }

   public GameEnvelope mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while(true) {
         // readTag returns 0 at the end of the input, which ends the loop through the first case.
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.version = input.readInt32();
            break;
         case 16:
            this.sequence = input.readInt32();
            break;
         // Tag 26 is field 3, length-delimited (3 << 3 | 2); every nested case below follows the
         // same pattern.
         case 26:
            // A new instance replaces the old one instead of merging into it, so if field 3
            // appears twice only the last copy survives.
            this.player = new PlayerProfile();
            input.readMessage(this.player);
            break;
         case 34:
            this.turn = new TurnIndex();
            input.readMessage(this.turn);
            break;
         case 42:
            this.score = new Score();
            input.readMessage(this.score);
            break;
         case 50:
            this.landScore = new ReadyFlag();
            input.readMessage(this.landScore);
            break;
         case 58:
            this.rawData = new RawBytes();
            input.readMessage(this.rawData);
            break;
         case 66:
            this.chatRequest = new PlayerStatus();
            input.readMessage(this.chatRequest);
            break;
         case 74:
            this.round = new Wrapper();
            input.readMessage(this.round);
            break;
         // 162 = 20 << 3 | 2. The jump from 74 matches the gap between field numbers 9 and 20.
         case 162:
            this.joinResult = new BidInfo();
            input.readMessage(this.joinResult);
            break;
         case 170:
            this.userLeft = new SeatId();
            input.readMessage(this.userLeft);
            break;
         case 178:
            this.userList = new CardList();
            input.readMessage(this.userList);
            break;
         case 186:
            this.seatStatus = new SeatStatus();
            input.readMessage(this.seatStatus);
            break;
         case 194:
            this.dealCards = new DealCards();
            input.readMessage(this.dealCards);
            break;
         case 202:
            this.landScoreStart = new Ticket();
            input.readMessage(this.landScoreStart);
            break;
         case 210:
            this.tableState = new TableState();
            input.readMessage(this.tableState);
            break;
         case 218:
            this.countdown = new Countdown();
            input.readMessage(this.countdown);
            break;
         case 226:
            this.scoreChange = new ScoreChange();
            input.readMessage(this.scoreChange);
            break;
         case 234:
            this.handCards = new HandCards();
            input.readMessage(this.handCards);
            break;
         case 242:
            this.sync = new SyncState();
            input.readMessage(this.sync);
            break;
         case 250:
            this.pass = new GameScore();
            input.readMessage(this.pass);
            break;
         case 258:
            this.shownCards = new ShownCards();
            input.readMessage(this.shownCards);
            break;
         case 266:
            this.chatMessage = new ChatMessage();
            input.readMessage(this.chatMessage);
            break;
         default:
            // unknown fields are skipped; stop once one cannot be
            if(!WireFormatNano.parseUnknownField(input, tag)) {
               return this;
            }
         }
      }
   }
}
