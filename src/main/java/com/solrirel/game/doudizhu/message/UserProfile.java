package com.solrirel.game.doudizhu.message;

import com.a.a.a.a;
import com.a.a.a.b;
import com.a.a.a.c;
import com.a.a.a.e;
import com.a.a.a.g;

import java.io.UnsupportedEncodingException;

public final class UserProfile extends e {
    public static final UserProfile[] EMPTY_ARRAY = new UserProfile[0];
    public String id = "";
    public String name = "";
    public boolean flag = false;

    private int cachedSize = -1;

    @Override // com.a.a.a.e
    public e a(a input) {
        return parseFrom(input);
    }

    @Override // com.a.a.a.e
    public void a(b output)
            throws c, UnsupportedEncodingException {
        output.a(1, this.id);
        output.a(2, this.name);
        output.a(3, this.flag);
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
        j += b.b(1, this.id);
        j += b.b(2, this.name);
        return this.cachedSize = j + b.b(3, this.flag);
    }

    public UserProfile parseFrom(a input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.id = input.e();
                    break;
                case 18:
                    this.name = input.e();
                    break;
                case 24:
                    this.flag = input.d();
                    break;
                default:
                    if (g.a(input, tag))
                        continue;
                    return this;
            }
        }
    }
}
