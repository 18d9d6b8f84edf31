/*
 * Two-field protobuf nano message carrying seat as field 1 and nextSeat as field 2. writeTo writes
 * both fields even when they are zero. getSerializedSize recomputes the byte count and stores it
 * for getCachedSize, which computes it on first use. mergeFrom reads tags until the input ends or
 * an unknown field cannot be skipped.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

public final class GameScore extends MessageNano {

    public static final GameScore[] EMPTY_ARRAY = new GameScore[0];

    public int seat = 0;

    public int nextSeat = 0;

    public GameScore() {
        // -1 marks the size as not yet computed.
        cachedSize = -1;
    }

    

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        output.writeInt32(1, seat);
        output.writeInt32(2, nextSeat);
    }

    private int cachedSize;

    @Override
    public int getCachedSize() {
        if (cachedSize < 0)
            getSerializedSize();
        return cachedSize;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        size += CodedOutputByteBufferNano.computeInt32Size(1, seat);
        size += CodedOutputByteBufferNano.computeInt32Size(2, nextSeat);
        cachedSize = size;
        return size;
    }

    public GameScore mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0), and 16 is field 2.
                case 8:
                    seat = input.readInt32();
                    break;
                case 16:
                    nextSeat = input.readInt32();
                    break;
            }
        }
    }

}
