package com.solrirel.game.socket;

import android.util.Log;

import com.solrirel.game.debug.Debug;
import com.solrirel.game.doudizhu.message.GameEnvelope;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class SocketReader implements Runnable {

    // far above the longest message, a list of three players with photos of at most 15 KB each
    private static final int MAX_MESSAGE_LENGTH = 1024 * 1024;

    final SocketMessager messager;
    private ReadBuffer buffer;

    SocketReader(SocketMessager messager) {
        this.messager = messager;
        this.buffer = new ReadBuffer(this);
    }

    @Override
    public void run() {

        if (Debug.debugEnabled) {
            Log.d("Larkspur",
                    messager.name
                            + " SocketMessager. ReadSock : "
                            + messager.socket.getRemoteSocketAddress()
                            + " is running.");
        }
        // init buffer
        buffer.data = new byte[1024];
        buffer.capacity = 1024;
        buffer.length = 0;

        try {
            byte[] tmpBuffer = new byte[1024];
            while (true) {
                int readLen = messager.input.read(tmpBuffer);
                if (readLen == -1) {
                    Log.d("Larkspur", messager.name
                            + "SocketMessager. ReadSock : "
                            + messager.socket.getRemoteSocketAddress()
                            + " is closed by remote!");
                    break;
                } else if (readLen > 0) {
                    appendData(tmpBuffer, readLen);
                }
            }
        } catch (IOException e) {
            if (Debug.debugEnabled) {
                Log.d("Larkspur", messager.name
                        + "SocketMessager. ReadSock : exception!!");
                e.printStackTrace();
            }
        }

        // close socket
        messager.onConnectionLost();
        if (Debug.debugEnabled) {
            Log.d("Larkspur", messager.name
                    + " SocketMessager. ReadSock thread : "
                    + messager.socket.getRemoteSocketAddress()
                    + " is Exiting!!");
        }
    }

    private void appendData(byte[] tmpBuffer, int readLen) {
        // copy data from the tmp buffer and set the buffer
        if (buffer.length + readLen > buffer.capacity) {
            byte[] oldData = new byte[buffer.length];
            
            System.arraycopy(buffer.data, 0, oldData, 0, buffer.length);
            buffer.capacity *= 2;
            buffer.data = new byte[buffer.capacity];
            System.arraycopy(oldData, 0, buffer.data, 0, oldData.length);
        }
        System.arraycopy(tmpBuffer, 0, buffer.data, buffer.length, readLen);
        buffer.length += readLen;

        // parse all of the message in the buffer
        while (parseMessages()) {
            ;
        }
    }

    private boolean parseMessages() {
        // the least length of buffer is four bytes
        if (buffer.length >= 4) {
            byte[] head = new byte[4];
            System
                    .arraycopy(buffer.data, 0, head, 0, 4);
            DataInputStream headInput = new DataInputStream(
                    new ByteArrayInputStream(head));
            try {
                int messageLen = headInput.readInt();
                // a length no message has: the peer is broken, the read fails and its connection is lost
                if (messageLen < 0 || messageLen > MAX_MESSAGE_LENGTH) {
                    messager.disconnect();
                    return false;
                }
                // if we received complete message, parse it and send to handler
                if (messageLen <= buffer.length - 4) {
                    // copy message content
                    byte[] messageContent = new byte[messageLen];
                    System.arraycopy(buffer.data, 4,
                            messageContent, 0, messageLen);
                    // remove message content from buffer
                    byte[] remindData = new byte[buffer.length - 4
                            - messageLen];
                    System.arraycopy(buffer.data, 4 + messageLen,
                            remindData, 0, remindData.length);
                    System.arraycopy(remindData, 0, buffer.data, 0,
                            remindData.length);
                    buffer.length = remindData.length;

                    GameEnvelope message = new GameEnvelope();
                    try {
                        com.google.protobuf.nano.MessageNano.mergeFrom(message,
                                messageContent);
                        messager.onReceive(message);
                    } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
                        e.printStackTrace();
                    }

                    return true;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                try {
                    headInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

}
