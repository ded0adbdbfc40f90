/*
 * Feeds chat bubbles to a list. The message list is fetched once from the conversation in the
 * constructor and afterwards only grows through addMessage. getView picks the bubble side and
 * background from the message direction, shows text or a thumbnail by content type and marks
 * failed sends. A tap on a location bubble launches ChatMapActivity. A long press passes the row's
 * position to ContentLongClickListener, and the caller resolves it with getItem.
 */
package jiguang.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.LocationContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import jiguang.chat.R;
import jiguang.chat.activity.ChatMapActivity;

/**
 * 聊天消息列表的 adapter: starts with the latest PAGE_SIZE messages of the conversation; sent
 * messages on the right, received ones on the left. A tap on a location message opens ChatMapActivity on
 * its point; a long press goes to the ContentLongClickListener.
 */
public class ChattingListAdapter extends BaseAdapter {

    /**
     * Upper bound on the messages loaded at start: at most 18.
     */
    private static final int PAGE_SIZE = 18;

    private final Context context;
    private final List<Message> messages;
    private final ContentLongClickListener longClickListener;

    public ChattingListAdapter(Context context, Conversation conversation, ContentLongClickListener longClickListener) {
        this.context = context;
        // The returned list is kept as is, and addMessage appends to it directly.
        this.messages = conversation.getMessagesFromNewest(0, PAGE_SIZE);
        this.longClickListener = longClickListener;
    }

    public void addMessage(Message message) {
        // New messages always go to the end, whatever the order of the loaded page.
        messages.add(message);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The message id, not the position, is used as the row id.
        return messages.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_item_message, parent, false);
        }
        LinearLayout bubble = convertView.findViewById(R.id.jmui_msg_bubble);
        TextView content = convertView.findViewById(R.id.jmui_msg_content);
        ImageView picture = convertView.findViewById(R.id.jmui_picture);
        TextView status = convertView.findViewById(R.id.jmui_send_status);

        Message message = messages.get(position);
        boolean send = message.getDirect() == MessageDirect.send;
        ((LinearLayout) convertView).setGravity(send ? Gravity.RIGHT : Gravity.LEFT);
        bubble.setBackgroundResource(send ? R.drawable.chat_bubble_send : R.drawable.chat_bubble_receive);
        // Picture and text visibility are reset on every bind because only image rows swap them;
        // otherwise a recycled image row would keep its picture for a text message.
        picture.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        switch (message.getContentType()) {
            case text:
                content.setText(((TextContent) message.getContent()).getText());
                break;
            case image:
                content.setVisibility(View.GONE);
                picture.setVisibility(View.VISIBLE);
                // When the local thumbnail path is missing, null rather than a File is handed to
                // Glide.
                String path = ((ImageContent) message.getContent()).getLocalThumbnailPath();
                Glide.with(context).load(path == null ? null : new File(path)).into(picture);
                break;
            case location:
                content.setText("[位置] " + ((LocationContent) message.getContent()).getAddress());
                break;
            case prompt:
                content.setText(((PromptContent) message.getContent()).getPromptText());
                break;
            case custom:
                String text = ((CustomContent) message.getContent()).getStringValue("content_text");
                content.setText(text == null ? "[消息]" : text);
                break;
            // Types without a case here, such as voice or file, show a fixed placeholder.
            default:
                content.setText("[暂不支持的消息]");
                break;
        }
        // The failure mark shows only for send_fail, and every other status hides it.
        status.setVisibility(message.getStatus() == MessageStatus.send_fail ? View.VISIBLE : View.GONE);
        // Listeners are set again on each bind so they use this row's position, not that of the
        // row the recycled view last showed.
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击位置消息: the map shows its point pinned, read-only.
                Message clicked = messages.get(position);
                if (clicked.getContent() instanceof LocationContent) {
                    LocationContent location = (LocationContent) clicked.getContent();
                    Intent intent = new Intent(context, ChatMapActivity.class);
                    // The coordinates travel as strings under extra and extra2, and the address
                    // under extra3.
                    intent.putExtra("extra", String.valueOf(location.getLatitude().doubleValue()));
                    intent.putExtra("extra2", String.valueOf(location.getLongitude().doubleValue()));
                    intent.putExtra("extra3", location.getAddress());
                    context.startActivity(intent);
                }
            }
        });
        bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(position, v);
                }
                // Returning true consumes the long press, so the click listener does not fire as
                // well.
                return true;
            }
        });
        return convertView;
    }

    public interface ContentLongClickListener {
        void onLongClick(int position, View view);
    }
}
