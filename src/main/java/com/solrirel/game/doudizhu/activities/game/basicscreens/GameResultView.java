package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrirel.game.doudizhu.activities.ScreenDimens;
import com.solrirel.game.uiframework.ScreenInfo;

public class GameResultView extends LinearLayout {
    private TextView player1Name;
    private TextView player1Score;
    private TextView player1Games;
    private TextView player1Wins;
    private TextView player2Name;
    private TextView player2Score;
    private TextView player2Games;
    private TextView player2Wins;
    private TextView player3Name;
    private TextView player3Score;
    private TextView player3Games;
    private TextView player3Wins;
    private ImageView player1Avatar;
    private ImageView player2Avatar;
    private ImageView player3Avatar;

    public GameResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        this.player1Name = (TextView)this.findViewById(2131427385);
        this.player1Score = (TextView)this.findViewById(2131427386);
        this.player1Games = (TextView)this.findViewById(2131427387);
        this.player1Wins = (TextView)this.findViewById(2131427388);
        this.player1Avatar = (ImageView)this.findViewById(2131427384);
        this.player2Name = (TextView)this.findViewById(2131427392);
        this.player2Score = (TextView)this.findViewById(2131427393);
        this.player2Games = (TextView)this.findViewById(2131427394);
        this.player2Wins = (TextView)this.findViewById(2131427395);
        this.player2Avatar = (ImageView)this.findViewById(2131427391);
        this.player3Name = (TextView)this.findViewById(2131427398);
        this.player3Score = (TextView)this.findViewById(2131427399);
        this.player3Games = (TextView)this.findViewById(2131427400);
        this.player3Wins = (TextView)this.findViewById(2131427401);
        this.player3Avatar = (ImageView)this.findViewById(2131427397);
        int density = ScreenInfo.getInstance().getDensity();
        int avatarSize = ScreenDimens.getInstance().getDimensionForDensity(1001, density);
        this.player2Avatar.getLayoutParams().width = avatarSize;
        this.player2Avatar.getLayoutParams().height = avatarSize;
        this.player3Avatar.getLayoutParams().width = avatarSize;
        this.player3Avatar.getLayoutParams().height = avatarSize;
    }

    public void bindResults(ItemInfo first, ItemInfo second, ItemInfo third) {
        int positiveColor = this.getContext().getResources().getColor(2131165186);
        int negativeColor = this.getContext().getResources().getColor(2131165187);
        this.player1Name.setText(first.label);
        this.player1Games.setText(first.count + "场");
        this.player1Wins.setText(first.kind + "场");
        this.player1Avatar.setImageBitmap(first.image);
        int absScore;
        if(first.value > 0) {
            absScore = first.value;
        } else {
            absScore = -first.value;
        }

        this.player1Score.setText(first.value > 0?"+ " + absScore + "分":"- " + absScore + "分");
        this.player1Score.setTextColor(first.value > 0?positiveColor:negativeColor);
        this.player2Name.setText(second.label);
        this.player2Games.setText(second.count + "场");
        this.player2Wins.setText(second.kind + "场");
        this.player2Avatar.setImageBitmap(second.image);
        if(second.value > 0) {
            absScore = second.value;
        } else {
            absScore = -second.value;
        }

        this.player2Score.setText(second.value > 0?"+ " + absScore + "分":"- " + absScore + "分");
        this.player2Score.setTextColor(second.value > 0?positiveColor:negativeColor);
        this.player3Name.setText(third.label);
        this.player3Games.setText(third.count + "场");
        this.player3Wins.setText(third.kind + "场");
        this.player3Avatar.setImageBitmap(third.image);
        if(third.value > 0) {
            absScore = third.value;
        } else {
            absScore = -third.value;
        }

        this.player3Score.setText(third.value > 0?"+ " + absScore + "分":"- " + absScore + "分");
        this.player3Score.setTextColor(third.value > 0?positiveColor:negativeColor);
    }
}
