/*
 * Paged-list view model that loads pages through a SmartRefreshController and turns them into item
 * view models. After construction, initRefresh must run first: it creates the controller, sets the
 * page size and starts the first refresh. On each page, the controller's onDataLoaded adds the
 * models to the shared models list and rebuilds listVMs with createItemVMs. It then pushes listVMs
 * into the optional diff list and calls the subclass onDataLoaded. Subclasses supply the page
 * request, the item view models, the item binding and the merged list.
 */
package cn.welbenix.base.vm;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.welbenix.base.R;
import cn.welbenix.base.app.BaseModel;
import cn.welbenix.base.utils.SmartRefreshController;
import cn.welbenix.base.view.base.RefreshActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList;
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

public abstract class RefreshVM<LISTVM extends ListVM, MODEL> extends LceVM
{


    private RefreshActivity activity;
    private SmartRefreshController refreshController;
    private int pageSize;
    /**
     * Field initializers run during this superclass's construction, so overrides of
     * createItemBinding, createDiffItems and createMergedItems run before the subclass's own
     * fields are set.
     */
    public final OnItemBindClass<ListVM> itemBinding = createItemBinding();

    /**
     * 若有差异更新列表的需求：重写方法createDiffItems
     */
    public final DiffObservableList items = createDiffItems();
    public final LoggingRecyclerViewAdapter<ListVM> adapter = new LoggingRecyclerViewAdapter<>();
    /**
     * Same position-as-id rule as BaseRvVM, written as a lambda.
     */
    public final BindingRecyclerViewAdapter.ItemIds<Object> itemIds = (position, item) -> position;
    /**
     * 合并列表
     */
    public final MergeObservableList<ListVM> mergedItems = createMergedItems();

    public RefreshVM(RefreshActivity activity)
    {
        this.activity = activity;
    }

    public RefreshActivity getActivity()
    {
        return activity;
    }

    public void setActivity(RefreshActivity activity)
    {
        this.activity = activity;
    }

    public void initRefresh(@Nullable Bundle savedState)
    {
        // The anonymous controller forwards requests and failures to this view model's abstract
        // methods, and merges loaded pages into the models field.
        refreshController = new SmartRefreshController<MODEL>(activity, activity.refreshLayout, this) {
            @Override
            public void onDataLoaded(List models)
            {
                // When the controller's page is 1 or lower, the list is reloading, so earlier
                // pages are dropped instead of appended to.
                if (page <= 1)
                {
                    RefreshVM.this.models.clear();
                }
                if (models != null)
                {
                    RefreshVM.this.models.addAll(models);
                }
                // Item view models are rebuilt from every accumulated model, not just the new
                // page. For example, after page 2 with a page size of 20, createItemVMs gets 40
                // models.
                RefreshVM.this.listVMs = RefreshVM.this.createItemVMs(RefreshVM.this.models);
                // items is null unless createDiffItems is overridden, so in that case only listVMs
                // and the callback are updated.
                if (RefreshVM.this.items != null)
                {
                    RefreshVM.this.items.update(RefreshVM.this.listVMs);
                }
                // The subclass callback gets just the page that was loaded, which may be null, not
                // the accumulated list.
                RefreshVM.this.onDataLoaded(models);
            }

            @Override
            public Observable<BaseModel<List<MODEL>>> requestPage(int page)
            {
                return RefreshVM.this.requestPage(page);
            }

            @Override
            public void onLoadFailed(Throwable throwable)
            {
                RefreshVM.this.onLoadFailed(throwable);
            }
        };
        // Page size must reach the controller before the first refresh is triggered on the next
        // line.
        pageSize = getPageSize();
        refreshController.setPageSize(pageSize);
        refreshController.refresh();
    }

    /**
     * 触发刷新
     */
    public void refresh()
    {
        // Needs initRefresh to have run, since refreshController is only assigned there.
        refreshController.refresh();
    }


    /**
     * Accumulates models across pages until a page-1 load clears it; listVMs is replaced wholesale
     * on each load.
     */
    private List<MODEL> models = new ArrayList<>();
    private List<LISTVM> listVMs = new ArrayList<>();

    @Override
    public void onLoading()
    {
        // Each state callback passes a state code and a list holding the toolbar id to LceVM's
        // setState.
        setState(1, Arrays.asList(R.id.toolbar));
    }

    @Override
    public void onContent()
    {
        setState(0, Arrays.asList(R.id.toolbar));
    }

    @Override
    public void onEmpty()
    {
        setState(2, Arrays.asList(R.id.toolbar));
    }

    @Override
    public void onError()
    {
        setState(3, Arrays.asList(R.id.toolbar));
    }


    //---------抽象方法---------

    /**
     * 加载出错回调
     *
     * @param throwable
     */
    protected abstract void onLoadFailed(Throwable throwable);

    /**
     * 加载完成回调
     *
     * @param models
     */
    protected abstract void onDataLoaded(List<MODEL> models);

    /**
     * 拉取数据
     *
     * @param page
     * @return
     */
    protected abstract Observable<BaseModel<List<MODEL>>> requestPage(int page);

    /**
     * 转换各视图VM
     *
     * @param models
     * @return
     */
    protected abstract List<LISTVM> createItemVMs(List<MODEL> models);

    /**
     * 创建列表项条目Layout的变量绑定
     *
     * @return
     */
    protected abstract OnItemBindClass<ListVM> createItemBinding();

    /**
     * 差异更新列表，默认不创建
     *
     * @return
     */
    protected DiffObservableList<LISTVM> createDiffItems()
    {
        return null;
    }

    /**
     * 创建合并列表数据
     *
     * @return
     */
    protected abstract MergeObservableList<ListVM> createMergedItems();

    /**
     * 分页长度
     *
     * @return
     */
    protected int getPageSize()
    {
        // Default of 20 items per page; subclasses override to change the controller's page size.
        return 20;
    }
}
