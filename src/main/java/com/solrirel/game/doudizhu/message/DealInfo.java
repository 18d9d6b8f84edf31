package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;


import java.io.UnsupportedEncodingException;

public final class DealInfo extends MessageNano {
    public static final DealInfo[] EMPTY_ARRAY = new DealInfo[0];
    public int type = 0;
    public boolean flag = false;
    public UserProfile user = null;

    private int cachedSize = -1;

    @Override // e
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return parseFrom(input);
    }

    @Override // e
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        output.writeInt32(1, this.type);
        output.writeBool(2, this.flag);
        if (this.user != null) {
            output.writeMessage(3, this.user);
        }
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
        int j = 0;
        j += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        j += CodedOutputByteBufferNano.computeBoolSize(2, this.flag);
        if (this.user != null) {
            j += CodedOutputByteBufferNano.computeMessageSize(3, this.user);
        }
        this.cachedSize = j;
        return j;
    }

    public DealInfo parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.readInt32();
                    break;
                case 16:
                    this.flag = input.readBool();
                    break;
                case 26:
                    this.user = new UserProfile();
                    input.readMessage(this.user);
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag))
                        continue;
                    return this;
            }
        }
    }
}
