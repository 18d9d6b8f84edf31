/*
 * Pairs an int32 id with a seat number as protobuf nano fields 1 and 2. Both fields are written
 * even when they hold their defaults. getSerializedSize caches their combined size, and parseFrom
 * fills this instance in place from tags 8 and 16.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;


public final class SeatStatus extends MessageNano {
    public static final SeatStatus[] EMPTY_ARRAY = new SeatStatus[0];
    public int id = 0;
    /**
     * The default is 1, so a message with no field 2 parses with seat 1 rather than 0.
     */
    public int seat = 1;
    private int cachedSize = -1;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return parseFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        output.writeInt32(1, this.id);
        output.writeInt32(2, this.seat);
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
        int i = 0;
        i += CodedOutputByteBufferNano.computeInt32Size(1, this.id);
        // For example, id 10 and seat 1 give 2 + 2 = 4 bytes.
        return this.cachedSize = i + CodedOutputByteBufferNano.computeInt32Size(2, this.seat);
    }

    public SeatStatus parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.id = input.readInt32();
                    break;
                case 16:
                    this.seat = input.readInt32();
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
