/*
 * Sends and receives UDP datagrams on one port of the Wi-Fi subnet. start binds a shared,
 * broadcast-enabled socket and spawns a worker running the receive loop in run, which hands each
 * datagram to the listener as a fresh array; send targets the subnet broadcast address worked out
 * from DHCP info. Receive, send and bind failures are reported through onSocketError, and stop
 * closes the socket to break the blocked receive before joining the worker.
 */
package com.solrirel.game.wifi.peer;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UdpBroadcaster implements Runnable{
	final private int port;
	private InetAddress address;
	private Context context;
	private UdpListener listener;
	private boolean running;
	private Thread thread;
	private DatagramSocket socket;
	
	public UdpBroadcaster(Context context, int port) {
		this.port = port;
		this.context = context;
	}

	@Override
	public void run() {
		WifiManager wm = (WifiManager) context.getSystemService(android.content.Context.WIFI_SERVICE);
		WifiManager.MulticastLock multicastLock = wm.createMulticastLock("messagereceiver");
		multicastLock.setReferenceCounted(true);
		// Held for the whole receive loop so the Wi-Fi driver passes broadcast packets up instead
		// of filtering them.
		multicastLock.acquire();
		
		final int PACKET_SIZE = 20*1024;
		
		
		DatagramPacket packet = new DatagramPacket(new byte[PACKET_SIZE], PACKET_SIZE);
		while(running && socket != null){
			try {
				socket.receive(packet);
				String host = packet.getAddress().getHostAddress();
				// The packet buffer is reused for every receive, so each datagram is copied out
				// before another thread gets it.
				final byte[] data = new byte[packet.getLength()];
				System.arraycopy(packet.getData(), 0, data, 0, packet.getLength());
				if(listener !=  null)
					listener.onMessage(host, data);
				// receive shrinks the packet length to the datagram just read; without this a
				// 100-byte datagram would cap every later one at 100 bytes.
				packet.setLength(PACKET_SIZE);
			} catch (IOException e) {
				if(listener != null)
					listener.onSocketError(this);
				break;
			}
		}
		multicastLock.release();
	}
	
	public synchronized boolean send(byte[] data){
		boolean result = false;
		if(socket != null){
			try {
				DatagramPacket packet = new DatagramPacket(data, data.length, address, port);
				socket.send(packet);
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
				try {
					if(socket != null)
						socket.close();
				} catch (Exception e2) {}
				if(listener != null)
					listener.onSocketError(this);
			}
		}
		return result;
	}
	
	public synchronized void stop(){
		running = false;
		if(socket != null && !socket.isClosed()){
			socket.close();
		}
		if(thread != null && thread.isAlive()){
			try {
				// Waits about two seconds at most; the close above has already made the worker's
				// receive throw.
				thread.join(2000, 2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			thread = null;
		}
		
	}

	public synchronized boolean start() {
		// An existing socket is kept, so a second start only revives the worker thread.
		if(socket == null){
			try {
				address = getBroadcastAddress(context);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			try {
				// peers on one host share the port
				socket = new DatagramSocket(null);
				socket.setReuseAddress(true);
				socket.bind(new InetSocketAddress(port));
				socket.setBroadcast(true);
			} catch (SocketException e) {
				if(listener != null)
					listener.onSocketError(this);
				e.printStackTrace();
				return false;
			}
			
		}
		running = true;
		if(thread == null || !thread.isAlive()){
			thread = new Thread(this, "MessageReceiverWorker");
			thread.start();
		}
		return true;
	}

	public static InetAddress getBroadcastAddress(Context context) throws UnknownHostException {
		WifiManager wifi = (WifiManager) context.getSystemService(android.content.Context.WIFI_SERVICE);
		DhcpInfo dhcp = wifi.getDhcpInfo();

		// host bits of the local address all set to 1
		int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
		byte[] quads = new byte[4];
		for (int k = 0; k < 4; k++)
			quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
		return InetAddress.getByAddress(quads);
	}

	public void setListener(UdpListener listener) {
		this.listener = listener;
	}

}
