package com.solrirel.game.doudizhu.activities.game;

import java.util.Random;

import com.solrirel.game.doudizhu.buffer.CardRules;
import com.solrirel.game.doudizhu.client.PlayerInfo;
import com.solrirel.game.doudizhu.client.PlayerRole;

public class GameController {
    private static GameController instance;
    public GameMusic game = new GameMusic();
    private PlayerInfo lastPlayer;
    private Random random = new Random();

    private GameController() {
    }

    public static void init() {
        instance = new GameController();
    }

    public static GameController getInstance() {
        return instance;
    }

    public void resume() {
        game.setNormalState();
    }

    public void pause() {
        game.resetToWelcome();
    }

    public void start() {
        game.playPending();
    }

    public void reset() {
        if (game.currentState != MusicState.NORMAL) {
            game.trackChanged = true;
            game.currentState = MusicState.NORMAL;
        }
        game.playDispatch();
        lastPlayer = null;
    }

    public void setResult(boolean isWin) {
        game.trackChanged = true;
        game.currentState = isWin ? MusicState.WIN : MusicState.LOSE;
    }

    public void clearResult() {
        if (game.currentState != MusicState.NORMAL) {
            game.trackChanged = true;
            game.currentState = MusicState.NORMAL;
        }
    }

    public void playPass(boolean isMan) {
        game.playPass(!isMan);
    }

    public void playOrderOrRob(boolean isOrder, boolean isMan) {
        game.playOrderOrRob(isOrder, !isMan);
    }

    public void playMultiply() {
        game.playMultiply();
    }

    public void playShare(boolean isMan) {
        game.playShare(!isMan);
    }

    public void playNoOrderOrNoRob(boolean isOrder, boolean isMan) {
        game.playNoOrderOrNoRob(isOrder, !isMan);
    }

    public void onPlayCards(PlayerInfo player, PlayerInfo next, byte[] cards, int cardType, boolean special) {
        game.playGive();
        boolean isWoman = !player.isVisible;
        boolean useSpecial = special && lastPlayer != null
                && (player.role == PlayerRole.DIZHU || lastPlayer.role == PlayerRole.DIZHU);
        lastPlayer = player;
        if (useSpecial && random.nextInt(3) != 0 && cardType != 12 && cardType != 13) {
            game.playDani(isWoman);
            int remaining = player.remainingCards;
            if (player != next) {
                if (remaining == 2)
                    game.playAlert2(isWoman);
                else if (remaining == 1)
                    game.playAlert1(isWoman);
            }
            if (remaining <= 5 && game.currentState != MusicState.EXCITING) {
                game.trackChanged = true;
                game.currentState = MusicState.EXCITING;
            }
        } else {
            switch (cardType) {
            default:
                break;

            case 0:
                game.playCardSound(CardRules.getRankIndex(cards[0]), isWoman);
                break;

            case 1:
                game.playPairSound(CardRules.getRankIndex(cards[0]), isWoman);
                break;

            case 2:
                game.playTripleSound(CardRules.getRankIndex(cards[0]), isWoman);
                break;

            case 3:
                game.playThreeWithOne(isWoman);
                break;

            case 4:
                game.playThreeWithPair(isWoman);
                break;

            case 5:
                game.playStraight(isWoman);
                break;

            case 6:
                game.playPairStraight(isWoman);
                break;

            case 7:
            case 8:
            case 9:
                game.playPlane(isWoman);
                break;

            case 10:
                game.playFourWithTwo(isWoman);
                break;

            case 11:
                game.playFourWithTwoPairs(isWoman);
                break;

            case 12:
                game.playBomb(isWoman);
                break;

            case 13:
                game.playRocket(isWoman);
                break;
            }
            int remaining = player.remainingCards;
            if (player != next) {
                if (remaining == 2)
                    game.playAlert2(isWoman);
                else if (remaining == 1)
                    game.playAlert1(isWoman);
            }
            if (remaining <= 5 && game.currentState != MusicState.EXCITING) {
                game.trackChanged = true;
                game.currentState = MusicState.EXCITING;
            }
        }
    }

    public void playSelectCard() {
        game.playSelectCard();
    }

    public void playOk() {
        game.playOk();
    }

    public void playCancel() {
        game.playCancel();
    }
}
