package com.solrirel.game.socket;

import com.solrirel.game.doudizhu.message.GameEnvelope;

import java.net.Socket;

public class ListenerSocketMessager extends SocketMessager {

    private MessageListener listener;

    public ListenerSocketMessager(Socket socket, String name) {
        super(socket, name);
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
        startReading();
    }

    @Override
    protected void onReceive(GameEnvelope message) {
        listener.onMessage(message);
    }

    @Override
    protected void onConnectionLost() {
        super.onConnectionLost();
        listener.onDisconnect();
    }
}
