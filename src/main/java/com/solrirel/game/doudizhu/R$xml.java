package com.solrirel.game.doudizhu;

public final class R$xml {
    public static final int images = 2131034112;
}
