package cn.welbenix.video.view.fragment.hopeful;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.view.base.ComBaseFragment;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.FragmentHopefulMorelistBinding;
import cn.welbenix.video.model.hopeful.ScriptCategoryModel;
import cn.welbenix.video.vm.fragment.hopleful.HopefulMoreListFragmentVM;

/**
 * 更多剧本界面里一个分类的剧本列表。第一页创建时加载，其他页第一次被选中时加载。
 */
public class HopefulMoreListFragment extends ComBaseFragment<FragmentHopefulMorelistBinding, HopefulMoreListFragmentVM> {

    private ScriptCategoryModel category;
    /**
     * 选中时为页签位置，未选中为 -1
     */
    private int position;
    private boolean isLoadData = false;

    public static HopefulMoreListFragment getInstance(ScriptCategoryModel categoryModel, int position) {
        HopefulMoreListFragment fragment = new HopefulMoreListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_category_model", categoryModel);
        bundle.putInt("key_current_tab", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_hopeful_morelist;
    }

    @Override
    protected HopefulMoreListFragmentVM createViewModel() {
        category = (ScriptCategoryModel) getArguments().getSerializable("key_category_model");
        position = getArguments().getInt("key_current_tab");
        return new HopefulMoreListFragmentVM(this, cvb, rootView);
    }

    @Override
    protected void afterOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewModel.setPosition(position);
        if (position == 0) {
            loadData();
        }
    }

    private void loadData() {
        isLoadData = true;
        viewModel.setCategory(category);
    }

    public void setPosition(int position) {
        this.position = position;
        if (viewModel != null) {
            viewModel.setPosition(position);
        }
    }

    /**
     * 切换到这个分类的页签
     */
    public void chengeCategroy(int position) {
        setPosition(position);
        if (viewModel != null && !isLoadData) {
            loadData();
        }
    }

    /**
     * 网络恢复时，还没加载过的当前页加载数据
     */
    public void setNetWorkState(int state) {
        if (viewModel != null && !isLoadData && BaseConfig.isNetworkAvailable()) {
            loadData();
        }
    }

    @Override
    public String getStatName() {
        return "更多剧本列表";
    }
}
