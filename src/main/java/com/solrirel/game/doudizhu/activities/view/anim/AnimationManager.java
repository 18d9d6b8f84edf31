/*
 * Watches the round's table cards and, when a new set lands, starts the plane, bomb or missile
 * animation that matches its type code, then steps and draws all three. init must run before
 * update, reset or render, because it creates the animation objects and stores the controller they
 * read from. On each frame the caller runs update to step the animations and render to draw
 * whichever are still active. reset stops all three.
 */
package com.solrirel.game.doudizhu.activities.view.anim;

import android.app.Activity;

import com.solrirel.game.doudizhu.activities.common.Layout;
import com.solrirel.game.doudizhu.activities.game.GameContext;
import com.solrirel.game.doudizhu.activities.game.UtilImpl;
import com.solrirel.game.doudizhu.core.GameController;
import com.solrirel.game.uiframework.Graphics;

import java.util.List;

public class AnimationManager
{
    private PlaneAnimation planeAnim;
    private BombAnimation bombAnim;
    private FireAnimation fireAnim;
    private GameController game;
    /**
     * The table-card list seen last. update compares it by identity, so only a new list object
     * counts as a new play.
     */
    private List lastTableCards;
    
    public AnimationManager()
    {
    	 try
         {
             GameContext mgr = GameContext.getInstance();
             
             if (mgr != null)
             {
                 Activity activity = mgr.getActivity();

                 // Shuts the game down when the native package check fails
                 if (new UtilImpl().nativeCheck2(activity.getPackageName()) != 1990)
                 {
                     GameContext.getInstance().shutdown();
                 }
             }
         }
         catch (Exception e)
         {
         }
    }
    
    /**
     * The plane crosses the screen in 1500 ms, and the bomb and missile are anchored just above
     * the row of big action buttons.
     */
    public void init(GameController game)
    {
        this.game = game;
        
        planeAnim = new PlaneAnimation();
        planeAnim.load(1500);
        
        bombAnim = new BombAnimation();
        bombAnim.load(Layout.actionBarTop - Layout.bigBlueBtnHeight);
        
        fireAnim = new FireAnimation();
        fireAnim.load(Layout.actionBarTop - Layout.bigBlueBtnHeight);
    }
    
    private void playAnim(AnimType anim)
    {
        switch (anim)
        {
            case ANIM_PLANE:
                planeAnim.start();
                break;
                
            case ANIM_BOMB:
                bombAnim.start();
                break;
                
            case ANIM_MISSILE:
                fireAnim.start();
                break;
        }
    }
    
    /**
     * Clearing lastTableCards means a table list still showing after reset is treated as new, and
     * its animation replays on the next update.
     */
    public void reset()
    {
        planeAnim.stop();
        bombAnim.stop();
        fireAnim.stop();
        
        lastTableCards = null;
    }
    
    public boolean update()
    {
        boolean playing = true;
        List tableCards = game.getRoundState().getTableCards();
        
        // A new non-null list starts an animation and returns true without advancing anything on
        // that call. A type code outside the listed ones only records the list.
        if ((lastTableCards != tableCards) && (tableCards != null))
        {
            // Codes 7-9 play the plane animation, 12 the bomb, 13 the missile
            switch (game.getRoundState().getTableCardType())
            {
                case 7:
                case 8:
                case 9:
                    playAnim(AnimType.ANIM_PLANE);
                    break;
                    
                case 12:
                    playAnim(AnimType.ANIM_BOMB);
                    break;
                    
                case 13:
                    playAnim(AnimType.ANIM_MISSILE);
                    break;
            }
            
            lastTableCards = tableCards;
        }
        else
        {
            boolean planePlaying = planeAnim.advance();
            boolean bombPlaying = bombAnim.advance();
            boolean firePlaying = fireAnim.advance();
            
            // Returns false only once all three animations have finished. After a bomb play, for
            // example, that takes roughly 500 ms plus 8 x 150 ms, about 1.7 s.
            if (!planePlaying && !bombPlaying && !firePlaying)
            {
                playing = false;
            }
        }
        
        return playing;
    }
    
    public void render(Graphics canvas)
    {
        planeAnim.render(canvas);
        bombAnim.render(canvas);
        fireAnim.render(canvas);
    }
}
