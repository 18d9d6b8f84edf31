package com.solrirel.game.doudizhu.activities.game;

import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import com.solrirel.game.doudizhu.activities.CardAssets;
import com.solrirel.game.doudizhu.activities.ScreenDimens;
import com.solrirel.game.doudizhu.core.ButtonId;
import com.solrirel.game.image.Sprite;
import com.solrirel.game.uiframework.Graphics;

// 牌桌上的图片按钮：背景图拉伸到按钮区域，文字图水平居中；按下时颜色变暗
// 按钮栏每帧对要显示的按钮调用reset()，下一次draw(Graphics)只画这些按钮；
// setCanvas()之后的draw()由调用者决定是否显示，直接绘制
public class MenuButton {
    private static final Paint pressedPaint = new Paint();

    static {
        pressedPaint.setColorFilter(new LightingColorFilter(0xFFA0A0A0, 0));
    }

    public ButtonId buttonId;
    public boolean pressed;
    public String imageName;//背景图
    public String text;//文字图
    public String iconName;//按钮名称

    private Rect bounds;
    private Rect logoBounds;//可点击的扩展区域
    private Graphics canvas;
    private boolean armed;
    private int textTop;

    // 区域对象被引用而不是复制，调用者之后修改它即移动按钮
    public void setBounds(Rect bounds) {
        this.bounds = bounds;
        this.textTop = ScreenDimens.getInstance().getDimensionForScreen(203);
    }

    public void setLogoBounds(Rect logoBounds) {
        this.logoBounds = logoBounds;
    }

    public void setCanvas(Graphics canvas) {
        this.canvas = canvas;
    }

    // 下一次draw(Graphics)时显示
    public void reset() {
        armed = true;
    }

    public void draw(Graphics canvas) {
        this.canvas = canvas;
        if (armed) {
            armed = false;
            draw();
        }
    }

    public void draw() {
        if (bounds == null) {
            return;
        }
        Paint paint = pressed ? pressedPaint : null;
        if (imageName != null) {
            Sprite image = CardAssets.getSprite(imageName);
            image.setTarget(canvas);
            image.drawRegion(image.getFrame().left, image.getFrame().top,
                    bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
        }
        if (text != null) {
            Sprite label = CardAssets.getSprite(text);
            label.setTarget(canvas);
            label.drawAt(bounds.left + (bounds.width() - label.getFrame().getWidth()) / 2,
                    bounds.top + textTop, paint);
        }
    }

    public boolean contains(int x, int y) {
        return (bounds != null && bounds.contains(x, y))
                || (logoBounds != null && logoBounds.contains(x, y));
    }
}
