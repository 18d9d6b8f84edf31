/*
 * Encodes a nested ScoreRecord and a byte array as fields 1 and 2. The nested record is written
 * only when set, but the byte field is written every time, even when empty. getSerializedSize sums
 * both parts and caches the total, and a parent that nests this message takes its length prefix
 * from that cache.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

public final class CardGroup extends MessageNano {
   public static final CardGroup[] EMPTY = new CardGroup[0];
   public ScoreRecord score;
   public byte[] cardBytes;
   private int cachedSize;

   public CardGroup() {
      this.score = null;
      this.cardBytes = WireFormatNano.EMPTY_BYTES;
      this.cachedSize = -1;
   }

   

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      if(this.score != null) {
         output.writeMessage(1, this.score);
      }

      // An empty array still costs two bytes: one tag byte and a zero length.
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
      if(this.score != null) {
         size = 0 + CodedOutputByteBufferNano.computeMessageSize(1, this.score);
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
         // Tag 10 is field 1, length-delimited. A fresh ScoreRecord replaces any earlier one, so a
         // repeated field 1 keeps only its last occurrence instead of merging.
         case 10:
            this.score = new ScoreRecord();
            input.readMessage(this.score);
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
