/*
 * Loads one of several interaction-message lists into the inherited items collection, chosen by an
 * integer type. loadByType stores the type, checks connectivity and hands off to a loader for that
 * type. The requestData hook and the retry button both go back through loadByType with the stored
 * type. Each loader sends currentPage in a fastjson body, subscribes on the IO scheduler, handles
 * results on the Android main thread, and appends one list-item view model per returned model.
 * itemBinding reads the same type field to choose the row layout, so the type must match the data
 * in items.
 */
package cn.welbenix.video.vm.fragment.recommend;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.vm.BaseRvVM;
import cn.welbenix.base.vm.ListVM;
import cn.welbenix.video.BR;
import cn.welbenix.video.R;
import cn.welbenix.video.api.HomePageApi;
import cn.welbenix.video.api.SidebarApi;
import cn.welbenix.video.databinding.FragmentInteractionMessageBinding;
import cn.welbenix.video.model.homepage.MyFansModel;
import cn.welbenix.video.model.recommend.InteractionCommentModel;
import cn.welbenix.video.model.recommend.InteractionFansModel;
import cn.welbenix.video.model.recommend.InteractionPraiseModel;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.net.HttpClient;
import cn.welbenix.video.utils.ViewStateUtils;
import cn.welbenix.video.view.fragment.recommend.InteractionMessageFragment;
import cn.welbenix.video.vm.list.homepage.MyFansListVM;
import cn.welbenix.video.vm.list.recommend.InteractionCommentListVM;
import cn.welbenix.video.vm.list.recommend.InteractionFansListVM;
import cn.welbenix.video.vm.list.recommend.InteractionPraiseListVM;
import cn.welbenix.video.widgets.VideoStateLayout;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

/**
 * 描述: 互动消息VM
 */
public class InteractionMessageFragmentVM extends BaseRvVM {
    private InteractionMessageFragment fragment;
    private FragmentInteractionMessageBinding binding;
    private ArrayList<InteractionFansModel> fansList = new ArrayList<>();
    private ArrayList<InteractionPraiseModel> praiseList = new ArrayList<>();
    private ArrayList<InteractionCommentModel> commentList = new ArrayList<>();
    private ArrayList<MyFansModel> myFansList = new ArrayList<>();
    /**
     * Selects both the loader and the row layout: 0 fan messages, 1 praise messages, 2 comment
     * messages, 4 getFollowingList, 5 getFansList. A value of 3, or any value not listed, loads
     * nothing and binds no layout.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Nothing is loaded here; the retry button reloads with whatever type was stored last.
     */
    public InteractionMessageFragmentVM(InteractionMessageFragment fragment, FragmentInteractionMessageBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
        initViews();
        binding.stateLayout.setOnRetryClickListener(new VideoStateLayout.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                reload();
            }
        });
    }

    /**
     * initRefreshLayout is the inherited setup taking the activity and the layout. Refresh is then
     * turned off and load-more on, so the only gesture left is paging down.
     */
    private void initViews() {
        initRefreshLayout(fragment.getActivity(), binding.refreshLayout);
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setEnableRefresh(false);
    }

    /**
     * Goes through requestData, which calls loadByType with the stored type.
     */
    public void reload() {
        requestData();
    }

    /**
     * The type is stored before the connectivity check, so a later retry uses it even when this
     * call stops early. When offline, the error state and a toast are shown and no request is
     * sent.
     */
    public void loadByType(int type) {
        this.type = type;
        if (!BaseConfig.isNetworkAvailable()) {
            ViewStateUtils.showError(binding.stateLayout);
            UIUtils.showToast("当前网络不稳定，请检查网络");
            return;
        }
        // There is no default case: an unknown type sends no request and leaves the state layout
        // unchanged.
        switch (type) {
            case 0:
                loadFans();
                break;
            case 1:
                loadPraises();
                break;
            case 2:
                loadComments();
                break;
            case 4:
                loadMyFans();
                break;
            case 5:
                loadFollowers();
                break;
        }
    }

    /**
     * The layout is picked from the single type field, not from the item itself, so every row is
     * bound with the layout for the current type.
     */
    public final OnItemBind<ListVM> itemBinding = new OnItemBind<ListVM>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, ListVM item) {
            switch (type) {
                case 0:
                    itemBinding.set(BR.BINDING_ID, R.layout.item_fans_message);
                    break;
                case 1:
                    itemBinding.set(BR.BINDING_ID, R.layout.item_praise_message);
                    break;
                case 2:
                    itemBinding.set(BR.BINDING_ID, R.layout.item_comment_message);
                    break;
                // Types 4 and 5 share one row layout; each MyFansListVM is created with 4 or 5 to
                // tell the two lists apart.
                case 4:
                case 5:
                    itemBinding.set(BR.BINDING_ID, R.layout.item_my_fans);
                    break;
            }
        }
    };

    /**
     * Overrides the inherited hook so that base-class loading goes through the type dispatch with
     * the current type.
     */
    @Override
    protected void requestData() {
        loadByType(type);
    }

    /**
     * Fan-message loader. The same flow is used by every loader below: an error ends load-more and
     * shows the error state, and a success shows content, ends load-more, then either shows the
     * empty message or appends rows.
     */
    private void loadFans() {
        JSONObject toLoadMore = new JSONObject();
        // currentPage is inherited and is sent as-is; this method never changes it.
        toLoadMore.put("currentPage", currentPage);
        HttpClient.getApi(SidebarApi.class)
                .getFansMessages(toLoadMore)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<InteractionFansModel>>() {
                    @Override
                    public void onSuccess(List<InteractionFansModel> models) {
                        onFansLoaded(models);
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        binding.refreshLayout.finishLoadMore();
                        ViewStateUtils.showError(binding.stateLayout);
                    }

                    public void onFansLoaded(List<InteractionFansModel> models) {
                        binding.stateLayout.showContent();
                        binding.refreshLayout.finishLoadMore();
                        // The empty message appears only on the first page. For example,
                        // currentPage 1 with zero models shows the fans-empty text, while
                        // currentPage 2 with zero models goes to the else branch, the loop runs
                        // zero times and items is unchanged. A null list on a later page adds
                        // nothing and shows nothing.
                        if (currentPage == 1 && (models == null || models.size() == 0)) {
                            binding.stateLayout.setEmptyImgId(R.drawable.bg_empty_msg);
                            ViewStateUtils.showEmptyMessage(binding.stateLayout, fragment.getResources()
                                    .getString(R.string.empty_interaction_fans));
                        } else if (models != null) {
                            int size = models.size();
                            for (int i = 0; i < size; i++) {
                                // Rows are appended and items is never cleared here, so anything
                                // already in items stays in front of the new rows.
                                items.add(new InteractionFansListVM(models.get(i)));
                            }
                        }
                    }
                });
    }

    /**
     * Praise-message loader; it follows the same flow as loadFans, with praise row models and the
     * praise empty text.
     */
    private void loadPraises() {
        JSONObject toLoadMore = new JSONObject();
        toLoadMore.put("currentPage", currentPage);
        HttpClient.getApi(SidebarApi.class)
                .getPraiseMessages(toLoadMore)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<InteractionPraiseModel>>() {
                    @Override
                    public void onSuccess(List<InteractionPraiseModel> models) {
                        onPraisesLoaded(models);
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        // Shows the error state before ending load-more, the reverse of the other
                        // loaders; both steps still run.
                        ViewStateUtils.showError(binding.stateLayout);
                        binding.refreshLayout.finishLoadMore();
                    }

                    public void onPraisesLoaded(List<InteractionPraiseModel> models) {
                        binding.stateLayout.showContent();
                        binding.refreshLayout.finishLoadMore();
                        if (currentPage == 1 && (models == null || models.size() == 0)) {
                            binding.stateLayout.setEmptyImgId(R.drawable.bg_empty_msg);
                            ViewStateUtils.showEmptyMessage(binding.stateLayout, fragment.getResources()
                                    .getString(R.string.empty_interaction_praise));
                        } else if (models != null) {
                            int size = models.size();
                            for (int i = 0; i < size; i++) {
                                items.add(new InteractionPraiseListVM(models.get(i)));
                            }
                        }
                    }
                });
    }

    /**
     * Comment-message loader; it follows the same flow as loadFans, with comment row models and
     * the comment empty text.
     */
    private void loadComments() {
        JSONObject toLoadMore = new JSONObject();
        toLoadMore.put("currentPage", currentPage);
        HttpClient.getApi(SidebarApi.class)
                .getCommentMessages(toLoadMore)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<InteractionCommentModel>>() {
                    @Override
                    public void onSuccess(List<InteractionCommentModel> models) {
                        onCommentsLoaded(models);
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        binding.refreshLayout.finishLoadMore();
                        ViewStateUtils.showError(binding.stateLayout);
                    }

                    public void onCommentsLoaded(List<InteractionCommentModel> models) {
                        binding.stateLayout.showContent();
                        binding.refreshLayout.finishLoadMore();
                        if (currentPage == 1 && (models == null || models.size() == 0)) {
                            binding.stateLayout.setEmptyImgId(R.drawable.bg_empty_msg);
                            ViewStateUtils.showEmptyMessage(binding.stateLayout, fragment.getResources()
                                    .getString(R.string.empty_interaction_comment));
                        } else if (models != null) {
                            int size = models.size();
                            for (int i = 0; i < size; i++) {
                                items.add(new InteractionCommentListVM(models.get(i)));
                            }
                        }
                    }
                });
    }

    /**
     * Type 4 loader: it calls HomePageApi.getFollowingList and tags each MyFansListVM with 4. Its
     * empty text is a literal string, not a resource.
     */
    private void loadMyFans() {
        JSONObject toLoadMore = new JSONObject();
        toLoadMore.put("currentPage", currentPage);
        HttpClient.getApi(HomePageApi.class)
                .getFollowingList(toLoadMore)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<MyFansModel>>() {
                    @Override
                    public void onSuccess(List<MyFansModel> models) {
                        onMyFansLoaded(models);
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        binding.refreshLayout.finishLoadMore();
                        ViewStateUtils.showError(binding.stateLayout);
                    }

                    public void onMyFansLoaded(List<MyFansModel> models) {
                        binding.stateLayout.showContent();
                        binding.refreshLayout.finishLoadMore();
                        if (currentPage == 1 && (models == null || models.size() == 0)) {
                            binding.stateLayout.setEmptyImgId(R.drawable.bg_empty_msg);
                            ViewStateUtils.showEmptyMessage(binding.stateLayout, "你暂时没有关注的人呦~");
                        } else if (models != null) {
                            int size = models.size();
                            for (int i = 0; i < size; i++) {
                                // The 4 passed here matches the type that led to this loader.
                                items.add(new MyFansListVM(models.get(i), 4));
                            }
                        }
                    }
                });
    }

    /**
     * Type 5 loader: it calls HomePageApi.getFansList, tags each row with 5, and uses its own
     * literal empty text.
     */
    private void loadFollowers() {
        JSONObject toLoadMore = new JSONObject();
        toLoadMore.put("currentPage", currentPage);
        HttpClient.getApi(HomePageApi.class)
                .getFansList(toLoadMore)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<MyFansModel>>() {
                    @Override
                    public void onSuccess(List<MyFansModel> models) {
                        onFollowersLoaded(models);
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        binding.refreshLayout.finishLoadMore();
                        ViewStateUtils.showError(binding.stateLayout);
                    }

                    public void onFollowersLoaded(List<MyFansModel> models) {
                        binding.stateLayout.showContent();
                        binding.refreshLayout.finishLoadMore();
                        // As in the other loaders, an empty result counts only on the first page;
                        // later empty pages add nothing and show no message.
                        if (currentPage == 1 && (models == null || models.size() == 0)) {
                            binding.stateLayout.setEmptyImgId(R.drawable.bg_empty_msg);
                            ViewStateUtils.showEmptyMessage(binding.stateLayout, "还没有人关注你，试试发个作品吧！");
                        } else if (models != null) {
                            int size = models.size();
                            for (int i = 0; i < size; i++) {
                                items.add(new MyFansListVM(models.get(i), 5));
                            }
                        }
                    }
                });
    }

}
