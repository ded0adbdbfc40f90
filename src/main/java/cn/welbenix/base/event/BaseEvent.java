package cn.welbenix.base.event;

/**
 * EventBus 事件的基类，事件类型由子类区分
 */
public class BaseEvent {
}
