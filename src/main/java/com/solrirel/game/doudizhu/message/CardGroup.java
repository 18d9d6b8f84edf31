package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

import java.io.UnsupportedEncodingException;

public final class CardGroup extends MessageNano {
   public static final CardGroup[] EMPTY = new CardGroup[0];
   public ScoreRecord cardList;
   public byte[] cardBytes;
   private int cachedSize;

   public CardGroup() {
      this.cardList = null;
      this.cardBytes = WireFormatNano.EMPTY_BYTES;
      this.cachedSize = -1;
   }

   

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if(this.cardList != null) {
         output.writeMessage(1, this.cardList);
      }

      output.writeBytes(2, this.cardBytes);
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
      int size = 0;
      if(this.cardList != null) {
         size = 0 + CodedOutputByteBufferNano.computeMessageSize(1, this.cardList);
      }

      int total = size + CodedOutputByteBufferNano.computeBytesSize(2, this.cardBytes);
      this.cachedSize = total;
      return total;
   }

   public CardGroup mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 10:
            this.cardList = new ScoreRecord();
            input.readMessage(this.cardList);
            break;
         case 18:
            this.cardBytes = input.readBytes();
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
