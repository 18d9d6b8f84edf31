/*
 * Receives button presses, either by ButtonId or as a default press without one.
 */
package com.solrirel.game.doudizhu.core;

public interface ButtonListener {
    void onButtonPressedDefault();
    void onButtonPressed(ButtonId buttonId);
}
