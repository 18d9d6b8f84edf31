/*
 * Pairs an optional PlayerProfile header with a raw body byte array as protobuf nano fields 1 and
 * 2. The header is written and counted only when non-null. The body is always written, even when
 * empty. parseFrom fills this instance in place, replacing the header with a new PlayerProfile
 * decoded from the bytes of field 1.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

public final class Wrapper extends MessageNano {
    public static final Wrapper[] EMPTY_ARRAY = new Wrapper[0];
    public PlayerProfile header = null;
    public byte[] body = WireFormatNano.EMPTY_BYTES;
    private int cachedSize = -1;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return parseFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        output.writeBytes(2, this.body);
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
        if (this.header != null) {
            i += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        // For example, a null header and a 10-byte body give 1 tag byte, 1 length byte and 10 body
        // bytes, 12 in all.
        return this.cachedSize = i + CodedOutputByteBufferNano.computeBytesSize(2, this.body);
    }

    public Wrapper parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.header = new PlayerProfile();
                    input.readMessage(this.header);
                    break;
                case 18:
                    this.body = input.readBytes();
                    break;
                default:
                    // Unknown tags are skipped. A tag that cannot be skipped ends parsing, keeping
                    // the header and body read so far.
                    if (WireFormatNano.parseUnknownField(input, tag))
                        continue;
                    return this;
            }
        }
    }
}
