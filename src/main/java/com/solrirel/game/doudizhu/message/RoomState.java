/*
 * Describes a room snapshot in the protobuf nano wire format: an integer stage plus up to four
 * optional nested messages, DealInfo, Packet, GameResult and PlayRecord. stage is always written,
 * and each nested message is written only when non-null, in field order 1 to 5. getSerializedSize
 * uses the same tests and caches the sum. parseFrom decodes in place, and each nested field that
 * appears is replaced by a new instance parsed from its bytes.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

public final class RoomState extends MessageNano {
    public static final RoomState[] EMPTY_ARRAY = new RoomState[0];

    /**
     * The default is 1, not 0, and the field is always written, so a new instance encodes field 1
     * with the value 1.
     */
    public int stage = 1;
    public DealInfo dealInfo = null;
    public Packet packet = null;
    public GameResult gameResult = null;
    public PlayRecord playRecord = null;

    private int cachedSize = -1;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return parseFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        output.writeInt32(1, this.stage);
        if (this.dealInfo != null) {
            output.writeMessage(2, this.dealInfo);
        }
        if (this.packet != null) {
            output.writeMessage(3, this.packet);
        }
        if (this.gameResult != null) {
            output.writeMessage(4, this.gameResult);
        }
        if (this.playRecord != null) {
            output.writeMessage(5, this.playRecord);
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
        int i1 = 0;
        // computeMessageSize calls each child's getSerializedSize, which also refreshes that
        // child's own cached size. For example, stage 1 alone gives 2 bytes. Adding an empty
        // DealInfo (4 bytes of body) adds a tag, a length and the body, 6 bytes, for 8 in all.
        int i2 = i1 + CodedOutputByteBufferNano.computeInt32Size(1, this.stage);
        if (this.dealInfo != null) {
            i2 += CodedOutputByteBufferNano.computeMessageSize(2, this.dealInfo);
        }
        if (this.packet != null) {
            i2 += CodedOutputByteBufferNano.computeMessageSize(3, this.packet);
        }
        if (this.gameResult != null) {
            i2 += CodedOutputByteBufferNano.computeMessageSize(4, this.gameResult);
        }
        if (this.playRecord != null) {
            i2 += CodedOutputByteBufferNano.computeMessageSize(5, this.playRecord);
        }
        this.cachedSize = i2;
        return i2;
    }

    public RoomState parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.stage = input.readInt32();
                    break;
                // Tags 18, 26, 34 and 42 are fields 2 to 5, all length-delimited.
                case 18:
                    // If the same field appears again, the earlier child is discarded rather than
                    // merged.
                    this.dealInfo = new DealInfo();
                    input.readMessage(this.dealInfo);
                    break;
                case 26:
                    this.packet = new Packet();
                    input.readMessage(this.packet);
                    break;
                case 34:
                    this.gameResult = new GameResult();
                    input.readMessage(this.gameResult);
                    break;
                case 42:
                    this.playRecord = new PlayRecord();
                    input.readMessage(this.playRecord);
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag))
                        continue;
                    return this;
            }
        }
    }
}
