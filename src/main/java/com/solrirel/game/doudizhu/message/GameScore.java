package com.solrirel.game.doudizhu.message;

public final class GameScore extends com.a.a.a.e {

    public static final GameScore[] EMPTY_ARRAY = new GameScore[0];

    public int landlordScore = 0;

    public int farmerScore = 0;

    public GameScore() {
        cachedSize = -1;
    }

    @Override
    public com.a.a.a.e a(com.a.a.a.a input) {
        return mergeFrom(input);
    }

    @Override
    public void a(com.a.a.a.b output) throws com.a.a.a.c {
        output.a(1, landlordScore);
        output.a(2, farmerScore);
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
        size += com.a.a.a.b.b(1, landlordScore);
        size += com.a.a.a.b.b(2, farmerScore);
        cachedSize = size;
        return size;
    }

    public GameScore mergeFrom(com.a.a.a.a input) {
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
                    landlordScore = input.c();
                    break;
                case 16:
                    farmerScore = input.c();
                    break;
            }
        }
    }

}
