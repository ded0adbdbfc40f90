/*
 * Builds the row model for a "followed you" notification from an InteractionFansModel and lets the
 * user follow or unfollow that person in return. The constructor copies the model into observable
 * fields. toggleFocus sends the opposite of the current focus state to the server. On success it
 * updates isFocus, which the bound layout observes, and posts a RecommendUserRefreshEvent so that
 * other lists showing the same user can update.
 */
package cn.welbenix.video.vm.list.recommend;

import android.databinding.ObservableField;

import cn.welbenix.base.model.ComModel;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.vm.ListVM;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.dao.CommonCMD;
import cn.welbenix.video.event.RecommendUserRefreshEvent;
import cn.welbenix.video.model.recommend.InteractionFansModel;
import cn.welbenix.video.net.BaseObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * 互动界面-粉丝 list VM
 */
public class InteractionFansListVM extends ListVM {

    public ObservableField<String> messageId = new ObservableField<>();
    public ObservableField<String> nick = new ObservableField<>();
    public ObservableField<String> userId = new ObservableField<>();
    public ObservableField<String> avatar = new ObservableField<>();
    public ObservableField<String> description = new ObservableField<>();
    /**
     * Unlike the other flags it has no default value, so it holds whatever the model supplies; 1
     * means currently followed.
     */
    public ObservableField<Integer> isFocus = new ObservableField<>();

    private InteractionFansModel model;

    public InteractionFansListVM(InteractionFansModel model) {
        this.model = model;

        this.nick.set(model.getNick());
        this.userId.set(model.getUserId());
        // The date is appended after two spaces to the fixed "followed you" text.
        this.description.set("关注了你  " + model.getDate());
        this.messageId.set(model.getMessageId());
        this.avatar.set(model.getAvatar());
        this.isFocus.set(model.getIsFocus());
    }


    /**
     * 打开主页相应用户的主页
     */
    public void openProfile() {
        Navigation.openHomePage(userId.get());
    }

    /**
     * 关注点击
     */
    public void toggleFocus() {
        // Computes the request from the current state: isFocus 1 gives 0 (unfollow), and any other
        // value, such as 0, gives 1 (follow). The value is final so the callback can compare
        // against what was actually requested.
        final int followTarget = isFocus.get() == 1 ? 0 : 1;
        CommonCMD.loadUserHomePage(userId.get(), followTarget, new BaseObserver() {
            @Override
            public void onSuccess(Object t) {
                onFollowResult((ComModel) t);
            }

            // Only the observable flag changes here; no binding is held, so the icon depends on
            // the layout reacting to isFocus.
            public void onFollowResult(ComModel model) {
                //发送事件，更新data数据
                RecommendUserRefreshEvent event = new RecommendUserRefreshEvent();
                event.setUserId("" + userId.get());
                if (followTarget == 1) {
                    event.setFocus(true);
                    isFocus.set(1);
                } else {
                    event.setFocus(false);
                    isFocus.set(0);
                }
                EventBus.getDefault().post(event);
            }

            @Override
            public void onRequestError(Throwable throwable) {
                // A failed request leaves isFocus as it was and shows the throwable's message.
                UIUtils.showToast(throwable.getMessage());
            }
        });
    }


}
