package jiguang.chat.model;

/**
 * 地图页选好位置后发出的事件, carrying the chosen place to the chat page.
 */
public class ServerAreaEvent {

    private MapgoGeoModel model;

    public MapgoGeoModel getModel() {
        return model;
    }

    public void setModel(MapgoGeoModel model) {
        this.model = model;
    }
}
