package com.solrirel.game.doudizhu.core;

public interface ScreenSize {
    int getWidth();
    int getHeight();
}
