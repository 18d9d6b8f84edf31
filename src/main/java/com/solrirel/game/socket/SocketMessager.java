package com.solrirel.game.socket;

import android.util.Log;

import com.solrirel.game.debug.Debug;
import com.solrirel.game.doudizhu.message.GameEnvelope;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public abstract class SocketMessager {

    Socket socket;
    InputStream input;
    private DataOutputStream output;

    private volatile boolean closed;
    String name;
    private Thread readThread;

    public SocketMessager(Socket socket, String name) {
        this.name = name;
        this.socket = socket;
        try {
            this.input = this.socket.getInputStream();
            this.output = new DataOutputStream(this.socket.getOutputStream());
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.closed = false;

        // create the read thread
        readThread = new Thread(new SocketReader(this));
        readThread.setName(name);
    }

    // reading starts once the listener is set: a message read before would be lost
    protected void startReading() {
        readThread.start();
    }

    public void send(GameEnvelope message) {
        if (!closed) {
            byte[] messageBuffer = com.google.protobuf.nano.MessageNano.toByteArray(message);
            try {
                this.output.writeInt(messageBuffer.length);
                this.output.write(messageBuffer);
                this.output.flush();
            } catch (IOException e) {
                if (Debug.debugEnabled) {
                    Log.d("Larkspur", name
                            + " SocketMessager. Send message Eexception!!! ");
                }
                e.printStackTrace();
                onConnectionLost();
            }
        }
    }

    public void disconnect() {
        if (Debug.debugEnabled) {
            Log.d("Larkspur", name
                    + " SocketMessager. Disconnect socket.");
        }
        close();
    }

    private synchronized void close() {
        if (!closed) {
            if (Debug.debugEnabled) {
                Log.d("Larkspur", name
                        + " SocketMessager. Clean socket.");
            }
            closed = true;
            try {
                input.close();
                output.close();
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    protected void onConnectionLost() {
        close();
    }

    protected abstract void onReceive(GameEnvelope message);
    
}
