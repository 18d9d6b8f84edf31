package com.solrirel.game.doudizhu.message;

public class PairFactory {
    public static GameEnvelope create(int version, int sequence) {
        GameEnvelope localGameEnvelope = new GameEnvelope();
        localGameEnvelope.version = version;
        localGameEnvelope.sequence = sequence;
        return localGameEnvelope;
    }
}
