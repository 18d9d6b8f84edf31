/*
 * Read-only view of the round: mode, phase, cards and the type of the table play.
 */
package com.solrirel.game.doudizhu.core;

import java.util.List;

public interface ReadableRoundState {
    GameMode getMode();
    RoundPhase getPhase();
    List getPlayerCards();
    List getTableCards();
    int getTableCardType();
}
