/*
 * Fills a three-player result panel. onFinishInflate finds each player's name, score, win, loss
 * and avatar views, and sizes the second and third avatars from a density table. bindResults then
 * writes one ItemInfo into each row.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.ScreenDimens;
import com.solrirel.game.uiframework.ScreenInfo;

public class GameResultView extends LinearLayout {
    /**
     * player1 fields use the host_* ids, player2 fields the player1_* ids and player3 fields the
     * player2_* ids.
     */
    private TextView player1Name;
    private TextView player1Score;
    private TextView player1Wins;
    private TextView player1Losses;
    private TextView player2Name;
    private TextView player2Score;
    private TextView player2Wins;
    private TextView player2Losses;
    private TextView player3Name;
    private TextView player3Score;
    private TextView player3Wins;
    private TextView player3Losses;
    private ImageView player1Avatar;
    private ImageView player2Avatar;
    private ImageView player3Avatar;

    public GameResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        this.player1Name = (TextView)this.findViewById(R.id.host_name);
        this.player1Score = (TextView)this.findViewById(R.id.host_score);
        this.player1Wins = (TextView)this.findViewById(R.id.host_win_text);
        this.player1Losses = (TextView)this.findViewById(R.id.host_lose_text);
        this.player1Avatar = (ImageView)this.findViewById(R.id.host_image);
        this.player2Name = (TextView)this.findViewById(R.id.player1_name);
        this.player2Score = (TextView)this.findViewById(R.id.player1_score);
        this.player2Wins = (TextView)this.findViewById(R.id.player1_win_text);
        this.player2Losses = (TextView)this.findViewById(R.id.player1_lose_text);
        this.player2Avatar = (ImageView)this.findViewById(R.id.player1_image);
        this.player3Name = (TextView)this.findViewById(R.id.player2_name);
        this.player3Score = (TextView)this.findViewById(R.id.player2_score);
        this.player3Wins = (TextView)this.findViewById(R.id.player2_win_text);
        this.player3Losses = (TextView)this.findViewById(R.id.player2_lose_text);
        this.player3Avatar = (ImageView)this.findViewById(R.id.player2_image);
        // The second and third avatars become squares of the dimension stored under 1001 for this
        // density; the first avatar keeps its layout size.
        int density = ScreenInfo.getInstance().getDensity();
        int avatarSize = ScreenDimens.getInstance().getDimensionForDensity(1001, density);
        this.player2Avatar.getLayoutParams().width = avatarSize;
        this.player2Avatar.getLayoutParams().height = avatarSize;
        this.player3Avatar.getLayoutParams().width = avatarSize;
        this.player3Avatar.getLayoutParams().height = avatarSize;
    }

    /**
     * Rows are filled in argument order: first goes into the host row, second and third into the
     * others.
     */
    public void bindResults(ItemInfo first, ItemInfo second, ItemInfo third) {
        // Colors are looked up once and shared by all three rows.
        int positiveColor = this.getContext().getResources().getColor(R.color.game_result_positive_score);
        int negativeColor = this.getContext().getResources().getColor(R.color.game_result_negative_score);
        this.player1Name.setText(first.label);
        // Win and loss counts get the 场 suffix.
        this.player1Wins.setText(first.wins + "场");
        this.player1Losses.setText(first.losses + "场");
        this.player1Avatar.setImageBitmap(first.image);
        int absScore;
        // Only a strictly positive score counts as a gain; zero falls to the else branch.
        if(first.score > 0) {
            absScore = first.score;
        } else {
            absScore = -first.score;
        }

        // Example: a score of 12 gives "+ 12分" in the positive color, -7 gives "- 7分" in the
        // negative color, and 0 gives "- 0分" in the negative color.
        this.player1Score.setText(first.score > 0?"+ " + absScore + "分":"- " + absScore + "分");
        this.player1Score.setTextColor(first.score > 0?positiveColor:negativeColor);
        this.player2Name.setText(second.label);
        this.player2Wins.setText(second.wins + "场");
        this.player2Losses.setText(second.losses + "场");
        this.player2Avatar.setImageBitmap(second.image);
        // absScore is recomputed for each row, with the same sign rule as the first row.
        if(second.score > 0) {
            absScore = second.score;
        } else {
            absScore = -second.score;
        }

        this.player2Score.setText(second.score > 0?"+ " + absScore + "分":"- " + absScore + "分");
        this.player2Score.setTextColor(second.score > 0?positiveColor:negativeColor);
        this.player3Name.setText(third.label);
        this.player3Wins.setText(third.wins + "场");
        this.player3Losses.setText(third.losses + "场");
        this.player3Avatar.setImageBitmap(third.image);
        if(third.score > 0) {
            absScore = third.score;
        } else {
            absScore = -third.score;
        }

        this.player3Score.setText(third.score > 0?"+ " + absScore + "分":"- " + absScore + "分");
        this.player3Score.setTextColor(third.score > 0?positiveColor:negativeColor);
    }
}
