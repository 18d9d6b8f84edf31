/*
 * Carries a sender number, a text string and an index, encoded as protobuf nano fields 1, 2 and 3.
 * writeTo writes all three fields even when they hold their defaults. getSerializedSize follows
 * the same order and caches the total. parseFrom fills this instance in place and skips unknown
 * fields.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

public final class ChatMessage extends MessageNano {
    public static final ChatMessage[] EMPTY_ARRAY = new ChatMessage[0];
    public int sender = 0;
    public String text = "";
    public int index = 0;
    private int cachedSize = -1;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return parseFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        output.writeInt32(1, this.sender);
        output.writeString(2, this.text);
        output.writeInt32(3, this.index);
    }

    @Override
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    @Override
    public int getSerializedSize() {
        int j = 0;
        j += CodedOutputByteBufferNano.computeInt32Size(1, this.sender);
        // The string size counts the tag, the length prefix and the UTF-8 byte count, not the
        // number of chars.
        j += CodedOutputByteBufferNano.computeStringSize(2, this.text);
        return this.cachedSize = j + CodedOutputByteBufferNano.computeInt32Size(3, this.index);
    }

    public ChatMessage parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 8, 18 and 24 are fields 1, 2 and 3, with wire types varint, length-delimited
            // and varint. If a field appears twice, the later value overwrites the earlier one.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.sender = input.readInt32();
                    break;
                case 18:
                    this.text = input.readString();
                    break;
                case 24:
                    this.index = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
