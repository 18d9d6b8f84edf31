package com.solrirel.game.net.client;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds messages from any thread until flush passes them to the sink. After close, accept refuses
 * and flush returns true without delivering.
 */
public class MessageQueue {
	private MessageSink sink;
	private List pending = new LinkedList();
	private boolean closed;

	public final void setSink(MessageSink dispatcher) {
		this.sink = dispatcher;
	}

	/*
	 * Hands all pending messages to the sink and clears the queue. Returns
	 * whether any messages were pending, or true if the queue is closed.
	 */
	public final boolean flush() {
		boolean ret;
		synchronized (this) {
			if (closed) {
				return true;
			}
			ret = (pending.size() != 0);

			for (int i = 0; i < pending.size(); ++i) {
				PendingMessage message = (PendingMessage) (pending.get(i));
				// Runs under the lock, and the sink must be set. Since size is read again each
				// pass, a message the sink accepts on this thread is delivered in the same loop.
				sink.accept(message.type, message.payload);
			}

			pending.clear();
		}
		return ret;
	}

	/*
	 * Closes the queue and drops all pending messages.
	 */
	public final void close() {
		synchronized (this) {
			if (!closed) {
				closed = true;
				pending.clear();
			}
		}
	}

	/*
	 * Queues a message; returns false if the queue is already closed.
	 */
	public final boolean accept(int type, Object payload) {
		boolean ret;
		synchronized (this) {
			ret = false;
			if (!closed) {
				PendingMessage message = new PendingMessage();
				message.payload = payload;
				message.type = type;
				pending.add(message);
				ret = true;
			}
		}
		return ret;
	}
}
