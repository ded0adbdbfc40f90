/*
 * Holds one visibility flag, false until set; unlike the other events here, it does not extend
 * BaseEvent.
 */
package cn.welbenix.base.event;

public class PushRedPointEvent {

    private boolean visible;

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
