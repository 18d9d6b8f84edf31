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
    private HashMap itemViews = new HashMap();
    private HashMap itemData = new HashMap();
    private int lastScrollWidth;
    private int lastChildCount;
    private int avatarHeight;
    private int avatarWidth;

    public ApGameScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        GameScreenManager.getInstance().addListener(new ApGameStateListener(this));
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        GameScreenManager screenManager = GameScreenManager.getInstance();
        GameController controller = GameController.getInstance();
        this.listContainer = (LinearLayout)this.findViewById(2131427333);
        this.scrollView = (HorizontalScrollView)this.findViewById(2131427332);
        this.templateView = this.findViewById(2131427334);
        ImageButton closeButton = (ImageButton)this.findViewById(2131427336);
        ApGameCloseListener closeListener = new ApGameCloseListener(this, screenManager, controller);
        this.templateView.setOnClickListener(closeListener);
        closeButton.setOnClickListener(closeListener);
        this.findViewById(2131427329).setOnClickListener(new ApGameMenuClickListener(this, screenManager, controller));
        this.findViewById(2131427331).setOnClickListener(new ShareHelper(this.getContext()));
        this.findViewById(2131427330).setOnClickListener(new ShowDialogClickListener(this, controller));
        this.findViewById(2131427340).setOnClickListener(new ApGameRestartClickListener(this, screenManager, controller));
        this.rightPanel = (LinearLayout)this.findViewById(2131427337);
        this.avatarView = (ImageView)this.findViewById(2131427338);
        this.infoText = (TextView)this.findViewById(2131427339);
        this.refreshAvatar();
    }

    final void refreshAvatar() {
        if(this.avatarHeight == 0) {
            this.avatarView.measure(0, 0);
            this.avatarHeight = this.avatarView.getMeasuredHeight();
            this.avatarWidth = this.avatarView.getMeasuredWidth();
        }

        if(this.avatarHeight != 0) {
            int scaleLimit = this.getContext().getResources().getInteger(2131099652);
            int scaleBase = this.getContext().getResources().getInteger(2131099651);
            Bitmap photo = UserImageManager.loadLocalPhotoScaled(this.getContext(), this.avatarWidth, this.avatarHeight, scaleBase, scaleLimit);
            if(photo != null) {
                this.avatarView.setImageBitmap(photo);
            }
        }

        this.infoText.setText(UserIdentity.getPlayerName(this.getContext()));
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.templateView.measure(0, 0);
        int templateWidth = this.templateView.getMeasuredWidth();
        this.rightPanel.getLayoutParams().width = templateWidth;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void addItem(WifiGameInfo info) {
        ViewGroup itemView = (ViewGroup)View.inflate(this.getContext(), 2130903041, (ViewGroup)null);
        LayoutParams params = new LayoutParams(this.templateView.getWidth(), this.templateView.getHeight());
        this.listContainer.addView(itemView, params);
        this.updateColumnGravity();
        TextView labelView = (TextView)itemView.findViewById(2131427341);
        labelView.setText(info.label);
        itemView.findViewById(2131427342).setOnClickListener(new ApGameSelectClickListener(this, info));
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
            int visibleColumns = scrollWidth / this.templateView.getWidth();
            if(this.listContainer.getChildCount() > visibleColumns) {
                ((FrameLayout.LayoutParams)this.listContainer.getLayoutParams()).gravity = 0;
            } else {
                ((FrameLayout.LayoutParams)this.listContainer.getLayoutParams()).gravity = Gravity.CENTER;
            }
        }

    }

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
        if(!info.inRange) {
            View staleView = (View)this.itemViews.get(info.ssid);
            if(staleView != null) {
                this.listContainer.removeView(staleView);
            }

            this.itemViews.remove(info.ssid);
            this.itemData.remove(info.ssid);
        } else {
            View existingView = (View)this.itemViews.get(info.ssid);
            if(existingView == null) {
                this.addItem(info);
            } else {
                itemGroup = (ViewGroup)existingView;
                itemGroup.findViewById(2131427342).setOnClickListener(new ApGameCardClickListener(this, info));
                itemGroup.setOnClickListener(new ApGameCardTapListener(this, info));
                this.itemData.put(info.ssid, info);
            }
        }

    }

    public void queueUpdate(WifiGameInfo info) {
        this.post(new ApGameCardRunnable(this, info));
    }

}
