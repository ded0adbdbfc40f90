package cn.welbenix.video.event;

/**
 * 用户资料修改成功，刷新用户信息
 */
public class ModifyUserEvent {
}
