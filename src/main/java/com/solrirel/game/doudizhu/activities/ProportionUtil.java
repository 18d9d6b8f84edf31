/*
 * Scales an int in proportion and truncates the result: scaleValue(50, 200, 640) gives 160.
 */
package com.solrirel.game.doudizhu.activities;

public class ProportionUtil
{
    public static int scaleValue(int value, int base, int target)
    {
        return (int)((value / (float) base) * target);
    }

    public static void noOp()
    {
    }

}
