/*
 * In-process server connector. Clients hand events to it through ConnectionCallback; it queues
 * them on a LocalServerHandler, which assigns user ids and forwards them to the ServerListener.
 * The listeners map goes from user id to the client's MessageListener and connectionIds goes the
 * other way. The handler fills both maps, and dropUser, handler-reported disconnects and close
 * empty them. The running flag gates dispatch, dropUser and the handler's processing. Both the
 * callbacks and close synchronize on this to read or clear the handler, so an event is either
 * queued on a live handler or dropped after close.
 */
package com.solrirel.game.net;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.solrirel.game.debug.Debug;
import com.solrirel.game.doudizhu.message.GameEnvelope;
import com.solrirel.game.net.client.ConnectTarget;
import com.solrirel.game.socket.ConnectionCallback;
import com.solrirel.game.socket.MessageListener;

import java.util.HashMap;

/**
 *         Server connector for a game whose clients run on the same machine.
 */
public class LocalServerConnector implements ServerConnector, 
      ConnectionCallback
{
   /**
    * A static counter shared by every instance, starting at 0. It increases on each connect, so
    * ids are never reused within the process.
    */
   private static int idCounter;
   private LocalServerHandler handler;
   private ConnectTarget serverInfo;
   /**
    * These fields are package-private so that LocalServerHandler can read and update them.
    */
   SparseArray listeners;
   HashMap connectionIds;
   ServerListener listener;
   boolean running;

   /**
    * Store server info, which contains information about the service itself.
    */
   public LocalServerConnector()
   {
      // An empty ConnectTarget; nothing in this class fills in its fields.
      serverInfo = new ConnectTarget();
      listeners = new SparseArray();
      connectionIds = new HashMap();
   }

   @Override
   public void setListener(ServerListener listener)
   {
      this.listener = listener;
   }

   /**
    * Return server info.
    * 
    * @return The server info.
    */
   @Override
   public ConnectTarget getServerInfo()
   {
      return serverInfo;
   }

   @Override
   public boolean start(Context context)
   {
      // A new handler is made on every call, even when already running. Handler() binds to the
      // calling thread's looper, so client events are processed on the thread that calls start.
      // start always returns true.
      handler = new LocalServerHandler(this);
      if (running)
      {
         if (Debug.debugEnabled)
            Log.d("JuneGame", (new StringBuilder(
                  "LocalServerConnector.create server, but server is created")
                  .append(Debug.getThreadInfo())).toString());
      }
      else
      {
         if (Debug.debugEnabled)
            Log.d("JuneGame",
                  (new StringBuilder(
                        "LocalServerConnector.create server."))
                        .append(Debug.getThreadInfo()).toString());
      }
      running = true;
      return true;
   }

   @Override
   public void close()
   {
      if (!running)
      {
         if (Debug.debugEnabled)
            Log.d("JuneGame", (new StringBuilder(
                  "LocalServerConnector.destroy server, but server is destroyed.")
                  .append(Debug.getThreadInfo())).toString());
      }
      else
      {
         if (Debug.debugEnabled)
            Log.d("JuneGame", (new StringBuilder(
                  "LocalServerConnector.destroy server. ")).append(
                  Debug.getThreadInfo()).toString());
         // running is cleared first, so the handler discards anything still queued for it.
         running = false;
         synchronized (this)
         {
            if (handler != null)
            {
               // Each client listener is told of the disconnect, but the ServerListener gets no
               // onUserDisconnected call for these users.
               for (int i = 0; i < listeners.size(); i++)
                  ((MessageListener) listeners.valueAt(i)).onDisconnect();
               listeners.clear();
               connectionIds.clear();
               handler = null;
            }
         }
      }
   }

   @Override
   public void dispatch(int userId, GameEnvelope message)
   {
      if (!running)
      {
         if (Debug.debugEnabled)
            Log.d("JuneGame",
                  (new StringBuilder(
                        "LocalServerConnector. dispatch message, but serve is not active."))
                        .append(Debug.getThreadInfo()).toString());
      }
      else
      {
         // An id with no registered listener is logged and ignored.
         MessageListener ml = (MessageListener) listeners.get(userId);
         if (ml == null)
         {
            if (Debug.debugEnabled)
               Log.d("JuneGame",
                     (new StringBuilder(
                           "LocalServerConnector. dispatch message, but listener is not valid."))
                           .append(Debug.getThreadInfo()).toString());
         }
         else
         {
            ml.onMessage(message);
         }
      }
   }

   @Override
   public void dropUser(int userId, boolean connectionLost)
   {
      if (!running)
      {
         if (Debug.debugEnabled)
            Log.d("JuneGame",
                  (new StringBuilder(
                        "LocalServerConnector. dropUser, but serve is not active."))
                        .append(Debug.getThreadInfo()).toString());
      }
      else
      {
         MessageListener ml = (MessageListener) listeners.get(userId);
         if (ml == null)
         {
            if (Debug.debugEnabled)
               Log.d(
                     "JuneGame",
                     (new StringBuilder(
                           "LocalServerConnector. dropUser, but listener is not valid."))
                           .append(Debug.getThreadInfo()).toString());
         }
         else
         {
            // The order is: tell the client, remove both mappings, then report to the
            // ServerListener with the caller's connectionLost flag. Removing the mappings first
            // means a queued break notice for the same connection is later ignored by the handler.
            ml.onDisconnect();
            listeners.remove(userId);
            connectionIds.remove(ml);
            listener.onUserDisconnected(userId, connectionLost);
         }
      }
   }
   
   // Queues a message from a connection for the handler
   @Override
   public void onResponse(MessageListener messager, Object args)
   {
      // Sent as code 1. The handler treats an IdNamePair payload as a connect request and any
      // other payload as a GameEnvelope.
      ServerMessage serverMessage = new ServerMessage();
      serverMessage.listener = messager;
      serverMessage.payload = args;
      synchronized (this)
      {
         if (handler != null)
            handler.sendMessage(handler.obtainMessage(1, serverMessage));
      }
   }

   // Queues a broken connection for the handler
   @Override
   public void onDisconnected(MessageListener messager)
   {
      synchronized (this)
      {
         // Code 2 asks the handler to unregister this connection.
         if (handler != null)
            handler.sendMessage(handler.obtainMessage(2, messager));
      }
   }

   final synchronized int nextId()
   {
      return idCounter++;
   }

   static 
   {
      idCounter = 0;
   }
}
