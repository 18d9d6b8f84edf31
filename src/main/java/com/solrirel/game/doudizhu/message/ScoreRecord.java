package com.solrirel.game.doudizhu.message;

import com.a.a.a.a;
import com.a.a.a.b;
import com.a.a.a.c;
import com.a.a.a.e;
import com.a.a.a.g;

public final class ScoreRecord extends e {
    public static final ScoreRecord[] EMPTY_ARRAY = new ScoreRecord[0];
    public int id = 0;
    public int type = 0;
    public int score = 0;
    public long total = 0L;
    private int cachedSize = -1;

    @Override // com.a.a.a.e
    public e a(a input) {
        return parseFrom(input);
    }

    @Override // com.a.a.a.e
    public void a(b output) throws c {
        output.a(1, this.id);
        output.a(2, this.type);
        output.a(3, this.score);
        output.a(4, this.total);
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
        int k = 0;
        k += b.b(1, this.id);
        k += b.b(2, this.type);
        k += b.b(3, this.score);
        return this.cachedSize = k + b.b(4, this.total);
    }

    public ScoreRecord parseFrom(a input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.id = input.c();
                    break;
                case 16:
                    this.type = input.c();
                    break;
                case 24:
                    this.score = input.c();
                    break;
                case 32:
                    this.total = input.g();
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
