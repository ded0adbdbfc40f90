/*
 * Backs the conversation list: each row shows a conversation's title, either its draft or a
 * summary of its latest message, that message's time and an unread badge. Every changing method
 * edits the shared list or the draft map and then calls notifyDataSetChanged so the view redraws.
 * Conversations are matched by id through findSame, not by object identity, so a fresh
 * Conversation object for an existing chat still finds the stored row.
 */
package jiguang.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.LocationContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

/**
 * 会话列表的 adapter. It works on the list it is given (the caller's list, changed in place), so
 * the caller's positions stay those of the rows. Drafts are kept per conversation id.
 */
public class ConversationListAdapter extends BaseAdapter {

    private final Context context;
    private final List<Conversation> data;
    /**
     * Drafts are kept in memory only, keyed by conversation id.
     */
    private final Map<String, String> drafts = new HashMap<>();

    public ConversationListAdapter(Context context, List<Conversation> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * 按最后一条消息的时间排序, newest first.
     */
    public void sortConversations() {
        Collections.sort(data, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                // Arguments are reversed to sort in descending order: a conversation last active
                // at 200 comes before one at 100.
                return Long.compare(b.getLastMsgDate(), a.getLastMsgDate());
            }
        });
        notifyDataSetChanged();
    }

    /**
     * 置顶: moves the conversation to the first row, adding it when the list lacks it.
     */
    public void setToTop(Conversation conversation) {
        // When no row has this id, remove(null) changes nothing and the conversation is simply
        // inserted at the top.
        data.remove(findSame(conversation));
        data.add(0, conversation);
        notifyDataSetChanged();
    }

    public void addNewConversation(Conversation conversation) {
        // Does nothing when a row with the same id already exists, so repeated calls never add a
        // duplicate row.
        if (findSame(conversation) == null) {
            data.add(0, conversation);
            notifyDataSetChanged();
        }
    }

    public void deleteConversation(Conversation conversation) {
        data.remove(findSame(conversation));
        // The draft goes too, so a conversation with the same id that is added later starts
        // without one.
        drafts.remove(conversation.getId());
        notifyDataSetChanged();
    }

    public void putDraft(Conversation conversation, String draft) {
        drafts.put(conversation.getId(), draft);
        notifyDataSetChanged();
    }

    public void removeDraft(Conversation conversation) {
        drafts.remove(conversation.getId());
        notifyDataSetChanged();
    }

    public String getDraft(String conversationId) {
        return drafts.get(conversationId);
    }

    /**
     * Linear scan in which the first row whose id equals the argument's wins, and null means no
     * match; every stored conversation must have a non-null id.
     */
    private Conversation findSame(Conversation conversation) {
        for (Conversation item : data) {
            if (item.getId().equals(conversation.getId())) {
                return item;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Conversation getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position serves as the id, so ids change whenever rows are sorted or inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_item_conversation, parent, false);
        }
        TextView title = convertView.findViewById(R.id.conv_item_title);
        TextView content = convertView.findViewById(R.id.conv_item_content);
        TextView date = convertView.findViewById(R.id.conv_item_date);
        TextView unread = convertView.findViewById(R.id.conv_item_unread);

        Conversation conversation = data.get(position);
        title.setText(conversation.getTitle());
        String draft = drafts.get(conversation.getId());
        Message latest = conversation.getLatestMessage();
        // A non-empty draft takes the content line in red in place of the message summary; the
        // date still comes from the latest message.
        if (!TextUtils.isEmpty(draft)) {
            content.setText("[草稿] " + draft);
            content.setTextColor(Color.parseColor("#E64340"));
        } else {
            content.setText(latest == null ? "" : summary(latest));
            content.setTextColor(Color.parseColor("#999999"));
        }
        date.setText(latest == null ? "" : formatDate(latest.getCreateTime()));
        int count = conversation.getUnReadMsgCnt();
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // Counts over 99 are capped: 150 shows 99+ and 7 shows 7; a count of zero still sets the
        // text, but the badge is hidden.
        unread.setText(count > 99 ? "99+" : String.valueOf(count));
        return convertView;
    }

    /**
     * 最后一条消息的摘要.
     */
    static String summary(Message message) {
        switch (message.getContentType()) {
            case text:
                return ((TextContent) message.getContent()).getText();
            case image:
                return "[图片]";
            case location:
                return "[位置] " + ((LocationContent) message.getContent()).getAddress();
            case voice:
                return "[语音]";
            case video:
                return "[视频]";
            case file:
                return "[文件]";
            case prompt:
                return ((PromptContent) message.getContent()).getPromptText();
            case custom:
                String text = ((CustomContent) message.getContent()).getStringValue("content_text");
                return text == null ? "[消息]" : text;
            default:
                return "[消息]";
        }
    }

    private static String formatDate(long time) {
        // Compares calendar days as yyyyMMdd strings in the default time zone: a message from
        // today shows hour and minute, and any other day, even the same date a year earlier, shows
        // month and day.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(time));
        return new SimpleDateFormat(today.equals(day) ? "HH:mm" : "MM-dd", Locale.CHINA).format(new Date(time));
    }
}
