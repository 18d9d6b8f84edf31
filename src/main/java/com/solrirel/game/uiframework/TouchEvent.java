package com.solrirel.game.uiframework;

//触摸事件，坐标为帧缓冲区坐标
public class TouchEvent {
    // 0 按下, 1 抬起, 2 移动
    public int type;
    public int x, y;
    // 按下后手指已移动过
    public boolean dragging;
}
