package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

import java.io.UnsupportedEncodingException;

public final class TableState extends MessageNano {
   public static final TableState[] EMPTY = new TableState[0];
   public boolean isLandlord;
   public boolean isSkipped;
   public ScoreRecord cards;
   public CardGroup lastGroup;
   public CardGroup currentGroup;
   private int cachedSize;

   public TableState() {
      this.isLandlord = false;
      this.isSkipped = false;
      this.cards = null;
      this.lastGroup = null;
      this.currentGroup = null;
      this.cachedSize = -1;
   }

   

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      output.writeBool(1, this.isLandlord);
      output.writeBool(2, this.isSkipped);
      if(this.cards != null) {
         output.writeMessage(3, this.cards);
      }

      if(this.lastGroup != null) {
         output.writeMessage(4, this.lastGroup);
      }

      if(this.currentGroup != null) {
         output.writeMessage(5, this.currentGroup);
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
      int size = 0 + CodedOutputByteBufferNano.computeBoolSize(1, this.isLandlord) + CodedOutputByteBufferNano.computeBoolSize(2, this.isSkipped);
      if(this.cards != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(3, this.cards);
      }

      if(this.lastGroup != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(4, this.lastGroup);
      }

      if(this.currentGroup != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(5, this.currentGroup);
      }

      this.cachedSize = size;
      return size;
   }

   public TableState mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.isLandlord = input.readBool();
            break;
         case 16:
            this.isSkipped = input.readBool();
            break;
         case 26:
            this.cards = new ScoreRecord();
            input.readMessage(this.cards);
            break;
         case 34:
            this.lastGroup = new CardGroup();
            input.readMessage(this.lastGroup);
            break;
         case 42:
            this.currentGroup = new CardGroup();
            input.readMessage(this.currentGroup);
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
