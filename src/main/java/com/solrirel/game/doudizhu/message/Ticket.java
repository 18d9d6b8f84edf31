/*
 * Wraps a single int32 seat as protobuf nano field 1, laid out the same way as SeatId. writeTo
 * always writes it, getSerializedSize caches its size, and parseFrom reads it in place from tag 8.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;


public final class Ticket extends MessageNano {
    public static final Ticket[] EMPTY_ARRAY = new Ticket[0];
    public int seat = 0;
    private int cachedSize = -1;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return parseFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        output.writeInt32(1, this.seat);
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
        // Seat 0 still costs 2 bytes, a tag and a zero varint, because the field is written even
        // when it holds its default.
        return this.cachedSize = 0 + CodedOutputByteBufferNano.computeInt32Size(1, this.seat);
    }

    public Ticket parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.seat = input.readInt32();
                    break;
                default:
                    // Other tags are skipped. One that cannot be skipped ends parsing, keeping the
                    // seat read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
