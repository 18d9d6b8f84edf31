package com.solrirel.game.uiframework;

//文件输入输出
public interface FileIO {
}
