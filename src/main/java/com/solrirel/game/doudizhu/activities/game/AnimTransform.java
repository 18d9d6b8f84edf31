package com.solrirel.game.doudizhu.activities.game;

import android.graphics.Matrix;

// 牌的三维翻转动画：进度在duration内从0走到2，前一半和后一半各转90度
public class AnimTransform {
    private static final float DEPTH = 576;//观察点到牌面的距离，同android.graphics.Camera的默认值
    private long duration;
    private long startTime;
    private float progress;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        progress = 0;
    }

    // 按经过的时间更新进度
    public void step() {
        progress = 2.0f * (System.currentTimeMillis() - startTime) / duration;
        if (progress > 2.0f) {
            progress = 2.0f;
        }
    }

    public boolean isFinished() {
        return progress >= 2.0f;
    }

    public float getProgress() {
        return progress;
    }

    // 宽width高height的牌绕竖直中线转过 from + (to - from) * 进度 度，再放到(x, y)
    public Matrix flipTransform(int from, int to, int x, int y, int width, int height) {
        double angle = Math.toRadians(from + (to - from) * progress);
        Matrix matrix = new Matrix();
        // 以牌的中线为原点：x方向缩短为cos，并按sin/DEPTH加透视
        matrix.setValues(new float[] {
                (float) Math.cos(angle), 0, 0,
                0, 1, 0,
                (float) (Math.sin(angle) / DEPTH), 0, 1 });
        matrix.preTranslate(-width / 2.0f, -height / 2.0f);
        matrix.postTranslate(x + width / 2.0f, y + height / 2.0f);
        return matrix;
    }
}
