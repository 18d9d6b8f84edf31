/*
 * One queued message, holding its type code and payload as MessageQueue stores them.
 */
package com.solrirel.game.net.client;

public class PendingMessage {
	int type;
	Object payload;
}
