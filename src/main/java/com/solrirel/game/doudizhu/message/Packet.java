package com.solrirel.game.doudizhu.message;

import com.a.a.a.a;
import com.a.a.a.b;
import com.a.a.a.c;
import com.a.a.a.e;
import com.a.a.a.g;

import java.io.UnsupportedEncodingException;

public final class Packet extends e {
    public static final Packet[] EMPTY_ARRAY = new Packet[0];
    public UserProfile user = null;
    public int type = 0;
    public byte[] data = g.l;

    private int cachedSize = -1;

    @Override // com.a.a.a.e
    public e a(a input) {
        return parseFrom(input);
    }

    @Override // com.a.a.a.e
    public void a(b output)
            throws c, UnsupportedEncodingException {
        if (this.user != null) {
            output.a(1, this.user);
        }
        output.a(2, this.type);
        output.a(3, this.data);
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
        if (this.user != null) {
            i += b.b(1, this.user);
        }
        i += b.b(2, this.type);
        return this.cachedSize = i + b.b(3, this.data);
    }

    public Packet parseFrom(a input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.user = new UserProfile();
                    input.a(this.user);
                    break;
                case 16:
                    this.type = input.c();
                    break;
                case 26:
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
