/*
 * Maps each on-screen button to its action: confirm sounds through the UI controller, selection
 * changes through the card selector, and requests through the client. After any non-null button,
 * controller.onReady() marks the screen for refresh. The dialogShowing flag, cleared by
 * DismissListener, stops the default press from opening a second exit dialog while one is open.
 */
package com.solrirel.game.doudizhu.core;

import android.content.DialogInterface;

class ButtonHandler implements ButtonListener {
    final GameController controller;

    /**
     * Set when an exit dialog opens and cleared by DismissListener when it closes;
     * onButtonPressedDefault checks it before opening another.
     */
    boolean dialogShowing;

    private DialogInterface.OnDismissListener dismissListener;

    ButtonHandler(GameController controller) {
        this.controller = controller;
        dismissListener = new DismissListener(this);
    }

    @Override
    public void onButtonPressed(ButtonId button) {
        // A null button does nothing, not even the refresh from onReady.
        if (button != null) {
            switch (button) {
                case BTN_CUE:
                    controller.uiController.playOk();
                    controller.cardSelector.resetStates();
                    // Hint: clears all selections, then raises the cards the agent suggests;
                    // getCards may itself send a pass when it finds no response.
                    controller.cardSelector.selectByCodes(controller.actionListener.getCards());
                    break;
                case BTN_ADD_ANDROID:
                    controller.uiController.playOk();
                    // The add and remove buttons only forward to the activity's callback, as
                    // onTimeout and onRetry respectively.
                    controller.actionCallback.onTimeout();
                    break;
                case BTN_EXIT_GAME:
                    controller.uiController.playOk();
                    // This case opens the dialog without checking dialogShowing, unlike the
                    // default press.
                    dialogShowing = true;
                    new com.solrirel.game.doudizhu.activities.settings.ExitGameDialog(controller.context, dismissListener,
                            controller.uiController).show();
                    break;
                // Both call and rob send true as the land score; the two decline buttons below
                // send false.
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
                    controller.uiController.playOk();
                    controller.client.requestReady();
                    break;
                case BTN_REPICK:
                    controller.uiController.playOk();
                    controller.cardSelector.resetStates();
                    break;
                case BTN_REMOVE_ANDROID:
                    controller.uiController.playOk();
                    controller.actionCallback.onRetry();
                    break;
                case BTN_SENDTALK:
                    controller.uiController.playOk();
                    controller.popupManager.showChatBoard();
                    break;
                case BTN_SEND_CARD:
                    // Sends exactly the cards currently in STAND_OUT; setCards passes them to the
                    // client and refreshes.
                    controller.actionListener.setCards(controller.cardSelector
                            .getCardsInState(CardState.STAND_OUT));
                    break;
                case BTN_SETTING:
                    controller.uiController.playOk();
                    new com.solrirel.game.doudizhu.activities.settings.SettingsDialog(controller.context).show();
                    break;
                case BTN_SHOW_CARD:
                    controller.client.sendShowCards(1);
                    break;
                case BTN_SHOW_CARD2:
                    controller.client.sendShowCards(2);
                    break;
                case BTN_SHOW_CARD3:
                    controller.client.sendShowCards(3);
                    break;
                case BTN_SHOW_CARD5:
                    // Unlike levels 1 to 3, level 5 plays the confirm sound and also requests
                    // ready in the same press.
                    controller.uiController.playOk();
                    controller.client.sendShowCards(5);
                    controller.client.requestReady();
                    break;
            }
            // Runs for every non-null button, including any not handled by the switch.
            controller.onReady();
        }
    }

    @Override
    public void onButtonPressedDefault() {
        controller.uiController.playOk();
        if (!dialogShowing) {
            dialogShowing = true;
            new com.solrirel.game.doudizhu.activities.settings.ExitGameDialog(controller.context,
                    dismissListener, controller.uiController).show();
        }
    }
}
