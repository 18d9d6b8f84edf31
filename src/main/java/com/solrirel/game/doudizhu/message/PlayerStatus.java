/*
 * Encodes a string and an int32 as fields 1 and 2, writes both every time, and decodes them back
 * with mergeFrom.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

public final class PlayerStatus extends MessageNano {
   public static final PlayerStatus[] EMPTY = new PlayerStatus[0];
   public String text;
   public int index;
   private int cachedSize;

   public PlayerStatus() {
      this.text = "";
      this.index = 0;
      this.cachedSize = -1;
   }

   

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      // The size pass counts the UTF-8 bytes of the text, not its chars, so a non-ASCII character
      // takes more than one byte.
      output.writeString(1, this.text);
      output.writeInt32(2, this.index);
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
      // An empty text and index 0 give 2 + 2 = 4 bytes. A five-character ASCII text adds five,
      // making 9.
      int size = 0 + CodedOutputByteBufferNano.computeStringSize(1, this.text) + CodedOutputByteBufferNano.computeInt32Size(2, this.index);
      this.cachedSize = size;
      return size;
   }

   public PlayerStatus mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 10:
            // readString decodes the length-delimited bytes as UTF-8 text.
            this.text = input.readString();
            break;
         case 16:
            this.index = input.readInt32();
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
