/*
 * Carries a name, a portrait string and a vip flag as protobuf nano fields 1 to 3. All three are
 * written even when empty or false. getSerializedSize caches the sum, and parseFrom fills this
 * instance in place. DealInfo, GameResult, Packet and PlayRecord nest it as a length-delimited
 * field.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

public final class UserProfile extends MessageNano {
    public static final UserProfile[] EMPTY_ARRAY = new UserProfile[0];
    public String name = "";
    public String portrait = "";
    public boolean vip = false;

    private int cachedSize = -1;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return parseFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        output.writeString(1, this.name);
        output.writeString(2, this.portrait);
        output.writeBool(3, this.vip);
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
        j += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        j += CodedOutputByteBufferNano.computeStringSize(2, this.portrait);
        // For example, name "ab", an empty portrait and vip false give 4 + 2 + 2 = 8 bytes. The
        // name's 4 bytes are its tag, length and two characters.
        return this.cachedSize = j + CodedOutputByteBufferNano.computeBoolSize(3, this.vip);
    }

    public UserProfile parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10 and 18 are fields 1 and 2, length-delimited. Tag 24 is field 3, a
                // varint.
                case 10:
                    this.name = input.readString();
                    break;
                case 18:
                    this.portrait = input.readString();
                    break;
                case 24:
                    this.vip = input.readBool();
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag))
                        continue;
                    return this;
            }
        }
    }
}
