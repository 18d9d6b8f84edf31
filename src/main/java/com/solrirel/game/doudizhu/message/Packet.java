/*
 * Carries an optional UserProfile, an integer type and a raw byte payload, as protobuf nano fields
 * 1 to 3. writeTo leaves out the profile when it is null but always writes type and data, even
 * when they are 0 or empty. getSerializedSize follows the same rule and then caches the total.
 * parseFrom fills this instance in place, and a decoded profile replaces any existing one.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

public final class Packet extends MessageNano {
    public static final Packet[] EMPTY_ARRAY = new Packet[0];
    public UserProfile user = null;
    public int type = 0;
    /**
     * The bytes are stored and sent as given. Nothing in this class interprets them.
     */
    public byte[] data = WireFormatNano.EMPTY_BYTES;

    private int cachedSize = -1;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return parseFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (this.user != null) {
            output.writeMessage(1, this.user);
        }
        output.writeInt32(2, this.type);
        output.writeBytes(3, this.data);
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
        if (this.user != null) {
            i += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
        }
        i += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
        // For example, with user null, type 5 and empty data, field 2 takes 2 bytes and the empty
        // field 3 takes 2 bytes (tag and zero length), 4 in all.
        return this.cachedSize = i + CodedOutputByteBufferNano.computeBytesSize(3, this.data);
    }

    public Packet parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.user = new UserProfile();
                    input.readMessage(this.user);
                    break;
                case 16:
                    this.type = input.readInt32();
                    break;
                // Tag 26 is field 3, length-delimited. The bytes read replace the whole previous
                // array.
                case 26:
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
