/*
 * Encodes two int32 seat numbers and a byte array as fields 1 to 3, writing all three every time.
 * getSerializedSize sums and caches their sizes, so a parent that nests this message gets a
 * correct length prefix from the cache.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

public final class SyncState extends MessageNano {
   public static final SyncState[] EMPTY = new SyncState[0];
   public int seat;
   public int nextSeat;
   public byte[] data;
   private int cachedSize;

   public SyncState() {
      this.seat = 0;
      this.nextSeat = 0;
      this.data = WireFormatNano.EMPTY_BYTES;
      this.cachedSize = -1;
   }

   

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      output.writeInt32(1, this.seat);
      output.writeInt32(2, this.nextSeat);
      output.writeBytes(3, this.data);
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
      // Example: seat 1, nextSeat 2 and four data bytes give 2 + 2 + (1 + 1 + 4) = 10 bytes.
      int size = 0 + CodedOutputByteBufferNano.computeInt32Size(1, this.seat) + CodedOutputByteBufferNano.computeInt32Size(2, this.nextSeat) + CodedOutputByteBufferNano.computeBytesSize(3, this.data);
      this.cachedSize = size;
      return size;
   }

   public SyncState mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.seat = input.readInt32();
            break;
         case 16:
            this.nextSeat = input.readInt32();
            break;
         // Tag 26 is field 3, length-delimited; the array is replaced, not appended to.
         case 26:
            this.data = input.readBytes();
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
