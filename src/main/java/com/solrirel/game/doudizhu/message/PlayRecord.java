package com.solrirel.game.doudizhu.message;

import com.a.a.a.a;
import com.a.a.a.b;
import com.a.a.a.c;
import com.a.a.a.e;
import com.a.a.a.g;

import java.io.UnsupportedEncodingException;

public final class PlayRecord extends e {
    public static final PlayRecord[] EMPTY_ARRAY = new PlayRecord[0];
    public UserProfile user = null;
    public int type = 0;
    public String text = "";
    public int value = 0;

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
        if (!this.text.equals("")) {
            output.a(3, this.text);
        }
        if (this.value != 0) {
            output.a(4, this.value);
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
        int k = 0;
        if (this.user != null) {
            k += b.b(1, this.user);
        }
        k += b.b(2, this.type);
        if (!this.text.equals("")) {
            k += b.b(3, this.text);
        }
        if (this.value != 0) {
            k += b.b(4, this.value);
        }
        this.cachedSize = k;
        return k;
    }

    public PlayRecord parseFrom(a input) {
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
                    this.text = input.e();
                    break;
                case 32:
                    this.value = input.c();
                    break;
                default:
                    if (g.a(input, tag))
                        continue;
                    return this;
            }
        }
    }
}
