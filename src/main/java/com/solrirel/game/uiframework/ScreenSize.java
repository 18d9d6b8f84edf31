/*
 * Declares named constants only, with no fields or methods.
 */
package com.solrirel.game.uiframework;

//屏幕尺寸分类（宽x高，横屏）
public enum ScreenSize {
    /**
     * Declared smallest to largest, so ordinal order follows resolution.
     */
    SIZE320240, SIZE480320, SIZE800480, SIZE1280720, SIZE19201080
}
