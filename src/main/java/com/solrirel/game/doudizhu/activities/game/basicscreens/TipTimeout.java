/*
 * Message payload pairing a tip key with the tip the timeout targets.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

class TipTimeout
{
  final TipPopupManager manager;
  String key;
  TipPopup tip;

  TipTimeout(TipPopupManager manager)
  {
    this.manager = manager;
  }
}
