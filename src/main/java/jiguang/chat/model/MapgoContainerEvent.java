package jiguang.chat.model;

/**
 * 地图页面之间的事件: a type and the object it carries (type 25: a SearchAddressModel picked on
 * the search screen).
 */
public class MapgoContainerEvent {

    private final int type;
    private final Object object;

    public MapgoContainerEvent(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
