/*
 * Turns an InteractionCommentModel into the row data for a comment notification. Fields are copied
 * once in the constructor into observable fields for data binding. Click handlers then open either
 * the commenter's home page or the content that was commented on, chosen by the type value.
 */
package cn.welbenix.video.vm.list.recommend;

import android.content.Intent;
import android.databinding.ObservableField;

import cn.welbenix.base.vm.ListVM;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.model.recommend.InteractionCommentModel;

/**
 * 互动界面-评论 list VM
 */
public class InteractionCommentListVM extends ListVM {

    public ObservableField<String> messageId = new ObservableField<>();
    public ObservableField<String> userId = new ObservableField<>();
    public ObservableField<String> nick = new ObservableField<>();
    public ObservableField<String> avatar = new ObservableField<>();
    public ObservableField<String> description = new ObservableField<>();
    public ObservableField<String> coverUrl = new ObservableField<>();
    public ObservableField<String> content = new ObservableField<>();
    public ObservableField<Integer> type = new ObservableField<>(0);
    /**
     * Holds the id of the commented item. openTarget passes it either as a video-list extra or to
     * the script detail page.
     */
    public ObservableField<Long> commonId = new ObservableField<>(0L);

    private InteractionCommentModel model;

    public InteractionCommentListVM(InteractionCommentModel model) {
        this.model = model;

        messageId.set(model.getMessageId());
        userId.set(model.getUserId());
        nick.set(model.getNick());
        avatar.set(model.getAvatar());
        // Type 0 reads as a comment on a video and every other type as a comment on a script. The
        // date is appended after two spaces, so a type-1 model dated D gives "评论了你的剧本  D".
        if (model.getType() == 0) {
            description.set("评论了你的视频  " + model.getDate());
        } else {
            description.set("评论了你的剧本  " + model.getDate());
        }
        coverUrl.set(model.getCoverUrl());
        content.set(model.getContent());
        type.set(model.getType());
        commonId.set(model.getCommonId());
    }


    /**
     * 打开主页相应用户的主页
     */
    public void openUserProfile() {
        Navigation.openHomePage(userId.get());
    }

    /**
     * 打开被评论的内容
     */
    public void openTarget() {
        // A type-0 item opens the video list in mode 4, with commonId passed through the
        // "extra_video_list_category_id" intent extra. Any other type goes straight to the script
        // detail page for commonId.
        if (type.get() == 0) {
            Intent intent = new Intent();
            intent.putExtra("extra_video_list_category_id", commonId.get());
            Navigation.openVideoList(4, intent);
        } else {
            Navigation.openScriptDetail(commonId.get());
        }
    }


}
