/*
 * Describes a player in the protobuf nano wire format: id, seat, name, ready and online flags, a
 * 64-bit score, an info string and an optional byte blob. writeTo writes fields 1 to 7 in order,
 * even when they hold their defaults. It writes field 8 only when data holds at least one byte.
 * getSerializedSize applies the same test, so its cached total matches the bytes written.
 * parseFrom fills this instance in place, and CardList decodes each of its list entries through
 * it.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

import java.util.Arrays;

public final class PlayerInfo extends MessageNano {
    public static final PlayerInfo[] EMPTY_ARRAY = new PlayerInfo[0];
    public int id = 0;
    public int seat = 0;
    public String name = "";
    public boolean ready = false;
    /**
     * Encoded as a 64-bit varint. A negative score takes ten bytes after its tag.
     */
    public long score = 0L;
    public boolean online = false;
    public String info = "";
    /**
     * Arrays.equals compares contents, not identity, so any zero-length array counts as empty and
     * is not written.
     */
    public byte[] data = WireFormatNano.EMPTY_BYTES;

    private int cachedSize = -1;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return parseFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        output.writeInt32(1, this.id);
        output.writeInt32(2, this.seat);
        output.writeString(3, this.name);
        output.writeBool(4, this.ready);
        output.writeInt64(5, this.score);
        output.writeBool(6, this.online);
        output.writeString(7, this.info);
        // the bytes field is only written when it is not empty
        if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES))
            output.writeBytes(8, this.data);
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
        int i2 = i1 + CodedOutputByteBufferNano.computeInt32Size(1, this.id);
        int i3 = i2 + CodedOutputByteBufferNano.computeInt32Size(2, this.seat);
        int i4 = i3 + CodedOutputByteBufferNano.computeStringSize(3, this.name);
        int i5 = i4 + CodedOutputByteBufferNano.computeBoolSize(4, this.ready);
        int i6 = i5 + CodedOutputByteBufferNano.computeInt64Size(5, this.score);
        int i7 = i6 + CodedOutputByteBufferNano.computeBoolSize(6, this.online);
        int i8 = i7 + CodedOutputByteBufferNano.computeStringSize(7, this.info);
        // For example, 3 bytes of data add 1 tag byte, 1 length byte and the 3 data bytes, 5 in
        // all. Empty data adds nothing.
        if (!Arrays.equals(this.data, WireFormatNano.EMPTY_BYTES))
            i8 += CodedOutputByteBufferNano.computeBytesSize(8, this.data);
        this.cachedSize = i8;
        return i8;
    }

    public PlayerInfo parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag;
            tag = input.readTag();
            // Tags 8 to 66 are fields 1 to 8. Varint fields use a tag of field times 8, and string
            // or bytes fields use field times 8 plus 2, for example 58 for info and 66 for data.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.id = input.readInt32();
                    break;
                case 16:
                    this.seat = input.readInt32();
                    break;
                case 26:
                    this.name = input.readString();
                    break;
                case 32:
                    this.ready = input.readBool();
                    break;
                case 40:
                    this.score = input.readInt64();
                    break;
                case 48:
                    this.online = input.readBool();
                    break;
                case 58:
                    this.info = input.readString();
                    break;
                case 66:
                    this.data = input.readBytes();
                    break;
                default:
                    // Unknown tags are skipped. A tag that cannot be skipped ends parsing, keeping
                    // the fields read so far.
                    if (WireFormatNano.parseUnknownField(input, tag))
                        continue;
                    return this;
            }
        }
    }
}
