package com.solrirel.game.doudizhu.message;

import com.a.a.a.a;
import com.a.a.a.b;
import com.a.a.a.c;
import com.a.a.a.e;
import com.a.a.a.g;

import java.io.UnsupportedEncodingException;

public final class GameResult extends e {
    public static final GameResult[] EMPTY_ARRAY = new GameResult[0];

    public UserProfile user = null;
    public boolean success = false;
    public int code = 0;
    public String message = "";
    public int value = 0;
    public boolean flag = false;
    public UserProfile[] users = UserProfile.EMPTY_ARRAY;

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
        output.a(2, this.success);
        output.a(3, this.code);
        if (!this.message.equals("")) {
            output.a(4, this.message);
        }
        if (this.value != 0) {
            output.a(5, this.value);
        }
        if (this.flag) {
            output.a(6, this.flag);
        }
        for (UserProfile profile : this.users) {
            output.a(7, profile);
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
        if (this.user != null) {
            i1 += b.b(1, this.user);
        }
        int i2 = i1 + b.b(2, this.success);
        int i3 = i2 + b.b(3, this.code);
        if (!this.message.equals("")) {
            i3 += b.b(4, this.message);
        }
        if (this.value != 0) {
            i3 += b.b(5, this.value);
        }
        if (this.flag) {
            i3 += b.b(6, this.flag);
        }
        for (UserProfile profile : this.users) {
            i3 += b.b(7, profile);
        }
        this.cachedSize = i3;
        return i3;
    }

    public GameResult parseFrom(a input) {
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
                    this.success = input.d();
                    break;
                case 24:
                    this.code = input.c();
                    break;
                case 34:
                    this.message = input.e();
                    break;
                case 40:
                    this.value = input.c();
                    break;
                case 48:
                    this.flag = input.d();
                    break;
                case 58: {
                    int count = g.b(input, 58);
                    int length = this.users.length;
                    UserProfile[] newUsers = new UserProfile[count + length];
                    System.arraycopy(this.users, 0, newUsers, 0, length);
                    this.users = newUsers;
                    for (; length < this.users.length - 1; length++) {
                        this.users[length] = new UserProfile();
                        input.a(this.users[length]);
                        input.a();
                    }
                    this.users[length] = new UserProfile();
                    input.a(this.users[length]);
                    break;
                }
                default:
                    if (g.a(input, tag))
                        continue;
                    return this;
            }
        }
    }
}
