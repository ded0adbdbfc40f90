/*
 * Describes which tabs a beauty/filter dialog has and supplies each tab's cell and model list.
 * getTabs also refills both model lists as a side effect, so it has to run before getCellData
 * returns meaningful data. In ONLY_FILTER mode only the filter tab exists. Otherwise a beauty tab
 * comes first at position 0, followed by the filter tab.
 */
package com.welbenix.videoformation.widgets.dialog.tab;

import cn.welbenix.base.config.BaseConfig;

import com.welbenix.videoformation.R;
import com.welbenix.videoformation.utils.ShortVideoFileUtils;
import com.welbenix.videoformation.widgets.dialog.tab.model.BeautifyModel;
import com.welbenix.videoformation.widgets.dialog.tab.model.FilterModel;
import com.welbenix.videoformation.widgets.dialog.tab.model.TabModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BeautifyCellData  implements BaseTabData {

    public enum  Beautify{
        //美颜和滤镜
        OBTAIN_BEAUTIFY_AND_FILTER(0),
        //滤镜
        ONLY_FILTER(1);

        private int type;

        Beautify(int type){
            this.type = type;
        }
    }

    private Beautify beautifyType;

    public BeautifyCellData(Beautify beautify){
        this.beautifyType = beautify;
    }

    /**
     * getCellData returns this same list object, so cells bound to it see contents change whenever
     * getTabs reloads it.
     */
    private List<FilterModel> filterModels = new ArrayList<>();
    List<BeautifyModel> beautifyModels = new ArrayList<>();
    @Override
    public List<TabModel> getTabs() {
        List<TabModel> tabModels = new ArrayList<>();
        // The beauty tab is added first, which puts it at position 0, where createCell and
        // getCellData look for it.
        if (this.beautifyType == Beautify.OBTAIN_BEAUTIFY_AND_FILTER){
            tabModels.add(new TabModel("美颜", R.drawable.selector_tab_beautify));
            populateBeautifyModels();
        }
        tabModels.add(new TabModel("滤镜", R.drawable.selector_tab_filter));
        // Per-user directories are set up before loadFilters reads ShortVideoFileUtils.filterDir.
        String userId = BaseConfig.getUserId() + "";
        ShortVideoFileUtils.getInstance(BaseConfig.getAppContext()).initDirectories(userId);
        loadFilters(); // 加载所有可用的滤镜
        return tabModels;
    }

    @Override
    public BaseCell createCell(int position, TabModel tabModel) {
        // Both the position and the title must match. In ONLY_FILTER mode the filter tab sits at
        // position 0 but has a different title, so it still gets a FilterCell.
        if (position == 0 && "美颜".equals(tabModel.title)){
            return new BeautifyCell();
        }
        return new FilterCell();
    }

    @Override
    public Object getCellData(int position, TabModel tabModel) {
        if (position == 0 && "美颜".equals(tabModel.title)){
            return beautifyModels;
        }
        return filterModels;
    }
    private void populateBeautifyModels(){
        beautifyModels.clear();
        // Six models with ids "0" to "5" and values 0, 20, 40, 60, 80 and 100.
        for (int i = 0; i < 6; i++) {
            beautifyModels.add(new BeautifyModel(""+i, 20*i));
        }
    }
    private void loadFilters(){
        filterModels.clear();
        File filterDir = new File(ShortVideoFileUtils.filterDir);
        // A missing filter directory leaves the list empty, so the filter tab shows only its
        // "none" entry.
        if (!filterDir.exists() || !filterDir.isDirectory())
            return;

        File[] filters = filterDir.listFiles();
        if (filters == null) {
            return;
        }
        // Each visible entry becomes a FilterModel with icon path <entry>/icon.png, the entry's
        // name and its absolute path. The order is whatever listFiles returns, which is unsorted.
        for (File filter : filters) {
            if (filter.exists() && !filter.isHidden()) {
                filterModels.add(new FilterModel(filter.getAbsolutePath() + "/icon.png", filter.getName(), filter.getAbsolutePath()));
            }
        }

    }
}
