/*
 * Runs the Wi-Fi lobby: it announces the local player, its avatar, any room it hosts and chat
 * lines to peers, and tracks the players and rooms that peers announce. Outgoing state goes
 * through BroadcastMessageSender, each kind stamped from its own SequenceTracker; incoming bytes
 * reach onData, are parsed as RoomState and posted to the main-looper handler, where the task for
 * that stage calls a synchronized handle method. Those drop own and repeated messages, update the
 * players and servers maps, and tell the listener unless mode is null. init and setListener must
 * come before enterMultiGame, which must precede createRoom, chat or reset, because the sender and
 * local player are created there.
 */
package com.solrirel.game.doudizhu.broadcast;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.solrirel.game.debug.Debug;
import com.solrirel.game.framework.util.AvatarProvider;
import com.solrirel.game.wifi.peer.PeerMonitorListener;
import com.solrirel.game.wifi.peer.WifiPeerMonitor;
import com.solrirel.game.doudizhu.activities.game.basicscreens.ChatMessageHandler;
import com.solrirel.game.doudizhu.activities.game.basicscreens.PlayerInfo;
import com.solrirel.game.doudizhu.activities.game.basicscreens.UserImageManager;
import com.solrirel.game.doudizhu.message.DealInfo;
import com.solrirel.game.doudizhu.message.GameResult;
import com.solrirel.game.doudizhu.message.Packet;
import com.solrirel.game.doudizhu.message.PlayRecord;
import com.solrirel.game.doudizhu.message.RoomState;
import com.solrirel.game.doudizhu.message.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class BroadcastManager implements PeerMonitorListener, CoordinateApi{
	
	Context context;
	PlayerDataSender listener;
	private Refreshable serverListener;
	private WifiPeerMonitor broadcaster;
	BroadcastMessageSender sender;
	private SharedPreferences preferences;
	private Handler handler;
	private DealInfo playerMessage;
	private GameResult serverMessage;
	private Packet imageMessage;
	Player localPlayer;
	Room room;
	GameMode mode;
	/**
	 * One tracker per message kind: advance and getSequence number outgoing messages, while
	 * putIfChanged checks incoming ones per sender.
	 */
	private SequenceTracker serverSeen = new SequenceTracker();
	private SequenceTracker simplePlayerSeen = new SequenceTracker();
	private SequenceTracker imageSeen = new SequenceTracker();
	SequenceTracker talkSeen = new SequenceTracker();
	/**
	 * Maps a server id to its latest GameResult; players maps every known Player by id, the local
	 * one included.
	 */
	private HashMap servers = new HashMap();
	HashMap players = new HashMap();
	ArrayList chatMessages = new ArrayList();
	private Random random = new Random();
	private PlayerListListener playerCallback = new PlayerListListener(this);
	private ChatSender chatCallback = new ChatSender(this);
	
	private static BroadcastManager instance;
	
	/**
	 * Each call replaces the singleton; getInstance returns null until the first call.
	 */
	public static void init(Context context){
		instance = new BroadcastManager(context);
	}
	
	public static CoordinateApi getInstance(){
		return instance;
	}
	
	private BroadcastManager(Context context){
		this.context = context;
		broadcaster = new WifiPeerMonitor();
		// Mode 0 is Context.MODE_PRIVATE; the player name and the image-changed flag are read from
		// here.
		preferences = this.context.getSharedPreferences("game", 0);
		// Posting to the main looper means every handle method runs on the main thread, whatever
		// thread delivers onData.
		handler = new Handler(Looper.getMainLooper());
	}
	
	@Override
	public void setListener(PlayerDataSender listener) {
		this.listener=listener;
	}

	@Override
	public void setServerListener(Refreshable refresher) {
		serverListener = refresher;
	}
	
	@Override
	public StatusListener getPlayerCallback() {
		return playerCallback;
	}

	@Override
	public ChatMessageHandler getChatCallback() {
		return chatCallback;
	}
	
	@Override
	public void createRoom(String name, int port) {
		room = new Room();
		room.open = false;
		room.players = new ArrayList();
		room.players.add(localPlayer);
		room.name = name;
		room.port = port;
		broadcastRoom();
	}

	@Override
	public void closeRoom() {
		// A record built with a null room is broadcast only when a room was open.
		if (room != null) {
	          room = null;
	          broadcastRoom();
	        } 
	}

	@Override
	public synchronized void removeServer(String serverId) {
		// a failed join names the table by its host's address
		for (Object id : servers.keySet())
			if (((GameResult) servers.get(id)).message.equals(serverId))
				serverId = (String) id;
		// If no stored result matched, the given id itself is removed as a key.
		servers.remove(serverId);
	    // The listener hears a not-ready result for the removed table, with a null player list.
	    if (mode != null) {
	        GameResult msg = new GameResult();
	        msg.ready = false;
	        listener.sendPlayers(serverId,msg,null);
	      } 
	}

	@Override
	public Player getLocalPlayer() {
		return localPlayer;
	}
	
	@Override
	public Player getPlayer(String playerId) {
		return (Player) players.get(playerId);
	}
	
	@Override
	public void enterMultiGame() {
		mode = GameMode.MULTI_GAME;
		broadcaster.start(context, this);
		sender = new BroadcastMessageSender(broadcaster);
		chatMessages.clear();
		room = null;
		createLocalPlayer();
	}
	
	/**
	 * The first announcement is a full sync, so peers answer with their own state. The image
	 * follows only for a custom photo, and only after the player message, because sendPlayerImage
	 * reads it.
	 */
	private void createLocalPlayer() {
		localPlayer = new Player();
	    localPlayer.inLobby = true;
	    AvatarProvider provider = new AvatarProvider();
	    localPlayer.id = provider.getAvatarUrl(this.context);
	    localPlayer.isRobot = false;
	    loadPlayerName();
	    loadPlayerImage();
	    players.put(localPlayer.id, localPlayer);
	    broadcastPlayer(true);
	    if (!localPlayer.defaultImage) {
	      broadcastImage();
	    } 
	    listener.sendPlayer(localPlayer);
	}
	
	private void loadPlayerName() {
		String name = preferences.getString("player_name","");
	    // An empty or missing name falls back to the device model.
	    if (TextUtils.isEmpty(name)) {
	      name = Build.MODEL;
	    } 
	    localPlayer.name = name;
	}

	private void loadPlayerImage() {
		Bitmap image = UserImageManager.getScaledPhoto(this.context);
	    if (image != null) {
	    	localPlayer.defaultImage = false;
	    	localPlayer.image = image;
	    } else {
	    	localPlayer.defaultImage = true;
	    	localPlayer.image = UserImageManager.getHumanPhoto(this.context);
	    }
	}
	
	@Override
	public synchronized void reset() {
		// The leave announcement goes out once: broadcastPlayer sends its first packet
		// immediately, and cancel right after drops the retries.
		localPlayer.image = null;
	    localPlayer.inLobby = false;
	    broadcastPlayer(false);
	    this.mode = null;
	    sender.cancel();
	    serverSeen.clear();
	    simplePlayerSeen.clear();
	    imageSeen.clear();
	    talkSeen.clear();
	    servers.clear();
	    players.clear();
	    broadcaster.stop();
	}

	@Override
	public void enterPersonInfo() {
		mode = GameMode.PERSON_INFO;
	}

	@Override
	public void refreshLocalPlayer() {
		mode = GameMode.MULTI_GAME;
	    boolean updated = false;
	    String name = preferences.getString("player_name", "")	;
	    if (TextUtils.isEmpty(name))
	      name = Build.MODEL;
	    if (!name.equals(localPlayer.name)) {
	    	localPlayer.name = name;
	      broadcastPlayer(false);
	      updated = true;
	    } 
	    boolean rebroadcast = preferences.getBoolean("player_image_changed", false);
	    if (rebroadcast) {
	    	// The flag is cleared before reloading, so a later refresh does not resend the same
	    	// image.
	    	preferences.edit().putBoolean("player_image_changed", false).commit();
	    	loadPlayerImage();
	    	broadcastImage();
	        updated = true;
	    }
	    // One listener call covers a changed name, a changed image or both.
	    if (updated) {
	    	listener.sendPlayer(localPlayer);
	    } 
	}

	@Override
	public void enterGame() {
		mode = GameMode.GAME;
	}

	@Override
	public void enterMultiRoom() {
		mode = GameMode.MULTI_GAME;
	}

	private boolean isLocalPlayer(String playerId) {
		return playerId.equals(localPlayer.id);
	}
	
	/**
	 * Type codes match the RoomState stages dispatched in onData: 1 player, 2 image, 3 server, 4
	 * talk. Any other code counts as a duplicate, and whatever putIfChanged returns is taken as
	 * the answer.
	 */
	private boolean isDuplicate(int type, String playerId, int messageId) {
		boolean duplicate = true;
	    switch (type) {
	      case 1:
	        duplicate = simplePlayerSeen.putIfChanged(playerId, messageId);
	        break;
	      case 3:
	        duplicate = serverSeen.putIfChanged(playerId, messageId);
	        break;
	      case 4:
	        duplicate = talkSeen.putIfChanged(playerId, messageId);
	        break;
	      case 2:
	        duplicate = imageSeen.putIfChanged(playerId, messageId);
	        break;
	    } 
	    return duplicate;
	}
	
	private synchronized void broadcastPlayer(boolean fullSync) {
		simplePlayerSeen.advance();
	    // Kept in playerMessage so that broadcastAll can resend it.
	    playerMessage = PlayerMapper.toWrapper(localPlayer);
	    // The ordinary sequence advances even for a full sync, whose random round ranges from
	    // 10001 to 20999 (10001 plus at most 9999 plus at most 999).
	    if (!fullSync) {
	      playerMessage.round = simplePlayerSeen.getSequence();
	    } else {
	      // a round above 10000 makes receivers treat this player as newly joined
	      playerMessage.round = 10001 + random.nextInt(10000) + random.nextInt(1000);
	    } 
	    sender.sendSimplePlayer(playerMessage);
	}
	  
	/**
	 * Must follow a broadcastPlayer call, because the sender sends the image only while its cached
	 * player message has bidding set. The sequence rides in the packet's type field.
	 */
	private void broadcastImage() {
		imageSeen.advance();
	    imageMessage = PlayerMapper.toDetailRecord(context, localPlayer);
	    imageMessage.type = imageSeen.getSequence();
	    sender.sendPlayerImage(imageMessage);
	}
	  
	final void broadcastRoom() {
	    serverSeen.advance();
	    // The sequence is carried in the record's code field.
	    serverMessage = PlayerMapper.toEventRecord(localPlayer,room);
	    serverMessage.code = serverSeen.getSequence();
	    sender.sendServer(serverMessage);
	}
	    
	/**
	 * Resends the cached messages, so broadcastPlayer must have run, and with a custom image
	 * broadcastImage too; in that case player and image packets alternate.
	 */
	private void broadcastAll() {
	    // Replaces any full-sync round with the current ordinary sequence before resending.
	    playerMessage.round = simplePlayerSeen.getSequence();
	    if (!localPlayer.defaultImage) {
	    	sender.sendPlayer(playerMessage, imageMessage);
	    } else {
	    	sender.sendSimplePlayer(playerMessage);
	    } 
	    // The room record is resent only while a room is open, even though serverMessage is kept
	    // after closeRoom.
	    if (room != null) {
	    	sender.sendServer(serverMessage);
	    } 
	}
	
	synchronized void handleTalk(PlayRecord msg) {
		// The sender id is in user.name and the sequence is in type; own echoes and repeats stop
		// here.
		String playerId = msg.user.name;
	    if (isLocalPlayer(playerId) || isDuplicate(4, playerId, msg.type)) {
	      return;
	    } 
	    if (Debug.debugEnabled)Log.d("CardRoom","BroadManager: " + playerId + " Talk!");
	    // An unknown talker is added first, so the players lookup below finds an entry.
	    if (!players.containsKey(playerId)) {
	      Player player = PlayerMapper.fromRecord(context, msg.user);
	      addPlayer(player);
	    }
	    if (this.mode == GameMode.MULTI_GAME)
	      listener.sendRoom(msg);
	    PlayerInfo info = new PlayerInfo();
	    info.fromSelf = false;
	    info.avatar = ((Player)players.get(playerId)).image;
	    info.text = msg.text;
	    info.emoji = msg.value;
	    info.nickname = msg.user.portrait;
	    chatMessages.add(info);
	}
	
	synchronized void handlePlayerMessage(DealInfo msg) {
		// The sender id is in lead.name and the sequence is in round.
		String playerId = msg.lead.name;
	    if (Debug.debugEnabled)Log.d("CardRoom","BroadManager: receive" + playerId + " Simple_Player, messageId:" + msg.round);
	    if (isLocalPlayer(playerId) || isDuplicate(1, playerId, msg.round)) {
	      return;
	    } 
	    Player player = PlayerMapper.fromWrapper(context, msg);
	    // bidding false marks a departure; the toast appears only during a game.
	    if (!msg.bidding) {
	      if (Debug.debugEnabled)Log.d("CardRoom","BroadManager: " + playerId + " playe is left!");
	      players.remove(playerId);
	      if (this.mode == GameMode.GAME)
	        Toast.makeText(context, msg.lead.portrait + "离开游戏大厅", Toast.LENGTH_SHORT).show();
	    } else {
	      if (Debug.debugEnabled)Log.d("CardRoom","BroadManager: " + playerId + " player is updated!");
	      // A peer counts as new when it is unknown or its round is a full-sync value above 10000.
	      // While in the lobby, the local state is resent so the newcomer learns about it.
	      if (!players.containsKey(playerId) || msg.round > 10000) {
	        if (Debug.debugEnabled)Log.d("CardRoom","BroadManager: it's a new user, send player & server update");
	        if (localPlayer != null && localPlayer.inLobby){
	        	broadcastAll();
	        }
	        if (this.mode == GameMode.GAME)
	          Toast.makeText(context, msg.lead.portrait + "进入游戏大厅", Toast.LENGTH_SHORT).show();
	      } 
	      Player originalPlayer = (Player) players.get(playerId);
	      if (originalPlayer == null) {
	        players.put(playerId, player);
	      } else {
	        // A known entry is updated in place. The fresh object takes the stored image, since
	        // images arrive only in image packets, and it is that object the listener receives.
	        originalPlayer.inLobby = player.inLobby;
	        originalPlayer.isRobot = player.isRobot;
	        originalPlayer.name = player.name;
	        player.defaultImage = originalPlayer.defaultImage;
	        player.image = originalPlayer.image;
	      } 
	    } 
	    // The listener is told in every non-null mode, after a removal as well.
	    if (mode != null)
	    	listener.sendPlayer(player); 
	}
	
	synchronized void handleImageMessage(Packet msg) {
		String playerId = msg.user.name;
	    // The sequence for image packets is in the type field.
	    if (isLocalPlayer(playerId) || isDuplicate(2, playerId, msg.type)) {
	      return;
	    } 
	    if (Debug.debugEnabled)Log.d("CardRoom","BroadManager: " + playerId + " iamge is updated!");
	    Player original = (Player)this.players.get(playerId);
	    if (original == null) {
	      Player player = PlayerMapper.fromDetailRecord(context, msg);
	      addPlayer(player);
	    } else {
	      // Known players are updated in place and announced here; addPlayer announces new ones
	      // itself.
	      PlayerMapper.updateFromDetail(context, original, msg);
	      if (mode != null)
	        listener.sendPlayer(original);
	    } 
	}
	
	synchronized void handleServerMessage(GameResult msg) {
		// The host's id is user.name and the sequence is code; ready false means the table is
		// gone.
		String serverId = msg.user.name;
	    if (isLocalPlayer(serverId) || isDuplicate(3, serverId, msg.code)) {
	      return;
	    } 
	    if (!msg.ready) {
		    if (Debug.debugEnabled)Log.d("CardRoom","BroadManager: " + serverId + " server is left!");
	      servers.remove(serverId);
	    } else {
		    if (Debug.debugEnabled)Log.d("CardRoom","BroadManager: " + serverId + " server is updated!");
	      servers.put(serverId, msg);
	    } 
	    // Unknown members are added even from a not-ready message, and each may trigger a
	    // broadcastAll; the reserved ids are skipped.
	    for (UserProfile peer : msg.users) {
	      if (!isReservedId(peer) && !players.containsKey(peer.name)) {
	        Player player = PlayerMapper.fromRecord(context, peer);
	        addPlayer(player);
	      } 
	    } 
	    if (mode != null)
	    	listener.sendPlayers(serverId,msg,PlayerMapper.resolvePlayers(context, players, msg.users));
	}
	
	/**
	 * Every new peer seen while in the lobby triggers a full resend, so several new peers in one
	 * message cause several resends.
	 */
	private void addPlayer(Player player) {
		if (Debug.debugEnabled)Log.d("CardRoom","BroadManager: Add new player:" + player.id);
	    players.put(player.id, player);
	    if (localPlayer != null && localPlayer.inLobby) {
	      if (Debug.debugEnabled)Log.d("CardRoom","BroadManager: Server need send player & server");
	      broadcastAll();
	    } 
	    if (mode != null)
	      listener.sendPlayer(player);
	}
	
	private boolean isReservedId(UserProfile profile) {
		// Profiles with either of these fixed ids are never added as players.
		return (profile.name.equals("player_id_android1") || profile.name.equals("plyaer_id_android2"));
	}
	
	@Override
	public void onData(byte[] updateBytes) {
		RoomState message = new RoomState();
		try{
			com.google.protobuf.nano.MessageNano.mergeFrom(message,updateBytes);
		}catch(com.google.protobuf.nano.InvalidProtocolBufferNanoException e){
			e.printStackTrace();
			return;
		}
	    if (message.stage == 4) {
	    	handler.post(new GameMessageTask(this,message));
	    } else if (message.stage == 1) {
	    	handler.post(new SimplePlayerTask(this,message));
	    } else if (message.stage == 3) {
	    	handler.post(new ServerInfoTask(this,message));
	    } else if (message.stage == 2) {
	    	handler.post(new PlayerImageTask(this,message));
	    } 
	}
	  
	@Override
	public void onNetworkError() {
		if (serverListener != null)
		      serverListener.refresh(); 
	}
}
