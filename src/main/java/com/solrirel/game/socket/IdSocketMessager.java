package com.solrirel.game.socket;

import com.solrirel.game.doudizhu.message.GameEnvelope;

import java.net.Socket;

public class IdSocketMessager extends SocketMessager {

    private int id;
    private IdSocketListener listener;

    public IdSocketMessager(Socket socket, String name) {
        super(socket, name);
    }

    public void setListener(IdSocketListener listener) {
        this.listener = listener;
        startReading();
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    protected void onReceive(GameEnvelope message) {
        listener.onReceive(id, message);
    }

    @Override
    protected void onConnectionLost() {
        super.onConnectionLost();
        listener.onClosed(id);
    }
}
