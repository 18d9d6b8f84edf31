package com.solrirel.game.uiframework;

//游戏宿主：提供输入和帧缓冲区画布
public interface Engine {
    Input getInput();

    Graphics getCanvas();
}
