package com.solrirel.game.doudizhu.message;

import com.a.a.a.a;
import com.a.a.a.b;
import com.a.a.a.c;
import com.a.a.a.e;
import com.a.a.a.g;

import java.io.UnsupportedEncodingException;

public final class CardList extends e {
    public static final CardList[] EMPTY_ARRAY = new CardList[0];
    public PlayerInfo[] players = PlayerInfo.EMPTY_ARRAY;
    private int cachedSize = -1;

    @Override // com.a.a.a.e
    public e a(a input) {
        return parseFrom(input);
    }

    @Override // com.a.a.a.e
    public void a(b output)
            throws c, UnsupportedEncodingException {
        PlayerInfo[] players = this.players;
        for (PlayerInfo player : players) {
            output.a(1, player);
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
        PlayerInfo[] players = this.players;
        int size = 0;
        for (PlayerInfo player : players) {
            size += b.b(1, player);
        }
        this.cachedSize = size;
        return size;
    }

    public CardList parseFrom(a input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    int count = g.b(input, 10);
                    int length = this.players.length;
                    PlayerInfo[] newPlayers = new PlayerInfo[count + length];
                    System.arraycopy(this.players, 0, newPlayers, 0, length);
                    this.players = newPlayers;
                    for (; length < this.players.length - 1; length++) {
                        this.players[length] = new PlayerInfo();
                        input.a(this.players[length]);
                        input.a();
                    }
                    this.players[length] = new PlayerInfo();
                    input.a(this.players[length]);
                    break;
                }
                default:
                    if (!g.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
