package com.solrirel.game.net.client;

/*
 * Receives the messages flushed from a MessageQueue.
 */
public interface MessageSink {
	/**
	 * Called under the queue's lock, in the order the messages were accepted.
	 */
	public void accept(int type, Object message);
}
