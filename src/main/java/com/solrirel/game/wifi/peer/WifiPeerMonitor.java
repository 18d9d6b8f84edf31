/*
 * Public face of the peer monitor: start spins up a dedicated looper thread with a
 * PeerMonitorHandler, send and stop post messages to it, and its package fields are shared with
 * that handler.
 */
package com.solrirel.game.wifi.peer;

import android.content.Context;
import android.os.HandlerThread;

public class WifiPeerMonitor implements PeerSink {
    Context context;
    PeerMonitorListener listener;
    HandlerThread thread;
    PeerMonitorHandler handler;
    private boolean started;

    public synchronized void start(Context context, PeerMonitorListener listener) {
        if(!started) {
            this.context = context;
            this.listener = listener;
            thread = new HandlerThread("WifiPeerMonitor");
            started = true;
            thread.start();
            // getLooper waits until the thread's looper is ready, hence the start call just
            // before.
            handler = new PeerMonitorHandler(this, thread.getLooper());
            handler.sendEmptyMessage(PeerMonitorHandler.MSG_START);
        }
    }
    public synchronized void stop(){
        if(started) {
            // Cleared before MSG_EXIT is posted so queued data and errors stop reaching the old
            // listener at once.
            listener = null;
            if(handler != null) {
                handler.sendEmptyMessage(PeerMonitorHandler.MSG_EXIT);
                handler = null;
            }
            started = false;
        }
    }

    @Override
    public synchronized void send(byte[] data){
        if(started && handler != null) {
            handler.sendMessage(handler.obtainMessage(PeerMonitorHandler.MSG_SEND, data));
        }
    }
}
