/*
 * Names the eight kinds of combo the planner builds and scores.
 */
package com.solrirel.game.doudizhu.buffer;

public enum ComboType
{
    DANZHANG,
    DUIZI,
    SANTIAO,
    DANSHUN,
    SHUANGSHUN,
    SANSHUN,
    ZHADAN,
    SHUANG_GHOST;
}
