/*
 * Singleton that turns table events into GameMusic calls and moves the music between the NORMAL,
 * WIN, LOSE and EXCITING states. init must run before getInstance returns anything but null, and
 * GameScreenManager fetches the instance while it creates its views. Each state change made here
 * also sets music.trackChanged to true. onPlayCards remembers the previous player across calls,
 * and reset forgets it.
 */
package com.solrirel.game.doudizhu.activities.game;

import java.util.Random;

import com.solrirel.game.doudizhu.buffer.CardRules;
import com.solrirel.game.doudizhu.client.PlayerInfo;
import com.solrirel.game.doudizhu.client.PlayerRole;

public class GameController {
    private static GameController instance;
    public GameMusic music = new GameMusic();
    /**
     * Player of the previous onPlayCards call. It is null after reset, which turns off the special
     * branch for the next play.
     */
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
        music.setNormalState();
    }

    public void pause() {
        music.resetToWelcome();
    }

    public void start() {
        music.playPending();
    }

    public void reset() {
        // The flag is raised only on a real change, so a reset while already NORMAL does not mark
        // the track as changed.
        if (music.currentState != MusicState.NORMAL) {
            music.trackChanged = true;
            music.currentState = MusicState.NORMAL;
        }
        music.playDispatch();
        lastPlayer = null;
    }

    /**
     * Always marks a track change, even if the same result is set twice.
     */
    public void setResult(boolean isWin) {
        music.trackChanged = true;
        music.currentState = isWin ? MusicState.WIN : MusicState.LOSE;
    }

    public void clearResult() {
        if (music.currentState != MusicState.NORMAL) {
            music.trackChanged = true;
            music.currentState = MusicState.NORMAL;
        }
    }

    /**
     * The gender flag is inverted here. This method and the others below pass "is not a man" to
     * GameMusic.
     */
    public void playPass(boolean isMan) {
        music.playPass(!isMan);
    }

    public void playOrderOrRob(boolean isOrder, boolean isMan) {
        music.playOrderOrRob(isOrder, !isMan);
    }

    public void playMultiply() {
        music.playMultiply();
    }

    public void playShare(boolean isMan) {
        music.playShare(!isMan);
    }

    public void playNoOrderOrNoRob(boolean isOrder, boolean isMan) {
        music.playNoOrderOrNoRob(isOrder, !isMan);
    }

    /**
     * Always plays the give sound first. It then plays either playDani or the sound for the card
     * type, and after that the remaining-card alerts and the switch to EXCITING.
     */
    public void onPlayCards(PlayerInfo player, PlayerInfo next, byte[] cards, int cardType, boolean special) {
        music.playGive();
        boolean isWoman = !player.isMale;
        // Needs the special flag, a previous player, and a DIZHU role on either the current or the
        // previous player. The first play after reset can never qualify.
        boolean useSpecial = special && lastPlayer != null
                && (player.role == PlayerRole.DIZHU || lastPlayer.role == PlayerRole.DIZHU);
        lastPlayer = player;
        // nextInt(3) is 0, 1 or 2, so two out of three qualifying plays use playDani. Types 12 and
        // 13, which are routed to playBomb and playRocket, always keep their own sound.
        if (useSpecial && random.nextInt(3) != 0 && cardType != 12 && cardType != 13) {
            music.playDani(isWoman);
            int remaining = player.remainingCards;
            // No alert is played when the player is also the next player to act.
            if (player != next) {
                if (remaining == 2)
                    music.playAlert2(isWoman);
                else if (remaining == 1)
                    music.playAlert1(isWoman);
            }
            // Example: a player left with 4 cards sets EXCITING and raises trackChanged. Once the
            // state is EXCITING, later plays leave both alone.
            if (remaining <= 5 && music.currentState != MusicState.EXCITING) {
                music.trackChanged = true;
                music.currentState = MusicState.EXCITING;
            }
        } else {
            switch (cardType) {
            // Types outside 0 to 13 play no type sound, but the alert and state steps below still
            // run.
            default:
                break;

            case 0:
                // Types 0 to 2 read the rank from cards[0] only, so the array must be non-empty
                // for them.
                music.playCardSound(CardRules.getRankIndex(cards[0]), isWoman);
                break;

            case 1:
                music.playPairSound(CardRules.getRankIndex(cards[0]), isWoman);
                break;

            case 2:
                music.playTripleSound(CardRules.getRankIndex(cards[0]), isWoman);
                break;

            case 3:
                music.playThreeWithOne(isWoman);
                break;

            case 4:
                music.playThreeWithPair(isWoman);
                break;

            case 5:
                music.playStraight(isWoman);
                break;

            case 6:
                music.playPairStraight(isWoman);
                break;

            case 7:
            case 8:
            case 9:
                music.playPlane(isWoman);
                break;

            case 10:
                music.playFourWithTwo(isWoman);
                break;

            case 11:
                music.playFourWithTwoPairs(isWoman);
                break;

            case 12:
                music.playBomb(isWoman);
                break;

            case 13:
                music.playRocket(isWoman);
                break;
            }
            int remaining = player.remainingCards;
            if (player != next) {
                if (remaining == 2)
                    music.playAlert2(isWoman);
                else if (remaining == 1)
                    music.playAlert1(isWoman);
            }
            if (remaining <= 5 && music.currentState != MusicState.EXCITING) {
                music.trackChanged = true;
                music.currentState = MusicState.EXCITING;
            }
        }
    }

    public void playSelectCard() {
        music.playSelectCard();
    }

    public void playOk() {
        music.playOk();
    }

    public void playCancel() {
        music.playCancel();
    }
}
