package com.solrirel.game.doudizhu.activities.game.basicscreens;

import java.util.List;

public abstract interface ChatMessageHandler
{
  public abstract List getMessages();

  public abstract void sendMessage(String text, int emoji);
}
