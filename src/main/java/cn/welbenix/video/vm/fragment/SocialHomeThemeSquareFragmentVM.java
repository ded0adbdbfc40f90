package cn.welbenix.video.vm.fragment;

import cn.welbenix.base.vm.BaseRvVM;

public class SocialHomeThemeSquareFragmentVM extends BaseRvVM {

    /**
     * This holds no state of its own, so all list behaviour comes from BaseRvVM.
     */
    public SocialHomeThemeSquareFragmentVM(){

    }
}
