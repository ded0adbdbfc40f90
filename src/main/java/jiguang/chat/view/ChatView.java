/*
 * Wraps the chat message list and gives callers one place to set its adapter and to jump to the
 * last row.
 */
package jiguang.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import jiguang.chat.R;

/**
 * 聊天页面的消息列表区域: holds the message list (R.id.lv_chat).
 */
public class ChatView extends LinearLayout {

    private ListView listView;

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The list is found only once inflation has finished, so getListView returns null and
        // setChatListAdapter throws if called before then.
        listView = findViewById(R.id.lv_chat);
    }

    public ListView getListView() {
        return listView;
    }

    public void setChatListAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /**
     * 滚动到最后一条消息, after the list has laid out the rows just added.
     */
    public void scrollToBottom() {
        // Posting waits for the pending layout, so a row just added exists; the count check skips
        // a missing or empty adapter, where count - 1 would be -1.
        listView.post(new Runnable() {
            @Override
            public void run() {
                if (listView.getAdapter() != null && listView.getAdapter().getCount() > 0) {
                    listView.setSelection(listView.getAdapter().getCount() - 1);
                }
            }
        });
    }
}
