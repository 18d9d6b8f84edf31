/*
 * Slides a plane sprite and its trailing tail sprite from the right edge of the screen leftward at
 * a constant speed. start places the plane at the screen width, advance recomputes its x from
 * elapsed time, and render draws both sprites while active. load must be called first to set the
 * crossing time and the scaled offsets.
 */
package com.solrirel.game.doudizhu.activities.view.anim;

import com.solrirel.game.doudizhu.activities.CardAssets;
import com.solrirel.game.doudizhu.activities.ScreenDimens;
import com.solrirel.game.image.Sprite;
import com.solrirel.game.uiframework.Graphics;
import com.solrirel.game.uiframework.ScreenInfo;

public class PlaneAnimation
{
    private ScreenDimens resources;
    private long durationMs;
    private long startTime;
    private int offsetX;
    private int offsetY;
    private int screenWidth;
    private boolean active;
    private int tailX;
    private int tailY;
    
    public void load(long duration)
    {
        resources = ScreenDimens.getInstance();
        durationMs = duration;
        
        screenWidth = ScreenInfo.getInstance().getWidth();
        offsetY = resources.getDimensionForScreen(56);
        tailX = resources.getDimensionForScreen(703);
        tailY = resources.getDimensionForScreen(702);
    }
    
    public void stop()
    {
        active = false;
    }
    
    public void start()
    {
        active = true;
        startTime = System.currentTimeMillis();
        offsetX = screenWidth;
    }
    
    public boolean advance()
    {
        boolean playing = false;
        
        if (active)
        {
            // Sprites are looked up by name on each call instead of being kept in fields.
            Sprite plane = CardAssets.getSprite("plane");
            Sprite tail = CardAssets.getSprite("plane_tail");
            
            // This check uses the x from the previous call. So the call that follows the plane and
            // tail fully leaving the screen turns the animation off and returns false.
            if ((offsetX + plane.getFrame().getWidth() + tail.getFrame().getWidth()) < 0)
            {
                active = false;
            }
            else
            {
                // Linear over durationMs: with a width of 1080 and 1500 ms, 750 ms elapsed gives x
                // = 540. After durationMs, x keeps going negative until the tail clears the
                // screen.
                offsetX = screenWidth - (int) ((screenWidth * (System.currentTimeMillis() - startTime)) / durationMs);
                playing = active;
            }
        }
        
        return playing;
    }
    
    public void render(Graphics canvas)
    {
        if (active)
        {
            Sprite plane = CardAssets.getSprite("plane");
            plane.setTarget(canvas);
            plane.drawAt(offsetX, offsetY);
            
            Sprite tail = CardAssets.getSprite("plane_tail");
            tail.setTarget(canvas);
            // The tail sits just right of the plane, nudged by the scaled tail offsets.
            tail.drawAt(offsetX + plane.getFrame().getWidth() + tailX, offsetY + tailY);
        }
    }
}
