/*
 * Supplies a single volume tab whose cell works on one shared VolumeModel, with both volumes
 * starting at 5. getCellData returns the same instance each time, so changes a VolumeCell writes
 * into it last as long as this object.
 */
package com.welbenix.videoformation.widgets.dialog.tab;

import com.welbenix.videoformation.widgets.dialog.tab.model.TabModel;
import com.welbenix.videoformation.widgets.dialog.tab.model.VolumeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 音量面板：只有一页，配乐和原声各一个 0-10 的音量，起始都是 5
 */
public class VolumeCellData implements BaseTabData {

    private final VolumeModel volumeModel = new VolumeModel();

    public VolumeCellData() {
        volumeModel.musicVolume = 5;
        volumeModel.videoVolume = 5;
    }

    @Override
    public List<TabModel> getTabs() {
        List<TabModel> tabs = new ArrayList<>();
        tabs.add(new TabModel("音量", 0));
        return tabs;
    }

    @Override
    public BaseCell createCell(int position, TabModel tabModel) {
        return new VolumeCell();
    }

    @Override
    public Object getCellData(int position, TabModel tabModel) {
        return volumeModel;
    }
}
