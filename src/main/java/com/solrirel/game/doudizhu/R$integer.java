package com.solrirel.game.doudizhu;

public final class R$integer {
    public static final int ap_round_rect_radius = 0x7f060003;
    public static final int ap_stroke_width = 0x7f060004;
    public static final int dpi = 0x7f060000;
    public static final int network_user_icon_size = 0x7f060005;
    public static final int round_rect_radius = 0x7f060001;
    public static final int stroke_width = 0x7f060002;
}
