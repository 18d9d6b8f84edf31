/*
 * Shows nearby Wi-Fi games as a horizontal row of cards beside the player's avatar and name. The
 * constructor registers an ApGameStateListener with GameScreenManager, and onFinishInflate finds
 * the views and wires the buttons. Cards are keyed by ssid in two maps, one holding views and one
 * holding the latest WifiGameInfo. updateItem adds, refreshes or removes a card from one info, and
 * queueUpdate posts an ApGameCardRunnable to run later on the UI thread. Whenever the row's child
 * count changes, updateColumnGravity either centers the row or aligns it to the start.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.UserIdentity;
import com.solrirel.game.doudizhu.activities.share.ShareHelper;
import com.solrirel.game.doudizhu.activities.game.GameController;
import com.solrirel.game.doudizhu.activities.game.GameScreenManager;
import com.solrirel.game.doudizhu.apwifi.WifiGameInfo;

import java.util.HashMap;
import java.util.Iterator;

public class ApGameScreen extends LinearLayout {
    private LinearLayout listContainer;
    private HorizontalScrollView scrollView;
    private View templateView;
    private LinearLayout rightPanel;
    private ImageView avatarView;
    private TextView infoText;
    /**
     * Both maps are keyed by ssid, and updateItem adds and removes entries in both together.
     */
    private HashMap itemViews = new HashMap();
    private HashMap itemData = new HashMap();
    /**
     * Width and child count at the last gravity update, so an unchanged layout skips the
     * recalculation.
     */
    private int lastScrollWidth;
    private int lastChildCount;
    /**
     * Avatar size, measured once; zero means it has not been measured yet.
     */
    private int avatarHeight;
    private int avatarWidth;

    public ApGameScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One listener is registered per instance, when the view is constructed.
        GameScreenManager.getInstance().addListener(new ApGameStateListener(this));
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        GameScreenManager screenManager = GameScreenManager.getInstance();
        GameController controller = GameController.getInstance();
        this.listContainer = (LinearLayout)this.findViewById(R.id.ap_game_game_list);
        this.scrollView = (HorizontalScrollView)this.findViewById(R.id.ap_game_game_list_holder);
        this.templateView = this.findViewById(R.id.ap_game_create_game);
        ImageButton createButton = (ImageButton)this.findViewById(R.id.ap_game_btn_create_game);
        // The template card and the create button share one listener, so tapping either one
        // behaves the same.
        ApGameCreateListener createListener = new ApGameCreateListener(this, screenManager, controller);
        this.templateView.setOnClickListener(createListener);
        createButton.setOnClickListener(createListener);
        this.findViewById(R.id.ap_game_exit).setOnClickListener(new ApGameBackListener(this, screenManager, controller));
        this.findViewById(R.id.ap_game_bluetooth).setOnClickListener(new ShareHelper(this.getContext()));
        this.findViewById(R.id.ap_game_help).setOnClickListener(new ShowDialogClickListener(this, controller));
        this.findViewById(R.id.ap_game_btn_user_info).setOnClickListener(new ApGamePersonInfoListener(this, screenManager, controller));
        this.rightPanel = (LinearLayout)this.findViewById(R.id.ap_game_user_area);
        this.avatarView = (ImageView)this.findViewById(R.id.online_user_image);
        this.infoText = (TextView)this.findViewById(R.id.online_user_name);
        // Runs after the avatar and name views are found, since it uses both.
        this.refreshAvatar();
    }

    final void refreshAvatar() {
        if(this.avatarHeight == 0) {
            // measure(0, 0) is an unspecified measure that gives the view's natural size; it is
            // retried on each call while the height is still zero.
            this.avatarView.measure(0, 0);
            this.avatarHeight = this.avatarView.getMeasuredHeight();
            this.avatarWidth = this.avatarView.getMeasuredWidth();
        }

        if(this.avatarHeight != 0) {
            int strokeWidth = this.getContext().getResources().getInteger(R.integer.ap_stroke_width);
            int roundRectRadius = this.getContext().getResources().getInteger(R.integer.ap_round_rect_radius);
            Bitmap photo = UserImageManager.loadLocalPhotoScaled(this.getContext(), this.avatarWidth, this.avatarHeight, roundRectRadius, strokeWidth);
            // A null photo leaves the current image in place, and the player name is set either
            // way.
            if(photo != null) {
                this.avatarView.setImageBitmap(photo);
            }
        }

        this.infoText.setText(UserIdentity.getPlayerName(this.getContext()));
    }

    /**
     * The right panel is set to the create-card template's natural width before the layout
     * measures, so it is as wide as one card.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.templateView.measure(0, 0);
        int templateWidth = this.templateView.getMeasuredWidth();
        this.rightPanel.getLayoutParams().width = templateWidth;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void addItem(WifiGameInfo info) {
        ViewGroup itemView = (ViewGroup)View.inflate(this.getContext(), R.layout.ap_game_table, null);
        // New cards copy the template's laid-out size, which is zero before the first layout pass.
        LayoutParams params = new LayoutParams(this.templateView.getWidth(), this.templateView.getHeight());
        this.listContainer.addView(itemView, params);
        // Gravity is refreshed right after the child count grows.
        this.updateColumnGravity();
        TextView labelView = (TextView)itemView.findViewById(R.id.user_name);
        labelView.setText(info.label);
        itemView.findViewById(R.id.ap_game_btn_join_game).setOnClickListener(new ApGameSelectClickListener(this, info));
        itemView.setOnClickListener(new ApGameItemClickListener(this, info));
        this.itemViews.put(info.ssid, itemView);
        this.itemData.put(info.ssid, info);
    }

    // Centers the items while they all fit into the scroll view, otherwise aligns them to the start.
    private void updateColumnGravity() {
        int scrollWidth = this.scrollView.getWidth();
        if(this.lastScrollWidth != scrollWidth || this.lastChildCount != this.listContainer.getChildCount()) {
            this.lastScrollWidth = scrollWidth;
            this.lastChildCount = this.listContainer.getChildCount();
            // Example: a scroll width of 800 with 200-wide cards gives 4 columns, so 5 cards
            // switch to start alignment and 4 or fewer stay centered.
            int visibleColumns = scrollWidth / this.templateView.getWidth();
            // The cast assumes FrameLayout params, which a child of a FrameLayout such as
            // HorizontalScrollView has.
            if(this.listContainer.getChildCount() > visibleColumns) {
                ((FrameLayout.LayoutParams)this.listContainer.getLayoutParams()).gravity = Gravity.NO_GRAVITY;
            } else {
                ((FrameLayout.LayoutParams)this.listContainer.getLayoutParams()).gravity = Gravity.CENTER;
            }
        }

    }

    /**
     * Removes every tracked card view and empties the view map, then refreshes gravity for the new
     * count.
     */
    final void clearItems() {
        Iterator iterator = this.itemViews.values().iterator();

        while(iterator.hasNext()) {
            View itemView = (View)iterator.next();
            this.listContainer.removeView(itemView);
        }

        this.itemViews.clear();
        this.updateColumnGravity();
    }

    public void updateItem(WifiGameInfo info) {
        ViewGroup itemGroup;
        // Out of range: the card is dropped if present, and an unknown ssid leaves both maps
        // unchanged.
        if(!info.inRange) {
            View staleView = (View)this.itemViews.get(info.ssid);
            if(staleView != null) {
                this.listContainer.removeView(staleView);
            }

            this.itemViews.remove(info.ssid);
            this.itemData.remove(info.ssid);
        } else {
            View existingView = (View)this.itemViews.get(info.ssid);
            // A new ssid gets a new card. A known one keeps its view and label but gets fresh
            // listeners that hold the new info.
            if(existingView == null) {
                this.addItem(info);
            } else {
                itemGroup = (ViewGroup)existingView;
                itemGroup.findViewById(R.id.ap_game_btn_join_game).setOnClickListener(new ApGameCardClickListener(this, info));
                itemGroup.setOnClickListener(new ApGameCardTapListener(this, info));
                this.itemData.put(info.ssid, info);
            }
        }

    }

    /**
     * View.post makes this callable from any thread, since the ApGameCardRunnable waits on this
     * view's message queue.
     */
    public void queueUpdate(WifiGameInfo info) {
        this.post(new ApGameCardRunnable(this, info));
    }

}
