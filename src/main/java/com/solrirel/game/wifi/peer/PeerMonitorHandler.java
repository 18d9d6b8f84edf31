/*
 * Runs the peer monitor's UDP session on the monitor's looper thread. WifiPeerMonitor posts start,
 * exit and send messages, while the UdpBroadcaster's worker thread reports datagrams and socket
 * errors through onMessage and onSocketError, which repost them as MSG_DATA and MSG_ERROR so the
 * listener is called on this thread. A socket error stops the broadcaster and opens a fresh one,
 * until three errors come with no successful send between them; then the listener gets
 * onNetworkError.
 */
package com.solrirel.game.wifi.peer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.solrirel.game.debug.Debug;

class PeerMonitorHandler extends Handler implements UdpListener {
    public static final int MSG_START = 1;
    public static final int MSG_EXIT = 2;
    public static final int MSG_SEND = 3;
    public static final int MSG_DATA = 4;
    public static final int MSG_ERROR = 5;
    final WifiPeerMonitor owner;
    UdpBroadcaster broadcaster;
    boolean running;
    boolean notified;
    int retries = 0;

    public PeerMonitorHandler(WifiPeerMonitor owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
        case MSG_START:
            if(Debug.debugEnabled)
                Log.d("JuneGame", "WifiPeerMonitor. Start!");
            restart();
            break;
        case MSG_EXIT:
            if(Debug.debugEnabled)
                Log.d("JuneGame", "WifiPeerMonitor. Receive MSG_EXIT");
            running = false;
            broadcaster.stop();
            broadcaster = null;
            if(owner.thread != null) {
                if(Debug.debugEnabled)
                    Log.d("JuneGame", "WifiPeerMonitor. Ask peer monitor thread to quit");
                // its own thread: a monitor stopped and started again at once runs on a new one
                getLooper().quit();
                // Clears the owner's reference only while it still names this looper's thread,
                // leaving a newer monitor's thread in place.
                if(owner.thread == getLooper().getThread())
                    owner.thread = null;
            }
            break;
        case MSG_SEND:
            if(broadcaster != null && running){
                // A success resets the error count, so only consecutive failures count toward the
                // limit of three.
                if(broadcaster.send((byte[])msg.obj))
                    retries = 0;
            }
            break;
        case MSG_DATA:
            PeerMonitorListener listener = owner.listener;
            if(listener != null && running){
                listener.onData((byte[])msg.obj);
            }
            break;
        case MSG_ERROR:
            if(running) {
                UdpBroadcaster bc = (UdpBroadcaster) msg.obj;
                // Stopping a broadcaster closes its socket, which makes its receive loop report an
                // error too; after an exit or a restart that broadcaster is no longer the current
                // one, so its late report is ignored here.
                if(bc == broadcaster) {
                    retries++;
                    bc.stop();
                    // Example: errors one and two restart with retries at 1 and 2; the third makes
                    // retries 3 and goes to the listener instead.
                    if(retries < 3) {
                        if(Debug.debugEnabled)
                            Log.d("JuneGame", "WifiPeerMonitor, newwork error, restart messager");
                        restart();
                    } else {
                        PeerMonitorListener errorListener = owner.listener;
                        // notified is only ever set, never cleared, so one handler tells the
                        // listener at most once.
                        if(errorListener != null && !notified){
                            if(Debug.debugEnabled)
                                Log.d("JuneGame", "WifiPeerMonitor, network error, notify listener.");
                            notified = true;
                            errorListener.onNetworkError();
                        }
                    }
                }
            }
            break;
        }
    }

    // a retry binds the same port again: the other peers send to it
    private void restart() {
        broadcaster = new UdpBroadcaster(owner.context, 5023);
        broadcaster.setListener(this);
        broadcaster.start();
        running = true;
    }

    @Override
    public void onMessage(String host, byte[] data) {
        // owner.handler is null once the monitor is stopped, so datagrams arriving afterwards are
        // dropped.
        if(owner.handler != null)
            owner.handler.sendMessage(owner.handler.obtainMessage(MSG_DATA, data));
    }

    @Override
    public void onSocketError(UdpBroadcaster broadcaster) {

        if(owner.handler != null)
            owner.handler.sendMessage(owner.handler.obtainMessage(MSG_ERROR, broadcaster));
    }
}
