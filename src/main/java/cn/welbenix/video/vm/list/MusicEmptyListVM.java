/*
 * List row model for the music list's empty state, view type 0.
 */
package cn.welbenix.video.vm.list;

import cn.welbenix.base.vm.ListVM;

public class MusicEmptyListVM extends ListVM {

    @Override
    public int getViewType() {
        return 0;
    }
}
