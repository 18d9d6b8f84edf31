package com.solrirel.game.doudizhu;

public final class R$styleable {
    public static final int[] XmlBitmap = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976};
    public static final int XmlBitmap_bottom = 5;
    public static final int XmlBitmap_drawable_id = 8;
    public static final int XmlBitmap_height = 7;
    public static final int XmlBitmap_img = 1;
    public static final int XmlBitmap_left = 2;
    public static final int XmlBitmap_name = 0;
    public static final int XmlBitmap_right = 3;
    public static final int XmlBitmap_top = 4;
    public static final int XmlBitmap_width = 6;
}
