package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;


import java.io.UnsupportedEncodingException;

public final class Wrapper extends MessageNano {
    public static final Wrapper[] EMPTY_ARRAY = new Wrapper[0];
    public PlayerProfile profile = null;
    public byte[] data = WireFormatNano.EMPTY_BYTES;
    private int cachedSize = -1;

    @Override // e
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return parseFrom(input);
    }

    @Override // e
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.profile != null) {
            output.writeMessage(1, this.profile);
        }
        output.writeBytes(2, this.data);
    }

    @Override // e
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    @Override // e
    public int getSerializedSize() {
        int i = 0;
        if (this.profile != null) {
            i += CodedOutputByteBufferNano.computeMessageSize(1, this.profile);
        }
        return this.cachedSize = i + CodedOutputByteBufferNano.computeBytesSize(2, this.data);
    }

    public Wrapper parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.profile = new PlayerProfile();
                    input.readMessage(this.profile);
                    break;
                case 18:
                    this.data = input.readBytes();
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag))
                        continue;
                    return this;
            }
        }
    }
}
