/*
 * Event carrying a network availability flag, set by the constructor and readable or replaceable
 * through its getter and setter.
 */
package cn.welbenix.base.event;

public class NetWorkChangeEvent extends BaseEvent {
    private boolean available;

    public boolean getAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public NetWorkChangeEvent(boolean _available) {
        available = _available;
    }
}
