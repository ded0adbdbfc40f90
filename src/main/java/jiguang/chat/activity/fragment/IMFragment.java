package jiguang.chat.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import cn.jpush.im.android.api.JMessageClient;

/**
 * 聊天页面的 Fragment 基类: registers the fragment as JMessage event receiver, so its onEvent /
 * onEventMainThread methods get the IM events. Subclasses unregister in onDestroy.
 */
public class IMFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JMessageClient.registerEventReceiver(this);
    }
}
