package com.solrirel.game.doudizhu.core;

public interface ScoreMultiple {
    int getMultiple();
    int takeLastFactor();
}
