package com.solrirel.game.doudizhu.message;

import java.io.UnsupportedEncodingException;

public final class PlayRecord2 extends com.a.a.a.e {
    public static final PlayRecord2[] EMPTY_ARRAY = new PlayRecord2[0];
    public int roundNumber = 0;
    public BinaryPayload[] cards = BinaryPayload.EMPTY;

    public PlayRecord2() {
        cachedSize = -1;
    }

    @Override
    public com.a.a.a.e a(com.a.a.a.a input) {
        return mergeFrom(input);
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c, UnsupportedEncodingException {
        output.a(1, roundNumber);
        for (BinaryPayload element : cards) {
            output.a(2, element);
        }
    }

    private int cachedSize;

    @Override
    public int a() {
        if (cachedSize < 0)
            b();
        return cachedSize;
    }

    @Override
    public int b() {
        int size = 0;
        size += com.a.a.a.b.b(1, roundNumber);
        for (BinaryPayload element : cards) {
            size += com.a.a.a.b.b(2, element);
        }
        cachedSize = size;
        return size;
    }

    public PlayRecord2 mergeFrom(com.a.a.a.a input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.a.a.a.g.a(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8:
                    roundNumber = input.c();
                    break;
                case 18: {
                    int arrayLength = com.a.a.a.g.b(input, 18);
                    int i = cards.length;
                    BinaryPayload[] newArray = new BinaryPayload[i + arrayLength];
                    System.arraycopy(cards, 0, newArray, 0, i);
                    cards = newArray;
                    for (; i < cards.length - 1; i++) {
                        cards[i] = new BinaryPayload();
                        input.a(cards[i]);
                        input.a();
                    }
                    cards[i] = new BinaryPayload();
                    input.a(cards[i]);
                    break;
                }
            }
        }
    }

}
