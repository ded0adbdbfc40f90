/*
 * Chat input bar that inflates its own layout into itself and hands its text box and send button
 * to the host to wire up. The "+" button does nothing but toggle the function area, which shows
 * whatever views the host has passed to addFuncView.
 */
package jiguang.chat.utils.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import jiguang.chat.R;
import jiguang.chat.utils.keyboard.widget.EmoticonsEditText;

/**
 * 聊天输入栏: the text box, the send button and a "+" button that shows or hides the function
 * area (the views given to addFuncView).
 */
public class XhsEmoticonsKeyBoard extends LinearLayout {

    private final EmoticonsEditText etChat;
    private final Button btnSend;
    private final FrameLayout funcArea;

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // With attachToRoot true the layout's views become children of this LinearLayout, so the
        // findViewById calls below, which must come after this line, search those children.
        LayoutInflater.from(context).inflate(R.layout.view_chat_input_bar, this, true);
        etChat = findViewById(R.id.et_chat);
        btnSend = findViewById(R.id.btn_send);
        funcArea = findViewById(R.id.ly_func);
        findViewById(R.id.btn_multimedia).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE rather than INVISIBLE, so the hidden area takes no space and the bar
                // shrinks back.
                funcArea.setVisibility(funcArea.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    public Button getBtnSend() {
        return btnSend;
    }

    public void addFuncView(View view) {
        funcArea.addView(view);
    }
}
