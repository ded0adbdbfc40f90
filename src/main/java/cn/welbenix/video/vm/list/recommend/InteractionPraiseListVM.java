/*
 * Builds the row model for a "liked your work" notification from an InteractionPraiseModel. The
 * constructor copies the model into observable fields. openProfile and openTarget open either the
 * liker's home page or the liked item, with the type value choosing between video and script.
 */
package cn.welbenix.video.vm.list.recommend;

import android.content.Intent;
import android.databinding.ObservableField;

import cn.welbenix.base.vm.ListVM;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.model.recommend.InteractionPraiseModel;

/**
 * 互动界面-被赞 list VM
 */
public class InteractionPraiseListVM extends ListVM {

    public ObservableField<String> messageId = new ObservableField<>();
    public ObservableField<String> userId = new ObservableField<>();
    public ObservableField<String> nick = new ObservableField<>();
    public ObservableField<String> avatar = new ObservableField<>();
    public ObservableField<String> description = new ObservableField<>();
    public ObservableField<String> coverUrl = new ObservableField<>();
    public ObservableField<Integer> type = new ObservableField<>();
    public ObservableField<Long> commonId = new ObservableField<>();
    private InteractionPraiseModel model;

    public InteractionPraiseListVM(InteractionPraiseModel model) {
        this.model = model;

        messageId.set(model.getMessageId());
        userId.set(model.getUserId());
        nick.set(model.getNick());
        avatar.set(model.getAvatar());
        // Type 0 is worded as a like on a video and every other type as a like on a script,
        // followed by two spaces and the date.
        if (model.getType() == 0) {
            description.set("赞了你的视频  " + model.getDate());
        } else {
            description.set("赞了你的剧本  " + model.getDate());
        }
        coverUrl.set(model.getCoverUrl());
        type.set(model.getType());
        commonId.set(model.getCommonId());
    }

    public void openProfile() {
        Navigation.openHomePage(userId.get());
    }


    public void openTarget() {
        // Video likes open the video list in mode 3, whereas comments use mode 4, passing commonId
        // under "extra_video_list_category_id". Any other type opens the script detail page.
        if (type.get() == 0) {
            Intent intent = new Intent();
            intent.putExtra("extra_video_list_category_id", commonId.get());
            Navigation.openVideoList(3, intent);
        } else  {
            Navigation.openScriptDetail(commonId.get());
        }
    }
}
