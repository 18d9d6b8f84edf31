/*
 * Holds an integer id and a byte array and converts them to and from the protobuf nano wire
 * format. getSerializedSize adds up the encoded size of both fields and stores it in cachedSize.
 * getCachedSize reuses that value until it is computed again. writeTo always writes both fields,
 * even when they are zero or empty. mergeFrom passes the stream to parseFrom, which fills this
 * instance in place and returns it.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;


public final class BinaryPayload extends MessageNano {
    public static final BinaryPayload[] EMPTY_ARRAY = new BinaryPayload[0];
    public int id = 0;
    public byte[] data = WireFormatNano.EMPTY_BYTES;
    /**
     * A negative value means the size has not been computed yet. It is not reset when id or data
     * change, so after an edit call getSerializedSize again before reading the size.
     */
    private int cachedSize = -1;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return parseFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        output.writeInt32(1, this.id);
        output.writeBytes(2, this.data);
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
        return this.cachedSize = i + CodedOutputByteBufferNano.computeBytesSize(2, this.data);
    }

    public BinaryPayload parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // A tag is the field number shifted left by three plus the wire type. Tag 8 is field 1
            // as a varint, tag 18 is field 2 as length-delimited, and 0 marks the end of input.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.id = input.readInt32();
                    break;
                case 18:
                    this.data = input.readBytes();
                    break;
                default:
                    // Any other tag is skipped. Parsing stops when the skipper reports that the
                    // field cannot be skipped, for example an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
