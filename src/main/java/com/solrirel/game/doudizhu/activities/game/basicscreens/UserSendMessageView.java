/*
 * Chat input panel with a text field, a send button, a list of quick messages and ten preset
 * buttons, each wired to its own click listener that holds this view. The listeners reach
 * inputText, controller, sendMessageListener and messageMenu through package-private fields, so
 * setup must run before those listeners rely on the last two.
 */
package com.solrirel.game.doudizhu.activities.game.basicscreens;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solrirel.game.doudizhu.R;
import com.solrirel.game.doudizhu.activities.game.GameController;

import java.util.List;

public class UserSendMessageView extends LinearLayout {
    EditText inputText;
    private ImageButton sendButton;
    private ListView messageList;
    private List quickMessages;
    private ChatMessageAdapter messageAdapter;
    /**
     * Fetched when the view is constructed, before inflation finishes.
     */
    GameController controller = GameController.getInstance();
    ChatMessageHandler sendMessageListener;
    MessagePopup messageMenu;

    public UserSendMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inputText = (EditText) findViewById(R.id.friend_list_send_text);

        sendButton = (ImageButton) findViewById(R.id.friend_list_send_btn);
        messageList = (ListView) findViewById(R.id.friend_list_send_message_list);
        sendButton.setOnClickListener(new SendTextClickListener(this));

        findViewById(R.id.friend_list_preset1).setOnClickListener(new SendPresetMessage1ClickListener(this));
        findViewById(R.id.friend_list_preset2).setOnClickListener(new SendPresetMessage2ClickListener(this));
        findViewById(R.id.friend_list_preset3).setOnClickListener(new SendPresetMessage3ClickListener(this));
        findViewById(R.id.friend_list_preset4).setOnClickListener(new SendPresetMessage4ClickListener(this));
        findViewById(R.id.friend_list_preset5).setOnClickListener(new SendPresetMessage5ClickListener(this));
        findViewById(R.id.friend_list_preset6).setOnClickListener(new SendPresetMessage6ClickListener(this));
        findViewById(R.id.friend_list_preset7).setOnClickListener(new SendPresetMessage7ClickListener(this));
        findViewById(R.id.friend_list_preset8).setOnClickListener(new SendPresetMessage8ClickListener(this));
        findViewById(R.id.friend_list_preset9).setOnClickListener(new SendPresetMessage9ClickListener(this));
        findViewById(R.id.friend_list_preset10).setOnClickListener(new SendPresetMessage10ClickListener(this));
    }

    /**
     * Clears and focuses the input, then builds a new adapter over the handler's current message
     * list; messageHandler must not be null, because getMessages is called on it.
     */
    public void setup(MessagePopup popup, ChatMessageHandler messageHandler) {
        inputText.setText("");
        inputText.requestFocus();
        this.quickMessages = messageHandler.getMessages();
        messageAdapter = new ChatMessageAdapter(getContext(), quickMessages);
        messageList.setAdapter(messageAdapter);
        // The popup and handler are kept for the listeners and replace any values from an earlier
        // setup call.
        messageMenu = popup;
        this.sendMessageListener = messageHandler;
    }

}
