package com.solrirel.game.doudizhu.activities.game;

// 包名校验：只有本应用的包名才返回各自的校验码
public class UtilImpl {
    private static final String PACKAGE_NAME = "com.solrirel.game.doudizhu";

    public int nativeCheck1(String packageName) {
        return check(packageName, 1980);
    }

    public int nativeCheck2(String packageName) {
        return check(packageName, 1990);
    }

    public int nativeCheck3(String packageName) {
        return check(packageName, 2000);
    }

    public int nativeCheck4(String packageName) {
        return check(packageName, 2010);
    }

    private int check(String packageName, int code) {
        return PACKAGE_NAME.equals(packageName) ? code : -1;
    }
}
