/*
 * Lists the messages of one single conversation, chosen by the "targetId" intent extra, as system
 * notices. For each message, the creation time and three string values from its custom content are
 * copied into a SystemMessageModel. The resulting list feeds an adapter on a RecyclerView. When
 * loading is done, the conversation's unread count is set to zero, so opening this screen marks
 * its messages as read.
 */
package jiguang.chat.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.R;
import jiguang.chat.adapter.SystemMessageAdapter;
import jiguang.chat.model.SystemMessageModel;

public class SystemMessageActivity extends BaseActivity{

    private RecyclerView recyclerView;
    private ImageView backImageView;
    /**
     * Filled once in onCreate and then handed to the adapter.
     */
    public List<SystemMessageModel> messages;
    private SystemMessageAdapter systemMessageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.status_bar_color));
        recyclerView = (RecyclerView) findViewById(R.id.sys_recyclerview);
        backImageView = (ImageView) findViewById(R.id.sys_iv);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        messages = new ArrayList<>();
        Conversation conversation = JMessageClient.getSingleConversation(getIntent().getStringExtra("targetId"));
        // When getAllMessage returns null, the loop is skipped and the adapter gets an empty list.
        List<Message> msgList = conversation.getAllMessage();
        if (msgList != null){
            for (int i = 0 ; i < msgList.size() ; i ++){
                Message m = msgList.get(i);
                long date = m.getCreateTime();
                // Every message in this conversation must carry CustomContent; any other content
                // type makes this cast throw ClassCastException.
                CustomContent customContent = (CustomContent) m.getContent();
                SystemMessageModel model = new SystemMessageModel();
                model.setMsgDate(date);
                // The values are read by the keys "content_text", "customMsgType" and
                // "msgDisplay", so the sender must fill these keys.
                model.setContent_text(customContent.getStringValue("content_text"));
                model.setCustomMsgType(customContent.getStringValue("customMsgType"));
                model.setMsgDisplay(customContent.getStringValue("msgDisplay"));
                messages.add(model);
            }

        }

        systemMessageAdapter = new SystemMessageAdapter(messages,SystemMessageActivity.this);
        recyclerView.setAdapter(systemMessageAdapter);
        // With no orientation argument, LinearLayoutManager lays the list out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        systemMessageAdapter.notifyDataSetChanged();
        // This runs only after the list has been built, so it clears the unread badge once the
        // messages are shown.
        conversation.setUnReadMessageCnt(0);
    }
}
