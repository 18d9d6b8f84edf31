package com.solrirel.game.doudizhu.message;

import com.a.a.a.a;
import com.a.a.a.b;
import com.a.a.a.c;
import com.a.a.a.e;
import com.a.a.a.g;

import java.io.UnsupportedEncodingException;

public final class ChatMessage extends e {
    public static final ChatMessage[] EMPTY_ARRAY = new ChatMessage[0];
    public int sender = 0;
    public String text = "";
    public int type = 0;
    private int cachedSize = -1;

    @Override // com.a.a.a.e
    public e a(a input) {
        return parseFrom(input);
    }

    @Override // com.a.a.a.e
    public void a(b output) throws c, UnsupportedEncodingException {
        output.a(1, this.sender);
        output.a(2, this.text);
        output.a(3, this.type);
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
        j += b.b(1, this.sender);
        j += b.b(2, this.text);
        return this.cachedSize = j + b.b(3, this.type);
    }

    public ChatMessage parseFrom(a input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.sender = input.c();
                    break;
                case 18:
                    this.text = input.e();
                    break;
                case 24:
                    this.type = input.c();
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
