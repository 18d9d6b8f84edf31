/*
 * Start menu view that wires its four image buttons to click listeners once inflated. The
 * start-game button gets a StartMenuClickListener with the screen manager and controller; the
 * help, play and exit buttons get listeners with the controller only. Every listener also receives
 * this screen, and the constructor keeps its Context in a field.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.game.GameController;
import com.solrirel.game.doudizhu.activities.game.GameScreenManager;

public class StartScreen extends LinearLayout{

    Context context;
    public StartScreen(Context context,AttributeSet attrs){
        super(context,attrs);
        this.context=context;
    }

    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();

        GameScreenManager screenManager=GameScreenManager.getInstance();

        GameController controller = GameController.getInstance();
        ImageButton startGameBtn= (ImageButton) findViewById(R.id.start_screen_star_game);
        StartMenuClickListener startMenuClickListener = new StartMenuClickListener(this,screenManager, controller);
        startGameBtn.setOnClickListener(startMenuClickListener);

        FeedbackClickListener feedbackDialog=new FeedbackClickListener(this,controller);
        ImageButton feedbackBtn= (ImageButton) findViewById(R.id.start_screen_help);
        feedbackBtn.setOnClickListener(feedbackDialog);

        StartGameClickListener startGameClickListener=new StartGameClickListener(this,controller);
        ImageButton playBtn= (ImageButton) findViewById(R.id.start_screen_play);
        playBtn.setOnClickListener(startGameClickListener);


        ExitClickListener exitClickListener=new ExitClickListener(this,controller);
        ImageButton exitBtn= (ImageButton) findViewById(R.id.start_screen_exit);
        exitBtn.setOnClickListener(exitClickListener);
    }
}
