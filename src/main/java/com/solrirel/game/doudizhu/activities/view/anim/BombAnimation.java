/*
 * Plays the bomb effect as a small state machine keyed by frameIndex. At 0 a bomb sprite falls
 * from the top of the screen, at 1 to 6 six explosion frames play in place, at 7 and 8 two closing
 * frames are drawn at their own offsets, and 9 means idle. load must run first to fetch the
 * sprites and turn the screen-scaled offsets into absolute positions. start arms the sequence,
 * advance moves it on by elapsed wall-clock time, and render draws the sprite for the current
 * state.
 */
package com.solrirel.game.doudizhu.activities.view.anim;

import com.solrirel.game.doudizhu.activities.CardAssets;
import com.solrirel.game.doudizhu.activities.ScreenDimens;
import com.solrirel.game.doudizhu.activities.common.Layout;
import com.solrirel.game.image.Sprite;
import com.solrirel.game.uiframework.Graphics;

public class BombAnimation
{
    private ScreenDimens metrics;
    private Sprite bombFrame1;
    private Sprite bombFrame2;
    private Sprite bombFrame3;
    private Sprite bombFrame4;
    private Sprite bombFrame5;
    private Sprite bombFrame6;
    private Sprite bombFrame7;
    private Sprite bombFrame8;
    private Sprite bombFrame9;
    /**
     * Holds bomb2 to bomb7, so render can index it with frameIndex - 1 during states 1 to 6.
     */
    private Sprite[] frames = new Sprite[6];
    private long startTime;
    private int progress;
    private int maxProgress;
    /**
     * 9 is the idle state, so a freshly built animation draws nothing until start.
     */
    private int frameIndex = 9;
    private int startX;
    private int offsetX;
    private int offsetY;
    private int tailX;
    private int tailY;
    private int tailOffsetY;
    private int tailOffsetX;
    
    public void load(int y)
    {
        metrics = ScreenDimens.getInstance();
        startX = metrics.getDimensionForScreen(706);
        maxProgress = metrics.getDimensionForScreen(705);
        offsetX = metrics.getDimensionForScreen(708);
        offsetY = metrics.getDimensionForScreen(707);
        tailX = metrics.getDimensionForScreen(710);
        tailY = metrics.getDimensionForScreen(709);
        tailOffsetY = metrics.getDimensionForScreen(711);
        tailOffsetX = metrics.getDimensionForScreen(712);
        
        bombFrame1 = CardAssets.getSprite("bomb1");
        bombFrame2 = CardAssets.getSprite("bomb2");
        bombFrame3 = CardAssets.getSprite("bomb3");
        bombFrame4 = CardAssets.getSprite("bomb4");
        bombFrame5 = CardAssets.getSprite("bomb5");
        bombFrame6 = CardAssets.getSprite("bomb6");;
        bombFrame7 = CardAssets.getSprite("bomb7");
        bombFrame8 = CardAssets.getSprite("bomb8");
        bombFrame9 = CardAssets.getSprite("bomb9");
        
        // Centers the explosion frame horizontally and puts its bottom edge at y, with both
        // shifted by the scaled offsets. For a 1080-wide screen and a 200-wide frame, the
        // centering adds 440.
        offsetX += (Layout.screenWidth - bombFrame2.getFrame().getWidth()) / 2;
        offsetY += y;
        offsetY -= bombFrame2.getFrame().getHeight();
        
        // The remaining positions are relative to the explosion spot, so they are shifted by it
        // here. maxProgress becomes the y at which the falling bomb stops.
        startX += offsetX;
        maxProgress += offsetY;
        
        tailX += offsetX;
        tailY += offsetY;
        
        tailOffsetX += offsetX;
        tailOffsetY += offsetY;
        
        frames[0] = bombFrame2;
        frames[1] = bombFrame3;
        frames[2] = bombFrame4;
        frames[3] = bombFrame5;
        frames[4] = bombFrame6;
        frames[5] = bombFrame7;
    }
    
    public void start()
    {
        startTime = System.currentTimeMillis();
        progress = 0;
        frameIndex = 0;
    }
    
    public void stop()
    {
        frameIndex = 9;
    }
    
    public boolean advance()
    {
        boolean playing = true;
        
        if (frameIndex > 8)
        {
            playing = false;
        }
        else
        {
            if (frameIndex == 0)
            {
                // Reaching maxProgress takes two calls: one clamps progress, and the next moves to
                // frame 1 and restarts the timer for the 150 ms frames.
                if (progress >= maxProgress)
                {
                    progress = maxProgress;
                    frameIndex = 1;
                    startTime = System.currentTimeMillis();
                }
                else
                {
                    // A linear fall over 500 ms, computed in long arithmetic. With maxProgress
                    // 600, 250 ms elapsed gives 300.
                    progress = (int) ((maxProgress * (System.currentTimeMillis() - startTime)) / 500);
                    
                    if (progress >= maxProgress)
                    {
                        progress = maxProgress;
                    }
                }
            }
            
            // These checks run in order within one call, but each step resets startTime, so a
            // state that has just been reached still waits its own 150 ms.
            if ((frameIndex >= 1) && (frameIndex <= 6))
            {
                if ((System.currentTimeMillis() - startTime) >= 150)
                {
                    frameIndex++;
                    
                    startTime = System.currentTimeMillis();
                }
            }
            
            if (frameIndex == 7)
            {
                if ((System.currentTimeMillis() - startTime) >= 150)
                {
                    frameIndex++;
                    
                    startTime = System.currentTimeMillis();
                }
            }
            
            if (frameIndex == 8)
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
        // States 1 to 6 draw the explosion frames at one fixed spot, while 7 and 8 use the
        // separately computed tail positions.
        if (frameIndex <= 8)
        {
            if (frameIndex == 0)
            {
                bombFrame1.setTarget(canvas);
                bombFrame1.drawAt(startX, progress);
            }
            else if (frameIndex <= 6)
            {
                frames[frameIndex - 1].setTarget(canvas);
                frames[frameIndex - 1].drawAt(offsetX, offsetY);
            }
            else if (frameIndex == 7)
            {
                bombFrame8.setTarget(canvas);
                bombFrame8.drawAt(tailX, tailY);
            }
            else if (frameIndex == 8)
            {
                bombFrame9.setTarget(canvas);
                bombFrame9.drawAt(tailOffsetX, tailOffsetY);
            }
        }
    }
}
