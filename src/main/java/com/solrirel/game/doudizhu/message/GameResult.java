/*
 * Bundles a result record in the protobuf nano wire format: an optional user, a ready flag, a
 * code, message text, a value, a flag and a repeated list of user profiles. Fields 2 and 3 are
 * always written. Fields 4, 5 and 6 are left out when they hold their defaults, field 1 is left
 * out when null, and field 7 is written once per element. getSerializedSize applies the same rules
 * in the same order and caches the sum. parseFrom decodes in place, replacing scalar values and
 * appending list entries.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

public final class GameResult extends MessageNano {
    public static final GameResult[] EMPTY_ARRAY = new GameResult[0];

    public UserProfile user = null;
    public boolean ready = false;
    public int code = 0;
    public String message = "";
    public int value = 0;
    public boolean flag = false;
    public UserProfile[] users = UserProfile.EMPTY_ARRAY;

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
        output.writeBool(2, this.ready);
        output.writeInt32(3, this.code);
        // Empty text is not written. A reader that finds no field 4 keeps its own empty default,
        // so the result is the same.
        if (!this.message.equals("")) {
            output.writeString(4, this.message);
        }
        if (this.value != 0) {
            output.writeInt32(5, this.value);
        }
        // A false flag is not written. Only true costs bytes: one tag byte and one value byte.
        if (this.flag) {
            output.writeBool(6, this.flag);
        }
        for (UserProfile profile : this.users) {
            output.writeMessage(7, profile);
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
        // Each term added under a condition must match a write in writeTo. For example, with user
        // null, ready false, code 3, empty message, value 0, flag false and no users, field 2
        // takes 2 bytes and field 3 takes 2 bytes, 4 in all.
        int i1 = 0;
        if (this.user != null) {
            i1 += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
        }
        int i2 = i1 + CodedOutputByteBufferNano.computeBoolSize(2, this.ready);
        int i3 = i2 + CodedOutputByteBufferNano.computeInt32Size(3, this.code);
        if (!this.message.equals("")) {
            i3 += CodedOutputByteBufferNano.computeStringSize(4, this.message);
        }
        if (this.value != 0) {
            i3 += CodedOutputByteBufferNano.computeInt32Size(5, this.value);
        }
        if (this.flag) {
            i3 += CodedOutputByteBufferNano.computeBoolSize(6, this.flag);
        }
        // Each list element adds its own tag, length prefix and body. An empty list adds 0.
        for (UserProfile profile : this.users) {
            i3 += CodedOutputByteBufferNano.computeMessageSize(7, profile);
        }
        this.cachedSize = i3;
        return i3;
    }

    public GameResult parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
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
                    this.ready = input.readBool();
                    break;
                case 24:
                    this.code = input.readInt32();
                    break;
                case 34:
                    this.message = input.readString();
                    break;
                case 40:
                    this.value = input.readInt32();
                    break;
                case 48:
                    this.flag = input.readBool();
                    break;
                // Tag 58 is field 7, length-delimited. Consecutive entries are counted so the
                // array is grown only once, and users already in the array stay first.
                case 58: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int length = this.users.length;
                    UserProfile[] newUsers = new UserProfile[count + length];
                    System.arraycopy(this.users, 0, newUsers, 0, length);
                    this.users = newUsers;
                    // Every entry except the last consumes the tag 58 that follows it. The last
                    // entry leaves the next tag for the outer loop.
                    for (; length < this.users.length - 1; length++) {
                        this.users[length] = new UserProfile();
                        input.readMessage(this.users[length]);
                        input.readTag();
                    }
                    this.users[length] = new UserProfile();
                    input.readMessage(this.users[length]);
                    break;
                }
                default:
                    // Unknown tags are skipped. A tag that cannot be skipped ends parsing, keeping
                    // what was read so far.
                    if (WireFormatNano.parseUnknownField(input, tag))
                        continue;
                    return this;
            }
        }
    }
}
