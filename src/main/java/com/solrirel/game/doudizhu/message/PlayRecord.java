/*
 * Records one play in the protobuf nano wire format: an optional user, a type, optional text and a
 * value. type is always written. user is left out when null, text when empty and value when 0.
 * getSerializedSize applies the same tests before caching the total. parseFrom fills this instance
 * in place, and a field 1 entry replaces the user with a newly decoded profile.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

public final class PlayRecord extends MessageNano {
    public static final PlayRecord[] EMPTY_ARRAY = new PlayRecord[0];
    public UserProfile user = null;
    public int type = 0;
    public String text = "";
    public int value = 0;

    private int cachedSize = -1;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return parseFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.user != null) {
            output.writeMessage(1, this.user);
        }
        // type is written even when it is 0, so it always takes at least two bytes.
        output.writeInt32(2, this.type);
        if (!this.text.equals("")) {
            output.writeString(3, this.text);
        }
        if (this.value != 0) {
            output.writeInt32(4, this.value);
        }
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
        // For example, with user null, type 2, empty text and value 7, field 2 takes 2 bytes and
        // field 4 takes 2 bytes, 4 in all.
        int k = 0;
        if (this.user != null) {
            k += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
        }
        k += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
        if (!this.text.equals("")) {
            k += CodedOutputByteBufferNano.computeStringSize(3, this.text);
        }
        if (this.value != 0) {
            k += CodedOutputByteBufferNano.computeInt32Size(4, this.value);
        }
        this.cachedSize = k;
        return k;
    }

    public PlayRecord parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.user = new UserProfile();
                    input.readMessage(this.user);
                    break;
                case 16:
                    this.type = input.readInt32();
                    break;
                // Tag 26 is field 3, length-delimited. Tag 32 is field 4, a varint.
                case 26:
                    this.text = input.readString();
                    break;
                case 32:
                    this.value = input.readInt32();
                    break;
                default:
                    // Unknown tags are skipped. A tag that cannot be skipped ends parsing early.
                    if (WireFormatNano.parseUnknownField(input, tag))
                        continue;
                    return this;
            }
        }
    }
}
