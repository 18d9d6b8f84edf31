package com.solrirel.game.doudizhu.core;

import android.content.DialogInterface;

class ButtonHandler implements ButtonListener {
    final GameController controller;

    boolean dialogShowing;

    private DialogInterface.OnDismissListener dismissListener;

    ButtonHandler(GameController controller) {
        this.controller = controller;
        dismissListener = new DismissListener(this);
    }

    @Override
    public void onButtonPressed(ButtonId button) {
        if (button != null) {
            switch (button) {
                case BTN_CUE:
                    controller.uiController.showScore();
                    controller.cardSelector.resetStates();
                    controller.cardSelector.selectByCodes(controller.actionListener.getCards());
                    break;
                case BTN_ADD_ANDROID:
                    controller.uiController.showScore();
                    controller.actionCallback.onTimeout();
                    break;
                case BTN_EXIT_GAME:
                    controller.uiController.showScore();
                    dialogShowing = true;
                    new com.solrirel.game.doudizhu.activities.settings.ExitGameDialog(controller.context, dismissListener,
                            controller.uiController).show();
                    break;
                case BTN_JDZ:
                case BTN_QDZ:
                    controller.client.sendLandScore(true);
                    break;
                case BTN_BJ:
                case BTN_BQ:
                    controller.client.sendLandScore(false);
                    break;
                case BTN_PASS:
                    controller.client.sendPassCard();
                    controller.cardSelector.resetStates();
                    break;
                case BTN_READY:
                    controller.uiController.showScore();
                    controller.client.requestReady();
                    break;
                case BTN_REPICK:
                    controller.uiController.showScore();
                    controller.cardSelector.resetStates();
                    break;
                case BTN_REMOVE_ANDROID:
                    controller.uiController.showScore();
                    controller.actionCallback.onRetry();
                    break;
                case BTN_SENDTALK:
                    controller.uiController.showScore();
                    controller.popupManager.showChatBoard();
                    break;
                case BTN_SEND_CARD:
                    controller.actionListener.setCards(controller.cardSelector
                            .getCardsInState(CardState.STAND_OUT));
                    break;
                case BTN_SETTING:
                    controller.uiController.showScore();
                    new com.solrirel.game.doudizhu.activities.settings.SettingsDialog(controller.context).show();
                    break;
                case BTN_SHOW_CARD:
                    controller.client.sendSeatSelect(1);
                    break;
                case BTN_SHOW_CARD2:
                    controller.client.sendSeatSelect(2);
                    break;
                case BTN_SHOW_CARD3:
                    controller.client.sendSeatSelect(3);
                    break;
                case BTN_SHOW_CARD5:
                    controller.uiController.showScore();
                    controller.client.sendSeatSelect(5);
                    controller.client.requestReady();
                    break;
            }
            controller.onReady();
        }
    }

    @Override
    public void onButtonPressedDefault() {
        controller.uiController.showScore();
        if (!dialogShowing) {
            dialogShowing = true;
            new com.solrirel.game.doudizhu.activities.settings.ExitGameDialog(controller.context,
                    dismissListener, controller.uiController).show();
        }
    }
}
