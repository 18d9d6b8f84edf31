/*
 * Protobuf nano message with an int32 showType as field 1 and a repeated BinaryPayload list as
 * field 2. writeTo and getSerializedSize walk the list in order, emitting or sizing one field-2
 * entry per element, and the size is cached for getCachedSize. mergeFrom appends incoming entries
 * to any already present rather than replacing them.
 */
package com.solrirel.game.doudizhu.message;
import com.google.protobuf.nano.*;

public final class ShownCards extends MessageNano {
    public static final ShownCards[] EMPTY_ARRAY = new ShownCards[0];
    public int showType = 0;
    public BinaryPayload[] cards = BinaryPayload.EMPTY_ARRAY;

    public ShownCards() {
        cachedSize = -1;
    }

    

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        output.writeInt32(1, showType);
        for (BinaryPayload element : cards) {
            output.writeMessage(2, element);
        }
    }

    private int cachedSize;

    @Override
    public int getCachedSize() {
        if (cachedSize < 0)
            getSerializedSize();
        return cachedSize;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        size += CodedOutputByteBufferNano.computeInt32Size(1, showType);
        for (BinaryPayload element : cards) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        }
        cachedSize = size;
        return size;
    }

    public ShownCards mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8:
                    showType = input.readInt32();
                    break;
                // Tag 18 is field 2, length-delimited; the library counts how many entries with
                // this tag follow in a row, and the array grows by that count.
                case 18: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = cards.length;
                    BinaryPayload[] newArray = new BinaryPayload[i + arrayLength];
                    System.arraycopy(cards, 0, newArray, 0, i);
                    cards = newArray;
                    // Each entry but the last is followed by a repeated tag 18, which is consumed
                    // here; the last is read without a tag so the outer readTag sees the next
                    // field, e.g. 3 old plus 2 new fill indices 3 and 4.
                    for (; i < cards.length - 1; i++) {
                        cards[i] = new BinaryPayload();
                        input.readMessage(cards[i]);
                        input.readTag();
                    }
                    cards[i] = new BinaryPayload();
                    input.readMessage(cards[i]);
                    break;
                }
            }
        }
    }

}
