package com.solrirel.game.doudizhu;

public final class R {

}
