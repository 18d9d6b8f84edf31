/*
 * Chat backend contract: read the message list, or send text with an emoji code.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import java.util.List;

public interface ChatMessageHandler
{
  public List getMessages();

  public void sendMessage(String text, int emoji);
}
