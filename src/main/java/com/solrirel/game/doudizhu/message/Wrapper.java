package com.solrirel.game.doudizhu.message;

import com.a.a.a.a;
import com.a.a.a.b;
import com.a.a.a.c;
import com.a.a.a.e;
import com.a.a.a.g;

import java.io.UnsupportedEncodingException;

public final class Wrapper extends e {
    public static final Wrapper[] EMPTY_ARRAY = new Wrapper[0];
    public PlayerProfile profile = null;
    public byte[] data = g.l;
    private int cachedSize = -1;

    @Override // com.a.a.a.e
    public e a(a input) {
        return parseFrom(input);
    }

    @Override // com.a.a.a.e
    public void a(b output)
            throws c, UnsupportedEncodingException {
        if (this.profile != null) {
            output.a(1, this.profile);
        }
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
        if (this.profile != null) {
            i += b.b(1, this.profile);
        }
        return this.cachedSize = i + b.b(2, this.data);
    }

    public Wrapper parseFrom(a input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.profile = new PlayerProfile();
                    input.a(this.profile);
                    break;
                case 18:
                    this.data = input.f();
                    break;
                default:
                    if (g.a(input, tag))
                        continue;
                    return this;
            }
        }
    }
}
