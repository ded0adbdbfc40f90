/*
 * Builds the row model for one entry in a fans or followers list from a MyFansModel. The row keeps
 * the follow icon and the local isFans/isFocus flags in step with the server. onBind picks the
 * initial icon and keeps the binding. toggleFollow decides whether to follow or unfollow.
 * followUser sends the request, and on success redraws the icon through the stored binding,
 * updates isFocus and broadcasts a RecommendUserRefreshEvent so that other screens can refresh the
 * same user.
 */
package cn.welbenix.video.vm.list.homepage;

import android.databinding.ObservableField;

import cn.welbenix.base.model.ComModel;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.vm.ListVM;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.R;
import cn.welbenix.video.dao.CommonCMD;
import cn.welbenix.video.databinding.ItemMyFansBinding;
import cn.welbenix.video.event.RecommendUserRefreshEvent;
import cn.welbenix.video.model.homepage.MyFansModel;
import cn.welbenix.video.net.BaseObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的粉丝VM
 */
public class MyFansListVM extends ListVM<ItemMyFansBinding> {

    public static int MODE_NONE;
    public static int MODE_DEFAULT = 1;

    public ObservableField<String> nickName = new ObservableField<>();
    public ObservableField<String> userId = new ObservableField<>();
    public ObservableField<String> avatar = new ObservableField<>();
    public ObservableField<String> createTime = new ObservableField<>();

    /**
     * Both flags start at 0 and are overwritten by the constructor; the code treats 1 as set and 0
     * as unset.
     */
    public ObservableField<Integer> isFans = new ObservableField<>(0);
    public ObservableField<Integer> isFocus = new ObservableField<>(0);

    /**
     * The value 4 selects the icon scheme in onBind; any other value uses the default scheme.
     */
    public int listType;

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public MyFansListVM(MyFansModel model, int listType) {
        this.listType = listType;
        this.nickName.set(model.getNick());
        this.userId.set(model.getUserId());
        this.avatar.set(model.getAvatar());
        this.isFans.set(model.getIsFans());
        this.isFocus.set(model.getIsFocus());
        this.createTime.set(model.getCreateTime());
        if (listType == 4) {
            this.createTime.set(this.createTime.get());
        } else {
            this.createTime.set(this.createTime.get());
        }
    }

    /**
     * Set in onBind and used later by the network callback; the callback therefore needs onBind to
     * have run before a follow request finishes.
     */
    private ItemMyFansBinding itemBinding;

    @Override
    public void onBind(ItemMyFansBinding binding) {
        super.onBind(binding);
        itemBinding = binding;
        // Mutual follow always shows ic_mutually_focus. Otherwise listType 4 shows
        // ic_already_focus and other lists show ic_focus. For example, listType 4 with isFans 0
        // and isFocus 1 gives ic_already_focus, while listType 2 with isFans 1 and isFocus 0 gives
        // ic_focus.
        if (listType == 4) {
            if (isFans.get() == 1 && isFocus.get() == 1) {
                binding.ivAction.setImageResource(R.drawable.ic_mutually_focus);
            } else {
                binding.ivAction.setImageResource(R.drawable.ic_already_focus);
            }
        } else {
            if (isFans.get() == 1 && isFocus.get() == 1) {
                binding.ivAction.setImageResource(R.drawable.ic_mutually_focus);
            } else {
                binding.ivAction.setImageResource(R.drawable.ic_focus);
            }
        }
    }

    /**
     * 打开主页相应用户的主页
     */
    public void openProfile() {
        Navigation.openHomePage(userId.get());
    }

    /**
     * 关注 / 取关
     */
    public void toggleFollow() {
        // Only isFocus decides the request: 1 sends mode 0 (unfollow) and 0 sends mode 1 (follow),
        // whatever isFans is. Values other than 0 or 1 match no branch and send nothing.
        if (isFans.get() == 1 && isFocus.get() == 1) {
           followUser(0);
        }  else if (isFans.get() == 0 && isFocus.get() == 1) {
            followUser(0);
        } else if (isFans.get() == 1 && isFocus.get() == 0) {
            followUser(1);
        } else if (isFans.get() == 0 && isFocus.get() == 0) {
            followUser(1);
        }
    }

    /**
     * The request goes through CommonCMD.loadUserHomePage with the target user and the mode. The
     * result arrives asynchronously in the BaseObserver below.
     */
    private void followUser(final int followMode) {
        CommonCMD.loadUserHomePage(userId.get(), followMode, new BaseObserver() {
            @Override
            public void onSuccess(Object t) {
                onFollowResult((ComModel) t);
            }

            public void onFollowResult(ComModel model) {
                //发送事件，更新data数据
                RecommendUserRefreshEvent event = new RecommendUserRefreshEvent();
                event.setUserId("" + userId.get());
                // Unfollowing always resets the icon to ic_focus in every list type. Following
                // shows the mutual icon only when the user already follows back.
                if (followMode == 0) {
                    itemBinding.ivAction.setImageResource(R.drawable.ic_focus);
                    isFocus.set(0);
                    event.setFocus(false);
                } else {
                    if (isFans.get() == 1) {
                        itemBinding.ivAction.setImageResource(R.drawable.ic_mutually_focus);
                    } else {
                        itemBinding.ivAction.setImageResource(R.drawable.ic_already_focus);
                    }
                    event.setFocus(true);
                    isFocus.set(1);
                }
                EventBus.getDefault().post(event);
            }

            @Override
            public void onRequestError(Throwable throwable) {
                // On failure the flags and icon stay unchanged and only the error message is
                // shown.
                UIUtils.showToast(throwable.getMessage());
            }
        });
    }

}
