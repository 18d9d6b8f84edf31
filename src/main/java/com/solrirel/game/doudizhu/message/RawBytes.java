/*
 * Wraps one opaque byte array as field 1, written every time, even when empty.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

public final class RawBytes extends MessageNano {
   public static final RawBytes[] EMPTY = new RawBytes[0];
   public byte[] payload;
   private int cachedSize;

   public RawBytes() {
      this.payload = WireFormatNano.EMPTY_BYTES;
      this.cachedSize = -1;
   }

   

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      output.writeBytes(1, this.payload);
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
      // An empty payload encodes as 2 bytes. A 200-byte payload needs a two-byte length varint,
      // giving 1 + 2 + 200 = 203.
      int size = 0 + CodedOutputByteBufferNano.computeBytesSize(1, this.payload);
      this.cachedSize = size;
      return size;
   }

   public RawBytes mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 10:
            // Tag 10 is field 1, length-delimited; a later occurrence replaces the earlier
            // payload.
            this.payload = input.readBytes();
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
