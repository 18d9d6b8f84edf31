/*
 * Pairs an int32 seat with a byte array as fields 1 and 2, writes both every time, and converts
 * them to and from the protocol-buffer wire form.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

public final class HandCards extends MessageNano {
   public static final HandCards[] EMPTY = new HandCards[0];
   public int seat;
   public byte[] cardBytes;
   private int cachedSize;

   public HandCards() {
      this.seat = 0;
      this.cardBytes = WireFormatNano.EMPTY_BYTES;
      this.cachedSize = -1;
   }

   

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      output.writeInt32(1, this.seat);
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
      // Example: seat 2 with three card bytes takes 2 bytes for field 1, then a tag, a one-byte
      // length and the 3 bytes, 7 in all.
      int size = 0 + CodedOutputByteBufferNano.computeInt32Size(1, this.seat) + CodedOutputByteBufferNano.computeBytesSize(2, this.cardBytes);
      this.cachedSize = size;
      return size;
   }

   public HandCards mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.seat = input.readInt32();
            break;
         case 18:
            // The array is replaced whole; bytes from an earlier occurrence of field 2 are
            // discarded, not appended to.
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
