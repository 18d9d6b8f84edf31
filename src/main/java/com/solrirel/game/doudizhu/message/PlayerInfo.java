package com.solrirel.game.doudizhu.message;

import com.a.a.a.a;
import com.a.a.a.b;
import com.a.a.a.c;
import com.a.a.a.e;
import com.a.a.a.g;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public final class PlayerInfo extends e {
    public static final PlayerInfo[] EMPTY_ARRAY = new PlayerInfo[0];
    public int id = 0;
    public int seat = 0;
    public String name = "";
    public boolean ready = false;
    public long score = 0L;
    public boolean online = false;
    public String info = "";
    public byte[] data = g.l;

    private int cachedSize = -1;

    @Override // com.a.a.a.e
    public e a(a input) {
        return parseFrom(input);
    }

    @Override // com.a.a.a.e
    public void a(b output)
            throws c, UnsupportedEncodingException {
        output.a(1, this.id);
        output.a(2, this.seat);
        output.a(3, this.name);
        output.a(4, this.ready);
        output.a(5, this.score);
        output.a(6, this.online);
        output.a(7, this.info);
        // the bytes field is only written when it is not empty
        if (!Arrays.equals(this.data, g.l))
            output.a(8, this.data);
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
        int i1 = 0;
        int i2 = i1 + b.b(1, this.id);
        int i3 = i2 + b.b(2, this.seat);
        int i4 = i3 + b.b(3, this.name);
        int i5 = i4 + b.b(4, this.ready);
        int i6 = i5 + b.b(5, this.score);
        int i7 = i6 + b.b(6, this.online);
        int i8 = i7 + b.b(7, this.info);
        if (!Arrays.equals(this.data, g.l))
            i8 += b.b(8, this.data);
        this.cachedSize = i8;
        return i8;
    }

    public PlayerInfo parseFrom(a input) {
        while (true) {
            int tag;
            tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.id = input.c();
                    break;
                case 16:
                    this.seat = input.c();
                    break;
                case 26:
                    this.name = input.e();
                    break;
                case 32:
                    this.ready = input.d();
                    break;
                case 40:
                    this.score = input.g();
                    break;
                case 48:
                    this.online = input.d();
                    break;
                case 58:
                    this.info = input.e();
                    break;
                case 66:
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
