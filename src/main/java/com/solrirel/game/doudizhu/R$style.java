package com.solrirel.game.doudizhu;

public final class R$style {
    public static final int GameResultDialogAnim = 2131361793;
    public static final int GameResultUserLoseText = 2131361799;
    public static final int GameResultUserName = 2131361796;
    public static final int GameResultUserScore = 2131361797;
    public static final int GameResultUserWinText = 2131361798;
    public static final int HintAnim = 2131361792;
    public static final int MultiGameHelpContent = 2131361801;
    public static final int MultiGameHelpTitle = 2131361800;
    public static final int ThemeDialogCustom = 2131361794;
    public static final int ThemeDialogCustom_Dark = 2131361795;
    public static final int umeng_xp_dialog_animations = 2131361809;
    public static final int umeng_xp_dialog_but = 2131361805;
    public static final int umeng_xp_dialog_cancel = 2131361807;
    public static final int umeng_xp_dialog_download = 2131361806;
    public static final int umeng_xp_dialog_download_window = 2131361808;
    public static final int umeng_xp_download_but = 2131361803;
    public static final int umeng_xp_grad_but = 2131361802;
    public static final int umeng_xp_more_but = 2131361804;
}
