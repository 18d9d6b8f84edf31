/*
 * Plays the missile effect. At frameIndex -1 a launch sprite slides down from the top of the
 * screen, at 0 to 9 ten fire frames play in place for 150 ms each, and 10 means idle. load fetches
 * the sprites and works out the positions, start arms the sequence, advance steps it by elapsed
 * time, and render draws the current sprite, so load must come before the others.
 */
package com.solrirel.game.doudizhu.activities.view.anim;

import com.solrirel.game.doudizhu.activities.CardAssets;
import com.solrirel.game.doudizhu.activities.ScreenDimens;
import com.solrirel.game.doudizhu.activities.common.Layout;
import com.solrirel.game.image.Sprite;
import com.solrirel.game.uiframework.Graphics;

public class FireAnimation
{
    private ScreenDimens metrics;
    private Sprite launchFrame;
    private Sprite fireFrame0;
    private Sprite fireFrame1;
    private Sprite fireFrame2;
    private Sprite fireFrame3;
    private Sprite fireFrame4;
    private Sprite fireFrame5;
    private Sprite fireFrame6;
    private Sprite fireFrame7;
    private Sprite fireFrame8;
    private Sprite fireFrame9;
    /**
     * render indexes this array directly with frameIndex 0 to 9.
     */
    private Sprite[] fireFrames = new Sprite[10];
    private long startTime;
    private int progress;
    private int maxProgress;
    /**
     * 10 is the idle state, so nothing is drawn before start.
     */
    private int frameIndex = 10;
    private int startX;
    private int offsetX;
    private int offsetY;
    
    public void load(int y)
    {
        metrics = ScreenDimens.getInstance();
        launchFrame = CardAssets.getSprite("bomb_f");
        
        fireFrame0 = CardAssets.getSprite("bomb_fire0");
        fireFrame1 = CardAssets.getSprite("bomb_fire1");
        fireFrame2 = CardAssets.getSprite("bomb_fire2");
        fireFrame3 = CardAssets.getSprite("bomb_fire3");
        fireFrame4 = CardAssets.getSprite("bomb_fire4");
        fireFrame5 = CardAssets.getSprite("bomb_fire5");
        fireFrame6 = CardAssets.getSprite("bomb_fire6");
        fireFrame7 = CardAssets.getSprite("bomb_fire7");
        fireFrame8 = CardAssets.getSprite("bomb_fire8");
        fireFrame9 = CardAssets.getSprite("bomb_fire9");
        progress = 0;
        // The launch sprite and the fire frames are both centered horizontally, and their bottom
        // edges sit at y plus the same scaled offset, so the fire appears where the launch sprite
        // stops.
        startX = (Layout.screenWidth - launchFrame.getFrame().getWidth()) / 2;
        maxProgress = y;
        maxProgress -= launchFrame.getFrame().getHeight();
        maxProgress += metrics.getDimensionForScreen(713);
        offsetX = (Layout.screenWidth - fireFrame0.getFrame().getWidth()) / 2;
        offsetY = y - fireFrame0.getFrame().getHeight();
        offsetY += metrics.getDimensionForScreen(713);
        fireFrames[0] = fireFrame0;
        fireFrames[1] = fireFrame1;
        fireFrames[2] = fireFrame2;
        fireFrames[3] = fireFrame3;
        fireFrames[4] = fireFrame4;
        fireFrames[5] = fireFrame5;
        fireFrames[6] = fireFrame6;
        fireFrames[7] = fireFrame7;
        fireFrames[8] = fireFrame8;
        fireFrames[9] = fireFrame9;
    }
    
    public void start()
    {
        startTime = System.currentTimeMillis();
        progress = 0;
        frameIndex = -1;
    }
    
    public void stop()
    {
        frameIndex = 10;
    }
    
    public boolean advance()
    {
        boolean playing = true;
        
        if (frameIndex > 9)
        {
            playing = false;
        }
        else
        {
            if (frameIndex == -1)
            {
                // The clamp and the switch to frame 0 happen on separate calls. The timer restarts
                // here so that frame 0 gets its full 150 ms.
                if (progress >= maxProgress)
                {
                    progress = maxProgress;
                    frameIndex++;
                    startTime = System.currentTimeMillis();
                }
                else
                {
                    // A linear descent over 500 ms. With maxProgress 400, 125 ms elapsed gives
                    // 100.
                    progress = (int) ((maxProgress * (System.currentTimeMillis() - startTime)) / 500);
                    
                    if (progress >= maxProgress)
                    {
                        progress = maxProgress;
                    }
                }
            }
            
            // Stepping past 9 to 10 ends the sequence, and the next advance returns false. A full
            // run takes about 500 ms plus 10 x 150 ms, roughly 2 s.
            if ((frameIndex >= 0) && (frameIndex <= 9))
            {
                if ((System.currentTimeMillis() - startTime) >= 150)
                {
                    frameIndex++;
                    
                    startTime = System.currentTimeMillis();
                }
            }
        }
        
        return playing;
    }
    
    public void render(Graphics canvas)
    {
        // Only states -1 to 9 draw anything; idle state 10 draws nothing.
        if (frameIndex <= 9)
        {
            if (frameIndex == -1)
            {
                launchFrame.setTarget(canvas);
                launchFrame.drawAt(startX, progress);
            }
            else if (frameIndex <= 9)
            {
                fireFrames[frameIndex].setTarget(canvas);
                fireFrames[frameIndex].drawAt(offsetX, offsetY);
            }
        }
    }
}
