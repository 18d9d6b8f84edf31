/*
 * Describes a deal with a round number, a bidding flag and an optional nested UserProfile, in the
 * protobuf nano wire format. round and bidding are always written. lead is written and counted
 * only when it is non-null. writeTo and getSerializedSize must use the same null test, or the
 * cached size will not match the bytes written.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

public final class DealInfo extends MessageNano {
    public static final DealInfo[] EMPTY_ARRAY = new DealInfo[0];
    public int round = 0;
    public boolean bidding = false;
    /**
     * Null means the field is absent on the wire. When field 3 is parsed, this is replaced with a
     * newly decoded profile.
     */
    public UserProfile lead = null;

    private int cachedSize = -1;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return parseFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        output.writeInt32(1, this.round);
        output.writeBool(2, this.bidding);
        if (this.lead != null) {
            output.writeMessage(3, this.lead);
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
        int j = 0;
        j += CodedOutputByteBufferNano.computeInt32Size(1, this.round);
        j += CodedOutputByteBufferNano.computeBoolSize(2, this.bidding);
        if (this.lead != null) {
            j += CodedOutputByteBufferNano.computeMessageSize(3, this.lead);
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
                    this.round = input.readInt32();
                    break;
                case 16:
                    this.bidding = input.readBool();
                    break;
                // Tag 26 is field 3, length-delimited. A new UserProfile is built for each
                // occurrence, so any previous lead is dropped.
                case 26:
                    this.lead = new UserProfile();
                    input.readMessage(this.lead);
                    break;
                default:
                    // Unknown tags are skipped and the loop goes on. A tag that cannot be skipped
                    // ends parsing, keeping the fields read so far.
                    if (WireFormatNano.parseUnknownField(input, tag))
                        continue;
                    return this;
            }
        }
    }
}
