/*
 * Wraps one int32 as field 1, writes it every time, and reads it back with mergeFrom.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

public final class Score extends MessageNano {
   public static final Score[] EMPTY = new Score[0];
   public int score;
   private int cachedSize;

   public Score() {
      this.score = 0;
      this.cachedSize = -1;
   }

   

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      output.writeInt32(1, this.score);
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
      // Int32 uses a plain varint, not zigzag, so a score of 5 costs 2 bytes but -5 costs 11,
      // being sign-extended to ten varint bytes.
      int size = 0 + CodedOutputByteBufferNano.computeInt32Size(1, this.score);
      this.cachedSize = size;
      return size;
   }

   public Score mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            // If field 1 is absent from the input, score keeps whatever value it held before the
            // call.
            this.score = input.readInt32();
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
