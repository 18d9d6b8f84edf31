/*
 * Wraps a repeated list of PlayerInfo messages under field 1 in the protobuf nano wire format.
 * writeTo writes one length-delimited entry per element, in array order. getSerializedSize adds up
 * the same entries and caches the total, so an empty array writes nothing and has size 0.
 * parseFrom adds decoded players after any that are already present instead of replacing them.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

public final class CardList extends MessageNano {
    public static final CardList[] EMPTY_ARRAY = new CardList[0];
    public PlayerInfo[] players = PlayerInfo.EMPTY_ARRAY;
    private int cachedSize = -1;

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return parseFrom(input);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        PlayerInfo[] players = this.players;
        // Each element becomes its own tag 10 entry with its own length prefix, so array order is
        // the order on the wire.
        for (PlayerInfo player : players) {
            output.writeMessage(1, player);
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
        PlayerInfo[] players = this.players;
        int size = 0;
        for (PlayerInfo player : players) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, player);
        }
        this.cachedSize = size;
        return size;
    }

    public CardList parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited. The run of consecutive tag 10 entries is
                // counted first so the array is grown only once. For example, 1 existing player
                // and 2 incoming entries give a 3-slot array, with the old player kept at index 0.
                case 10: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int length = this.players.length;
                    PlayerInfo[] newPlayers = new PlayerInfo[count + length];
                    System.arraycopy(this.players, 0, newPlayers, 0, length);
                    this.players = newPlayers;
                    // Each entry except the last is followed by readTag, which consumes the next
                    // tag 10 marker. In the example, index 1 is read and the tag after it is
                    // consumed.
                    for (; length < this.players.length - 1; length++) {
                        this.players[length] = new PlayerInfo();
                        input.readMessage(this.players[length]);
                        input.readTag();
                    }
                    // The last entry is read without consuming a following tag, so the outer loop
                    // sees the tag of the next field.
                    this.players[length] = new PlayerInfo();
                    input.readMessage(this.players[length]);
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
