/*
 * Holds two int32 fields and converts them to and from the protocol-buffer wire form.
 * getSerializedSize measures the encoded length and caches it, writeTo emits the fields, and
 * mergeFrom reads them back. state is always written, while userId is left off the wire when zero,
 * so a decoded message then keeps its default of zero.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

public final class BidInfo extends MessageNano {
   public static final BidInfo[] EMPTY = new BidInfo[0];
   public int state;
   public int userId;
   /**
    * Encoded length from the last size pass; -1 means no pass has run yet.
    */
   private int cachedSize;

   public BidInfo() {
      // state starts at 1, so a fresh message encodes field 1 with the value 1.
      this.state = 1;
      this.userId = 0;
      this.cachedSize = -1;
   }

   

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      output.writeInt32(1, this.state);
      if(this.userId != 0) {
         output.writeInt32(2, this.userId);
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
      int size = 0 + CodedOutputByteBufferNano.computeInt32Size(1, this.state);
      // Uses the same zero test as writeTo, so the cached length matches the bytes written.
      if(this.userId != 0) {
         size += CodedOutputByteBufferNano.computeInt32Size(2, this.userId);
      }

      this.cachedSize = size;
      return size;
   }

   public BidInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         // Tag 8 is field 1 with varint wire type (1 << 3 | 0), and tag 16 is field 2.
         case 8:
            this.state = input.readInt32();
            break;
         case 16:
            this.userId = input.readInt32();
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
