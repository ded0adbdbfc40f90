/*
 * Event subclass whose only member is the static constant imageCode, 10.
 */
package cn.welbenix.base.event;

public class ImageEvent extends BaseEvent {

    public static final int imageCode = 10;
}
