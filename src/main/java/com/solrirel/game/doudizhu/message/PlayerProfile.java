/*
 * Encodes seven fields: two strings, two booleans, an int64 and two int32s. The first six are
 * written every time, defaults included. rank uses -1 as a marker and is skipped at that value.
 * When field 7 is missing, mergeFrom leaves rank at its current value, so a freshly built instance
 * keeps -1 and the marker survives a round trip.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

public final class PlayerProfile extends MessageNano {
   public static final PlayerProfile[] EMPTY = new PlayerProfile[0];
   public String nickname;
   public boolean isReady;
   public long chips;
   public boolean isVip;
   public int level;
   public String avatarUrl;
   public int rank;
   private int cachedSize;

   public PlayerProfile() {
      this.nickname = "";
      this.isReady = false;
      this.chips = 0L;
      this.isVip = false;
      this.level = 0;
      this.avatarUrl = "";
      // -1 is the value writeTo and getSerializedSize test for, so changing this default means
      // changing both tests too.
      this.rank = -1;
      this.cachedSize = -1;
   }

   

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      output.writeString(1, this.nickname);
      output.writeBool(2, this.isReady);
      // chips is a 64-bit varint; a negative value takes ten bytes.
      output.writeInt64(3, this.chips);
      output.writeBool(4, this.isVip);
      output.writeInt32(5, this.level);
      output.writeString(6, this.avatarUrl);
      if(this.rank != -1) {
         output.writeInt32(7, this.rank);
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
      // With all defaults, each of the six fixed fields costs 2 bytes (a tag plus an empty-string
      // length, a bool byte or a zero varint), giving 12.
      int size = 0 + CodedOutputByteBufferNano.computeStringSize(1, this.nickname) + CodedOutputByteBufferNano.computeBoolSize(2, this.isReady) + CodedOutputByteBufferNano.computeInt64Size(3, this.chips) + CodedOutputByteBufferNano.computeBoolSize(4, this.isVip) + CodedOutputByteBufferNano.computeInt32Size(5, this.level) + CodedOutputByteBufferNano.computeStringSize(6, this.avatarUrl);
      // Rank 0 is encoded; only -1 is skipped. A rank of 5 adds 2 bytes, for 14 in total.
      if(this.rank != -1) {
         size += CodedOutputByteBufferNano.computeInt32Size(7, this.rank);
      }

      this.cachedSize = size;
      return size;
   }

   public PlayerProfile mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 10:
            this.nickname = input.readString();
            break;
         case 16:
            this.isReady = input.readBool();
            break;
         // Tag 24 is field 3 as a varint. It is read into a long, so values beyond the int range
         // survive.
         case 24:
            this.chips = input.readInt64();
            break;
         case 32:
            this.isVip = input.readBool();
            break;
         case 40:
            this.level = input.readInt32();
            break;
         case 50:
            this.avatarUrl = input.readString();
            break;
         case 56:
            this.rank = input.readInt32();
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
