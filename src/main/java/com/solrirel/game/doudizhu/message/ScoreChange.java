/*
 * Encodes two int32 fields named from and to, plus a boolean wantsLand, as fields 1 to 3. All
 * three are written every time and can be read back in any order.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

public final class ScoreChange extends MessageNano {
   public static final ScoreChange[] EMPTY = new ScoreChange[0];
   public int from;
   public int to;
   public boolean wantsLand;
   private int cachedSize;

   public ScoreChange() {
      this.from = 0;
      this.to = 0;
      this.wantsLand = false;
      this.cachedSize = -1;
   }

   

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      output.writeInt32(1, this.from);
      output.writeInt32(2, this.to);
      output.writeBool(3, this.wantsLand);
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
      // Example: from 1, to 3 and wantsLand true give three fields at 2 bytes each, 6 in total.
      int size = 0 + CodedOutputByteBufferNano.computeInt32Size(1, this.from) + CodedOutputByteBufferNano.computeInt32Size(2, this.to) + CodedOutputByteBufferNano.computeBoolSize(3, this.wantsLand);
      this.cachedSize = size;
      return size;
   }

   public ScoreChange mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            // Missing fields keep their current values, so reusing an instance can carry values
            // over from an earlier decode.
            this.from = input.readInt32();
            break;
         case 16:
            this.to = input.readInt32();
            break;
         // Tag 24 is field 3 as a varint (3 << 3 | 0).
         case 24:
            this.wantsLand = input.readBool();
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
