package com.solrirel.game.doudizhu.message;

import com.a.a.a.a;
import com.a.a.a.b;
import com.a.a.a.c;
import com.a.a.a.e;
import com.a.a.a.g;

import java.io.UnsupportedEncodingException;

public final class RoomState extends e {
    public static final RoomState[] EMPTY_ARRAY = new RoomState[0];

    public int type = 1;
    public DealInfo dealInfo = null;
    public Packet packet = null;
    public GameResult gameResult = null;
    public PlayRecord playRecord = null;

    private int cachedSize = -1;

    @Override // com.a.a.a.e
    public e a(a input) {
        return parseFrom(input);
    }

    @Override // com.a.a.a.e
    public void a(b output)
            throws c, UnsupportedEncodingException {
        output.a(1, this.type);
        if (this.dealInfo != null) {
            output.a(2, this.dealInfo);
        }
        if (this.packet != null) {
            output.a(3, this.packet);
        }
        if (this.gameResult != null) {
            output.a(4, this.gameResult);
        }
        if (this.playRecord != null) {
            output.a(5, this.playRecord);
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
        int i1 = 0;
        int i2 = i1 + b.b(1, this.type);
        if (this.dealInfo != null) {
            i2 += b.b(2, this.dealInfo);
        }
        if (this.packet != null) {
            i2 += b.b(3, this.packet);
        }
        if (this.gameResult != null) {
            i2 += b.b(4, this.gameResult);
        }
        if (this.playRecord != null) {
            i2 += b.b(5, this.playRecord);
        }
        this.cachedSize = i2;
        return i2;
    }

    public RoomState parseFrom(a input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.c();
                    break;
                case 18:
                    this.dealInfo = new DealInfo();
                    input.a(this.dealInfo);
                    break;
                case 26:
                    this.packet = new Packet();
                    input.a(this.packet);
                    break;
                case 34:
                    this.gameResult = new GameResult();
                    input.a(this.gameResult);
                    break;
                case 42:
                    this.playRecord = new PlayRecord();
                    input.a(this.playRecord);
                    break;
                default:
                    if (g.a(input, tag))
                        continue;
                    return this;
            }
        }
    }
}
