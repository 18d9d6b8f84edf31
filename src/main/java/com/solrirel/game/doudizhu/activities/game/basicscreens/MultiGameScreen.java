/*
 * Lobby view for wifi multiplayer: it shows one MultiGameTableView per announced table and one
 * MultiGameOnlineUserView per lobby player, and keeps each in a map so it can later be updated or
 * removed. As a PlayerDataSender it receives sendPlayer, sendPlayers and sendRoom, and it posts
 * each as a task so that updateUser, updateTable and updateAvatar run on the UI thread.
 * onFinishInflate must have run before any update, because it looks up the layouts the updates
 * use. A MultiGameStateListener clears everything when the app moves from the wifi game screen to
 * the choose-game screen.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.share.ShareHelper;
import com.solrirel.game.doudizhu.activities.game.GameController;
import com.solrirel.game.doudizhu.activities.game.GameScreenManager;
import com.solrirel.game.doudizhu.broadcast.Player;
import com.solrirel.game.doudizhu.broadcast.PlayerDataSender;
import com.solrirel.game.doudizhu.message.GameResult;
import com.solrirel.game.doudizhu.message.PlayRecord;
import com.solrirel.game.net.client.ConnectTarget;

import java.util.HashMap;

public class MultiGameScreen extends LinearLayout implements PlayerDataSender {
    /**
     * Table views keyed by the address passed to updateTable, with one entry per table shown in
     * tableLayout.
     */
    private HashMap<String, MultiGameTableView> tableViews = new HashMap<String, MultiGameTableView>();
    /**
     * User views keyed by Player.id. Only players with inLobby set are kept here.
     */
    private HashMap<String, MultiGameOnlineUserView> userViews = new HashMap<String, MultiGameOnlineUserView>();
    private LinearLayout tableLayout;
    private HorizontalScrollView tableScroll;
    private View tableArea;
    private LinearLayout userLayout;
    private HorizontalScrollView userScroll;
    /**
     * userItemHeight is set on the first addUser to two thirds of the user strip height;
     * layoutUsers divides by it.
     */
    private int userViewHeight;
    private int userItemHeight;
    /**
     * Width and child count seen by the last layout pass; a new pass runs only when one of them
     * changes.
     */
    private int lastTableScrollWidth;
    private int lastTableChildCount;
    private int lastUserScrollWidth;
    private int lastUserChildCount;
    private TipPopupManager avatarManager;
    //私聊菜单
    MessagePopup messagePopup;
    //私有聊天消息管理
    ChatMessageHandler sendTalkMessageListener;

    public MultiGameScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        messagePopup = new MessagePopup(context);

        avatarManager = new TipPopupManager(context);
        // Registers the listener that empties the tables and users when leaving for the
        // choose-game screen.
        GameScreenManager.getInstance().addListener(new MultiGameStateListener(this));
    }

    public void setSendTalkMessage(ChatMessageHandler handler) {
        sendTalkMessageListener = handler;
    }

    /**
     * Size of the boss picture view; both getters return 0 until that view has been laid out.
     */
    public int getImageViewWidth(){
        return this.findViewById(R.id.multi_game_userview_boss_picture).getWidth();
    }
    public int getImageViewHeight(){
        return this.findViewById(R.id.multi_game_userview_boss_picture).getHeight();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        GameScreenManager manager = GameScreenManager.getInstance();
        GameController controller = GameController.getInstance();

        tableLayout = (LinearLayout) findViewById(R.id.multi_game_tables);
        tableScroll = (HorizontalScrollView) findViewById(R.id.multi_game_table_scroll);
        tableArea = findViewById(R.id.multi_game_tables_area);
        ImageButton tableCreateButton = (ImageButton) findViewById(R.id.multi_game_create);
        // One listener serves both the tables area and the create button, so a tap on either does
        // the same thing.
        MultiGameCreateListener multiGameCreateListener=new MultiGameCreateListener(this,manager,controller);
        tableArea.setOnClickListener(multiGameCreateListener);
        tableCreateButton.setOnClickListener(multiGameCreateListener);
        findViewById(R.id.multi_game_wifi).setOnClickListener(new MultiGameBackListener(this,manager,controller));
        //分享按钮
        findViewById(R.id.multi_game_wifi_share).setOnClickListener(new ShareHelper(getContext()));
        //点击打开对话框按钮
        findViewById(R.id.multi_game_dialog_button).setOnClickListener(new MultiGameDialogListener(this,controller));
        userScroll = (HorizontalScrollView) findViewById(R.id.multi_game_userview_Scroll);
        userLayout = (LinearLayout) findViewById(R.id.multi_game_userview_layout);

        findViewById(R.id.multi_game_send).setOnClickListener(new MultiGameSendListener(this,controller));
        findViewById(R.id.multi_game_exit).setOnClickListener(new MultiGamePersonInfoListener(this,manager,controller));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldwidth, int oldheight) {
        super.onSizeChanged(w, h, oldwidth, oldheight);
        // The popup ratio follows twice the measured table-area height and is updated on every
        // size change.
        MessagePopup.setPopupRatio(tableArea.getMeasuredHeight()*2);
    }

    //增加一个table
    private void addTable(String address, GameResult result, Player[] players) {
        // Inflated with no parent, so the LayoutParams passed to addView decide the table's size.
        MultiGameTableView tableView = (MultiGameTableView) View.inflate(getContext(),
                R.layout.multi_game_table, null);
        // Seats get the area's inner size with padding removed, while the table takes the full
        // area size; e.g. a 400x300 area with 10 padding on each side gives 380x280 seats.
        int width = tableArea.getWidth() - tableArea.getPaddingLeft() - tableArea.getPaddingRight();
        int height = tableArea.getHeight() - tableArea.getPaddingTop() - tableArea.getPaddingBottom();
        tableView.setSeatSize(width, height);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tableArea.getWidth(), tableArea.getHeight());
        tableLayout.addView(tableView, params);
        tableView.updateSeats(players, result.flag);
        // The join target is built from the result: host from result.message, port from
        // result.value.
        ConnectTarget serverInfo = new ConnectTarget();
        serverInfo.local = false;
        serverInfo.host = result.message;
        serverInfo.port = result.value;
        // Set after updateSeats; the seat and table listeners read serverInfo only when clicked,
        // so they still see this value.
        tableView.setServerInfo(serverInfo);
        layoutTables();
        tableViews.put(address, tableView);
    }

    //table放不下时靠左排列，否则居中
    private void layoutTables() {
        // countPer is how many whole tables fit across the scroll; e.g. a scroll 1000 wide and an
        // area 300 wide gives 3, so a fourth table switches the row to left alignment.
        int tableScrollWidth = tableScroll.getWidth();
        // Skipped while the area has width 0 (not yet laid out), which also keeps the division
        // below from dividing by zero.
        if (tableArea.getWidth() > 0
                && (lastTableScrollWidth != tableScrollWidth || lastTableChildCount != tableLayout.getChildCount())) {
            lastTableScrollWidth = tableScrollWidth;
            lastTableChildCount = tableLayout.getChildCount();

            int countPer = tableScrollWidth / tableArea.getWidth();
            if (tableLayout.getChildCount() > countPer) {
                // The cast requires tableLayout's parent to be a FrameLayout; gravity is changed
                // in place on its params.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tableLayout.getLayoutParams();
                params.gravity = Gravity.NO_GRAVITY;
            } else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tableLayout.getLayoutParams();
                params.gravity = Gravity.CENTER;
            }
        }
    }

    //清除所有的table
    final void clearAll() {
        // Removes only the table views tracked in the map, then recomputes alignment; the user
        // strip is emptied completely.
        for (View tableView : tableViews.values()) {
            tableLayout.removeView(tableView);
        }
        tableViews.clear();
        layoutTables();
        userLayout.removeAllViews();
        userViews.clear();
    }

    private void addUser(Player user) {
        // Runs only while userItemHeight is still 0; after that, the first measured height is
        // reused even if the strip resizes. E.g. a strip 90 high gives 60.
        if (userItemHeight == 0) {
            userViewHeight = userLayout.getHeight() * 2 / 3;
            userItemHeight = userViewHeight;
        }
        MultiGameOnlineUserView userView = (MultiGameOnlineUserView) View.inflate(getContext(), R.layout.multi_game_userview, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        userView.setUser(user.image, user.name);
        userLayout.addView(userView, params);
        layoutUsers();
        userViews.put(user.id, userView);
    }

    //处理用户面板
    private void layoutUsers() {
        int userScrollWidth = userScroll.getWidth();
        if (lastUserScrollWidth != userScrollWidth || lastUserChildCount != userLayout.getChildCount()) {
            lastUserScrollWidth = userScrollWidth;
            lastUserChildCount = userLayout.getChildCount();

            // Each user slot is taken as 1.33 times its height in width; e.g. width 800 and item
            // height 60 give 800 / 79.8 = 10 slots before left alignment. An item height of 0
            // makes the double division infinite, which casts to Integer.MAX_VALUE, so the strip
            // stays centered.
            int countPer = (int) (lastUserScrollWidth / (userItemHeight * 1.33));
            if (userLayout.getChildCount() > countPer) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) userLayout.getLayoutParams();
                params.gravity = Gravity.NO_GRAVITY;
            } else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) userLayout.getLayoutParams();
                params.gravity = Gravity.CENTER;
            }
        }
    }

    //添加、更新或移除一个用户，并更新各table上该用户的显示
    public void updateUser(Player user) {
        // A player who left the lobby only loses the user view, and table seats are not touched. A
        // lobby player is added or refreshed, and the matching seat on every table is refreshed
        // too.
        if (!user.inLobby) {
            View userView = userViews.get(user.id);
            if (userView != null) {
                userLayout.removeView(userView);
                userViews.remove(user.id);
            }
        } else {
            View userView = userViews.get(user.id);
            if (userView == null) {
                addUser(user);
            } else {
                ((MultiGameOnlineUserView) userView).setUser(user.image, user.name);
            }
            for (MultiGameTableView tableView : tableViews.values()) {
                tableView.updateSeat(user);
            }
        }
    }

    //处理用户传来的信息user
    @Override
    public void sendPlayer(Player user) {
        // post defers the change to the view's UI thread, where updateUser runs.
        post(new MultiGameUserUpdateTask(this,user));
    }

    //处理用户传送来更改头像的动作，控制提示框
    public void updateAvatar(final PlayRecord playRecord) {
        // A tip popup is requested for every record, but it is positioned and shown above the user
        // image only when a matching user view is found.
        TipPopup popup = avatarManager.showTip(playRecord.user.name);
        View userView = userViews.get(playRecord.user.name);
        if (userView != null) {
            // If the user view is not visible inside the strip, the strip scrolls to the view's
            // left edge before the popup is placed.
            Rect visible = new Rect();
            userScroll.getHitRect(visible);
            if (!userView.getLocalVisibleRect(visible)) {
                userScroll.scrollTo(userView.getLeft(), userView.getTop());
            }
            ImageView imageView = (ImageView) userView.findViewById(R.id.online_user_image);
            popup.showAboveClamped(imageView, playRecord.text, playRecord.value, 0, 0);
        }
    }

    //在UI线程中处理playRecord
    @Override
    public void sendRoom(final PlayRecord playRecord) {
        post(new MultiGameAvatarUpdateTask(this,playRecord));
    }

    //处理用户传来的表面更新消息，消息包含表的id，匹配信息和当前表的玩家数组
    public void updateTable(String address, GameResult result, Player[] players) {
        // When result.ready is false the table is removed. When it is true the table is added, or
        // its seats are rebuilt with result.flag, which the table view treats as finished. The
        // server address is set only when a table is first added.
        if (!result.ready) {
            View tableView = tableViews.get(address);
            if (tableView != null) {
                tableLayout.removeView(tableView);
                tableViews.remove(address);
            }
        } else {
            View tableView = tableViews.get(address);
            if (tableView == null) {
                addTable(address, result, players);
            } else {
                ((MultiGameTableView) tableView).updateSeats(players, result.flag);
            }
        }
    }

    @Override
    public void sendPlayers(String address, GameResult result, Player[] players) {
        // Posted like sendPlayer, so updateTable runs on the UI thread in the order the posts were
        // made.
        post(new MultiGameTableUpdateTask(this,address, result, players));
    }


}
