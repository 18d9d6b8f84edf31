/*
 * Holds an id, win and loss counts and a 64-bit total, encoded as protobuf nano fields 1 to 4.
 * writeTo writes all four fields even when they are 0. getSerializedSize adds up the same four
 * sizes and caches the result. parseFrom fills this instance in place and skips unknown fields.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;


public final class ScoreRecord extends MessageNano {
    public static final ScoreRecord[] EMPTY_ARRAY = new ScoreRecord[0];
    public int id = 0;
    public int wins = 0;
    public int losses = 0;
    public long total = 0L;
    private int cachedSize = -1;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return parseFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        output.writeInt32(1, this.id);
        output.writeInt32(2, this.wins);
        output.writeInt32(3, this.losses);
        output.writeInt64(4, this.total);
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
        int k = 0;
        k += CodedOutputByteBufferNano.computeInt32Size(1, this.id);
        k += CodedOutputByteBufferNano.computeInt32Size(2, this.wins);
        // A negative int32 is sign-extended, so a negative count takes ten bytes after its tag.
        k += CodedOutputByteBufferNano.computeInt32Size(3, this.losses);
        // For example, id 1, wins 3, losses 0 and total 300 give 2 + 2 + 2 + 3 = 9 bytes, because
        // 300 needs a two-byte varint.
        return this.cachedSize = k + CodedOutputByteBufferNano.computeInt64Size(4, this.total);
    }

    public ScoreRecord parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.id = input.readInt32();
                    break;
                case 16:
                    this.wins = input.readInt32();
                    break;
                case 24:
                    this.losses = input.readInt32();
                    break;
                // Tag 32 is field 4 as a varint, read as a 64-bit value.
                case 32:
                    this.total = input.readInt64();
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
