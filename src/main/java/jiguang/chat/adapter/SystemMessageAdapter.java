/*
 * Shows SystemMessageModel items in a RecyclerView, one chat_item_system_message row per item,
 * with each row's views looked up once per holder.
 */
package jiguang.chat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jiguang.chat.R;
import jiguang.chat.model.SystemMessageModel;

/**
 * 系统消息列表: the time and the text of each message (msgDisplay when set, else content_text).
 */
public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.ViewHolder> {

    private final List<SystemMessageModel> messages;
    private final Context context;

    /**
     * The list is kept as given, so the caller must notify the adapter after changing it.
     */
    public SystemMessageAdapter(List<SystemMessageModel> messages, Context context) {
        this.messages = messages;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.chat_item_system_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SystemMessageModel model = messages.get(position);
        // msgDate is read as epoch milliseconds and shown to the minute in the default time zone,
        // with a new formatter on each bind.
        holder.date.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(model.getMsgDate())));
        // A null or empty msgDisplay counts as unset, so the raw content_text is shown instead.
        holder.content.setText(TextUtils.isEmpty(model.getMsgDisplay()) ? model.getContent_text() : model.getMsgDisplay());
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Caches the date and content views so binding does not search the row each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView date;
        final TextView content;

        ViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.sys_msg_date);
            content = itemView.findViewById(R.id.sys_msg_content);
        }
    }
}
