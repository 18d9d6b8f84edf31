package com.solrirel.game.doudizhu.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

public class GameEnvelopeTest {

    @Test
    public void nestedMessagesSurviveTheWire() throws Exception {
        GameEnvelope envelope = new GameEnvelope();
        envelope.version = 3;
        envelope.sequence = 205;
        envelope.player = new PlayerProfile();
        envelope.player.nickname = "地主";
        envelope.player.isReady = true;
        envelope.player.chips = 1L << 40;
        envelope.player.rank = -1;
        envelope.userList = new CardList();
        envelope.userList.players = new PlayerInfo[]{player(1, "甲", -25L, new byte[]{1, 2, 3}), player(2, "乙", 5000000000L, new byte[0])};

        GameEnvelope read = MessageNano.mergeFrom(new GameEnvelope(), MessageNano.toByteArray(envelope));

        assertEquals(3, read.version);
        assertEquals(205, read.sequence);
        assertEquals("地主", read.player.nickname);
        assertTrue(read.player.isReady);
        assertEquals(1L << 40, read.player.chips);
        assertEquals(-1, read.player.rank);
        assertEquals(2, read.userList.players.length);
        for (int i = 0; i < 2; i++) {
            PlayerInfo sent = envelope.userList.players[i], got = read.userList.players[i];
            assertEquals(sent.id, got.id);
            assertEquals(sent.seat, got.seat);
            assertEquals(sent.name, got.name);
            assertEquals(sent.ready, got.ready);
            assertEquals(sent.score, got.score);
            assertEquals(sent.online, got.online);
            assertEquals(sent.info, got.info);
            assertArrayEquals(sent.data, got.data);
        }
    }

    private static PlayerInfo player(int id, String name, long score, byte[] data) {
        PlayerInfo info = new PlayerInfo();
        info.id = id;
        info.seat = id - 1;
        info.name = name;
        info.ready = id == 1;
        info.score = score;
        info.online = true;
        info.info = "seat " + id;
        info.data = data;
        return info;
    }
}
