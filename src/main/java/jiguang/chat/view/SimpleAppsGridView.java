package jiguang.chat.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import cn.jpush.im.android.eventbus.EventBus;

import jiguang.chat.utils.event.ImageEvent;

/**
 * 聊天功能区: 相册, 拍照, 位置. A tap posts an ImageEvent with flag 1, 2 or 3 on the IM event bus,
 * which the chat page handles.
 */
public class SimpleAppsGridView extends GridView {

    private static final String[] APPS = {"相册", "拍照", "位置"};

    public SimpleAppsGridView(Context context) {
        super(context);
        setNumColumns(APPS.length);
        setGravity(Gravity.CENTER);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, APPS));
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventBus.getDefault().post(new ImageEvent(position + 1));
            }
        });
    }
}
