/*
 * Carries an int32 named redeal and a byte array as fields 1 and 2, and both are written every
 * time. The constructor sets redeal to 1, so a new message encodes that value unless it is
 * changed.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

public final class DealCards extends MessageNano {
   public static final DealCards[] EMPTY = new DealCards[0];
   public int redeal;
   public byte[] cardData;
   private int cachedSize;

   public DealCards() {
      this.redeal = 1;
      // Starts as the library's shared empty array, so nothing is allocated until bytes are set or
      // read.
      this.cardData = WireFormatNano.EMPTY_BYTES;
      this.cachedSize = -1;
   }

   

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      output.writeInt32(1, this.redeal);
      output.writeBytes(2, this.cardData);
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
      // With redeal = 1 and an empty array the total is 2 + 2 = 4 bytes: a tag and one varint
      // byte, then a tag and a zero length.
      int size = 0 + CodedOutputByteBufferNano.computeInt32Size(1, this.redeal) + CodedOutputByteBufferNano.computeBytesSize(2, this.cardData);
      this.cachedSize = size;
      return size;
   }

   public DealCards mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.redeal = input.readInt32();
            break;
         case 18:
            // The field is reassigned rather than written into, so the shared empty default is
            // never altered.
            this.cardData = input.readBytes();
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
