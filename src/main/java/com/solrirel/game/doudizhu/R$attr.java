package com.solrirel.game.doudizhu;

public final class R$attr {
    public static final int bottom=0x7f010005;
    public static final int drawable_id=0x7f010008;
    public static final int height=0x7f010007;
    public static final int img=0x7f010001;
    public static final int left=0x7f010002;
    public static final int name=0x7f010000;
    public static final int right=0x7f010003;
    public static final int top=0x7f010004;
    public static final int width=0x7f010006;
    public R$attr() {}
}
