package com.solrirel.game.uiframework;

import java.util.List;

//触摸输入
public interface Input {
    // 取出上次调用以来的触摸事件
    List<TouchEvent> getEvents();
}
