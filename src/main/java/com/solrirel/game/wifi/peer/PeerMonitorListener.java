/*
 * Receives peer datagrams and the give-up signal after repeated network errors.
 */
package com.solrirel.game.wifi.peer;

public interface PeerMonitorListener{
    public void onData(byte[] data);
    public void onNetworkError();
}
