package com.solrirel.game.doudizhu.message;

import com.a.a.a.a;
import com.a.a.a.b;
import com.a.a.a.c;
import com.a.a.a.e;
import com.a.a.a.g;

public final class SeatId extends e {
    public static final SeatId[] EMPTY_ARRAY = new SeatId[0];
    public int seat = 0;
    private int cachedSize = -1;

    @Override // com.a.a.a.e
    public e a(a input) {
        return parseFrom(input);
    }

    @Override // com.a.a.a.e
    public void a(b output) throws c {
        output.a(1, this.seat);
    }

    @Override // com.a.a.a.e
    public int a() {
        if (this.cachedSize < 0) {
            b();
        }
        return this.cachedSize;
    }

    @Override // com.a.a.a.e
    public int b() {
        return this.cachedSize = 0 + b.b(1, this.seat);
    }

    public SeatId parseFrom(a input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.seat = input.c();
                    break;
                default:
                    if (!g.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
