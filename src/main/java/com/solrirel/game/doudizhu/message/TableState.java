/*
 * Encodes two booleans and three optional nested messages: a ScoreRecord and two CardGroup
 * instances held as lastGroup and currentGroup. The booleans are written every time; each nested
 * message is written only when non-null. getSerializedSize refreshes the cached sizes that writeTo
 * reads for the nested length prefixes, so it must run after any change and before writing.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

public final class TableState extends MessageNano {
   public static final TableState[] EMPTY = new TableState[0];
   public boolean landlordWon;
   public boolean spring;
   public ScoreRecord score;
   public CardGroup lastGroup;
   public CardGroup currentGroup;
   private int cachedSize;

   /**
    * With every nested field null, a fresh message encodes to 4 bytes: just the two booleans.
    */
   public TableState() {
      this.landlordWon = false;
      this.spring = false;
      this.score = null;
      this.lastGroup = null;
      this.currentGroup = null;
      this.cachedSize = -1;
   }

   

   @Override
   public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
      output.writeBool(1, this.landlordWon);
      output.writeBool(2, this.spring);
      if(this.score != null) {
         output.writeMessage(3, this.score);
      }

      if(this.lastGroup != null) {
         output.writeMessage(4, this.lastGroup);
      }

      if(this.currentGroup != null) {
         output.writeMessage(5, this.currentGroup);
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
      int size = 0 + CodedOutputByteBufferNano.computeBoolSize(1, this.landlordWon) + CodedOutputByteBufferNano.computeBoolSize(2, this.spring);
      if(this.score != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(3, this.score);
      }

      // A CardGroup with no score and an empty byte array is 2 bytes, so this field adds 1 tag
      // byte, 1 length byte and 2 body bytes, 4 in all.
      if(this.lastGroup != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(4, this.lastGroup);
      }

      if(this.currentGroup != null) {
         size += CodedOutputByteBufferNano.computeMessageSize(5, this.currentGroup);
      }

      this.cachedSize = size;
      return size;
   }

   public TableState mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
      while(true) {
         int tag = input.readTag();
         switch(tag) {
         case 0:
            return this;
         case 8:
            this.landlordWon = input.readBool();
            break;
         case 16:
            this.spring = input.readBool();
            break;
         case 26:
            // A new ScoreRecord replaces any earlier one, so only the last field 3 is kept.
            this.score = new ScoreRecord();
            input.readMessage(this.score);
            break;
         case 34:
            // lastGroup and currentGroup share a type; only their tags, 34 and 42, tell them apart
            // on the wire.
            this.lastGroup = new CardGroup();
            input.readMessage(this.lastGroup);
            break;
         case 42:
            this.currentGroup = new CardGroup();
            input.readMessage(this.currentGroup);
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
