package com.solrirel.game.doudizhu.message;

import com.a.a.a.a;
import com.a.a.a.b;
import com.a.a.a.c;
import com.a.a.a.e;
import com.a.a.a.g;

public final class BinaryPayload extends e {
    public static final BinaryPayload[] EMPTY_ARRAY = new BinaryPayload[0];
    public int type = 0;
    public byte[] data = g.l;
    private int cachedSize = -1;

    @Override // com.a.a.a.e
    public e a(a input) {
        return parseFrom(input);
    }

    @Override // com.a.a.a.e
    public void a(b output) throws c {
        output.a(1, this.type);
        output.a(2, this.data);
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
        int i = 0;
        i += b.b(1, this.type);
        return this.cachedSize = i + b.b(2, this.data);
    }

    public BinaryPayload parseFrom(a input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.c();
                    break;
                case 18:
                    this.data = input.f();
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
