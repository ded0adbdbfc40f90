package cn.welbenix.video.utils.clickanim;

import android.view.View;

/**
 * 点击效果
 */

public interface ViewClickEffect {


    /**
     * 点击效果实现
     */
    void onPress(View view);


    /**
     * 复原
     */
    void onRelease(View view);


}
