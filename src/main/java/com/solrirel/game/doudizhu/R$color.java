package com.solrirel.game.doudizhu;

public final class R$color {
    public static final int game_result_negative_score=0x7f070003;
    public static final int game_result_positive_score=0x7f070002;
    public static final int light_gray_header_color=0x7f070004;
    public static final int transparent_color=0x7f070000;
    public static final int transparent_color_dark=0x7f070001;
    public static final int umeng_fb_color_btn_normal=0x7f070006;
    public static final int umeng_fb_color_btn_pressed=0x7f070005;
    public R$color() {}
}
