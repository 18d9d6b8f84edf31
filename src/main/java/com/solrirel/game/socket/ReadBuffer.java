package com.solrirel.game.socket;

class ReadBuffer {

    public int capacity;// the capacity of the buffer
    public int length;// the valid length of the buffer
    public byte[] data;// the buffer

    final SocketReader reader;
    
    ReadBuffer(SocketReader reader) {
        this.reader = reader;
    }
}
