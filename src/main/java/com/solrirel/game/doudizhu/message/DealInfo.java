package com.solrirel.game.doudizhu.message;

import com.a.a.a.a;
import com.a.a.a.b;
import com.a.a.a.c;
import com.a.a.a.e;
import com.a.a.a.g;

import java.io.UnsupportedEncodingException;

public final class DealInfo extends e {
    public static final DealInfo[] EMPTY_ARRAY = new DealInfo[0];
    public int type = 0;
    public boolean flag = false;
    public UserProfile user = null;

    private int cachedSize = -1;

    @Override // com.a.a.a.e
    public e a(a input) {
        return parseFrom(input);
    }

    @Override // com.a.a.a.e
    public void a(b output)
            throws c, UnsupportedEncodingException {
        output.a(1, this.type);
        output.a(2, this.flag);
        if (this.user != null) {
            output.a(3, this.user);
        }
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
        int j = 0;
        j += b.b(1, this.type);
        j += b.b(2, this.flag);
        if (this.user != null) {
            j += b.b(3, this.user);
        }
        this.cachedSize = j;
        return j;
    }

    public DealInfo parseFrom(a input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.c();
                    break;
                case 16:
                    this.flag = input.d();
                    break;
                case 26:
                    this.user = new UserProfile();
                    input.a(this.user);
                    break;
                default:
                    if (g.a(input, tag))
                        continue;
                    return this;
            }
        }
    }
}
