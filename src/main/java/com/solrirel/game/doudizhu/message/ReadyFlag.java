/*
 * Wraps one boolean as field 1 and writes it every time, so false is sent explicitly rather than
 * left implied.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

public final class ReadyFlag extends MessageNano {
   public static final ReadyFlag[] EMPTY = new ReadyFlag[0];
   public boolean enabled;
   private int cachedSize;

   public ReadyFlag() {
      this.enabled = false;
      this.cachedSize = -1;
   }

   

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      output.writeBool(1, this.enabled);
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
      // A bool always costs one tag byte and one value byte, so the size is always 2.
      int size = 0 + CodedOutputByteBufferNano.computeBoolSize(1, this.enabled);
      this.cachedSize = size;
      return size;
   }

   public ReadyFlag mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            // readBool treats any non-zero varint as true.
            this.enabled = input.readBool();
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
