/*
 * Creates a GameEnvelope and sets its version and sequence from the two arguments.
 */
package com.solrirel.game.doudizhu.message;

public class PairFactory {
    public static GameEnvelope create(int version, int sequence) {
        GameEnvelope envelope = new GameEnvelope();
        envelope.version = version;
        envelope.sequence = sequence;
        return envelope;
    }
}
