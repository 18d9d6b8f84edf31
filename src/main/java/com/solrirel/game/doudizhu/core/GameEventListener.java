/*
 * Turns client game events into updates of the core. Most handlers adjust the round state, score
 * counter or AI state, trigger UI sounds or results, then call controller.onReady to mark a
 * refresh. The AI state learns its own seat, the landlord seat and every played hand from these
 * events, so getCards can suggest plays later. With auto-play on, the host's cards go to the
 * auto-action controller both at game start and when the landlord is set.
 */
package com.solrirel.game.doudizhu.core;

import com.solrirel.game.doudizhu.buffer.CardRules;
import com.solrirel.game.doudizhu.client.GameState;
import com.solrirel.game.doudizhu.client.LandScoreAction;
import com.solrirel.game.doudizhu.client.SeatId;

class GameEventListener implements com.solrirel.game.doudizhu.client.GameEventListener {
    final GameController controller;

    GameEventListener(GameController controller) {
        this.controller = controller;
    }

    @Override
    public void onChat(int seatId, String text, int level) {
        com.solrirel.game.doudizhu.activities.game.basicscreens.PlayerInfo info = new com.solrirel.game.doudizhu.activities.game.basicscreens.PlayerInfo();
        com.solrirel.game.doudizhu.client.PlayerInfo seat = controller.getSeat(seatId);
        // fromSelf is true when the chat came from the host's own seat position.
        info.fromSelf = (controller.table.host.position == seatId);
        info.avatar = seat.avatar;
        info.text = text;
        info.emoji = level;
        info.nickname = seat.name;

        // The seat is looked up again for its SeatId, which decides which tip popup shows the
        // text.
        controller.popupManager.showChat(info, controller.getSeat(seatId).seatId);
    }

    @Override
    public void onExit() {
        controller.roundState.exitGame();
        controller.onReady();
    }

    @Override
    public void onGameEnd(boolean spring, long hostChange, long player1Change,
                          long player2Change) {
        controller.roundState.endGame();
        controller.uiController
                .setResult(controller.table.host.state == GameState.GAME_END_WIN);
        // commit writes the host's score synchronously under "score" in the "game" preferences.
        controller.preferences.edit().putLong("score", controller.table.host.score)
                .commit();
        if (spring) {
            // A spring is applied to the score counter as an extra event after the game has ended.
            controller.scoreCounter.applyEvent(ScoreEvent.SPRING);
        }
        controller.onReady();
    }

    @Override
    public void onGameStart(boolean redeal) {
        // Score and AI memory are cleared on every start, a redeal included.
        controller.scoreCounter.reset();
        if (controller.autoPlay) controller.autoActionController.setCards(controller.table.host.cardBytes);
        controller.aiState.reset();
        controller.roundState.startGame();

        controller.uiController.reset();

        controller.onReady();
    }

    @Override
    public void onHandCards(int[] showCardSeatIds, int showType) {
        // The first showing seat chooses the voice, so the array must not be empty.
        controller.uiController
                .playShare(controller.getSeat(showCardSeatIds[0]).isMale);
        controller.scoreCounter.onShowCards(showType);

        controller.onReady();
    }

    @Override
    public void onLandScoreChoice(int seatId, LandScoreAction landScore) {
        boolean enableSound = controller.getSeat(seatId).isMale;
        switch (landScore) {
            case LAND_SCORE_JIAODIZHU:
                // Calling the landlord sets the base score; robbing applies the LAND_LORD event
                // and plays the multiply sound.
                controller.scoreCounter.initBaseScore();
                controller.uiController.playOrderOrRob(true, enableSound);
                break;
            case LAND_SCORE_QIANGDIZHU:
                controller.scoreCounter
                        .applyEvent(ScoreEvent.LAND_LORD);
                controller.uiController.playMultiply();
                controller.uiController.playOrderOrRob(false, enableSound);
                break;
            case LAND_SCORE_BUJIAO:
                controller.uiController.playNoOrderOrNoRob(true, enableSound);
                break;
            case LAND_SCORE_BUQIANG:
                controller.uiController.playNoOrderOrNoRob(false, enableSound);
                break;
        }
        controller.onReady();
    }

    @Override
    public void onLandScoreStart() {
        controller.onReady();
    }

    @Override
    public void onOutCards(int seatId, byte[] cards, boolean overtime) {
        // The type is computed once and shared by the round state, score counter and UI so that
        // they agree.
        int cardType = CardRules.getType(cards, cards.length);

        controller.roundState.setTableCards(cards, cardType);
        controller.scoreCounter.onCardEvent(cardType);
        controller.aiState.recordPlay(seatId, cards);
        // Passes the list that setTableCards just built, so the selector holds the latest play.
        controller.cardSelector.setLastPlayed(controller.roundState.getTableCards());
        controller.uiController.onPlayCards(controller.getSeat(seatId),
                controller.table.host, cards, cardType, overtime);
        controller.onReady();
    }

    @Override
    public void onPassCard(int seatId) {
        controller.uiController.playPass(controller.getSeat(seatId).isMale);
        controller.onReady();
    }

    @Override
    public void onPlayerCards(int landlordSeat, byte[] cards) {
        // Moves the round to START_PLAYING, with these cards stored as its player cards.
        controller.roundState.startRound(cards);
        controller.aiState.setLandlordSeat(landlordSeat);
        if (controller.autoPlay) controller.autoActionController.setCards(controller.table.host.cardBytes);
        controller.onReady();
    }

    @Override
    public void onSeatAssigned(SeatId seat) {
        // Only the host's own assignment sets the AI's seat, using the table's host position.
        if (seat == SeatId.HOST) {
            controller.aiState.setOwnSeat(controller.table.host.position);
        }
    }

    @Override
    public void onSeatLeft(SeatId seat) {
    }

    @Override
    public void onPlayerReady(int position) {
        controller.onReady();
    }
}
