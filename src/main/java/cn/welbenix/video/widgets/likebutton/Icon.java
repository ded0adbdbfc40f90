/*
 * Holds a like-button icon: a drawable for the normal state, one for the selected state, and the
 * IconType it shows. All three are set in the constructor and can be replaced through setters.
 */
package cn.welbenix.video.widgets.likebutton;

import android.support.annotation.DrawableRes;

/**
 * 图标，可设置图标类型
 */
public class Icon {
    private int normalRes;
    private int selectedRes;
    private IconType iconType;

    public Icon(@DrawableRes int normalRes,
                @DrawableRes int selectedRes,
                IconType iconType) {
        this.normalRes = normalRes;
        this.selectedRes = selectedRes;
        this.iconType = iconType;
    }

    public int getSelectedRes() {
        return selectedRes;
    }

    public void setSelectedRes(@DrawableRes int selectedRes) {
        this.selectedRes = selectedRes;
    }

    public int getNormalRes() {
        return normalRes;
    }

    public void setNormalRes(@DrawableRes int normalRes) {
        this.normalRes = normalRes;
    }

    public IconType getIconType() {
        return iconType;
    }

    public void setIconType(IconType iconType) {
        this.iconType = iconType;
    }
}
